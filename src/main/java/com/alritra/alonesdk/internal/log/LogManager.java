/*
 * Builds BI event records from configuration, login and device values plus the caller's extras,
 * then either posts them to a log server or hands them to BiLog for local files. get() returns the
 * singleton, and init() must be called on it first: it sets the log directory, initialises BiLog
 * and creates the network service that every post uses. report and write use a tab-separated line,
 * while reportJson uses a JSON object. All work runs on RxJava background schedulers, posts retry
 * through RetryWithDelay, and results or errors are only logged on the main thread.
 */
package com.alritra.alonesdk.internal.log;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alritra.alonesdk.internal.config.Configs;
import com.alritra.alonesdk.internal.config.DeviceConfig;
import com.alritra.alonesdk.internal.data.server.ApiUtil;
import com.alritra.alonesdk.internal.log.local.BiLog;
import com.alritra.alonesdk.internal.log.network.LogNetService;
import com.alritra.alonesdk.internal.login.AloneLoginStatus;
import com.alritra.alonesdk.log.BiLogger;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.gamesdk.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * BI log 收集逻辑：
 * <p>
 * 先将log组装成string，然后持久化到log文件，或者直接上报到服务端
 */

public class LogManager implements BiLogger {
    private LogManager() {
    }

    /**
     * Holder class: INS is created when get() first touches CREATOR, and JVM class initialisation
     * makes that happen once even across threads.
     */
    private static final class CREATOR {
        private static LogManager INS = new LogManager();
    }

    public static LogManager get() {
        return CREATOR.INS;
    }

    /**
     * Set only by init(); report and reportJson post through it, so it must be set before either
     * is called.
     */
    private LogNetService feedService = null;

    /**
     * Serves both as the Retrofit base URL in init() and as the post target when the package
     * config gives no BI server.
     */
    private static final String DEFAULT_BI_SERVER = "https://bilog.example/";
    private String logDir;


    public void init() {
        // Local log files go under an sdklog folder in the app's internal files directory.
        logDir = Configs.ctx().getFilesDir() + File.separator + "sdklog";
        BiLog.get().init(logDir);
        feedService = ApiUtil.getRetrofit(true, DEFAULT_BI_SERVER).create(LogNetService.class);
    }


    public String getLogDir() {
        return logDir;
    }

    //重新初始化，用于刷新API
    public void refreshApi() {
        // init() then rebuilds the service, recomputes logDir and initialises BiLog again with it.
        feedService = null;
        init();
    }

    @Override
    public DeviceConfig getDeviceConfig() {
        return Configs.device();
    }


    /**
     * @param extras  附加参数
     * @param eventId 统计id
     */
    @Override
    public void report(final String eventId, String... extras) {
        // Arrays.asList only wraps the array; the List overload copies it into an ArrayList before
        // building.
        report(eventId, Arrays.asList(extras));
    }

