/*
 * Uploads a recharge proof image together with an address and an amount as a multipart POST. It
 * signs the request with headers built from the stored session and the request object, then hands
 * the asynchronous result to the caller's callback.
 */
package com.garvodex.yunshang.managers;

import com.garvodex.yunshang.networks.ApiClient;
import com.garvodex.yunshang.networks.ZZCHeaders;
import com.garvodex.yunshang.networks.requests.MyseatRechargeCoinRequest;
import com.garvodex.yunshang.utils.SecurePreferences;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class UpLoadUtils {


    public static void upLoadImage(MyseatRechargeCoinRequest myseatRechargeCoinRequest, File image, String address, int amount, Callback callback) {
        String url = ApiClient.url("https://api.backend.example/coin/recharge/");
        OkHttpClient mOkHttpClent = new OkHttpClient();
        // The image goes in the "proof" part typed image/png, and amount is sent as decimal text,
        // so 500 becomes "500".
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("proof", image.getName(),
                        RequestBody.create(MediaType.parse("image/png"), image))
                .addFormDataPart("address", address)
                .addFormDataPart("amount", amount + "")
                .addFormDataPart("exchange", "")
                .addFormDataPart("coin_type", "")
                .addFormDataPart("remark", "");
        RequestBody requestBody = builder.build();
        // Falls back to an empty string when no Authorization value is stored, and that value
        // still feeds the signed headers.
        String sessionId = SecurePreferences.getInstance().getString("Authorization", "");
        ZZCHeaders sharedHeader = new ZZCHeaders<>(sessionId, myseatRechargeCoinRequest);
        Map<String, Object> headsMap = sharedHeader.getHashMap();
        // All four signing keys must be in the map, because calling toString on a missing key's
        // null value throws before the request is sent.
        Request request = new Request.Builder().url(url)
                .addHeader("timestamp", headsMap.get("timestamp").toString())
                .addHeader("nonce", headsMap.get("nonce").toString())
                .addHeader("partner", headsMap.get("partner").toString())
                .addHeader("sign", headsMap.get("sign").toString())
                .addHeader("ContentType", "multipart/form-data")
                .post(requestBody).build();
        Call call = mOkHttpClent.newCall(request);
        // Returns at once, and the callback runs later on an OkHttp worker thread.
        call.enqueue(callback);
    }


}
