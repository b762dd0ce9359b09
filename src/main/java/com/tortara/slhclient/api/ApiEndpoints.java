/*
 * Retrofit interface listing the server endpoints. The adapter from ApiClient.createAdapter
 * implements it, and ApiRequests wraps each call. Every method except putLogin returns an
 * Observable of a Resp envelope, whose request is only sent on subscribe. putLogin takes a
 * Callback instead and returns nothing.
 */
package com.tortara.slhclient.api;

import com.tortara.slhclient.model.AccPointRecords;
import com.tortara.slhclient.model.ContainerBanner;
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

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ApiEndpoints
{
    /**
     * {usn} in the path is replaced with the user number.
     */
    @GET("/api/v1/users/{usn}")
    Observable<Resp<ContainerUserInfo>> getUserInfo(@Path("usn") long user_usn);


    @FormUrlEncoded
    @POST("/api/transactions/bonus")
    Observable<Resp<TransactionsPromotion>> postTransactionBonus(@Field("promotion_id") long promotion_id,
            @Field("bonus_id") long bonus_id);


    @GET("/api/promotion/{promotion_id}")
    Observable<Resp<ContainerPromotion>> getPromotion(@Path("promotion_id") long promotion_id,
            @Query("device_id") String device_id);


    /**
     * start and size page through the records. ApiRequests passes its predate argument as start.
     */
    @GET("/api/acc_point_records")
    Observable<Resp<AccPointRecords>> getAccPointRecords(@Query("start") long predate,
            @Query("size") int size);


    @GET("/api/recommend_main")
    Observable<Resp<ListRecommend>> getRecommendList();


    @GET("/api/exchange_point_records")
    Observable<Resp<ExchangePointRecords>> getExchangePointRecords(@Query("start") long predate,
            @Query("size") int size);


    @FormUrlEncoded
    @POST("/api/transactions/promotion")
    Observable<Resp<TransactionsPromotion>> postTransactionPromotion(
            @Field("promotion_id") long promotion_id,
            @Field("device_id") String device_id);


    @GET("/api/exchange")
    Observable<Resp<ListExchange>> getExchangeList(@Query("start") long predate,
            @Query("size") int size);


    /**
     * In the Callback form the request runs as soon as the method is called, and the result
     * arrives in LoginCallback.
     */
    @FormUrlEncoded
    @PUT("/api/login")
    void putLogin(@Field("token") String token,
            @Field("device_id") String deviceId,
            Callback<Resp<Login>> c);


    @GET("/api/login_promotions")
    Observable<Resp<LoginPromotion>> getLoginPromotions(@Query("device_id") String deviceid);


    @GET("/api/banners")
    Observable<Resp<ContainerBanner>> getBanners(@Query("type") String type);


    /**
     * PUT with the exchange id sent as a form field.
     */
    @FormUrlEncoded
    @PUT("/api/exchange_point")
    Observable<Resp<ResultExchange>> putExchangePoint(@Field("exchange_id") long exchangeId);
}
