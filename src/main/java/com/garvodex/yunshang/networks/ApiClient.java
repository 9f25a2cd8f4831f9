/*
 * Builds one shared Retrofit service whose OkHttp client adds an Authorization bearer header and
 * the entries from ZZCHeaders to every request. call() runs any of the service's Observables on
 * the io scheduler and turns non-200 envelopes into ApiResult.Failure errors. The base address
 * also goes through url(), so the server override reaches the service too.
 */
package com.garvodex.yunshang.networks;

import com.garvodex.yunshang.BuildConfig;
import com.garvodex.yunshang.utils.SecurePreferences;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The Retrofit service of the backend. The system property "yunshang.server" (a base URL such as
 * http://127.0.0.1:8080/) points every server address of the app at another host; without it the
 * addresses of BuildConfig are used.
 */
public class ApiClient {

    public static final String SERVER_PROPERTY = "yunshang.server";

    /**
     * Created on the first service() call and reused after that. The base URL is fixed at
     * creation, so changing the server property later only affects later url() calls.
     */
    private static ApiService service;

    /**
     * The given server address, moved to the configured host when the setting is present.
     */
    public static String url(String address) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return address;
        }
        int path = address.indexOf('/', address.indexOf("//") + 2);
        return server.replaceAll("/+$", "") + (path < 0 ? "/" : address.substring(path));
    }

    public static synchronized ApiService service() {
        if (service == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The token is read on each request, so a newly stored token applies without
                    // rebuilding the client. With no token stored, the header is just Bearer and a
                    // space.
                    String token = SecurePreferences.getInstance().getString("Authorization", "");
                    Buffer body = new Buffer();
                    if (request.body() != null) {
                        // The body is copied into a buffer to get its text; a request without a
                        // body contributes an empty string.
                        request.body().writeTo(body);
                    }
                    Map<String, Object> headers = new ZZCHeaders<>(token, body.readUtf8()).getHashMap();
                    Request.Builder builder = request.newBuilder()
                            .header("Authorization", "Bearer " + token);
                    for (Map.Entry<String, Object> header : headers.entrySet()) {
                        // header() replaces any value of the same name, so an Authorization entry
                        // in this map would win over the bearer value.
                        builder.header(header.getKey(), header.getValue().toString());
                    }
                    return chain.proceed(builder.build());
                }
            }).build();
            service = new Retrofit.Builder()
                    .baseUrl(url(BuildConfig.Base_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /**
     * Runs the call off the main thread and hands its unwrapped data to the subscriber on it.
     */
    public static <T> void call(Observable<ApiResult<T>> observable, rx.Subscriber<T> subscriber) {
        observable.map(new Func1<ApiResult<T>, T>() {
            @Override
            public T call(ApiResult<T> result) {
                // A non-200 code is thrown inside map, and RxJava delivers it to the subscriber's
                // onError. Code 200 passes its data on, even when that data is null.
                if (result.getCode() != ApiResult.OK) {
                    throw new ApiResult.Failure(result.getCode(), result.getMessage());
                }
                return result.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
}
