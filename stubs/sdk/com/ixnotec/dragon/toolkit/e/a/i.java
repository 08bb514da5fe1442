// Stand-in for the speech SDK toolkit's worker thread (com.ixnotec.dragon.toolkit, not served here): a
// daemon thread that runs the tasks queued through its handle, one after another.
package com.ixnotec.dragon.toolkit.e.a;

import java.util.concurrent.LinkedBlockingQueue;

public class i {
    private final LinkedBlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private final Thread thread = new Thread(() -> {
        try {
            while (true) {
                tasks.take().run();
            }
        } catch (InterruptedException stopped) {
            // the thread ends
        }
    }, "toolkit worker");

    i() {
        thread.setDaemon(true);
    }

    /** Starts the thread. */
    public void a() {
        thread.start();
    }

    /** The handle that queues tasks for the thread. */
    public h c() {
        return tasks::add;
    }

    public Thread d() {
        return thread;
    }
}
