/*
 * Part of the stand-in for the carrier's app server, which can't be had (see AppServer).
 * The DES the app uses for its sign-in parameters and for phone numbers it sends:
 * DES/ECB/PKCS5Padding, key = the first 8 bytes of the key text, cipher text as hex
 * (base64 is also accepted on decrypt).
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class Des {
    private Des() {}

    /** The 8-character key the app derives from its device id (StringUtils.getImei8). */
    static String imei8(String imei) {
        String s = imei == null || "null".equals(imei) ? "" : imei.trim();
        StringBuilder b = new StringBuilder(s.length() >= 8 ? s.substring(0, 8) : s);
        while (b.length() < 8) b.append('0');
        return b.toString();
    }

    private static Cipher cipher(String key, int mode) throws Exception {
        byte[] k = new byte[8];
        byte[] kb = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(kb, 0, k, 0, Math.min(8, kb.length));
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)));
        return c;
    }

    static String encrypt(String key, String text) {
        try {
            byte[] out = cipher(key, Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : out) b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when the data is not text this key encrypted. */
    static String decrypt(String key, String data) {
        if (data == null || data.isEmpty()) return null;
        String d = data.trim();
        if (d.matches("(?:[0-9a-fA-F]{2})+")) {
            byte[] raw = new byte[d.length() / 2];
            for (int i = 0; i < raw.length; i++) raw[i] = (byte) Integer.parseInt(d.substring(2 * i, 2 * i + 2), 16);
            String r = run(key, raw);
            if (r != null) return r;
        }
        try {
            String b = d.replace(' ', '+');
            byte[] raw = b.contains("-") || b.contains("_") ? Base64.getUrlDecoder().decode(b) : Base64.getMimeDecoder().decode(b);
            return run(key, raw);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String run(String key, byte[] raw) {
        try {
            return new String(cipher(key, Cipher.DECRYPT_MODE).doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
