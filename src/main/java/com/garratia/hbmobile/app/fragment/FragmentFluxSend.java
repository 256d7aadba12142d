/*
 * Shows the screen for sending flux coins, built from a pager with a friend red-packet page at
 * index 0 and a single-send page at index 1. A send button first checks the inputs, the local
 * balance StaticClassContent.leftcorn and a locally stored payment password. It then saves
 * sendtype and asks the server whether a pay password is set, using the ISPAYPASSLOCK tag. On code
 * 200, DialogPayPassword is opened with fromtype equal to sendtype, and onPayPassProveCallback
 * then either opens the share dialog or posts the single send under SENDONEID. Successful sends
 * subtract from leftcorn and call changeFluxSendMethod on the host, which is cast to
 * ActivityFluxRedPacket. data and selectePosition are shared by onClick, the number picker and the
 * share callback.
 */
package com.garratia.hbmobile.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.ActivityFluxRedPacket;
import com.garratia.hbmobile.app.activity.ActivityFluxVoiceSend;
import com.garratia.hbmobile.app.adapter.AdapterPager;
import com.garratia.hbmobile.app.bean.BeanSharePackgeInfo;
import com.garratia.hbmobile.app.db.DataHelperPasswordinfo;
import com.garratia.hbmobile.app.dialog.DialogPayPassword;
import com.garratia.hbmobile.app.dialog.DialogPaypassSave;
import com.garratia.hbmobile.app.http.HttpClintClass;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.myinterface.MyNumberPickerChooseCallback;
import com.garratia.hbmobile.app.myinterface.PayPassProveCallback;
import com.garratia.hbmobile.app.myinterface.ShareFluxFlowCallBack;
import com.garratia.hbmobile.app.staticclass.StaticClassContent;
import com.xxs.sdk.util.ProveUtil;

import java.util.ArrayList;

/**
 * 送流量界面
 */
public class FragmentFluxSend extends FragmentBase implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener, MyNumberPickerChooseCallback, ShareFluxFlowCallBack, PayPassProveCallback {
    /**
     * The class name prefixes both HTTP tags, and succedExecuteHttp routes responses by comparing
     * against those tags.
     */
    private static String LOG_TAG = FragmentFluxSend.class.getName();

    private RadioGroup radioGroup;
    private ViewPager viewPager;
    /**
     * 语音送流量
     */
    private TextView voicsend;

    /**
     * 标示，为send时显示单个赠送页
     */
    private String action;
    /**
     * 获取的传递过来的参数
     */
    private String getPhone;
    /**
     * 被选用中的流量红包
     */
    private int selectePosition = -1;
    /**
     *红包ID
     */
    private String fid;
    /**
     * 群组ID
     */
    private String gid;
    /**
     * Sent with the single-send request, except when getPhone equals the logged-in number, in
     * which case null is sent.
     */
    private String getID;

    /** 选择红包 */
    private TextView setfriend;
    /** 发红包 */
    private TextView bagfriend;
    /** 留言 */
    private EditText messagefriend;

    /**
     * 普通流量发送
     */
    private TextView bagone;
    /**
     * Amount field on page 1; it is re-read when the send response arrives.
     */
    private EditText cornone;
    /**
     * Recipient field on page 1; it may be prefilled and locked from getPhone.
     */
    private EditText teleone;
    
    /**
     * 判断是否设置支付密码
     */
    private String ISPAYPASSLOCK = LOG_TAG + "ispaysslock";
    /**
     * 送一条流量
     */
    private String SENDONEID = LOG_TAG + "sendone";
    /**
     * 红包类型
     */
    private int sendtype;

    /**
     * This override reads the bundle without a null check, so the fragment needs arguments. It
     * calls super first so sid and phonenumber are resolved.
     */
    @Override
    protected void getArgumentMethod() {
        super.getArgumentMethod();
        Bundle bundle = getArguments();
        // data may be null if the key is missing; the picker branch in onClick checks for that
        // before use.
        data = bundle.<BeanSharePackgeInfo>getParcelableArrayList("sharepackageinfo");
        gid = bundle.getString("gid");
        action = bundle.getString("action");
        getPhone = bundle.getString("getPhone");
        getID= bundle.getString("getID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fluxsend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViewMethod runs first, because setViewPageMethod uses viewPager.
        findViewMethod(view);
        setViewPageMethod();
    }

    private void findViewMethod(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.fragment_fluxsend_viewpager);
        radioGroup = (RadioGroup) view.findViewById(R.id.fragment_fluxsend_radiogroup);
        voicsend = (TextView) view.findViewById(R.id.fragment_fluxsend_radio_sendvoice);
        viewPager.setOnPageChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        voicsend.setOnClickListener(this);
    }

