package com.garratia.hbmobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.widget.CheckBox;
import android.widget.TextView;

import com.garratia.hbmobile.app.activity.ActivityFluxDetailed;
import com.garratia.hbmobile.app.activity.ActivitySendAgain;
import com.garratia.hbmobile.app.adapter.AdapterFluxCornOut;
import com.garratia.hbmobile.app.bean.BeanFluxcornInfo;

import standin.server.State.LogEntry;

public class SendAgainTest extends AppTestBase {

	@Test
	public void anOpenPacketIsSharedOnAnotherChannelAndTheLogKeepsIt() {
		signIn();
		device.tap("activity_maintop_item_wallet");
		device.tap("activity_warehouse_fluxconvert");
		device.tap("activity_details_out");
		device.tap("再发一次");
		assertScreen(ActivitySendAgain.class);
		assertEquals("3个", ((TextView) device.find("activity_sendagain_left")).getText().toString());
		assertTrue(((CheckBox) device.find("activity_sendagain_sina")).isChecked());

		device.tap("activity_sendagain_sendagain");
		device.tap("QQ好友");
		assertTrue(((CheckBox) device.find("activity_sendagain_qq")).isChecked());
		String channels = null;
		for (LogEntry l : server.state().subscriber("13907100001").logs)
			if (l.packet != null && l.packet.gid.equals("1501010000000001234"))
				channels = l.packet.shareType;
		assertEquals("1-2-4", channels);

		device.back();
		assertScreen(ActivityFluxDetailed.class);
		AdapterFluxCornOut out = (AdapterFluxCornOut) ((android.widget.ListView) device.find("view_fluxcornout_listview"))
				.getAdapter();
		String kept = null;
		for (int i = 0; i < out.getCount(); i++)
			if (((BeanFluxcornInfo) out.getItem(i)).getKey() == 1)
				kept = ((BeanFluxcornInfo) out.getItem(i)).getFlowShareVO().getShareType();
		assertEquals(channels, kept);
	}
}
