/*
 * Shows the screen for receiving flux, built from a ViewPager with a single friend red-packet page
 * and a RadioGroup kept in step with it. onViewCreated finds the pager and group before building
 * the page, because the adapter is set on viewPager. Tapping the voice radio opens
 * ActivityFluxVoiceGet, and the group's checked-change handler switches the selection back to the
 * friend radio. Tapping the packet button passes the inherited phone number and sid, the trimmed
 * message and the checkbox state to ManagerDialog's shared dialog. The show-phone checkbox writes
 * or clears the inherited phone number in its label.
 */
package com.garratia.hbmobile.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.ActivityFluxVoiceGet;
import com.garratia.hbmobile.app.adapter.AdapterPager;
import com.garratia.hbmobile.app.manager.ManagerDialog;

import java.util.ArrayList;

/**
 * 领流量界面
 */
public class FragmentFluxGet extends FragmentBase implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * 流量界面切换
     */
    private ViewPager viewPager;

    /**
     * 流量切换radiogroup
     */
    private RadioGroup radioGroup;

    /**
     * 语音流量
     */
    private TextView voicget;

    /**
     * 
     * 收红包
     */
    private TextView getflux;

    /**
     * 是否显示电话号码
     */
    private CheckBox showphone;

    /**
     * 电话号码
     */
    private TextView phonenum;
    /**
     * 留言言论
     */
    private EditText getmessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, so the fragment framework adds it to container.
        return inflater.inflate(R.layout.fragment_fluxget, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewMethod must come first, since setViewPageMethod sets the adapter on viewPager.
        findViewMethod(view);
        setViewPageMethod();
    }

    private void findViewMethod(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.fragment_fluxget_viewpager);
        radioGroup = (RadioGroup) view.findViewById(R.id.fragment_fluxget_radiogroup);
        voicget = (TextView) view.findViewById(R.id.fragment_fluxget_radio_voice);
        viewPager.setOnPageChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        voicget.setOnClickListener(this);
    }

    /**
     * 
     * 设置viewPage
     */
    private void setViewPageMethod() {
        ArrayList<View> array = new ArrayList<View>();
        // The page is inflated with no parent, and its widgets are looked up in this page view
        // rather than the fragment root.
        View friend = LayoutInflater.from(mActivity).inflate(R.layout.view_fluxget_friend, null);
        showphone = (CheckBox) friend.findViewById(R.id.view_fluxget_friend_showphone);
        phonenum = (TextView) friend.findViewById(R.id.view_fluxget_friend_phone);
        getflux = (TextView) friend.findViewById(R.id.view_fluxget_friend_bagredpacket);
        getmessage = (EditText) friend.findViewById(R.id.view_fluxget_friend_leavemessage);
        showphone.setOnCheckedChangeListener(this);
        getflux.setOnClickListener(this);
        array.add(friend);
        // The list holds one page, so index 0 is the only valid pager position.
        viewPager.setAdapter(new AdapterPager(array));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.fragment_fluxget_radio_voice:
            Intent intent = new Intent(mActivity, ActivityFluxVoiceGet.class);
            startActivity(intent);
            break;
        case R.id.view_fluxget_friend_bagredpacket:
            // Type 4 is passed with a one-entry label array; the message is trimmed and the
            // checkbox state says whether the number is shown.
            ManagerDialog.getMethod().showSharedDialog(mActivity, 4, phonenumber,
                    getmessage.getText().toString().trim(), showphone.isChecked(), sid,
                    new String[] { mActivity.getString(R.string.string_fluxredpacket_getredpacket) });
            break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        case R.id.view_fluxget_friend_showphone:
            // When checked, the label shows the number resolved in FragmentBase; when unchecked,
            // it is set to an empty string.
            if (isChecked) {
                phonenum.setText(phonenumber);
            } else {
                phonenum.setText("");
            }
            break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
        case R.id.fragment_fluxget_radiogroup:
            switch (checkedId) {
            case R.id.fragment_fluxget_radio_friend:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.fragment_fluxget_radio_voice:
                // Checking voice in the group bounces the selection back to friend, so the pager
                // never moves for it; the activity launch happens in onClick.
                radioGroup.check(R.id.fragment_fluxget_radio_friend);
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
    public void onPageSelected(int position) {
        // The page position is used directly as the child index; with one page only child 0 is
        // clicked.
        radioGroup.getChildAt(position).performClick();
    }
}
