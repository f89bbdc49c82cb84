/*
 * ViewBinding form of BaseActivity. onCreate registers with AppManager, asks the subclass for a
 * binding, sets its root as the content, applies the white status bar and then calls afterView;
 * onDestroy unregisters.
 */
package com.zenroro.smartone.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.zenroro.smartone.util.AppManager;

/**
 * ViewBinding 版 Activity 基类：onCreate 中创建 binding 后调用 afterView
 */
public abstract class BaseVbActivity<VB extends ViewBinding> extends AppCompatActivity {

    protected Activity mContext;
    /**
     * Null until onCreate stores the result of getViewBinding. It is usable from afterView onward.
     */
    protected VB binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        // Called after super.onCreate, so an implementation can inflate with getLayoutInflater().
        binding = getViewBinding();
        setContentView(binding.getRoot());
        // There is no overridable status-bar hook here, so every subclass gets the white bar.
        BaseActivity.whiteStatusBar(this);
        afterView();
    }

    public abstract VB getViewBinding();

    protected void afterView() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
