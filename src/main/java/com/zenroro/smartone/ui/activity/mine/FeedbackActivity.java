/*
 * Collects a written opinion and up to nine pictures, then submits them as feedback. Tapping the
 * picture grid asks for storage and camera permissions, then offers camera or gallery. Each pick
 * is uploaded at once as a multipart form, and the parsed upload result is appended to the grid
 * adapter. The field maxNum carries how many more pictures the gallery may select and is kept in
 * step with uploads and deletions. Submitting joins the annex values of everything in the adapter
 * into one comma-separated string, signs it together with the text, posts it as JSON and closes
 * the screen on success.
 */
package com.zenroro.smartone.ui.activity.mine;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseVbActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.databinding.ActivityFeedbackBinding;
import com.zenroro.smartone.domain.FileUploadBean;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.adapter.PictureGridAdapter;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.DisplayUtil;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.GlideEngine;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

/*
 * 意见反馈
 */
public class FeedbackActivity extends BaseVbActivity<ActivityFeedbackBinding> implements View.OnClickListener {

    /**
     * Holds the uploaded results; its data list is both the grid contents and the source of the
     * annex string sent on submit.
     */
    private PictureGridAdapter adapter;
    /**
     * Remaining gallery selection allowance out of nine; it is recomputed after each upload and
     * raised by one on each delete.
     */
    private int maxNum = 9;

    @Override
    public ActivityFeedbackBinding getViewBinding() {
        return ActivityFeedbackBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void afterView() {
        super.afterView();
        binding.rlTitle.ivBack.setOnClickListener(this);
        binding.tvSubmitFeedback.setOnClickListener(this);
        binding.rlTitle.tvTitleName.setText(getString(R.string.text_feedback));

        // Reads the mobile number saved under user_mobile and only displays it as the contact
        // line.
        String account = SpUtil.getSharedStringData(mContext, "user_mobile");
        binding.tvMobile.setText(String.format("联系方式：%s", account));

        initAdapter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            AppManager.getAppManager().finishActivity();
        } else if (id == R.id.tv_submit_feedback) {
            saveFeedback();
        }
    }

    private void initAdapter() {
        // Four pictures per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        binding.rvList.setLayoutManager(gridLayoutManager);
        adapter = new PictureGridAdapter(this);
        binding.rvList.setAdapter(adapter);
        // A tap on the add slot starts the chain of permission, chooser, picker and upload; a
        // delete frees one slot, so the next gallery pick may select one more.
        adapter.setOnPictureClickListener(this::initPermission);
        adapter.setOnDeleteClickListener(() -> maxNum = maxNum + 1);
    }

