package com.alritra.alonesdk;

/**
 * What a Callback gets: the SDK's result code, a message and the data.
 */
public class Response<T> {
    public int code;
    public String msg;
    public T data;

    public Response(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static <T> Response<T> fromData(int code, T data) {
        return new Response<>(code, "", data);
    }

    public static <T> Response<T> fromData(int code, String msg, T data) {
        return new Response<>(code, msg, data);
    }

    /**
     * The message is the throwable's message; the data is null.
     */
    public static <T> Response<T> fromThrowable(int code, Throwable e) {
        return new Response<>(code, e == null ? "" : e.getMessage(), null);
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", msg='" + msg + "', data=" + data + '}';
    }
}
