/*
 * Lazily creates one shared OkHttpClient and one shared Retrofit.Builder and turns them into API
 * service instances. Each getApiService call reuses the builder, sets the base URL on it, builds a
 * new Retrofit and creates the proxy. The timeouts are 20 seconds to connect and 10 seconds each
 * to read and write.
 */
package com.app.starsage.net;

import com.blankj.utilcode.util.GsonUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    private static final long READ_TIMEOUT = 10L;
    private static final long WRITE_TIMEOUT = 10L;
    private static final long CONNECT_TIMEOUT = 20L;
    private static volatile OkHttpClient mOkHttpClient;
    private static volatile Retrofit.Builder builder;

    private static OkHttpClient getOkHttpClient() {
        // Double-checked locking on the volatile field means only the first caller builds the
        // client, and other threads see it fully built.
        if (mOkHttpClient == null) {
            synchronized (RetrofitUtils.class) {
                if (mOkHttpClient == null) {

                    mOkHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }


    public static <T> T getApiService(Class<T> cls, String baseUrl) {
        return getInstance(baseUrl, GsonConverterFactory.create(GsonUtils.getGson()))
                .build()
                .create(cls);
    }

    /**
     * The converter factory is only used on the first call, when the builder is created. Later
     * calls with another factory keep the first one.
     */
    public static Retrofit.Builder getInstance(String baseUrl, Converter.Factory factory) {
        if (builder == null) {
            synchronized (RetrofitUtils.class) {
                if (builder == null) {
                    builder = new Retrofit.Builder()
                            .client(RetrofitUtils.getOkHttpClient())
                            .addConverterFactory(factory);

                }
            }
        }
        // The base URL is set on the shared builder on every call. Two threads with different base
        // URLs can therefore interleave between this line and build().
        builder.baseUrl(baseUrl);
        return builder;
    }

}
