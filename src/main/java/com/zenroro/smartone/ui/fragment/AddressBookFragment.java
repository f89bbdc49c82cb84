/*
 * Builds the address book screen: a SlidingTabLayout over a ViewPager paging three child fragments
 * (ContactFragment, CoOrgFragment, GroupChatFragment), plus a search button and an add button that
 * opens a full-screen popup. From the popup the user can start group creation or scan a QR code.
 * Scanning first asks PermissionX for camera and storage permissions, then starts
 * ScanQRCodeActivity for a result. onActivityResult sends the scanned text either to
 * PCLoginActivity or to ScanQrResultActivity. mActivity, set in onAttach, is the context for every
 * Intent, popup and toast here.
 */
package com.zenroro.smartone.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.wildfire.chat.kit.qrcode.ScanQRCodeActivity;

import com.zenroro.smartone.R;
import com.zenroro.smartone.ui.activity.PCLoginActivity;
import com.zenroro.smartone.ui.activity.ScanQrResultActivity;
import com.zenroro.smartone.ui.activity.addressbook.CreateGroupActivity;
import com.zenroro.smartone.ui.activity.news.SearchActivity;
import com.zenroro.smartone.util.DisplayUtil;
import com.zenroro.smartone.view.CustomPopupWindow;
import com.flyco.tablayout.SlidingTabLayout;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;

/**
 * 通讯录
 */
public class AddressBookFragment extends Fragment {
    /**
     * Passed to startActivityForResult when the scanner starts; onActivityResult uses it to
     * recognise the scanner's reply and hands every other code to super.
     */
    private static final int REQUEST_CODE_SCAN_QR_CODE = 100;
    private Activity mActivity;
    private ImageView ivAdd;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Read by position in getPageTitle, so its order and length must match mFragments: contacts,
     * organisation, group chats.
     */
    private final String[] mTabTitles = {"常用联系人", "组织架构", "群聊"};
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The three pages are kept in fields so that initTable builds each one only once and reuses it
     * when the view is created again.
     */
    private ContactFragment contactFragment;
    private CoOrgFragment coOrgFragment;
    private GroupChatFragment groupChatFragment;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This cast requires the host to be an Activity; any other Context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_book, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView ivSearch = view.findViewById(R.id.iv_search);
        ivAdd = view.findViewById(R.id.iv_add);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        ivSearch.setOnClickListener(view1 -> startActivity(new Intent(mActivity, SearchActivity.class)));
        ivAdd.setOnClickListener(view1 -> {
            showAddPopup();
        });
        initTable();
    }

    /**
     * 显示添加列表
     */
    private void showAddPopup() {
        // The popup fills the window, takes focus and closes on an outside touch. It is shown
        // against ivAdd with a y offset of dip2px(-20), which moves it 20dp upward.
        CustomPopupWindow popupWindow = new CustomPopupWindow.Builder(mActivity)
                .setContentView(R.layout.popup_group_chat)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(true)
                .setOutSideCancel(true)
                .builder()
                .showAsLaction(ivAdd, Gravity.CENTER, 0, DisplayUtil.dip2px(-20));
        ConstraintLayout clLayout = (ConstraintLayout) popupWindow.getItemView(R.id.cl_layout);
        TextView tvStartGroupChat = (TextView) popupWindow.getItemView(R.id.tv_start_group_chat);
        TextView tvScanQrCode = (TextView) popupWindow.getItemView(R.id.tv_scan_qr_code);
        // A tap on cl_layout only dismisses the popup. Each text item runs its action first and
        // then dismisses the popup.
        clLayout.setOnClickListener(view -> popupWindow.dismiss());
        tvStartGroupChat.setOnClickListener(view -> {
            startActivity(new Intent(mActivity, CreateGroupActivity.class));
            popupWindow.dismiss();
        });
        tvScanQrCode.setOnClickListener(view -> {
            // The permission request runs asynchronously, so the popup is dismissed at once,
            // before any permission dialog appears.
            checkQrPermission();
            popupWindow.dismiss();
        });
    }

    /**
     * 二维码权限检查
     */
    private void checkQrPermission() {
        // All three permissions must be granted before the scanner opens. If storage is denied,
        // scanning is refused even when the camera is granted. The explain dialog and the settings
        // dialog both list the denied permissions after their text, and a refusal ends in a toast
        // naming them.
        PermissionX.init(this).permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(deniedList, "为了保证程序正常工作，请您同意以下权限申请" + deniedList, "我已明白"))
                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限" + deniedList, "确定", "取消"))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        startActivityForResult(new Intent(mActivity, ScanQRCodeActivity.class), REQUEST_CODE_SCAN_QR_CODE);
                    } else {
                        Toast.makeText(mActivity, "您拒绝了如下权限：" + deniedList + "，将无法使用拍照功能", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE_SCAN_QR_CODE) {
            // Any result other than RESULT_OK, such as a cancelled scan, is ignored, and so is a
            // null Intent.
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                String result = data.getStringExtra("SCAN_RESULT");
                String prefix = result.substring(0, result.lastIndexOf('/') + 1);
                String token = result.substring(result.lastIndexOf("/") + 1);
                // Only this exact prefix leads to PC login, which receives just the token. Any
                // other text goes whole to ScanQrResultActivity under "result".
                if (prefix.equals("wildfirechat://pcsession/")) {
                    Intent intent = new Intent(mActivity, PCLoginActivity.class);
                    intent.putExtra("token", token);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mActivity, ScanQrResultActivity.class);
                    intent.putExtra("result", result);
                    mActivity.startActivity(intent);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initTable() {
        // Each page is created only if it is still null, so a second view creation reuses the
        // existing page instances.
        if (contactFragment == null) {
            contactFragment = new ContactFragment();
        }
        if (coOrgFragment == null) {
            coOrgFragment = new CoOrgFragment();
        }
        if (groupChatFragment == null) {
            groupChatFragment = new GroupChatFragment();
        }

        // Cleared first, so a second view creation does not grow the list past the three titles
        // and make getPageTitle read out of range.
        mFragments.clear();
        mFragments.add(contactFragment);
        mFragments.add(coOrgFragment);
        mFragments.add(groupChatFragment);

        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        // With three pages the limit is 2, so every page stays loaded while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(mFragments.size() - 1);
        viewPager.setAdapter(adapter);
        // The tab strip reads its page count and titles from the adapter set just before, so this
        // call must follow setAdapter.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Pages come from mFragments and titles from mTabTitles at the same position, under the child
     * fragment manager of this fragment.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(@NonNull FragmentManager fm) {
            // With the one-argument FragmentPagerAdapter constructor, pages receive
            // setUserVisibleHint calls as they are shown and hidden, and GroupChatFragment reacts
            // to those calls.
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
