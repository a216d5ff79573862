/*
 * Stand-in for the Cocos2d-x engine's script bridge (the engine is not part of this project): it
 * prints each script it is given on a line starting "JS> ", and for the two reply forms the app
 * sends, app.sdkInterface.acceptanceMessage("<Base64>") and _adbox.nativeDoEvent("<Base64>"), the
 * decoded JSON as the script reads it on a line starting "JSON> ".
 */
package org.cocos2dx.lib;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Cocos2dxJavascriptJavaBridge {

    private static final Pattern REPLY =
            Pattern.compile("^(?:app\\.sdkInterface\\.acceptanceMessage|_adbox\\.nativeDoEvent)\\(\"([A-Za-z0-9+/=\\\\]*)\"\\);$");

    public static int evalString(String value) {
        StringBuilder out = new StringBuilder("JS> ").append(value);
        Matcher matcher = REPLY.matcher(value);
        if (matcher.matches()) {
            byte[] json = Base64.getDecoder().decode(matcher.group(1).replace("\\/", "/"));
            out.append('\n').append("JSON> ").append(new String(json, StandardCharsets.UTF_8));
        }
        System.out.println(out);
        return 0;
    }
}
