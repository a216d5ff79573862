/*
 * Calls AloneApi methods that route by type to a registered third-party SDK and checks each
 * callback's flag, code and data. StandInSDK.TYPE is the registered type, and unknown type names
 * exercise the error paths. await hands a callback to the call and idles the harness until a
 * response arrives. StandInSDK.CALLS records which SDK methods were reached, and it is cleared
 * before each check so only that test's calls count.
 */
package com.alritra.alonesdk.internal.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alritra.alonesdk.AloneSdk;
import com.alritra.alonesdk.Callback;
import com.alritra.alonesdk.Response;
import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.internal.event.ShareData;
import com.alritra.alonesdk.internal.login.AloneLoginStatus;
import com.alritra.gamecenter.android.thirdSDK.standin.StandInSDK;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppHarness;
import org.cocos2dx.javascript.FrameworkHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * Share, user info, account switch, exit, extend and the activity events, from AloneApi to the
 * third-party SDK stand-in that ThirdSDKManager registered at the start.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    /** Runs the AloneApi call and returns {flag, response} once its callback ran. */
    private static <T> Object[] await(Consumer<Callback<T>> call) throws Exception {
        // got[1] is the only signal that the callback ran, so a callback that passes a null
        // response never ends the wait.
        Object[] got = new Object[2];
        call.accept((flag, response) -> {
            got[0] = flag;
            got[1] = response;
        });
        AppHarness.idleUntil(() -> got[1] != null);
        return got;
    }

    private static ShareData share(String type, String url, String imagePath) {
        ShareData data = new ShareData();
        data.type = type;
        data.url = url;
        data.imagePath = imagePath;
        return data;
    }

    private static void assertReply(Object[] got, int flag, int code, Object data) {
        assertEquals(flag, got[0]);
        assertEquals(code, ((Response<?>) got[1]).code);
        assertEquals(data, ((Response<?>) got[1]).data);
    }

    @Test
    public void shareGoesToTheShareSdkOfItsType() throws Exception {
        AppHarness.start();
        String type = StandInSDK.TYPE;
        // A share accepted by the SDK answers flag 0, code 31, with the type as data. A refused
        // one, here an empty url, gives flag 1 and code 32.
        assertReply(ShareManagerTest.<String>await(cb -> AloneSdk.getAloneApi().shareUrl(share(type, "http://a/b", null), cb)),
                0, 31, type);
        assertReply(ShareManagerTest.<String>await(cb -> AloneSdk.getAloneApi().sharePic(share(type, null, "/p.png"), cb)),
                0, 31, type);
        // the share SDK says no, and no share SDK of that type
        assertReply(ShareManagerTest.<String>await(cb -> AloneSdk.getAloneApi().shareUrl(share(type, "", null), cb)),
                1, 32, type);
        Object[] none = ShareManagerTest.<String>await(cb -> AloneSdk.getAloneApi().sharePic(share("noSuchShare", null, "/p"), cb));
        // With no SDK of the type the data is null, and only msg names the type.
        assertReply(none, 1, 32, null);
        assertTrue(((Response<?>) none[1]).msg.contains("[ShareTypeError]:noSuchShare"));
    }

    @Test
    public void switchThirdAccountLogsInAndUserInfoNamesIt() throws Exception {
        AppHarness.start();
        // initSdk has to run first so that switchThirdAccount can log in at the server. The
        // nanoTime suffix gives each run a new third-party account.
        AppHarness.onGL(() -> FrameworkHelper.callSDKFunction(
                "{\"cmd\":\"initSdk\",\"loginUrl\":\"http://127.0.0.1:18765/\",\"clientId\":\"c1\",\"gameId\":\"9\"}"));
        HashMap<String, String> info = new HashMap<>();
        info.put("account", "acc-" + System.nanoTime());
        Object[] switched = ShareManagerTest.<LoginInfo>await(cb -> AloneSdk.getAloneApi().switchThirdAccount(StandInSDK.TYPE, info, cb));
        assertEquals(0, switched[0]);
        assertEquals(15, ((Response<?>) switched[1]).code);
        LoginInfo login = (LoginInfo) ((Response<?>) switched[1]).data;
        assertNotNull(login.userId);
        // The switch replaces the current login, and its token type becomes the SDK's type.
        assertEquals(login.userId, AloneLoginStatus.get().getUid());
        assertEquals(StandInSDK.TYPE, AloneLoginStatus.get().getTokenInfo().type);

        Object[] user = ShareManagerTest.<HashMap<String, String>>await(cb -> AloneSdk.getAloneApi().getSnsUserInfo(StandInSDK.TYPE, cb));
        assertEquals(21, ((Response<?>) user[1]).code);
        // getSnsUserInfo answers with code 21, and its snsId is the account that was passed in.
        assertEquals(info.get("account"), ((HashMap<?, ?>) ((Response<?>) user[1]).data).get("snsId"));
    }

    @Test
    public void exitLogoutAndExtendReachTheSdk() throws Exception {
        AppHarness.start();
        StandInSDK.CALLS.clear();
        AloneSdk.getAloneApi().exitGame(StandInSDK.TYPE);
        AppHarness.onGL(() -> FrameworkHelper.callSDKFunction("{\"cmd\":\"logoutAccount\",\"sdk\":\"standin\"}"));
        // CALLS must hold exactly these two entries in this order: exitGame, called directly, then
        // logoutAccount, sent as a script command.
        assertEquals(Arrays.asList("exitGame", "logoutAccount"), StandInSDK.CALLS);

        assertReply(ShareManagerTest.<String>await(cb -> AloneSdk.getAloneApi().thirdExtend(StandInSDK.TYPE, "{\"a\":1}", cb)),
                0, 0, "{\"a\":1}");
        // Text that is not JSON still answers flag 0, but with code 1 and an error string as data;
        // an unknown SDK gives flag 1, code 1 and null data.
        assertReply(ShareManagerTest.<String>await(cb -> AloneSdk.getAloneApi().thirdExtend(StandInSDK.TYPE, "a", cb)),
                0, 1, "bad command : a");
        assertReply(ShareManagerTest.<String>await(cb -> AloneSdk.getAloneApi().thirdExtend("noSuchSdk", "{}", cb)),
                1, 1, null);
    }

    @Test
    public void activityEventsReachTheSdk() throws Exception {
        AppHarness.start();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // setup() already ran create, start and resume, so CALLS is cleared afterwards and only
        // the later events are counted.
        StandInSDK.CALLS.clear();
        controller.pause().stop().restart().resume();
        controller.newIntent(new Intent("x"));
        Intent request = new Intent("y");
        controller.get().startActivityForResult(request, 7);
        // receiveResult delivers a result for request code 7, which must reach the SDK as
        // onActivityResult.
        shadowOf(controller.get()).receiveResult(request, 0, null);
        controller.pause().stop().destroy();
        // containsAll checks only that each event arrived, not their order or count.
        assertTrue(StandInSDK.CALLS.toString(), StandInSDK.CALLS.containsAll(Arrays.asList("onPause", "onStop",
                "onRestart", "onStart", "onResume", "onNewIntent", "onActivityResult", "onActivityDestroy")));
    }
}
