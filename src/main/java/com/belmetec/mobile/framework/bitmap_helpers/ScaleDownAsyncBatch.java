/*
 * Runs queued scale-down tasks one at a time and reports all their bitmaps through a single
 * callback. Tasks are pushed on a stack, so they run in reverse order of adding. run starts the
 * first task, and each successful result collects its bitmap and starts the next task until the
 * stack is empty. A failure clears the remaining tasks and reports false with the bitmaps
 * collected so far. After each report the listener and list are reset, so the batch can be run
 * again.
 */
package com.belmetec.mobile.framework.bitmap_helpers;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Stack;

public class ScaleDownAsyncBatch {

    public ScaleDownAsyncBatch() { }

    public interface BatchListener {
        void onCompletion(boolean success, List<Bitmap> scaledDownBitmaps);
    }

    private BatchListener listener;
    private Stack<ScaleDownBitmapAsync> taskStack = new Stack<>();
    private List<Bitmap> bitmaps = new ArrayList<>();

    private ScaleDownBitmapAsync.Listener taskListener = new ScaleDownBitmapAsync.Listener() {
        @Override
        public void result(Bitmap bitmap) {
            bitmaps.add(bitmap);
            // runNextTask returns false only when the stack is empty, so success is reported after
            // the last task's result.
            if (!runNextTask() && listener != null) {
                listener.onCompletion(true, bitmaps);
                // Dropping the listener stops a second report, and a fresh list keeps the
                // delivered list unchanged by later runs.
                listener = null;
                bitmaps = new ArrayList<>();
            }
        }

        @Override
        public void failed() {
            // Clearing the stack keeps any queued tasks from starting after a failure.
            taskStack.clear();
            if (listener != null) {
                listener.onCompletion(false, bitmaps);
                listener = null;
                bitmaps = new ArrayList<>();
            }
        }
    };

    /**
     * Pops the next task and starts it with the shared taskListener, so every task reports back
     * here; returns false when nothing was queued.
     */
    private boolean runNextTask()  {
        try {
            if (!taskStack.isEmpty()) {
                ScaleDownBitmapAsync task = taskStack.pop();
                task.run(taskListener);
                return true;
            }
        } catch (EmptyStackException ignored) { }

        return false;
    }

    public void run(BatchListener listener) {
        this.listener = listener;
        // With no tasks queued, success is reported at once with the list collected so far, which
        // is empty for a fresh batch.
        if (!runNextTask() && this.listener != null) {
            this.listener.onCompletion(true, bitmaps);
            this.listener = null;
            bitmaps = new ArrayList<>();
        }
    }

    /**
     * Pushed onto a stack, so the task added last runs first.
     */
    public void add(ScaleDownBitmapAsync scaleTask) {
        taskStack.push(scaleTask);
    }

}
