package com.garvodex.yunshang.fragments;

import com.garvodex.yunshang.RunApp;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MerchantsOnboardTest {

    private final RunApp app = new RunApp();

    @Before
    public void seed() throws Exception {
        RunApp.backend().reset();
    }

    @Test
    public void applying() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 6);
        app.tap("btn_merchants_again");
        app.type("shop_name", "张三鲜果");
        app.tap("shop_type");
        app.tap("btnSubmit");
        app.type("shop_phone", "13800000001");
        app.tap("shop_address");
        app.tap("\"广东省\"");
        app.tap("\"深圳市\"");
        app.tap("\"南山区\"");
        app.type("shop_addressInfo", "科技园南路12号");
        app.tap("rl_yinye");
        app.tap("rl_yinye");
        app.tap("imgSelect");
        app.tap("btn_sure");
        app.settle(3000);
        JsonObject info = RunApp.backend().state().getAsJsonObject("onboard").getAsJsonObject("natives").getAsJsonObject("1").getAsJsonObject("info");
        System.out.println("INFO " + info);
        String key = info.get("business_license").getAsString();
        for (String p : new String[]{key, "yunshang/" + key}) {
            HttpURLConnection c = (HttpURLConnection) new URL(RunApp.backend().baseUrl() + p).openConnection();
            System.out.println("GET " + p + " -> " + c.getResponseCode());
        }
    }
}
