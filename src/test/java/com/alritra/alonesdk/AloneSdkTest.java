/*
 * Tests the account SDK as the app joins it. initSdk and updateUrl are sent through
 * FrameworkHelper.callSDKFunction on the GL thread, and the API's account calls then reach paths
 * on StandInServer that each test registers. Callbacks get a flag and a Response, and the tests
 * idle the main looper until the response is set. The BI logger tests check the posted reports,
 * that their Rx subscriptions end, and the tab-separated line written to bi.log.
 */
package com.alritra.alonesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alritra.alonesdk.internal.log.LogManager;
import com.alritra.alonesdk.login.IdentityInfo;

import org.cocos2dx.javascript.AppHarness;
import org.cocos2dx.javascript.FrameworkHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;
import rx.observers.SafeSubscriber;
import rx.plugins.RxJavaHooks;

import standin.StandInServer;

/**
 * The account SDK's core as the app joins it: the script's initSdk and updateUrl, account requests
 * through AloneApiImpl and the BI log.
 */
@RunWith(RobolectricTestRunner.class)
public class AloneSdkTest {

    /**
     * Each test puts its own prefix after this base URL, such as "init/" or "before/", so requests
     * left by other tests cannot match its waits.
     */
    private static final String SERVER = "http://127.0.0.1:18765/";
    /**
     * The account existence check is requested at loginUrl plus this path.
     */
    private static final String CHECK = "open/v5/user/accountExistCheck";

    private static void command(String json) throws Exception {
        AppHarness.onGL(() -> FrameworkHelper.callSDKFunction(json));
    }

    private static void initSdk(String loginUrl) throws Exception {
        // loginUrl becomes the base URL of account requests. clientId "c1" and gameId "9" come
        // back as the clientId and appId request params, and as client_id and game_id in the BI
        // JSON.
        command("{\"cmd\":\"initSdk\",\"loginUrl\":\"" + loginUrl + "\",\"clientId\":\"c1\",\"gameId\":\"9\"}");
    }

    /** checkIdentity for a mobile; returns {flag, response} once the callback ran. */
    private static Object[] checkIdentity(String mobile) throws Exception {
        // A mobile number here is sent as snsId "mobile:" followed by the number.
        IdentityInfo identity = new IdentityInfo("mobile_sms", "mobile", mobile, null);
        Object[] got = new Object[2];
        AloneSdk.getAloneApi().checkIdentity(identity, (flag, response) -> {
            got[0] = flag;
            got[1] = response;
        });
        // flag and response are set in the same callback, so waiting on the response alone is
        // enough.
        AppHarness.idleUntil(() -> got[1] != null);
        return got;
    }

    @Test
    public void initSdkSendsAccountRequestsToItsServerWithItsIds() throws Exception {
        AppHarness.start();
        // The handler is registered before initSdk.
        StandInServer.path("/init/" + CHECK, r -> "{\"code\":0,\"info\":\"ok\",\"data\":{\"exist\":1}}");
        initSdk(SERVER + "init/");

        Object[] got = checkIdentity("13800000001");
        // A match that accepts every request takes the first one received on this path.
        StandInServer.Request request = AppHarness.awaitRequest("/init/" + CHECK, r -> true);
        assertEquals("c1", request.params.get("clientId"));
        assertEquals("9", request.params.get("appId"));
        assertEquals("mobile:13800000001", request.params.get("snsId"));
        Response<?> response = (Response<?>) got[1];
        // Server code 0 with exist 1 gives flag 0, Response code 5 and data TRUE.
        assertEquals(0, got[0]);
        assertEquals(5, response.code);
        assertEquals(Boolean.TRUE, response.data);
    }

    @Test
    public void updateUrlSwitchesTheServerOfLaterRequests() throws Exception {
        AppHarness.start();
        initSdk(SERVER + "before/");
        command("{\"cmd\":\"updateUrl\",\"url\":\"" + SERVER + "after/\"}");

        checkIdentity("13800000002");
        StandInServer.Request request = AppHarness.awaitRequest("/after/" + CHECK,
                r -> "mobile:13800000002".equals(r.params.get("snsId")));
        assertEquals("c1", request.params.get("clientId"));
        // Nothing reached the old prefix, so updateUrl took effect before the check was sent.
        assertTrue(StandInServer.received("/before/" + CHECK).isEmpty());
    }

