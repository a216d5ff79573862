package com.alritra.component.network.report;

import android.content.Context;

import com.alritra.component.network.TyEasyHttp;
import com.alritra.component.network.request.DefaultConfig;
import com.alritra.component.network.utils.SDKLog;

import org.json.JSONObject;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Posts BI events to the server of the config last set, with the config's ids, as JSON:
 * {"eventId":"10000002","clientId":..,"cloudId":..,"gameId":..,"userId":..,"time":ms,"params":{..}}.
 * Each post runs on an io thread; its failure is only logged.
 */
public class TyReport {
    private static ReportConfig reportConfig;

    private TyReport() {
    }

    /**
     * The context is not needed to post: everything a report needs is in the report config.
     */
    public static TyReport newInstance(Context context) {
        return new TyReport();
    }

    /**
     * Later reports carry this config's ids; the BI server becomes TyEasyHttp's base URL.
     */
    public static void setReportConfig(ReportConfig config) {
        reportConfig = config;
        TyEasyHttp.getDefault().setBaseUrl(config.getBIServer());
        if (TyEasyHttp.getmDefaultConfig() == null) {
            TyEasyHttp.setDefaultConfiguration(new DefaultConfig());
        }
    }

    public void report(final String eventId, JSONObject params) {
        final ReportConfig config = reportConfig;
        try {
            JSONObject json = new JSONObject();
            json.put("eventId", eventId);
            json.put("clientId", config.getClientId());
            json.put("cloudId", config.getCloudId());
            json.put("gameId", config.getGameId());
            json.put("userId", config.getUserId());
            json.put("time", System.currentTimeMillis());
            json.put("params", params);
            TyEasyHttp.getDefault().post(config.getBIServer()).upJson(json.toString()).execute()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<ResponseBody>() {
                        @Override
                        public void accept(ResponseBody body) throws Exception {
                            SDKLog.i("report " + eventId + ": " + body.string());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            SDKLog.e("report " + eventId + " failed: " + throwable);
                        }
                    });
        } catch (Exception e) {
            SDKLog.e("report " + eventId + " failed: " + e);
        }
    }
}
