/*
 * Shows the user's basic profile and lets them replace the avatar with a square-cropped photo
 * taken with the camera or picked from the gallery. afterView wires the clicks, creates
 * BasicInfoViewModel while a progress dialog is already showing, and then observes its LiveData.
 * User info fills the fields and stores the avatar and name in shared preferences, an uploaded
 * head image is drawn at once, a save success closes the screen, and any non-empty error closes
 * the progress and shows a toast. An avatar change goes through a permission request, an action
 * sheet and then PictureSelector, and each route hands the cropped path to uploadHeadImg.
 */
package com.zenroro.smartone.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseVbActivity;
import com.zenroro.smartone.databinding.ActivityBasicInfoBinding;
import com.zenroro.smartone.domain.HeadImgBean;
import com.zenroro.smartone.domain.UserInfoBean;
import com.zenroro.smartone.ui.viewModel.BasicInfoViewModel;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.GlideUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.GlideEngine;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Des 基本信息
 */
public class BasicInfoActivity extends BaseVbActivity<ActivityBasicInfoBinding> implements View.OnClickListener {

    /**
     * Assigned in initViewModel and read by the observers, the save click, onActivityResult and
     * MyResultCallback, which reaches it through the activity it holds.
     */
    private BasicInfoViewModel viewModel;
    @Override
    public ActivityBasicInfoBinding getViewBinding() {
        return ActivityBasicInfoBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void afterView() {
        super.afterView();
        binding.rlTitle.tvTitleName.setText(getString(R.string.text_basic_info));
        initListener();
        // initView dereferences viewModel, so this call must come first or observing would throw a
        // NullPointerException.
        initViewModel();
        initView();
    }

    private void initListener() {
        binding.rlTitle.ivBack.setOnClickListener(this);
        binding.vAvatar.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
    }

    private void initViewModel() {
        // The dialog is opened before any data exists and is closed only by the initView
        // observers, when user info, a head image or a non-empty error arrives.
        ProgressUtil.show(this);
        viewModel = ViewModelProviders.of(this).get(BasicInfoViewModel.class);

    }

    private void initView() {
        viewModel.getUserInfoBean().observe(this, bean -> {
            ProgressUtil.close();
            showView(bean);
        });

        viewModel.getHeadImgBean().observe(this, bean -> {
            ProgressUtil.close();
            // The two parts are joined with no separator; for example, fileServer "S/" and annex
            // "a.png" give "S/a.png".
            String url = bean.getFileServer() + bean.getAnnex();
            GlideUtils.circleImg(mContext, url, binding.ivAvatar, R.mipmap.icon_default_avatar);
        });

        // Progress is not closed here because the activity finishes instead.
        viewModel.getSaveSuccess().observe(this, success -> {
            if (success) {
                AppManager.getAppManager().finishActivity();
            }
        });

        viewModel.getErrorMsg().observe(this, errorMsg -> {
            // An empty message is ignored, so a progress dialog that is showing stays open.
            if (!TextUtils.isEmpty(errorMsg)) {
                ProgressUtil.close();
                ToastUtil.showShort(errorMsg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;

            case R.id.v_avatar:
                checkImagePermission();
                break;

            case R.id.tv_save:
                // With no uploaded image (null bean or empty annex) Save just closes the screen
                // without a request. Otherwise the result comes back through saveSuccess or
                // errorMsg.
                HeadImgBean headImgBean = viewModel.getHeadImgBean().getValue();
                if (headImgBean == null || TextUtils.isEmpty(headImgBean.getAnnex())) {
                    AppManager.getAppManager().finishActivity();
                } else {
                    ProgressUtil.show(this);
                    viewModel.saveData();
                }
                break;
        }
    }

    /**
     * A null bean changes nothing, and each empty text field keeps whatever the layout already
     * shows. Only non-empty values overwrite the stored preference copies.
     */
    private void showView(UserInfoBean bean) {
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getHeadImg())){
            GlideUtils.circleImg(mContext, bean.getHeadImg(), binding.ivAvatar);
            SpUtil.setSharedStringData(mContext, "user_head_img", bean.getHeadImg());
        }

        if (!TextUtils.isEmpty(bean.getRealname())){
            binding.tvName.setText(bean.getRealname());
            SpUtil.setSharedStringData(mContext, "user_real_name", bean.getRealname());
        }

        // Only the value 1 maps to the boy label; 0 and every other value show the girl label.
        if (bean.getSex() == 1) {
            binding.tvSex.setText(getResources().getString(R.string.text_boy));
        } else {
            binding.tvSex.setText(getResources().getString(R.string.text_girl));
        }

        if (!TextUtils.isEmpty(bean.getMobile())){
            binding.tvMobile.setText(bean.getMobile());
        }

        if (!TextUtils.isEmpty(bean.getJobNumber())){
            binding.tvJobNum.setText(bean.getJobNumber());
        }

        if (!TextUtils.isEmpty(bean.getCompanyName())){
            binding.tvUnit.setText(bean.getCompanyName());
        }

        if (!TextUtils.isEmpty(bean.getOrgNames())){
            binding.tvDepartment.setText(bean.getOrgNames());
        }

        if (!TextUtils.isEmpty(bean.getPostNames())){
            binding.tvJobTitle.setText(bean.getPostNames());
        }

    }


    /**
     * The action sheet opens only when all three permissions are granted. Otherwise the explain
     * and settings dialogs may appear first, and a toast lists what was still denied.
     */
    private void checkImagePermission() {
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforeRequest) -> {
                    // The list is appended through its toString, so the text ends with something
                    // like "[android.permission.CAMERA]".
                    scope.showRequestReasonDialog(deniedList, "为了保证程序正常工作，请您同意以下权限申请" + deniedList, "我已明白");
                })
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                    scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限" + deniedList, "确定", "取消");
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        showImgDialog();
                    } else {
                        Toast.makeText(this, "您拒绝了如下权限：" + deniedList + "，将无法使用拍照功能", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void showImgDialog() {
        final String[] stringItems = {"拍照", "相册"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.isTitleShow(false).show();
        // Positions follow stringItems: 0 opens the camera and 1 the gallery. The sheet is
        // dismissed after either one.
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            if (position == 0) {
                cameraImage();
            } else if (position == 1) {
                selectPicture();
            }
            dialog.dismiss();
        });
    }

    /**
     * 照相机
     */
    private void cameraImage() {
        // The camera result does not use a callback; it returns under CHOOSE_REQUEST to
        // onActivityResult.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(false)
                .showCropGrid(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
    private void selectPicture() {
        // The gallery hides its own camera tile, allows a single image and returns it through
        // MyResultCallback with a fixed 1:1 crop.
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isCamera(false)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .isEnableCrop(true)
                .withAspectRatio(1,1)
                .freeStyleCropEnabled(false)
                .showCropGrid(false)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new MyResultCallback(this));

    }

    /**
     * Holds the activity only weakly, so a picker that is still open does not keep the screen in
     * memory.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia>{
        private final WeakReference<BasicInfoActivity> weakReference;

        public MyResultCallback(BasicInfoActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // The reference is cleared once the activity is collected; there is then no screen
            // to upload for.
            BasicInfoActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // An empty list shows the retry toast and uploads nothing.
            if(result.isEmpty()){
                ToastUtil.showShort("为获取到图片，请重试！");
            } else {
                //通过WeakReference解决context导致的内存泄漏
                String photoPath = result.get(0).getCutPath();
                activity.viewModel.uploadHeadImg(photoPath);
            }
        }

        /**
         * Cancelling leaves the avatar and view model unchanged.
         */
        @Override
        public void onCancel() {
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results, and any other request code, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> results = PictureSelector.obtainMultipleResult(data);
                    if(results.isEmpty()){
                        ToastUtil.showShort("为获取到图片，请重试！");
                    } else {
                        // Single selection mode means the first entry is the only one.
                        String photoPath = results.get(0).getCutPath();
                        viewModel.uploadHeadImg(photoPath);
                    }
                    break;
            }
        }
    }
}