    /**
     * @param extras  附加参数
     * @param eventId 统计id
     */
    @Override
    public void report(final String eventId, final List<String> extras) {
        // retryWhen sits below flatMap, so a failed POST builds the line again and is retried.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Runs on the io scheduler at each subscription, so every retry rebuilds the line
                // with a fresh timestamp.
                subscriber.onNext(buildBiLog(new ArrayList<String>(extras), eventId));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(String log) {
                        // The server is read for each post: an empty setting falls back to the
                        // default and a missing trailing slash is added, so a setting of host/bi
                        // yields host/bi/api/bilog5/text.
                        String serverUrl = Configs.pkg().getBiLogServer();
                        if (TextUtils.isEmpty(serverUrl)) {
                            serverUrl = DEFAULT_BI_SERVER;
                        }
                        if (!serverUrl.endsWith("/")) {
                            serverUrl = serverUrl.concat("/");
                        }
                        SDKLog.i("report bi log : " + log);
                        // The body is the whole tab-separated line, including its trailing
                        // newline.
                        final RequestBody body = RequestBody.create(MediaType.parse("text/plain"), log);
                        return feedService.plainPost(serverUrl + "api/bilog5/text", body);
                    }
                })
                .retryWhen(new RetryWithDelay(10, 10 * 1000))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only after RetryWithDelay gives up, that is after the eleventh
                        // failed attempt; this class keeps no copy of the record.
                        SDKLog.e(e.getMessage(), e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Runs on the main thread because of observeOn, and string() reads the
                            // whole body there.
                            SDKLog.i("reportLog result : " + responseBody.string());
                        } catch (IOException e) {
                            SDKLog.e(e.getMessage(), e);
                        }
                    }
                });
    }

    /**
     * @param extend  组装成日志添加到 log文件中
     * @param eventId 统计id
     */
    @Override
    public void write(final String eventId, String... extend) {
        // Null or empty varargs become a null list, which gatherInfos treats as no extras;
        // otherwise the array is copied into a modifiable list.
        if (extend != null && extend.length > 0) {
            write(eventId, new ArrayList<>(Arrays.asList(extend)));
        } else {
            // The cast selects the List overload instead of calling this varargs method again.
            write(eventId, (List<String>) null);
        }
    }

    /**
     * @param extend  组装成日志添加到 log文件中
     * @param eventId 统计id
     */
    @Override
    public void write(final String eventId, List<String> extend) {
        // RxJava 1 lets just emit a null list, so a call without extras still yields one item; the
        // line is built, passed to BiLog.log, and each result of that goes to BiLog.moveLog.
        Observable.just(extend)
                .subscribeOn(Schedulers.newThread())
                .map(new Func1<List<String>, String>() {
                    @Override
                    public String call(List<String> extend) {
                        return buildBiLog(extend, eventId);
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return BiLog.get().log(s);
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return BiLog.get().moveLog(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in building, logging or moving ends here; local writes get no
                        // retry.
                        SDKLog.e(e.getMessage(), e);
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
    }

    //将内存中的信息拼装成string
    private String buildBiLog(List<String> extend, String eventId) {
        // Empty or null fields become 0 and tabs inside a field become commas, so fields a, empty
        // and b<tab>c give a<tab>0<tab>b,c followed by a newline.
        List<String> params = new ArrayList<>();
        //将基础数据以及扩展参数统计到一起
        gatherInfos(params, eventId, extend);

        StringBuilder stringBuilder = new StringBuilder();

        for (String value : params) {
            if (TextUtils.isEmpty(value)) {
                value = "0";
            }
            stringBuilder.append(value.replaceAll("\t", ",")).append('\t');
        }

        // Drops the tab after the last field; there is always one, because gatherInfos adds 15
        // fixed fields.
        stringBuilder.delete(stringBuilder.lastIndexOf("\t"), stringBuilder.length());
        stringBuilder.append('\n');

        return stringBuilder.toString();
    }

    /**
     * Appends 15 fixed fields in a set order, then the extras; the line has no keys, so each field
     * is identified only by its position.
     */
    private void gatherInfos(List<String> params, String eventId, List<String> extend) {
        params.add(Configs.string().getCloudId());
        params.add("1");//记录类型
        // Milliseconds at the moment the line is built, not when report or write was called.
        params.add(String.valueOf(System.currentTimeMillis()));
        params.add("0");//记录编号
        params.add("0");//记录接收时间
        params.add(eventId);//事件id
        // An empty uid is written as 0 by buildBiLog.
        params.add(AloneLoginStatus.get().getUid());
        params.add(Configs.string().getGameId());
        params.add(Configs.pkg().getClientId());
        params.add(Configs.device().getMDeviceId());
        params.add("#IP");
        params.add(String.valueOf(Util.getNetworkType4BiLog(Configs.ctx())));
        params.add(Configs.device().getPhoneMaker());//PhoneMaker
        params.add(Configs.device().getDeviceName());//PhoneModel
        params.add(Configs.device().getPhoneType());//phoneCarrier，运营商
        // write without extras arrives here with null, which is handled as an empty list.
        if (extend == null) {
            extend = new ArrayList<>();
        }

        //最多取10个扩展参数
        if (extend.size() > 10) {
            params.addAll(extend.subList(0, 10));
        } else {
            params.addAll(extend);
        }
    }


    //出错后延迟重试，超过最大次数则抛出错误
    class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
        /**
         * Counts failures for one subscription; each report call creates a new instance, so the
         * count starts at zero for every record.
         */
        private int retryCount;
        private int maxRetries;
        private int retryDelayMillis;

        public RetryWithDelay(int maxRetries, int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public Observable<?> call(Observable<? extends Throwable> attempts) {
            // Each upstream error becomes either a timer that resubscribes after the delay or,
            // once maxRetries is passed, an error that ends the stream; with 10 and 10,000 ms that
            // means at most 11 attempts and 100 seconds of waiting.
            return attempts.flatMap(new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable throwable) {
                    if (++retryCount <= maxRetries) {
                        SDKLog.i("get error, it will try after " + retryDelayMillis + " millisecond, retry count " + retryCount);
                        return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(throwable);
                }
            });
        }
    }

    /**
     * @param extras  附加参数
     * @param eventId 统计id
     */
    @Override
    public void reportJson(final String eventId, final String... extras) {
        // Same flow as the List report, but it builds JSON and posts to api/bilog5/report.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                subscriber.onNext(buildBiLogJson(new ArrayList<String>(Arrays.asList(extras)), eventId));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(String log) {
                        String serverUrl = Configs.pkg().getBiLogServer();
                        if (TextUtils.isEmpty(serverUrl)) {
                            serverUrl = DEFAULT_BI_SERVER;
                        }
                        if (!serverUrl.endsWith("/")) {
                            serverUrl = serverUrl.concat("/");
                        }
                        SDKLog.i("report bi log : " + log);
                        final RequestBody body = RequestBody.create(MediaType.parse("text/plain"), log);
                        return feedService.plainPost(serverUrl + "api/bilog5/report", body);
                    }
                })
                .retryWhen(new RetryWithDelay(10, 10 * 1000))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        SDKLog.e(e.getMessage(), e);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            SDKLog.i("reportLog result : " + responseBody.string());
                        } catch (IOException e) {
                            SDKLog.e(e.getMessage(), e);
                        }
                    }
                });
    }

    //将内存中的信息拼装成json
    private String buildBiLogJson(List<String> extend, String eventId) {
        // Base fields sit at the top level and extras nest under event_params; Gson writes a
        // HashMap in its iteration order, not in insertion order.
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, String> extraMap = new HashMap<>();
        Gson gson = new Gson();

        //将基础数据统计到一起
        gatherInfosJson(map, eventId, extend);

        // Unlike the tab format, every extra is kept: 12 extras give param0 to param11, and empty
        // values become 0.
        for (int i = 0; i < extend.size(); i++) {
            String value = extend.get(i);
            String key = "param" + i;
            if (TextUtils.isEmpty(value)) {
                value = "0";
            }
            extraMap.put(key, value);
        }
        map.put("event_params", extraMap);
        return gson.toJson(map);
    }

    private void gatherInfosJson(HashMap<String, Object> params, String eventId, List<String> extend) {
        // Numeric ids are parsed here, and a value that fails to parse stops the remaining puts;
        // an eventId of abc leaves only cloud_id and the four fields after it, and the record is
        // still posted.
        try {
            params.put("cloud_id", Integer.valueOf(Configs.string().getCloudId()));
            params.put("rec_type", "1");
            // event_time goes in as a number, while rec_type, rec_id and receive_time are strings.
            params.put("event_time", System.currentTimeMillis());
            params.put("rec_id", "0");
            params.put("receive_time", "0");
            params.put("event_id", Integer.valueOf(eventId));
            // An empty uid maps to 0, while a non-numeric uid throws and ends the block.
            params.put("user_id", Long.valueOf(TextUtils.isEmpty(AloneLoginStatus.get().getUid()) ? "0" : AloneLoginStatus.get().getUid()));
            params.put("game_id", Integer.valueOf(Configs.string().getGameId()));
            params.put("client_id", Configs.pkg().getClientId());
            params.put("device_id", Configs.device().getMDeviceId());
            params.put("ip_putr", "#IP");
            params.put("network_type", String.valueOf(Util.getNetworkType4BiLog(Configs.ctx())));
            params.put("phone_maker", Configs.device().getPhoneMaker());//PhoneMaker
            params.put("phone_model", Configs.device().getDeviceName());//PhoneModel
            params.put("phone_carrier", Configs.device().getPhoneType());//phoneCarrier，运营商
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
