package com.brareno.core.internal.task;

import android.os.AsyncTask;
import android.os.Handler;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 요청이 동일한 경우는 AsyncTask 수행을 막기 위한 static utility class
 * <p>
 * <b>사용법</b><br/>
 * TaskRunner를 사용하기 위해서는 {@link KeyedApiTask} 로 만들어진 AsyncTask 만 사용할 수 있음<br/>
 * 동일 요청 여부는 KeyedApiTask 에서 만들어진다. 이후 {@link #runUnique(android.os.Handler, KeyedApiTask,
 * Object)} 를 사용하여 큐에 등록하면 된다.<br/>
 * 동일 요청이 존재할 경우 {@link com.brareno.core.ApiCallback#onAlreadyRunning()} 호출
 * 
 */
public final class TaskRunner {

	/**
	 * Maps each request key to its task. An entry stays until that task finishes or is cancelled.
	 */
	private static ConcurrentHashMap<String, AsyncTask> tasks = new ConcurrentHashMap<String, AsyncTask>();

	public static <Result, Resp, Param> KeyedApiTask<Result, Param> runUnique(final Handler handler,
			final KeyedApiTask<Result, Param> task, Param param) {
		final KeyedApiTask<Result, Param> result;
		final String key = task.createKey();
		// A stored task that is pending, finished or cancelled does not block; the new task
		// replaces it. A timed-out task is cancelled before its callback, which may resubmit it.
		if (tasks.containsKey(key)
				&& tasks.get(key).getStatus() == AsyncTask.Status.RUNNING && !tasks.get(key).isCancelled()) {
			// A null return means the task was rejected. onAlreadyRunning is posted to the
			// handler, not called inline.
			result = null;
			handler.post(new Runnable() {
				@Override
				public void run() {
					task.notifyAlreadyRunning();
				}
			});
		} else {
			task.setKey(key);
			result = task;
			tasks.put(key, result.execute(param));
		}
		return result;
	}

	static void unregister(KeyedApiTask task) {
		// Removes the entry only while it still maps to this task, so a finished task never
		// unregisters a newer one running under the same key.
		if (task.getStoredKey() != null) {
			tasks.remove(task.getStoredKey(), task);
		}
	}

}