    private void setViewPageMethod() {
        ArrayList<View> array = new ArrayList<View>();
        View friend = LayoutInflater.from(mActivity).inflate(R.layout.view_fluxsend_friend, null);
        // Page order: friend is at index 0 and one is at index 1, which the "send" action and
        // onPageSelected rely on.
        View one = LayoutInflater.from(mActivity).inflate(R.layout.view_fluxsend_one, null);
        setfriend = (TextView) friend.findViewById(R.id.view_fluxsend_friend_input);
        bagfriend = (TextView) friend.findViewById(R.id.view_fluxsend_friend_bagredpacket);
        messagefriend = (EditText) friend.findViewById(R.id.view_fluxsend_friend_leavemessage);
        cornone = (EditText) one.findViewById(R.id.view_fluxsend_one_input);
        teleone = (EditText) one.findViewById(R.id.view_fluxsend_one_inputphone);
        bagone = (TextView) one.findViewById(R.id.view_fluxsend_one_bagredpacket);
        setfriend.setOnClickListener(this);
        bagfriend.setOnClickListener(this);
        bagone.setOnClickListener(this);
        array.add(friend);
        array.add(one);
        viewPager.setAdapter(new AdapterPager(array));
        // A non-empty getPhone that differs from the logged-in number fills the recipient field
        // and makes it non-focusable and non-clickable. An empty getPhone, or one equal to the
        // user's own number, leaves the field editable.
        if (!TextUtils.isEmpty(getPhone)&&!StaticClassContent.getPhoneNumber().equals(getPhone)) {
            teleone.setText(getPhone);
            teleone.setFocusable(false);
            teleone.setClickable(false);
        }
        // Action "send" opens the single-send page directly.
        if ("send".equals(action)) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.fragment_fluxsend_radio_sendvoice:
            Intent intent = new Intent(mActivity, ActivityFluxVoiceSend.class);
            startActivity(intent);
            break;
        case R.id.view_fluxsend_friend_input:
            // Builds one label per packet as value plus unit, " x ", then count plus unit. Each
            // label's index matches its index in data, so the picker position maps straight back
            // to a packet.
            if (data != null && data.size() > 0) {
                arraypacket = new String[data.size()];
                for (int i = 0; i < data.size(); i++) {
                    // 拼接出字符串传输
                    arraypacket[i] = (data.get(i).getFLOWVALUE() + mActivity.getString(R.string.fluxmoney)) + " x "
                            + data.get(i).getFLOWNUMBER() + mActivity.getString(R.string.unit_ge);
                }
                ManagerDialog.getMethod().showDialogNumberChoose(mActivity, arraypacket, this, 0);
            } else {
                ManagerToast.getMethod().showToastMethod(mActivity.getString(R.string.string_fluxcorn_hasnot),
                        R.drawable.icon_error);
            }
            break;
        case R.id.view_fluxsend_friend_bagredpacket:
            // selectePosition stays -1 until onNumberPickerChoose sets it, which blocks sending
            // before a packet is chosen.
            if (selectePosition < 0) {
                ManagerToast.getMethod().showToastMethod("请选择红包", R.drawable.icon_error);
                break;
            }
            // 流量红包数量
            double leftcorn = StaticClassContent.leftcorn;
            int flownumber = data.get(selectePosition).getFLOWNUMBER();
            // The cost is value times count: a value of 10 with count 5 needs leftcorn of at least
            // 50.
            if (leftcorn < (data.get(selectePosition).getFLOWVALUE() * flownumber)) { // 判断当前流量红包数量够不够
                ManagerDialog.getMethod().showFluxNotFull(mActivity);
                break;
            }
            // 判断是否设置支付密码
            if (TextUtils.isEmpty(DataHelperPasswordinfo.getPayPassword(phonenumber))) {
                new DialogPaypassSave(mActivity).showDialog(1);
                break;
            }
            // sendtype records which branch the ISPAYPASSLOCK response resumes: 0 here and 2 for
            // the single send.
            sendtype = 0;
            HttpClintClass.getMethod().getPaypassislockMethod(sid, ISPAYPASSLOCK, true, this);
            break;
        case R.id.view_fluxsend_one_bagredpacket:
            // Checks run in order: empty amount, empty phone, mobile format, integer parse,
            // positive value, not sending to self, balance, then local password. The first failure
            // shows a toast or dialog and stops.
            if (TextUtils.isEmpty(cornone.getText().toString().trim())) {
                ManagerToast.getMethod().showToastMethod("请输入流量红包", R.drawable.icon_error);
                break;
            }
            if (TextUtils.isEmpty(teleone.getText().toString().trim())) {
                ManagerToast.getMethod().showToastMethod(mActivity.getString(R.string.error_please_input_hbmobile),
                        R.drawable.icon_error);
                break;
            }
            if (!ProveUtil.isMobile(teleone.getText().toString().trim())) {
                ManagerToast.getMethod().showToastMethod(mActivity.getString(R.string.error_login_phonetype_wrong),
                        R.drawable.icon_error);
                break;
            }
           int cornvalue;
           try {
               // Integer.valueOf rejects text such as "1.5" or "abc", which shows the invalid-coin
               // toast.
               cornvalue = Integer.valueOf(cornone.getText().toString().trim());
           } catch (NumberFormatException e) {
               ManagerToast.getMethod().showToastMethod("请输入正确的流量币", R.drawable.icon_error);
               break;
           }
           if(cornvalue<=0){
               ManagerToast.getMethod().showToastMethod("流量币必须大于0", R.drawable.icon_error);
               break;
           }
            // 不能发红包给自己
            if(teleone.getText().toString().trim().equals(StaticClassContent.getPhoneNumber())){
                ManagerToast.getMethod().showToastMethod("不能发红包给自己", R.drawable.icon_error);
                break;
            }
            
            // The amount is parsed again as a double with spaces removed so it can be compared
            // with the double leftcorn; for example, 30 with leftcorn 20 shows the not-enough
            // dialog.
            double cornfluxsendsend = Double.valueOf(cornone.getText().toString().replaceAll(" ", ""));
            if (StaticClassContent.leftcorn < cornfluxsendsend) { // 判断自己流量红包够不够
                ManagerDialog.getMethod().showFluxNotFull(mActivity);
                break;
            }
            // 判断是否设置支付密码
            if (TextUtils.isEmpty(DataHelperPasswordinfo.getPayPassword(phonenumber))) { 
                new DialogPaypassSave(mActivity).showDialog(1);
                break;
            }
            // The value 2 matches case 2 in both succedExecuteHttp and onPayPassProveCallback.
            sendtype = 2;
            HttpClintClass.getMethod().getPaypassislockMethod(sid, ISPAYPASSLOCK, true, this);
            break;
        }
    }

    /**
     * Each radio id maps to a pager position; onPageSelected does the reverse mapping from pages
     * to radio children.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
        case R.id.fragment_fluxsend_radiogroup:
            switch (checkedId) {
            case R.id.fragment_fluxsend_radio_sendfriend:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.fragment_fluxsend_radio_sendvoice:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.fragment_fluxsend_radio_sendone:
                viewPager.setCurrentItem(2, false);
                break;
            }
            break;
        }
    }

    @Override
    public void preExecuteHttp(String threadname) {
        super.preExecuteHttp(threadname);
        // The thread name is passed to the loading dialog; the cancel, failure and both success
        // branches hide it.
        loding.showDialog(threadname);
    }

    @Override
    public void cancleExecuteHttp(String threadname) {
        super.cancleExecuteHttp(threadname);
        loding.hidDialog();
    }

    @Override
    public void succedExecuteHttp(String threadname, String result) {
        super.succedExecuteHttp(threadname, result);
        // On code 200, the host is told 1 packet and the amount, and leftcorn is reduced by that
        // amount; for example, 30 from 100 leaves 70. Code 333 shows a toast asking for a valid
        // number, and any other code shows the generic failure toast.
        if (SENDONEID.equals(threadname)) {
            loding.hidDialog();
            JSONObject jsobj = JSONObject.parseObject(result);
            // 成功赠予一条流量
            if (jsobj.getIntValue("code") == 200) { 
                ((ActivityFluxRedPacket) mActivity).changeFluxSendMethod(1,
                        Integer.valueOf(cornone.getText().toString().replace(" ", "")), 0);
                // The amount is re-read from cornone here, so editing the field while the request
                // runs changes what is subtracted.
                double leftcorn = StaticClassContent.leftcorn;
                StaticClassContent.leftcorn = leftcorn
                        - Integer.valueOf(cornone.getText().toString().replace(" ", ""));
                ManagerToast.getMethod().showToastMethod(mActivity.getString(R.string.string_shareone_fluxpacket_succed),
                        R.drawable.icon_succed);
            } else if (jsobj.getIntValue("code") == 333) {
                ManagerToast.getMethod().showToastMethod("请输入有效湖北移动手机号", R.drawable.icon_error);
            } // 失败送出一条流量
            else {
                ManagerToast.getMethod().showToastMethod(mActivity.getString(R.string.string_shareone_fluxpacket_error),
                        R.drawable.icon_error);
            }
        }
        else if (ISPAYPASSLOCK.equals(threadname)) {
            loding.hidDialog();
            JSONObject jsobj = JSONObject.parseObject(result);
            int code = jsobj.getIntValue("code");
            // On code 200, the confirm dialog shows the cost and passes sendtype as fromtype. For
            // case 0 that cost is count times value, so 5 × 10 shows 50; for case 2 it is the
            // typed amount. Code 501 opens the setup dialog (type 0), and any other code shows the
            // server's "info" text.
            if (code == 200) { // 已经设置了支付密码
                switch (sendtype) {
                case 0:
                    int selectcorns = data.get(selectePosition).getFLOWNUMBER()
                            * data.get(selectePosition).getFLOWVALUE();
                    new DialogPayPassword(mActivity).showDialog("您将消耗" + selectcorns + "个流量币封红包", this, 0, null);
                    break;
                case 2:
                    new DialogPayPassword(mActivity).showDialog(
                            "您将消耗" + cornone.getText().toString().trim() + "个流量币封红包", this, 2, null);
                    break;
                }
            } else if (code == 501) {// 没有设置过支付密码
                new DialogPaypassSave(mActivity).showDialog(0);
            } else {
                ManagerToast.getMethod().showToastMethod(jsobj.getString("info"), R.drawable.icon_error);
            }
        }
    }

    @Override
    public void failExecuteHttp(String threadname, int status, Exception e) {
        super.failExecuteHttp(threadname, status, e);
        loding.hidDialog();
        // Every failure hides the loader and shows the exception message, whatever the tag.
        ManagerToast.getMethod().showToastMethod(e.getMessage(), R.drawable.icon_error);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 clicks child 0 and page 1 clicks child 2, skipping child 1.
        radioGroup.getChildAt(position == 1 ? position + 1 : position).performClick();
    }

    /** 流量包名列表 */
    private String[] arraypacket;
    /** 流量记录数组集合 */
    private ArrayList<BeanSharePackgeInfo> data;

    /**
     * Stores the chosen index, shows its label and keeps the packet ID in fid for the share
     * dialog.
     */
    @Override
    public void onNumberPickerChoose(int position) {
        selectePosition = position;
        setfriend.setText(arraypacket[position]);
        fid = data.get(position).getID();
    }

    /**
     * On type 0, the host is told the count and the total coins, and leftcorn drops by count times
     * value; for example, 5 × 10 lowers it by 50. Type 1 only shows the failure toast, and
     * shareType is not read.
     */
    @Override
    public void onShareInfo(int type, int shareType) {
        switch (type) {
        case 0:
            // 分享成功
            ((ActivityFluxRedPacket) mActivity).changeFluxSendMethod(data.get(selectePosition).getFLOWNUMBER(),
                    data.get(selectePosition).getFLOWNUMBER() * data.get(selectePosition).getFLOWVALUE(), 0);
            StaticClassContent.leftcorn = StaticClassContent.leftcorn
                    - data.get(selectePosition).getFLOWNUMBER() * data.get(selectePosition).getFLOWVALUE();
            ManagerToast.getMethod().showToastMethod(mActivity.getString(R.string.string_share_fluxpacket_succed),
                    R.drawable.icon_succed);
            break;
        case 1:
            // 分享失败
            ManagerToast.getMethod().showToastMethod(mActivity.getString(R.string.string_share_fluxpacket_error),
                    R.drawable.icon_error);
            break;
        }
    }

    /**
     * fromtype is the value that succedExecuteHttp passed to DialogPayPassword, and only type 0
     * proceeds. fromtype 0 opens share dialog 3 with this fragment as both callbacks, so the
     * result comes back through onShareInfo. fromtype 2 posts the single send under SENDONEID, and
     * its reply is handled in succedExecuteHttp.
     */
    @Override
    public void onPayPassProveCallback(int type, int fromtype, String inputpaypass) {
        switch (fromtype) { // 红包类型-普通
        case 0:
            switch (type) {
            case 0:
                ManagerDialog.getMethod().showSharedDialog(mActivity, 3, sid, fid, gid, phonenumber,
                        messagefriend.getText().toString(), this, this, "发红包");
                break;
            }
            break;
        case 2:// 普通流量赠送
            switch (type) {
            case 0:
                HttpClintClass.getMethod().getSendFlowShareMethod(sid, phonenumber,
                        teleone.getText().toString().trim(), "SEND",
                        Integer.valueOf(cornone.getText().toString().trim()), SENDONEID, true, this, null,StaticClassContent.getPhoneNumber().equals(getPhone)?null:getID);
                break;
            }
            break;
        }
    }
}
