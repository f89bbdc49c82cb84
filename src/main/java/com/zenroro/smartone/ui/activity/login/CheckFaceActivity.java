/*
 * Signs the user in by face verification with the Aliyun ZIMFacade SDK, with a link to fall back
 * to password login. The steps run as a chain. ZIMFacade.install runs in initView, then tapping
 * start makes getCertifyId send the device meta info to the server. aliYunVerify runs the SDK
 * check with the returned certifyId, and checkFace asks the server to confirm it with certifyId
 * and recordId. Only a server result of "T" opens MainActivity and closes this screen; each failed
 * step shows a toast and leaves the user here to retry.
 */
package com.zenroro.smartone.ui.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aliyun.aliyunface.api.ZIMFacade;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;
import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.FaceCertifyIdBean;
import com.zenroro.smartone.domain.FaceSetBean;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.activity.MainActivity;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

public class CheckFaceActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void initView() {
        TextView mobileTv = findViewById(R.id.tv_mobile);
        TextView startTv = findViewById(R.id.tv_start);
        TextView otherWayTv = findViewById(R.id.tv_other_way_login);
        startTv.setOnClickListener(this);
        otherWayTv.setOnClickListener(this);

        String nowMobile = SpUtil.getSharedStringData(mContext, "user_mobile");
        // Only an 11-character number is masked and shown, keeping its first 3 and last 4
        // characters, so "12345678901" becomes "123****8901"; any other value leaves the layout's
        // text.
        if(!TextUtils.isEmpty(nowMobile)&&nowMobile.length()==11){
            mobileTv.setText(String.format("%s****%s",nowMobile.substring(0,3),nowMobile.substring(7)));
        }
        //初始化人脸识别管理对象
        ZIMFacade.install(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_start) {
            getCertifyId();
        } else if (id == R.id.tv_other_way_login) {
            // Opens password login with "reLogin" set to false and closes this screen.
            Intent intent = new Intent(this, LoginPswActivity.class);
            intent.putExtra("reLogin", false);
            startActivity(intent);
            finish(false);
        }
    }

    private void getCertifyId() {
        // getMetaInfos relies on the install done in initView; without meta info no request is
        // sent and the user is asked to retry.
        String metaInfo = ZIMFacade.getMetaInfos(this);
        if (TextUtils.isEmpty(metaInfo)) {
            ToastUtil.showShort("获取MetaInfo数据失败，请稍后重试！");
            return;
        }
        ProgressUtil.show(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("metaInfo", metaInfo);
        // The meta info is signed by EncryptUtils.paramsSign and sent as GET parameters; the
        // progress is closed by doFinally on either outcome.
        Map<String, String> signParams = EncryptUtils.paramsSign(mContext, params, new HashSet<>());
        RxHttp.get(UrlConst.GET_CERTIFY_ID)
                .addAll(signParams)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    String jsonData = ResultParse.parseData(s);
                    FaceCertifyIdBean faceCertifyIdBean = GsonUtil.fromJson(jsonData, FaceCertifyIdBean.class);
                    // Both ids are required: certifyId drives the SDK check and recordId is sent
                    // back later in checkFace.
                    if (faceCertifyIdBean != null && !TextUtils.isEmpty(faceCertifyIdBean.getCertifyId())
                            && !TextUtils.isEmpty(faceCertifyIdBean.getRecordId())) {
                        aliYunVerify(faceCertifyIdBean);
                    } else {
                        ToastUtil.showShort("获取CertifyId失败！");
                    }
                }, (OnError) info -> ToastUtil.showShort(info.getErrorMsg()));
    }

    private void aliYunVerify(FaceCertifyIdBean faceCertifyIdBean) {
        ZIMFacadeBuilder.create(this).verify(faceCertifyIdBean.getCertifyId(), true, response -> {
            // Only response code 1000 leads on to the server check; a null response or any other
            // code shows a failure toast.
            if (response != null && 1000 == response.code) {
                checkFace(faceCertifyIdBean);
            }else{
                ToastUtil.showShort("认证失败，请稍后重试！");
            }
            return true;
        });
    }

    private void checkFace(FaceCertifyIdBean faceCertifyIdBean) {
        ProgressUtil.show(mContext);
        Map<String, Object> params = new HashMap<>();
        // The server confirms the check with both ids from getCertifyId, signed the same way as
        // the first request.
        params.put("certifyId", faceCertifyIdBean.getCertifyId());
        params.put("recordId", faceCertifyIdBean.getRecordId());
        Map<String, String> signParams = EncryptUtils.paramsSign(mContext, params, new HashSet<>());
        RxHttp.get(UrlConst.CHECK_FACE)
                .addAll(signParams)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    String jsonData = ResultParse.parseData(s);
                    FaceSetBean faceSetBean = GsonUtil.fromJson(jsonData, FaceSetBean.class);
                    // Only a result of "T" counts as success; any other result, or a null bean,
                    // shows a failure toast and keeps this screen open.
                    if (faceSetBean != null && faceSetBean.getResult().equals("T")) {
                        //认证成功，进入主页
                        startActivity(MainActivity.class);
                        finish(false);
                    } else {
                        ToastUtil.showShort("认证失败，请稍后重试");
                    }
                }, (OnError) info -> ToastUtil.showShort(info.getErrorMsg()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_face;
    }
}
