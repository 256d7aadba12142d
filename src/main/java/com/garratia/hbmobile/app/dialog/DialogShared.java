/*
 * A dialog pinned to the bottom of the screen offers six share targets in a grid. When one is
 * tapped, it builds a link and a text from the state saved by the last show call and hands them to
 * Weibo, a WeChat chat, the WeChat timeline, QQ, Qzone or an SMS screen. Callers first call one of
 * the show methods, which store the type, ids and phone number in fields and display the dialog.
 * onItemClick reads the type to choose a URL prefix and a link builder, and each builder routes
 * the grid position to a platform method. Every platform method records a share-type number with
 * ManagerDialog, and QQ and Qzone results come back through its callback.
 */
package com.garratia.hbmobile.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.activity.ActivityBase;
import com.garratia.hbmobile.app.activity.ActivityFluxPackage;
import com.garratia.hbmobile.app.activity.ActivitySinaShared;
import com.garratia.hbmobile.app.activity.ActivitySmsShared;
import com.garratia.hbmobile.app.adapter.AdapterSharedGridview;
import com.garratia.hbmobile.app.manager.ManagerDialog;
import com.garratia.hbmobile.app.manager.ManagerToast;
import com.garratia.hbmobile.app.util.DES;
import com.garratia.hbmobile.app.util.SinaTokenUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.xxs.sdk.app.AppContext;
import com.xxs.sdk.util.Bitmaputil;
import com.xxs.sdk.util.DateUtil;
import com.xxs.sdk.util.InfoUtil;

import java.util.ArrayList;

/**
 * 分享的dialog
 */

