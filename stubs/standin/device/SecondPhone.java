// Stand-in for a second phone, written for this project: another subscriber's phone running this
// app, of which only the calls to the server are made (over HTTP, as the app makes them, to the
// stand-in server that http.proxyHost points at). Coins by sound need two phones, and only one (the
// Device) can be had here: this plays the other one's part. It signs in with the service password
// as the app does, then makes that app's calls.
package standin.device;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.util.DES;
import com.garratia.hbmobile.app.util.StringUtils;

public class SecondPhone {

	static final String BASE = "http://app-server.example/app/SPUInterface";
	/** the second phone's device id, and the key of phone numbers the app sends (HttpClintClass) */
	static final String IMEI = "860000000000002", PHONE_KEY = "YOUR_KEY";

	public final String phone;
	private final String sid;

	/** Signs in as the app does (m = DES(phone+code), p = DES(phone+code+password), keyed by the imei). */
	public SecondPhone(String phone, String servicePassword) {
		this.phone = phone;
		String code = String.format("%06d", new Random().nextInt(1000000));
		JSONObject r = send("/login/userLoginSystem", "imei", IMEI, "code", code, "way", "1", "type", "1",
				"m", des(StringUtils.getImei8(IMEI), phone + code),
				"p", des(StringUtils.getImei8(IMEI), phone + code + servicePassword));
		if (r.getIntValue("code") != 200)
			throw new IllegalStateException("second phone " + phone + " can't sign in: " + r);
		sid = r.getString("sid");
	}

	/**
	 * Makes a call of this phone's app: path (e.g. "/sonic/sonicKey") with name, value, ... pairs;
	 * a value "des:TEXT" goes DES-encrypted, as the app sends phone numbers. Returns the reply.
	 */
	public JSONObject call(String path, String... nameValues) {
		String[] all = new String[nameValues.length + 4];
		all[0] = "sid";
		all[1] = sid;
		all[2] = "imei";
		all[3] = IMEI;
		for (int i = 0; i < nameValues.length; i++)
			all[4 + i] = i % 2 == 1 && nameValues[i].startsWith("des:") ? des(PHONE_KEY, nameValues[i].substring(4))
					: nameValues[i];
		return send(path, all);
	}

	private static String des(String key, String text) {
		try {
			return new DES(key).encrypt(text);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject send(String path, String... nameValues) {
		StringBuilder q = new StringBuilder();
		for (int i = 0; i + 1 < nameValues.length; i += 2)
			q.append(q.length() == 0 ? "?" : "&").append(nameValues[i]).append('=')
					.append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(BASE + path + q).openConnection();
			try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
				return JSONObject.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			} finally {
				c.disconnect();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
