/*
 * Lazily builds one shared Retrofit service for the main server and hands it out; endpoints are
 * reached through getInstance().getRequestService().
 */
package com.callelin.app6.network;

import com.callelin.app6.constant.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestManager {
    private RequestService mRequestService;

    /**
     * Volatile, so the double-checked lock in getInstance shows other threads a fully built
     * instance.
     */
    private volatile static RequestManager sInstance;

    public RequestService getRequestService() {
        return mRequestService;
    }

    private RequestManager() {
        // Retries failed connections and allows 20 seconds to connect; other timeouts keep
        // OkHttp's defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(20L, TimeUnit.SECONDS).build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        mRequestService = retrofit.create(RequestService.class);
    }

    public static RequestManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // waiting threads from each building one.
        if (sInstance == null) {
            synchronized (RequestManager.class) {
                if (sInstance == null) {
                    sInstance = new RequestManager();
                }
            }
        }
        return sInstance;
    }
}
