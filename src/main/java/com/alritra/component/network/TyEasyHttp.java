/*
 * Holds the network component's base URL in a lazily created singleton and its DefaultConfig in a
 * static field, and hands out GetRequest and PostRequest objects for a URL. Api declares the
 * Retrofit endpoints: a GET and a POST with a query map, and a POST with a raw body.
 */
package com.alritra.component.network;

import com.alritra.component.network.request.DefaultConfig;
import com.alritra.component.network.request.GetRequest;
import com.alritra.component.network.request.PostRequest;
import com.alritra.component.network.utils.Utils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class TyEasyHttp {

    private OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
    private Map<String, String> hearder;
    private String mBaseUrl;
    private static  DefaultConfig mDefaultConfig;
    /**
     * The config is static and shared by every caller; ApiUtil's interceptor reads its common
     * headers on every request.
     */
    public static void setDefaultConfiguration(DefaultConfig defaultConfig){
        mDefaultConfig = defaultConfig;
    }
    public static DefaultConfig getmDefaultConfig(){
        if(mDefaultConfig == null){
            new RuntimeException("没有defaultConfig");
        }
        return mDefaultConfig;
    }



    private static class CREATOR{
        private static TyEasyHttp instance = new TyEasyHttp();
    }

    private TyEasyHttp() {

    }

    public static TyEasyHttp getDefault(){
        return CREATOR.instance;
    }

    public GetRequest get(String queryUrl) {
        return new GetRequest(queryUrl);
    }


    public interface Api{
        @GET Observable<ResponseBody> get(@Url String url, @QueryMap HashMap<String, String> params);
        @POST Observable<ResponseBody> post(@Url String url, @QueryMap HashMap<String, String> params);
        @POST Observable<ResponseBody> postBody(@Url String url, @Body RequestBody body);
    }

    public PostRequest post(String url){
        return new PostRequest(url);
    }


    /**
     * Returns this for chaining; getBaseUrl reads this same singleton field, which stays null
     * until it is set here.
     */
    public TyEasyHttp setBaseUrl(String baseUrl) {
        mBaseUrl = Utils.checkNotNull(baseUrl, "baseUrl == null");
        return this;
    }

    public static String getBaseUrl() {
        return getDefault().mBaseUrl;
    }
}
