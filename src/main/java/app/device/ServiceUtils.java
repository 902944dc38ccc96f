/*
 * Starts and stops one foreground service for the process. init registers a receiver on the
 * application context that stops ForegroundService when ACTION_STOP arrives. startForeground
 * starts the service, and its onStartCommand posts a minimal notification and promotes itself.
 * init has to run before the stop broadcast is sent, or the broadcast goes unheard.
 */
package app.device;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

/**
 * The app's foreground service, kept while the remote config asks for it: startForeground starts it, the broadcast
 * "action_stop_foreground_service" (sent by the config when it is off) stops it.
 */
public class ServiceUtils {

    public static final String ACTION_STOP = "action_stop_foreground_service";

    /** Listens for the stop broadcast for the rest of the process. */
    public static void init(Context context) {
        // The application context ties the receiver to the process rather than to the caller.
        final Context app = context.getApplicationContext();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                app.stopService(new Intent(app, ForegroundService.class));
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_STOP);
        // From Android 13 a context-registered receiver must say whether it is exported;
        // NOT_EXPORTED takes only the app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    public static void startForeground(Context context) {
        Intent intent = new Intent(context, ForegroundService.class);
        try {
            // From Android O a background start needs startForegroundService, and the service must
            // then call startForeground soon, which onStartCommand does.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception ignored) {
            // not allowed from the background on newer systems
        }
    }

    public static class ForegroundService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Creating a channel that already exists has no effect, so this can run on every
                // start command; minimum importance keeps the notification quiet.
                nm.createNotificationChannel(new NotificationChannel("foreground", "foreground", NotificationManager.IMPORTANCE_MIN));
                builder = new Notification.Builder(this, "foreground");
            } else {
                builder = new Notification.Builder(this);
            }
            builder.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(getApplicationInfo().loadLabel(getPackageManager()));
            startForeground(1, builder.build());
            // START_STICKY asks the system to recreate the service after it is killed, until
            // ACTION_STOP stops it.
            return START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