    @Test
    public void serverRepliesReachTheCallbackAsTheirResult() throws Exception {
        AppHarness.start();
        initSdk(SERVER + "replies/");
        // An snsId ending in 1 gets exist 0; any other gets code 3 with info "busy".
        StandInServer.path("/replies/" + CHECK, r -> r.params.get("snsId").endsWith("1")
                ? "{\"code\":0,\"info\":\"ok\",\"data\":{\"exist\":0}}"
                : "{\"code\":3,\"info\":\"busy\"}");

        Object[] absent = checkIdentity("13800000001");
        assertEquals(5, ((Response<?>) absent[1]).code);
        assertEquals(Boolean.FALSE, ((Response<?>) absent[1]).data);

        Object[] refused = checkIdentity("13800000002");
        Response<?> response = (Response<?>) refused[1];
        assertEquals(0, refused[0]);
        // Server code 3 still gives flag 0, with Response code 6, the server's info as msg, and no
        // data.
        assertEquals(6, response.code);
        assertEquals("busy", response.msg);
        assertNull(response.data);

        // No handler is registered for this prefix, so the check fails with flag 1, code 6 and a
        // msg containing "404".
        initSdk(SERVER + "nowhere/");
        Object[] failed = checkIdentity("13800000003");
        assertEquals(1, failed[0]);
        assertEquals(6, ((Response<?>) failed[1]).code);
        assertTrue(((Response<?>) failed[1]).msg.contains("404"));
    }

    @Test
    public void identityResultIsReportedAsBiJson() throws Exception {
        AppHarness.start();
        initSdk(SERVER + "bi/");
        Object[] got = new Object[2];
        // An unknown identity type gives flag 1 and code 4, and is reported as BI event 12 with
        // "[LoginTypeError]:" followed by the type in param0.
        AloneSdk.getAloneApi().getIdentity("no_such_type", null, (flag, response) -> {
            got[0] = flag;
            got[1] = response;
        });
        AppHarness.idleUntil(() -> got[1] != null);
        assertEquals(1, got[0]);
        assertEquals(4, ((Response<?>) got[1]).code);

        StandInServer.Request request = AppHarness.awaitRequest("/api/bilog5/report",
                r -> r.body.contains("no_such_type"));
        JSONObject json = new JSONObject(request.body);
        assertEquals(12, json.getInt("event_id"));
        assertEquals(1, json.getInt("cloud_id"));
        assertEquals(9, json.getInt("game_id"));
        assertEquals("c1", json.getString("client_id"));
        assertTrue(json.getJSONObject("event_params").getString("param0").contains("[LoginTypeError]:no_such_type"));
    }

    /** report and reportJson post their line, then end: nothing of theirs stays subscribed. */
    @Test
    public void reportedBiLinesArePostedAndTheirStreamsEnd() throws Exception {
        AppHarness.start();
        initSdk(SERVER + "ends/");
        List<Subscription> reports = new CopyOnWriteArrayList<>();
        // The hook records the subscriptions whose actual subscriber is LogManager or a class
        // nested in it, since the test matches on the class name prefix.
        RxJavaHooks.setOnObservableReturn(s -> {
            if (s instanceof SafeSubscriber && ((SafeSubscriber<?>) s).getActual().getClass().getName()
                    .startsWith(LogManager.class.getName())) {
                reports.add(s);
            }
            return s;
        });
        try {
            String mark = "mark" + System.nanoTime();
            AloneSdk.getBiLogger().report("77", mark);
            AloneSdk.getBiLogger().reportJson("78", mark);
            AppHarness.awaitRequest("/api/bilog5/text", r -> r.body.contains(mark));
            AppHarness.awaitRequest("/api/bilog5/report", r -> r.body.contains(mark));
            // One subscription from report and one from reportJson.
            assertEquals(2, reports.size());
            AppHarness.idleUntil(() -> reports.stream().allMatch(Subscription::isUnsubscribed));
        } finally {
            // The hook is global to RxJava and is reset even on failure, so it cannot affect later
            // tests.
            RxJavaHooks.reset();
        }
    }

    @Test
    public void writtenBiLinesGoToTheLogFile() throws Exception {
        AppHarness.start();
        initSdk(SERVER + "log/");
        String mark = "mark" + System.nanoTime();
        // The tab inside "a\tb" is written as a comma, so the line keeps its field count.
        AloneSdk.getBiLogger().write("77", "a\tb", "", mark);

        File file = new File(LogManager.get().getLogDir(), "bi.log");
        String[] line = new String[1];
        // A missing or unreadable file counts as not yet written; the last line ending with the
        // mark is kept.
        AppHarness.idleUntil(() -> {
            try {
                for (String l : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    if (l.endsWith(mark)) {
                        line[0] = l;
                    }
                }
            } catch (Exception e) {
                return false;
            }
            return line[0] != null;
        });
        String[] fields = line[0].split("\t");
        // A bi.log line has 18 tab-separated fields: the first is "1", field 5 is the event id, 7
        // the game id, 8 the client id, 15 the joined text and 16 "0".
        assertEquals(18, fields.length);
        assertEquals("1", fields[0]);
        assertEquals("77", fields[5]);
        assertEquals("9", fields[7]);
        assertEquals("c1", fields[8]);
        assertEquals("a,b", fields[15]);
        assertEquals("0", fields[16]);
    }
}
