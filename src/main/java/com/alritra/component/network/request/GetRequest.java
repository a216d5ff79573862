package com.alritra.component.network.request;

/**
 * A GET of the url (query included), as TyEasyHttp.get makes it.
 */
public class GetRequest {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }
}
