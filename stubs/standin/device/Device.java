// Stand-in for the phone: the app's host here is Robolectric, and this class plays the device's
// part around it. It starts the activities and services the app asks for and drives them through
// their life cycles, delivers results, lets the clock run (with the system's minute tick), sends
// sensor and push events, loads the web views' pages (WebEngine), and reads the screen back as text
// or as a picture.
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;
import voice.SoundChannel;
import voice.decoder.DataDecoder;
import voice.encoder.DataEncoder;

public class Device {

	/** One activity on the back stack and the request code it was started for (-1: none). */
	private static class Entry {
		final ActivityController<? extends Activity> controller;
		final int requestCode;

		Entry(ActivityController<? extends Activity> controller, int requestCode) {
			this.controller = controller;
			this.requestCode = requestCode;
		}
	}

	private final List<Entry> stack = new ArrayList<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private final List<String> outside = new ArrayList<>();
	private final Application app;
	private int toastsSeen;
	private Bitmap frameBitmap;
	private final WebEngine web = new WebEngine();
	private long minuteClock;
	private boolean screenIsOff;
	/** How long each video on the screen has played (ms); a video lasts VIDEO_MS here unless its length is known. */
	private final Map<View, Integer> videoPlayed = new java.util.WeakHashMap<>();
	public static final int VIDEO_MS = 3000;
	private Object smsReported;
	/** the phone's own ear on the air: what its speaker last played as sound data */
	private static SoundChannel.Ear air;
	private String played;
	/** The package installer's prompt the app opened last (a package file to install), until answered. */
	private Intent installPrompt;
	private static final String APK = "application/vnd.android.package-archive";

