package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.garratia.hbmobile.app.activity.ActivityMain;
import com.xxs.sdk.util.SharedUtil;

import standin.device.Device;
import standin.server.AppServer;

/** Each test: a fresh stand-in server, and the device with the app on it, as the start has them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

	protected AppServer server;
	protected Device device;

	@Before
	public void startDevice() {
		server = AppServer.start(0);
		server.useAsHttpProxy();
		device = new Device();
	}

	@After
	public void stopServer() {
		device.close();
		server.stop();
		// The next test is a fresh start of the app: singletons built on this start's Context
		// (its windows, its notification manager) go with it, as they would with the process.
		com.garratia.hbmobile.app.manager.ManagerFloatWindow.mManager = null;
		com.garratia.hbmobile.app.notify.NotifyDownLoad.notifyDownLoad = null;
		// the main thread's queue is emptied between tests: animations still running would wait
		// for frames that never come and hold back those the next start runs
		com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
	}

	/** Starts the app after its guide was once accepted, and signs in with the service password. */
	protected void signIn(String phone, String password) {
		SharedUtil.writeSharedMethod("systemshared", "isfirst", false);
		device.launch(null);
		device.type("activity_login_username", phone);
		device.type("activity_login_password", password);
		device.tap("activity_login_login");
	}

	/** The main seeded subscriber, at the home screen. */
	protected void signIn() {
		signIn("13907100001", "123456");
		assertScreen(ActivityMain.class);
	}

	protected void assertScreen(Class<?> activity) {
		assertEquals(device.screen(), activity, device.top().getClass());
	}
}
