/*
 * Unit of work where run is required, while onComplete and handleMessage do nothing by default.
 */
package ad.base;

import android.os.Message;

public abstract class TaskCallback {

    public void onComplete() {
    }

    public abstract void run();

    public void handleMessage(Message msg) {
    }
}