	public Device() {
		app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		toastsSeen = ShadowToast.shownToastCount();
		ShareApps.setNext(ShareApps.Outcome.DONE);
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		smsService();
		SoundChannel.unlisten(air);
		air = new SoundChannel.Ear() {
			public void onSoundStart(int[] freqs, float soundTime) {
			}

			public void onSoundEnd(int[] freqs, float soundTime, String data) {
				if (freqs != null)
					played = DataDecoder.decodeString(0, data.getBytes());
			}
		};
		SoundChannel.listen(air);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	/**
	 * The phone's SMS service, as far as the app asks it (its preferred subscription, so that a
	 * message can be split into parts); sending itself is Robolectric's, and radio() reports it.
	 */
	@SuppressWarnings("unchecked")
	private static void smsService() {
		try {
			Class<? extends IInterface> isms = (Class<? extends IInterface>) Class.forName("com.android.internal.telephony.ISms");
			Binder binder = new Binder();
			Object impl = Proxy.newProxyInstance(isms.getClassLoader(), new Class<?>[] { isms }, (proxy, m, args) -> {
				Class<?> r = m.getReturnType();
				return m.getName().equals("getPreferredSmsSubscription") ? 1 : m.getName().equals("asBinder") ? binder
						: r == boolean.class ? false : r == int.class ? 0 : r == long.class ? 0L : null;
			});
			ShadowServiceManager.addBinderService("isms", isms, (IInterface) impl);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the app from its launcher with these extras, as the home screen would. */
	public Device launch(Bundle extras) {
		Intent intent = new Intent(app, com.garratia.hbmobile.app.activity.ActivityLaunch.class);
		if (extras != null)
			intent.putExtras(extras);
		startActivity(intent, -1);
		settle();
		return this;
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	// ---- running the main thread and the components the app starts ----

	/**
	 * Runs the main thread until the app is quiet, waiting for the app's own requests and downloads
	 * (until their callbacks have run) and for requests in flight at the server.
	 */
	public void settle() {
		long quiet = 0;
		for (int i = 0; i < 600 && quiet < 8; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			frame();
			boolean changed = pump();
			if (changed || standin.server.AppServer.busy() || com.xxs.sdk.manage.ThreadManage.busy())
				quiet = 0;
			else
				quiet++;
			sleep(15);
		}
	}

	/** Lets the clock run: time-driven work (countdowns, animations, polling) happens. */
	public void waitSeconds(double seconds) {
		// the frames drawn on the way move the clock too, so it is run to the time wanted
		long end = SystemClock.uptimeMillis() + Math.max(1, Math.round(seconds * 1000));
		long now;
		while ((now = SystemClock.uptimeMillis()) < end) {
			long step = Math.min(100, end - now);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			frame();
			long ran = SystemClock.uptimeMillis() - now;
			playVideos((int) ran);
			minuteClock += ran;
			if (minuteClock >= 60_000) {
				minuteClock -= 60_000;
				app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			}
			pump();
			sleep(5);
		}
		settle();
	}

	/**
	 * The videos on the screen that are playing move on by ms; one that reaches its end (VIDEO_MS
	 * unless its length is known) finishes as the phone's player reports it, to its completion
	 * listener.
	 */
	private void playVideos(int ms) {
		Activity a = top();
		if (a == null)
			return;
		List<View> all = new ArrayList<>();
		collect(a.getWindow().getDecorView(), all);
		for (View v : all) {
			if (!(v instanceof android.widget.VideoView) || !((android.widget.VideoView) v).isPlaying())
				continue;
			org.robolectric.shadows.ShadowVideoView video = shadowOf((android.widget.VideoView) v);
			int played = videoPlayed.merge(v, ms, Integer::sum);
			int known = ((android.widget.VideoView) v).getDuration();
			int length = known > 0 ? known : VIDEO_MS;
			if (played >= length) {
				videoPlayed.remove(v);
				((android.widget.VideoView) v).stopPlayback();
				if (video.getOnCompletionListener() != null)
					video.getOnCompletionListener().onCompletion(null);
			}
		}
	}

	/** A drawing pass, as the screen makes one each frame: scrolls and view animations move on. */
	private void frame() {
		Activity a = top();
		if (a == null)
			return;
		View decor = a.getWindow().getDecorView();
		if (frameBitmap == null || frameBitmap.getWidth() != decor.getWidth() || frameBitmap.getHeight() != decor.getHeight())
			frameBitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
					Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(frameBitmap);
		drawNow(decor, canvas);
		Dialog d = dialog();
		if (d != null && d.getWindow() != null)
			drawNow(d.getWindow().getDecorView(), canvas);
	}

	/** Draws a window at the current time (view animations read the frame's drawing time). */
	private static void drawNow(View decor, Canvas canvas) {
		Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
		if (attachInfo != null)
			ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
		decor.draw(canvas);
	}

	private boolean pump() {
		boolean changed = radio();
		Map<Intent, Integer> codes = new IdentityHashMap<>();
		ShadowActivity.IntentForResult forResult;
		while ((forResult = shadowOf(app).getNextStartedActivityForResult()) != null)
			codes.put(forResult.intent, forResult.requestCode);
		Intent started;
		while ((started = shadowOf(app).getNextStartedActivity()) != null) {
			Integer code = codes.get(started);
			startActivity(started, code == null ? -1 : code);
			changed = true;
		}
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			startService(started);
			changed = true;
		}
		Intent stopped;
		while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
			ServiceController<? extends Service> s = services.remove(className(stopped));
			if (s != null)
				s.destroy();
			changed = true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).controller.get();
			if (a.isFinishing() || a.isDestroyed()) {
				finishEntry(i);
				changed = true;
			}
		}
		for (Entry e : stack)
			changed |= web.load(e.controller.get().getWindow().getDecorView());
		return changed;
	}

	@SuppressWarnings("unchecked")
	private void startActivity(Intent intent, int requestCode) {
		String name = className(intent);
		Class<? extends Activity> cls;
		try {
			cls = name == null ? null : (Class<? extends Activity>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			cls = null;
		}
		if (cls == null) {
			if (APK.equals(intent.getType()))
				installPrompt = intent;
			outside.add(describe(intent));
			return;
		}
		int flags = intent.getFlags();
		int existing = indexOf(cls);
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
			while (!stack.isEmpty())
				removeEntry(stack.size() - 1);
		} else if (existing >= 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			while (stack.size() > existing + 1)
				removeEntry(stack.size() - 1);
			if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
				stack.get(existing).controller.newIntent(intent);
				return;
			}
			removeEntry(existing);
		} else if (existing == stack.size() - 1 && existing >= 0
				&& (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
			stack.get(existing).controller.newIntent(intent);
			return;
		}
		Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null && !below.controller.get().isFinishing())
			below.controller.windowFocusChanged(false).pause();
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup()
				.windowFocusChanged(true);
		stack.add(new Entry(c, requestCode));
		if (below != null && !below.controller.get().isFinishing())
			below.controller.stop();
	}

