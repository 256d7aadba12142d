/*
 * Runs the login screen: the user types a phone number and either a six-digit service password or
 * an SMS dynamic password, plus an image captcha, using in-app keyboards instead of the system
 * soft keyboard. Every network call goes through one number-ownership check whose response then
 * triggers either the real login request or the SMS-code request. The requests share the base
 * class callbacks and are told apart by their tag strings. A successful login stores the session,
 * phone and decrypted credentials, then opens ActivityMain with the extras this screen was started
 * with and finishes itself.
 */
package com.garratia.hbmobile.app.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.garratia.hbmobile.app.R;
import com.garratia.hbmobile.app.config.AppConfig;
import com.garratia.hbmobile.app.config.PreferenceKeys;
import com.garratia.hbmobile.app.crypto.StringCipher;
import com.garratia.hbmobile.app.entity.EntityLoginInfo;
import com.garratia.hbmobile.app.http.HttpRequestManager;
import com.garratia.hbmobile.app.keypad.PasswordKeypad;
import com.garratia.hbmobile.app.lock.LockSettings;
import com.garratia.hbmobile.app.myinterface.RoundPassCallback;
import com.garratia.hbmobile.app.ui.AnimationFactory;
import com.garratia.hbmobile.app.ui.ToastManager;
import com.garratia.hbmobile.app.view.NumberKeyboard;
import com.xxs.sdk.codec.CodeBase64;
import com.xxs.sdk.listener.TickListener;
import com.xxs.sdk.manager.RequestManager;
import com.xxs.sdk.manager.StatusBarUtil;
import com.xxs.sdk.util.ClickUtil;
import com.xxs.sdk.util.CountdownTimer;
import com.xxs.sdk.util.DensityUtil;
import com.xxs.sdk.util.ImageLoader;
import com.xxs.sdk.util.KeyboardUtil;
import com.xxs.sdk.util.LogUtil;
import com.xxs.sdk.util.PreferenceUtil;
import com.xxs.sdk.util.ScreenUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 登录界面
 */
