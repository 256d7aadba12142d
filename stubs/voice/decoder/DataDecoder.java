// Stand-in for the outside sound-data device, written for this project: reads back the data a
// VoicePlayer played. Data is one digit naming the kind followed by UTF-8 bytes in hex (see
// DataEncoder): kind 3 = text; kind 1 = Wi-Fi details, the text "ssid\npwd".
package voice.decoder;

import java.nio.charset.StandardCharsets;

import voice.SSIDWiFiInfo;

public final class DataDecoder {

    private DataDecoder() {
    }

    /** The kind digit of the data (3 = text, 1 = Wi-Fi details), or -1 if it is not such data. */
    public static int decodeInfoType(byte[] data) {
        if (data == null || data.length == 0 || data.length % 2 == 0) {
            return -1;
        }
        if (data[0] < '0' || data[0] > '9') {
            return -1;
        }
        for (int i = 1; i < data.length; i++) {
            if (Character.digit(data[i], 16) < 0) {
                return -1;
            }
        }
        return data[0] - '0';
    }

    /** The text carried by kind-3 data heard with result 0; "" otherwise. */
    public static String decodeString(int result, byte[] data) {
        if (result != 0 || decodeInfoType(data) != 3) {
            return "";
        }
        return payload(data);
    }

    /** The Wi-Fi details carried by kind-1 data heard with result 0; empty fields otherwise. */
    public static SSIDWiFiInfo decodeSSIDWiFi(int result, byte[] data) {
        SSIDWiFiInfo info = new SSIDWiFiInfo();
        info.ssid = "";
        info.pwd = "";
        if (result == 0 && decodeInfoType(data) == 1) {
            String text = payload(data);
            int cut = text.indexOf('\n');
            info.ssid = cut < 0 ? text : text.substring(0, cut);
            info.pwd = cut < 0 ? "" : text.substring(cut + 1);
        }
        return info;
    }

    private static String payload(byte[] data) {
        byte[] bytes = new byte[(data.length - 1) / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(data[1 + 2 * i], 16);
            int lo = Character.digit(data[2 + 2 * i], 16);
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
