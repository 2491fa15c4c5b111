/*
 * Wraps doInBackground in a FutureTask, which runs on a worker thread. When the task finishes,
 * done() hands the result to onPostExecute on the main looper. The status is volatile because
 * worker and main threads both write it, and setStatus leaves the other transitions to package
 * code. publishProgress posts each batch of values to the main thread, where they arrive in call
 * order.
 */
package com.zalronor.kindergarten.lib.common.async;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * A task that AsyncExecutor runs once on one of its pools: doInBackground on the worker thread,
 * then onPostExecute with its result on the main thread. Progress also reaches the main thread.
 */
public abstract class AsyncTask<Progress, Result> {

	public enum Status {
		PENDING, RUNNING, FINISHED
	}

	public enum AsyncQueue {
		JSON, IMAGE, MIX
	}

	private volatile Status status = Status.PENDING;

	private AsyncIdentity identity;

	/**
	 * getFuture exposes this as a plain Runnable. FutureTask ignores any run after the first, so a
	 * task executes at most once.
	 */
	private final FutureTask<Result> future = new FutureTask<Result>(new Callable<Result>() {
		@Override
		public Result call() throws Exception {
			return doInBackground();
		}
	}) {
		@Override
		protected void done() {
			try {
				final Result result = get();
				// FINISHED is set on the main thread just before onPostExecute, so code polling
				// the status sees it only once the result is being delivered.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						status = Status.FINISHED;
						onPostExecute(result);
					}
				});
			} catch (InterruptedException e) {
				// Interrupted or failed tasks are marked FINISHED at once, with no main-thread
				// callback.
				status = Status.FINISHED;
			} catch (ExecutionException e) {
				// A failure of doInBackground gets no onPostExecute; it is rethrown on the worker.
				status = Status.FINISHED;
				Log.e("[AsyncTask]", "doInBackground failed", e.getCause());
				throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
			}
		}
	};

	Status getStatus() {
		return status;
	}

	void setStatus(Status status) {
		this.status = status;
	}

	AsyncIdentity getIdentity() {
		return identity;
	}

	void setIdentity(AsyncIdentity identity) {
		this.identity = identity;
	}

	Runnable getFuture() {
		return future;
	}

	protected void onPreExecute() {
	}

	protected abstract Result doInBackground();

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void publishProgress(final Progress... values) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				onProgressUpdate(values);
			}
		});
	}
}
