/*
 * Shows the about screen: sets the title, fills the version label from the app's version name, and
 * closes the screen through AppManager when the back icon is tapped.
 */
package com.zenroro.smartone.ui.activity.mine;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseVbActivity;
import com.zenroro.smartone.databinding.ActivityAboutUsBinding;
import com.zenroro.smartone.util.AppManager;
import com.zenroro.smartone.util.AppUtils;

public class AboutUsActivity extends BaseVbActivity<ActivityAboutUsBinding> {

    @Override
    public ActivityAboutUsBinding getViewBinding() {
        return ActivityAboutUsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void afterView() {
        super.afterView();
        binding.rlTitle.tvTitleName.setText(getString(R.string.text_about_us));
        String version = AppUtils.getVersionName(this);
        // The version name is put into a fixed Chinese label, so a null name would appear as the
        // text null.
        binding.tvVersionName.setText(String.format("当前版本：%s", version));
        binding.rlTitle.ivBack.setOnClickListener(v -> AppManager.getAppManager().finishActivity());
    }

}
