/*
 * Robolectric tests that call FrameworkHelper's static helpers on the GL thread once
 * AppHarness.start has run, and read their effects through Robolectric shadows. The effects
 * checked are installed packages and the intents started to open or share, files under the app's
 * folders, storage stats, the vibrator pattern, JSON printed to the script, and the local account
 * list. Each test starts its own activity first, because onGL finds the activity through
 * FrameworkHelper.getContext.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Vibrator;

import com.alritra.alonesdk.internal.data.info.LoginInfo;
import com.alritra.alonesdk.internal.data.local.AloneLoginData;

import org.cocos2dx.sdk.account.Accounts;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.io.FileOutputStream;

/**
 * FrameworkHelper's calls as the script makes them: from the GL thread, once the app has started.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkHelperTest {

    @Test
    public void thirdAppIsReportedInstalledAndOpened() throws Exception {
        AppActivity act = AppHarness.start();
        String pkg = "com.example.other";
        // The package is made installed and given a MAIN/LAUNCHER activity, so it is reported
        // installed and has an activity to open at the end of the test.
        ShadowPackageManager pm = shadowOf(act.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);

        AppHarness.onGL(() -> FrameworkHelper.callSDKFunction("{\"cmd\":\"third_app_install_or_not\","
                + "\"packageName\":\"" + pkg + "\",\"scheme\":\"other://\",\"appCode\":3}"));
        // Replies are not cleared here, so the match also needs packageName to pick this call's
        // reply over any earlier one.
        JSONObject reply = AppHarness.awaitReply(r -> "third_app_install_ret".equals(r.optString("cmd"))
                && pkg.equals(r.optString("packageName")));
        assertTrue(reply.getBoolean("installed"));
        // Comparing through toString does not depend on which JSON number type the reply carries
        // for appCode.
        assertEquals("3", reply.get("appCode").toString());
        assertEquals("other://", reply.getString("scheme"));

        // A direct call that skips JSON parsing; the package was never installed, so its reply
        // says installed false.
        AppHarness.onGL(() -> FrameworkHelper.thirdAppInstallOrNot("com.example.absent", "", 3));
        assertFalse(AppHarness.awaitReply(r -> "com.example.absent".equals(r.optString("packageName")))
                .getBoolean("installed"));
        // With && the second check runs only if the first passes, and with || below it runs only
        // if the first fails, so both helpers must agree in each case.
        assertTrue(AppHarness.onGL(() -> FrameworkHelper.isInstalled(pkg)
                && FrameworkHelper.isThirdAppInstalledSync(pkg)));
        assertFalse(AppHarness.onGL(() -> FrameworkHelper.isInstalled("com.example.absent")
                || FrameworkHelper.isThirdAppInstalledSync("com.example.absent")));

        AppHarness.onGL(() -> FrameworkHelper.callSDKFunction("{\"cmd\":\"open_third_app\","
                + "\"packageName\":\"" + pkg + "\",\"scheme\":\"\",\"appCode\":3}"));
        // With an empty scheme, the started intent must name the launcher activity registered
        // above.
        assertEquals(main, shadowOf(act).getNextStartedActivity().getComponent());
    }

    @Test
    public void shareWithSystemSendsACopyOfTheImage() throws Exception {
        AppActivity act = AppHarness.start();
        File png = new File(act.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 4x4 PNG is written so the copy made for sharing has a non-zero length.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AppHarness.onGL(() -> FrameworkHelper.shareWithSystem("{\"package\":\"com.tencent.mm\",\"type\":\"1\","
                + "\"title\":\"t\",\"imgpath\":\"" + png.getAbsolutePath() + "\"}"));
        Intent share = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), share.getComponent());
        // The copy is expected under the external files folder, in the package name's images
        // folder, keeping the source file name.
        File copy = new File(act.getExternalFilesDir(null), act.getPackageName() + "/images/shot.png");
        assertEquals(Uri.fromFile(copy), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(copy.length() > 0);

        // imgpath names a file that was never written; no activity is started, as the null from
        // getNextStartedActivity shows.
        AppHarness.onGL(() -> FrameworkHelper.shareWithSystem("{\"package\":\"com.tencent.mm\",\"type\":\"1\","
                + "\"imgpath\":\"" + new File(act.getCacheDir(), "none.png").getAbsolutePath() + "\"}"));
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void fileHelpersWorkOnTheAppFolders() throws Exception {
        AppActivity act = AppHarness.start();
        String files = act.getFilesDir().getAbsolutePath();
        // false gives the internal files folder and true the external one.
        assertEquals(files, AppHarness.onGL(() -> FrameworkHelper.getWritablePath(false)));
        assertEquals(act.getExternalFilesDir(null).getAbsolutePath(),
                AppHarness.onGL(() -> FrameworkHelper.getWritablePath(true)));

        String dir = files + "/res/a";
        assertTrue(AppHarness.onGL(() -> FrameworkHelper.createDir(dir)));
        // Folder b did not exist, so the listing of c.txt below shows that createFile made the
        // missing parent.
        assertTrue(AppHarness.onGL(() -> FrameworkHelper.createFile(dir + "/b/c.txt")));
        assertArrayEquals(new String[] {"c.txt"}, AppHarness.onGL(() -> FrameworkHelper.listSubFiles(dir + "/b")));
        // res is not empty, so a true result and the missing folder show the delete is recursive;
        // listing a folder that no longer exists gives an empty array.
        assertTrue(AppHarness.onGL(() -> FrameworkHelper.deleteFile(files + "/res")));
        assertFalse(new File(files, "res").exists());
        assertEquals(0, AppHarness.onGL(() -> FrameworkHelper.listSubFiles(dir)).length);

        ShadowStatFs.registerStats(files, 1000, 600, 512);
        // The expectation uses the 512 available blocks, not the 600 free ones, in megabytes. At
        // 4096 bytes per block, for example, 512 × 4096 / 1048576 = 2.0.
        assertEquals(512.0 * ShadowStatFs.BLOCK_SIZE / 1024 / 1024,
                AppHarness.onGL(() -> FrameworkHelper.getAvailableCapacity(false)), 1e-9);
        // A missing resource reads as an empty string rather than null.
        assertEquals("", AppHarness.onGL(() -> FrameworkHelper.readFromResource("absent.txt")));
        assertEquals("", AppHarness.onGL(FrameworkHelper::getResourcesSearchPath));
    }

    @Test
    public void deviceHelpersAndEventsReachTheirTargets() throws Exception {
        AppActivity act = AppHarness.start();
        ShadowVibrator vibrator = shadowOf((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE));
        // The space-separated string becomes the long pattern {0, 200, 100, 200}; repeat -1 means
        // the pattern plays once.
        AppHarness.onGL(() -> FrameworkHelper.vibrate("0 200 100 200", -1));
        assertArrayEquals(new long[] {0, 200, 100, 200}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
        AppHarness.onGL(FrameworkHelper::cancelVibrate);
        assertTrue(vibrator.isCancelled());

        AppHarness.onGL(() -> FrameworkHelper.downLoadAppByBrowser("http://127.0.0.1:18765/app.apk"));
        Intent view = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:18765/app.apk"), view.getData());

        // The event name becomes the reply's cmd and the value its param.
        AppHarness.onGL(() -> FrameworkHelper.CallJSFuncByEvent("evt", "p"));
        assertEquals("p", AppHarness.awaitCmd("evt").getString("param"));

        assertEquals("org.cocos2dx.javascript", AppHarness.onGL(FrameworkHelper::GetPackageNameOrBundleId));
        assertTrue(AppHarness.onGL(FrameworkHelper::isRawApkExist));
    }

    @Test
    public void loginQueriesReturnOnTheGLThread() throws Exception {
        AppHarness.start();
        assertEquals("[]", AppHarness.onGL(FrameworkHelper::getLoginTypes));
        assertEquals("", AppHarness.onGL(FrameworkHelper::getLastLoginType));
        assertFalse(AppHarness.onGL(FrameworkHelper::hasLocalAccount));

        LoginInfo info = new LoginInfo();
        info.userId = "77";
        // The name holds a surrogate pair (one emoji, two chars) and a single-char symbol; the
        // expected "a*b*c" shows each code point, not each char, masked as one '*'.
        info.userName = "a\uD83D\uDE00b\u2600c";
        // Cleared before so the stored row is the only one listed, and again after so later tests
        // do not see it.
        Accounts.clearStore();
        Accounts.store(AloneLoginData.fromLoginInfo(info));
        JSONArray users = new JSONArray(AppHarness.onGL(FrameworkHelper::allLocationUsers));
        assertEquals(1, users.length());
        assertEquals("a*b*c", users.getJSONObject(0).getString("userName"));
        Accounts.clearStore();
    }
}