	private void finishEntry(int index) {
		Entry gone = stack.get(index);
		boolean wasTop = index == stack.size() - 1;
		removeEntry(index);
		if (wasTop && !stack.isEmpty()) {
			Entry now = stack.get(stack.size() - 1);
			Activity a = now.controller.get();
			if (gone.requestCode >= 0) {
				ShadowActivity child = shadowOf(gone.controller.get());
				shadowOf(a).callOnActivityResult(gone.requestCode, child.getResultCode(), child.getResultIntent());
			}
			if (!a.isFinishing())
				now.controller.restart().resume().windowFocusChanged(true);
		}
	}

	/** The phone ends the app's process: every screen and service the app has open is destroyed. */
	public void close() {
		while (!stack.isEmpty())
			removeEntry(stack.size() - 1);
		for (ServiceController<? extends Service> s : services.values())
			s.destroy();
		services.clear();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void removeEntry(int index) {
		ActivityController<? extends Activity> c = stack.remove(index).controller;
		Activity a = c.get();
		if (!a.isDestroyed()) {
			try {
				c.pause().stop().destroy();
			} catch (RuntimeException e) {
				// an activity already paused or stopped by finish() goes straight to destroy
				if (!a.isDestroyed())
					c.destroy();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		String name = className(intent);
		ServiceController<? extends Service> s = services.get(name);
		try {
			if (s == null) {
				s = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
				services.put(name, s);
			}
			s.withIntent(intent).startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			outside.add(describe(intent));
		}
	}

	private int indexOf(Class<?> cls) {
		for (int i = stack.size() - 1; i >= 0; i--)
			if (stack.get(i).controller.get().getClass() == cls)
				return i;
		return -1;
	}

	private static String className(Intent intent) {
		return intent.getComponent() == null ? null : intent.getComponent().getClassName();
	}

	private static String describe(Intent intent) {
		StringBuilder b = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getData() != null)
			b.append(' ').append(intent.getData());
		if (intent.getComponent() != null)
			b.append(' ').append(intent.getComponent().getClassName());
		return b.toString();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	// ---- what a person does ----

	/** The open dialog on top, if any. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing())
				return shown.get(i);
		return null;
	}

	private View root() {
		Dialog d = dialog();
		if (d != null && d.getWindow() != null)
			return d.getWindow().getDecorView();
		Activity a = top();
		return a == null ? null : a.getWindow().getDecorView();
	}

	/**
	 * The app's windows over everything else (overlays such as the float ball), in the order they
	 * were added.
	 */
	public List<View> floatWindows() {
		List<View> out = new ArrayList<>();
		WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			int type = lp instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) lp).type : 0;
			if (type == WindowManager.LayoutParams.TYPE_PHONE || type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
					|| type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
				out.add(v);
		}
		return out;
	}

	/** Finds a visible view by its id name, or else by its text, on the dialog or the screen (then the float windows). */
	public View find(String target) {
		View root = root();
		if (root == null)
			throw new IllegalStateException("nothing on the screen");
		List<View> all = new ArrayList<>();
		collect(root, all);
		View v = match(all, target);
		for (View w : floatWindows()) {
			if (v != null)
				break;
			all.clear();
			collect(w, all);
			v = match(all, target);
		}
		if (v == null)
			throw new IllegalArgumentException("no view \"" + target + "\" on the screen");
		return v;
	}

	private static View match(List<View> all, String target) {
		for (View v : all)
			if (target.equals(idName(v)))
				return v;
		for (View v : all)
			if (v instanceof TextView && target.equals(String.valueOf(((TextView) v).getText()).trim()))
				return v;
		for (View v : all)
			if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(target))
				return v;
		return null;
	}

