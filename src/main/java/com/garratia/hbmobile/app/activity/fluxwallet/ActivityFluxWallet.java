/*
 * Shows the user's remaining and today's flow-coin balances and links to the related wallet pages.
 * onCreate binds the views and then requests the store info. That response updates the balances in
 * AppConfig and redraws them through showCorn. If a flows activity name is saved in preferences,
 * the store response also chains a getFlows request, and a winning result adds its coins to the
 * same AppConfig totals. onResume redraws from those shared static totals, and onDestroy cancels
 * both pending requests by tag.
 */
package com.garratia.hbmobile.app.activity.fluxwallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.appdown.ActivityFluxEarn2;
import com.garratia.hbmobile.app.activity.main.ActivityBase;
import com.garratia.hbmobile.app.activity.webload.ActivityWebLoad;
import com.garratia.hbmobile.app.helper.AnimationFactory;
import com.garratia.hbmobile.app.helper.ToastManager;
import com.garratia.hbmobile.app.entity.EntityGetFlowsInfo;
import com.garratia.hbmobile.app.entity.EntityGetStoreInfo;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.config.PreferenceKeys;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.http.RequestManager;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.LogUtil;
import com.xxs.sdk.util.NumberUtil;
import com.xxs.sdk.util.PreferenceUtil;

/*
 * 流量钱包
 */
public class ActivityFluxWallet extends ActivityBase {

    private static String logTag = ActivityFluxWallet.class.getName();
    private TitleBar titleBar;
    TextView cornGainView;// 流量币获得
    private TextView cornLeftView;// 剩余流量币
    TextView cornTodayView;// 今日获得流量币

    private TextView cornLeftUnitView;// 剩余流量币单位
    private TextView cornTodayUnitView;// 今日获得流量币单位
    private TextView cornLeftTimeView;// 查看有效期

    private LinearLayout dutyLayout;
    private LinearLayout dumpLayout;// 流量充值
    private LinearLayout moveLayout;
    private LinearLayout convertLayout;

    /**
     * Both request tags start with the class name, so the callbacks below can tell the two
     * responses apart and onDestroy can cancel each one separately.
     */
    private String storeInfoTag = logTag + "getstoreinfo";
    private String flowsTag = logTag + "getflows";
    /**
     * Filled from the "corn" extra in readIntentExtras; when it is non-empty, playGainAnimation
     * shows it as "+N" with a pulse.
     */
    String cornGained;// 通知中获得的流量币

    /**
     * Values above 10000 are divided by 10000 and given the combined unit_wan + unit_ge label;
     * anything else keeps the plain unit_ge label. For example, left = 25000 is shown as 2.5 with
     * the combined unit, while left = 10000 fails the strict > test and is shown as 10000. Both
     * values are rounded through NumberUtil.round(…, 2).
     */
    private void showCorn(double left, double today) {
        if (left > 10000) {
            cornLeftView.setText(NumberUtil.round((left / 10000), 2) + "");
            cornLeftUnitView.setText(this.getString(R.string.unit_wan) + this.getString(R.string.unit_ge));
        } else {
            cornLeftView.setText(NumberUtil.round((left), 2) + "");
            cornLeftUnitView.setText(this.getString(R.string.unit_ge));
        }

        if (today > 10000) {
            cornTodayView.setText(NumberUtil.round((today / 10000), 2) + "");
            cornTodayUnitView.setText(this.getString(R.string.unit_wan) + this.getString(R.string.unit_ge));
        } else {
            cornTodayView.setText(NumberUtil.round((today), 2) + "");
            cornTodayUnitView.setText(this.getString(R.string.unit_ge));
        }
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout. It
     * also starts the gain animation, so cornGained has to be set before this runs for the "+N" to
     * appear.
     */
    private void checkPageSafety() {
        titleBar = (TitleBar) findViewById(R.id.mytitlebar);
        titleBar.setTitleBackGround(AppConfig.titleBackground);
        dutyLayout = (LinearLayout) findViewById(R.id.activity_warehouse_fluxduty);
        dumpLayout = (LinearLayout) findViewById(R.id.activity_warehouse_fluxdump);
        moveLayout = (LinearLayout) findViewById(R.id.activity_warehouse_fluxmove);
        convertLayout = (LinearLayout) findViewById(R.id.activity_warehouse_fluxconvert);
        cornLeftView = (TextView) findViewById(R.id.activity_warehouse_fluxcornleft);
        cornTodayView = (TextView) findViewById(R.id.activity_warehouse_fluxcorntoday);
        cornLeftTimeView = (TextView) findViewById(R.id.activity_warehouse_fluxcorn_lefttime);
        cornLeftUnitView = (TextView) findViewById(R.id.activity_warehouse_fluxcornleft_unit);
        cornTodayUnitView = (TextView) findViewById(R.id.activity_warehouse_fluxcorntoday_unit);// 今日获得流量币单位
        cornGainView = (TextView) findViewById(R.id.activity_warehouse_fluxcorntoday_corn);// 流量币获得

        titleBar.setleftClickListener(this);
        titleBar.setRightClickListener(this);

        dutyLayout.setOnClickListener(this);
        dumpLayout.setOnClickListener(this);
        cornLeftTimeView.setOnClickListener(this);
        moveLayout.setOnClickListener(this);
        convertLayout.setOnClickListener(this);

        // 流量币获取动画
        playGainAnimation();
    }

    // 流量币获取动画
    private void playGainAnimation() {
        // The second scale reverses the first (1.2 back to 0.5), and both pivot on the view's
        // centre (RELATIVE_TO_SELF 0.5), so the text grows and then shrinks in place.
        ScaleAnimation scaleAnimation1 = AnimationFactory.getInstance().createScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, 1000L, 0L,
                null, true, 0, 1);
        ScaleAnimation scaleAnimation2 = AnimationFactory.getInstance().createScaleAnimation(1.2f, 0.5f, 1.2f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, 1000L, 1000L,
                null, true, 0, 1);
        // Passing true makes the set share one interpolator across both scales.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation1);
        animationSet.addAnimation(scaleAnimation2);

        // The gain view is made visible every time, but it gets text and animation only when
        // cornGained is non-empty.
        cornGainView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(cornGained)) {
            cornGainView.setText("+" + cornGained);
            cornGainView.startAnimation(animationSet);
        }

