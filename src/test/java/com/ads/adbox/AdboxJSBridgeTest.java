/*
 * Exercises the ad bridge as the script drives it. Each test sends JSON commands through
 * AdboxJSBridge.callSDKFunction on the GL thread using AppHarness.onGL. It then waits for two
 * things: the replies the script receives, which AppHarness gathers from the engine's printed
 * JSON, and the BI reports posted to /adbox/report on StandInServer. Replies are matched on their
 * event, provider and adType, and reports on their eventId and params. Private vendor fields are
 * read by reflection to reach a listener directly.
 */
package com.ads.adbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ads.tuyooads.R;
import com.ads.tuyooads.TYAdSdk;
import com.ads.tuyooads.channel.AlriTraChannel;
import com.ads.tuyooads.channel.config.AdConfig;
import com.ads.tuyooads.channel.config.SdkConfig;
import com.ads.tuyooads.channel.reward.RewardedVideo;
import com.ads.tuyooads.listener.RewardedVideosListener;
import com.ads.tuyooads.sdk.AdSdks;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHarness;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * The adbox calls as the script makes them: AdboxJSBridge calls on the GL thread, replies read from
 * _adbox.nativeDoEvent, BI reports read at the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdboxJSBridgeTest {

    /**
     * Every command built by cmd sends this as extraParams; showPlaysTheLoadedAd expects this
     * exact text back as the string value of extraParams in the playFinish reply.
     */
    private static final String EXTRA = "{\"coin\":5}";
    private AppActivity activity;

    @Before
    public void start() throws Exception {
        // AppHarness.onGL runs commands through the activity that FrameworkHelper reports, so each
        // test needs a started activity before any command.
        activity = AppHarness.start();
        // Replies are kept in a static list that outlives a test, so clearing it stops an earlier
        // test's reply from satisfying a wait here.
        AppHarness.clearReplies();
    }

    /** initSdk and the provider mapping: known providers init their vendor, others give false. */
    @Test
    public void initSdkInitsTheProviderAndReports() throws Exception {
        // init returns callSDKFunction's boolean, so true means the bridge accepted the provider
        // and ran its vendor init.
        assertTrue(init("Pangolin", "5001"));
        assertEquals("5001", TTAdSdk.getConfig().getAppId());
        assertEquals(activity.getString(R.string.app_name), TTAdSdk.getConfig().getAppName());
        // 10000002 is the init report, matched on its sdkName and adAppID params.
        report("10000002", p -> "Pangolin".equals(p.optString("sdkName")) && "5001".equals(p.optString("adAppID")));
        assertTrue(init("GDT", "6001"));
        report("10000002", p -> "GDT".equals(p.optString("sdkName")) && "6001".equals(p.optString("adAppID")));
        // Unknown to the provider map, and mapped but with no SDK in this build.
        assertFalse(init("Nobody", "1"));
        assertFalse(init("AdMob", "1"));
        // A channel with no SDK (here none at all) does not keep the next one from its init.
        assertTrue(TYAdSdk.getInstance().init(new SdkConfig.Builder().withChannel(null, "1")
                .withChannel(AlriTraChannel.CHUANSANJIA, "5002").build()));
        // The app id of the last channel, 5002, is what TTAdSdk ends up configured with, so the
        // null channel before it did not stop this init.
        assertEquals("5002", TTAdSdk.getConfig().getAppId());
    }

    /** load on each provider and type it serves; Pangolin interstitials load as full screen. */
    @Test
    public void loadAnswersLoadAndReports() throws Exception {
        // combos covers Pangolin types 0 to 3 and GDT types 0 to 2. Each pair gets its own slot
        // id, such as "load-GDT2", because report scans every request the server has received and
        // would otherwise match an earlier pair's report.
        for (String[] c : combos()) {
            String slot = "load-" + c[0] + c[1];
            load(c[0], c[1], slot);
            reply("load", c[0], c[1]);
            // A successful load yields two reports: 10000103, which also carries adType, and
            // 10000003.
            report("10000103", p -> slot.equals(p.optString("slotId")) && c[1].equals(p.optString("adType")));
            report("10000003", p -> slot.equals(p.optString("slotId")));
        }
        // extraParams is optional for a rewarded video.
        JSONObject params = new JSONObject().put("provider", "Pangolin").put("policyId", "pol").put("providerIndex", "0")
                .put("adType", "2").put("providerTag", "p1").put("params", new JSONObject().put("slotId", "no-extra"));
        // Without this clear, the Pangolin type 2 load from the loop could satisfy the wait below.
        AppHarness.clearReplies();
        // The params here have no extraParams key at all, yet the call must still return true and
        // produce a load reply.
        assertTrue(AppHarness.onGL(() -> AdboxJSBridge.callSDKFunction(new JSONObject().put("cmd", "load").put("params", params).toString())));
        reply("load", "Pangolin", "2");
    }

    /** Load errors: an unsupported type, and an empty slot id failing in each vendor. */
    @Test
    public void loadErrorsReachTheScript() throws Exception {
        // Type 5 is served by no provider, so the load ends in loadError with this fixed message.
        load("Pangolin", "5", "load-5");
        assertEquals("adType not Supported! Please Check!", reply("loadError", "Pangolin", "5").getString("error"));
        // An empty slot id makes the vendor fail, and the vendor's own error string reaches the
        // script unchanged as error.
        load("Pangolin", "2", "");
        assertEquals(TTAdNative.ERROR_EMPTY, reply("loadError", "Pangolin", "2").getString("error"));
        load("GDT", "2", "");
        assertEquals(RewardVideoAD.ERROR_EMPTY, reply("loadError", "GDT", "2").getString("error"));
        // 10000203 is the load failure report; it still carries the empty slotId.
        report("10000203", p -> "GDT".equals(p.optString("sdkName")) && "".equals(p.optString("slotId")));
    }

    /** show plays what was loaded; videos finish with the extra and close. */
    @Test
    public void showPlaysTheLoadedAd() throws Exception {
        List<String> video = Arrays.asList("show", "playFinish", "close");
        // Each row is a provider, an ad type and the exact events expected after show, in order.
        // Type 2 on either provider gets no "show" event, and GDT type 1 gets only "show".
        Object[][] expected = {
                {"Pangolin", "1", video},
                {"Pangolin", "2", Arrays.asList("playFinish", "close")}, {"Pangolin", "3", video},
                {"GDT", "1", Arrays.asList("show")},
                {"GDT", "2", Arrays.asList("playFinish", "close")}};
        for (Object[] e : expected) {
            String provider = (String) e[0];
            String type = (String) e[1];
            List<?> events = (List<?>) e[2];
            load(provider, type, "show-" + provider + type);
            reply("load", provider, type);
            // Clearing after the load reply leaves only the events caused by show in the list that
            // is compared below.
            AppHarness.clearReplies();
            cmd("show", provider, type, null);
            // Waiting for the last expected event assumes the events arrive in order; the whole
            // list is then compared, so an extra, missing or misordered event fails the test.
            reply((String) events.get(events.size() - 1), provider, type);
            List<String> got = new ArrayList<>();
            for (JSONObject r : AppHarness.replies()) {
                if (matches(r, null, provider, type)) {
                    got.add(r.getString("event"));
                }
            }
            assertEquals(provider + type, events, got);
            // For rewarded videos, playFinish must hand back the extraParams sent with the load.
            if ("2".equals(type)) {
                assertEquals(EXTRA, reply("playFinish", provider, type).getJSONObject("params").getString("extraParams"));
            }
        }
    }

    /** Show of a type never loaded tells the script so. */
    @Test
    public void showOfTypeNeverLoadedIsShowError() throws Exception {
        // AdboxManager.rewardedVideo is static and may still hold a video from another test, so it
        // is cleared to make type 2 count as never loaded.
        AdboxManager.rewardedVideo = null;
        cmd("show", "GDT", "2", null);
        assertEquals("Ads load error! Please Check!", reply("showError", "GDT", "2").getString("error"));
    }

    /** show and hide for banners: shown at the bottom of the content, hidden out of it. */
    @Test
    public void bannerShowsAtBottomAndHides() throws Exception {
        for (String provider : new String[]{"Pangolin", "GDT"}) {
            String slot = "banner-" + provider;
            load(provider, "0", slot);
            reply("load", provider, "0");
            cmd("show", provider, "0", null);
            reply("show", provider, "0");
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The banner container is taken to be the last child added to the content view.
            FrameLayout container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
            // Masking with Gravity.BOTTOM checks only the bottom bit, so added horizontal gravity
            // still passes.
            assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity & Gravity.BOTTOM);
            assertEquals(1, container.getChildCount());
            // A banner loaded and shown again takes the place of the first.
            AppHarness.clearReplies();
            load(provider, "0", slot);
            reply("load", provider, "0");
            cmd("show", provider, "0", null);
            reply("show", provider, "0");
            // Still one child after the second load and show: the new banner replaced the first
            // rather than being stacked on it.
            assertEquals(1, container.getChildCount());
            // For hide, cmd sends the slot as providerTag, and the 10000005 report below carries
            // it back as sdkTag.
            cmd("hide", provider, "0", slot);
            // Removal is awaited by idling the main looper until the container has left the
            // content view.
            AppHarness.idleUntil(() -> container.getParent() == null);
            report("10000005", p -> slot.equals(p.optString("sdkTag")) && "0".equals(p.optString("adType")));
            AppHarness.clearReplies();
        }
    }

    /** Listener wiring: a click on a GDT rewarded video reaches the script as "click", not "close". */
    @Test
    public void gdtRewardedClickIsClick() throws Exception {
        load("GDT", "2", "click-G2");
        reply("load", "GDT", "2");
        // This depends on the private field names "gdt" and, inside it, "rewardVideoAD" and
        // "listener"; renaming any of them breaks this test.
        Object gdt = field(AdSdks.get().getSDK("gdt"), "gdt");
        RewardVideoADListener listener = (RewardVideoADListener) field(field(gdt, "rewardVideoAD"), "listener");
        // The listener is called on the UI thread, as the vendor would call it.
        activity.runOnUiThread(listener::onADClick);
        reply("click", "GDT", "2");
        report("10000006", p -> "click-G2".equals(p.optString("slotId")));
        // Every reply is checked, so a click that also produced a "close" for GDT type 2 fails the
        // test.
        for (JSONObject r : AppHarness.replies()) {
            assertFalse(matches(r, "close", "GDT", "2"));
        }
    }

    /** A rewarded video shown from its load callback plays with its events. */
    @Test
    public void rewardedShownFromItsLoadCallbackPlays() throws Exception {
        List<String> got = new ArrayList<>();
        // This drives RewardedVideo directly, without the bridge, so that showAd runs inside the
        // load success callback.
        RewardedVideo video = new RewardedVideo(activity, AlriTraChannel.CHUANSANJIA);
        video.setADListener(new RewardedVideosListener() {
            @Override
            public void onRewardedVideoLoadSuccess() {
                video.showAd(AlriTraChannel.CHUANSANJIA);
            }

            @Override
            public void onRewardedVideoLoadFailure(String description, int errorCode) {
                got.add("loadError");
            }

            @Override
            public void onRewardedVideoClosed() {
                got.add("close");
            }
        });
        video.loadAd(new AdConfig.Builder().withUnitId("from-callback").build());
        // The wait ends at the first recorded event, and exactly one "close" is expected; a
        // loadError, or any other first event, fails the test.
        AppHarness.idleUntil(() -> !got.isEmpty());
        assertEquals(Arrays.asList("close"), got);
    }

    /** resetUserId: the report config is rebuilt with the new user; a missing userId changes nothing. */
    @Test
    public void resetUserIdReachesTheNextReport() throws Exception {
        // With a userId the command returns true; without one it returns false.
        assertTrue(AppHarness.onGL(() -> AdboxJSBridge.callSDKFunction("{\"cmd\":\"resetUserId\",\"params\":{\"userId\":\"42\"}}")));
        assertFalse(AppHarness.onGL(() -> AdboxJSBridge.callSDKFunction("{\"cmd\":\"resetUserId\",\"params\":{}}")));
        // The hide sends "user-42" as providerTag so its report can be picked out; that report
        // must carry the new userId.
        cmd("hide", "Pangolin", "2", "user-42");
        JSONObject body = new JSONObject(AppHarness.awaitRequest("/adbox/report",
                r -> r.body.contains("user-42")).body);
        assertEquals("42", body.getString("userId"));
        assertEquals(activity.getString(org.cocos2dx.javascript.R.string.ad_game_id), body.getString("gameId"));
    }

    /** getDeviceInfo: the device info the script reads. */
    @Test
    public void deviceInfoDescribesTheDevice() throws Exception {
        // getDeviceInfo returns a JSON string, and every value in it is read back as a string,
        // numbers included.
        JSONObject info = new JSONObject(AppHarness.onGL(AdboxJSBridge::getDeviceInfo));
        assertEquals("Android", info.getString("osName"));
        assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), info.getString("apiLevel"));
        assertEquals(activity.getPackageName(), info.getString("packageName"));
        assertTrue(Integer.parseInt(info.getString("screenWidth")) > 0);
        assertTrue(Integer.parseInt(info.getString("screenHeight")) > 0);
        assertFalse(info.getString("uuid").isEmpty());
        assertFalse(info.getString("deviceId").isEmpty());
    }

    private static String[][] combos() {
        return new String[][]{{"Pangolin", "0"}, {"Pangolin", "1"}, {"Pangolin", "2"}, {"Pangolin", "3"},
                {"GDT", "0"}, {"GDT", "1"}, {"GDT", "2"}};
    }

    private static boolean init(String provider, String appId) throws Exception {
        // provider and appId go into the JSON text without escaping, so they must contain no
        // quotes or backslashes.
        return AppHarness.onGL(() -> AdboxJSBridge.callSDKFunction("{\"cmd\":\"initSdk\",\"params\":{\"provider\":\""
                + provider + "\",\"providerTag\":\"p1\",\"params\":{\"appId\":\"" + appId + "\"}}}"));
    }

    private static void load(String provider, String adType, String slot) throws Exception {
        cmd("load", provider, adType, slot);
    }

    /** Sends the command; for load, slot is the slot id; for hide, it is the provider tag. */
    private static void cmd(String cmd, String provider, String adType, String slot) throws Exception {
        // A null slot is sent as an empty slotId. providerTag is "p1" except for hide, which uses
        // the slot. The size of 320 by 50 is sent on every command, whatever its type.
        JSONObject params = new JSONObject().put("provider", provider).put("policyId", "pol")
                .put("providerIndex", "0").put("adType", adType)
                .put("providerTag", "hide".equals(cmd) ? slot : "p1")
                .put("params", new JSONObject().put("slotId", slot == null ? "" : slot))
                .put("extraParams", new JSONObject(EXTRA))
                .put("size", new JSONObject().put("width", "320").put("height", "50"));
        String json = new JSONObject().put("cmd", cmd).put("params", params).toString();
        // Every command sent through cmd must be accepted, that is, callSDKFunction must return
        // true.
        assertTrue(AppHarness.onGL(() -> AdboxJSBridge.callSDKFunction(json)));
    }

    /**
     * event and adType are read from the top level of a reply, and provider from its params; a
     * null event matches any event, and a reply without params never matches.
     */
    private static boolean matches(JSONObject r, String event, String provider, String adType) {
        JSONObject p = r.optJSONObject("params");
        return (event == null || event.equals(r.optString("event"))) && p != null
                && provider.equals(p.optString("provider")) && adType.equals(r.optString("adType"));
    }

    private static JSONObject reply(String event, String provider, String adType) throws Exception {
        // The wait returns the oldest reply still in the list that matches.
        return AppHarness.awaitReply(r -> matches(r, event, provider, adType));
    }

    /** Waits for a BI report of the event whose params match; it carries the ad settings' ids. */
    private static JSONObject report(String eventId, Predicate<JSONObject> params) throws Exception {
        // A one-element array carries the parsed body out of the lambda; when the wait stops, it
        // holds the matching body.
        JSONObject[] found = new JSONObject[1];
        AppHarness.awaitRequest("/adbox/report", r -> {
            try {
                JSONObject body = new JSONObject(r.body);
                found[0] = body;
                // A body that is not JSON, or lacks eventId or params, is treated as no match.
                return eventId.equals(body.getString("eventId")) && params.test(body.getJSONObject("params"));
            } catch (Exception e) {
                return false;
            }
        });
        // Every matched report must carry the client id from the ad_client_id resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(org.cocos2dx.javascript.R.string.ad_client_id),
                found[0].getString("clientId"));
        return found[0];
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not its superclasses.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
