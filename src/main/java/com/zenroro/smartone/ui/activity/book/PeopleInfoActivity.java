/*
 * Shows one organization member's profile. initView wires the views and reads the person id from
 * the launching intent. It compares that id with the signed-in id in the "config" preferences to
 * hide the message button on one's own profile, then builds the two lists and fetches the profile.
 * initAdapter must run before initData because the network callback writes into deptAdapter and
 * dutiesAdapter. Tapping the phone text asks for confirmation and then opens the dialer, and the
 * message button opens a single chat with the person.
 */
package com.zenroro.smartone.ui.activity.book;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.wildfire.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;

import com.zenroro.smartone.R;
import com.zenroro.smartone.base.BaseActivity;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.OrgUserInfoBean;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.adapter.OrgUserAdapter;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.GlideUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.ToastUtil;
import com.zenroro.smartone.view.CustomOkCancelDialog;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class PeopleInfoActivity extends BaseActivity implements View.OnClickListener {
    private TextView commpanyTv, phoneTv,nameTv,tvJobNum;
    private ImageView headImgIv,sexIv;
    private RelativeLayout phoneRl;
    private NestedScrollView nsView;
    private RecyclerView deptRv, dutiesRv;
    private OrgUserAdapter deptAdapter, dutiesAdapter;
    /**
     * Id of the shown person from the "personid" extra; it is the chat target, the request's
     * "dataId" and the value checked against the signed-in id.
     */
    private String personid;
    private TextView orguser_send_message_tv;
    private LinearLayout llDept,llPost;

    @Override
    public void initView() {
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
        findViewById(R.id.orguser_send_message_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a single-type conversation whose target is the shown person's id, with 0
                // as the third argument, and passes it to the chat screen under the "conversation"
                // extra.
                Conversation conversation = new Conversation(Conversation.ConversationType.Single, personid, 0);
                Intent intent = new Intent(mContext, ConversationActivity.class);
                intent.putExtra("conversation", conversation);
                startActivity(intent);
            }
        });
        orguser_send_message_tv = findViewById(R.id.orguser_send_message_tv);
        nsView = findViewById(R.id.ns_view);
        nameTv = findViewById(R.id.orguser_name_tv);
        headImgIv = findViewById(R.id.orguser_head_img_iv);
        sexIv = findViewById(R.id.orguser_sex_iv);
        commpanyTv = findViewById(R.id.orguser_commpany_tv);
        deptRv = findViewById(R.id.orguser_dept_rv);
        dutiesRv = findViewById(R.id.orguser_duties_rv);
        phoneTv = findViewById(R.id.orguser_phone_tv);
        tvJobNum = findViewById(R.id.tv_job_num);
        llDept = findViewById(R.id.ll_dept);
        llPost = findViewById(R.id.ll_post);
        //控制是否可以直接打电话
        phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read from the displayed text rather than the bean, so before the
                // request fills it the text is empty and no dialog appears.
                String finalPhoneNum = phoneTv.getText().toString();
                if (!TextUtils.isEmpty(finalPhoneNum)) {
                    CustomOkCancelDialog dialog = new CustomOkCancelDialog(mContext);
                    dialog.setDialogListener(new CustomOkCancelDialog.DialogListener() {
                        @Override
                        public void cancel(CustomOkCancelDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void ok(CustomOkCancelDialog dialog) {
                            // The dialer opens first and the dialog is dismissed after it; cancel
                            // only dismisses.
                            callPhone(finalPhoneNum);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    dialog.setContent("是否拨打电话？");
                    dialog.setCancleContent("取消");
                    dialog.setOkContent("确定");
                }
            }
        });

        phoneRl = findViewById(R.id.orguser_phone_rl);
        personid = getIntent().getStringExtra("personid");
        SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
        String uid = preferences.getString("id",null);
        // The message button is hidden only when the stored id equals personid; a missing stored
        // id or any other id shows it.
        if(personid.equals(uid)){
            orguser_send_message_tv.setVisibility(View.GONE);
        }else {
            orguser_send_message_tv.setVisibility(View.VISIBLE);
        }
        initAdapter();
        initData();
    }

    public void callPhone(String num) {
        // ACTION_DIAL only opens the dialer with the number filled in, for example "tel:12345",
        // and the user still places the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + num);
        intent.setData(data);
        startActivity(intent);
    }

    private void initAdapter() {
        // Vertical scrolling is turned off on both lists so they lay out all their rows and the
        // enclosing NestedScrollView does all the scrolling.
        deptRv.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        dutiesRv.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Both adapters start empty; initData's callback swaps in the real lists with
        // setNewInstance.
        List<String> deptData = new ArrayList<>();
        List<String> dutiesData = new ArrayList<>();
        deptAdapter = new OrgUserAdapter(R.layout.item_orguserinfo, deptData);
        dutiesAdapter = new OrgUserAdapter(R.layout.item_orguserinfo, dutiesData);
        deptRv.setAdapter(deptAdapter);
        dutiesRv.setAdapter(dutiesAdapter);
    }

    private void initData() {
        // The progress shown here is closed by doFinally whether the request succeeds or fails.
        ProgressUtil.show(PeopleInfoActivity.this);
        Map<String,Object> paramMap = new HashMap<>();
        // The person id is sent as "dataId"; the map is signed by EncryptUtils.paramsSign and the
        // resulting string map is added to the GET request.
        paramMap.put("dataId",personid);
        Map<String, String> params = EncryptUtils.paramsSign(this, paramMap, new HashSet<>());
        // RxLife.toMain delivers the result on the main thread and drops the subscription when
        // this activity is destroyed, so the view updates in the callback run on the UI thread.
        RxHttp.get(UrlConst.GET_NOTE_BOOK_USER_DATA)
                .addAll(params)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    // ResultParse.parseData pulls out the payload string, which Gson maps to
                    // OrgUserInfoBean; a null bean leaves the page as it was, with the content
                    // still not made visible.
                    String result = ResultParse.parseData(s);
                    Gson gson = new Gson();
                    OrgUserInfoBean bean = gson.fromJson(result, OrgUserInfoBean.class);
                    if (bean!=null){
                        nameTv.setText(bean.getRealname());
                        commpanyTv.setText(bean.getCompanyName());
                        phoneTv.setText(bean.getMobile());
                        // A showMobile of 2 hides the phone row; 1 and every other value show it.
                        if (bean.getShowMobile() == 1){
                            phoneRl.setVisibility(View.VISIBLE);
                        }else if (bean.getShowMobile() == 2){
                            phoneRl.setVisibility(View.GONE);
                        }else {
                            phoneRl.setVisibility(View.VISIBLE);
                        }
                        GlideUtils.circleImg(mContext,bean.getHeadImg(),headImgIv,R.mipmap.icon_default_avatar);
                        String orgNames = bean.getOrgNames();
                        String postNames = bean.getPostNames();
                        if(TextUtils.isEmpty(orgNames)){
                            llDept.setVisibility(View.VISIBLE);
                        }else {
                            // Names arrive as one slash-separated string, so "Sales/East" becomes
                            // two rows, "Sales" and "East"; Arrays.asList gives a fixed-size list
                            // backed by the split array.
                            List<String> deptData =  Arrays.asList(orgNames.split("/"));
                            deptAdapter.setNewInstance(deptData);
                        }
                        if(TextUtils.isEmpty(postNames)){
                            llPost.setVisibility(View.VISIBLE);
                        }else {
                            List<String> dutiesData =  Arrays.asList(postNames.split("/"));
                            dutiesAdapter.setNewInstance(dutiesData);
                        }
                        // Only sex 1 gets the boy icon; every other value, including 0, shows the
                        // girl icon.
                        if (bean.getSex() == 1){
                            sexIv.setImageResource(R.mipmap.boy);
                        }else {
                            sexIv.setImageResource(R.mipmap.girl);
                        }
                        // An empty job number leaves tvJobNum with the text it already has from
                        // the layout.
                        if (!TextUtils.isEmpty(bean.getJobNumber())){
                            tvJobNum.setText(bean.getJobNumber());
                        }
                        // The scroll view holding the profile is made visible only here, after
                        // every field has been bound.
                        nsView.setVisibility(View.VISIBLE);
                    }
                }, (OnError) info -> ToastUtil.showShort(info.getErrorMsg()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_people_info;
    }

    @Override
    public void onClick(View v) {
    }
}
