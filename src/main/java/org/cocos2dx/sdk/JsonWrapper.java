/*
 * Builds one JSON object per response. Callers set "cmd" and any other keys, then getJsonStr
 * serialises and logs the result. Setting the same key again replaces its value.
 */
package org.cocos2dx.sdk;

import org.cocos2dx.util.Log;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
    final static String TAG = JsonWrapper.class.getSimpleName();

    /**
     * The single object that every setter writes into; one wrapper holds one message.
     */
    private JSONObject jsonObj;

    public JsonWrapper() {
        jsonObj = new JSONObject();
    }

    /**
     * Stores the response type's toString() text under "cmd".
     */
    public void setCmd(SDKResponseCallback.SDKResponseType type) throws JSONException {
        jsonObj.put("cmd", type.toString());
    }

    public void set(String tag, JSONObject obj) throws JSONException {
        jsonObj.put(tag, obj);
    }

    /**
     * This overload takes strings and boxed numbers. org.json's put with a null value removes the
     * key instead of storing null.
     */
    public void set(String tag, Object object) throws JSONException {
        jsonObj.put(tag, object);
    }

    public void set(String tag, JSONArray array) throws JSONException {
        jsonObj.put(tag, array);
    }

    public String getJsonStr() {
        String retstr = jsonObj.toString();
        // Logs the full payload at info level on every call.
        Log.i(JsonWrapper.TAG, "getJsonStr():" + retstr);
        return retstr;
    }

}
