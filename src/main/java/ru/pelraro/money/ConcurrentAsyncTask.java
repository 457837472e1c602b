/*
 * Wraps an Android AsyncTask so that subclasses only override doInBackground and, if needed,
 * onPreExecute and onPostExecute. An inner task forwards each AsyncTask callback to these outer
 * methods. The inner task is created once per instance, so each instance can be executed only
 * once. The execute method picks the platform's way to start the task, and errors thrown by
 * subclass code or by the executor are logged rather than passed to the caller.
 */
package ru.pelraro.money;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.RejectedExecutionException;

/*
 * Целью данного класса является скрытие несоответствий в платформах при работе с AsyncTask
 */
public abstract class ConcurrentAsyncTask<Params, Progress, Result> {

	/**
	 * The single wrapped task for this instance. A second execute reaches an AsyncTask that has
	 * already run, and AsyncTask rejects that with IllegalStateException, which is not caught
	 * here.
	 */
	private final CustomAsyncTask<Params, Progress, Result> customAsyncTask = new CustomAsyncTask<Params, Progress, Result>() {
			
		@Override
		protected void onPreExecute() {
			ConcurrentAsyncTask.this.onPreExecute();
		}

		@Override
		protected Result doInBackground(Params... params) {

			Result result = null;
			try {

				result = ConcurrentAsyncTask.this.doInBackground(params);
		        
		    } catch (Throwable t) {
		    	
		       // Any Throwable from the subclass, Errors included, is logged and the task yields
		       // null, so onPostExecute must accept a null result.
		       Log.e("", t.getLocalizedMessage(), t);
		    }
			
			return result;
		}

		@Override
		protected void onPostExecute(Result result) {
			
			// Exceptions from the subclass's UI-thread callback are logged instead of propagating.
			try {
				
				ConcurrentAsyncTask.this.onPostExecute(result);
				
			} catch (Exception e) {
				Log.e("", e.getLocalizedMessage(), e);
			}
		}				
	};
	
	protected void onPreExecute() {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {		
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final AsyncTask<Params, Progress, Result> execute(Params... params) {
		
    	AsyncTask<Params, Progress, Result> result = null;
    	
		try {
			
			// From API 11 the task goes to the shared thread pool so that several tasks can run at
			// once. Older platforms use plain execute.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				
				result = customAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			} 			
			else {
				
				result = customAsyncTask.execute(params);
			}

		} catch (RejectedExecutionException ex) {
			// If the executor refuses the task, null is returned, so callers must check the
			// result.
			Log.e("", ex.getLocalizedMessage(), ex);
		}
		
		return result;
	}
	
	private abstract class CustomAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
		@Override
		protected void onProgressUpdate(Progress... values) {
			super.onProgressUpdate(values);
		}
	}
}
