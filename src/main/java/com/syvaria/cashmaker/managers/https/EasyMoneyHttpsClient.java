package com.syvaria.cashmaker.managers.https;

import android.app.Activity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the back end. Its address is the "server.url" setting (a system
 * property), by default the server on this machine.
 */
public class EasyMoneyHttpsClient {

    public static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("server.url", "http://localhost:8080/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static Retrofit getRetrofit(Activity activity) {
        return retrofit;
    }
}
