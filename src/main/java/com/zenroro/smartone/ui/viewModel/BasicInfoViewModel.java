/*
 * Manages the user's profile screen: it loads user info, uploads a new head image, then saves that
 * image as the user's avatar. uploadHeadImg must succeed before saveData, because saveData reads
 * the uploaded result from headImgBean and does nothing without it. On save, the image URL is also
 * stored in shared preferences and pushed to the chat SDK's profile. The network methods write
 * straight into the LiveData fields, so the matching getters must have been called first to create
 * them.
 */
package com.zenroro.smartone.ui.viewModel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GeneralCallback;

import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.HeadImgBean;
import com.zenroro.smartone.domain.UserInfoBean;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.LogUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.ScopeViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

public class BasicInfoViewModel extends ScopeViewModel {
    private MutableLiveData<UserInfoBean> userInfoBean;

    private MutableLiveData<HeadImgBean> headImgBean;

    private MutableLiveData<Boolean> saveSuccess;

    private MutableLiveData<String> errorMsg;

    public BasicInfoViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The first call creates the LiveData and starts a fetch; later calls return the same instance
     * without fetching again.
     */
    public MutableLiveData<UserInfoBean> getUserInfoBean() {
        if (userInfoBean == null) {
            userInfoBean = new MutableLiveData<>();
            getUserInfo();

        }
        return userInfoBean;
    }

    public MutableLiveData<HeadImgBean> getHeadImgBean() {
        if (headImgBean == null) {
            headImgBean = new MutableLiveData<>();
        }
        return headImgBean;
    }

    public MutableLiveData<Boolean> getSaveSuccess() {
        if (saveSuccess == null) {
            saveSuccess = new MutableLiveData<>();
            // Starts as false. postValue delivers it asynchronously on the main thread.
            saveSuccess.postValue(false);
        }
        return saveSuccess;
    }

    public MutableLiveData<String> getErrorMsg() {
        if (errorMsg == null) {
            errorMsg = new MutableLiveData<>();
            errorMsg.postValue("");
        }
        return errorMsg;
    }

    public void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        // No business parameters are sent, but the request still carries the signature parameters
        // produced by EncryptUtils.paramsSign.
        Map<String, String> params = EncryptUtils.paramsSign(getApplication(), map, new HashSet<>());
        RxHttp.get(UrlConst.GET_USER_INFO)
                .addAll(params)
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // User info is unwrapped by ResultParse.parseData before Gson parsing, whereas
                    // the upload response is parsed as-is.
                    UserInfoBean bean = GsonUtil.fromJson(ResultParse.parseData(s), UserInfoBean.class);
                    userInfoBean.postValue(bean);
                }, (OnError) info -> errorMsg.postValue(info.getErrorMsg()));
    }

    public void uploadHeadImg(String filePath) {
        File file = new File(filePath);

        RxHttp.postForm(UrlConst.IMG_HEAD_UPLOAD)
                .addFile("file", file)
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // An empty upload response only shows a toast and leaves headImgBean
                    // unchanged, so a later saveData still uses the previous image or returns.
                    if (TextUtils.isEmpty(s)) {
                        ToastUtil.showShort("服务器返回图片地址为空，请重试");
                    } else {
                        HeadImgBean bean = GsonUtil.fromJson(s, HeadImgBean.class);
                        headImgBean.postValue(bean);
                    }
                }, (OnError) info -> errorMsg.postValue(info.getErrorMsg()));
    }

    public void saveData() {
        // Going through the getter creates the LiveData if needed; with no uploaded image, saving
        // silently does nothing.
        HeadImgBean imgBean = getHeadImgBean().getValue();
        if (imgBean == null) {
            return;
        }
        String annex = imgBean.getAnnex();
        Map<String, Object> map = new HashMap<>();
        // Only the relative annex path is sent; the full URL is built locally after success.
        map.put("newHeadImg", annex);
        Map<String, String> params = EncryptUtils.paramsSign(getApplication(), map, new HashSet<>());
        RxHttp.postJson(UrlConst.UPDATE_USER_HEAD_IMG)
                .addAll(params)
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    ToastUtil.showShort("保存成功");

                    // Plain concatenation with no separator added: fileServer "A/" and annex
                    // "b.png" give "A/b.png".
                    String imgUrl = imgBean.getFileServer() + imgBean.getAnnex();
                    SpUtil.setSharedStringData(getApplication(), "user_head_img", imgUrl);

                    modifyImPortrait(imgUrl);

                    // setValue is allowed here because toMain runs this callback on the main
                    // thread.
                    saveSuccess.setValue(true);
                }, (OnError) info -> errorMsg.postValue(info.getErrorMsg()));
    }

    private void modifyImPortrait(String portraitUrl) {
        List<ModifyMyInfoEntry> entryList = new ArrayList<>();
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(ModifyMyInfoType.Modify_Portrait, portraitUrl);
        entryList.add(entry);
        // The chat profile result is only logged. A failure does not undo the server change or the
        // stored preference.
        ChatManager.Instance().modifyMyInfo(entryList, new GeneralCallback() {
            @Override
            public void onSuccess() {
                LogUtil.i("modifyImPortrait{} onSuccess");
            }

            @Override
            public void onFail(int errorCode) {
                LogUtil.e("onFail{} " + errorCode);
            }
        });
    }
}
