/*
 * Drives the "mine" tab: it shows the user's name, avatar and update badge, opens the
 * settings-type screens on click, and checks for a new app version. onResume and onHiddenChanged
 * both call getUserInfo, which refreshes the views through showView and caches the name and avatar
 * URL in shared preferences. The version button calls checkVersion, which leads to
 * checkVersionCode, then showUpdatePopup, then downloadApk. downloadApk either installs an APK
 * already saved in the app's external Downloads folder or starts a download. Two preference flags
 * are shared across these steps: "apk_version_update_tip" keeps the badge state between refreshes,
 * and "apk_download" stops a second download from starting.
 */
package com.zenroro.smartone.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.StringUtils;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.MyApplication;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.databinding.FragmentMineBinding;
import com.zenroro.smartone.domain.AppVersionBean;
import com.zenroro.smartone.domain.UserInfoBean;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.activity.mine.AppSafetyActivity;
import com.zenroro.smartone.ui.activity.mine.BasicInfoActivity;
import com.zenroro.smartone.ui.activity.mine.FeedbackActivity;
import com.zenroro.smartone.ui.activity.mine.MsgSetActivity;
import com.zenroro.smartone.ui.activity.mine.SetActivity;
import com.zenroro.smartone.ui.activity.news.ProcessCenterActivity;
import com.zenroro.smartone.util.AppUtils;
import com.zenroro.smartone.util.DownloadUtils;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.GlideUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.CustomPopupWindow;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

public class MineFragment extends Fragment implements View.OnClickListener {
    private FragmentMineBinding binding;
    public Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity. mActivity serves as the context for
        // intents, preferences and the popup.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated with the fragment's own inflater and no parent. It is kept in a
        // field so later callbacks can reach the views.
        binding = FragmentMineBinding.inflate(this.getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners and titles are set only once the binding's root view exists.
        initView();
    }

    private void initView() {
        binding.rlTitle.ivBack.setOnClickListener(this);
        binding.rlTitle.ivRight.setOnClickListener(this);
        binding.vBasicInfo.setOnClickListener(this);
        binding.vAppSecurity.setOnClickListener(this);
        binding.vNotification.setOnClickListener(this);
        binding.vSnapAuth.setOnClickListener(this);
        binding.vUsingHelp.setOnClickListener(this);
        binding.vFeedback.setOnClickListener(this);
        binding.vUpdateVersion.setOnClickListener(this);

        binding.rlTitle.ivBack.setVisibility(View.GONE);
        binding.rlTitle.tvTitleName.setText("我的");
        binding.rlTitle.tvTitleName.setTypeface(null, Typeface.BOLD);
        // The version label shows the installed version name with a "V" prefix, for example
        // "V1.2".
        binding.tvAppVersion.setText(String.format("V%s",AppUtils.getVersionName(mActivity)));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A single listener serves all rows, and the branch is chosen by view id.
        if (id==R.id.iv_right){
            //设置
            startActivity(new Intent(mActivity, SetActivity.class));
        }else if (id==R.id.v_basic_info){
            //基本信息
            startActivity(new Intent(mActivity, BasicInfoActivity.class));
        }else if (id==R.id.v_app_security){
            //安全设置
            startActivity(new Intent(mActivity, AppSafetyActivity.class));
        }else if (id==R.id.v_notification){
            //消息通知
            startActivity(new Intent(mActivity, MsgSetActivity.class));
        }
        else if (id==R.id.v_snap_auth){
            //快捷授权
            Intent intent = new Intent(mActivity, ProcessCenterActivity.class);
            // ProcessCenterActivity is opened with the integer extra "type" set to 6.
            intent.putExtra("type",6);
            startActivity(intent);
        }else if (id==R.id.v_using_help){
            //使用帮助
            ToastUtil.showShort(R.string.text_no_auth);
        }else if (id==R.id.v_feedback){
            //意见反馈
            startActivity(new Intent(mActivity, FeedbackActivity.class));
        }else if (id==R.id.v_update_version){
            //检查版本更新
            checkVersion();
        }
    }

