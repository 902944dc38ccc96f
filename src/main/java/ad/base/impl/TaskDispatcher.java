/*
 * Pairs one daemon background thread with a main-thread Handler. execute and post queue work on
 * that thread in the order it was submitted; sendMessage and each onComplete are handed to the
 * main looper.
 */
package ad.base.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.base.MessageDispatcher;
import ad.base.TaskCallback;

/**
 * MessageDispatcher: a task's run() goes to one background thread, in the order given; when it has returned, its
 * onComplete() publishes the result on the main thread.
 */
public class TaskDispatcher implements MessageDispatcher {

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "dispatcher");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void sendMessage(final TaskCallback taskCallback, final Message message) {
        // sendMessage never touches the background thread; messages are handled on the main thread
        // in the order they were posted.
        mainHandler.post(() -> taskCallback.handleMessage(message));
    }

    @Override
    public void execute(final TaskCallback taskCallback) {
        executor.execute(() -> {
            try {
                taskCallback.run();
            } finally {
                // The finally block posts onComplete even when run() throws; the exception still
                // propagates on the worker thread.
                mainHandler.post(taskCallback::onComplete);
            }
        });
    }

    @Override
    public void post(Runnable task) {
        executor.execute(task);
    }
}
