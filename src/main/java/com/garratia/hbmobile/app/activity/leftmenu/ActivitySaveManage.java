/*
 * Shows whether a payment password and a gesture password are stored for the current phoneNumber,
 * and links to the screens that set them. onCreate binds the views and click listeners once.
 * onResume calls updateStatus every time the screen comes back, so changes made in
 * ActivityPaypassSet or ActivityGustLockManage appear on return. updateStatus reads both passwords
 * from LockSettings, treats a non-empty value as set, and recolours the title bar, status box and
 * tint for one of four combinations.
 */
package com.garratia.hbmobile.app.activity.leftmenu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.activity.savemanage.ActivityGustLockManage;
import com.garratia.hbmobile.app.activity.savemanage.ActivityPaypassSet;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.data.LockSettings;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.util.ClickUtil;

public class ActivitySaveManage extends ActivityBase {

    /** -----------UI-------------------------------------- **/

    private TitleBar titleBar;
    // 安全状态说明框
    private LinearLayout typeLayout;
    /**
     * Icon and message of the status box; updateStatus replaces both on each resume.
     */
    private ImageView typeImageView;
    private TextView typeMessageView;

    // 支付密码设置
    private RelativeLayout paySetLayout;
    private TextView payTitleView;
    /**
     * Shows the pay_over drawable when a payment password exists, and pay_warning otherwise.
     */
    private ImageView payImageView;

    // 手势密码设置
    private ImageView gestureImageView;
    /**
     * The gesture row opens ActivityGustLockManage through onClick.
     */
    private RelativeLayout guestSetLayout;

    /**
     * Binds the views, applies AppConfig.themeColor to the title bar, and sends clicks on the back
     * button and both rows to onClick. updateStatus later replaces that title colour on resume.
     */
    private void checkPageSafety() {

        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        titleBar.setTitleBackGround(AppConfig.themeColor);

        typeLayout = (LinearLayout) findViewById(R.id.activity_savemanage_typelay);
        typeImageView = (ImageView) findViewById(R.id.activity_savemanage_typeiamge);
        typeMessageView = (TextView) findViewById(R.id.activity_savemanage_typemesage);

        payTitleView = (TextView) findViewById(R.id.activity_savemanage_payset_title);
        payImageView = (ImageView) findViewById(R.id.activity_savemanage_payset_image);

        gestureImageView = (ImageView) findViewById(R.id.activity_savemanage_guestset_image);

        paySetLayout = (RelativeLayout) findViewById(R.id.activity_savemanage_payset);
        guestSetLayout = (RelativeLayout) findViewById(R.id.activity_savemanage_guestset);

        titleBar.setleftClickListener(this);
        paySetLayout.setOnClickListener(this);
        guestSetLayout.setOnClickListener(this);
    }

    /** -----------logic-------------------------------------- **/
    private void updateStatus() {
        // Both flags start false and become true only when LockSettings returns a non-empty
        // password for phoneNumber.
        boolean isOkWithPaySet = false;
        boolean isOkWithGuestPwdSet = false;

        if (!TextUtils.isEmpty(LockSettings.getGesturePassword(phoneNumber))) {
            isOkWithGuestPwdSet = true;
        }
        if (!TextUtils.isEmpty(LockSettings.getPayPassword(phoneNumber))) {
            isOkWithPaySet = true;
        }

        if (isOkWithGuestPwdSet) {
            gestureImageView.setImageResource(R.drawable.savemanage_gesture_over);
        } else {
            gestureImageView.setImageResource(R.drawable.savemanage_gesture_warning);
        }

        if (isOkWithPaySet) {
            payImageView.setImageResource(R.drawable.savemanage_pay_over);
        } else {
            payImageView.setImageResource(R.drawable.savemanage_pay_warning);
        }
        // Only when both passwords are set does the screen use themecolor with the good message.
        // The other three cases all use themecolor3 and the warning icon, and differ only in
        // message and pay title. The pay title is paytitle2 whenever a payment password exists.
        if (isOkWithPaySet && isOkWithGuestPwdSet) {
            // 全部已设置
            titleBar.setTitleBackGround(getResources().getColor(R.color.themecolor));
            typeImageView.setImageResource(R.drawable.savemanage_over);
            typeLayout.setBackgroundResource(R.color.themecolor);
            typeMessageView.setText(getString(R.string.string_savetype_good));
            payTitleView.setText(getString(R.string.string_savemanage_paytitle2));
            setThemeAndTint(R.color.themecolor, true);
            tintManager.setTintColor(this, R.color.themecolor);

        } else if (!isOkWithPaySet && isOkWithGuestPwdSet) {
            titleBar.setTitleBackGround(getResources().getColor(R.color.themecolor3));
            typeImageView.setImageResource(R.drawable.savemanage_warning);
            typeLayout.setBackgroundResource(R.color.themecolor3);
            typeMessageView.setText(getString(R.string.string_savetype_nosetpay));
            payTitleView.setText(getString(R.string.string_savemanage_paytitle));
            setThemeAndTint(R.color.themecolor3, true);
            tintManager.setTintColor(this, R.color.themecolor3);
        } else if (isOkWithPaySet && !isOkWithGuestPwdSet) {
            titleBar.setTitleBackGround(getResources().getColor(R.color.themecolor3));
            typeImageView.setImageResource(R.drawable.savemanage_warning);
            typeLayout.setBackgroundResource(R.color.themecolor3);
            typeMessageView.setText(getString(R.string.string_savetype_nosetgust));
            payTitleView.setText(getString(R.string.string_savemanage_paytitle2));
            setThemeAndTint(R.color.themecolor3, true);
            tintManager.setTintColor(this, R.color.themecolor3);
        } else if (!isOkWithPaySet && !isOkWithGuestPwdSet) {

            titleBar.setTitleBackGround(getResources().getColor(R.color.themecolor3));
            typeImageView.setImageResource(R.drawable.savemanage_warning);
            typeLayout.setBackgroundResource(R.color.themecolor3);
            typeMessageView.setText(getString(R.string.string_savetype_nosetall));
            payTitleView.setText(getString(R.string.string_savemanage_paytitle));
            setThemeAndTint(R.color.themecolor3, true);
            tintManager.setTintColor(this, R.color.themecolor3);
        }
    }

    /** -----------override-------------------------------------- **/

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (ClickUtil.isFastClick())
            return;
        // Fast repeat clicks are ignored. Both rows open their setup screens without asking for a
        // result, because onResume reads the stored state again on return.
        switch (view.getId()) {
        case R.id.title_left_btn:
            finish();
            break;
        case R.id.activity_savemanage_payset:
            startActivity(new Intent(this, ActivityPaypassSet.class));
            break;
        case R.id.activity_savemanage_guestset:
            startActivity(new Intent(this, ActivityGustLockManage.class));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savemanage);
        checkPageSafety();

    }

    /**
     * Refreshing here rather than in onCreate keeps the status current after the user returns from
     * either setup screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateStatus();
    }
}
