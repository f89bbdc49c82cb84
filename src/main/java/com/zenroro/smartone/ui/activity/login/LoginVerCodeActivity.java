/*
 * Logs a user in with a phone number and an SMS code. Tapping the get-code button checks the
 * number and opens a slider puzzle dialog. Once the puzzle reports a result, the countdown handler
 * starts. The login button posts the number, the code and device details. On success the returned
 * account data goes into shared preferences, the push alias is set from the stored push token, and
 * the main screen opens. The `time` field is shared between the click path and `MyHandler`, which
 * drives the resend countdown one second per message.
 */
package com.zenroro.smartone.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.LoginBean;
import com.zenroro.smartone.jpush.JPushSetUtils;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.activity.MainActivity;
import com.zenroro.smartone.util.AppUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.SystemUtils;
import com.zenroro.smartone.util.ToastUtil;
import com.example.verificationcodejava.utils.EncryptUtils;
import com.example.verificationcodejava.widget.BlockPuzzleDialog;
import com.rxjava.rxlife.RxLife;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * 验证码方式登录
 */
public class LoginVerCodeActivity extends BaseActivity implements View.OnClickListener {

	private EditText etMobile;
	private ImageView ivMobileClose;
	private EditText etVerCode;
	private TextView tvGetVerCode;
	private BlockPuzzleDialog blockPuzzleDialog;
	/**
	 * Seconds shown on the resend button. The handler displays it, then decrements it once per
	 * tick, and puts it back to 60 when it reaches 0, so the next countdown starts from a full
	 * minute.
	 */
	public int time = 60;
	/**
	 * Built with a reference to this activity, so countdown ticks can reach the views while the
	 * handler holds the activity only weakly.
	 */
	private final MyHandler handler = new MyHandler(this);

	/**
	 * Each message 10007 is one countdown tick, and the handler reschedules itself. A tick that
	 * arrives after the activity has been collected does nothing and schedules nothing more, which
	 * ends the chain.
	 */
	private static class MyHandler extends Handler {
		private WeakReference<LoginVerCodeActivity> weakReference;

