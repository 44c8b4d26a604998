/*
 * Caches one Retrofit instance in a static field and rebuilds it only when the chosen base URL
 * differs from the one it was built with. Every call still creates a new ApiEndpoint proxy from
 * that instance.
 */
package com.lanletia.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client for ApiEndpoint. Its base URL is Consts.DOMAIN unless the system property
 * "api.domain" names another, such as a stand-in backend on this machine. Callbacks of enqueue run
 * on the main looper.
 */
public class ApiClient {

    private static Retrofit retrofit;

    public static ApiEndpoint getApi() {
        // Read on every call, so a changed property takes effect at the next getApi.
        String baseUrl = System.getProperty("api.domain", Consts.DOMAIN);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        // create builds a new proxy on each call; the callers shown use it inline and do not keep
        // it.
        return retrofit.create(ApiEndpoint.class);
    }
}
