/*
 * Drives the app through the shake-for-data and big-wheel screens with a scripted device and
 * server, then checks dialogs, view state and the subscriber's record in server.state(). Each test
 * signs in first. Every server outcome is set in server.state() before the gesture whose request
 * it should decide, such as nextShakeWins before device.shake() or nextWheelPrize before the
 * wheel's start button. openShake walks from the home screen to the shake page, and wheelAngle
 * reads where the wheel's rotation animation ends.
 */
package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.garratia.hbmobile.app.activity.ActivityBigWheel;
import com.garratia.hbmobile.app.activity.ActivityFluxConvert;
import com.garratia.hbmobile.app.activity.ActivityFluxEarn;
import com.garratia.hbmobile.app.activity.ActivityFluxRock;
import com.garratia.hbmobile.app.activity.ActivityMain;
import com.garratia.hbmobile.app.activity.ActivityPackageDetails;
import com.garratia.hbmobile.app.db.DataHelperSharedinfo;
import com.garratia.hbmobile.app.dialog.DialogFluxNotFull;

import standin.device.Device;
import standin.device.ShareApps;
import standin.server.State.Pkg;
import standin.server.State.Subscriber;

/** Shaking for data (from the convert screen) and the big wheel (the home screen's campaign icon). */
public class GamesTest extends AppTestBase {

	/**
	 * The subscriber the no-argument signIn() puts on screen; the big-wheel sharing check also
	 * looks up its local share record under this number.
	 */
	private static final String PHONE = "13907100001";

	/**
	 * Looked up afresh on each call, so assertions read the server's current record, including any
	 * changes the app's requests made.
	 */
	private Subscriber me() {
		return server.state().subscriber(PHONE);
	}

	/**
	 * Casts without a check, so the target must resolve to a TextView; String.valueOf turns a null
	 * text into the word null rather than throwing.
	 */
	private String text(String target) {
		return String.valueOf(((TextView) device.find(target)).getText());
	}

	/** Home, wallet, convert, its shake page, the shake button and its confirm. */
	private void openShake() {
		device.tap("activity_maintop_item_wallet");
		device.tap("activity_warehouse_fluxmove");
		// Checked midway, so a failure points at the wallet path rather than at the shake page.
		assertScreen(ActivityFluxConvert.class);
		device.tap("activity_fluxconvert_radiorock");
		device.tap("view_fluxconvertrock_begin");
		// The shake page is reached only after confirming the prompt that the begin button opens.
		device.tap("确定");
		assertScreen(ActivityFluxRock.class);
	}

