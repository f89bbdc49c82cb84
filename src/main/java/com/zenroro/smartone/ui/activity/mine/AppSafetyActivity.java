/*
 * Lets the user pick one unlock method for the app (fingerprint, face or gesture) and links to
 * login-password and gesture editing. On each onResume, getDistinguish loads the current choice
 * and enrollment flags from the server, sets the three toggles and sets openGesture and openFace.
 * A toggle click either redirects to enrollment or calls updateDistinguish. On success that call
 * checks only the chosen toggle; on failure it reverts the clicked one by way of clickType. Each
 * of the codes 0 to 3 leaves at most one toggle checked, so the toggles act as a single choice.
 */
package com.zenroro.smartone.ui.activity.mine;

import android.view.View;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseVbActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.databinding.ActivityAppSafetyBinding;
import com.zenroro.smartone.domain.AppSafeBean;
import com.zenroro.smartone.net.ErrorInfo;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.ToastUtil;
import com.rxjava.rxlife.RxLife;
import com.samuel.biometriclibrary.util.BiometricPromptUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

public class AppSafetyActivity extends BaseVbActivity<ActivityAppSafetyBinding> implements View.OnClickListener {

    /**
     * Set by setOpenFlag: openGesture is true when the server reports isHaveGesture as 0, and
     * openFace is true when isHaveFaceRec is 0. While a flag is true, checking its toggle goes to
     * enrollment instead of calling the server.
     */
    private boolean openGesture = false;
    private boolean openFace = false;

