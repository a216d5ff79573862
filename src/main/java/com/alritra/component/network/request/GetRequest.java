package com.alritra.component.network.request;

import com.alritra.component.network.ApiUtil;
import com.alritra.component.network.TyEasyHttp;

import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

/**
 * A GET of the url (query included), through ApiUtil's retrofit and interceptor. Nothing is sent
 * until the observable returned by execute() is subscribed.
 */
public class GetRequest {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public Observable<ResponseBody> execute() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ApiUtil.getNetIntercept()).build();
        return ApiUtil.getRetrofit(url).client(client).build().create(TyEasyHttp.Api.class)
                .get(url, new HashMap<String, String>());
    }
}
