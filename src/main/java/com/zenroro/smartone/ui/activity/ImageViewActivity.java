/*
 * Shows one image, loaded by GlideUtils from the "url" extra, under a fixed title with a back
 * arrow that closes the screen.
 */
package com.zenroro.smartone.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.util.GlideUtils;

/**
 * 查看 url 指向的图片
 */
public class ImageViewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_view;
    }

    @Override
    public void initView() {
        TextView tvTitleName = findViewById(R.id.tv_title_name);
        ImageView ivImage = findViewById(R.id.iv_image);
        tvTitleName.setText("查看图片");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // getExtras() is dereferenced directly, so the starting intent must carry at least one
        // extra; a missing "url" key passes null on to loadImg.
        GlideUtils.loadImg(this, getIntent().getExtras().getString("url"), ivImage, R.mipmap.icon_app_icon_default);
    }
}
