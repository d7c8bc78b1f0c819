/*
 * Each call builds a new Retrofit for the given base URL, with Jackson converting JSON bodies and
 * async callbacks posted to a main-looper Handler.
 */
package com.ixrovo.navi.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class RetrofitClient {

    // callbacks run on the main thread, as the activities expect
    public static Retrofit getClient(String baseUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JacksonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
