package ad.base;

import android.os.Message;

public abstract class TaskCallback {

    public void onStart() {
    }

    public abstract void run();

    public void handleMessage(Message msg) {
    }
}
