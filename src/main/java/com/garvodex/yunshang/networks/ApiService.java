package com.garvodex.yunshang.networks;

import com.garvodex.yunshang.networks.responses.AdAllRespond;
import com.garvodex.yunshang.networks.responses.LoginResponse;
import com.garvodex.yunshang.networks.responses.UsermsgResponse;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The backend's endpoints; every answer comes in the ApiResult envelope.
 */
public interface ApiService {

    @GET("api/ad/all")
    Observable<ApiResult<AdAllRespond>> getAllAD();

    @FormUrlEncoded
    @POST("api/login")
    Observable<ApiResult<LoginResponse>> login(@Field("mobile") String mobile, @Field("password") String password);

    @POST("api/login/refresh")
    Observable<ApiResult<LoginResponse>> refreshLogin();

    @GET("api/user/info")
    Observable<ApiResult<UsermsgResponse>> getUsermsg();

    @POST("api/task/read_mayi")
    Observable<ApiResult<Boolean>> readMayi(@Body Object body);

    @POST("api/task/read_hangqing")
    Observable<ApiResult<Boolean>> readHangqing(@Body Object body);

    // area: home, mine, news flash

    // area: shop, products, cart, checkout

    // area: buyer orders, addresses

    // area: merchant orders, shop-owner tools

    // area: merchant onboarding, verification

    // area: wallet, vouchers, dividends

    // area: gold, TAKD, coin and ore assets

    // area: prizes, income reminder, points, customer service

    // area: spend tab, task tab

    // area: web pages, share, push, WeChat
}
