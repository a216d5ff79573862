package com.alritra.alonesdk.internal.log.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The BI server's API: a body posted as it is to the full url.
 */
public interface LogNetService {
    @POST
    Observable<ResponseBody> plainPost(@Url String url, @Body RequestBody body);
}
