// Stand-in for the outside helper SDK (com.xxs.sdk), which can't be had: pinyin initials of Chinese text.
package com.xxs.sdk.util;

import java.nio.charset.Charset;

/**
 * Pinyin initials of Chinese text, found from GB2312 codes: the level-1 characters of GB2312 are
 * ordered by pinyin, so the first code of each initial marks its range.
 */
public class ChineseToPinyin {

    /** First GB2312 code (high byte << 8 | low byte) of each initial, then the end of level 1. */
    private static final int[] STARTS = {
        0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
        0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
        0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA
    };
    private static final char[] INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

    private static ChineseToPinyin instance;

    private final Charset gb2312 = Charset.isSupported("GB2312") ? Charset.forName("GB2312") : null;

    public static synchronized ChineseToPinyin getInstance() {
        if (instance == null) {
            instance = new ChineseToPinyin();
        }
        return instance;
    }

    /**
     * s with each Chinese character replaced by its pinyin initial (upper case) and other
     * characters kept; a character with no known initial becomes '#'. Never empty: "#" for null or "".
     * E.g. "张三" gives "ZS", "Tom" gives "Tom".
     */
    public String moreChineseToPinyin(String s) {
        if (s == null || s.isEmpty()) {
            return "#";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append(c < 0x80 ? c : initialOf(c));
        }
        return sb.toString();
    }

    private char initialOf(char c) {
        if (gb2312 == null) {
            return '#';
        }
        byte[] b = String.valueOf(c).getBytes(gb2312);
        if (b.length != 2) {
            return '#';
        }
        int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) {
                return INITIALS[i];
            }
        }
        return '#';
    }
}
