/*
 * Stand-in for Android and the script (the host the app runs in). Under Robolectric it starts the
 * stand-in server and the application and AppActivity from the manifest, as Android does, then
 * reads the script file named by -Dscript=<file>, one call a line:
 *
 *     Class.method arg | arg | ...
 *
 * The arguments are separated by " | " (none: nothing after the method); each is converted to the
 * parameter type of the static method found by name and arity (String, int, double, boolean).
 * Blank lines and lines starting with # are skipped. Each call runs on the GL thread, as the
 * engine's script calls the bridge, and its return value is printed on a line "RET> ", while
 * this (main) thread keeps idling the main looper, moving its clock with real time. The next line
 * comes once the app has been quiet for QUIET_MS: no output, no due main looper work and nothing
 * left on the GL thread. The replies reach the script through the engine stand-in, which prints
 * them ("JS> ", "JSON> "). -Dlogcat=true prints the app's android.util.Log lines too.
 * Surefire runs it only when asked: mvn -q -B test -Dtest=HostStandIn -Dscript=stubs/example-script.txt
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class HostStandIn {

    static final long QUIET_MS = 400;
    static final long STEP_MS = 10;
    static final long MAX_MS = 20000;

    private static volatile long lastActive;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        if (script == null) {
            throw new IllegalArgumentException("name the script file: -Dscript=<file>");
        }
        List<String> lines = Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
        System.setOut(watch(System.out));
        System.setErr(watch(System.err));
        ShadowLog.stream = Boolean.getBoolean("logcat") ? System.out : watch(null);

        StandInServer.start(RuntimeEnvironment.getApplication());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        settle(activity);
        for (String text : lines) {
            String line = text.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("CALL> " + line);
            FutureTask<Void> call = new FutureTask<>(() -> {
                System.out.println("RET> " + call(line));
                return null;
            });
            activity.runOnGLThread(call);
            settle(activity);
            if (!call.isDone()) {
                System.out.println("RET> (still running after " + MAX_MS + " ms)");
            }
        }
    }

    /** Calls the static method the line names, converting the arguments to its parameter types. */
    static String call(String line) {
        int space = line.indexOf(' ');
        String target = space < 0 ? line : line.substring(0, space);
        String rest = space < 0 ? "" : line.substring(space + 1).trim();
        String[] args = rest.isEmpty() ? new String[0] : rest.split(" \\| ", -1);
        int dot = target.lastIndexOf('.');
        try {
            Class<?> type = Class.forName(target.substring(0, dot));
            String name = target.substring(dot + 1);
            for (Method method : type.getMethods()) {
                if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                        && method.getParameterCount() == args.length) {
                    Class<?>[] params = method.getParameterTypes();
                    Object[] values = new Object[args.length];
                    for (int i = 0; i < args.length; i++) {
                        values[i] = convert(args[i], params[i]);
                    }
                    Object value = method.invoke(null, values);
                    if (method.getReturnType() == void.class) {
                        return "(void)";
                    }
                    String text = Arrays.deepToString(new Object[] {value});
                    return text.substring(1, text.length() - 1);
                }
            }
            return "(no static " + name + " with " + args.length + " argument(s) in " + type.getName() + ")";
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
            return "(threw " + e.getCause() + ")";
        } catch (Exception e) {
            return "(cannot call: " + e + ")";
        }
    }

    static Object convert(String arg, Class<?> type) {
        if (type == String.class) {
            return arg;
        } else if (type == int.class) {
            return Integer.parseInt(arg);
        } else if (type == double.class) {
            return Double.parseDouble(arg);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(arg);
        }
        throw new IllegalArgumentException("no argument of type " + type.getName());
    }

    /**
     * Idles the main looper, moving its clock with real time, until the app has been quiet for
     * QUIET_MS (or MAX_MS have passed). A marker run on the GL thread tells that its queue is empty.
     */
    static void settle(AppActivity activity) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        lastActive = start;
        FutureTask<Void> marker = null;
        while (System.currentTimeMillis() - start < MAX_MS) {
            if (marker == null || marker.isDone()) {
                if (marker != null && System.currentTimeMillis() - lastActive >= QUIET_MS) {
                    return;
                }
                marker = new FutureTask<>(() -> null);
                activity.runOnGLThread(marker);
            } else {
                lastActive = System.currentTimeMillis();
            }
            Duration next = looper.getNextScheduledTaskTime();
            if (!next.isZero() && next.toMillis() <= SystemClock.uptimeMillis() + STEP_MS) {
                lastActive = System.currentTimeMillis();
            }
            looper.idleFor(Duration.ofMillis(STEP_MS));
            Thread.sleep(STEP_MS);
        }
    }

    /** A stream that notes the time of each write and passes it on (or drops it, for null). */
    static PrintStream watch(PrintStream out) {
        return new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                lastActive = System.currentTimeMillis();
                if (out != null) {
                    out.write(b);
                }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                lastActive = System.currentTimeMillis();
                if (out != null) {
                    out.write(b, off, len);
                }
            }

            @Override
            public void flush() {
                if (out != null) {
                    out.flush();
                }
            }
        }, true);
    }
}
