package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import standin.StandInServer;

/**
 * Starts the app as the engine does (stand-in server up, AppActivity built from the manifest),
 * calls into it from the GL thread while the main looper is idled, and reads what reaches the
 * script: the JSON the engine stand-in prints on its "JSON> " lines.
 */
public final class AppHarness {

    public static final long TIMEOUT_MS = 10000;

    private static final List<JSONObject> REPLIES = new ArrayList<>();
    private static boolean capturing;

    private AppHarness() {
    }

    /** Starts the stand-in server and a new AppActivity through its whole start. */
    public static AppActivity start() throws Exception {
        capture();
        StandInServer.start(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Runs the call on the GL thread, as the engine calls the bridge, and returns its value. */
    public static <T> T onGL(Callable<T> call) throws Exception {
        AppActivity activity = (AppActivity) FrameworkHelper.getContext();
        FutureTask<T> task = new FutureTask<>(call);
        activity.runOnGLThread(task);
        idleUntil(task::isDone);
        return task.get();
    }

    public static void onGL(Runnable run) throws Exception {
        onGL(() -> {
            run.run();
            return null;
        });
    }

    /** Idles the main looper until the condition holds; fails after TIMEOUT_MS. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every JSON that has reached the script so far, oldest first. */
    public static synchronized List<JSONObject> replies() {
        return new ArrayList<>(REPLIES);
    }

    public static synchronized void clearReplies() {
        REPLIES.clear();
    }

    /** Idles until a JSON that matches reaches the script, and returns it. */
    public static JSONObject awaitReply(Predicate<JSONObject> match) throws InterruptedException {
        JSONObject[] found = new JSONObject[1];
        idleUntil(() -> {
            for (JSONObject reply : replies()) {
                if (match.test(reply)) {
                    found[0] = reply;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Idles until the script gets a reply whose "cmd" is one of the names, and returns it. */
    public static JSONObject awaitCmd(String... cmds) throws InterruptedException {
        return awaitReply(reply -> {
            for (String cmd : cmds) {
                if (cmd.equals(reply.optString("cmd"))) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Idles until the stand-in server has got a request on the path that matches. */
    public static StandInServer.Request awaitRequest(String path, Predicate<StandInServer.Request> match)
            throws InterruptedException {
        StandInServer.Request[] found = new StandInServer.Request[1];
        idleUntil(() -> {
            for (StandInServer.Request request : StandInServer.received(path)) {
                if (match.test(request)) {
                    found[0] = request;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static synchronized void capture() throws java.io.UnsupportedEncodingException {
        if (capturing) {
            return;
        }
        capturing = true;
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final StringBuilder line = new StringBuilder();

            @Override
            public void write(int b) {
                out.write(b);
                if (b != '\n') {
                    line.append((char) (b & 0xFF));
                    return;
                }
                String text = new String(line.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1),
                        java.nio.charset.StandardCharsets.UTF_8);
                line.setLength(0);
                if (text.startsWith("JSON> ")) {
                    try {
                        synchronized (AppHarness.class) {
                            REPLIES.add(new JSONObject(text.substring(6)));
                        }
                    } catch (Exception e) {
                        throw new AssertionError("not JSON: " + text, e);
                    }
                }
            }
        }, true, "UTF-8"));
    }
}
