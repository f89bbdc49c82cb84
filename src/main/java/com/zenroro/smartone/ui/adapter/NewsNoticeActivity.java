/*
 * Hosts two tabs, a message list and a notice list, by swapping MsgFragment and NoticeFragment
 * inside R.id.frame_layout. afterView builds the tab bar and then sets up the fragments, showing
 * tab 0. Each fragment is added to the fragment manager only the first time its tab is shown, and
 * openIndex tracks this; later switches only show one fragment and hide the other. The back key
 * finishes the activity directly.
 */
package com.zenroro.smartone.ui.adapter;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.domain.TabBean;
import com.zenroro.smartone.ui.fragment.MsgFragment;
import com.zenroro.smartone.ui.fragment.NoticeFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class NewsNoticeActivity extends BaseActivity {

    private static final String MSG_FRAGMENT_KEY = "msgFragment";
    private static final String NOTICE_FRAGMENT_KEY = "noticeFragment";
    /**
     * Index 0 tracks msgFragment and index 1 tracks noticeFragment; an entry is true once that
     * fragment is in the fragment manager under its tag.
     */
    private final boolean[] openIndex = new boolean[]{false, false};

    private CommonTabLayout commonTabLayout;
    private MsgFragment msgFragment;
    private NoticeFragment noticeFragment;

    @Override
    public void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitleName = findViewById(R.id.tv_title_name);
        this.commonTabLayout = findViewById(R.id.common_tab_layout);

        tvTitleName.setText("新闻通知");
        ivBack.setOnClickListener((v) -> {
            finish();
        });
    }

    @Override
    protected void afterView() {
        // Tabs are built first, and initFragment then shows tab 0, which matches the tab layout's
        // first entry.
        super.afterView();
        this.initTable();
        this.initFragment();
    }

    private void initFragment() {
        // A recreated activity gets back the fragments the fragment manager restored, instead of
        // adding a second copy of each.
        msgFragment = (MsgFragment) getSupportFragmentManager().findFragmentByTag(MSG_FRAGMENT_KEY);
        noticeFragment = (NoticeFragment) getSupportFragmentManager().findFragmentByTag(NOTICE_FRAGMENT_KEY);
        // A restored fragment is already in the manager, so its flag starts true and showFragment
        // does not add it again.
        openIndex[0] = msgFragment != null;
        openIndex[1] = noticeFragment != null;
        if (msgFragment == null) {
            msgFragment = new MsgFragment();
        }
        if (noticeFragment == null) {
            noticeFragment = new NoticeFragment();
        }

        this.showFragment(0);
    }

    private void initTable() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Tab order must match showFragment's indexes: 0 is MsgFragment and 1 is NoticeFragment.
        tabEntities.add(new TabBean("新闻"));
        tabEntities.add(new TabBean("通知"));

        this.commonTabLayout.setTabData(tabEntities);
        this.commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showFragment(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void showFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (index) {
            case 0:
                // The fragment is added under its tag only on its first show, so findFragmentByTag
                // can find it after the activity is recreated.
                if (!this.openIndex[index]) {
                    this.openIndex[index] = true;
                    transaction.add(R.id.frame_layout, msgFragment, MSG_FRAGMENT_KEY);
                }
                transaction.show(msgFragment);
                transaction.hide(noticeFragment);
                break;
            case 1:
                if (!this.openIndex[index]) {
                    this.openIndex[index] = true;
                    transaction.add(R.id.frame_layout, noticeFragment, NOTICE_FRAGMENT_KEY);
                }
                transaction.hide(msgFragment);
                transaction.show(noticeFragment);
                break;
        }

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Every tab switch is committed onto the back stack.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity outright instead of popping the tab switches that
        // showFragment pushed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_notice;
    }
}
