// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: text and unit conversions.
package com.xxs.sdk.util;

import com.xxs.sdk.app.AppContext;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class TransformUtil {

    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final Pattern SCRIPT_STYLE = Pattern.compile("(?is)<(script|style)[^>]*>.*?</\\1\\s*>");
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    /** dp to px with the density of AppContext.mMainContext, rounded. */
    public static int dip2px(float dp) {
        float density = AppContext.mMainContext.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /** The UTF-8 bytes of s as lower-case hex ("" for null or ""). */
    public static String encodeStringToHex(String s) {
        if (s == null) {
            return "";
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
        }
        return sb.toString();
    }

    /** The inverse of encodeStringToHex; "" for null, "" or text that is not such hex. */
    public static String decodeHexToString(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return "";
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return "";
            }
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** html with its script/style blocks and all tags removed, trimmed ("" for null). */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        String text = SCRIPT_STYLE.matcher(html).replaceAll("");
        return TAG.matcher(text).replaceAll("").trim();
    }
}