    @Override
    public ActivityAppSafetyBinding getViewBinding() {
        return ActivityAppSafetyBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void afterView() {
        super.afterView();
        binding.rlTitle.tvTitleName.setText(getString(R.string.text_app_safe));
        binding.rlTitle.ivBack.setOnClickListener(this);
        binding.vEditPsw.setOnClickListener(this);
        binding.vEditGesture.setOnClickListener(this);
        //初始化toggle按钮
        initToggleButton();

    }

    /**
     * 初始化toggle按钮
     */
    private void initToggleButton() {
        binding.tbGesture.setOnClickListener(v -> {
            clickType = 3;
            // isChecked is read as the state the user has just switched to, so true means turning
            // the method on.
            if (binding.tbGesture.isChecked()) {
                if (openGesture) {
                    //去设置手势密码
                    startActivity(SetGestureActivity.class);
                    // The toggle is unchecked again because nothing has been saved yet; onResume
                    // reloads the real state when the user comes back.
                    binding.tbGesture.setChecked(false);
                } else {
                    updateDistinguish(3);
                }
            } else {
                // Turning any toggle off sends 0, which clears the unlock method altogether rather
                // than only this one.
                updateDistinguish(0);
            }
        });
        binding.tbFace.setOnClickListener(v -> {
            clickType = 2;
            if (binding.tbFace.isChecked()) {
                if (openFace) {
                    //去人脸录入页面
                    startActivity(FaceAuthActivity.class);
                    binding.tbFace.setChecked(false);
                } else {
                    updateDistinguish(2);
                }
            } else {
                updateDistinguish(0);
            }

        });

        binding.tbFingerprint.setOnClickListener(v -> {
            clickType = 1;
            // Fingerprint support is checked on each click; on an unsupported device the toggle is
            // reset and no request is sent.
            BiometricPromptUtil promptUtil = new BiometricPromptUtil(mContext);
            if (!promptUtil.supportFingerprint()) {
                ToastUtil.showShort("对不起，当前设备不支持指纹");
                binding.tbFingerprint.setChecked(false);
            } else {
                if (binding.tbFingerprint.isChecked()) {
                    updateDistinguish(1);
                } else {
                    updateDistinguish(0);
                }
            }
        });
    }

    /**
     * Records which toggle started the latest request (1 fingerprint, 2 face, 3 gesture), so the
     * error handler knows which one to flip back.
     */
    private int clickType;

    /**
     * 切换识别设置，0为未设置，1为指纹解锁，2为人脸识别解锁，3为手势密码解锁
     *
     * @param distinguish 切换状态
     */
    private void updateDistinguish(int distinguish) {
        ProgressUtil.show(mContext);
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("distinguish", distinguish);
        Map<String, Object> resultMap = EncryptUtils.paramsSign(mContext, bodyParams, new HashSet<>());

        RxHttp.postJson(UrlConst.UPDATE_USER_DISTINGUISH)
                .addAll(resultMap)
                .asResponse(String.class)
                .doFinally(() -> ProgressUtil.close())
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // Same mapping as setBtnState; a value outside 0 to 3 leaves the toggles
                    // untouched.
                    if (distinguish == 0) {
                        //未设置
                        binding.tbFingerprint.setChecked(false);
                        binding.tbFace.setChecked(false);
                        binding.tbGesture.setChecked(false);
                    } else if (1 == distinguish) {
                        //指纹解锁
                        binding.tbFingerprint.setChecked(true);
                        binding.tbFace.setChecked(false);
                        binding.tbGesture.setChecked(false);

                    } else if (2 == distinguish) {
                        //人脸识别
                        binding.tbFingerprint.setChecked(false);
                        binding.tbFace.setChecked(true);
                        binding.tbGesture.setChecked(false);
                    } else if (3 == distinguish) {
                        //手势密码
                        binding.tbFingerprint.setChecked(false);
                        binding.tbFace.setChecked(false);
                        binding.tbGesture.setChecked(true);
                    }

                }, (OnError) (ErrorInfo t) -> {
                    ToastUtil.showShort(t.getErrorMsg());
                    // Flipping the clicked toggle undoes the user's click. For example, checking
                    // face sets clickType to 2 and tbFace to true, and a failed request sets
                    // tbFace back to false.
                    if (1 == clickType) {
                        boolean checked = binding.tbFingerprint.isChecked();
                        binding.tbFingerprint.setChecked(!checked);
                    } else if (2 == clickType) {
                        boolean checked = binding.tbFace.isChecked();
                        binding.tbFace.setChecked(!checked);
                    } else if (3 == clickType) {
                        boolean checked = binding.tbGesture.isChecked();
                        binding.tbGesture.setChecked(!checked);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            AppManager.getAppManager().finishActivity();
        } else if (id == R.id.v_edit_psw) {
            //修改登录密码
            startActivity(EditPswActivity.class);
        } else if (id == R.id.v_edit_gesture) {
            //修改手势密码
            startActivity(AppSafeCheckGestureActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made in SetGestureActivity, FaceAuthActivity
        // or the gesture check screen.
        getDistinguish();
    }

    /**
     * 获取用户识别设置
     */
    private void getDistinguish() {
        ProgressUtil.show(mContext);
        Map<String, Object> bodyParams = new HashMap<>();
        Map<String, Object> resultMap = EncryptUtils.paramsSign(this, bodyParams, new HashSet<>());

        RxHttp.get(UrlConst.GET_DISTINGUISH)
                .addAll(resultMap)
                .asResponse(String.class)
                .doFinally(() -> ProgressUtil.close())
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // The reply is unwrapped by ResultParse.parseData and mapped with Gson. The
                    // content area is shown after any successful reply, even when the bean is
                    // null.
                    AppSafeBean bean = GsonUtil.fromJson(ResultParse.parseData(s), AppSafeBean.class);
                    if (bean != null) {
                        setBtnState(bean.getDistinguish());
                        setOpenFlag(bean);
                    }
                    binding.clContent.setVisibility(View.VISIBLE);
                }, (OnError) (ErrorInfo t) -> {
                    ToastUtil.showShort(t.getErrorMsg());
                });
    }


    /**
     * Checks only the toggle matching the stored code (1 fingerprint, 2 face, 3 gesture) and
     * clears the rest; 0 clears all three.
     */
    private void setBtnState(int distinguish) {
        if (distinguish == 0) {
            //未设置
            binding.tbFingerprint.setChecked(false);
            binding.tbFace.setChecked(false);
            binding.tbGesture.setChecked(false);
        } else if (1 == distinguish) {
            //指纹解锁
            binding.tbFingerprint.setChecked(true);
            binding.tbFace.setChecked(false);
            binding.tbGesture.setChecked(false);

        } else if (2 == distinguish) {
            //人脸识别
            binding.tbFingerprint.setChecked(false);
            binding.tbFace.setChecked(true);
            binding.tbGesture.setChecked(false);
        } else if (3 == distinguish) {
            //手势密码
            binding.tbFingerprint.setChecked(false);
            binding.tbFace.setChecked(false);
            binding.tbGesture.setChecked(true);
        }
    }

    private void setOpenFlag(AppSafeBean bean) {
        // When isHaveGesture is 0, the edit-gesture row (view, text and icon) is hidden and the
        // gesture toggle leads to SetGestureActivity; otherwise the row is shown.
        if (bean.getIsHaveGesture() == 0) {
            openGesture = true;
            binding.vEditGesture.setVisibility(View.GONE);
            binding.tvEditGesture.setVisibility(View.GONE);
            binding.ivEditGesture.setVisibility(View.GONE);
        } else {
            openGesture = false;
            binding.vEditGesture.setVisibility(View.VISIBLE);
            binding.tvEditGesture.setVisibility(View.VISIBLE);
            binding.ivEditGesture.setVisibility(View.VISIBLE);
        }
        openFace = bean.getIsHaveFaceRec() == 0;
    }
}
