package com.garvodex.yunshang.managers;

import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.networks.ApiClient;
import com.garvodex.yunshang.networks.PosetSubscriber;
import com.garvodex.yunshang.networks.responses.AdAllRespond;
import com.garvodex.yunshang.networks.responses.LoginResponse;
import com.garvodex.yunshang.networks.responses.UsermsgResponse;

import rx.Subscriber;

/**
 * One static method per backend call. The answer comes back on the main thread, to a
 * ResponseResultListener or to a Subscriber made by PosetSubscriber.
 */
public class UserManager {

    public static void getAllAD(ResponseResultListener<AdAllRespond> listener) {
        ApiClient.call(ApiClient.service().getAllAD(), new PosetSubscriber<AdAllRespond>().getSubscriber(listener));
    }

    public static void login(String mobile, String password, ResponseResultListener<LoginResponse> listener) {
        ApiClient.call(ApiClient.service().login(mobile, password), new PosetSubscriber<LoginResponse>().getSubscriber(listener));
    }

    public static void refreshLogin(Subscriber<LoginResponse> subscriber) {
        ApiClient.call(ApiClient.service().refreshLogin(), subscriber);
    }

    public static void getUsermsg(Subscriber<UsermsgResponse> subscriber) {
        ApiClient.call(ApiClient.service().getUsermsg(), subscriber);
    }

    public static void readMayi(Object body, ResponseResultListener<Boolean> listener) {
        ApiClient.call(ApiClient.service().readMayi(body), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void readHangqing(Object body, ResponseResultListener<Boolean> listener) {
        ApiClient.call(ApiClient.service().readHangqing(body), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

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
