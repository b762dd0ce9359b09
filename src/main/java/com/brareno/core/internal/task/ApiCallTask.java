/*
 * Base for AsyncTask API calls that adds a timeout and delivers one outcome to an ApiCallback.
 * onPreExecute calls onPrepare, and doInBackground runs the subclass's runRequest while a delayed
 * timer waits on the PPCore handler; onPostExecute or onCancelled then routes the result or error
 * into finish. finish is synchronized and latched by the finished flag, so the first outcome
 * reaches onSuccess or, through reportError, onError, and any later call does nothing.
 */
package com.brareno.core.internal.task;

import android.os.AsyncTask;

import com.brareno.core.ApiCallback;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.exception.PPException;
import com.brareno.core.exception.RequestFailException;
import com.brareno.core.exception.TaskCanceledException;
import com.brareno.core.exception.TimeoutException;
import com.brareno.core.exception.TokenExpiredException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;

import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * 인증체크, 타임아웃 추가 AsyncTask<br/>
 * 요청 작업 수행 {@link #runRequest(Object)} 를 구현
 */
public abstract class ApiCallTask<Result, Param> extends AsyncTask<Param, Integer, Result> {
    private static final String TAG = "pplus";
    protected final ApiCallback<Result> callback;
    protected final int timeoutMillis;
    /**
     * Set by the background catch or by finish, then read by onCancelled and onPostExecute to pick
     * the outcome.
     */
    private AtomicReference<Throwable> error = new AtomicReference<Throwable>(null);
    private boolean finished = false;

    public ApiCallTask(ApiCallback<Result> callback, int timeoutMillis) {
        this.callback = callback;
        this.timeoutMillis = timeoutMillis;
    }

    protected abstract Result runRequest(Param param) throws PPException, JSONException;

    private Integer getTimeout() {
        return timeoutMillis;
    }

    protected final synchronized void finish(Throwable error, Result result) {
        if (!finished) {
            if (error != null) {
                this.error.set(error);
                reportError(error);
            } else {
                callback.onSuccess(result);
            }
            finished = true;
        }
    }

    @Override
    protected Result doInBackground(Param... params) {
        // Runs on the handler after timeoutMillis: it cancels the task and reports a
        // TimeoutException, so the onCancelled call that follows hits the finished latch and is
        // ignored.
        Runnable timerRunnable = new Runnable() {
            public void run() {
                PPLog.w(TAG, "TimoutAsyncTask: request timeout");
                ApiCallTask.this.cancel(true);
                finish(new TimeoutException(), null);
            }
        };

        try {
			if (timeoutMillis > 0) {
				PPCore.getInstance().getHandler().postDelayed(timerRunnable, timeoutMillis);
			}

            // A null params array passes null to runRequest; otherwise only the first element is
            // used, and an empty array throws into the catch below like any other failure.
            return params != null ? runRequest(params[0])
                    : runRequest(null);

        } catch (Throwable e) {
            // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, which then
            // reports this stored error.
            error.set(e);
            // run the onCancelled callback.
            cancel(true);
        } finally {
			// Removing the timer here keeps a request that ended in time from later being reported
			// as a timeout.
			if (timeoutMillis > 0) {
				PPCore.getInstance().getHandler().removeCallbacks(timerRunnable);
			}
        }

        return null;
    }

    @Override
    protected void onCancelled() {
        Throwable error = this.error.get();
        finish(error != null ? error : new TaskCanceledException(), null);
    }

    @Override
    protected void onPostExecute(Result result) {
        Throwable error = this.error.get();
        if (error == null) {
            finish(null, result);
        } else {
            finish(error, null);
        }
    }

    @Override
    protected void onPreExecute() {
        callback.onPrepare();
        super.onPreExecute();
    }

    private void reportError(Throwable error) {
        if (error != null && error instanceof RequestFailException) {
            PPLog.w(TAG, "Request Failed:"
                    + ((RequestFailException) error).statusLine, error);
        } else if (error instanceof ApiFailException) {
            PPLog.w(TAG,
                    "API failed:" + ((ApiFailException) error).resultCode + ":"
                            + ((ApiFailException) error).resultMsg, error);
        } else {
            PPLog.w(TAG, "Task execution failed:" + error.getClass(), error);
        }

        // After logging, a TokenExpiredException also notifies PPCore, and connect or socket
        // timeouts are wrapped in TimeoutException so the callback sees a single timeout type.
        if (error instanceof TokenExpiredException) {
            PPCore.getInstance().notifyTokenExpired();
        }
        if (error instanceof ConnectTimeoutException || error instanceof SocketTimeoutException) {
            error = new TimeoutException(error);
        }

        callback.onError(error);
    }
}
