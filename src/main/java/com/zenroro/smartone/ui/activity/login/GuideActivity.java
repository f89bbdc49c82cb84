/*
 * Shows a swipeable intro built in code from PAGES, with the entry button visible only on the last
 * page. Tapping that button opens the password login with reLogin false and closes the guide. The
 * adapter creates each page's views on demand and removes them when the pager releases them.
 */
package com.zenroro.smartone.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.smartone.databinding.ActivityGuideBinding;
import com.zenroro.smartone.base.BaseVbActivity;

/**
 * 引导页：左右滑动浏览介绍页，点击底部按钮进入登录页
 */
public class GuideActivity extends BaseVbActivity<ActivityGuideBinding> {

    /**
     * Each row is one page: index 0 is the title and index 1 the description. Adding a row adds a
     * page and moves the entry button onto it.
     */
    private static final String[][] PAGES = {
            {"移动办公", "随时随地处理待办、审批与日程"},
            {"即时沟通", "消息、通讯录与群聊一站直达"},
            {"智慧校园", "新闻通知与业务应用尽在掌握"}};

    @Override
    public ActivityGuideBinding getViewBinding() {
        return ActivityGuideBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void afterView() {
        super.afterView();
        binding.vpGuide.setAdapter(new GuideAdapter());
        // 进入按钮只在最后一页显示
        binding.ivEntryApp.setVisibility(PAGES.length == 1 ? View.VISIBLE : View.GONE);
        // onPageSelected does not fire for the page shown first, hence the visibility set by hand
        // just above. With three pages the button appears only at position 2 and hides again on
        // swiping back.
        binding.vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.ivEntryApp.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        binding.ivEntryApp.setOnClickListener(v -> {
            Intent intent = new Intent(this, LoginPswActivity.class);
            intent.putExtra("reLogin", false);
            startActivity(intent);
            finish();
        });
    }

    private class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(container.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            TextView title = new TextView(container.getContext());
            title.setText(PAGES[position][0]);
            // These sizes are in sp, while the padding below is in px.
            title.setTextSize(26);
            title.setTextColor(Color.parseColor("#4F92F3"));
            title.setGravity(Gravity.CENTER);
            TextView desc = new TextView(container.getContext());
            desc.setText(PAGES[position][1]);
            desc.setTextSize(15);
            desc.setTextColor(Color.parseColor("#666666"));
            desc.setGravity(Gravity.CENTER);
            desc.setPadding(0, 24, 0, 0);
            page.addView(title);
            page.addView(desc);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
