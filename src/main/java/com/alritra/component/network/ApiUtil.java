/*
 * Builds Retrofit builders and an OkHttp interceptor for the network component. getRetrofit takes
 * its base URL from TyEasyHttp, adds a Gson converter and an RxJava2 call adapter, and leaves the
 * rest of the builder to the caller. The interceptor from getNetIntercept adds the common headers
 * from TyEasyHttp's DefaultConfig to each request, logs the URL and its query parameters, times
 * the call and returns the response unchanged.
 */
package com.alritra.component.network;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alritra.component.network.utils.MD5Util;
import com.alritra.component.network.utils.SDKLog;
import com.alritra.component.network.utils.AlriTraUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiUtil {
    private static TyEasyHttp easyHttp;

    public static Retrofit.Builder getRetrofit(String queryUrl) {
        easyHttp = TyEasyHttp.getDefault();
        String baseUrl = TyEasyHttp.getBaseUrl();
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        if (queryUrl != null && (queryUrl.startsWith("http://") || queryUrl.startsWith("https://"))) {
            HttpUrl url = HttpUrl.parse(queryUrl);
            baseUrl = url.url().getProtocol() + "://" + url.url().getHost() + ":" + url.port() + "/";
        }
        SDKLog.i("baseUrl:" + baseUrl);
        return getRetrofitBuilder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    private static Retrofit.Builder getRetrofitBuilder() {
        return  new Retrofit.Builder();
    }

    public static Interceptor getNetIntercept() {
        return new Interceptor() {

            @Override
            public Response intercept(Chain chain) throws IOException {

                Request oldRequest = chain.request();
                Request addedRequest = addHeaders(oldRequest);
                HttpUrl oldUrl = addedRequest.url();
                HttpUrl url =  oldUrl.newBuilder().build();

                Request request = addedRequest.newBuilder().url(url).build();
                String urlStr = url.toString();
                // Long URLs are logged in 3000-character pieces; a 7000-character URL is logged as
                // 0–3000, 3000–6000 and 6000–7000, while one of up to 4000 characters is logged
                // whole.
                if (urlStr.length() > 4000) {// 如果url过长
                    for (int i = 0; i * 3000 < urlStr.length(); i++) {
                        int min = i * 3000;
                        int max = (i + 1) * 3000 > urlStr.length() ? urlStr.length() : (i + 1) * 3000;
                        SDKLog.i("[REQUEST].[URL]", urlStr.substring(min, max));
                    }
                } else {
                    SDKLog.i("[REQUEST].[URL]", urlStr);
                }

                if (!TextUtils.isEmpty(url.query())) {
                    SDKLog.i("[REQUEST].[QUERY]", url.query());
                }
                SDKLog.i("[REQUEST].[BEGIN]", "\n============REQUEST BEGIN============\n");

                int querySize = url.querySize();
                for (int i = 0; i < querySize; i++) {
                    SDKLog.i("[REQUEST].[PARAMS]",
                            url.queryParameterName(i) + " = " + url.queryParameterValue(i) + "\n");
                }

                // The timing covers chain.proceed, which includes any later interceptors and the
                // network exchange, but not reading the response body.
                long beginTime = System.currentTimeMillis();
                Response response = chain.proceed(request);
                long endTime = System.currentTimeMillis();
                long total = endTime - beginTime;
                StringBuilder body = new StringBuilder("============REQUEST END============== \n")
                        .append("cost : [").append(total).append(" ms]  \n");
                SDKLog.i("[REQUEST].[END]", body.toString());
                return response;
            }
        };
    }

    /**
     * addHeader appends, so a header the request already carries under the same name is kept
     * alongside the common one.
     */
    private static Request addHeaders(Request request){
        Request.Builder rb = request.newBuilder();
        HashMap<String, String> commonHeaders = TyEasyHttp.getmDefaultConfig().getCommonHeaders();
        Set<String> keys = commonHeaders.keySet();
        for (String key: keys){
            rb.addHeader(key,commonHeaders.get(key));
        }
        return rb.build();
    }

    @NonNull
    private static HttpUrl encode(Request request, HttpUrl url) {
        Set<String> paramsNames = url.queryParameterNames();
        HashMap<String, String> params = new HashMap<>();
        for (String name : paramsNames) {
            params.put(name, url.queryParameter(name));
        }
        String urlEnCode = createUrlEncryptCode(params);
        return request.url().newBuilder().addQueryParameter("code", urlEnCode).build();
    }

    private static String createUrlEncryptCode (HashMap<String, String> parameters) {
        if(parameters ==null) {
            return "";
        }
        StringBuilder signUrlBuilder = new StringBuilder();

        boolean isFirst = true;
        Set<String> keySet = parameters.keySet();
        String[] tempArr = new String[keySet.size()];
        int i = 0;
        for (String key : keySet) {
            tempArr[i] = key;
            i++;
        }
        Arrays.sort(tempArr);

        for(String key : tempArr) {
            String value = parameters.get(key);
            if (isFirst) {
                isFirst = false;
            } else {
                signUrlBuilder.append("&");
            }
            signUrlBuilder.append(key).append("=").append(value);
        }
        String utf8Url = AlriTraUtil.encode(signUrlBuilder.toString());
        return MD5Util.MD5(utf8Url);
    }
}
