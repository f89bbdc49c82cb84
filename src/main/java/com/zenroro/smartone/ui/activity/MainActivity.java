/*
 * Hosts the app's four bottom-bar tabs as fragments in one container, and also sets up the IM
 * connection listener, push setup, a permission request and an unread-count badge. onCreate
 * registers the activity with AppManager, inflates the layout, then afterView restores or creates
 * the fragments, runs IM and push setup, asks for permissions, observes unread counts and handles
 * push data saved from a notification click. The openIndex flags and lastIndex are shared by
 * initFragment, showDetails and onSaveInstanceState. A set flag means that tab's fragment was
 * added to the manager, so each fragment is added once and only added ones are saved. Certain IM
 * connection statuses clear stored data, and two of them also call logOut, which on success wipes
 * user data and returns to the login screen.
 */
package com.zenroro.smartone.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebStorage;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cn.jpush.android.api.JPushInterface;
import cn.wildfire.chat.kit.ChatManagerHolder;
import cn.wildfire.chat.kit.conversationlist.ConversationListViewModel;
import cn.wildfire.chat.kit.conversationlist.ConversationListViewModelFactory;
import cn.wildfire.chat.kit.net.OKHttpHelper;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.OnConnectionStatusChangeListener;

import com.blankj.utilcode.util.BarUtils;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.jpush.JPushSetUtils;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.activity.login.LoginPswActivity;
import com.zenroro.smartone.ui.activity.workbench.WorkbenchWebActivity;
import com.zenroro.smartone.ui.fragment.AddressBookFragment;
import com.zenroro.smartone.ui.fragment.MineFragment;
import com.zenroro.smartone.ui.fragment.NewsFragment;
import com.zenroro.smartone.ui.fragment.WorkbenchFragment;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.SpUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.BottomBar;
import com.zenroro.smartone.view.CustomOkCancelDialog;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import rxhttp.RxHttp;

public class MainActivity extends AppCompatActivity  implements OnConnectionStatusChangeListener{

