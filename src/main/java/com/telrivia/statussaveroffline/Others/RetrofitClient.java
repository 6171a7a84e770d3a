package com.telrivia.statussaveroffline.Others;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance for the caption server at BASE_URL, built on first use.
 */
public class RetrofitClient {
    /** The caption server; set it before the first getInstance() call to use another one. */
    public static String BASE_URL = "http://127.0.0.1:8080/";
    public static Retrofit instance;

    public static synchronized Retrofit getInstance() {
        if (instance == null) {
            instance = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return instance;
    }
}
