/*
 * Lazily builds one shared Retrofit client for the user API and hands out its RequestServiceUser
 * proxy, which is created once in the private constructor.
 */
package com.callelin.app6.network;

import com.callelin.app6.constant.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestManagerUser {
    private RequestServiceUser mRequestService;


    /**
     * getInstance uses double-checked locking on the class, and volatile makes sure other threads
     * see a fully built instance.
     */
    private volatile static RequestManagerUser sInstance;

    public RequestServiceUser getRequestService() {
        return mRequestService;
    }

    private RequestManagerUser() {
        // Retries failed connections and waits at most 20 seconds to connect; read and write
        // timeouts stay at the OkHttp defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(20L, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(Constant.BASE_URL_USER)
                // 设置数据解析器
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // Every caller of getRequestService shares this one proxy.
        mRequestService = retrofit.create(RequestServiceUser.class);
    }

    public static RequestManagerUser getInstance() {
        if (sInstance == null) {
            synchronized (RequestManagerUser.class) {
                if (sInstance == null) {
                    sInstance = new RequestManagerUser();
                }
            }
        }
        return sInstance;
    }
}
