package com.alritra.component.network.request;

import com.alritra.component.network.ApiUtil;
import com.alritra.component.network.TyEasyHttp;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * A POST of a JSON body to the url, through ApiUtil's retrofit and interceptor. upJson must come
 * before execute(); nothing is sent until the observable it returns is subscribed.
 */
public class PostRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final String url;
    private RequestBody body;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest upJson(String json) {
        body = RequestBody.create(JSON, json);
        return this;
    }

    public Observable<ResponseBody> execute() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ApiUtil.getNetIntercept()).build();
        return ApiUtil.getRetrofit(url).client(client).build().create(TyEasyHttp.Api.class)
                .postBody(url, body);
    }
}
