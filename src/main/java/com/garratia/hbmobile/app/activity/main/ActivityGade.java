/*
 * Runs a three-page swipeable guide: the three page layouts are inflated into a list that backs
 * the view pager, and each page's text and images enter through a chain of slide and fade
 * animations. Page one's chain starts in onCreate, while pages two and three start theirs the
 * first time they are selected, guarded by the page2Started and page3Started flags. A radio group
 * mirrors the pager in both directions: selecting a page clicks the matching radio button, and
 * checking a radio button moves the pager. The last page holds an agreement checkbox that enables
 * the begin button. Clicking begin with the box ticked flies the rocket image upward, and tapping
 * the agreement text opens a web page with title and type extras.
 */
package com.garratia.hbmobile.app.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.webload.ActivityWebLoad;
import com.garratia.hbmobile.app.adapter.ViewPagerAdapter;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.util.AnimationFactory;
import com.garratia.hbmobile.app.util.ToastManager;
import com.xxs.sdk.ui.viewpager.DirectionalViewPager;
import com.xxs.sdk.util.ClickUtil;

import java.util.ArrayList;

/**
 * 导航页
 */
public class ActivityGade extends ActivityBase implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Its page order follows the pagers list built in initPages, so indices 0, 1 and 2 are the
     * view_gade01, view_gade02 and view_gade03 layouts.
     */
    private DirectionalViewPager viewPager;
    /**
     * Child i must be the radio button for page i, because onPageSelected calls getChildAt(index)
     * and clicks the result. With fewer than three children, getChildAt returns null for the
     * missing page and that click fails.
     */
    private RadioGroup radioGroup;
    /**
     * Set on every selection of the third page (index 2). Once it is true, coming back to page one
     * re-shows that page's views and restarts its looping button animation.
     */
    private boolean pageTwoVisited;
    /**
     * Set when the user returns to page one after page three has been seen. From then on,
     * selecting page three makes all of its views visible before the one-time animation check.
     */
    private boolean returnedToFirst;
    private boolean page1Started;
    /**
     * Makes page two's entrance chain run only on its first selection. Later visits leave its
     * views as the chain left them.
     */
    private boolean page2Started;
    /**
     * The same one-time guard for page three. Its views are re-shown, but not re-animated, through
     * the returnedToFirst branch.
     */
    private boolean page3Started;

    // ----界面01控件
    TextView page1Title;
    TextView page1Message;
    ImageView page1CenterCloud;
    ImageView page1CenterImage;
    ImageView page1CenterImage01;
    ImageView page1CenterImage02;
    ImageView page1CenterImage03;
    ImageView page1ButtonImage;
    String extraText1;
    String extraText2;
    /**
     * Looping fade-plus-rise set for the page-one button image, kept in a field so onPageSelected
     * can restart it. It is built during onCreate, so it is non-null before any page change.
     */
    AnimationSet page1AnimSet;

    // ----界面02控件
    TextView page2Title;
    TextView page2Message;
    ImageView page2CenterStar;
    ImageView page2CenterImage;
    ImageView page2Arrow;
    ImageView page2Py;
    ImageView page2Redbao;
    ImageView page2Voice;
    ImageView page2ButtonImage;
    String extraText3;
    String extraText4;
    AnimationSet page2AnimSet;

    // ----界面03控件
    TextView page3Title;
    TextView page3Message;
    private TextView page3XieyiText;
    LinearLayout page3XieyiButton;
    ImageView page3CenterImage;
    ImageView page3CenterCloud;
    ImageView page3CenterRocket;
    /**
     * The single gate for starting: its state sets the begin button's enabled flag, and onClick
     * checks it again.
     */
    private CheckBox page3Checkbox;
    TextView page3BeginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared before the content view is set, so the flag is already false once this activity
        // is created, even if the user leaves without pressing begin.
        AppConfig.setFirstLaunch(false);
        setThemeAndTint(R.color.baise, true);
        setContentView(R.layout.activity_gade);
        // The order matters. initViewPager must assign viewPager before initPages sets its
        // adapter, and initPages must bind the page fields before startPage1Animations animates
        // page1Title.
        initViewPager();
        initPages();
        startPage1Animations();
    }

    // ----初始化ViewPager
    private void initViewPager() {
        viewPager = (DirectionalViewPager) findViewById(R.id.activity_gade_viewpager);
        viewPager.setOrientation(1);
        radioGroup = (RadioGroup) findViewById(R.id.activity_gade_radiogroup);
        // Both listeners point back at this activity, so the pager and the radio group drive each
        // other.
        viewPager.setOnPageChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
    }

    // ---初始化ViewPager界面内容
    private void initPages() {
        ArrayList<View> pagers = new ArrayList<View>();
        // Inflated without a parent view. The order of the add calls below fixes page indices 0, 1
        // and 2, which onPageSelected and the radio handler rely on.
        View view1 = LayoutInflater.from(this).inflate(R.layout.view_gade01,
                null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.view_gade02,
                null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.view_gade03,
                null);
        pagers.add(view1);
        pagers.add(view2);
        pagers.add(view3);
        // -----界面01上控件
        page1Title = (TextView) view1.findViewById(R.id.view_gade01_title);
        page1Message = (TextView) view1.findViewById(R.id.view_gade01_message);
        page1CenterCloud = (ImageView) view1
                .findViewById(R.id.view_gade01_center_cloud);
        page1CenterImage = (ImageView)view1.findViewById(R.id.view_gade01_center_image);
        page1CenterImage01 = (ImageView) view1
                .findViewById(R.id.view_gade01_center_image01);
        page1CenterImage02 = (ImageView) view1
                .findViewById(R.id.view_gade01_center_image02);
        page1CenterImage03 = (ImageView) view1
                .findViewById(R.id.view_gade01_center_image03);
        page1ButtonImage = (ImageView) view1
                .findViewById(R.id.view_gade01_button_image);
        // -----界面02上控件
        page2Title = (TextView) view2.findViewById(R.id.view_gade02_title);
        page2Message = (TextView) view2.findViewById(R.id.view_gade02_message);
        page2CenterStar = (ImageView) view2.findViewById(R.id.gade02_center_star);
        page2CenterImage = (ImageView) view2.findViewById(R.id.gade02_center_image);
        page2Arrow = (ImageView) view2.findViewById(R.id.gade02_jiantou);
        page2Py = (ImageView) view2.findViewById(R.id.gade02_py);
        page2Redbao = (ImageView) view2.findViewById(R.id.gade02_redbao);
        page2Voice = (ImageView) view2.findViewById(R.id.gade02_voice);
        page2ButtonImage = (ImageView) view2.findViewById(R.id.gade02_buttom_image);
        // -----界面03上控件
        page3Title = (TextView) view3.findViewById(R.id.view_gade03_title);
        page3Message = (TextView) view3.findViewById(R.id.view_gade03_message);
        page3XieyiText = (TextView) view3.findViewById(R.id.view_gade03_center_xieyi);
        page3XieyiButton = (LinearLayout)view3.findViewById(R.id.gade03_button_xieyi);
        page3CenterImage = (ImageView)view3.findViewById(R.id.gade03_center_image);
        page3CenterCloud = (ImageView) view3.findViewById(R.id.gade03_center_cloud);
        page3CenterRocket = (ImageView)view3.findViewById(R.id.gade03_center_rocket);
        page3Checkbox = (CheckBox) view3.findViewById(R.id.view_gade03_center_checkbox);
        // Listeners are wired while the page views are still detached. The checkbox routes to
        // onCheckedChanged(CompoundButton, boolean), and both page-three taps route to onClick.
        page3Checkbox.setOnCheckedChangeListener(this);
        page3BeginButton = (TextView) view3.findViewById(R.id.view_gade03_begin);
        page3XieyiText.setOnClickListener(this);
        page3BeginButton.setOnClickListener(this);
        ViewPagerAdapter adapter = new ViewPagerAdapter(pagers);
        viewPager.setAdapter(adapter);
    }

    // ----界面01动画
    private void startPage1Animations() {
        page1Started = true;
        // Title, message and cloud slide on the X pair from 1.0 of their own width to 0 over 500
        // ms. The four center images fade from 0 to 1, also over 500 ms.
        Animation titleAnimation = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, 500, 0,
                new DecelerateInterpolator(), true,
                0, Animation.RESTART);
        Animation messageAnimanion = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, 500, 0,
                new DecelerateInterpolator(), true,
                0, Animation.RESTART);
        Animation centerCloudAnimanion = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, 500, 0,
                new DecelerateInterpolator(), true,
                0, Animation.RESTART);
        Animation centerImageAnimanion = AnimationFactory.getInstance().createAlphaAnimation(
                0.0f, 1.0f, 500, 0, null, true,
                0, Animation.RESTART);
        Animation centerImageAnimanion01 = AnimationFactory.getInstance().createAlphaAnimation(
                0.0f, 1.0f, 500, 0, null, true,
                0, Animation.RESTART);
        Animation centerImageAnimanion02 = AnimationFactory.getInstance().createAlphaAnimation(
                0.0f, 1.0f, 500, 0, null, true,
                0, Animation.RESTART);
        Animation centerImageAnimanion03 = AnimationFactory.getInstance().createAlphaAnimation(
                0.0f, 1.0f, 500, 0, null, true,
                0, Animation.RESTART);
        // Both parts of the looping button effect last 1000 ms and pass Animation.INFINITE with
        // RESTART. The translate goes on the Y pair from 0 to -1.0 of the view's own height, so
        // each cycle rises one full height.
        AlphaAnimation alphaAnimation = AnimationFactory.getInstance().createAlphaAnimation(
                0.0f, 1.0f, 1000, 0, null, true,
                Animation.INFINITE, Animation.RESTART);
        TranslateAnimation translateAnimation = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, 1000, 0,
                new DecelerateInterpolator(), false,
                Animation.INFINITE, Animation.RESTART);
        // Passing true makes the two children share the set's interpolator. The set is stored here
        // rather than started, and onPageSelected restarts it on returns to page one.
        page1AnimSet = new AnimationSet(true);
        page1AnimSet.addAnimation(alphaAnimation);
        page1AnimSet.addAnimation(translateAnimation);
        // ----大标题
        page1Title.startAnimation(titleAnimation);
        titleAnimation.setAnimationListener(new Page1TitleListener(
                ActivityGade.this, messageAnimanion));
        // ----小标题
        messageAnimanion
                .setAnimationListener(new Page1ChainListener(
                        ActivityGade.this, centerCloudAnimanion,
                        centerImageAnimanion, centerImageAnimanion01,
                        centerImageAnimanion02, centerImageAnimanion03));
        // ----云
        centerCloudAnimanion.setAnimationListener(new Page1ImageListener(
                ActivityGade.this));
        // ----公园
        centerImageAnimanion
                .setAnimationListener(new Page1Image01Listener(
                        ActivityGade.this));
        // ----咪咪
        centerImageAnimanion01
                .setAnimationListener(new Page1Image02Listener(
                        ActivityGade.this));
        // ----飞机
        centerImageAnimanion02
                .setAnimationListener(new Page1Image03Listener(
                        ActivityGade.this));
        // ----按钮
        centerImageAnimanion03
                .setAnimationListener(new Page1ButtonListener(
                        ActivityGade.this));
    }

    // ----界面02动画
    private void startPage2Animations() {
        page2Started = true;
        // Same timing as page one: every slide and fade here takes 500 ms, and only the title
        // animation is started directly.
        Animation titleAnimation = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, 500, 0,
                new DecelerateInterpolator(), true,
                0, Animation.RESTART);
        Animation messageAnimanion = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, 500, 0,
                new DecelerateInterpolator(), true,
                0, Animation.RESTART);
        // Unlike the other slides, the star starts at -1.0 on the X pair, the opposite side from
        // the 1.0 used elsewhere.
        Animation starAnimation = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, 500, 0,
                new DecelerateInterpolator(), true,
                0, Animation.RESTART);
        Animation centerImageAnimanion = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, 500, 0,
                new DecelerateInterpolator(), true,
                0, Animation.RESTART);
        Animation centerCloudAnimanion = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, 500, 0,
                new DecelerateInterpolator(), true,
                0, Animation.RESTART);
        Animation centerImageAnimanion01 = AnimationFactory.getInstance().createAlphaAnimation(
                0.0f, 1.0f, 500, 0, null, true,
                0, Animation.RESTART);
        Animation centerImageAnimanion02 = AnimationFactory.getInstance().createAlphaAnimation(
                0.0f, 1.0f, 500, 0, null, true,
                0, Animation.RESTART);
        AlphaAnimation alphaAnimation = AnimationFactory.getInstance().createAlphaAnimation(
                0.0f, 1.0f, 1000, 0, null, true,
                Animation.INFINITE, Animation.RESTART);
        TranslateAnimation translateAnimation = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, 1000, 0,
                new DecelerateInterpolator(), false,
                Animation.INFINITE, Animation.RESTART);
        // Same 1000 ms infinite fade-plus-rise composition as page1AnimSet, kept here in
        // page2AnimSet.
        page2AnimSet = new AnimationSet(true);
        page2AnimSet.addAnimation(alphaAnimation);
        page2AnimSet.addAnimation(translateAnimation);
        // ----大标题
        page2Title.startAnimation(titleAnimation);
        titleAnimation.setAnimationListener(new Page2TitleListener(
                ActivityGade.this, messageAnimanion));
        // ----小标题
        messageAnimanion
                .setAnimationListener(new Page2ChainListener(
                        ActivityGade.this, centerImageAnimanion02,
                        centerImageAnimanion01, centerCloudAnimanion, centerImageAnimanion,
                        starAnimation));
        centerImageAnimanion02.setAnimationListener(new Page2StarListener(ActivityGade.this));
        centerImageAnimanion01.setAnimationListener(new Page2CenterListener(ActivityGade.this));
        centerCloudAnimanion.setAnimationListener(new Page2ArrowListener(ActivityGade.this));
        starAnimation.setAnimationListener(new Page2RedbaoListener(ActivityGade.this));
        centerImageAnimanion.setAnimationListener(new Page2VoiceListener(ActivityGade.this));
    }

    // ----界面03动画
    private void startPage3Animations() {
        page3Started = true;
        Animation titleAnimation = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, 500, 0,
                new DecelerateInterpolator(), true,
                0, Animation.RESTART);
        Animation messageAnimation = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, 500, 0,
                new DecelerateInterpolator(), true,
                0, Animation.RESTART);
        // The rocket rises on the Y pair from 1.0 of its own height to 0 over 1000 ms. It is not
        // given to the message listener but to the listener of centerCloudAnimation, one step
        // further down.
        Animation centerRocketAnimation = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, 1000, 0,
                new DecelerateInterpolator(), true,
                0, Animation.RESTART);
        Animation centerCloudAnimation = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, 500, 0,
                new DecelerateInterpolator(), true,
                0, Animation.RESTART);
        Animation buttonAnimation = AnimationFactory.getInstance().createTranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, 1000, 0,
                new DecelerateInterpolator(), true,
                0, Animation.RESTART);
        Animation centerImageAnimation = AnimationFactory.getInstance().createAlphaAnimation(
                0.0f, 1.0f, 1000, 0, null, true,
                0, Animation.RESTART);
        // This fade goes one level deeper still, to the rocket's listener. That makes four
        // listener hops from the title: to the message, to the center image, button and cloud, to
        // the rocket, and finally to this fade.
        AlphaAnimation buttonAlphaAnimation = AnimationFactory.getInstance().createAlphaAnimation(
                0.0f, 1.0f, 1000, 0, null, true,
                0, Animation.RESTART);
        page3Title.startAnimation(titleAnimation);
        titleAnimation.setAnimationListener(new Page3TitleListener(this, messageAnimation));
        messageAnimation.setAnimationListener(new Page3ChainListener(this, centerImageAnimation, buttonAnimation, centerCloudAnimation));
        centerImageAnimation.setAnimationListener(new Page3CloudListener(this));
        buttonAnimation.setAnimationListener(new Page3RocketListener(this));
        centerCloudAnimation.setAnimationListener(new Page3ButtonListener(this, centerRocketAnimation));
        centerRocketAnimation.setAnimationListener(new Page3BeginListener(this, buttonAlphaAnimation));
    }

    /**
     * Required by OnPageChangeListener; scroll state and scroll progress are not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // Clicking the radio button checks it. That fires the radio-group onCheckedChanged, which
        // asks the pager for the page it already shows, so the indicator follows swipes.
        radioGroup.getChildAt(index).performClick();
        switch (index) {
            // Until page three has been seen, this case does nothing and leaves page one's first
            // chain alone. Example: for pages 0→1→2→0, the visit to index 2 sets pageTwoVisited.
            // This branch then re-shows all eight page-one views, restarts page1AnimSet and sets
            // returnedToFirst.
            case 0:
                if (pageTwoVisited) {
                    page1Title.setVisibility(View.VISIBLE);
                    page1Message.setVisibility(View.VISIBLE);
                    page1CenterCloud.setVisibility(View.VISIBLE);
                    page1CenterImage.setVisibility(View.VISIBLE);
                    page1CenterImage01.setVisibility(View.VISIBLE);
                    page1CenterImage02.setVisibility(View.VISIBLE);
                    page1CenterImage03.setVisibility(View.VISIBLE);
                    page1ButtonImage.setVisibility(View.VISIBLE);
                    // Clearing first makes startAnimation replay the looping set from its
                    // beginning.
                    page1ButtonImage.clearAnimation();
                    page1ButtonImage.startAnimation(page1AnimSet);
                }
                if (pageTwoVisited) {
                    returnedToFirst = true;
                }
                break;
            case 1:
                if (!page2Started) {
                    startPage2Animations();
                }
                break;
            case 2:
                // This is true only after a 0→…→2→0 sequence. Earlier visits to page three depend
                // on the entrance chain; later ones find all seven views made visible here.
                if (returnedToFirst) {
                    page3Title.setVisibility(View.VISIBLE);
                    page3Message.setVisibility(View.VISIBLE);
                    page3CenterCloud.setVisibility(View.VISIBLE);
                    page3CenterImage.setVisibility(View.VISIBLE);
                    page3CenterRocket.setVisibility(View.VISIBLE);
                    page3XieyiButton.setVisibility(View.VISIBLE);
                    page3BeginButton.setVisibility(View.VISIBLE);
                }
                if (!page3Started) {
                    startPage3Animations();
                }
                // Set on every visit, after the page-three checks. It only changes what case 0
                // does on the next return to page one.
                pageTwoVisited = true;
                break;
        }
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton,
                                 boolean isCheck) {
        // The super call runs for every compound button. Only the agreement checkbox is handled
        // here, and it makes the begin button's enabled state equal its checked state.
        super.onCheckedChanged(compoundButton, isCheck);
        switch (compoundButton.getId()) {
            case R.id.view_gade03_center_checkbox:
                if (isCheck) {
                    page3BeginButton.setEnabled(true);
                } else {
                    page3BeginButton.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int index) {
        // Radio ids map to pager indices 0, 1 and 2, and any other group or id is ignored. Because
        // onPageSelected clicks these buttons, both a swipe and a tap leave the radio and the page
        // in step.
        switch (radioGroup.getId()) {
            case R.id.activity_gade_radiogroup:
                switch (index) {
                    case R.id.activity_gade_radio01:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.activity_gade_radio02:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.activity_gade_radio03:
                        viewPager.setCurrentItem(2);
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The super call handles the click first. When ClickUtil.isFastClick() returns true, the
        // tap is ignored here.
        if (!ClickUtil.isFastClick()) {
            switch (view.getId()) {
                case R.id.view_gade03_center_xieyi: // 协议
                    // Opens the web page with a display title and the type key "xieyi".
                    Intent xieyiIntent = new Intent(this, ActivityWebLoad.class);
                    xieyiIntent.putExtra("title", "用户协议");
                    xieyiIntent.putExtra("type", "xieyi");
                    startActivity(xieyiIntent);
                    break;
                case R.id.view_gade03_begin: // 开始
                    // The checked state is tested again here, so an unchecked tap shows the
                    // agreement toast instead of starting.
                    if (page3Checkbox.isChecked()) {
                        // The rocket moves on the Y pair from 0 to -1.0 of the parent's height in
                        // 1000 ms, one full parent height upward. What follows is left to
                        // BeginClickListener, which is given this activity.
                        Animation rocketAnimation = AnimationFactory.getInstance().createTranslateAnimation(
                                Animation.RELATIVE_TO_PARENT, 0.0f,
                                Animation.RELATIVE_TO_PARENT, 0.0f,
                                Animation.RELATIVE_TO_PARENT, 0.0f,
                                Animation.RELATIVE_TO_PARENT, -1.0f, 1000, 0,
                                null, true,
                                0, Animation.RESTART);
                        page3CenterRocket.startAnimation(rocketAnimation);
                        rocketAnimation
                                .setAnimationListener(new BeginClickListener(
                                        ActivityGade.this));
                    } else {
                        ToastManager.getInstance().showToast("请先同意用户许可协议！",
                                R.drawable.icon_error);
                    }
                    break;
                default:
                    break;
            }
        }

    }

}
