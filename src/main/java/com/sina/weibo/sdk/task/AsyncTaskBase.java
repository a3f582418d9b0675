/*
 * Runs doInBackground inside a FutureTask and delivers its result to onPostExecute on the main
 * thread. The constructor wires three pieces. worker sets the thread priority and calls
 * doInBackground. future wraps worker and, when it finishes, posts the result to handler, which
 * calls onPostExecute and marks the task FINISHED. The task starts only when something runs
 * future.
 */
package com.sina.weibo.sdk.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public abstract class AsyncTaskBase<Params, Progress, Result>
{

    /**
     * Copies the worker's priority when built; the future made in the constructor compares every
     * task as equal.
     */
    abstract class PriorityFuture extends FutureTask<Result>
        implements Comparable<Object>
    {

        int priority;

        public PriorityFuture(WorkerCallable workercallable)
        {
            super(workercallable);
            priority = workercallable.priority;
        }
    }

    abstract static class WorkerCallable<Params, Result>
        implements Callable<Result>
    {

        Params[] params;
        int priority = 10;

        private WorkerCallable()
        {
        }

    }

    static final class AsyncTaskResult<Data>
    {

        final AsyncTaskBase task;
        final Data[] data;

        AsyncTaskResult(AsyncTaskBase task, Data... data)
        {
            this.task = task;
            this.data = data;
        }
    }

    public static final class Status
    {

        protected Status()
        {
        }

        public static final int PENDING = 1;
        public static final int RUNNING = 2;
        public static final int FINISHED = 3;

        private static final int[] VALUES = {PENDING, RUNNING, FINISHED};

        public static int[] values()
        {
            // Returns a copy so callers cannot change the shared array.
            return VALUES.clone();
        }

    }


    public AsyncTaskBase()
    {
        params = null;
        status = Status.PENDING;
        // This value, not the worker's own priority field, is what call passes to
        // setThreadPriority.
        priority = 5;
        // Bound to the main looper, so onPostExecute runs on the main thread whichever thread
        // finished the work.
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public final void handleMessage(Message message)
            {
                AsyncTaskResult asynctaskresult = (AsyncTaskResult)message.obj;
                if (message.what == 1)
                {
                    // data[0] is the single result that done wrapped.
                    asynctaskresult.task.onPostExecute(asynctaskresult.data[0]);
                    asynctaskresult.task.status = Status.FINISHED;
                    
                    // Clearing obj drops the message's reference to the task and its result.
                    message.obj = null;
                }
            }

        }
;
        worker = new WorkerCallable<Params, Result>() {

            @Override
            public final Result call()
            {
                // Applies to whichever thread runs call; the default 5 is lower priority than
                // Android's default of 0, since larger values mean lower priority.
                android.os.Process.setThreadPriority(AsyncTaskBase.this.priority);
                return doInBackground();
            }
        }
;
        future = new PriorityFuture(worker) {

            @Override
            public int compareTo(Object other)
            {
                return 0;
            }

            @Override
            protected void done()
            {
                // A run that completed posts its result as the what==1 message; a failed or
                // cancelled one posts nothing.
                try
                {
                    handler.obtainMessage(1, new AsyncTaskResult<Result>(AsyncTaskBase.this, get())).sendToTarget();
                }
                catch (Exception e)
                {
                }
            }
        }
;
    }

    protected abstract Result doInBackground();

    protected void onPostExecute(Result result)
    {
    }

    Params[] params;
    Handler handler;
    /**
     * Volatile because the main thread writes FINISHED while other threads may read it.
     */
    volatile int status;
    int priority;
    final FutureTask<Result> future;
    final WorkerCallable<Params, Result> worker;
}
