/*
 * Turns ApiEndpoints calls into Observables of plain model values. Each getter runs its request on
 * the IO scheduler and unwraps the Resp envelope, so a server error becomes an ApiFailException.
 * withErrorRecovery adds recovery on top. An ApiFailException with NO_AUTH triggers login() and a
 * replay of the request. HTTP 401, and a 500 service-check response, show a toast that restarts
 * the app. login() stores the new session cookie through LoginCallback, and CookieInterceptor
 * attaches it to later requests.
 */
package com.tortara.slhclient.api;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.model.AccPointRecords;
import com.tortara.slhclient.model.ApiFailException;
import com.tortara.slhclient.model.ContainerPromotion;
import com.tortara.slhclient.model.ContainerUserInfo;
import com.tortara.slhclient.model.ExchangePointRecords;
import com.tortara.slhclient.model.ListExchange;
import com.tortara.slhclient.model.ListRecommend;
import com.tortara.slhclient.model.Login;
import com.tortara.slhclient.model.LoginPromotion;
import com.tortara.slhclient.model.Resp;
import com.tortara.slhclient.model.ResultExchange;
import com.tortara.slhclient.model.TransactionsPromotion;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.ErrorUtils;
import com.tortara.slhclient.util.LogUtils;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.ReplaySubject;

public class ApiRequests
{
    private static final String TAG = LogUtils.tagOf(ApiRequests.class);


    public static Observable<Login> login()
    {
        // ReplaySubject keeps the login result for subscribers that arrive after the Callback has
        // fired, since the request starts before anyone subscribes.
        ReplaySubject<Resp<Login>> subject = ReplaySubject.create();
        // The old cookie is cleared first so the interceptor sends the login request without it.
        MainApp.setCookie("");
        MainApp.getApiService().putLogin(
                MainApp.getPpUserInfo().getAccessToken(),
                AppUtils.getAndroidId(),
                new LoginCallback(subject));
        // Error responses become ApiFailException here, as in the other requests.
        return subject.asObservable().flatMap(new RespUnwrapFunc<Login>());
    }


    public static Observable<ContainerUserInfo> getContainerUserInfo(long usn)
    {

        // subscribeOn moves the blocking Retrofit call onto the IO scheduler.
        return getApiService().getUserInfo(usn)
                .subscribeOn(Schedulers.io())
                .flatMap(new RespUnwrapFunc<ContainerUserInfo>());
    }


    public static Observable<AccPointRecords> getAccPointRecords(long predate, int size)
    {
        LogUtils.logDebug(TAG, "[getAccPointRecords] start: " + predate + ", size: " + size);
        return getApiService().getAccPointRecords(predate, size)
                .subscribeOn(Schedulers.io())
                .flatMap(new RespUnwrapFunc<AccPointRecords>());
    }


    // 프로모션 보너스 획득
    public static Observable<TransactionsPromotion> getTransactionsPromotion(long promotionId,
            long bonusId)
    {
        return getApiService().postTransactionBonus(promotionId, bonusId)
                .subscribeOn(Schedulers.io())
                .flatMap(new RespUnwrapFunc<TransactionsPromotion>());
    }


    /**
     * func must build a fresh request each time it is called. It is called once here, and again by
     * handleError when a NO_AUTH failure is retried after login.
     */
    public static <T> Observable<T> withErrorRecovery(final Func0<Observable<T>> func)
    {
        return func.call().onErrorResumeNext(ErrorResumeFunc.create(func));
    }


    /**
     * The Login result is not used; the request is simply rebuilt with func.
     */
    static Observable retryAfterLogin(Func0<Observable> func, Login ulogin)
    {
        return func.call();
    }


