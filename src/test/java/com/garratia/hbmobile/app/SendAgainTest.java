/*
 * Walks to the spending tab of the coin log and resends the open group packet on one more channel.
 * It checks the screen's channel checkboxes against the dash-joined channel codes the server
 * stores for that packet, which channels() reads by packet id. A successful QQ share turns "1-2"
 * into "1-2-4", and the log row then shows the same string. A failed share changes nothing, and an
 * expired row does not open the resend screen.
 */
package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.widget.CheckBox;
import android.widget.TextView;

import com.garratia.hbmobile.app.activity.ActivityFluxDetailed;
import com.garratia.hbmobile.app.activity.ActivitySendAgain;
import com.garratia.hbmobile.app.adapter.AdapterFluxCornOut;
import com.garratia.hbmobile.app.bean.BeanFluxcornInfo;

import standin.device.Device;
import standin.device.ShareApps;
import standin.server.State.LogEntry;

public class SendAgainTest extends AppTestBase {

	/** The seeded subscriber's log, spending tab: its open group packet heads it. */
	private void openSpendingLog() {
		// The taps must come in this order, since each one opens the screen that holds the next
		// id: home, wallet, log, spending tab.
		signIn();
		device.tap("activity_maintop_item_wallet");
		device.tap("activity_warehouse_fluxconvert");
		device.tap("activity_details_out");
	}

	/** The channels the server holds for the open packet. */
	private String channels() {
		// Entries without a packet are skipped by the null check; with no matching group id the
		// method returns null, which fails the equality checks that use it.
		for (LogEntry l : server.state().subscriber("13907100001").logs)
			if (l.packet != null && l.packet.gid.equals("1501010000000001234"))
				return l.packet.shareType;
		return null;
	}

	@Test
	public void anOpenPacketIsSharedOnAnotherChannelAndTheLogKeepsIt() {
		openSpendingLog();
		device.tap("再发一次");
		assertScreen(ActivitySendAgain.class);
		assertEquals("3个", ((TextView) device.find("activity_sendagain_left")).getText().toString());
		assertTrue(((CheckBox) device.find("activity_sendagain_sina")).isChecked());

		device.tap("activity_sendagain_sendagain");
		device.tap("QQ好友");
		assertTrue(((CheckBox) device.find("activity_sendagain_qq")).isChecked());
		// Before the share the server holds "1-2", as the failure test shows; the QQ share appends
		// code 4.
		String channels = channels();
		assertEquals("1-2-4", channels);

		device.back();
		assertScreen(ActivityFluxDetailed.class);
		AdapterFluxCornOut out = (AdapterFluxCornOut) ((android.widget.ListView) device.find("view_fluxcornout_listview"))
				.getAdapter();
		String kept = null;
		// The row whose key is 1 is taken as the open packet's row; if none matches, kept stays
		// null and the assertion fails.
		for (int i = 0; i < out.getCount(); i++)
			if (((BeanFluxcornInfo) out.getItem(i)).getKey() == 1)
				kept = ((BeanFluxcornInfo) out.getItem(i)).getFlowShareVO().getShareType();
		assertEquals(channels, kept);
	}

	@Test
	public void aShareTheOtherAppFailsTicksNothing() {
		openSpendingLog();
		device.tap("再发一次");
		// The next share reports failure, so the toast appears, QQ stays unticked and the server
		// keeps "1-2".
		ShareApps.setNext(ShareApps.Outcome.FAIL);
		device.tap("activity_sendagain_sendagain");
		device.tap("QQ好友");
		assertEquals("分享失败", Device.toastText());
		assertFalse(((CheckBox) device.find("activity_sendagain_qq")).isChecked());
		assertEquals("1-2", channels());
	}

	@Test
	public void aPacketNoLongerOpenCannotBeSentAgain() {
		openSpendingLog();
		// The expired label leaves the user on the log screen instead of opening the resend
		// screen.
		device.tap("已过期");
		assertScreen(ActivityFluxDetailed.class);
	}
}