	public Device tap(String target) {
		View v = find(target);
		if (v instanceof android.support.v4.view.ViewPager && !v.isClickable())
			v = shownPage((ViewGroup) v);
		View row = v;
		while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView) && !row.isClickable())
			row = (View) row.getParent();
		if (!row.isClickable() && row.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		} else {
			row.performClick();
		}
		settle();
		return this;
	}

	/** The page a pager shows (a tap on the pager lands on it). */
	private static View shownPage(ViewGroup pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() <= pager.getScrollX() && pager.getScrollX() < page.getRight())
				return page;
		}
		return pager;
	}

	/** Taps row number {@code position} of a list. */
	public Device tapItem(String listTarget, int position) {
		AdapterView<?> list = (AdapterView<?>) find(listTarget);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		settle();
		return this;
	}

	public Device type(String target, String text) {
		View v = find(target);
		TextView field = v instanceof TextView ? (TextView) v : firstEditText(v);
		field.setText(text);
		settle();
		return this;
	}

	private static EditText firstEditText(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
				if (e != null)
					return e;
			}
		return null;
	}

	public Device back() {
		Dialog d = dialog();
		if (d != null)
			d.onBackPressed();
		else if (top() != null) {
			// the key goes down and up through the activity, as the phone sends it: onKeyDown, then
			// (unless onKeyDown kept it) onBackPressed
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			if (top() != null)
				top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle();
		return this;
	}

	/**
	 * Draws a gesture with one finger over a view holding a 3x3 grid of cells (the gesture lock):
	 * down on the first cell, moving through the others, up on the last. Cells are the digits
	 * "0".."8" row by row from the top left; other characters only separate them ("0-4-8-5").
	 */
	public Device draw(String target, String cells) {
		View v = find(target);
		String digits = cells.replaceAll("[^0-8]", "");
		float w = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
		float h = v.getHeight() - v.getPaddingTop() - v.getPaddingBottom();
		float side = Math.min(w, h), cell = side / 3f;
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float left = at[0] + v.getPaddingLeft() + (w - side) / 2f, top = at[1] + v.getPaddingTop() + (h - side) / 2f;
		View window = v.getRootView();
		long down = SystemClock.uptimeMillis(), time = down;
		float x = 0, y = 0;
		for (int i = 0; i < digits.length(); i++) {
			int c = digits.charAt(i) - '0';
			float nx = left + cell * (c % 3 + 0.5f), ny = top + cell * (c / 3 + 0.5f);
			if (i == 0) {
				window.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, nx, ny, 0));
			} else {
				for (int step = 1; step <= 5; step++) {
					time += 16;
					window.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE,
							x + (nx - x) * step / 5f, y + (ny - y) * step / 5f, 0));
				}
			}
			x = nx;
			y = ny;
		}
		window.dispatchTouchEvent(MotionEvent.obtain(down, time + 16, MotionEvent.ACTION_UP, x, y, 0));
		settle();
		return this;
	}

	/** The screen goes off (the system's broadcast); the activity shown stops. */
	public Device screenOff() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		if (!stack.isEmpty() && !screenIsOff)
			stack.get(stack.size() - 1).controller.windowFocusChanged(false).pause().stop();
		screenIsOff = true;
		settle();
		return this;
	}

	/** The screen comes on again (the system's broadcast) and the activity shown comes back. */
	public Device screenOn() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		if (!stack.isEmpty() && screenIsOff)
			stack.get(stack.size() - 1).controller.restart().resume().windowFocusChanged(true);
		screenIsOff = false;
		settle();
		return this;
	}

	/**
	 * Drags one finger from the middle of a view "left", "right", "up" or "down" by half the
	 * screen: swipes a list row open, pulls a list down to refresh or up to load more.
	 */
	public Device swipe(String target, String direction) {
		View v = find(target);
		View window = v.getRootView();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		float dx = direction.equals("left") ? -1 : direction.equals("right") ? 1 : 0;
		float dy = direction.equals("up") ? -1 : direction.equals("down") ? 1 : 0;
		if (dx == 0 && dy == 0)
			throw new IllegalArgumentException("swipe left, right, up or down");
		dx *= window.getWidth() / 2f;
		dy *= window.getHeight() / 2f;
		long down = SystemClock.uptimeMillis(), time = down;
		window.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			time += 16;
			window.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE,
					x + dx * step / 10f, y + dy * step / 10f, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(down, time + 16, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		settle();
		return this;
	}

	/** The radio: an SMS the app sent reports back through its sent intents, ending as ShareApps says. */
	private boolean radio() {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		List<PendingIntent> sent = new ArrayList<>();
		if (sms.getLastSentTextMessageParams() != null && sms.getLastSentTextMessageParams() != smsReported) {
			smsReported = sms.getLastSentTextMessageParams();
			sent.add(sms.getLastSentTextMessageParams().getSentIntent());
		}
		if (sms.getLastSentMultipartTextMessageParams() != null && sms.getLastSentMultipartTextMessageParams() != smsReported) {
			smsReported = sms.getLastSentMultipartTextMessageParams();
			sent.addAll(sms.getLastSentMultipartTextMessageParams().getSentIntents());
		}
		ShareApps.Outcome outcome = ShareApps.next();
		int code = outcome == ShareApps.Outcome.DONE ? Activity.RESULT_OK
				: outcome == ShareApps.Outcome.CANCEL ? SmsManager.RESULT_ERROR_RADIO_OFF
				: SmsManager.RESULT_ERROR_GENERIC_FAILURE;
		for (PendingIntent pi : sent)
			if (pi != null)
				app.sendOrderedBroadcast(shadowOf(pi).getSavedIntent(), null, null, null, code, null, null);
		return !sent.isEmpty();
	}

	/**
	 * Answers the package installer's open prompt with "install": the package in the file is
	 * installed and the system's PACKAGE_ADDED broadcast for it goes out.
	 */
	public Device install() {
		if (installPrompt == null)
			throw new IllegalStateException("no install prompt is open");
		String path = installPrompt.getData().getPath();
		installPrompt = null;
		android.content.pm.PackageInfo info = app.getPackageManager().getPackageArchiveInfo(path, 0);
		if (info == null)
			throw new IllegalStateException("the installer can't read the package file " + path);
		shadowOf(app.getPackageManager()).installPackage(info);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + info.packageName)));
		settle();
		return this;
	}

	/** The microphone hears this text sent over sound (as the sound-data device's players send it). */
	public Device hear(String text) {
		String data = DataEncoder.encodeString(text);
		SoundChannel.soundStart(null, 0.1f + 0.02f * data.length());
		SoundChannel.soundEnd(null, 0.1f + 0.02f * data.length(), data);
		settle();
		return this;
	}

	/** A strong shake, as the accelerometer reports it. */
	public Device shake() {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accel = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accel).setValues(new float[] { 25f, 25f, 25f }).setTimestamp(System.nanoTime()).build());
		settle();
		return this;
	}

	/** Delivers a push message as the push service would ("offLineMsg" is the forced logout). */
	public Device push(String type, String title, String message) {
		Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		intent.setPackage(app.getPackageName());
		intent.putExtra(JPushInterface.EXTRA_CONTENT_TYPE, type);
		intent.putExtra(JPushInterface.EXTRA_TITLE, title);
		intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
		intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, (int) (System.currentTimeMillis() % 100000));
		app.sendBroadcast(intent);
		settle();
		return this;
	}

	/** Draws the screen (and an open dialog over it) into a PNG file. */
	public void shot(String file) throws IOException {
		Activity a = top();
		View decor = a.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawNow(decor, canvas);
		Dialog d = dialog();
		if (d != null && d.getWindow() != null) {
			View dv = d.getWindow().getDecorView();
			canvas.save();
			canvas.translate((decor.getWidth() - dv.getWidth()) / 2f, (decor.getHeight() - dv.getHeight()) / 2f);
			drawNow(dv, canvas);
			canvas.restore();
		}
		for (View w : floatWindows()) {
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
			Rect at = new Rect();
			android.view.Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(),
					new Rect(0, 0, decor.getWidth(), decor.getHeight()), lp.x, lp.y, at);
			canvas.save();
			canvas.translate(at.left, at.top);
			drawNow(w, canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	// ---- what the screen shows ----

	public String screen() {
		StringBuilder b = new StringBuilder();
		Activity a = top();
		b.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName()).append(" ==\n");
		if (a != null)
			describeTree(a.getWindow().getDecorView(), b);
		Dialog d = dialog();
		if (d != null && d.getWindow() != null) {
			b.append("-- dialog ").append(d.getClass().getSimpleName()).append(" --\n");
			describeTree(d.getWindow().getDecorView(), b);
		}
		for (View w : floatWindows()) {
			b.append("-- float window --\n");
			describeTree(w, b);
		}
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			b.append("-- toast: ").append(toastText()).append('\n');
		}
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification n : nm.getActiveNotifications()) {
			Bundle e = n.getNotification().extras;
			b.append("-- notification: ").append(e.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
					.append(e.getCharSequence(Notification.EXTRA_TEXT));
			if (n.getNotification().tickerText != null)
				b.append(" | ").append(n.getNotification().tickerText);
			if (n.getNotification().contentView != null) {
				b.append(" |");
				remoteTexts(n.getNotification().contentView.apply(app, null), b);
			}
			b.append('\n');
		}
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		if (sms.getLastSentTextMessageParams() != null) {
			b.append("-- sms sent to ").append(sms.getLastSentTextMessageParams().getDestinationAddress()).append(": ")
					.append(sms.getLastSentTextMessageParams().getText()).append('\n');
			sms.clearLastSentTextMessageParams();
		}
		if (sms.getLastSentMultipartTextMessageParams() != null) {
			b.append("-- sms sent to ").append(sms.getLastSentMultipartTextMessageParams().getDestinationAddress())
					.append(": ").append(String.join("", sms.getLastSentMultipartTextMessageParams().getParts())).append('\n');
			sms.clearLastSentMultipartTextMessageParams();
		}
		if (played != null)
			b.append("-- sound played: ").append(played).append('\n');
		played = null;
		for (String o : outside)
			b.append("-- opened outside the app: ").append(o).append('\n');
		outside.clear();
		return b.toString();
	}

	/** The texts and progress of a notification's own layout. */
	private static void remoteTexts(View v, StringBuilder b) {
		if (v instanceof TextView)
			b.append(' ').append(((TextView) v).getText());
		if (v instanceof ProgressBar)
			b.append(" [").append(((ProgressBar) v).getProgress()).append('/').append(((ProgressBar) v).getMax()).append(']');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				remoteTexts(((ViewGroup) v).getChildAt(i), b);
	}

	/** Taps the notification whose title, text or ticker holds this text: its intent is sent. */
	public Device openNotification(String text) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification n : nm.getActiveNotifications()) {
			Notification no = n.getNotification();
			String all = no.extras.getCharSequence(Notification.EXTRA_TITLE) + " "
					+ no.extras.getCharSequence(Notification.EXTRA_TEXT) + " " + no.tickerText;
			if (!all.contains(text) || no.contentIntent == null)
				continue;
			try {
				no.contentIntent.send();
			} catch (PendingIntent.CanceledException e) {
				throw new IllegalStateException(e);
			}
			if ((no.flags & Notification.FLAG_AUTO_CANCEL) != 0)
				nm.cancel(n.getTag(), n.getId());
			settle();
			return this;
		}
		throw new IllegalArgumentException("no notification \"" + text + "\"");
	}

	/** The text of the latest toast, from its text or its own view. */
	public static String toastText() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null)
			return null;
		String text = ShadowToast.getTextOfLatestToast();
		if (text != null && !text.isEmpty())
			return text;
		StringBuilder b = new StringBuilder();
		if (t.getView() != null)
			texts(t.getView(), b);
		return b.toString().trim();
	}

	private static void texts(View v, StringBuilder b) {
		if (v instanceof TextView)
			b.append(((TextView) v).getText()).append(' ');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), b);
	}

	private void describeTree(View root, StringBuilder b) {
		List<View> all = new ArrayList<>();
		collect(root, all);
		for (View v : all) {
			String id = idName(v);
			String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()).trim() : "";
			if (id == null && text.isEmpty())
				continue;
			b.append("  ");
			if (id != null)
				b.append('#').append(id).append(' ');
			b.append(v.getClass().getSimpleName());
			if (!text.isEmpty())
				b.append(" \"").append(text.replace('\n', ' ')).append('"');
			if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null)
				b.append(" (hint: ").append(((EditText) v).getHint()).append(')');
			if (v instanceof CompoundButton)
				b.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
			if (v instanceof android.widget.VideoView && shadowOf((android.widget.VideoView) v).getVideoURIString() != null)
				b.append(((android.widget.VideoView) v).isPlaying() ? " [playing " : " [stopped ")
						.append(shadowOf((android.widget.VideoView) v).getVideoURIString()).append(']');
			if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate())
				b.append(" [").append(((ProgressBar) v).getProgress()).append('/').append(((ProgressBar) v).getMax())
						.append(']');
			if (v instanceof WebView)
				b.append(" [url: ").append(((WebView) v).getUrl()).append(']');
			if (!v.isEnabled())
				b.append(" (disabled)");
			b.append('\n');
			if (v instanceof WebView)
				web.describe((WebView) v, b);
		}
	}

	/** The views a person can see: shown, not wholly transparent, and at least partly on the screen. */
	private static void collect(View v, List<View> out) {
		if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0)
			return;
		Rect r = new Rect();
		if (v.getWidth() > 0 && !v.getGlobalVisibleRect(r))
			return;
		out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	public static String idName(View v) {
		if (v.getId() == View.NO_ID || v.getId() < 0x7f000000)
			return null;
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}
}
