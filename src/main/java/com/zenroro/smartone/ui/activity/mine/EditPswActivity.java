/*
 * Lets the user change their password by collecting the old password, the new password and its
 * repeat. All three raw strings go to EditPswViewModel.editPsw, which does any checking and the
 * request. Observers finish the screen when editSuccess is true, show non-empty toast texts, and
 * open or close the progress dialog as loading changes.
 */
package com.zenroro.smartone.ui.activity.mine;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.StringUtils;
import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseVbActivity;
import com.zenroro.smartone.databinding.ActivityEditPwsBinding;
import com.zenroro.smartone.ui.viewModel.EditPswViewModel;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ToastUtil;

/**
 * @Des 修改密码
 */
public class EditPswActivity extends BaseVbActivity<ActivityEditPwsBinding> implements View.OnClickListener {

    private EditPswViewModel viewModel;

    @Override
    public ActivityEditPwsBinding getViewBinding() {
        return ActivityEditPwsBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void afterView() {
        super.afterView();
        binding.rlTitle.tvTitleName.setText(getString(R.string.text_edit_psw));
        // Puts the cursor in the old-password field when the screen opens.
        binding.etOldPsw.requestFocus();
        initListener();
        initViewModel();
        initView();
    }

    private void initListener() {
        binding.rlTitle.ivBack.setOnClickListener(this);
        binding.tvConfirm.setOnClickListener(this);
    }

    private void initViewModel() {
        // Must run before initView, which observes this model's LiveData.
        viewModel = ViewModelProviders.of(this).get(EditPswViewModel.class);
    }

    private void initView() {
        viewModel.getEditSuccess().observe(this, editSuccess -> {
            if (editSuccess){
                AppManager.getAppManager().finishActivity();
            }
        });

        viewModel.getToastStr().observe(this, toast->{
            if (!StringUtils.isEmpty(toast)){
                ToastUtil.showShort(toast);
            }
        });

        // The progress dialog is driven only by this flag; nothing else in the screen shows or
        // closes it.
        viewModel.getLoading().observe(this, loading->{
            if (loading){
                ProgressUtil.show(mContext);
            }else {
                ProgressUtil.close();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                AppManager.getAppManager().finishActivity();
                break;

            case R.id.tv_confirm:
                String oldPsw = binding.etOldPsw.getText().toString();
                String newPsw = binding.etNewPsw.getText().toString();
                String newPswAgain = binding.etNewPswAgain.getText().toString();
                // No checks happen here, so empty or mismatched entries are passed on as typed.
                viewModel.editPsw(oldPsw, newPsw, newPswAgain);
                break;
        }
    }
}