		MyHandler(LoginVerCodeActivity activity) {
			weakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 10007) {
				LoginVerCodeActivity activity = weakReference.get();
				if (activity != null) {
					// At 0 the countdown is over. Trace: ticks show 60S, 59S … 1S while `time`
					// falls to 0, and the next tick re-enables the button and shows the resend
					// text.
					if (activity.time == 0) {
						activity.tvGetVerCode.setEnabled(true);
						activity.tvGetVerCode.setText("重新发送");
						activity.time = 60;
						// Clears any 10007 ticks still queued, so only one countdown chain is ever
						// live.
						activity.handler.removeCallbacksAndMessages(null);
					} else {
						// Only the first tick of a run finds `time` at 60, so the button is
						// disabled once per countdown and not on every tick.
						if (activity.time == 60) {
							activity.tvGetVerCode.setEnabled(false);
						}
						activity.tvGetVerCode.setText(activity.time + "S");
						activity.time--;
						activity.handler.sendEmptyMessageDelayed(10007, 1000);
					}
				}
			}
		}
	}

	@Override
	protected void initStatusBar() {
		// Below API 23 the light status bar flag does not exist, so only the system bar background
		// flags are changed. From API 23 the layout goes behind a transparent bar with dark icons.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			int flag = getWindow().getDecorView().getSystemUiVisibility();
			flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;// 设置状态栏深色字体
			getWindow().getDecorView().setSystemUiVisibility(flag);
		}
		getWindow().setStatusBarColor(Color.TRANSPARENT);
	}
	
	@Override
	public void initView() {
		initId();
		initEtMobileListener();
		initBlockPuzzle();
	}

	private void initId() {
		etMobile = findViewById(R.id.et_mobile);
		ivMobileClose = findViewById(R.id.iv_mobile_close);
		etVerCode = findViewById(R.id.et_ver_code);
		tvGetVerCode = findViewById(R.id.tv_get_ver_code);
		TextView tvLogin = findViewById(R.id.tv_login);
		TextView tvMobileLogin = findViewById(R.id.tv_mobile_login);
		TextView tvForgotPws = findViewById(R.id.tv_forgot_pws);

		ivMobileClose.setOnClickListener(this);
		tvGetVerCode.setOnClickListener(this);
		tvLogin.setOnClickListener(this);
		tvMobileLogin.setOnClickListener(this);
		tvForgotPws.setOnClickListener(this);
		// Pre-fills the number saved by `saveData` after an earlier login. Focus then goes
		// straight to the code field; with no saved number it stays on the mobile field.
		String mobile = SpUtil.getSharedStringData(mContext,"user_mobile");
		if(TextUtils.isEmpty(mobile)){
			etMobile.requestFocus();
		}else{
			etMobile.setText(mobile);
			etVerCode.requestFocus();
		}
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
				String mobile = etMobile.getText().toString();
				if(TextUtils.isEmpty(mobile)){
					ivMobileClose.setVisibility(View.GONE);
				}else{
					ivMobileClose.setVisibility(View.VISIBLE);
				}
				// Eleven characters is the length `isNotMobile` accepts, so focus and the keyboard
				// move to the code field as soon as a full number is typed.
				if (mobile.length()==11){
					etVerCode.requestFocus();
					showSoftKeyboard(etVerCode);
				}
			}
		});
	}
	public void showSoftKeyboard(View view) {
		// The keyboard is only requested when the view actually took focus; otherwise the input
		// method would have no target.
		if (view.requestFocus()) {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}
	private void initBlockPuzzle() {
		blockPuzzleDialog = new BlockPuzzleDialog(mContext);
		blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
			@Override
			public void onResultsClick(String msg) {
				// Spaces are stripped before taking the tail. For example,
				// "13812345678".substring(7) gives "5678", the last four digits of an 11-digit
				// number.
				String mobile = etMobile.getText().toString().replaceAll(" ", "");
				ToastUtil.showShort("我们向您尾号为" + mobile.substring(7) + "的手机发送了一条验证码短信，请注意查收");
				//发送验证码倒计时开始
				handler.sendEmptyMessageDelayed(10007, 1000);
				// The countdown's first tick comes one second later; until then the button keeps
				// its previous text and state.
				etVerCode.requestFocus();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.iv_mobile_close) {
			etMobile.setText("");
		} else if (vId == R.id.tv_get_ver_code) {
			String mobile = etMobile.getText().toString();
			if (TextUtils.isEmpty(mobile)) {
				ToastUtil.showShort("请输入手机号");
				return;
			}
			// The puzzle dialog opens only for a non-empty number that passes the 11-digit
			// pattern.
			if (isNotMobile(mobile)) {
				ToastUtil.showShort("请输入正确的手机号码");
				return;
			}
			//弹出滑动验证
			blockPuzzleDialog.setPhone(mobile);
			blockPuzzleDialog.setCodeType(1);
			// The SMS countdown does not start here. It starts only when the dialog calls back
			// `onResultsClick`.
			blockPuzzleDialog.show();
		} else if (vId == R.id.tv_login) {
			mobileLogin();
		} else if (vId == R.id.tv_mobile_login) {
			//跳转到登录页面
			Intent intent = new Intent(this, LoginPswActivity.class);
			intent.putExtra("reLogin", false);
			startActivity(intent);
			// The password login screen is opened with `reLogin` false, the same extra the splash
			// screen passes.
			finish(false);
		} else if (vId == R.id.tv_forgot_pws) {
			//跳转到找回密码页面
			startActivity(ForgotPswActivity.class);
		}
	}
	private void mobileLogin() {
		String mobile = etMobile.getText().toString();
		String verCode = etVerCode.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.showShort("请输入手机号码");
			return;
		}
		if (isNotMobile(mobile)) {
			ToastUtil.showShort("请输入正确的手机号码");
			return;
		}
		if (TextUtils.isEmpty(verCode)) {
			ToastUtil.showShort("请输入验证码");
			return;
		}

		// The progress indicator shown here is closed by the request's `doFinally`, after success
		// or after error.
		ProgressUtil.show(this);

		String brand = SystemUtils.getDeviceBrand();
		String model = SystemUtils.getSystemModel();
		String systemVersion = SystemUtils.getSystemVersion();
		String appVersionName = AppUtils.getVersionName(this);
		// When no push token is stored, a UUID is created and saved under the same key. Later
		// logins then send the same value, and `setJPushToken` reads it back as the alias.
		String jPushToken = SpUtil.getSharedStringData(mContext,"j_push_token");
		if(TextUtils.isEmpty(jPushToken)){
			jPushToken = SystemUtils.getUUID();
			SpUtil.setSharedStringData(mContext,"j_push_token",jPushToken);
		}

		Map<String, Object> params = new HashMap<>();
		params.put("mobile", mobile);
		params.put("password", "");
		params.put("msgcode", verCode);
		params.put("loginType", 2);// 验证码方式登录是2
		params.put("brand", brand);
		// When `Build.SERIAL` is "unknown" or "android", the literal "emulator" is sent instead of
		// the real model name.
		if (isEmulator()) {
			params.put("model", "emulator");
		} else {
			params.put("model", model);
		}
		params.put("osType", "android");
		params.put("osTypeVersion", systemVersion);
		params.put("appVersion", appVersionName);
		params.put("mobileToken", jPushToken);

		// `RxLife.toMain` delivers the callbacks on the main thread and ties the subscription to
		// this activity. Failures are shown as a toast with the error message, and the user stays
		// on this screen.
		RxHttp.postJson(UrlConst.LOGIN_BY_PHONE_CODE)
				.setAssemblyEnabled(false)
				.addHeader("User-Agent","client.example@")
				.addAll(params)
				.asResponse(String.class)
				.doFinally(ProgressUtil::close)
				.to(RxLife.toMain(this))
				.subscribe(s -> {
					//登录成功后保存登录信息
					LoginBean loginBean = GsonUtil.fromJson(s, LoginBean.class);
					// Order matters here. Account data is saved first, then the push alias is set
					// from the stored token, and only then is the main screen opened and this one
					// closed.
					saveData(loginBean);

					//设置当前登录用户的jpush alias
					setJPushToken();

					//跳转到主页
					startActivity(MainActivity.class);
					finish(false);
				}, (OnError) onError -> ToastUtil.showShort(onError.getErrorMsg()));
	}

	//保存用户登录后返回的数据
	private void saveData(LoginBean loginBean) {
		// Each value is written only when present (non-empty strings, non-zero ints). A missing
		// field therefore leaves any earlier stored value in place rather than clearing it.
		if(!TextUtils.isEmpty(loginBean.getToken())){
			SpUtil.setSharedStringData(mContext,"user_token",loginBean.getToken());
		}
		if (!TextUtils.isEmpty(loginBean.getSecretKey())){
			// The secret key and the salt arrive encrypted and are stored after AES-128 decryption
			// with fixed key and IV strings.
			String secKey = EncryptUtils.decryptByAES128(loginBean.getSecretKey(),"AES_KEY_16_BYTES","AES_IV_HERE");
			SpUtil.setSharedStringData(mContext,"user_secretkey",secKey);
		}
		if (!TextUtils.isEmpty(loginBean.getMd5Salt())){
			String md5Salt = EncryptUtils.decryptByAES128(loginBean.getMd5Salt(),"AES_KEY_16_BYTES","AES_IV_HERE");
			SpUtil.setSharedStringData(mContext,"user_md5salt",md5Salt);
		}
		// Every user field is read from `getUserInfo()` without a null check, so the response is
		// expected to carry a user info object.
		String userId = loginBean.getUserInfo().getId();
		if (!TextUtils.isEmpty(userId)){
			SpUtil.setSharedStringData(mContext,"user_id",userId);
		}
		String headImg = loginBean.getUserInfo().getHeadImg();
		if (!TextUtils.isEmpty(headImg)){
			SpUtil.setSharedStringData(mContext,"user_head_img",headImg);
		}
		String userMobile = loginBean.getUserInfo().getMobile();
		if (!TextUtils.isEmpty(userMobile)){
			SpUtil.setSharedStringData(mContext,"user_mobile",userMobile);
		}
		int sex = loginBean.getUserInfo().getSex();
		// A sex of 0 is treated as unset and not stored; the same rule applies to `isDefaultPwd`
		// below.
		if (sex!=0){
			SpUtil.setSharedIntData(mContext,"user_sex",sex);
		}
		String realName = loginBean.getUserInfo().getRealname();
		if (!TextUtils.isEmpty(realName)){
			SpUtil.setSharedStringData(mContext,"user_real_name",realName);
		}
		int isDefaultPwd = loginBean.getUserInfo().getIsDefaultPwd();
		if (isDefaultPwd!=0){
			SpUtil.setSharedIntData(mContext,"user_is_default_pwd",isDefaultPwd);
		}
		String rentName = loginBean.getUserInfo().getRentName();
		if (!TextUtils.isEmpty(rentName)){
			SpUtil.setSharedStringData(mContext,"user_rent_name",rentName);
		}
		String jobNumber = loginBean.getUserInfo().getJobNumber();
		if (!TextUtils.isEmpty(jobNumber)){
			SpUtil.setSharedStringData(mContext,"user_job_number",jobNumber);
		}
		String rentId = loginBean.getUserInfo().getRentId();
		if (!TextUtils.isEmpty(rentId)){
			SpUtil.setSharedStringData(mContext,"user_rent_id",rentId);
		}
	}

	//设置当前登录用户的jpush token
	private void setJPushToken() {
		// Push is resumed before the alias is set. The alias is the token that `mobileLogin` made
		// sure exists before sending the request.
		JPushInterface.resumePush(this);
		String userToken = SpUtil.getSharedStringData(this,"j_push_token");
		JPushSetUtils.setAlias(userToken, this);
	}

	private boolean isNotMobile(String mobile) {
		// Matches exactly 11 digits starting with 1. "13800000000" matches, so this returns false;
		// "2380000000" or a 10-digit number returns true.
		Pattern p = Pattern.compile("^[1][0-9]{10}$");
		Matcher m = p.matcher(mobile);
		return !m.matches();
	}

	private boolean isEmulator() {
		String serial = Build.SERIAL;
		// Treats the device as an emulator only when the serial is "unknown" or "android",
		// ignoring case.
		return serial.equalsIgnoreCase("unknown") || serial.equalsIgnoreCase("android");
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login_ver_code;
	}
}
