/*
 * Service module for running TaskCallback work, delivering an Android Message to a callback, and
 * posting plain Runnables.
 */
package ad.base;

import android.os.Message;

public interface MessageDispatcher extends ServiceModule {

    void sendMessage(TaskCallback taskCallback, Message message);

    void execute(TaskCallback taskCallback);

    void post(Runnable task);

}
