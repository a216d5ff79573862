package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ads.adbox.AdboxManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** The start joins the bridge, the ads and the settings: a script command gets its reply. */
    @Test
    public void startJoinsBridgeAndAds() throws Exception {
        AppActivity activity = AppHarness.start();
        assertSame(activity, FrameworkHelper.getContext());
        assertSame(activity, AdboxManager.getInstance().getContext());
        assertEquals(activity.getString(R.string.app_name),
                activity.getString(com.ads.tuyooads.R.string.app_name));

        AppHarness.clearReplies();
        AppHarness.onGL(() -> FrameworkHelper.callSDKFunction("{\"cmd\":\"third_app_install_or_not\","
                + "\"packageName\":\"org.example.none\",\"scheme\":\"none://\",\"appCode\":7}"));
        JSONObject reply = AppHarness.awaitCmd("third_app_install_ret");
        assertEquals(7, reply.getInt("appCode"));
    }
}
