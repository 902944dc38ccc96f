/*
 * Installs a process-wide default uncaught exception handler that reports the throwable to
 * Analytics, waits three seconds, then ends the process with exit code 0.
 */
package app.crash;

import app.device.Analytics;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static void enable(boolean enabled) {
        // Passing false installs nothing, so any existing default handler stays in place.
        if (!enabled) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        Analytics.logException(ex);

        try {
            Thread.sleep(3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.exit(0);
    }

}
