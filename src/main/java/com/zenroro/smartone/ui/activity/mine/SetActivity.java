/*
 * Settings screen with back, clear-cache, about-us and logout actions. Logout shows a progress
 * dialog and calls logOut() on SetViewModel. The LiveData observer set up in initView closes the
 * dialog and, on a true result, opens the password login screen and finishes all activities
 * through AppManager. afterView has to create the view model before initView, because initView
 * subscribes to it.
 */
package com.zenroro.smartone.ui.activity.mine;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseVbActivity;
import com.zenroro.smartone.databinding.ActivitySetBinding;
import com.zenroro.smartone.ui.activity.login.LoginPswActivity;
import com.zenroro.smartone.ui.viewModel.SetViewModel;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ToastUtil;

public class SetActivity extends BaseVbActivity<ActivitySetBinding> implements View.OnClickListener {

    private SetViewModel viewModel;

    @Override
    public ActivitySetBinding getViewBinding() {
        return ActivitySetBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void afterView() {
        super.afterView();
        binding.rlTitle.tvTitleName.setText(getString(R.string.text_set));
        initListener();
        // Must come before initView, which dereferences viewModel.
        initViewModel();
        initView();
    }

    private void initListener() {
        binding.rlTitle.ivBack.setOnClickListener(this);
        binding.vClearCache.setOnClickListener(this);
        binding.vAboutUs.setOnClickListener(this);
        binding.tvExitLogin.setOnClickListener(this);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this).get(SetViewModel.class);
    }

    private void initView() {
        // The progress dialog closes for every emitted value, including false. Only true leads to
        // the login screen.
        viewModel.getLogout().observe(this, isLogout -> {
            ProgressUtil.close();
            if (isLogout) {
                ToastUtil.showShort("退出成功");
                Intent intent = new Intent(this, LoginPswActivity.class);
                // Passes reLogin as false to the login screen.
                intent.putExtra("reLogin", false);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            AppManager.getAppManager().finishActivity();
        } else if (id == R.id.v_clear_cache) {
            ToastUtil.showShort("清除成功");
        } else if (id == R.id.v_about_us) {
            startActivity(AboutUsActivity.class);
        } else if (id == R.id.tv_exit_login) {
            // The dialog stays open until the logout observer fires.
            ProgressUtil.show(this);
            viewModel.logOut();
        }
    }

}
