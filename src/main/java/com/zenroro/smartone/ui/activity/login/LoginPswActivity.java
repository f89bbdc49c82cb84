/*
 * Password login screen: its views route clicks to one handler, and a tap on the login button
 * checks the input, gathers device details and a stored push token, then posts them as JSON to the
 * login endpoint. A non-empty response is parsed into a LoginBean. Its token, decrypted keys and
 * user fields go into shared preferences, the IM client connects, and the next screen is chosen
 * from the user's post codes before this one finishes. The push alias is then set from the same
 * "j_push_token" value that was sent as mobileToken. A "reLogin" intent extra shows a tip dialog
 * once the view is set up.
 */
package com.zenroro.smartone.ui.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.wildfire.chat.kit.ChatManagerHolder;
import cn.wildfire.chat.kit.net.OKHttpHelper;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.CollectionUtils;
import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.ImInfoBean;
import com.zenroro.smartone.domain.LoginBean;
import com.zenroro.smartone.jpush.JPushSetUtils;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.activity.MainActivity;
import com.zenroro.smartone.ui.activity.StudentWebActivity;
import com.zenroro.smartone.util.AppUtils;
import com.zenroro.smartone.util.LogUtil;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.SystemUtils;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.CustomTiplDialog;
import com.example.verificationcodejava.utils.EncryptUtils;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

public class LoginPswActivity extends BaseActivity implements View.OnClickListener {

    private EditText etMobile;
    private EditText etPsw;
    private ImageView ivMobileClose;
    private ImageView ivShowOrHidePsw;
    private boolean isShowPsw = false;

    /**
     * Below API 23 the window draws its own bar background and drops the translucent flag. From
     * API 23 the layout extends under the status bar and the light-status-bar flag gives dark
     * icons, ORed onto the current visibility bits so other flags stay set. Either way the bar is
     * then made transparent.
     */
    @Override
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void initView() {
        etMobile = findViewById(R.id.et_mobile);
        etPsw = findViewById(R.id.et_ver_code);
        ivMobileClose = findViewById(R.id.iv_mobile_close);
        ivShowOrHidePsw = findViewById(R.id.iv_show_or_hide_psw);
        TextView tvLogin = findViewById(R.id.tv_login);
        TextView tvVerCodeLogin = findViewById(R.id.tv_ver_code_login);
        TextView tvForgotPsw = findViewById(R.id.tv_forgot_pws);
        ivMobileClose.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvVerCodeLogin.setOnClickListener(this);
        tvForgotPsw.setOnClickListener(this);
        ivShowOrHidePsw.setOnClickListener(this);
        // The watchers are installed before the saved number is filled in, so the setText below
        // runs them. That shows the clear icon and, for an 11-character number, moves focus to the
        // password field and opens the keyboard.
        initEtMobileListener();
        // "user_mobile" is written by saveData after an earlier successful login, so a returning
        // user sees their number prefilled.
        String userMobile = SpUtil.getSharedStringData(mContext, "user_mobile");
        if (TextUtils.isEmpty(userMobile)){
            etMobile.requestFocus();
        }else {
            etMobile.setText(userMobile);
            etPsw.requestFocus();
        }
    }

    @Override
    protected void afterView() {
        super.afterView();
        intentData();
    }

    private void intentData() {
        Bundle bundle = getIntent().getExtras();
        // The key defaults to false, so an intent without it shows no tip.
        boolean reLogin = bundle.getBoolean("reLogin", false);
        if (reLogin){
            showReLoginTip();
        }
    }

    private void showReLoginTip() {
        CustomTiplDialog dialog = new CustomTiplDialog(this);
        // Dismissing is the dialog's only action; the text and button label are set after show().
        dialog.setDialogListener(Dialog::dismiss);
        dialog.show();
        dialog.setContent("您的账户已在其他手机登录");
        dialog.setOkContent("知道了");
    }

