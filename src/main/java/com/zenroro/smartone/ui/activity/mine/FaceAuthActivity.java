/*
 * Runs face authentication with the Aliyun ZIM SDK in three steps. It reads device meta info, asks
 * the server for a certify id and a record id using signed parameters, and runs the SDK verify on
 * that certify id. If verify succeeds, it sends both ids back to the server. Each request shows
 * progress that doFinally closes, and RxLife binds the subscription to this activity on the main
 * thread. The screen finishes only when the server answers "T" to the final call.
 */
package com.zenroro.smartone.ui.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.aliyunface.api.ZIMFacade;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;
import com.aliyun.aliyunface.api.ZIMResponse;
import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.FaceCertifyIdBean;
import com.zenroro.smartone.domain.FaceSetBean;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * @Des 人脸认证
 */
public class FaceAuthActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitleName = findViewById(R.id.tv_title_name);
        TextView tvStartDetect = findViewById(R.id.tv_start_detect);

        ivBack.setOnClickListener(this);
        tvStartDetect.setOnClickListener(this);
        tvTitleName.setText(getString(R.string.text_face_auth));
        // The SDK is installed when the view is set up, before getMetaInfos or verify can be
        // reached through the start button.
        ZIMFacade.install(FaceAuthActivity.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_auth;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.tv_start_detect:
                getCertifyId();
                break;
        }
    }

    private void getCertifyId() {
        String metaInfo = ZIMFacade.getMetaInfos(this);
        // Empty meta info stops here, before any progress dialog or request.
        if (TextUtils.isEmpty(metaInfo)){
            ToastUtil.showShort("获取MetaInfo数据失败，请稍后重试！");
            return;
        }
        ProgressUtil.show(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("metaInfo", metaInfo);
        Map<String, Object> sign = EncryptUtils.paramsSign(mContext, params, new HashSet<>());

        RxHttp.get(UrlConst.GET_CERTIFY_ID)
                .addAll(sign)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(res ->{
                    String s = ResultParse.parseData(res);
                    FaceCertifyIdBean faceCertifyIdBean = GsonUtil.fromJson(s, FaceCertifyIdBean.class);
                    // Both ids are required because setFace sends them both; a missing one stops
                    // the flow with a toast.
                    if (faceCertifyIdBean == null || TextUtils.isEmpty(faceCertifyIdBean.getCertifyId()) || TextUtils.isEmpty(faceCertifyIdBean.getRecordId())){
                        ToastUtil.showShort("获取CertifyId失败！");
                        return;
                    }
                    aliYunVerify(faceCertifyIdBean);
                }, (OnError) info-> ToastUtil.showShort(info.getErrorMsg()));

    }

    private void aliYunVerify(FaceCertifyIdBean faceCertifyIdBean) {
        ZIMFacadeBuilder.create(FaceAuthActivity.this).verify(faceCertifyIdBean.getCertifyId(), true, (ZIMResponse zimResponse)->{
            // Only response code 1000 counts as success; a null response or any other code shows
            // the failure toast.
            if (zimResponse != null && 1000 == zimResponse.code) {
                //认证成功
                setFace(faceCertifyIdBean);
            } else {
                ToastUtil.showShort("认证失败，请稍后重试！");
            }
            return true;
        });
    }

    private void setFace(FaceCertifyIdBean faceCertifyIdBean) {
        ProgressUtil.show(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("certifyId", faceCertifyIdBean.getCertifyId());
        params.put("recordId", faceCertifyIdBean.getRecordId());
        Map<String, Object> sign = EncryptUtils.paramsSign(mContext, params, new HashSet<>());

        RxHttp.get(UrlConst.SET_FACE)
                .addAll(sign)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(res ->{
                    String s = ResultParse.parseData(res);
                    FaceSetBean faceSetBean = GsonUtil.fromJson(s, FaceSetBean.class);
                    // Only the exact string "T" is accepted; any other result shows the failure
                    // toast and keeps the screen open.
                    if (faceSetBean == null || !faceSetBean.getResult().equals("T")){
                        ToastUtil.showShort("认证失败，请稍后重试");
                        return;
                    }
                    ToastUtil.showShort("认证成功");
                    AppManager.getAppManager().finishActivity();
                }, (OnError) info->{
                    ToastUtil.showShort(info.getErrorMsg());
                });

    }

}