    /**
     * These keys serve both as the fragment tags used when a tab is added and as the Bundle keys
     * in onSaveInstanceState and initFragment, so the two uses must stay matched.
     */
    private static final String WORKBENCH_FRAGMENT_KEY="workbenchFragment";
    private static final String NEWS_FRAGMENT_KEY="newsFragment";
    private static final String ADDRESS_BOOK_FRAGMENT_KEY="addressBookFragment";
    private static final String MINE_FRAGMENT_KEY="mineFragment";
    private ConversationListViewModel conversationListViewModel;
    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 means the first
     * press always shows the hint.
     */
    private long exitTime=0;
    private WorkbenchFragment workbenchFragment;
    private NewsFragment newsFragment;
    private AddressBookFragment addressBookFragment;
    private MineFragment mineFragment;
    public BottomBar bottomBar;
    /**
     * Selected tab as used by showDetails: 0 workbench, 1 news, 2 address book, 3 mine. It is
     * saved and restored so a recreated activity reselects the same tab.
     */
    private int lastIndex=0;
    /**
     * One flag per tab, in the same order as lastIndex. A flag becomes true once that fragment is
     * added by showDetails or found in saved state, and it never goes back to false.
     */
    private final boolean[] openIndex=new boolean[]{false,false,false,false};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with AppManager; reLogin later calls AppManager's
        // finishAllActivity.
        beforeView();
        setContentView(R.layout.activity_main);
        initView();
        // Must follow initView, because afterView and the fragment setup use bottomBar.
        afterView(savedInstanceState);
    }

    private void beforeView() {
        AppManager.getAppManager().addActivity(this);
    }

    private void initView() {
        bottomBar=findViewById(R.id.bottom_bar);
    }

    private void afterView(Bundle savedInstanceState) {
        initFragment(savedInstanceState);
        initIm();
        aboutPush();
        // The permission request runs asynchronously. A refusal only shows a toast, and the
        // activity keeps running without those permissions. The reason dialog appears only when
        // beforeRequest is true; permissions that are denied for good are sent to the settings
        // dialog.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        ,Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                    if (beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "为了保证程序正常工作，请您同意以下权限申请" + deniedList, "我已明白");
                    }
                })
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限" + deniedList,
                        "确定", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (!allGranted) {
                        Toast.makeText(this, "您拒绝了如下权限：" + deniedList + "，将无法使用相关功能", Toast.LENGTH_SHORT).show();
                    }
                });

        // Activity-scoped ViewModel covering single, group, channel and secret conversations, with
        // the list containing 0 as its second argument. Its unread total drives the bottom-bar
        // badge.
        conversationListViewModel = new ViewModelProvider(this, new ConversationListViewModelFactory(Arrays.asList(Conversation.ConversationType.Single, Conversation.ConversationType.Group, Conversation.ConversationType.Channel, Conversation.ConversationType.SecretChat), Arrays.asList(0))).get(ConversationListViewModel.class);
        conversationListViewModel.unreadCountLiveData().observe(this, unreadCount -> {
            // A null value or a count of zero or below hides the badge. For example, unread 3
            // shows 3 and unread 0 hides it.
            if (unreadCount != null && unreadCount.unread > 0) {
                bottomBar.setUnreadNum(unreadCount.unread);
            } else {
                bottomBar.hideUnreadNum();
            }
        });
        /**
         * 处理极光推送点击后保存的消息，跳转到对应页面
         */
        String messageType=SpUtil.getSharedStringData(this,"ji_guang_extras_messageType");
        String bizId=SpUtil.getSharedStringData(this,"ji_guang_extras_app_biz_msg_id");
        String typeName=SpUtil.getSharedStringData(this,"ji_guang_extras_type_name");
        // All three saved push extras must be non-empty. If any is missing, nothing is removed and
        // no page opens.
        if (!TextUtils.isEmpty(messageType)&&!TextUtils.isEmpty(bizId)&&!TextUtils.isEmpty(typeName)){
            // The keys are removed before any navigation, so a saved notification is acted on at
            // most once.
            SpUtil.removeSharedStringData(this,"ji_guang_extras_messageType");
            SpUtil.removeSharedStringData(this,"ji_guang_extras_app_biz_msg_id");
            SpUtil.removeSharedStringData(this,"ji_guang_extras_type_name");
            // Only the message type "6" opens a page; any other type is removed without
            // navigation.
            if (messageType.equals("6")){
                Intent intent = new Intent(this,WorkbenchWebActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("name",typeName);
                intent.putExtra("id",bizId);
                startActivity(intent);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only fragments already added are stored, because putFragment needs a fragment attached
        // to this manager. Tabs never opened get new instances in initFragment.
        if (openIndex[0]){
            getSupportFragmentManager().putFragment(outState,WORKBENCH_FRAGMENT_KEY,workbenchFragment);
        }
        if (openIndex[1]){
            getSupportFragmentManager().putFragment(outState,NEWS_FRAGMENT_KEY,newsFragment);
        }
        if (openIndex[2]){
            getSupportFragmentManager().putFragment(outState,ADDRESS_BOOK_FRAGMENT_KEY,addressBookFragment);
        }
        if (openIndex[3]){
            getSupportFragmentManager().putFragment(outState,MINE_FRAGMENT_KEY,mineFragment);
        }
        // The selected tab goes into a nested bundle under "lastIndex", which initFragment reads
        // back on recreation.
        Bundle bundle=new Bundle();
        bundle.putInt("index",lastIndex);
        outState.putBundle("lastIndex",bundle);
        super.onSaveInstanceState(outState);
    }

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    private void hideStatusBar() {
        // Below API 23 only the bar-drawing flags are changed. From API 23 the layout extends
        // under the status bar, and the transparent colour lets the tab's content show beneath it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        BarUtils.setNavBarLightMode(this, true);
    }

    /**
     * 显示白色状态栏，深色图标
     */
    private void showStatusBar() {
        // From API 23 the light-status-bar flag gives dark icons on the white bar. Below that,
        // only the flags and the colour are set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        getWindow().setStatusBarColor(Color.WHITE);
        BarUtils.setNavBarLightMode(this, true);
    }

    private void initFragment(Bundle savedInstanceState) {
        // On recreation, fragments stored by onSaveInstanceState are fetched back and their flags
        // set, so showDetails does not add them a second time.
        if (savedInstanceState!=null){
            workbenchFragment= (WorkbenchFragment) getSupportFragmentManager().getFragment(savedInstanceState,WORKBENCH_FRAGMENT_KEY);
            if (workbenchFragment!=null){
                openIndex[0]=true;
            }
            newsFragment= (NewsFragment) getSupportFragmentManager().getFragment(savedInstanceState,NEWS_FRAGMENT_KEY);
            if (newsFragment!=null){
                openIndex[1]=true;
            }
            addressBookFragment=(AddressBookFragment) getSupportFragmentManager().getFragment(savedInstanceState,ADDRESS_BOOK_FRAGMENT_KEY);
            if (addressBookFragment!=null){
                openIndex[2]=true;
            }
            mineFragment=(MineFragment) getSupportFragmentManager().getFragment(savedInstanceState,MINE_FRAGMENT_KEY);
            if (mineFragment!=null)
                openIndex[3]=true;
            // Reads the nested bundle that onSaveInstanceState always writes alongside any
            // fragments.
            lastIndex=savedInstanceState.getBundle("lastIndex").getInt("index");
        }
        // Any tab with no restored fragment gets a new, not-yet-added instance. After this block
        // all four fields are non-null, which the show and hide calls in showDetails rely on.
        if (workbenchFragment==null){
            workbenchFragment=new WorkbenchFragment();
        }
        if (newsFragment==null){
            newsFragment=new NewsFragment();
        }
        if (addressBookFragment==null){
            addressBookFragment=new AddressBookFragment();
        }
        if (mineFragment==null){
            mineFragment=new MineFragment();
        }
        bottomBar.setOnItemChangedListener(index -> showDetails(index));
        // Selects the restored tab, or tab 0 on a fresh start.
        bottomBar.setSelectedState(lastIndex);
    }

    /**
     *  切换fragment
     * @param i 选中的底部栏下标
     */
    public void showDetails(int i) {
        // Records the selection before the transaction, so a later save restores this tab.
        lastIndex=i;
        // One transaction per switch. The chosen fragment is added under its key tag on first use,
        // then shown while the other three are hidden. Fragments are therefore kept alive between
        // switches instead of being replaced.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (i) {
            case 0:
                if (!openIndex[i]){
                    openIndex[i]=true;
                    transaction.add(R.id.rl_details, workbenchFragment, WORKBENCH_FRAGMENT_KEY);
                }
                transaction.show(workbenchFragment);
                transaction.hide(newsFragment);
                transaction.hide(addressBookFragment);
                transaction.hide(mineFragment);
                // Only the workbench tab uses the transparent, edge-to-edge status bar; the other
                // three use the white one.
                hideStatusBar();
                break;
            case 1:
                if (!openIndex[i]){
                    openIndex[i]=true;
                    transaction.add(R.id.rl_details, newsFragment, NEWS_FRAGMENT_KEY);
                }
                transaction.hide(workbenchFragment);
                transaction.show(newsFragment);
                transaction.hide(addressBookFragment);
                transaction.hide(mineFragment);
                showStatusBar();
                break;
            case 2:
                if (!openIndex[i]){
                    openIndex[i]=true;
                    transaction.add(R.id.rl_details, addressBookFragment, ADDRESS_BOOK_FRAGMENT_KEY);
                }
                transaction.hide(newsFragment);
                transaction.hide(workbenchFragment);
                transaction.show(addressBookFragment);
                transaction.hide(mineFragment);
                showStatusBar();
                break;
            case 3:
                if (!openIndex[i]){
                    openIndex[i]=true;
                    transaction.add(R.id.rl_details, mineFragment, MINE_FRAGMENT_KEY);
                }
                transaction.hide(newsFragment);
                transaction.hide(workbenchFragment);
                transaction.hide(addressBookFragment);
                transaction.show(mineFragment);
                showStatusBar();
                break;
            // Any other index changes no fragment, but lastIndex is still updated and the empty
            // transaction is still committed.
            default:
                break;
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void initIm() {
        // If the IM service is not connected, only a toast is shown and no listener is added, so
        // onConnectionStatusChange is never called for this activity.
        if (!ChatManager.Instance().isIMServiceConnected()) {
            ToastUtil.showShort("IM服务绑定失败");
            return;
        }
        ChatManager.Instance().addConnectionChangeListener(this);
    }

    /**
     * Order: push is resumed and the alias is set first, then the notification setting is checked,
     * then the IS_PUSH flag is updated.
     */
    private void aboutPush() {
        setJPushToken();
        checkPushIsOpen();
        checkIsPush();
    }

    /**
     * 恢复极光推送并设置别名
     */
    private void setJPushToken() {
        // Push is resumed if it was stopped, before the alias is set from the token stored under
        // j_push_token.
        if (JPushInterface.isPushStopped(this)){
            JPushInterface.resumePush(this);
        }
        String token=SpUtil.getSharedStringData(this, "j_push_token");
        JPushSetUtils.setAlias(token,this);
    }

    /**
     * 通知未开启时，最多每天提示一次
     */
    private void checkPushIsOpen() {
        long lastTime=SpUtil.getSharedLongData(this,"push_dialog_last_time");
        long differ=System.currentTimeMillis()-lastTime;
        // The dialog needs notifications to be off and more than 86,400,000 ms (24 h) since the
        // last prompt. For example, a prompt 25 h ago with notifications off shows it again, while
        // 23 h ago does nothing.
        if (!isNotificationEnabled(this)&&differ>(1000*60*60*24)){
            // The time is saved before the dialog shows, so cancelling it still counts as that
            // day's prompt.
            SpUtil.setSharedLongData(this,"push_dialog_last_time",System.currentTimeMillis());
            showPushSetDialog();
        }
    }

    /**
     * IS_PUSH为1时改为2
     */
    private void checkIsPush() {
        int is_push=SpUtil.getSharedIntData(this,"IS_PUSH");
        // Only a stored 1 is changed to 2; any other value is left as it is.
        if (1==is_push){
            SpUtil.setSharedIntData(this,"IS_PUSH",2);
        }
    }

    /**
     * 是否打开推送弹窗
     */
    private void showPushSetDialog() {
        CustomOkCancelDialog customOkCancelDialog =new CustomOkCancelDialog(this);
        customOkCancelDialog.setDialogListener(new CustomOkCancelDialog.DialogListener() {
            @Override
            public void cancel(CustomOkCancelDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void ok(CustomOkCancelDialog dialog) {
                // OK opens the system notification settings and then dismisses the dialog.
                openPushSet();
                dialog.dismiss();
            }
        });
        customOkCancelDialog.show();
        customOkCancelDialog.setContent("您的通知处于关闭状态，将无法接收到系统推送的通知消息，是否打开？");
        customOkCancelDialog.setCancleContent("取消");
        customOkCancelDialog.setOkContent("确定");
    }

    /**
     * 跳转手机设置开启推送
     */
    private void openPushSet() {
        Intent intent = new Intent();
        //直接跳转到应用通知设置的代码：
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package",getPackageName());
            intent.putExtra("app_uid",getApplicationInfo().uid);
        } else{
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE",getPackageName());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 判断是否开启了通知
     * @param context 上下文
     * @return 通知是否开启，出错时为false
     */
    private boolean isNotificationEnabled(Context context) {
        try {
            // Any exception from the check is printed and treated as disabled, so checkPushIsOpen
            // may still prompt.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onConnectionStatusChange(int connectionStatus) {
        // For these statuses, the config preferences and the HTTP cookies are cleared. Status -2
        // goes straight to logOut; the others first disconnect IM, and of those only -7 then calls
        // logOut.
        if (connectionStatus == -5
                || connectionStatus == -6
                || connectionStatus == -3
                || connectionStatus == -2
                || connectionStatus == -7) {
            SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
            sp.edit().clear().apply();
            OKHttpHelper.clearCookies();
            if (connectionStatus == -2){
                logOut();
            }else {
                ChatManager.Instance().disconnect(true,false);
                if (connectionStatus == -7)
                    logOut(); }
        }
    }
    /**
     * A progress dialog is shown and closed in doFinally, so it closes on success or failure.
     * Results arrive on the main thread and are tied to this activity's lifecycle by RxLife. On
     * failure a toast shows the error and no local data is removed.
     */
    private void logOut() {
        //退出登录
        ProgressUtil.show(this);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = EncryptUtils.paramsSign(this, map, new HashSet<>());
        RxHttp.postJson(UrlConst.LOG_OUT)
                .addAll(params)
                .asResponse(String.class)
                .doFinally(() -> ProgressUtil.close())
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // Order on success: stored user data is removed, IM is disconnected and its
                    // preference files cleared, then the login screen opens.
                    removeData();
                    cleanIM();
                    reLogin();
                }, (OnError) onError -> {
                    ToastUtil.showShort(onError.getErrorMsg());
                });
    }
    /**
     * Removes the stored session and profile keys, both push tokens and the apk_download value,
     * then deletes all WebView web storage.
     */
    private void removeData() {
        SpUtil.removeSharedStringData(this, "user_token");
        SpUtil.removeSharedStringData(this, "user_secretkey");
        SpUtil.removeSharedStringData(this, "user_md5salt");
        SpUtil.removeSharedStringData(this, "user_id");
        SpUtil.removeSharedStringData(this, "user_head_img");
        SpUtil.removeSharedStringData(this, "user_mobile");
        SpUtil.removeSharedIntData(this, "user_sex");
        SpUtil.removeSharedStringData(this, "user_real_name");
        SpUtil.removeSharedIntData(this, "user_is_default_pwd");
        SpUtil.removeSharedStringData(this, "user_rent_name");
        SpUtil.removeSharedStringData(this, "user_job_number");
        SpUtil.removeSharedStringData(this, "user_rent_id");
        SpUtil.removeSharedStringData(this, "j_push_token");
        SpUtil.removeSharedStringData(this, "hua_wei_push_token");
        SpUtil.removeShareLongData(this, "apk_download");
        //清除网页存储数据
        WebStorage webStorage = WebStorage.getInstance();
        webStorage.deleteAllData();
    }

    private void cleanIM() {
        // The config file is cleared here as well, so it ends up empty whichever path led to
        // logout.
        ChatManagerHolder.gChatManager.disconnect(true, false);
        SharedPreferences sp = this.getSharedPreferences("config", MODE_PRIVATE);
        sp.edit().clear().apply();
        SharedPreferences shares = this.getSharedPreferences("moment", MODE_PRIVATE);
        shares.edit().clear().apply();
    }

    private void reLogin() {
        Intent intent =new Intent(MainActivity.this, LoginPswActivity.class);
        intent.putExtra("reLogin",true);
        startActivity(intent);
        // The login activity is started before finishAllActivity, and this activity is among those
        // AppManager holds from beforeView.
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double press to exit. A back press more than 2000 ms after the last hint shows the hint
        // again and resets the timer, while one within 2000 ms finishes the activity. For example,
        // presses at t=10000 and t=11500 exit, but presses at t=10000 and t=12500 only hint twice.
        // The back key is always consumed here.
        if (keyCode== KeyEvent.KEYCODE_BACK&&event.getAction()== KeyEvent.ACTION_DOWN){
            if (System.currentTimeMillis()-exitTime>2000){
                ToastUtil.showShort("再按一次退出程序");
                exitTime=System.currentTimeMillis();
            }else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //将icon上的未读消息数量清零
        JPushInterface.setBadgeNumber(this,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the listener added in initIm.
        ChatManager.Instance().removeConnectionChangeListener(this);
    }
}
