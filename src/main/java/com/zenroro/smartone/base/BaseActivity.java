/*
 * Gives every screen subclass one fixed setup path. onCreate registers the activity with
 * AppManager and runs the hooks around setContentView, and onDestroy unregisters it, so the
 * manager's list follows live screens. A subclass must supply getLayoutId and initView, and it may
 * override beforeView, afterView and initStatusBar. whiteStatusBar is package-level static so
 * BaseVbActivity can reuse it.
 */
package com.zenroro.smartone.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zenroro.smartone.R;
import com.zenroro.smartone.util.AppManager;

/**
 * Activity 基类：onCreate 中依次 beforeView、setContentView、initStatusBar、initView、afterView
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Assigned to this in onCreate, so it is null if read during construction, before onCreate
     * runs.
     */
    protected Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registration comes right after super.onCreate, so the screen is in the manager's list
        // before any subclass hook runs.
        AppManager.getAppManager().addActivity(this);
        // Runs before setContentView, so lookups of layout views made here find nothing yet.
        beforeView();
        setContentView(getLayoutId());
        // Comes after setContentView, so an override can style the window once the content is in
        // place.
        initStatusBar();
        initView();
        afterView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    protected void beforeView() {
    }

    protected void afterView() {
    }

    /**
     * 默认白色状态栏、深色图标
     */
    protected void initStatusBar() {
        whiteStatusBar(this);
    }

    static void whiteStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Below API 23 there is no flag for dark status-bar icons. This branch only makes the
        // window paint its own status-bar colour instead of a translucent overlay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // Replaces the decor view's existing visibility flags with these two rather than
            // adding to them.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        window.setStatusBarColor(Color.WHITE);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        // The intent target is this activity's own context plus cls, as in the one-argument
        // overload, and the bundle's entries are copied in as extras.
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * 关闭当前页面，isAnim 为 true 时带切换动画
     */
    public void finish(boolean isAnim) {
        finish();
        if (isAnim) {
            // Called after finish(), so the animation pair applies to this closing transition.
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, which mirrors onCreate, where registration follows
        // super.onCreate.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
