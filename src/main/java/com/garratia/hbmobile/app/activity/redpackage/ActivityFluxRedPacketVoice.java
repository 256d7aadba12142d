/*
 * Acts as a hub for voice red packets, showing the send totals and opening either the voice send
 * screen or the voice receive screen. It passes all four counts on to the screen it opens and
 * takes the updated counts back in onActivityResult. It hands the counts back to its own caller
 * when the user leaves by the back key, a rightward fling or the left title button. The four count
 * fields are the only state it keeps, and they travel unchanged between the intent extras, the
 * child results and its own result.
 */
package com.garratia.hbmobile.app.activity.redpackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.activity.webload.ActivityWebLoad;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.DensityUtil;

public class ActivityFluxRedPacketVoice extends ActivityBase {
    private static String classTag = ActivityFluxRedPacketVoice.class.getName();
    private TitleBar titleBar;
    private TextView redPacketView;
    private TextView cornView;
    private LinearLayout sendLayout;
    private LinearLayout getLayout;
    /**
     * Four running totals read from the launching intent. onActivityResult replaces them and
     * returnResult passes them back out.
     */
    private int sendPackage;
    private int sendCorn;
    private int getCorn;
    private int getPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeAndTint(R.color.repacket_back, true);
        setContentView(R.layout.activity_fluxredpacket_voice);
        checkPageSafety();
    }

    @Override
    protected void readIntentExtras() {

        super.readIntentExtras();
        sendPackage = getIntent().getExtras().getInt("sendpackage");
        sendCorn = getIntent().getExtras().getInt("sendcorn");
        getPackage = getIntent().getExtras().getInt("getpackage");
        getCorn = getIntent().getExtras().getInt("getcorn");

    }

    /**
     * Looks up the views and fills the header from sendPackage and sendCorn, so those fields must
     * already hold their intent values when this runs.
     */
    private void checkPageSafety() {
        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        titleBar.setTitleBackGround(getResources().getColor(R.color.repacket_back));
        redPacketView = (TextView) findViewById(R.id.activity_fluxredpacket_voice_redpacket);
        cornView = (TextView) findViewById(R.id.activity_fluxredpacket_voice_corn);
        sendLayout = (LinearLayout) findViewById(R.id.activity_fluxredpacket_voice_send);
        getLayout = (LinearLayout) findViewById(R.id.activity_fluxredpacket_voice_get);
        showCounts(sendPackage, sendCorn);
        titleBar.setleftClickListener(this);
        titleBar.setRightClickListener(this);
        sendLayout.setOnClickListener(this);
        getLayout.setOnClickListener(this);
    }

    /**
     * The corn and packet views each get their count followed by the unit string; only send totals
     * are passed in from this class.
     */
    private void showCounts(int sendPackage2, int sendCorn2) {
        cornView.setText(sendCorn2 + getString(R.string.unit_ge));
        redPacketView.setText(sendPackage2 + getString(R.string.unit_ge));
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps that ClickUtil reports as a fast double click are dropped, so a double tap cannot
        // open two child screens.
        if (!ClickUtil.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.activity_fluxredpacket_voice_send:
                    // Both child screens are started with request code 0 and the full set of
                    // counts, so either one can return updated totals under the same keys.
                    startActivityForResult(new Intent(this, ActivityFluxVoiceSend.class)
                            .putExtra("sid", sessionId).putExtra("sendpackage", sendPackage)
                            .putExtra("sendcorn", sendCorn).putExtra("getcorn", getCorn)
                            .putExtra("getpackage", getPackage), 0);
                    break;
                case R.id.activity_fluxredpacket_voice_get:

                    startActivityForResult(new Intent(this, ActivityFluxVoiceGet.class)
                            .putExtra("sid", sessionId).putExtra("sendpackage", sendPackage)
                            .putExtra("sendcorn", sendCorn).putExtra("getcorn", getCorn)
                            .putExtra("getpackage", getPackage), 0);
                    break;
                case R.id.title_left_btn:

                    returnResult();

                    break;
                case R.id.title_right_btn:
                    // The right title button opens the flux red packet web page with the session
                    // id, the type key and a title.
                    startActivity(new Intent(this, ActivityWebLoad.class).putExtra("sid", sessionId)
                            .putExtra("type", "flowRedPackage").putExtra("title", getString(R.string.string_flux_redpacket)));
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            sendCorn = data.getExtras().getInt("sendcorn");
            sendPackage = data.getExtras().getInt("sendpackage");
            getCorn = data.getExtras().getInt("getcorn");
            getPackage = data.getExtras().getInt("getpackage");
            showCounts(sendPackage, sendCorn);

        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean can = true;
        if (e1 != null && e2 != null) {
            if (e2.getX() - e1.getX() > DensityUtil.dip2px(50.0F)) {
                returnResult();
                can = false;
            }
        }
        return can;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                returnResult();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Packs the four totals under the keys the caller's intent used and finishes with RESULT_OK.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("sendpackage", sendPackage);
        intent.putExtra("sendcorn", sendCorn);
        intent.putExtra("getcorn", getCorn);
        intent.putExtra("getpackage", getPackage);
        setResult(RESULT_OK, intent);
        finish();

    }
}
