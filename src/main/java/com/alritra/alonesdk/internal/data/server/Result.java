/*
 * Turns the account server's reply text into a code, an optional info message and data typed by
 * the caller's class. isOk judges by code 0 alone, so an ok result can still have null data.
 */
package com.alritra.alonesdk.internal.data.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A server reply: {"code":0,"info":"...","data":{...}}. Code 0 is ok.
 */
public class Result<T> {
    private int code;
    private String info;
    private T data;

    public Result(int code, String info, T data) {
        this.code = code;
        this.info = info;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return code == 0;
    }

    /**
     * Reads a reply; data is read as clazz (Void: none). A reply without a code throws.
     */
    public static <T> Result<T> fromJson(String json, Class<T> clazz) {
        // Text that is not JSON, or a top-level array or primitive, throws from Gson before the
        // code check is reached.
        JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
        if (!obj.has("code")) {
            throw new IllegalArgumentException("not a server reply: " + json);
        }
        JsonElement info = obj.get("info");
        JsonElement data = obj.get("data");
        T value = null;
        // Data stays null when the key is missing, holds JSON null, or clazz is Void; e.g.
        // {"code":0} gives an ok Result with null data.
        if (clazz != Void.class && data != null && !data.isJsonNull()) {
            value = new Gson().fromJson(data, clazz);
        }
        // A code that cannot be read as a number throws here, and a JSON null info becomes null
        // rather than the text "null".
        return new Result<>(obj.get("code").getAsInt(),
                info == null || info.isJsonNull() ? null : info.getAsString(), value);
    }

    @Override
    public String toString() {
        return "Result{code=" + code + ", info='" + info + "', data=" + data + '}';
    }
}
