/*
 * Shows a two-tab screen whose pages are a package fragment and an integral fragment, both given
 * the session id and phone number. A radio group and a view pager are kept in step: checking a
 * radio button switches the page without scrolling, and selecting a page clicks the radio button
 * at the same index. An indicator view is moved between the two halves of the screen by translate
 * animations whose x positions come from a centring offset worked out once at startup.
 */
package com.garratia.hbmobile.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.fragment.FragmentFluxaddIntegral;
import com.garratia.hbmobile.app.fragment.FragmentFluxaddPackge;
import com.garratia.hbmobile.app.manager.ManagerAnimation;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.garratia.hbmobile.app.view.TitleBar;
import com.xxs.sdk.adapter.AdapterFragmentPagerBase;
import com.xxs.sdk.util.InfoUtil;
import com.xxs.sdk.util.TransformUtil;
import com.xxs.sdk.view.NoGestureViewPager;

import java.util.ArrayList;

public class ActivityFluxPackage extends ActivityBase implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private TitleBar mTitllebar;
    private RadioGroup radioGroud;
    private NoGestureViewPager viewPager;
    private View switchView;
    /**
     * Left inset that centres a 100 dp indicator inside one half-width tab, in pixels.
     */
    private int offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fluxpackage);
        findViewMethod();
        initFragmentMethod();
    }

    // 找view 设置监听
    private void findViewMethod() {
        mTitllebar = (TitleBar) findViewById(R.id.mytitlebar);
        mTitllebar.setTitleBackGround(StaticClassContent.titlecolor);
        radioGroud = (RadioGroup) findViewById(R.id.activity_fluxpackge_radiogroup);
        viewPager = (NoGestureViewPager) findViewById(R.id.activity_fluxpackge_viewpager);
        switchView = findViewById(R.id.activity_fluxpackge_switchview);
        mTitllebar.setleftClickListener(this);
        mTitllebar.setRightClickListener(this);
        radioGroud.setOnCheckedChangeListener(this);
        viewPager.setOnPageChangeListener(this);
        // Half the screen minus the indicator width, halved: a 1080 px screen with 100 dp equal to
        // 300 px gives (540 − 300) / 2 = 120.
        offset = (InfoUtil.getScreenWidth() / 2 - TransformUtil.dip2px(100)) / 2;
        // Moves the indicator from x 0 to offset so it starts centred under the first tab.
        TranslateAnimation animation = ManagerAnimation.getMethod().setTranslateAnimation(0, offset, 0, 0, 0, 0, null, true, 0, 1);
        switchView.startAnimation(animation);
    }

    // 初始化fragment页面
    private void initFragmentMethod() {
        ArrayList<Fragment> arrayFragment = new ArrayList<Fragment>();
        FragmentFluxaddIntegral fIntegral = new FragmentFluxaddIntegral();
        FragmentFluxaddPackge fPackge = new FragmentFluxaddPackge();
        // One Bundle is set as the arguments of both fragments.
        Bundle bundle = new Bundle();
        bundle.putString("sid", sid);
        bundle.putString("phonenumber", phonenumber);
        fIntegral.setArguments(bundle);
        fPackge.setArguments(bundle);
        // List order fixes page indexes: 0 is packages and 1 is integral, matching the radio
        // button cases and the radio group's child order used in onPageSelected.
        arrayFragment.add(fPackge);
        arrayFragment.add(fIntegral);
        AdapterFragmentPagerBase adapter = new AdapterFragmentPagerBase(getSupportFragmentManager(), arrayFragment);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_left_btn:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.activity_fluxpackge_radiogroup:
                switch (checkedId) {
                    case R.id.activity_fluxpackge_addpackge:
                        // The false argument switches pages without a smooth scroll.
                        viewPager.setCurrentItem(0, false);
                        break;
                    case R.id.activity_fluxpackge_addintegral:
                        viewPager.setCurrentItem(1, false);
                        break;
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Assumes radio child index equals page index, so the tab highlight follows the page.
        radioGroud.getChildAt(arg0).performClick();
        Animation animation = null;
        switch (arg0) {
            case 0:
                // Page 0 slides the indicator from the right half (screen/2 + offset, e.g. 540 +
                // 120 = 660) back to offset; page 1 does the reverse.
                animation = ManagerAnimation.getMethod().setTranslateAnimation(
                        InfoUtil.getScreenWidth() / 2 + offset, offset, 0, 0,
                        300, 0, null, true, 0, 1);
                break;
            case 1:
                animation = ManagerAnimation.getMethod().setTranslateAnimation(
                        offset, InfoUtil.getScreenWidth() / 2 + offset, 0, 0,
                        300, 0, null, true, 0, 1);
                break;
        }
        switchView.startAnimation(animation);
    }
}
