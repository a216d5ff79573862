package com.alritra.alonesdk.internal.data.server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Requests to the account server, answered as the reply's text. Params without a value are left
 * out. A bad url or a reply that is not 2xx (retrofit's HttpException) ends the stream in an error.
 */
public class ApiHelper {

    /**
     * Every call passes its absolute url (@Url), so the base url is never used.
     */
    private final Service service = ApiUtil.getRetrofit(false, "http://localhost/").create(Service.class);

    private ApiHelper() {
    }

    public static ApiHelper get() {
        return CREATOR.INS;
    }

    interface Service {
        @GET
        Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, String> params);

        @POST
        Observable<ResponseBody> postQuery(@Url String url, @QueryMap Map<String, String> params);
    }

    /**
     * GET with the params in the query.
     */
    public Observable<String> getString(String url, HashMap<String, String> params) {
        return getString(url, params, false);
    }

    /**
     * post: POST with the params as form fields; else GET.
     */
    public Observable<String> getString(String url, HashMap<String, String> params, boolean post) {
        if (url == null || HttpUrl.parse(url) == null) {
            return Observable.error(new IllegalArgumentException("bad url : " + url));
        }
        return text(post ? service.post(url, values(params)) : service.get(url, values(params)));
    }

    /**
     * POST with the params in the url's query.
     */
    public Observable<String> postString(String url, HashMap<String, String> params) {
        if (url == null || HttpUrl.parse(url) == null) {
            return Observable.error(new IllegalArgumentException("bad url : " + url));
        }
        return text(service.postQuery(url, values(params)));
    }

    private static Map<String, String> values(HashMap<String, String> params) {
        Map<String, String> values = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() != null) {
                    values.put(e.getKey(), e.getValue());
                }
            }
        }
        return values;
    }

    private static Observable<String> text(Observable<ResponseBody> replies) {
        return replies.map(new Func1<ResponseBody, String>() {
            @Override
            public String call(ResponseBody body) {
                try {
                    return body.string();
                } catch (IOException e) {
                    throw Exceptions.propagate(e);
                }
            }
        });
    }

    private static final class CREATOR {
        private static final ApiHelper INS = new ApiHelper();
    }
}
