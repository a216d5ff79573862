package com.alritra.alonesdk.internal.data.server;

import com.alritra.gamesdk.util.SDKLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Retrofit for the SDK's servers, with RxJava 1 calls (they run on the thread that subscribes).
 */
public class ApiUtil {

    /**
     * @param log     log each request's url, status and time (not for requests that carry
     *                passwords in their url)
     * @param baseUrl the base the services' relative paths resolve against
     */
    public static Retrofit getRetrofit(boolean log, String baseUrl) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (log) {
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    long begin = System.currentTimeMillis();
                    Response response = chain.proceed(request);
                    SDKLog.i("[REQUEST] " + request.method() + " " + request.url() + " : " + response.code()
                            + " [" + (System.currentTimeMillis() - begin) + " ms]");
                    return response;
                }
            });
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }
}
