// Stand-in for the phone's web engine, written for this project: Robolectric's WebView only records
// the address loaded, so this fetches each newly loaded address as the phone would, over HTTP to the
// stand-in server that http.proxyHost points at (as the app's own HTTP reaches it; an https address
// is asked for as http, since no page is outside this machine). The app's WebViewClient hears
// onPageStarted, then onPageFinished (or onReceivedError when no page came back); its
// WebChromeClient hears the progress reach 100. The page is not drawn: its text, tags stripped, is
// what the Device's screen shows under the web view.
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WebEngine {

	/** The address each web view had loaded when it was last fetched (the very String given to loadUrl). */
	private final Map<WebView, String> fetched = new WeakHashMap<>();
	/** The text of the page each web view shows. */
	private final Map<WebView, String> texts = new WeakHashMap<>();

	/** Fetches the address each web view under this view loaded since the last time; true if any. */
	boolean load(View v) {
		boolean loaded = false;
		if (v instanceof WebView) {
			WebView w = (WebView) v;
			String url = shadowOf(w).getLastLoadedUrl();
			if (url != null && url != fetched.get(w)) {
				fetched.put(w, url);
				fetch(w, url);
				loaded = true;
			}
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				loaded |= load(((ViewGroup) v).getChildAt(i));
		return loaded;
	}

	private void fetch(WebView w, String url) {
		texts.remove(w);
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			return;
		WebViewClient client = shadowOf(w).getWebViewClient();
		WebChromeClient chrome = shadowOf(w).getWebChromeClient();
		if (client != null)
			client.onPageStarted(w, url, null);
		String page;
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url.replaceFirst("^https:", "http:")).openConnection();
			c.setConnectTimeout(10_000);
			c.setReadTimeout(10_000);
			InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
			Matcher m = Pattern.compile("charset=([^;\\s]+)").matcher(String.valueOf(c.getContentType()));
			Charset charset = m.find() ? Charset.forName(m.group(1)) : StandardCharsets.UTF_8;
			page = in == null ? "" : new String(in.readAllBytes(), charset);
			c.disconnect();
		} catch (IOException | IllegalArgumentException e) {
			if (client != null)
				client.onReceivedError(w, WebViewClient.ERROR_CONNECT, e.toString(), url);
			if (chrome != null)
				chrome.onProgressChanged(w, 100);
			return;
		}
		texts.put(w, text(page));
		if (chrome != null)
			chrome.onProgressChanged(w, 100);
		if (client != null)
			client.onPageFinished(w, url);
	}

	/** The lines of the page this web view shows, each on its own line under the web view's. */
	void describe(WebView w, StringBuilder b) {
		String text = texts.get(w);
		if (text != null && !text.isEmpty())
			for (String line : text.split("\n"))
				b.append("    ").append(line).append('\n');
	}

	/** An HTML page as a person reads it: the body's text, a line per block, tags stripped. */
	static String text(String html) {
		String s = html.replaceAll("(?is)<!--.*?-->|<(head|script|style)\\b.*?</\\1>", "")
				.replaceAll("(?i)<(br|/?(p|div|h[1-6]|li|tr|table|ul|ol|form))\\b[^>]*>", "\n")
				.replaceAll("<[^>]*>", "")
				.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&amp;", "&");
		StringBuilder b = new StringBuilder();
		for (String line : s.split("\n")) {
			line = line.replaceAll("\\s+", " ").trim();
			if (!line.isEmpty())
				b.append(b.length() > 0 ? "\n" : "").append(line);
		}
		return b.toString();
	}
}