    private void checkVersion() {
        ProgressUtil.show(mActivity);
        Map<String,Object> map = new HashMap<>();
        // The version request sends only the query parameter type=1, without the signing used by
        // getUserInfo.
        map.put("type",1);
        RxHttp.get(UrlConst.GET_APP_VERSION)
                .addAll(map)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(this::checkVersionCode,(OnError) info->ToastUtil.showShort(info.getErrorMsg()));
    }

    private void checkVersionCode(String data) {
        // The server's version name is first compared as a string with the installed one, and then
        // as a double. For installed "1.2" and server "1.3", the strings differ and 1.3 > 1.2, so
        // the badge and popup appear. If the server value is lower, nothing is shown. Both names
        // must parse as doubles once they differ.
        AppVersionBean appVersionBean = GsonUtil.fromJson(data,AppVersionBean.class);
        String currentName = AppUtils.getVersionName(mActivity);
        String newName = appVersionBean.getVersionCode();
        if(TextUtils.isEmpty(newName)){
            ToastUtil.showShort("未查询到版本号，请稍后再试");
            return;
        }
        if(Objects.equals(currentName,newName)){
            // When the versions match, the stored badge flag is cleared so showView also hides the
            // badge on later refreshes.
            SpUtil.setSharedBooleanData(mActivity,"apk_version_update_tip",false);
            binding.tvUpdateTip.setVisibility(View.GONE);
            ToastUtil.showShort("当前是最新版本！");
        }else if(Double.parseDouble(newName) > Double.parseDouble(currentName)){
            SpUtil.setSharedBooleanData(mActivity,"apk_version_update_tip",true);
            binding.tvUpdateTip.setVisibility(View.VISIBLE);
            showUpdatePopup(appVersionBean);
        }
    }

    private void showUpdatePopup(AppVersionBean appVersionBean) {
        // A forceState of 2 turns on setFouse and lets a tap on ll_empty dismiss the popup. Any
        // other value leaves that tap without effect.
        int force = appVersionBean.getForceState();
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(mActivity)
                .setContentView(R.layout.message_popup)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(force==2)
                .setOutSideCancel(true)
                .builder()
                .showAtLocation(R.layout.fragment_mine, Gravity.CENTER, 0, 0);
        LinearLayout linearLayout = (LinearLayout) popupWindow.getItemView(R.id.ll_empty);
        TextView tvContent = (TextView) popupWindow.getItemView(R.id.tv_update_content);
        TextView tvUpdate = (TextView) popupWindow.getItemView(R.id.tv_update_now);
        linearLayout.setOnClickListener(view->{
            if(force ==2) popupWindow.dismiss();
        });
        // Every tap on the update button shows the toast and calls downloadApk again.
        tvUpdate.setOnClickListener(view->{
            ToastUtil.showShort("正在下载，请耐心等待...");
            downloadApk(appVersionBean);
        });
        tvContent.setText(appVersionBean.getUpdateContent());
    }


    private void downloadApk(AppVersionBean appVersionBean) {
        //判断安装包是否存在
        String apkName = "smartOne" + appVersionBean.getVersionCode() + ".apk";
        File path = MyApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(path, apkName);
        String apkPath = file.getAbsolutePath();
        // The install path is taken only when the file exists and PackageManager can read it as a
        // package archive. Otherwise the download branch runs.
        if (fileIsExists(apkPath) && getUninstallApkInfo(mActivity, apkPath)) {
            //安装
            installAPK(apkPath,apkName);
        } else {
            //下载
            String downloadUrl = appVersionBean.getFileUrl();
            if (TextUtils.isEmpty(downloadUrl)) {
                ToastUtil.showShort("apk下载地址为空，请稍后重试");
                return;
            }
            //如果sharedPreferences存储防止多次下载
            boolean downloadStarted = SpUtil.getSharedBooleanData(mActivity, "apk_download");
            if (!downloadStarted) {
                // DownloadUtils is constructed with the activity, the URL and the file name, and
                // the instance is not stored.
                new DownloadUtils(mActivity, downloadUrl, apkName);
                SpUtil.setSharedBooleanData(MyApplication.getAppContext(),"apk_download", true);
            }
        }
    }