public class ActivityLogin extends ActivityBase implements View.OnFocusChangeListener,
        RadioGroup.OnCheckedChangeListener, RoundPassCallback, TickListener {

    /**
     * Prefix for the three request tags below, so responses meant for this screen can be
     * recognised in the shared callbacks.
     */
    private static final String TAG = ActivityLogin.class.getName();
    /**
     * "1" means service-password login and "2" means SMS dynamic-password login; onCheckedChanged
     * switches it, and it is sent with every login request.
     */
    private String loginType = "1";
    /**
     * Never reassigned in this class, so every login request sends "1".
     */
    private String loginSubType = "1";
    private EditText usernameEdit, passwordEdit;
    private EditText codeEdit;//验证码
    private ImageView codeImage;//验证码图片
    private Button loginButton;
    private Button getSmsButton;
    private LinearLayout loginLayout;
    private RadioGroup loginTypeGroup;
    /**
     * The tags are compared with equals in onRequestStart, onRequestSucceeded, onRequestFailed and
     * onRequestEnd to route each response, and onDestroy uses the login and SMS tags to cancel
     * those requests.
     */
    private String loginTag = TAG + "login";// 登录的tag
    private String hubeiNumTag = TAG + "isHubeiNum";// 校验号码归属的tag
    private String getSmsTag = TAG + "getsms";// 获取验证码的tag
    /**
     * Guard that makes showLoginPanel run its entrance animation once; it is never reset, so later
     * calls do nothing.
     */
    private boolean loginPanelShown;// 是否已显示登录面板
    private ImageView topIcon, bottomIcon;
    private CountdownTimer smsCountDownTimer;// 计时器
    /**
     * While true, the get-SMS button ignores clicks; it is set when the SMS request is sent and
     * cleared on finish, failure, error response or destroy.
     */
    private boolean smsCounting;// 是否正在计时
    /**
     * Set true by the login button and false by the get-SMS button, then read when the
     * ownership-check response arrives to choose between logging in and requesting an SMS code.
     */
    boolean useCodeLogin = false;// 是否是确认登录
    private NumberKeyboard numberKeyboard;
    /**
     * Six-digit password keypad created in onCreate; it writes into passwordEdit through
     * onRoundPassCallback.
     */
    private PasswordKeypad passwordKeypad;
    /**
     * The four fields from here down are copied from the launching intent and passed unchanged to
     * ActivityMain; an action of "request" also suppresses the flow-coin toast.
     */
    private String action;// 动作
    private String flowValue;// 流量
    private String getPhone;
    private String getId;
    /**
     * 存储登录返回的两个密码
     * @param servicePwd   解密后的签约密码
     * @param pattern      解密后的支付密码
     */
    private void saveCredentials(String servicePwd, String pattern) {
        // 如果传过来的密码不是空，就存储密码
        if (TextUtils.isEmpty(pattern) || "null".equals(pattern)) {
            // An empty pattern or the literal string "null" (as the server may send it) both clear
            // the stored pattern instead of saving text.
            LockSettings.savePattern((String) null, AppConfig.getContext());
        } else {
            LockSettings.savePattern(pattern, AppConfig.getContext());
        }
        // The lock flag is changed only when no service password was stored before: a first
        // non-empty value enables the lock, a first empty one disables it. Example: nothing stored
        // and "123456" received, so the password is saved and the lock enabled; a later login with
        // "null" clears the password but leaves the lock flag as it was.
        if (TextUtils.isEmpty(LockSettings.getServicePassword(AppConfig.getContext()))) {
            if (TextUtils.isEmpty(servicePwd) || "null".equals(servicePwd)) {
                LockSettings.saveServicePassword(null, AppConfig.getContext());
                LockSettings.setLockEnabled(false, AppConfig.getContext());
            } else {
                LockSettings.saveServicePassword(servicePwd, AppConfig.getContext());
                LockSettings.setLockEnabled(true, AppConfig.getContext());
            }
        } else {
            if (TextUtils.isEmpty(servicePwd) || "null".equals(servicePwd)) {
                LockSettings.saveServicePassword(null, AppConfig.getContext());
            } else {
                LockSettings.saveServicePassword(servicePwd, AppConfig.getContext());
            }
        }
    }

    /**
     * 检查手机号归属
     */
    private void checkHubeiNumber(String username) {
        // Sent with hubeiNumTag; the decision whether to log in or request an SMS code is made
        // when its response reaches onRequestSucceeded.
        HttpRequestManager.getInstance().checkHubeiNumber(username, hubeiNumTag, this, false);
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        usernameEdit = (EditText) findViewById(R.id.activity_login_username);
        passwordEdit = (EditText) findViewById(R.id.activity_login_password);
        loginButton = (Button) findViewById(R.id.activity_login_login);
        loginLayout = (LinearLayout) findViewById(R.id.activity_login_loginlay);
        topIcon = (ImageView) findViewById(R.id.activity_login_top_icon);
        bottomIcon = (ImageView) findViewById(R.id.activity_login_buttom_icon);
        loginTypeGroup = (RadioGroup) findViewById(R.id.select_logintype_group);
        getSmsButton = (Button) findViewById(R.id.activity_login_button_getsms);
        codeEdit = (EditText) findViewById(R.id.activity_login_code);
        codeImage = (ImageView) findViewById(R.id.activity_login_code_image);

        loginButton.setOnClickListener(this);
        getSmsButton.setOnClickListener(this);
        passwordEdit.setOnClickListener(this);
        codeImage.setOnClickListener(this);
        usernameEdit.setOnClickListener(this);
        loginTypeGroup.setOnCheckedChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        usernameEdit.setOnFocusChangeListener(this);

        // 禁止获取焦点时弹出系统软键盘
        try {
            // setShowSoftInputOnFocus is called through reflection on both fields, so focusing
            // them does not raise the system keyboard and only the in-app keyboards appear. If the
            // call fails, the exception is printed; the listeners are already attached, so the
            // screen still works.
            Method setShowSoftInputOnFocus = passwordEdit.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(passwordEdit, false);
            Method setShowSoftInputOnFocus2 = usernameEdit.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus2.setAccessible(true);
            setShowSoftInputOnFocus2.invoke(usernameEdit, false);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化倒计时的东西
     */
    private void initSmsCountDown() {
        // 60 seconds in 1-second steps, reporting to this activity through onSmsCountTick and
        // onSmsCountFinished.
        smsCountDownTimer = new CountdownTimer(60000L, 1000L, this);
    }

    /**
     * 恢复用户名
     */
    private void restoreUsername() {
        // The username is stored encoded by saveUsername, so it is decoded here; an empty default
        // gives an empty field on first launch.
        String name = (String) PreferenceUtil.get(PreferenceKeys.LoginPrefs.FILE_NAME, PreferenceKeys.LoginPrefs.USERNAME, "");
        usernameEdit.setText(DensityUtil.decodeText(name));
    }

    /**
     * 显示登录面板
     */
    final void showLoginPanel() {

        // The offsets are based on the icons' current layout positions, so this must run after
        // layout. That is why it is called from onWindowFocusChanged and request callbacks rather
        // than from onCreate.
        if (!loginPanelShown) {
            // Moves the top icon up by its own top offset less 20dp, so it settles with its top
            // about 20dp below its parent's top.
            Animation translateAnimationTop = AnimationFactory.getInstance().createTranslateAnimation(0, 0, 0,
                    -(topIcon.getTop()) + DensityUtil.dp2px(20f),
                    1000L, 1000L,
                    new DecelerateInterpolator(), true, 0,
                    1);

            // Moves the bottom icon down by the gap between its bottom edge and the screen height,
            // less 60dp. Example: screen 1920px, bottom at 1200px and 60dp = 180px gives a 540px
            // move, leaving its bottom 180px above the screen edge.
            Animation translateAnimationBottom = AnimationFactory.getInstance().createTranslateAnimation(0, 0, 0,
                    (ScreenUtil.getScreenHeight() - bottomIcon.getBottom()) - DensityUtil.dp2px(60f),
                    1000L, 1000L,
                    new DecelerateInterpolator(), true, 0,
                    1);

            // Grows the login form from zero to full size around its own centre, while the icons
            // move apart.
            Animation scaleAnimation = AnimationFactory.getInstance().createScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                    1000L, 1000L, null, true, 0,
                    1);

            topIcon.startAnimation(translateAnimationTop);
            bottomIcon.startAnimation(translateAnimationBottom);
            // The form is made visible right before its scale animation starts, so it appears
            // growing from nothing.
            loginLayout.setVisibility(View.VISIBLE);
            loginLayout.startAnimation(scaleAnimation);
            loginPanelShown = true;
        }
    }
    /**
     * Reloads the captcha image; the device id is Base64-encoded into the request so the server
     * can tie the code to this device. The code_empty drawable is passed for each placeholder
     * slot.
     */
    private void refreshCodeImage() {
            ImageLoader.getInstance().loadImage(codeImage,
                    "http://api.example/app/SPUInterface/login/getRandomCode?imei=" + CodeBase64.encode(ScreenUtil.getDeviceId()),
                    R.drawable.code_empty, R.drawable.code_empty, R.drawable.code_empty, false);
    }

    /**
     * 保存用户
     */
    private void saveUsername() {
        // Trimmed and encoded to match the decoding in restoreUsername.
        PreferenceUtil.put(PreferenceKeys.LoginPrefs.FILE_NAME, PreferenceKeys.LoginPrefs.USERNAME,
                DensityUtil.encodeText((usernameEdit.getText().toString().trim())));
        // The SERVICE_LOGIN flag records whether the last successful login used the service
        // password, and onWindowFocusChanged reads it.
        if ("1".equals(loginType)) {
            PreferenceUtil.put(PreferenceKeys.LoginPrefs.FILE_NAME, PreferenceKeys.LoginPrefs.SERVICE_LOGIN, true);
        } else {
            PreferenceUtil.remove(PreferenceKeys.LoginPrefs.FILE_NAME, PreferenceKeys.LoginPrefs.SERVICE_LOGIN);
        }
    }

    @Override
    public void onSmsCountTick(long lastsec) {
        // lastsec is the remaining whole seconds, shown as a number followed by the seconds unit.
        getSmsButton.setText(lastsec + getString(R.string.unit_miao));
    }

    @Override
    public void onRequestFailed(String tag, int key, Exception object) {
        // Every failure dismisses the loading dialog, shows the exception message and marks the
        // user as logged out, whichever request failed.
        super.onRequestFailed(tag, key, object);
        serviceHelper.dismissLoading();
        LogUtil.error(TAG, object);
        ToastManager.getInstance().show(object.getMessage(), R.drawable.icon_error);
        AppConfig.setLoggedIn(false);
        // A failed SMS request stops and resets the countdown so the button can be pressed again.
        if (tag.equals(getSmsTag)) {
            smsCountDownTimer.cancel();
            getSmsButton.setText(R.string.string_sms_reget);
            smsCountDownTimer.reset();
            smsCounting = false;
        } else {
            // Any other failed request reloads the captcha one second later, because the user must
            // enter a new code to try again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    refreshCodeImage();
                }
            }, 1000L);
        }

    }

    @Override
    public void onRequestSucceeded(String tag, String result) {
        super.onRequestSucceeded(tag, result);
        // The raw result is parsed once here for the shared code-345 check before routing by tag;
        // the branches below parse it again as needed.
        JSONObject object = JSONObject.parseObject(result);
        int code = object.getIntValue("code");
        // Code 345 is handled before the tag routing. If otherLoginCallback is set, its info text
        // is passed on and the response is consumed; if not, processing falls through to the
        // per-tag handling.
        if (code == 345) {
            serviceHelper.dismissLoading();
            if (AppConfig.otherLoginCallback != null) {
                AppConfig.otherLoginCallback.onOtherLoginCallback(object.getString("info"));
                showLoginPanel();
                return;
            }
        }

        if (tag.equals(loginTag)) {
            // Parsed into EntityLoginInfo, and the loading dialog is dismissed before either
            // outcome.
            EntityLoginInfo loginInfo = EntityLoginInfo.paramsJson(result);
            serviceHelper.dismissLoading();
            int errorcode = loginInfo.getCode();
            if (errorcode == 200) {
                saveUsername();
                // Successful login: the sid and the phone as typed are stored in the user
                // preferences before ActivityMain starts.
                PreferenceUtil.put(PreferenceKeys.UserPrefs.FILE_NAME, PreferenceKeys.UserPrefs.SID,
                        loginInfo.getSid());
                PreferenceUtil.put(PreferenceKeys.UserPrefs.FILE_NAME, PreferenceKeys.UserPrefs.PHONE,
                        usernameEdit.getText().toString().trim());
                AppConfig.setLoggedIn(true);
                try {
                    // Both passwords arrive encrypted and are decrypted with the same StringCipher
                    // key; an empty value becomes "". Any decrypt or save error is only printed,
                    // so navigation still happens.
                    String hasSignPwdStr = loginInfo.getSignpwd();
                    String hasPayPwdStr = loginInfo.getPaypwd();
                    String signPwd = ClickUtil.isEmpty(hasSignPwdStr) ? "" : new StringCipher(
                            "DES_KEY_PLACEHOLDER").decrypt(hasSignPwdStr);
                    String payPwd = ClickUtil.isEmpty(hasPayPwdStr) ? "" : new StringCipher(
                            "DES_KEY_PLACEHOLDER").decrypt(hasPayPwdStr);
                    // The sign password is passed as the service password and the pay password as
                    // the pattern.
                    saveCredentials(signPwd, payPwd);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ActivityLogin.this, ActivityMain.class);
                intent.putExtra("username", loginInfo.getSUBNAME());
                intent.putExtra("phonenumber", usernameEdit.getText().toString().trim());
                intent.putExtra("sid", loginInfo.getSid());
                // The server sends these flags as strings; only "1" becomes true. The
                // getIsfirstlogin and getComshare values are dereferenced directly.
                intent.putExtra("isfirstlogin", loginInfo.getIsfirstlogin().equals("1"));
                intent.putExtra("comshare", loginInfo.getComshare().equals("1"));
                intent.putExtra("action", action);
                intent.putExtra("flowValue", flowValue);
                intent.putExtra("getPhone", getPhone);
                intent.putExtra("getID", getId);
                intent.putExtra("flowvalue", loginInfo.getFlowvalue());
                // The chance id is stored only when it is non-empty, so an older stored value is
                // kept otherwise.
                if (!TextUtils.isEmpty(loginInfo.getChanceId())) {
                    PreferenceUtil.put(PreferenceKeys.UserPrefs.FILE_NAME, PreferenceKeys.UserPrefs.CHANCE_ID, loginInfo.getChanceId());
                }

                startActivity(intent);
                // The flow-coin toast is shown after ActivityMain starts, unless this screen was
                // opened with action "request".
                if (loginInfo.getIsGetFlow() == 1 && !"request".equals(action)) {
                    ToastManager.getInstance().show("恭喜,获得" + loginInfo.getFlow() + "个流量币", R.drawable.icon_ensure_small_pressed);
                }
                finish();
            } else {
                AppConfig.setLoggedIn(false);
                if (!TextUtils.isEmpty(loginInfo.getRetmsg())) {
                    // Known retcodes get fixed messages: "713" means the number is not served by
                    // the carrier and "103" means wrong username or password. Other codes show the
                    // server's retmsg, and responses without a retmsg fall back to info.
                    if ("713".equals(loginInfo.getRetcode())) {
                        ToastManager.getInstance().show("请输入星河通信手机号", R.drawable.icon_error);
                    } else if ("103".equals(loginInfo.getRetcode())) {
                        ToastManager.getInstance().show("用户名或密码错误", R.drawable.icon_error);
                    } else {
                        ToastManager.getInstance().show(loginInfo.getRetmsg(), R.drawable.icon_error);
                    }
                    showLoginPanel();
                } else {
                    ToastManager.getInstance().show(loginInfo.getInfo(), R.drawable.icon_error);
                    showLoginPanel();
                }
            }

        } else if (tag.equals(getSmsTag)) {
            // On an SMS response other than 200, the countdown started in the ownership branch is
            // stopped, and the button is reset so another request is allowed.
            JSONObject jsonObject = JSONObject.parseObject(result);
            int code2 = jsonObject.getIntValue("code");
            if (code2 != 200) {
                smsCountDownTimer.cancel();
                // "SSO0202" is shown as the not-a-carrier-number message; otherwise the server's
                // info text is shown.
                if (("SSO0202").equals(jsonObject.getString("retcode"))) {
                    ToastManager.getInstance().show("请输入星河通信手机号", R.drawable.icon_error);
                } else {
                    try {
                        String info = jsonObject.getString("info");
                        ToastManager.getInstance().show(info, R.drawable.icon_error);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                getSmsButton.setText(R.string.string_sms_reget);
                smsCountDownTimer.reset();
                smsCounting = false;
            } else {
                ToastManager.getInstance().show("动态密码获取成功，请注意查收", R.drawable.icon_ensure_small_pressed);
            }
        } else if (tag.equals(hubeiNumTag)) {
            // Ownership check result: only "1" lets the flow continue, and any other value shows
            // the not-a-carrier-number message.
            serviceHelper.dismissLoading();
            JSONObject object2 = JSONObject.parseObject(result);
            String isHbnum = object2.getString("ishubeiNum");
            if ("1".equals(isHbnum)) {
                // A service-password login always goes straight to login. An SMS-password login
                // goes to login only when the login button started the check; the get-SMS button
                // path requests a code instead.
                if ("1".equals(loginType)) {// 服务密码登录
                    HttpRequestManager.getInstance().login(loginType, loginSubType,
                            usernameEdit.getText().toString().trim(),
                            passwordEdit.getText().toString().trim(), codeEdit.getText().toString().trim(),
                            loginTag, this, true);
                } else {
                    if (useCodeLogin) {
                        HttpRequestManager.getInstance().login(loginType, loginSubType,
                                usernameEdit.getText().toString().trim(),
                                passwordEdit.getText().toString().trim(),
                                codeEdit.getText().toString().trim(),
                                loginTag, this, true);
                    } else {
                        // The countdown starts when the request is sent, not when it succeeds. The
                        // button shows "60" at once because the first tick arrives only after a
                        // second.
                        HttpRequestManager.getInstance().requestSmsCode(usernameEdit.getText().toString().trim(),
                                getSmsTag, true, this);
                        smsCountDownTimer.start();
                        smsCounting = true;
                        getSmsButton.setText("60" + getString(R.string.unit_miao));
                    }
                }
            } else {
                ToastManager.getInstance().show("请输入星河通信手机号", R.drawable.icon_error);
            }
        }
    }

    @Override
    public void onRequestStart(String tag) {
        super.onRequestStart(tag);
        // The SMS request runs without the loading dialog, so the countdown stays visible; the
        // ownership check and login show it.
        if (!tag.equals(getSmsTag)) {
            serviceHelper.showLoading(loginTag);
        }
    }

    @Override
    public void onSmsCountFinished() {
        // Resetting after the countdown lets the button start a fresh 60-second run on the next
        // request.
        getSmsButton.setText(R.string.string_sms_reget);
        smsCountDownTimer.reset();
        smsCounting = false;
    }

    @Override
    public void onRequestEnd(String mRequestKey) {
        super.onRequestEnd(mRequestKey);
        // Every login request that ends shows the panel, so the form comes back after a failed
        // login.
        if (loginTag.equals(mRequestKey)) {
            showLoginPanel();
        }
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Each extra is copied only if present, so missing keys leave the field null, and null is
        // what gets forwarded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("action")) {
            action = bundle.getString("action");
        }
        if (bundle != null && bundle.containsKey("flowValue")) {
            flowValue = bundle.getString("flowValue");
        }
        if (bundle != null && bundle.containsKey("getPhone")) {
            getPhone = bundle.getString("getPhone");
        }
        if (bundle != null && bundle.containsKey("getID")) {
            getId = bundle.getString("getID");
        }

    }

    @Override
    public void checkPageSafety() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changing the login method clears the typed password and the keypad's buffer, so a
        // service password cannot be sent as an SMS code. The get-SMS button is shown only for SMS
        // login.
        switch (group.getId()) {
            case R.id.select_logintype_group:// 选择登陆方式
                switch (checkedId) {
                    case R.id.select_logintype_radio_service:
                        passwordEdit.setText("");
                        passwordEdit.setHint(R.string.hint_service_password);
                        loginType = "1";
                        getSmsButton.setVisibility(View.GONE);
                        passwordKeypad.clear();
                        break;
                    case R.id.select_logintype_radio_sms:
                        passwordEdit.setText("");
                        passwordEdit.setHint(R.string.hint_sms_password);
                        loginType = "2";
                        getSmsButton.setVisibility(View.VISIBLE);
                        passwordKeypad.clear();
                        break;
                }
                break;

        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isFastClick filters repeated taps, so none of the branches below run twice for a double
        // tap.
        if (!ClickUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.activity_login_username:
                    KeyboardUtil.hideSoftInput(this);
                    // Tapping an already-focused username field does not fire onFocusChange, so
                    // the keyboard is reused or created here.
                    if (numberKeyboard != null) {
                        numberKeyboard.show();
                    } else {
                        numberKeyboard = new NumberKeyboard(this, this,
                                usernameEdit, R.id.keyboard_view);
                        numberKeyboard.show();
                    }
                    usernameEdit.setSelection(usernameEdit.getText().toString().length());
                    break;
                case R.id.activity_login_password:
                    KeyboardUtil.hideSoftInput(this);
                    passwordKeypad.show();
                    passwordEdit.setSelection(passwordEdit.getText()
                            .toString().length());
                    break;
                case R.id.activity_login_button_getsms:
                    // Validation runs only when no countdown is active. Passing it clears
                    // useCodeLogin, so the ownership response requests an SMS code.
                    if (!smsCounting) {
                        if (TextUtils.isEmpty(usernameEdit.getText().toString().trim())) {
                            ToastManager.getInstance().show(getString(R.string.error_please_input_hbmobile), R.drawable.icon_error);
                            usernameEdit.requestFocus();
                        } else if (!ClickUtil.isPhoneNumber(usernameEdit.getText().toString()
                                .trim())) {
                            ToastManager.getInstance().show(getString(R.string.error_login_phonetype_wrong), R.drawable.icon_error);
                            usernameEdit.requestFocus();
                        } else {
                            useCodeLogin = false;
                            checkHubeiNumber(usernameEdit.getText().toString().trim());
                        }
                    }
                    break;

                case R.id.activity_login_login:
                    if (TextUtils.isEmpty(usernameEdit.getText().toString().trim())) {
                        ToastManager.getInstance().show(getString(R.string.error_please_input_hbmobile), R.drawable.icon_error);
                        usernameEdit.requestFocus();
                    } else if (!ClickUtil.isPhoneNumber(usernameEdit.getText().toString()
                            .trim())) {
                        ToastManager.getInstance().show(getString(R.string.error_login_phonetype_wrong), R.drawable.icon_error);
                        usernameEdit.requestFocus();
                    } else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                        // Validation order is empty username, phone format, empty password, empty
                        // captcha, then password format; the first failure shows its message and
                        // stops.
                        if ("1".equals(loginType)) {
                            ToastManager.getInstance().show("请输入服务密码", R.drawable.icon_error);
                        } else {
                            ToastManager.getInstance().show("请输入动态密码", R.drawable.icon_error);
                        }
                        passwordEdit.requestFocus();
                    } else if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                        ToastManager.getInstance().show("请输入验证码", R.drawable.icon_error);
                    } else if (!ClickUtil.isValidPassword(passwordEdit.getText()
                            .toString().trim())) {


                        ToastManager.getInstance().show(getString(R.string.error_login_passwordtype_wrong),
                                R.drawable.icon_error);

                        passwordEdit.requestFocus();
                    } else {
                        // Marks that the ownership response should send the login request, even in
                        // SMS mode.
                        useCodeLogin = true;
                        checkHubeiNumber(usernameEdit.getText().toString().trim());

                    }
                    break;
                case R.id.activity_login_code_image:
                    refreshCodeImage();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the timer, keypad and captcha load, since refreshCodeImage and
        // the later callbacks use the bound views.
        StatusBarUtil.init(this);
        setContentView(R.layout.activity_login);
        bindViews();
        initSmsCountDown();
        restoreUsername();
        passwordKeypad = new PasswordKeypad(this);
        passwordKeypad.setCallback(this);
        passwordKeypad.setLength(6);
        refreshCodeImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is reset and both request tags are cancelled, so their callbacks do not touch
        // this activity after it is gone.
        smsCountDownTimer.reset();
        smsCounting = false;
        RequestManager.getInstance().cancel(loginTag);
        RequestManager.getInstance().cancel(getSmsTag);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.activity_login_username:
                if (hasFocus) {
                    KeyboardUtil.hideSoftInput(this);
                    // A new NumberKeyboard is built each time the field gains focus, and it is
                    // dropped on focus loss, so at most one is kept in numberKeyboard.
                    numberKeyboard = new NumberKeyboard(this, this,
                            usernameEdit, R.id.keyboard_view);
                    numberKeyboard.show();
                    usernameEdit.setSelection(usernameEdit.getText().toString().length());
                } else {
                    if (numberKeyboard != null) {
                        numberKeyboard.hide();
                    }
                    numberKeyboard = null;
                }
                break;
            case R.id.activity_login_password:
                if (hasFocus) {
                    KeyboardUtil.hideSoftInput(this);
                    passwordKeypad.show();
                    passwordEdit.setSelection(passwordEdit.getText()
                            .toString().length());
                    // Focusing the password field hides and drops the number keyboard, so the two
                    // keyboards are not on screen together.
                    if (numberKeyboard != null) {
                        numberKeyboard.hide();
                    }
                    numberKeyboard = null;
                } else {
                    passwordKeypad.dismiss();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen marks the session as logged out and resets the stored
        // coordinates to 0.0.
        AppConfig.setLoggedIn(false);
        AppConfig.latitude = 0.0;
        AppConfig.longitude = 0.0;
    }

    @Override
    public void onRoundPassCallback(String pays) {
        // The keypad gives its full current input string, which replaces the field text; the
        // cursor is placed at the end.
        passwordEdit.setText(pays);
        passwordEdit.setSelection(pays.length());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The panel is shown when focus arrives with no stored SERVICE_LOGIN flag, or whenever
        // AppConfig reports not logged in. showLoginPanel's own guard keeps the animation from
        // repeating.
        if (hasFocus && !((Boolean) PreferenceUtil.get(PreferenceKeys.LoginPrefs.FILE_NAME,
                PreferenceKeys.LoginPrefs.SERVICE_LOGIN, false)) || !AppConfig.isLoggedIn()) {
            showLoginPanel();
        }
    }
}
