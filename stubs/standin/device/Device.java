// Stand-in for the phone: the app's host here is Robolectric, and this class plays the device's
// part around it. It starts the activities and services the app asks for and drives them through
// their life cycles, delivers results, lets the clock run (with the system's minute tick), sends
// sensor and push events, and reads the screen back as text or as a picture.
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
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
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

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
	private long minuteClock;

	public Device() {
		app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		toastsSeen = ShadowToast.shownToastCount();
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

	/** Runs the main thread until the app is quiet, waiting briefly for requests in flight. */
	public void settle() {
		long quiet = 0;
		for (int i = 0; i < 600 && quiet < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			frame();
			boolean changed = pump();
			if (changed || !shadowOf(Looper.getMainLooper()).isIdle())
				quiet = 0;
			else
				quiet++;
			sleep(15);
		}
	}

	/** Lets the clock run: time-driven work (countdowns, animations, polling) happens. */
	public void waitSeconds(double seconds) {
		long steps = Math.max(1, Math.round(seconds * 10));
		for (long i = 0; i < steps; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			frame();
			minuteClock += 100;
			if (minuteClock >= 60_000) {
				minuteClock -= 60_000;
				app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
			}
			pump();
			sleep(5);
		}
		settle();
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
		boolean changed = false;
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

	/** Finds a visible view by its id name, or else by its text, on the dialog or the screen. */
	public View find(String target) {
		View root = root();
		if (root == null)
			throw new IllegalStateException("nothing on the screen");
		List<View> all = new ArrayList<>();
		collect(root, all);
		for (View v : all)
			if (target.equals(idName(v)))
				return v;
		for (View v : all)
			if (v instanceof TextView && target.equals(String.valueOf(((TextView) v).getText()).trim()))
				return v;
		for (View v : all)
			if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(target))
				return v;
		throw new IllegalArgumentException("no view \"" + target + "\" on the screen");
	}

	public Device tap(String target) {
		View v = find(target);
		View row = v;
		while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView) && !row.isClickable())
			row = (View) row.getParent();
		if (!v.isClickable() && row.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) row.getParent();
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		} else {
			row.performClick();
		}
		settle();
		return this;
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
		else if (top() != null)
			top().onBackPressed();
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
			b.append('\n');
		}
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		if (sms.getLastSentTextMessageParams() != null) {
			b.append("-- sms sent to ").append(sms.getLastSentTextMessageParams().getDestinationAddress()).append(": ")
					.append(sms.getLastSentTextMessageParams().getText()).append('\n');
			sms.clearLastSentTextMessageParams();
		}
		for (String o : outside)
			b.append("-- opened outside the app: ").append(o).append('\n');
		outside.clear();
		return b.toString();
	}

	/** The text of the latest toast, from its text or its own view. */
	public static String toastText() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null)
			return null;
		String text = ShadowToast.getTextOfLatestToast();
		if (text != null)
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
			if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate())
				b.append(" [").append(((ProgressBar) v).getProgress()).append('/').append(((ProgressBar) v).getMax())
						.append(']');
			if (!v.isEnabled())
				b.append(" (disabled)");
			b.append('\n');
		}
	}

	/** The views a person can see: shown, and at least partly on the screen. */
	private static void collect(View v, List<View> out) {
		if (v.getVisibility() != View.VISIBLE)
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
