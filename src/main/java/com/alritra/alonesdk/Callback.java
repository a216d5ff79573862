package com.alritra.alonesdk;

/**
 * One call per request: flag 0 when the stream delivered a result (the Response code tells success
 * from failure), 1 when it ended in an error.
 */
public interface Callback<T> {
    void call(int code, Response<T> response);
}