public class DialogShared extends Dialog implements View
        .OnClickListener, AdapterView.OnItemClickListener {


    //显示的布局
    private GridView gridView;
    /**
     * Heading text, replaced on every show call with the first title argument.
     */
    private TextView title;
    /**
     * Cancel label; its click is handled in onClick and only dismisses the dialog.
     */
    private TextView cancle;
    private Context mContext;
    /**
     * Threshold that getWXAppSupportAPI must reach before a WeChat timeline share is attempted;
     * below it a toast is shown instead of sending.
     */
    private int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    //字符串
    private String sid;
    /**
     * Selects the branch in onItemClick: 0, 1 and 5 share together, 2 has its own links, 3 and 7
     * share together, 6 is the big red packet and 4 is flux collection; any other value shares
     * nothing but still dismisses.
     */
    private int type;
    /**
     * Read only by shareRedpackageMethod (types 3 and 7) and set only by the second
     * showSharedDialog overload; if never set, string concatenation writes the text null into the
     * link.
     */
    private String fid;
    /**
     * Same lifecycle as fid: set by the second showSharedDialog overload and appended as the gid
     * parameter for types 3 and 7.
     */
    private String gid;
    /**
     * Set only by showGetDialog and used as the id parameter of the type 4 link.
     */
    private String getfluxid;
    /**
     * Phone number that shareRedpackageMethod encrypts with DES into the m parameter; the
     * big-packet show method leaves it unchanged.
     */
    private String mobile;
    /**
     * Custom text for types 3 and 7; when null or empty, onItemClick falls back to a string
     * resource.
     */
    private String sendContent;
    /**
     * Custom text for type 4, with the same empty fallback rule as sendContent.
     */
    private String getContent;
    /**
     * Written into the type 6 link as the chancetype parameter; set only by
     * showSharedBigPackgetDialog.
     */
    private int chancetype;
    /**
     * Written into the type 6 link as the aid parameter; set only by showSharedBigPackgetDialog.
     */
    private String aid;
    //分享的内容
    private String sharedcontent;

    /**
     * 构造方法
     *
     * @param context
     */
    public DialogShared(Context context) {
        // Applies the shareddialog style; the layout is inflated and wired before the window is
        // configured.
        super(context, R.style.shareddialog);
        this.mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_shared, null);
        title = (TextView) view.findViewById(R.id.dialog_shared_title);
        cancle = (TextView) view.findViewById(R.id.dialog_shared_cancle);
        gridView = (GridView) view.findViewById(R.id.dialog_shared_gridview);
        // The dialog itself is the listener for both the cancel label and the grid; onClick and
        // onItemClick tell the sources apart by view id.
        cancle.setOnClickListener(this);
        gridView.setOnItemClickListener(this);

        // The window attributes are edited in place, and onWindowAttributesChanged pushes the
        // bottom gravity to the window so the sheet sits at the screen's bottom edge.
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        view.setMinimumWidth(InfoUtil.getScreenWidth());
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        // Content is set after the window has been configured, using the view already bound to the
        // fields above.
        setContentView(view);

    }

    /**
     * 显示分享的dialog
     */
    public void showSharedDialog(int type, String sid, String moblie, String... title) {
        // Stores only type, sid and mobile. fid, gid, sendContent and the other fields keep
        // whatever an earlier show call left in them.
        mobile = moblie;
        this.sid = sid;
        this.type = type;
        // title is varargs. A call with no title throws ArrayIndexOutOfBoundsException, and any
        // titles after the first are ignored.
        this.title.setText(title[0]);
        // The names come from a string array resource and are paired index by index with six icons
        // in a fixed order: Weibo, WeChat, WeChat timeline, QQ, Qzone, SMS. onItemClick and every
        // link builder rely on that position order.
        String[] namearray = mContext.getResources().getStringArray(R.array.share_six_name);

        //设置适配器
        gridView.setAdapter(
                new AdapterSharedGridview(mContext,
                        namearray,
                        new int[]{
                                R.drawable.share_sina_weibo,
                                R.drawable.share_weixin,
                                R.drawable.share_weixin_friend,
                                R.drawable.share_qq,
                                R.drawable.share_qqzone,
                                R.drawable.share_sms})
        );

        // Shows only when hidden, so repeating a show call on a visible dialog just refreshes the
        // fields, the title and the adapter.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * 显示分享的dialog
     */
    public void showSharedDialog(int type, String sid, String moblie, String fid, String gid, String sendContent, String... title) {
        // Like the first overload, but it also stores sendContent, fid and gid, which the type 3
        // and 7 branch needs to build its link.
        this.sendContent = sendContent;
        mobile = moblie;
        this.sid = sid;
        this.type = type;
        this.fid = fid;
        this.gid = gid;
        this.title.setText(title[0]);
        String[] namearray = mContext.getResources().getStringArray(R.array.share_six_name);

        //设置适配器
        gridView.setAdapter(
                new AdapterSharedGridview(mContext,
                        namearray,
                        new int[]{
                                R.drawable.share_sina_weibo,
                                R.drawable.share_weixin,
                                R.drawable.share_weixin_friend,
                                R.drawable.share_qq,
                                R.drawable.share_qqzone,
                                R.drawable.share_sms})
        );

        if (!isShowing()) {
            show();
        }
    }

    /**
     * 显示分享的dialog 领流量的分享
     */
    public void showGetDialog(int type, String moblie, String getContent, boolean isshow, String getfluxid, String sid, String... title) {
        // Stores the flux id and content used by the type 4 branch; the same six-item grid is
        // rebuilt as in the other show methods.
        this.getfluxid = getfluxid;
        this.type = type;
        mobile = moblie;
        this.getContent = getContent;
        this.sid = sid;
        // Same first-title rule as the other show methods: at least one title must be passed.
        this.title.setText(title[0]);

        String[] namearray = mContext.getResources().getStringArray(R.array.share_six_name);

        //设置适配器
        gridView.setAdapter(
                new AdapterSharedGridview(mContext,
                        namearray,
                        new int[]{
                                R.drawable.share_sina_weibo,
                                R.drawable.share_weixin,
                                R.drawable.share_weixin_friend,
                                R.drawable.share_qq,
                                R.drawable.share_qqzone,
                                R.drawable.share_sms})
        );
        // A second call while the dialog is visible only updates state and does not show it again.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * 分享大额红包
     *
     * @param type
     * @param sid
     * @param chancetype
     * @param aid
     * @param title
     */
    public void showSharedBigPackgetDialog(int type, String sid, int chancetype, String aid, String... title) {
        // Stores type, sid, chancetype and aid for the type 6 link; mobile, fid and gid keep their
        // earlier values.
        this.type = type;
        this.sid = sid;
        this.title.setText(title[0]);
        this.chancetype = chancetype;
        this.aid = aid;
        String[] namearray = mContext.getResources().getStringArray(R.array.share_six_name);
        //设置适配器
        gridView.setAdapter(
                new AdapterSharedGridview(mContext,
                        namearray,
                        new int[]{
                                R.drawable.share_sina_weibo,
                                R.drawable.share_weixin,
                                R.drawable.share_weixin_friend,
                                R.drawable.share_qq,
                                R.drawable.share_qqzone,
                                R.drawable.share_sms})
        );

        // Shows the dialog only when it is not already visible.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cancel id is matched; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.dialog_shared_cancle:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against item clicks from any adapter view other than this dialog's grid.
        switch (parent.getId()) {
            case R.id.dialog_shared_gridview:
                // Both start as null. The 3/7 and 4 branches never set sharetype, and their
                // builders do not read it.
                String sharedurlhead = null;
                String sharetype = null;
                //普通红包
                if (type == 0 || type == 1 || type == 5) {
                    // Default text for Weibo, WeChat, QQ and Qzone. The SMS case below replaces
                    // it, because the SMS screen receives text only.
                    sharedcontent = mContext.getString(R.string.shared_content);
                    // sharetype is always position plus one ("1" to "6"). The two WeChat positions
                    // use one path prefix and the other four use another.
                    switch (position) {
                        case 0:
                            sharedurlhead = "http://share.example/app/SPUInterface/app/download?";
                            sharetype = "1";
                            break;
                        case 1:
                            sharedurlhead = "http://share.example/app/SPUInterface/app/tosharepage?";
                            sharetype = "2";
                            break;
                        case 2:
                            sharedurlhead = "http://share.example/app/SPUInterface/app/tosharepage?";
                            sharetype = "3";
                            break;
                        case 3:
                            sharedurlhead = "http://share.example/app/SPUInterface/app/download?";
                            sharetype = "4";
                            break;
                        case 4:
                            sharedurlhead = "http://share.example/app/SPUInterface/app/download?";
                            sharetype = "5";
                            break;
                        case 5:
                            sharedurlhead = "http://share.example/app/SPUInterface/app/download?";
                            sharetype = "6";
                            // The SMS text carries the full link because sharedMethod sends
                            // sharedcontent unchanged for position 5. For example, sid "42" gives
                            // text ending in hbid=42&sharetype=6, a newline and the shared_end
                            // string.
                            sharedcontent = mContext.getString(R.string.shared_content4) + sharedurlhead + "hbid=" + sid + "&sharetype=" + sharetype + "\n"
                                    + mContext.getString(R.string.shared_end);
                            break;
                    }

                    // The grid position is passed on as sharedway, so 0 to 5 map to the same six
                    // platforms in every builder.
                    sharedMethod(position, sharedurlhead, sharetype);
                } else if (type == 2) {
                    // Type 2 uses one prefix for every position. sharetype repeats position plus
                    // one as two digits, so position 3 gives "44".
                    sharedcontent = mContext.getString(R.string.shared_content2);
                    switch (position) {
                        case 0:
                            sharedurlhead = "http://share.example/app/SPUInterface/inputphone.jsp?";
                            sharetype = "11";
                            break;
                        case 1:
                            sharedurlhead = "http://share.example/app/SPUInterface/inputphone.jsp?";
                            sharetype = "22";
                            break;
                        case 2:
                            sharedurlhead = "http://share.example/app/SPUInterface/inputphone.jsp?";
                            sharetype = "33";
                            break;
                        case 3:
                            sharedurlhead = "http://share.example/app/SPUInterface/inputphone.jsp?";
                            sharetype = "44";
                            break;
                        case 4:
                            sharedurlhead = "http://share.example/app/SPUInterface/inputphone.jsp?";
                            sharetype = "55";
                            break;
                        case 5:
                            sharedurlhead = "http://share.example/app/SPUInterface/inputphone.jsp?";
                            sharetype = "66";
                            // As in the first branch, the SMS text embeds the link itself, here
                            // with sharetype "66".
                            sharedcontent = mContext.getString(R.string.shared_content2) + sharedurlhead + "hbid=" + sid + "&sharetype=" + sharetype + "\n" +
                                    mContext.getString(R.string.shared_end);
                            break;
                    }

                    sharedMethod(position, sharedurlhead, sharetype);
                } else if (type == 3 || type == 7) {
                    // No sharetype is set here; shareRedpackageMethod builds a link from hbid,
                    // fid, gid, the encrypted phone, the device id and the app version.
                    sharedurlhead = "http://share.example/app/SPUInterface/flowshare/getShareFlowInfo?";
                    // Falls back to the resource text when sendContent is null or empty.
                    sharedcontent = TextUtils.isEmpty(sendContent) ? mContext.getString(R.string.hint_fluxsen_messagefriend) : sendContent;
                    shareRedpackageMethod(position, sharedurlhead);
                } else if (type == 6) {
                    // All six positions share this prefix; sharetype is again position plus one.
                    sharedurlhead = "http://share.example/app/SPUInterface/app/toBigHBshare?";
                    switch (position) {
                        case 0:
                            sharetype = "1";
                            break;
                        case 1:
                            sharetype = "2";
                            break;
                        case 2:
                            sharetype = "3";
                            break;
                        case 3:
                            sharetype = "4";
                            break;
                        case 4:
                            sharetype = "5";
                            break;
                        case 5:
                            sharetype = "6";
                            break;
                    }

                    // The text is set after the switch, and the SMS case of
                    // shareBigRedpacketMethod appends the link to it.
                    sharedcontent = mContext.getString(R.string.shared_content2);
                    shareBigRedpacketMethod(position, sharedurlhead, sharetype);
                } else if (type == 4) {
                    //领流量时的分享
                    sharedurlhead = "http://share.example/app/SPUInterface/flowshare/forFlow?";
                    // Uses getContent unless it is null or empty, in which case the resource text
                    // is used.
                    sharedcontent = TextUtils.isEmpty(getContent) ? mContext.getString(R.string.hint_fluxget_messagefriend) : getContent;
                    getRedpackageMethod(position, sharedurlhead);
                }

                // Runs after any tap, including a type that matches no branch, so the dialog
                // always closes once a target is chosen.
                if (isShowing()) {
                    dismiss();
                }

                break;
        }

    }

    /**
     * 分享红包
     *
     * @param sharedway
     * @param sharedurlhead
     */
    private void shareRedpackageMethod(int sharedway, String sharedurlhead) {
        // Defaults to an empty string, so a failed encryption still produces a link, with an empty
        // m parameter.
        String desmobile = "";
        try {
            // Any exception from the DES helper is printed and swallowed, and the share continues.
            desmobile = new DES("DES_KEY_PLACEHOLDER").encrypt(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, sid "7", fid "a" and gid "b" give
        // hbid=7&fid=a&gid=b&m=<cipher>&imei=<device id>&version=<version name> after the prefix.
        String linkurl = sharedurlhead + "hbid=" + sid + "&fid=" + fid + "&gid=" + gid
                + "&m=" + desmobile + "&imei=" + InfoUtil.getDeviceId() + "&version=" + InfoUtil.getVersionName();
        switch (sharedway) {
            case 0:
                sharedToSinaWeiBo(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 1:
                sharedToWechart(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 2:
                sharedToWechartFriend(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 3:
                sharedToQQ(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 4:
                sharedToQQZone(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 5:
                // sharedcontent is reassigned at the start of each onItemClick, so appending here
                // does not pile up links across taps; the link follows the text with no separator.
                sharedcontent += linkurl;
                sharedToSms(sharedcontent);
                break;
            case 6:
                //大流量
                Intent intent06 = new Intent(mContext, ActivityFluxPackage.class);
                mContext.startActivity(intent06);
                break;
        }
    }

    /**
     * 分享大额红包
     */
    private void shareBigRedpacketMethod(int sharedway, String sharedurlhead, String sharetype) {
        // For example, sid "9", chancetype 2, sharetype "3" and aid "x" give
        // hbid=9&chancetype=2&sharetype=3&aid=x after the prefix.
        String linkurl = sharedurlhead + "hbid=" + sid + "&chancetype=" + chancetype + "&sharetype=" + sharetype + "&aid=" + aid;
        switch (sharedway) {
            case 0:
                sharedToSinaWeiBo(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 1:
                sharedToWechart(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 2:
                sharedToWechartFriend(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 3:
                sharedToQQ(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 4:
                sharedToQQZone(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 5:
                // Unlike the type 3/7 and type 4 builders, the big-packet SMS text puts a newline
                // and the shared_end string after the link.
                sharedcontent += linkurl + "\n" + mContext.getString(R.string.shared_end);
                sharedToSms(sharedcontent);
                break;
            case 6:
                //大流量
                Intent intent06 = new Intent(mContext, ActivityFluxPackage.class);
                mContext.startActivity(intent06);
                break;
        }
    }

    /**
     * 领流量分享
     */
    private void getRedpackageMethod(int sharedway, String sharedurlhead) {
        // Only the flux id goes into this link; sid and mobile are not used.
        String linkurl = sharedurlhead + "id=" + getfluxid;

        switch (sharedway) {
            case 0:
                sharedToSinaWeiBo(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 1:
                sharedToWechart(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 2:
                sharedToWechartFriend(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 3:
                sharedToQQ(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 4:
                sharedToQQZone(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 5:
                // Appends the link directly to the text for the SMS screen.
                sharedcontent += linkurl;
                sharedToSms(sharedcontent);
                break;
            case 6:
                Intent intent06 = new Intent(mContext, ActivityFluxPackage.class);
                mContext.startActivity(intent06);
                break;
        }
    }

    /**
     * 不同生成链接不同的分享
     *
     * @param sharedway
     * @param sharedurlhead
     */
    private void sharedMethod(int sharedway, String sharedurlhead, String sharetype) {
        // For the SMS position this link is not used, because onItemClick has already written the
        // link into sharedcontent.
        String linkurl = sharedurlhead + "hbid=" + sid + "&sharetype=" + sharetype;
        switch (sharedway) {
            case 0:
                sharedToSinaWeiBo(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 1:
                sharedToWechart(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 2:
                sharedToWechartFriend(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 3:
                sharedToQQ(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 4:
                sharedToQQZone(mContext.getString(R.string.shared_title), "http://share.example/app/SPUInterface/common/m_app_icon.png", linkurl, sharedcontent);
                break;
            case 5:
                sharedToSms(sharedcontent);
                break;
            case 6:
                Intent intent06 = new Intent(mContext, ActivityFluxPackage.class);
                mContext.startActivity(intent06);
                break;
        }
    }


    /**
     * 分享到新浪微博
     */
    private void sharedToSinaWeiBo(String title, String logurl, String linkurl, String content) {

        // Each platform method records its own code here: 1 Weibo, 2 WeChat chat, 3 WeChat
        // timeline, 4 QQ, 5 Qzone, 6 SMS.
        ManagerDialog.getMethod().setSharedType(1);
        // A new API object is built on each share. If registerApp fails, nothing is shared and no
        // message is shown.
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, mContext.getString(R.string.sina_shared_appkey));
        // 注册第三方应用到微博客户端中，注册成功后才进行分享
        if (mWeiboShareAPI.registerApp()) {
            // A stored, valid token lets sharing start at once in ActivitySinaShared; otherwise
            // authorization runs first.
            Oauth2AccessToken mAccessToken = SinaTokenUtil.readAccessToken();
            //如果Token有效就直接进行分享
            if (mAccessToken.isSessionValid()) {
                //开启分享的Activity
                Intent intent = new Intent(mContext, ActivitySinaShared.class);
                intent.putExtra("title", title);
                intent.putExtra("logurl", logurl);
                intent.putExtra("linkurl", linkurl);
                intent.putExtra("content", content);
                mContext.startActivity(intent);
            } else {
                // Authorization is started only when the context is an ActivityBase. The
                // SsoHandler is kept in that activity's mSsoHandler field, and MyWeiboAuthListener
                // carries the share arguments so the share can resume afterwards. Any other
                // context gets neither a share nor a message.
                if (mContext instanceof ActivityBase) {
                    WeiboAuth mWeiboAuth = new WeiboAuth(mContext, mContext.getString(R.string.sina_shared_appkey), mContext.getString(R.string.sina_shared_redirecturl), mContext.getString(R.string
                            .sina_shared_scope));
                    ((ActivityBase) mContext).mSsoHandler = new SsoHandler(((ActivityBase) mContext), mWeiboAuth);
                    ((ActivityBase) mContext).mSsoHandler.authorize(new MyWeiboAuthListener(title, logurl, linkurl, content));
                }
            }
        }
    }


    /**
     * 构造一个用于请求的唯一标识
     *
     * @param type
     * @return String
     */
    private static String buildTransaction(final String type) {
        // The type prefix is followed by the current time in milliseconds; for example, "webpage"
        // at 12345 ms gives "webpage12345". A null type gives just the digits.
        return (type == null) ? String.valueOf(DateUtil.getcurrentTimeMillis()) : type + DateUtil.getcurrentTimeMillis();
    }

    /**
     * 分享到微信好友
     */
    private void sharedToWechart(String title, String logurl, String linkurl, String content) {
        ManagerDialog.getMethod().setSharedType(2);
        // A new WeChat API is created on each share; the installation check below decides between
        // sending and showing a toast.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, mContext.getString(R.string.wechart_shared_appid), true);
        if (api.isWXAppInstalled()) {
            // The app id is registered before sendReq so the request is accepted under it.
            api.registerApp(mContext.getString(R.string.wechart_shared_appid));

            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = linkurl;

            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = title;
            msg.description = content;
            // The thumbnail is the launcher icon, decoded and turned into bytes by Bitmaputil;
            // logurl is not used for WeChat.
            Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
            msg.thumbData = Bitmaputil.Bitmap2Bytes(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // The session scene sends to a chat; the timeline method uses WXSceneTimeline instead.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } else {
            // Shown when WeChat is not installed; nothing is sent.
            ManagerToast.getMethod().showToastMethod(mContext.getString(R.string.wechart_not_installed), R.drawable.icon_error);
        }
    }

    /**
     * 分享到微信朋友圈
     */
    private void sharedToWechartFriend(String title, String logurl, String linkurl, String content) {
        ManagerDialog.getMethod().setSharedType(3);
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, mContext.getString(R.string.wechart_shared_appid), true);
        if (api.isWXAppInstalled()) {
            // A client that is installed but below the threshold gets the not-supported toast
            // rather than a request.
            if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
                WXWebpageObject webpage = new WXWebpageObject();

                webpage.webpageUrl = linkurl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                //标题最多取30个字
                if (content.length() > 30) {
                    // The timeline title is taken from the content, not from the title parameter.
                    // A 45-character text gives a title of its first 30 characters, while the
                    // description keeps all 45.
                    msg.title = content.substring(0, 30);
                } else {
                    msg.title = content;
                }
                msg.description = content;
                // The timeline uses a different icon from the chat share for its thumbnail.
                Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_0448_48);
                msg.thumbData = Bitmaputil.Bitmap2Bytes(thumb);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            } else {
                // The WeChat client is installed, but getWXAppSupportAPI is below
                // TIMELINE_SUPPORTED_VERSION.
                ManagerToast.getMethod().showToastMethod(mContext.getString(R.string.wechart_notsurport_friend), R.drawable.icon_error);
            }
        } else {
            ManagerToast.getMethod().showToastMethod(mContext.getString(R.string.wechart_not_installed), R.drawable.icon_error);
        }
    }

    /**
     * 分享到QQ
     */
    private void sharedToQQ(String title, String logurl, String linkurl, String content) {
        ManagerDialog.getMethod().setSharedType(4);
        Bundle bundle = new Bundle();
        // These keys are the Tencent SDK's share bundle keys; req_type 1 with targetUrl, title,
        // imageUrl and summary describes a link share.
        bundle.putInt("req_type", 1);
        bundle.putString("targetUrl", linkurl);
        bundle.putString("title", title);
        bundle.putString("imageUrl", logurl);
        bundle.putString("summary", content);
        // Built with the application-wide context; the share itself needs the dialog's context
        // cast to Activity.
        Tencent mTencent = Tencent.createInstance(mContext.getString(R.string.shared_tecent_id), AppContext.mMainContext);
        // mContext must be an Activity, or the cast throws ClassCastException. The result goes to
        // MyIUiListener.
        mTencent.shareToQQ(((Activity) mContext), bundle, new MyIUiListener());
    }

    /**
     * 分享到QQ空间
     */
    private void sharedToQQZone(String title, String logurl, String linkurl, String content) {
        ManagerDialog.getMethod().setSharedType(5);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        // Prints the link to standard output before it is put into the bundle.
        System.out.println("分享地址：" + linkurl);
        params.putString("targetUrl", linkurl);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(logurl);
        // Qzone takes a list of image URLs, so the single logo URL is wrapped in an ArrayList.
        params.putStringArrayList("imageUrl", imageUrls);
        Tencent mTencent = Tencent.createInstance(mContext.getString(R.string.shared_tecent_id), AppContext.mMainContext);
        // Uses the same Activity cast as the QQ share and reports through MyIUiListener.
        mTencent.shareToQzone(((Activity) mContext), params, new MyIUiListener());
    }

    /**
     * 分享到短信
     */
    private void sharedToSms(String sharedcontent) {
        // The text goes to ActivitySmsShared, which receives it under the key sharedcontent.
        ManagerDialog.getMethod().setSharedType(6);
        Intent intent = new Intent(mContext, ActivitySmsShared.class);
        intent.putExtra("sharedcontent", sharedcontent);
        mContext.startActivity(intent);
    }

    /**
     * IUiListener的实现类
     */
    private class MyIUiListener implements IUiListener {

        /**
         * QQ and Qzone results map to callback codes: complete 1, cancel 2, error 3. ManagerDialog
         * must hold a non-null callback at that moment.
         */
        @Override
        public void onCancel() {
            //回调的接口
            ManagerDialog.getMethod().getxCallback().onMySharedCallback(2);
        }

        @Override
        public void onComplete(Object obj) {
            //回调的接口
            ManagerDialog.getMethod().getxCallback().onMySharedCallback(1);
        }

        @Override
        public void onError(UiError uiError) {
            //回调的接口
            ManagerDialog.getMethod().getxCallback().onMySharedCallback(3);
        }
    }

    /**
     * 实现授权的回调接口
     */
    private class MyWeiboAuthListener implements WeiboAuthListener {

        /**
         * The share arguments are kept here so the Weibo share can resume with the same data once
         * authorization succeeds.
         */
        private String title;
        private String logurl;
        private String linkurl;
        private String content;

        public MyWeiboAuthListener(String title, String logurl, String linkurl, String content) {
            this.title = title;
            this.logurl = logurl;
            this.linkurl = linkurl;
            this.content = content;
        }

        @Override
        public void onComplete(Bundle values) {
            // Parses the token from the returned bundle. A valid token is saved, then
            // sharedToSinaWeiBo runs again; it now finds a valid token and opens
            // ActivitySinaShared.
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                SinaTokenUtil.writeAccessToken(mAccessToken);
                DialogShared.this.sharedToSinaWeiBo(title, logurl, linkurl, content);
            } else {
                // Shows a token-failure toast, and the share is not retried.
                ManagerToast.getMethod().showToastMethod("获取Token失败", R.drawable.icon_error);
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWeiboException(WeiboException e) {

        }
    }
}