    private void installAPK(String apkPath,String apkName) {
        // The APK is made readable for all users before the installer is launched.
        setPermission(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK starts the installer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(apkPath);
            Uri apkUri = FileProvider.getUriForFile(mActivity, "com.zenroro.smartone.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }else {
            intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


    /**
     * Returns early on empty data or a null parse result. The name label changes only when the
     * name is non-empty, but the cached "user_real_name" is overwritten whenever it differs, even
     * with an empty value.
     */
    private void showView(String data){
        if(TextUtils.isEmpty(data)) return;
        UserInfoBean userInfoBean = GsonUtil.fromJson(data,UserInfoBean.class);
        if(userInfoBean == null) return;
        //姓名
        String realName = userInfoBean.getRealname();
        if(!TextUtils.isEmpty(realName)){
            binding.tvUserName.setText(realName);
        }
        //存储用户姓名
        String shareData = SpUtil.getSharedStringData(mActivity, "user_real_name");
        if(!StringUtils.equals(realName,shareData)){
            SpUtil.setSharedStringData(mActivity,"user_real_name", realName);
        }
        String iconUrl = userInfoBean.getHeadImg();
        // An empty avatar URL shows the default avatar. Otherwise GlideUtils loads it as a circle.
        if(TextUtils.isEmpty(iconUrl)){
            binding.ivAvatar.setImageResource(R.mipmap.icon_default_avatar);
        }else {
            GlideUtils.circleImg(mActivity,iconUrl,binding.ivAvatar);
        }
        String sharedStringHead = SpUtil.getSharedStringData(mActivity,"user_head_img");
        if(!StringUtils.equals(iconUrl,sharedStringHead)){
            SpUtil.setSharedStringData(mActivity,"user_head_img",iconUrl);
        }
        //版本更新提示
        boolean state = SpUtil.getSharedBooleanData(mActivity,"apk_version_update_tip");
        if(state){
            binding.tvUpdateTip.setVisibility(View.VISIBLE);
        }else {
            binding.tvUpdateTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged covers show and hide transactions, which do not trigger onResume.
        // Together with onResume, the profile is refreshed on each return to this tab.
        if (!hidden){
            getUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
    }

    /**
     * Unlike the other requests, this one shows no progress dialog. The response is unwrapped by
     * ResultParse before showView parses it.
     */
    private void getUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        Map paramsMap = EncryptUtils.paramsSign(mActivity, map, new HashSet<>());
        RxHttp.get(UrlConst.GET_USER_INFO)
                .addAll(paramsMap)
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    String result = ResultParse.parseData(s);
                    showView(result);
                }, (OnError) info -> ToastUtil.showShort(info.getErrorMsg()));
    }

    private void setPermission(String absolutePath) {
        try {
            // Passing false as ownerOnly makes the file readable by everyone, not just its owner.
            // A SecurityException is printed and ignored.
            new File(absolutePath).setReadable(true, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if the file exists. Any exception while checking counts as missing.
     */
    private boolean fileIsExists(String strFile) {
        try {
            File f=new File(strFile);
            if(!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only when getPackageArchiveInfo yields a non-null PackageInfo. An exception is
     * printed and gives false, so a damaged or partial APK leads to a download instead of an
     * install.
     */
    private boolean getUninstallApkInfo(Context context, String archiveFilePath) {
        boolean result = false;
        try{
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
            if (info != null) {
                result = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
