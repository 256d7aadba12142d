// Stand-in for the outside sound-data device, written for this project: turns text into the data a
// VoicePlayer plays. Encoded data is one digit naming the kind (3 = text) followed by the UTF-8
// bytes in hex; DataDecoder reads it back.
package voice.encoder;

import java.nio.charset.StandardCharsets;

public final class DataEncoder {

    /** Kind digit of plain text. */
    private static final char TYPE_STRING = '3';
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private DataEncoder() {
    }

    public static String encodeString(String s) {
        byte[] bytes = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder(1 + bytes.length * 2);
        out.append(TYPE_STRING);
        for (byte b : bytes) {
            out.append(HEX[(b >> 4) & 0xF]).append(HEX[b & 0xF]);
        }
        return out.toString();
    }
}