    private void initEtMobileListener() {
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s; both hold the same text here.
                String mobile = etMobile.getText().toString();
                if (TextUtils.isEmpty(mobile)){
                    ivMobileClose.setVisibility(View.GONE);
                }else {
                    ivMobileClose.setVisibility(View.VISIBLE);
                }
                // Only an exact length of 11 moves focus: typing the 11th digit jumps to the
                // password, while a 12-character paste does not.
                if (mobile.length() == 11){
                    etPsw.requestFocus();
                    showSoftKeyboard(etPsw);
                }
            }
        });
        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = etPsw.getText().toString();
                if (TextUtils.isEmpty(psw)){
                    // INVISIBLE rather than GONE keeps the icon's space in the layout, so the
                    // field does not shift as the first character is typed.
                    ivShowOrHidePsw.setVisibility(View.INVISIBLE);
                }else {
                    ivShowOrHidePsw.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 使edt获得焦点，并显示软键盘
     * @param edt
     */
    public void showSoftKeyboard(View edt){
        // requestFocus returns false when the view cannot take focus, and then no keyboard is
        // requested.
        if(edt.requestFocus()){
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(edt, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the five views registered in initView; other ids do nothing.
        int id = v.getId();
        if (id == R.id.iv_mobile_close) {
            etMobile.setText("");
        } else if (id == R.id.tv_login) {
            login();
        } else if (id == R.id.tv_ver_code_login) {
            startActivity(LoginVerCodeActivity.class);
            // Switching to verification-code login calls the base finish(false), while
            // forgot-password only starts its screen on top of this one.
            finish(false);
        } else if (id == R.id.tv_forgot_pws) {
            startActivity(ForgotPswActivity.class);
        } else if (id == R.id.iv_show_or_hide_psw) {
            toggleEyeIcon();
        }
    }

    /**
     * Each tap flips isShowPsw and swaps both the icon and the field's input type.
     */
    private void toggleEyeIcon() {
        if(isShowPsw){
            isShowPsw=false ;
            ivShowOrHidePsw.setImageResource(R.drawable.ic_hide_psw);
            etPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
        }else{
            isShowPsw=true;
            ivShowOrHidePsw.setImageResource(R.drawable.ic_show_psw);
            etPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Moves the cursor back after the last character once the input type changes.
        etPsw.setSelection(etPsw.getText().length());
    }

    private void login(){
        String mobile = etMobile.getText().toString();
        String password = etPsw.getText().toString();
        // Only emptiness is checked; a toast names the missing field and no request is sent.
        if (TextUtils.isEmpty(mobile)){
            ToastUtil.showShort("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)){
            ToastUtil.showShort("请输入密码");
            return;
        }

        // The progress dialog opened here is closed in doFinally, which runs on success and on
        // error alike.
        ProgressUtil.show(LoginPswActivity.this);

        String brand = SystemUtils.getDeviceBrand();
        String model = SystemUtils.getSystemModel();
        String osTypeVersion = SystemUtils.getSystemVersion();

        String appVersion = AppUtils.getVersionName(this);
        String j_push_token = SpUtil.getSharedStringData(mContext, "j_push_token");
        // On the first login with no stored token a UUID is generated and saved. The same value is
        // sent as mobileToken and later read back by setJPushToken as the alias.
        if (TextUtils.isEmpty(j_push_token)) {
            j_push_token = SystemUtils.getUUID();
            SpUtil.setSharedStringData(mContext, "j_push_token", j_push_token);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("platform", 2);
        // A failure while reading the chat client id is caught, so the request still goes out,
        // just without "clientId".
        try {
            String clientId = ChatManagerHolder.gChatManager.getClientId();
            params.put("clientId",clientId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("mobile", mobile);
        params.put("password", password);
        params.put("msgcode", "");
        params.put("loginType", 1);
        params.put("brand", brand);
        // The real model name is replaced by "emulator" when isEmulator matches the device serial.
        if (isEmulator()){
            params.put("model", "emulator");
        } else {
            params.put("model", model);
        }
        params.put("osType", "android");
        params.put("osTypeVersion", osTypeVersion);
        params.put("appVersion", appVersion);
        params.put("mobileToken", j_push_token);

        // asResponse(String.class) hands the body over as a raw string. RxLife.toMain delivers
        // both callbacks on the main thread, tied to this activity's lifecycle.
        RxHttp.postJson(UrlConst.LOGIN_BY_PASSWORD)
                .setAssemblyEnabled(false)
                .addHeader("User-Agent", "app.example"+"@")
                .addAll(params)
                .asResponse(String.class)
                .doFinally(() -> ProgressUtil.close())
                .to(RxLife.toMain(this))
                .subscribe(response -> {
                    LogUtil.e("LOGIN_BY_PASSWORD");
                    //data 为空时返回 [] 返回值为空时不执行
                    if (response == null || "[]".equals(response) || TextUtils.isEmpty(response)){
                        ToastUtil.showShort("返回数据为空");
                        return;
                    }
                    //拿到response,手动转成javaBean
                    LoginBean bean = GsonUtil.fromJson(response, LoginBean.class);
                    saveData(bean);
                    setJPushToken();
                }, (OnError) onError -> {
                    //请求失败的处理
                    ToastUtil.showShort(onError.getErrorMsg());
                });
    }

    /**
     * Each value is stored only when it is non-empty or non-zero, so a missing field keeps what an
     * earlier login saved. For example, a sex of 0 leaves the previous "user_sex" unchanged.
     */
    private void saveData(LoginBean bean) {
        String imInfoJson = bean.getImInfo();

        if (!TextUtils.isEmpty(bean.getToken())){
            SpUtil.setSharedStringData(mContext, "user_token", bean.getToken());
        }

        if (!TextUtils.isEmpty(bean.getSecretKey())){
            // The secret key and MD5 salt arrive encrypted and are stored only after AES-128
            // decryption; the token is stored as received.
            String secretKey = EncryptUtils.decryptByAES128(bean.getSecretKey(), "YOUR_AES128_KEY_", "YOUR_IV");
            SpUtil.setSharedStringData(mContext, "user_secretkey", secretKey);
        }
        if (!TextUtils.isEmpty(bean.getMd5Salt())){
            String md5Salt = EncryptUtils.decryptByAES128(bean.getMd5Salt(), "YOUR_AES128_KEY_", "YOUR_IV");
            SpUtil.setSharedStringData(mContext, "user_md5salt", md5Salt);
        }

        String userId = bean.getUserInfo().getId();
        if (!TextUtils.isEmpty(userId)){
            SpUtil.setSharedStringData(mContext, "user_id", userId);
        }
        String headImg = bean.getUserInfo().getHeadImg();
        if (!TextUtils.isEmpty(headImg)){
            SpUtil.setSharedStringData(mContext, "user_head_img", headImg);
        }
        String mobile = bean.getUserInfo().getMobile();
        if (!TextUtils.isEmpty(mobile)){
            SpUtil.setSharedStringData(mContext, "user_mobile", mobile);
        }
        int sex = bean.getUserInfo().getSex();
        if (sex != 0){
            SpUtil.setSharedIntData(mContext, "user_sex", sex);
        }
        String realname = bean.getUserInfo().getRealname();
        if (!TextUtils.isEmpty(realname)){
            SpUtil.setSharedStringData(mContext, "user_real_name", realname);
        }
        int isDefaultPwd = bean.getUserInfo().getIsDefaultPwd();
        if (isDefaultPwd != 0){
            SpUtil.setSharedIntData(mContext, "user_is_default_pwd", isDefaultPwd);
        }
        String rentName = bean.getUserInfo().getRentName();
        if (!TextUtils.isEmpty(rentName)){
            SpUtil.setSharedStringData(mContext, "user_rent_name", rentName);
        }

        String jobNumber = bean.getUserInfo().getJobNumber();
        if (!TextUtils.isEmpty(jobNumber)){
            SpUtil.setSharedStringData(mContext, "user_job_number", jobNumber);
        }

        String rentId = bean.getUserInfo().getRentId();
        if (!TextUtils.isEmpty(rentId)){
            SpUtil.setSharedStringData(mContext, "user_rent_id", rentId);
        }

        // imInfo is a JSON string nested in the bean and is parsed on its own. IM setup happens
        // only when it parses, its code is 0 and a result is present.
        ImInfoBean imInfoBean = GsonUtil.fromJson(imInfoJson, ImInfoBean.class);
        if (imInfoBean != null && imInfoBean.getCode() == 0 && imInfoBean.getResult() != null){
            // The "config" preferences are cleared before the new IM id and token are written to
            // them below, so old IM state is dropped and the fresh values are kept.
            clearImData();
            SpUtil.setSharedStringData(mContext, "user_im_id", imInfoBean.getResult().getUserId());
            //连接IM
            ChatManagerHolder.gChatManager.connect(imInfoBean.getResult().getUserId(), imInfoBean.getResult().getToken());
            getSharedPreferences("config", MODE_PRIVATE)
                    .edit()
                    .putString("id", imInfoBean.getResult().getUserId())
                    .putString("token", imInfoBean.getResult().getToken())
                    .apply();
        }
        //获取post_code判断，gw016 为学生角色，其余角色进入主页
        List<String> postCodes = bean.getUserInfo().getPostCode();
        // The whole list is stored as a JSON array string before routing, so later screens can
        // read the roles.
        SpUtil.setSharedStringData(mContext, "user_post_code", JSONArray.toJSONString(postCodes));
        // For example, ["gw001","gw016"] opens StudentWebActivity, while ["gw001"], an empty list
        // or null opens MainActivity.
        if (CollectionUtils.isEmpty(postCodes)){
            //postCodes 为空时，默认进入主页
            startActivity(MainActivity.class);
        } else if (postCodes.contains("gw016")) {
            startActivity(StudentWebActivity.class);
        } else {
            startActivity(MainActivity.class);
        }
        // Each branch starts one screen, and then this screen is finished through the base
        // finish(false).
        finish(false);
    }

    /**
     * Wipes the "config" and "moment" preference files and the HTTP helper's cookies, so no IM or
     * moment data from another account survives a login.
     */
    private void clearImData() {
        getSharedPreferences("config", MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
        OKHttpHelper.clearCookies();
        getSharedPreferences("moment", MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }


    private void setJPushToken() {
        // Push delivery is resumed before the alias is set to the stored token.
        JPushInterface.resumePush(this);
        JPushSetUtils.setAlias(SpUtil.getSharedStringData(this, "j_push_token"), this);
    }

    /**
     * Returns true unless the text is exactly 11 digits starting with 1. "13800000000" gives
     * false, while "23800000000" or the 10-digit "1380000000" give true.
     */
    private boolean isNotMobile(String num) {
        Pattern p = Pattern.compile("^[1][0-9]{10}$");
        Matcher m = p.matcher(num);
        return !m.matches();
    }

    private boolean isEmulator(){
        // A serial of "unknown" or "android", in any letter case, counts as an emulator; any other
        // serial does not.
        String serial=Build.SERIAL;
        if (serial.equalsIgnoreCase("unknown")){
            return true;
        }
        if (serial.equalsIgnoreCase("android")){
            return true;
        }
        return false;
    }

    /**
     * 判断字符串是否为合法的 JSON 对象或 JSON 数组
     */
    public boolean getJSONType(String str) {
        boolean result = false;
        if (str.startsWith("{")   //JSONObject
                &&str.endsWith("}")) {
            result = true;
            try {
                new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
                result = false;
            }
        } else if (str.startsWith("[") //JSONArray
                &&str.endsWith("]")) {
            result = true;
            try {
                new org.json.JSONArray(str);
            } catch (JSONException e) {
                e.printStackTrace();
                result = false;
            }
        }
        return result;
    }


    @Override
    public int getLayoutId() {
        // Supplies the layout that initView binds its views from.
        return R.layout.activity_login_psw;
    }

}
