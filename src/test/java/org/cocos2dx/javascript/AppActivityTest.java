/*
 * Robolectric tests that starting AppActivity through AppHarness makes it the context of both
 * FrameworkHelper and AdboxManager, and that a script command sent on the GL thread then gets its
 * JSON reply. They also check that lifecycle callbacks registered with ActivityLifes before the
 * start reach the new activity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.ads.adbox.AdboxManager;
import com.ads.tuyooads.sdk.ActivityLife;
import com.ads.tuyooads.sdk.ActivityLifes;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** The start joins the bridge, the ads and the settings: a script command gets its reply. */
    @Test
    public void startJoinsBridgeAndAds() throws Exception {
        AppActivity activity = AppHarness.start();
        assertSame(activity, FrameworkHelper.getContext());
        assertSame(activity, AdboxManager.getInstance().getContext());
        // The ad library's app_name must resolve to the same text as the app's own through the
        // activity's resources.
        assertEquals(activity.getString(R.string.app_name),
                activity.getString(com.ads.tuyooads.R.string.app_name));

        // Replies printed during start are dropped, so awaitCmd can only match the reply to the
        // command below.
        AppHarness.clearReplies();
        // The package is not installed; appCode 7 comes back in the reply, which ties the reply to
        // this request.
        AppHarness.onGL(() -> FrameworkHelper.callSDKFunction("{\"cmd\":\"third_app_install_or_not\","
                + "\"packageName\":\"org.example.none\",\"scheme\":\"none://\",\"appCode\":7}"));
        JSONObject reply = AppHarness.awaitCmd("third_app_install_ret");
        assertEquals(7, reply.getInt("appCode"));
    }

    /** An ad SDK registered for several activity callbacks gets each of them from the start. */
    @Test
    public void startReachesEachCallbackAnAdSdkRegisteredFor() throws Exception {
        List<String> got = new ArrayList<>();
        // One object implements two callback interfaces, so a single registration must be given
        // both calls, start before resume.
        class StartAndResume implements ActivityLife.onStart, ActivityLife.onResume {
            @Override
            public void onActivityStart(Activity activity) {
                got.add("start");
            }

            @Override
            public void onActivityResume(Activity activity) {
                got.add("resume");
            }
        }
        // Registered before start, so the new activity's own start and resume reach it.
        ActivityLifes.get().regist(new StartAndResume());
        AppHarness.start();
        assertEquals(Arrays.asList("start", "resume"), got);
    }
}