    static Observable handleError(final Func0<Observable> func, final Throwable err)
    {
        // Shown for every error before it is classified.
        ErrorUtils.showDebugError(err);

        // case 1)
        if (err instanceof ApiFailException)
        {
            final ApiFailException fail = (ApiFailException) err;
            // A missing or expired session: log in again, then replay the request. This is the
            // only path that resumes instead of returning the error.
            if (fail != null && fail.error.getError_code() == com.tortara.slhclient.model.Error.NO_AUTH)
            {
                return login().flatMap(ReauthFunc.create(func));
            }
        }

        // case 2_1)
        if (err instanceof RetrofitError && ((RetrofitError) err).getResponse() != null)
        {
            RetrofitError retrofitError = (RetrofitError) err;
            int errCode = retrofitError.getResponse().getStatus();
            switch (errCode)
            {
            // case 1) 인증에러
                case 401:
                    // The toast goes through ToastRunnable, which also restarts the app.
                    showErrorToast("인증 실패");
                    break;

                // case 2) 점검메시지
                case 500:
                {
                    // A 500 body may still hold the JSON error envelope. If parsing fails, resp is
                    // null and nothing is shown.
                    Resp<String> resp = ApiClient.parseRespBody(retrofitError.getResponse());
                    if (resp != null
                            && resp.getError().getError_code() == com.tortara.slhclient.model.Error.kServiceCheck)
                    {
                        showErrorToast(resp.getError().getDisplay_text());
                    }
                    break;
                }
            }
        }

        // Every case except the NO_AUTH retry passes the original error on to the subscriber.
        return Observable.error(err);
    }


    private static void showErrorToast(final String text)
    {
        // Posts to the calling thread's Looper if it has one, otherwise to the main thread, since
        // IO scheduler threads have no Looper.
        Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper()
                : Looper.getMainLooper());
        handler.post(ToastRunnable.create(text));
    }


    public static Observable<ListRecommend> getRecommendList()
    {
        return getApiService().getRecommendList()
                .subscribeOn(Schedulers.io())
                .flatMap(new RespUnwrapFunc<ListRecommend>());
    }


    // 포인트 전환
    public static Observable<ResultExchange> getExchangeResult(final long exchangeId)
    {
        return getApiService().putExchangePoint(exchangeId)
                .subscribeOn(Schedulers.io())
                .flatMap(new RespUnwrapFunc<ResultExchange>());
    }


    // 전체전환내역
    public static Observable<ExchangePointRecords> getExchangePointRecords(final long predate,
            final int size)
    {
        return getApiService().getExchangePointRecords(predate, size)
                .subscribeOn(Schedulers.io())
                .flatMap(new RespUnwrapFunc<ExchangePointRecords>());
    }


    // 로그인 프로모션
    public static Observable<LoginPromotion> getLoginPromotions()
    {
        return getApiService().getLoginPromotions(AppUtils.getAndroidId())
                .subscribeOn(Schedulers.io())
                .flatMap(new RespUnwrapFunc<LoginPromotion>());
    }


    // 프로모션 조회
    public static Observable<ContainerPromotion> getContainerPromotion(final long id)
    {
        return getApiService().getPromotion(id, AppUtils.getAndroidId())
                .subscribeOn(Schedulers.io())
                .flatMap(new RespUnwrapFunc<ContainerPromotion>());
    }


    // 전환목록
    public static Observable<ListExchange> getExchangeList(long id, int size)
    {
        return getApiService().getExchangeList(id, size)
                .subscribeOn(Schedulers.io())
                .flatMap(new RespUnwrapFunc<ListExchange>());
    }


    // 메시지를 보여준 뒤 앱 재시작
    static void showRestartToast(String s)
    {
        // Shows a long toast, then restarts the app with the inspection restart type.
        Toast.makeText(MainApp.getAppContext(), s, Toast.LENGTH_LONG).show();
        AppUtils.restartApp("RESTART_TYPE_INSPECTION");
    }


    private static ApiEndpoints getApiService()
    {
        return MainApp.getApiService();
    }


    public static Observable<TransactionsPromotion> getPromotionTransactions(final long id)
    {
        return getApiService().postTransactionPromotion(id, AppUtils.getAndroidId())
                .subscribeOn(Schedulers.io())
                .flatMap(new RespUnwrapFunc<TransactionsPromotion>());
    }
}