        animationSet.setAnimationListener(new GainAnimationListener(this));
    }

    /*
     * 请求仓库详情
     */
    private void requestStoreInfo() {
        // The response comes back through onRequestSucceeded under storeInfoTag, and that branch
        // may chain the flows request.
        HttpRequestManager.getInstance().getStoreInfo(sessionId, storeInfoTag, true, this);
    }

    @Override
    public void onRequestFailed(String tag, int requestCode, Exception error) {
        // A failure only hides the progress bar and toasts the exception message; no flows request
        // is chained after a failed store request.
        super.onRequestFailed(tag, requestCode, error);
        titleBar.setProgressVisibale(false);
        ToastManager.getInstance().showToast(error.getMessage(), R.drawable.icon_error);
    }

    @Override
    public void onRequestSucceeded(String tag, String result) {
        super.onRequestSucceeded(tag, result);
        JSONObject jsonObject = JSONObject.parseObject(result);
        // Code 342 goes to onLoginOverdue and 343 to onOtherLoginCallback. Either one returns only
        // when a loginListener is registered; otherwise handling falls through to the tag dispatch
        // below.
        if (jsonObject.getIntValue("code") == 342) {
            if (null != AppConfig.loginListener) {
                AppConfig.loginListener.onLoginOverdue(jsonObject.getString("info"));
                return;
            }
        } else if (jsonObject.getIntValue("code") == 343) {
            if (null != AppConfig.loginListener) {
                AppConfig.loginListener.onOtherLoginCallback(jsonObject.getString("info"));
                return;
            }
        }

        if (storeInfoTag.equals(tag)) {
            EntityGetStoreInfo info = EntityGetStoreInfo.paramsJson(result);
            if (info != null) {
                if (info.getCode() == 200) {
                    // The totals are kept in static AppConfig fields, not in this activity. That
                    // lets onResume and the flows branch below work from the same numbers.
                    AppConfig.leftCorn = Double.valueOf(info.getStorerealcapccity());
                    AppConfig.todayCorn = Double.valueOf(info.getTodayFlow());

                    LogUtil.log("流量钱包_http", "leftcorn:" + AppConfig.leftCorn);
                    showCorn(AppConfig.leftCorn, AppConfig.todayCorn);

                } else {
                    ToastManager.getInstance().showToast(info.getInfo());
                }

                // An empty saved name ends the sequence here and hides the progress bar. A
                // non-empty name starts the second request, which leaves the bar to the flows
                // callbacks.
                String activityname = (String) PreferenceUtil.get(PreferenceKeys.Keys.PREFERENCE_NAME, PreferenceKeys.Keys.FLOWS_ACTIVITY_NAME, "");
                if (!TextUtils.isEmpty(activityname)) {
                    HttpRequestManager.getInstance().getFlows(sessionId, flowsTag, true, this, activityname);
                } else {
                    titleBar.setProgressVisibale(false);
                }

            } else {
                titleBar.setProgressVisibale(false);
                ToastManager.getInstance().showToast(getString(R.string.loadingfasle));
            }
        } else if (flowsTag.equals(tag)) {
            titleBar.setProgressVisibale(false);

            // The saved name is cleared as soon as any flows response arrives, before parsing. A
            // later store response therefore chains no further flows request until something saves
            // a name again.
            PreferenceUtil.put(PreferenceKeys.Keys.PREFERENCE_NAME, PreferenceKeys.Keys.FLOWS_ACTIVITY_NAME, "");

            EntityGetFlowsInfo info = EntityGetFlowsInfo.paramsJson(result);

            // A null result or a non-200 code produces no toast and no balance change.
            if (info != null && info.getCode() == 200) {
                if ("1".equals(info.getIsgetHb())) {
                    ToastManager.getInstance().showToast("恭喜获得" + Integer.valueOf(info.getWinflow()) + "个流量币", R.drawable.icon_ensure_big);

                    // The won amount is added to both totals and then redrawn. For example, left
                    // 9800 plus a winflow of 300 gives 10100, which showCorn displays as 1.01 with
                    // the combined unit.
                    AppConfig.leftCorn += Integer.valueOf(info.getWinflow());
                    AppConfig.todayCorn += Integer.valueOf(info.getWinflow());
                    LogUtil.log("流量钱包" + "-http2", "leftcorn:" + AppConfig.leftCorn);
                    showCorn(AppConfig.leftCorn, AppConfig.todayCorn);
                } else {
                    ToastManager.getInstance().showToast("很遗憾，这次没有中奖，再接再厉！！", R.drawable.icon_error);
                }
            }
        }
    }

    @Override
    public void onRequestStart(String tag) {
        super.onRequestStart(tag);
        // The store request shows the bar at 50 and the chained flows request at 90, so the bar
        // advances across the two steps.
        if (storeInfoTag.equals(tag)) {
            titleBar.setProgressVisibale(true);
            titleBar.setProgress(50);
        } else if (flowsTag.equals(tag)) {
            titleBar.setProgressVisibale(true);
            titleBar.setProgress(90);
        }
    }

    @Override
    public void onRequestEnd(String tag) {
        super.onRequestEnd(tag);
        // Hides the bar whichever tag ended.
        titleBar.setProgressVisibale(false);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The coin extras are read only when the intent carries a "notifyType" key.
            if (bundle.containsKey("notifyType")) {// 点击通知栏获得流量币
                cornGained = bundle.getString("corn");
                // Case 8 toasts only when cornGained is non-empty; case 9 and the default case
                // toast in every case, with whatever cornGained holds.
                switch (bundle.getInt("notifyType")) {
                    case 8:
                        if (!TextUtils.isEmpty(cornGained)) {
                            ToastManager.getInstance().showToast("恭喜获得" + cornGained + "个流量币", R.drawable.icon_get_bigwheel);
                        }
                        break;
                    case 9:
                        ToastManager.getInstance().showToast("声波求流量+" + cornGained + "个流量币", R.drawable.icon_get_bigwheel);
                        break;
                    default:
                        ToastManager.getInstance().showToast("恭喜获得" + cornGained + "个流量币", R.drawable.icon_get_bigwheel);
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Rapid repeated taps return early, so one tap cannot open the same page twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.title_left_btn:
                this.finish();
                break;
            case R.id.title_right_btn:
                intent = new Intent(ActivityFluxWallet.this, ActivityWebLoad.class);
                intent.putExtra("sid", sessionId);
                intent.putExtra("phonenumber", phoneNumber);
                intent.putExtra("type", "flowStore");
                intent.putExtra("title", getString(R.string.string_flux_wallet));
                startActivity(intent);

                break;
            case R.id.activity_warehouse_fluxduty:
                intent = new Intent(ActivityFluxWallet.this, ActivityFluxEarn2.class);
                intent.putExtra("sid", sessionId);
                intent.putExtra("phonenumber", phoneNumber);
                startActivity(intent);

                break;
            // Unlike the other pages, the recharge page is started without the sid and phone
            // number extras.
            case R.id.activity_warehouse_fluxdump:
                // 流量充值
                intent = new Intent(ActivityFluxWallet.this, ActivityWebLoad.class);
                intent.putExtra("title", getString(R.string.string_flux_recharge));
                intent.putExtra("type", "fluxrecharge");
                startActivity(intent);
                break;
            case R.id.activity_warehouse_fluxmove:
                intent = new Intent(ActivityFluxWallet.this, ActivityFluxConvert.class);
                intent.putExtra("sid", sessionId);
                intent.putExtra("phonenumber", phoneNumber);
                startActivity(intent);

                break;
            case R.id.activity_warehouse_fluxconvert:
                intent = new Intent(ActivityFluxWallet.this, ActivityFluxDetailed.class);
                intent.putExtra("sid", sessionId);
                intent.putExtra("phonenumber", phoneNumber);
                startActivity(intent);

                break;
            case R.id.activity_warehouse_fluxcorn_lefttime:// 查看有效期
                intent = new Intent(ActivityFluxWallet.this, ActivityFluxCornTime.class);
                intent.putExtra("sid", sessionId);
                intent.putExtra("phonenumber", phoneNumber);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fluxwallet);
        // The store request is sent only after checkPageSafety, because its callbacks use titleBar
        // and the coin views.
        checkPageSafety();
        requestStoreInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both tags keeps late responses from reaching this finished activity.
        RequestManager.getInstance().cancel(storeInfoTag);
        RequestManager.getInstance().cancel(flowsTag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log("流量钱包-onresume", "leftcorn:" + AppConfig.leftCorn);
        // Redraws from the shared AppConfig totals, so balances changed on other pages show on
        // return. Before the first store response arrives, it shows whatever AppConfig already
        // holds.
        showCorn(AppConfig.leftCorn, AppConfig.todayCorn);
    }

}