	/** Where the wheel came to rest, in degrees clockwise (0 = as drawn). */
	private float wheelAngle() {
		// Reads the animation left on the wheel view, so the spin must already have been started
		// on this view.
		Animation spin = device.top().findViewById(R.id.activity_bigwheel_round).getAnimation();
		Transformation t = new Transformation();
		// Samples one millisecond past the end, so the transformation holds the final rotation
		// rather than a frame from mid-spin.
		spin.getTransformation(spin.getStartTime() + spin.getDuration() + 1, t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		// For a pure rotation the matrix holds the cosine in MSCALE_X and the sine in MSKEW_Y, so
		// atan2 recovers the angle in (-180, 180]; sine 0 with cosine -1 gives 180.
		double deg = Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
		// Adding 360 and taking the remainder moves negative angles into 0 to 359, so -90 becomes
		// 270; rounding drops floating error carried by the matrix.
		return (float) Math.round((deg + 360) % 360);
	}

	// ---- shaking for data

	@Test
	public void aWinningShakeAddsTheDataAndSeeTheDataShowsIt() {
		signIn();
		openShake();
		// Taken after sign-in and after opening the page, so the difference checked below counts
		// only this shake.
		int before = me().coins;
		server.state().nextShakeWins = true;
		device.shake();

		// The newest package is taken as the prize, so the server must append the win at the end
		// of the subscriber's list.
		Pkg won = me().packages.get(me().packages.size() - 1);
		assertEquals("亲.您人品爆发啦，获得" + (int) won.total + "M流量!", text("dialog_twobutton_content"));
		// With costflow left as set up, a winning shake costs 10 coins; the next test raises the
		// price through settings.costflow.
		assertEquals(before - 10, me().coins);
		device.tap("流量查看");
		assertScreen(ActivityPackageDetails.class);
		ViewGroup packages = device.top().findViewById(R.id.activity_packagedetails_fluxpackage);
		// The prize is expected as the last row, matching its place at the end of the server's
		// list.
		View last = packages.getChildAt(packages.getChildCount() - 1);
		assertEquals(won.name, ((TextView) last.findViewById(R.id.item_packagedetails_title)).getText());
	}

	@Test
	public void aMissCostsTheServersPriceAndAgainShakesOnceMore() {
		// Set before sign-in, ahead of any request that could read the price.
		server.state().settings.costflow = 20;
		signIn();
		openShake();
		server.state().nextShakeWins = false;
		device.shake();
		assertEquals("未中奖", text("dialog_onebutton_title"));
		int coins = me().coins;
		device.shake();
		assertEquals("no second request while the dialog is up", coins, me().coins);

		// Dismissing with the retry button lets the page take shakes again; the win is queued only
		// after that.
		device.tap("再来一次");
		server.state().nextShakeWins = true;
		device.shake();
		assertEquals("成功获得流量", text("dialog_twobutton_title"));
		device.tap("再来一次");
		device.back();
		assertScreen(ActivityFluxConvert.class);
		// The zero tolerance demands an exact match between the convert screen's coin figure and
		// the server balance after both paid shakes.
		assertEquals(me().coins, Double.parseDouble(text("activity_fluxconvert_fluxcornleft")), 0);
	}

	@Test
	public void tooFewCoinsOpenTheNotFullDialogWithoutAskingTheServer() {
		// Set before sign-in, so the app loads a balance below the shake price.
		me().coins = 3;
		signIn();
		openShake();
		device.shake();

		assertTrue(device.dialog() instanceof DialogFluxNotFull);
		// Passing the text as the message shows the whole dialog text if the prefix check fails.
		assertTrue(text("dialog_fluxnotfull_content"), text("dialog_fluxnotfull_content").startsWith("亲.您仅剩余8"));
		// The expected 8 is 5 above the 3 set here, the same rise the next test expects from 20 to
		// 25, so no shake cost was taken.
		assertEquals(8, me().coins);
		device.tap("去赚钱");
		assertScreen(ActivityFluxEarn.class);
	}

	@Test
	public void theServerRefusingForTooFewCoinsOpensTheNotFullDialogToo() {
		// Only the server's price is raised, so the app sends the shake and the refusal comes back
		// from the server, unlike the previous test.
		server.state().settings.costflow = 40;
		me().coins = 20;
		signIn();
		openShake();
		device.shake();

		assertTrue(device.dialog() instanceof DialogFluxNotFull);
		assertEquals(25, me().coins);
	}

	// ---- the big wheel

	@Test
	public void aSpinStopsAtTheAmountWonAndTheBalanceGrows() {
		signIn();
		device.tap("activity_maintop_bigwheel");
		assertScreen(ActivityBigWheel.class);
		// One chance is shown before the spin.
		assertEquals("1", text("activity_bigwheel_time"));
		// Queued before the start tap, so the server's reply to that request carries a 20-coin
		// prize.
		server.state().nextWheelPrize = 20;
		device.tap("activity_bigwheel_getredpackge");
		// Waits out the spin, so the result dialog is up and the animation has finished before
		// wheelAngle reads it.
		device.waitSeconds(5);

		assertEquals("恭喜中奖\n获得20个流量币", text("dialog_bigwhell_title"));
		// A 20-coin prize leaves the wheel 180 degrees from its drawn position.
		assertEquals(180, wheelAngle(), 0);
		assertEquals(View.GONE, device.top().findViewById(R.id.activity_bigwheel_time).getVisibility());
		// The 260 coins shown after sign-in plus the 20 won.
		assertEquals(280, me().coins);
		device.tap("dialog_bigwhell_close");
		device.back();
		assertScreen(ActivityMain.class);
		// Back on home, the coin tile shows the new balance, so the wheel's result reaches the
		// home screen.
		assertEquals("280.0个", text("activity_maintop_item_fluxcorn"));
	}

	@Test
	public void withNoChanceLeftSharingEarnsOneOncePerChannelADay() {
		// The share outcome is set to DONE before any share sheet opens.
		ShareApps.setNext(ShareApps.Outcome.DONE);
		signIn();
		device.tap("activity_maintop_bigwheel");
		server.state().nextWheelPrize = 0;
		// A prize of 0 still uses up the only chance.
		device.tap("activity_bigwheel_getredpackge").waitSeconds(5);
		assertEquals("感谢参与\n再接再厉", text("dialog_bigwhell_title"));
		device.tap("dialog_bigwhell_close");
		// With no chance left, the start button now switches to the panel for getting one instead
		// of spinning.
		device.tap("activity_bigwheel_getredpackge");
		assertEquals("获取机会", text("activity_bigwheel_toogle"));
		assertEquals(View.VISIBLE, device.find("activity_bigwheel_nochance").getVisibility());

		// Sharing to one channel adds one chance on the server and records the share locally,
		// checked below through DataHelperSharedinfo.
		device.tap("activity_bigwheel_getredpackge").tap("微信好友");
		assertEquals("分 享 成 功", text("dialog_twobutton_title"));
		assertEquals("1", ((TextView) device.top().findViewById(R.id.activity_bigwheel_time)).getText());
		assertEquals(1, me().chances.size());
		assertTrue(DataHelperSharedinfo.isShared(2, PHONE));

		// The dialog's button leads back to the wheel, where the new chance is spent.
		device.tap("抢红包");
		assertScreen(ActivityBigWheel.class);
		device.tap("activity_bigwheel_getredpackge").waitSeconds(5);
		device.tap("dialog_bigwhell_close");
		// The first tap opens the no-chance panel again and the second its share option; sharing
		// to the same channel a second time earns nothing.
		device.tap("activity_bigwheel_getredpackge").tap("activity_bigwheel_getredpackge").tap("微信好友");
		assertTrue(text("dialog_onebutton_content").startsWith("感谢您参与流量多分享活动，您还可以通过其他渠道分享"));
		assertEquals(0, me().chances.size());
	}

	@Test
	public void theSharedButtonSharesTheLinkOnlyWhileThePoolHasCoins() {
		signIn();
		device.tap("activity_maintop_bigwheel");
		device.tap("activity_bigwheel_shared");
		assertEquals("赶快让好友也来抢流量币吧！", text("dialog_shared_title"));
		device.tap("dialog_shared_cancle");

		// Emptying the pool after the first dialog makes the same button show a toast and open no
		// dialog.
		server.state().campaign.pool = 0;
		device.tap("activity_bigwheel_shared");
		assertNull(device.dialog());
		assertEquals("流量币已被抢光了", Device.toastText());
	}

	@Test
	public void theRulesPanelOpensAndCloses() {
		signIn();
		device.tap("activity_maintop_bigwheel");
		// The rules panel starts invisible.
		assertEquals(View.INVISIBLE, device.top().findViewById(R.id.activity_bigwheel_rull).getVisibility());
		// Two seconds lets the slide animation finish before any positions are read.
		device.tap("activity_bigwheel_toogle").waitSeconds(2);
		View rules = device.find("activity_bigwheel_rull");
		assertEquals(server.state().campaign.rules, text("activity_bigwheel_rull"));
		// Opened, the rules sit at their laid-out place and the wheel layout is pushed up by
		// exactly the panel's height; the half-pixel tolerance absorbs float rounding.
		assertEquals(0, rules.getTranslationY(), 0.5);
		assertEquals(-rules.getHeight(), device.find("activity_bigwheel_bigwheellay").getTranslationY(), 0.5);

		device.tap("activity_bigwheel_toogle").waitSeconds(2);
		// Closing hides the panel again and returns the wheel layout to its place.
		assertEquals(View.INVISIBLE, device.top().findViewById(R.id.activity_bigwheel_rull).getVisibility());
		assertEquals(0, device.find("activity_bigwheel_bigwheellay").getTranslationY(), 0.5);
	}
}