    /**
     * 动态权限申请
     */
    private void initPermission() {
        // All three permissions must be granted before the chooser opens; PermissionX shows a
        // rationale dialog for denials it may ask again, and a settings dialog for permanent
        // denials.
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .onExplainRequestReason((scope, deniedList, beforeRequest) ->
                        scope.showRequestReasonDialog(deniedList,
                                "为了保证程序正常工作，请您同意以下权限申请" + deniedList,
                                "我已明白"))
                .onForwardToSettings((scope, deniedList) ->
                        scope.showForwardToSettingsDialog(deniedList,
                                "您需要去应用程序设置当中手动开启权限" + deniedList, "确定", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        showDialog();
                    } else {
                        // Any single denial, even of storage alone, blocks both camera and
                        // gallery, since the chooser is never shown.
                        Toast.makeText(this, "您拒绝了如下权限：" + deniedList + "，将无法使用拍照功能", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 选择拍照或相册
     */
    public void showDialog() {
        String[] items = {"拍照", "相册"};
        ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        dialog.isTitleShow(false).show();
        // Position 0 is camera and 1 is gallery, matching the order of items; the sheet closes
        // after either choice.
        dialog.setOnOperItemClickL((adapterView, view, position, id) -> {
            if (position == 0) {
                cameraImage();
            } else if (position == 1) {
                selectPicture();
            }
            dialog.dismiss();
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The sheet takes 95% of the screen width and sits at the bottom; on a 1080-pixel-wide
        // screen the width is 1026.
        params.width = (int) (DisplayUtil.getScreenWidth(this) * 0.95);
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * 拍照
     */
    private void cameraImage() {
        // The camera shot is compressed, so its result takes the compressed-path branch in
        // uploadFile.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true)
                .forResult(new MyResultCallback(this));
    }

    /**
     * 选择相册
     */
    private void selectPicture() {
        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .isCamera(false)
                .maxSelectNum(maxNum)
                .isCompress(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new MyResultCallback(this));
    }

    /**
     * Holds the activity only weakly, so a picker result that arrives after the screen is gone
     * does not keep it alive and is dropped.
     */
    private static class MyResultCallback implements OnResultCallbackListener<LocalMedia> {

        private final WeakReference<FeedbackActivity> weakReference;

        public MyResultCallback(FeedbackActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onResult(List<LocalMedia> result) {
            // This is null once the activity has been collected; there is then no screen to
            // upload for.
            FeedbackActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // A null or empty result shows a retry toast instead of uploading.
            if (result != null && !result.isEmpty()) {
                activity.uploadFile(result);
            } else {
                ToastUtil.showShort("未获取到图片，请重试！");
            }
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * 批量上传文件
     *
     * @param result 需要上传的文件
     */
    private void uploadFile(List<LocalMedia> result) {
        ProgressUtil.show(mContext);
        List<File> files = new ArrayList<>();
        for (LocalMedia media : result) {
            String path;
            // Path preference: compressed output first, then the Android Q specific path on API 29
            // and above, else the plain path.
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    path = media.getAndroidQToPath();
                } else {
                    path = media.getPath();
                }
            }
            files.add(new File(path));
        }

        // All files go in one request under the same form field name, file.
        RxHttp.postForm(UrlConst.UPLOAD_FEEDBACK)
                .addFiles("file", files)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(
                        jsonStr -> {
                            if (TextUtils.isEmpty(jsonStr)) {
                                ToastUtil.showShort("服务器返回图片地址为空，请重试");
                                return;
                            }
                            // The whole response is parsed into a single FileUploadBean and
                            // appended as one grid item.
                            FileUploadBean fileUploadBean = GsonUtil.fromJson(jsonStr, FileUploadBean.class);
                            adapter.addData(fileUploadBean);
                            // Recomputes the allowance from the grid size rather than from the
                            // picked count; with 4 items it becomes 5.
                            maxNum = 9 - adapter.getData().size();
                        }, (OnError) errorInfo -> ToastUtil.showShort(errorInfo.getErrorMsg())
                );
    }

    /**
     * 提交反馈意见接口
     */
    private void saveFeedback() {
        String content = binding.etOpinion.getText().toString();
        // Text is required; pictures are optional.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort("您还未输入反馈意见");
            return;
        }

        StringBuilder sb = new StringBuilder();
        List<FileUploadBean> uploads = adapter.getData();
        // Joins annex values with commas and drops the trailing one, so uploads a and b give a,b;
        // with no uploads, annex is sent as an empty string.
        if (!uploads.isEmpty()) {
            for (FileUploadBean fileUploadBean : uploads) {
                sb.append(fileUploadBean.getAnnex()).append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        ProgressUtil.show(mContext);
        // 构造请求参数
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("content", content);
        paramsMap.put("annex", sb.toString());

        // The map sent to the server is the one paramsSign returns, not paramsMap itself.
        Map<String, Object> requestParams = EncryptUtils.paramsSign(mContext, paramsMap, new HashSet<>());

        RxHttp.postJson(UrlConst.SAVE_FEEDBACK)
                .addAll(requestParams)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(
                        str -> {
                            // The toast and finish run for any response that is not an error; the
                            // body is ignored.
                            ToastUtil.showShort("提交成功");
                            AppManager.getAppManager().finishActivity();
                        }, (OnError) errorInfo -> ToastUtil.showShort(errorInfo.getErrorMsg())
                );
    }
}
