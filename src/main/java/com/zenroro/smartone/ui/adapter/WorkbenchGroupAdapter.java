/*
 * Backs the workbench screen's grouped list. Each WorkbenchBean in a shared list is one group that
 * draws a header, one row per entry in its data list, and a footer. The view types come from the
 * group's index alone: 0 is a news banner, 1 is a to-do tab, 2 is today's schedule, 3 is forms, 4
 * and 5 are app grids, and 6 and later are embedded web pages. Callers fill the groups through the
 * setters below, which change the shared list in place and then call notifyDataChanged. Taps
 * mostly start activities keyed by a "type" extra, but some app taps first ask the server for a
 * link.
 */
package com.zenroro.smartone.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.WorkbenchBean;
import com.zenroro.smartone.net.HttpUtils;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.activity.news.ProcessCenterActivity;
import com.zenroro.smartone.ui.activity.workbench.AppWebActivity;
import com.zenroro.smartone.ui.activity.workbench.EditAppActivity;
import com.zenroro.smartone.ui.activity.workbench.EmsActivity;
import com.zenroro.smartone.ui.activity.workbench.NewsDetailsActivity;
import com.zenroro.smartone.ui.activity.workbench.WorkHtmlActivity;
import com.zenroro.smartone.ui.activity.workbench.WorkbenchWebActivity;
import com.zenroro.smartone.ui.fragment.WorkbenchFragment;
import com.zenroro.smartone.util.DisplayUtil;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.GlideUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ResultParse;
import com.zenroro.smartone.util.TimeUtils;
import com.zenroro.smartone.util.ToastUtil;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.rxjava.rxlife.RxLife;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rxhttp.RxHttp;

/**
 * 工作台分类树形列表适配器
 *
 */
public class WorkbenchGroupAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Header types use 1–8, child types 11–18 and footer types 21–28, so a header, child and
     * footer type never share a number; the view-type methods near the end map group indices onto
     * these.
     */
    private static final int TYPE_HEADER_1 = 1;
    private static final int TYPE_HEADER_2 = 2;
    private static final int TYPE_HEADER_3 = 3;
    private static final int TYPE_HEADER_4 = 4;
    private static final int TYPE_HEADER_5 = 5;
    private static final int TYPE_HEADER_6 = 6;
    private static final int TYPE_HEADER_8 = 8;
    private static final int TYPE_CHILD_1 = 11;
    private static final int TYPE_CHILD_2 = 12;
    private static final int TYPE_CHILD_3 = 13;
    private static final int TYPE_CHILD_4 = 14;
    private static final int TYPE_CHILD_5 = 15;
    private static final int TYPE_CHILD_6 = 16;

    /**
     * Children of groups at index 6 and above get this type, and getChildLayout falls through to
     * item_work_child_08 for it.
     */
    private static final int TYPE_CHILD_8 = 18;
    private static final int TYPE_FOOTER_1 = 21;
    private static final int TYPE_FOOTER_2 = 22;
    private static final int TYPE_FOOTER_3 = 23;
    private static final int TYPE_FOOTER_4 = 24;
    private static final int TYPE_FOOTER_5 = 25;
    private static final int TYPE_FOOTER_6 = 26;
    private static final int TYPE_FOOTER_8 = 28;
    /**
     * Set only through setFragment, and read only as the lifecycle owner for the request in
     * getAppMobileFullLink, so it must be set before any app tap that reaches that request.
     */
    @SuppressLint("StaticFieldLeak")
    private WorkbenchFragment fragment;
    /**
     * Used for group 2, today's schedule; getChildLayout maps it to item_work_child_07.
     */
    private static final int TYPE_CHILD_7 = 17;

    /**
     * The caller's own list: the constructor stores the reference and getData hands the same
     * object back, so changes from either side are seen by the adapter, but only redrawn after a
     * notifyDataChanged.
     */
    private final ArrayList<WorkbenchBean> mGroups;

    /**
     * The groups passed in are expected in the fixed order that the view-type methods assume, at
     * least the news, to-do and schedule groups at indices 0–2 for the fixed-index setters to
     * work.
     */
    public WorkbenchGroupAdapter(Context context, ArrayList<WorkbenchBean> groups) {
        super(context);
        this.mGroups = groups;
    }

    /**
     * Empties the shared list, so getGroupCount returns 0 and nothing is drawn until groups are
     * added again.
     */
    public void clearGroups() {
        mGroups.clear();
        notifyDataChanged();
    }

    /**
     * The held list is cleared before copying, so pagesInfo must be a different list object;
     * passing the held list itself leaves it empty.
     */
    public void setGroups(ArrayList<WorkbenchBean> pagesInfo) {
        mGroups.clear();
        mGroups.addAll(pagesInfo);
        notifyDataChanged();
    }

    @Override
    public int getGroupCount() {
        // The null check matters only if a null list reached the constructor; the other methods
        // dereference mGroups directly.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose data list is null or empty draws only its header and footer. For example,
        // a group holding 3 entries yields 3 child rows.
        List<WorkbenchBean.Data> dataList = mGroups.get(groupPosition).getData();
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // The header type is derived from groupPosition, so groups 0 and 2 both land in the
        // TYPE_HEADER_1 branch and are then told apart by index.
        WorkbenchBean workbenchBean = mGroups.get(groupPosition);
        final int headerViewType = getHeaderViewType(groupPosition);
        if (headerViewType == TYPE_HEADER_1) {
            // Group 0 gets a 10dp top spacer and the "news notices" title; group 2 below gets a
            // 0-height spacer. The height is set on each bind because holders are shared between
            // these two groups.
            if (groupPosition == 0) {
                View itemView = holder.get(R.id.v_top_lin);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.height = DisplayUtil.dip2px(10);
                itemView.setLayoutParams(layoutParams);
                holder.setText(R.id.tv_title, "新闻通知");
                holder.get(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, NewsNoticeActivity.class));
                    }
                });
            } else if (groupPosition == 2) {
                // The spacer must be reset to 0 here because a holder recycled from group 0 still
                // carries its 10dp height.
                View view = holder.get(R.id.v_top_lin);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = 0;
                view.setLayoutParams(layoutParams);
                holder.setText(R.id.tv_title, "今日日程");
                // Opens the web screen in mode 4, which the inline comment marks as the schedule.
                holder.get(R.id.tv_more).setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, WorkbenchWebActivity.class);
                    intent.putExtra("type", 4);//日程
                    mContext.startActivity(intent);

                });
            }

        } else if (headerViewType == TYPE_HEADER_2) {
            // The id and name are captured in locals so that the tab-name click listener reports
            // the values from this bind.
            String id = workbenchBean.getId();
            String name = workbenchBean.getName();
            String dotCount = workbenchBean.getDotCount();
            if (!TextUtils.isEmpty(name)) {
                holder.setText(R.id.tv_tab_name, name);
            }
            // When dotCount is empty, the red-dot visibility is left untouched, so a recycled
            // holder keeps whatever it showed before. Only the exact string "0" hides the dot; "3"
            // or "00" both show it.
            if (!TextUtils.isEmpty(dotCount)) {
                if ("0".equals(dotCount)) {
                    holder.setVisible(R.id.v_red_dot, false);
                } else {
                    holder.setVisible(R.id.v_red_dot, true);
                }
            }
            // The "more" link opens the process center in mode 0, marked as the to-do list.
            holder.get(R.id.tv_more).setOnClickListener(v -> {
                Intent intent = new Intent(mContext, ProcessCenterActivity.class);
                intent.putExtra("type", 0); //待办
                mContext.startActivity(intent);

            });
            // The listener is checked at bind time, so one set after this header was drawn takes
            // effect only after the next notifyDataChanged rebinds it.
            if (mOnTabNameClickListener != null) {
                holder.get(R.id.tv_tab_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnTabNameClickListener.onItemClick(id, name);
                    }
                });
            }

        } else if (headerViewType == TYPE_HEADER_3) {
            // Group 3's header shows the group's own name, and its "more" link opens the web
            // screen in mode 1, the full application list.
            holder.setText(R.id.tv_title, workbenchBean.getName());
            holder.get(R.id.tv_more).setOnClickListener(v -> {
                Intent intent = new Intent(mContext, WorkbenchWebActivity.class);
                intent.putExtra("type", 1);//全部应用
                mContext.startActivity(intent);

            });
        } else if (headerViewType == TYPE_HEADER_4) {
            // Group 5's header; its "more" link goes to the app editor rather than to a list.
            holder.setText(R.id.tv_title, workbenchBean.getName());
            holder.get(R.id.tv_more).setOnClickListener(v -> {
                Intent intent = new Intent(mContext, EditAppActivity.class);
                mContext.startActivity(intent);

            });

        } else if (headerViewType == TYPE_HEADER_5) {
            holder.setText(R.id.tv_title, workbenchBean.getName());
            holder.get(R.id.tv_more).setOnClickListener(v -> {
                Intent intent = new Intent(mContext, EditAppActivity.class);
                mContext.startActivity(intent);

            });
            // The header type is only TYPE_HEADER_5 for group 4, so this reads the same bean as
            // workbenchBean; the flag comes from setShowAppStore, and 0 hides the app-store button
            // while any other value shows it.
            if (mGroups.get(4).getShowAppStore() == 0) {//应用市场显示总开关，0=关闭，1=打开
                holder.setVisible(R.id.tv_add_app, false);
            } else {
                holder.setVisible(R.id.tv_add_app, true);
            }
            holder.get(R.id.tv_add_app).setOnClickListener(v -> {//应用市场
                Intent intent = new Intent(mContext, WorkbenchWebActivity.class);
                intent.putExtra("type", 7);
                mContext.startActivity(intent);

            });
        } else if (headerViewType == TYPE_HEADER_6) {
            holder.setText(R.id.tv_title, workbenchBean.getName());
            holder.get(R.id.tv_more).setOnClickListener(v -> {
                Intent intent = new Intent(mContext, EditAppActivity.class);
                mContext.startActivity(intent);

            });
        } else if (headerViewType == TYPE_HEADER_8) {
            // Groups at index 6 and beyond (the data-analysis pages added by setAnalyzeData) embed
            // a WebView that loads the group's dataLink.
            final WebView webView = holder.get(R.id.web_view);
            WebSettings webSettings = webView.getSettings();
            // The suffix is appended to whatever the WebView already reports. Because this runs on
            // every bind, a reused WebView gets the suffix added again each time.
            String ua = webSettings.getUserAgentString();
            String uaSuffix = ";Portal.example@";
            webSettings.setUserAgentString(ua + uaSuffix);
            // JavaScript and DOM storage are on for the page, while both file-URL access switches
            // are turned off.
            webSettings.setJavaScriptEnabled(true); //开启JavaScript支持
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            // The page loads only when the WebView has no URL yet or shows a different link. A
            // rebind from notifyDataChanged with the same dataLink therefore keeps the page as it
            // is instead of reloading it.
            String url = webView.getUrl();

            if (TextUtils.isEmpty(url)) {
                webView.loadUrl(workbenchBean.getDataLink());
            } else {
                if (!url.equals(workbenchBean.getDataLink())) {
                    webView.loadUrl(workbenchBean.getDataLink());
                }
            }
        }
    }

    /**
     * Footers come only from their layouts chosen in getFooterLayout; nothing in them is bound per
     * group.
     */
    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        // The child row's Data, its view type by group index, and the group's workbenchType are
        // read up front; the click lambdas below capture these values as they were at bind time.
        WorkbenchBean.Data data = mGroups.get(groupPosition).getData().get(childPosition);
        final int childViewType = getChildViewType(groupPosition, childPosition);
        final int workbenchType = mGroups.get(groupPosition).getWorkbenchType();
        // Per the inline note, 2 means the app has a mobile link that is opened directly, and the
        // app branches below check it before any server lookup.
        int appShowType = data.getAppShowType();//个性化webview 1：PC端；2：移动端
        // Group 0 renders a single child row that holds the whole news banner, not one row per
        // news item.
        if (childViewType == TYPE_CHILD_1) {
            MZBannerView bannerView = holder.get(R.id.banner);
            LinearLayout ll_no_data = holder.get(R.id.ll_no_data);
            // An emptyFlag of 1 marks the placeholder row made by setNewsEmpty; it swaps the
            // banner for the no-data view.
            if (data.getEmptyFlag() == 1) {
                bannerView.setVisibility(View.GONE);
                ll_no_data.setVisibility(View.VISIBLE);
            } else {
                ll_no_data.setVisibility(View.GONE);
                bannerView.setVisibility(View.VISIBLE);
                final List<WorkbenchBean.Data.News> bannerList = data.getNewsList();
                // The click position indexes into the bannerList captured at this bind, which
                // matches the pages handed to setPages just below.
                bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View v, int position) {
                        String appMsgId = bannerList.get(position).getAppMsgId();
                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra("id", appMsgId);
                        mContext.startActivity(intent);
                    }
                });
                // setPages receives a creator that builds a new BannerViewHolder for each page,
                // and that holder fills the text from each News item.
                bannerView.setIndicatorRes(R.mipmap.icon_banner_unselected, R.mipmap.icon_banner_selected);
                bannerView.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
            }
        } else if (childViewType == TYPE_CHILD_2) {
            // Group 1's rows are to-do messages; the placeholder row from setAppItemEmpty has
            // emptyFlag 1.
            if (data.getEmptyFlag() == 1) {
                holder.setVisible(R.id.ll_no_data, true);
                holder.setVisible(R.id.tv_name, false);
                // A recycled holder may still carry the click listener of the message it showed.
                holder.itemView.setOnClickListener(null);
            } else {
                holder.setVisible(R.id.ll_no_data, false);
                holder.setVisible(R.id.tv_name, true);
                holder.setText(R.id.tv_name, data.getTitle());
                // On tap, the server is told the message was read for every message type except 3,
                // and then the type picks where to go.
                holder.itemView.setOnClickListener(v -> {
                    if (data.getMessageType() != 3) {
                        updateReadState(data.getId());
                    }
                    if (data.getMessageType() == 1) {//新闻
                        String appMsgId = data.getAppMsgId();
                        Intent intent = new Intent(mContext, NewsDetailsActivity.class);
                        intent.putExtra("id", appMsgId);
                        mContext.startActivity(intent);
                    } else if (data.getMessageType() == 2) {//新闻指定人
                        ToastUtil.showShort("暂无访问权限");
                    } else if (data.getMessageType() == 3) {//流程
                        String appMsgId = data.getAppMsgId();
                        // A flow message packs its ids as "taskId,procInstId,formId"; for example
                        // "t1,p9,f4" opens flow details with those three extras. Any other number
                        // of comma parts does nothing.
                        String[] split = appMsgId.split(",");
                        if (split.length == 3) {
                            Intent intent = new Intent(mContext, ProcessCenterActivity.class);
                            intent.putExtra("type", 5);//流程详情
                            intent.putExtra("taskId", split[0]);
                            intent.putExtra("procInstId", split[1]);
                            intent.putExtra("formId", split[2]);
                            mContext.startActivity(intent);
                        }
                    } else if (data.getMessageType() == 4 || data.getMessageType() == 5) {//个性化字段
                        String id = data.getId();
                        Intent intent = new Intent(mContext, AppWebActivity.class);
                        intent.putExtra("id", id);
                        mContext.startActivity(intent);
                    } else if (data.getMessageType() == 99) {//个性化app
                        Intent intent = new Intent(mContext, WorkbenchWebActivity.class);
                        intent.putExtra("type", 6);
                        intent.putExtra("linkMobile", data.getLinkMobile());
                        mContext.startActivity(intent);
                    } else {
                        ToastUtil.showShort("暂无访问权限");
                    }
                });

            }
        } else if (childViewType == TYPE_CHILD_3) {
            // Group 3 shows forms; its empty placeholder offers an add button that opens the full
            // application list in mode 1.
            if (data.getEmptyFlag() == 1) {
                holder.setVisible(R.id.ll_no_data, true);
                holder.setVisible(R.id.tv_name, false);
                holder.setVisible(R.id.iv_icon, false);
                holder.get(R.id.tv_add).setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, WorkbenchWebActivity.class);
                    intent.putExtra("type", 1);//全部应用
                    mContext.startActivity(intent);
                });

            } else {
                holder.setVisible(R.id.ll_no_data, false);
                holder.setVisible(R.id.tv_name, true);
                holder.setVisible(R.id.iv_icon, true);
                TextView tv_name = holder.get(R.id.tv_name);

                // The cast assumes tv_name sits in a parent whose layout params carry margins.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv_name.getLayoutParams();

                // Rows alternate the side margins: childPosition 0, 2, 4… gives (0+1)%2=1, so left
                // 10dp and right 5dp; 1, 3… gives left 5dp and right 10dp. Neighbouring cells thus
                // meet with 5dp on each side.
                if ((childPosition + 1) % 2 != 0) {//配置文字位置
                    layoutParams.leftMargin = DisplayUtil.dip2px(10);
                    layoutParams.topMargin = DisplayUtil.dip2px(10);
                    layoutParams.rightMargin = DisplayUtil.dip2px(5);
                } else {
                    layoutParams.leftMargin = DisplayUtil.dip2px(5);
                    layoutParams.topMargin = DisplayUtil.dip2px(10);
                    layoutParams.rightMargin = DisplayUtil.dip2px(10);
                }
                // The bottom margin is reset on every bind so no leftover value stays in a
                // recycled holder.
                layoutParams.bottomMargin = DisplayUtil.dip2px(0);
                tv_name.setLayoutParams(layoutParams);

                holder.setText(R.id.tv_name, data.getFormName());
                // An empty icon URL uses the default file icon directly; otherwise Glide loads the
                // URL with the same icon as its placeholder.
                if (TextUtils.isEmpty(data.getFormIcon())) {
                    holder.setImageResource(R.id.iv_icon, R.mipmap.icon_workbench_file);
                } else {
                    ImageView icon = holder.get(R.id.iv_icon);
                    GlideUtils.loadImg(mContext, data.getFormIcon(), icon, R.mipmap.icon_workbench_file);
                }
                // Only the name text reacts to taps here, not the whole row.
                holder.get(R.id.tv_name).setOnClickListener(v -> {
                    Intent intent;
                    // formType 3 opens the form in EmsActivity by formId; any other value opens
                    // the web screen in mode 2 with the form's name and id.
                    int formType = data.getFormType();//3=易表单
                    final String formId = data.getFormId();
                    if (3 == formType) {//打开易表单
                        intent = new Intent(mContext, EmsActivity.class);
                        intent.putExtra("type", 1);//打开易表单
                        intent.putExtra("formId", formId);

                    } else {//打开网页
                        intent = new Intent(mContext, WorkbenchWebActivity.class);
                        intent.putExtra("type", 2);//全部表单
                        intent.putExtra("name", data.getFormName());
                        intent.putExtra("id", formId);
                    }
                    mContext.startActivity(intent);
                });
            }
        } else if (childViewType == TYPE_CHILD_4) {

            // Group 5 rows; the empty placeholder resets the container height to wrap_content so
            // the no-data view is measured by its content.
            if (data.getEmptyFlag() == 1) {
                //设置自适应高度
                ConstraintLayout clView = holder.get(R.id.cl_view);
                ViewGroup.LayoutParams layoutParams = clView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                clView.setLayoutParams(layoutParams);

                holder.setVisible(R.id.ll_no_data, true);
                holder.setVisible(R.id.iv_icon, false);
                holder.setVisible(R.id.tv_name, false);
                holder.setVisible(R.id.tv_round_tip, false);
                // The container is made non-clickable for the placeholder, and the real-data
                // branch makes it clickable again, since holders are reused between the two
                // states.
                ConstraintLayout cl_view = holder.get(R.id.cl_view);
                cl_view.setClickable(false);
                holder.get(R.id.tv_add).setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, EditAppActivity.class);
                    mContext.startActivity(intent);
                });
            } else {
                // The round tip is hidden in both branches, so rows of this group never show it.
                holder.setVisible(R.id.ll_no_data, false);
                holder.setVisible(R.id.iv_icon, true);
                holder.setVisible(R.id.tv_name, true);
                holder.setVisible(R.id.tv_round_tip, false);
                holder.setText(R.id.tv_name, data.getAppName());
                ImageView imageView = holder.get(R.id.iv_icon);
                if (TextUtils.isEmpty(data.getAppIcon())) {
                    holder.setImageResource(R.id.iv_icon, R.mipmap.icon_app_icon_default);
                } else {
                    GlideUtils.loadImg(mContext, data.getAppIcon(), imageView, R.mipmap.icon_app_icon_default);
                }
                ConstraintLayout cl_view = holder.get(R.id.cl_view);
                cl_view.setClickable(true);
                // Taps resolve in order: a mobile link (appShowType 2) opens directly; otherwise
                // workbenchType 2 or 4 fetches a link from the server; anything else drills into
                // the app's list in mode 3.
                holder.get(R.id.cl_view).setOnClickListener(v -> {
                    // Only this branch adds active=1 to the mobile-link launch; the matching
                    // branches for the other app groups leave it out.
                    if (appShowType == 2) {// 跳转到移动链接
                        String linkMobile = data.getLinkMobile();
                        Intent intent = new Intent(mContext, WorkbenchWebActivity.class);
                        intent.putExtra("type", 6);//个性化跳转
                        intent.putExtra("linkMobile", linkMobile);
                        intent.putExtra("active", 1);
                        mContext.startActivity(intent);
                    } else {
                        //workbenchType=1(我的应用) 2(我常用的应用) 3(全部应用)
                        if (2 == workbenchType || 4 == workbenchType) {//推荐应用或常用应用
                            // Starts an asynchronous lookup; the activity opens later from its
                            // success callback, not here.
                            getAppMobileFullLink(workbenchType, data);
                        } else {
                            Intent intent = new Intent(mContext, WorkbenchWebActivity.class);
                            intent.putExtra("type", 3);//下钻全部应用
                            intent.putExtra("name", data.getAppName());
                            intent.putExtra("id", data.getAppId());
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        } else if (childViewType == TYPE_CHILD_5) {
            // Group 4 rows hide the whole content block for the placeholder instead of each view
            // separately.
            if (data.getEmptyFlag() == 1) {
                //设置高度自适应
                ConstraintLayout clView = holder.get(R.id.cl_view);
                ViewGroup.LayoutParams layoutParams = clView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                clView.setLayoutParams(layoutParams);

                holder.setVisible(R.id.ll_no_data, true);
                holder.setVisible(R.id.rl_content, false);
                ConstraintLayout cl_view = holder.get(R.id.cl_view);
                cl_view.setClickable(false);
                holder.get(R.id.tv_add).setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, EditAppActivity.class);
                    mContext.startActivity(intent);
                });

            } else {
                holder.setVisible(R.id.ll_no_data, false);
                holder.setVisible(R.id.rl_content, true);
                RelativeLayout rl_content = holder.get(R.id.rl_content);
                // Uses the same alternating margin rule as the form rows, applied here to the
                // content block instead of the name.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rl_content.getLayoutParams();

                if ((childPosition + 1) % 2 != 0) {//配置文字位置
                    layoutParams.leftMargin = DisplayUtil.dip2px(10);
                    layoutParams.topMargin = DisplayUtil.dip2px(10);
                    layoutParams.rightMargin = DisplayUtil.dip2px(5);
                } else {
                    layoutParams.leftMargin = DisplayUtil.dip2px(5);
                    layoutParams.topMargin = DisplayUtil.dip2px(10);
                    layoutParams.rightMargin = DisplayUtil.dip2px(10);
                }
                layoutParams.bottomMargin = DisplayUtil.dip2px(0);
                rl_content.setLayoutParams(layoutParams);

                holder.setText(R.id.tv_name, data.getAppName());
                // The subtitle counts the app's forms; a form count of 3 reads "共3张表单".
                holder.setText(R.id.tv_desc, "共" + data.getFormNum() + "张表单");
                ImageView iv_icon = holder.get(R.id.iv_icon);
                if (TextUtils.isEmpty(data.getAppIcon())) {
                    holder.setImageResource(R.id.iv_icon, R.mipmap.icon_app_icon_default);
                } else {
                    GlideUtils.loadImg(mContext, data.getAppIcon(), iv_icon, R.mipmap.icon_app_icon_default);
                }
                ConstraintLayout cl_view = holder.get(R.id.cl_view);
                cl_view.setClickable(true);
                // Same three-way tap routing as the group 5 rows, without the active extra on the
                // mobile link.
                holder.get(R.id.cl_view).setOnClickListener(v -> {

                    if (appShowType == 2) {// 跳转到移动链接
                        String linkMobile = data.getLinkMobile();
                        Intent intent = new Intent(mContext, WorkbenchWebActivity.class);
                        intent.putExtra("type", 6);//个性化跳转
                        intent.putExtra("linkMobile", linkMobile);
                        mContext.startActivity(intent);
                    } else {
                        //workbenchType=1(我的应用) 2(我常用的应用) 3(全部应用)
                        if (2 == workbenchType || 4 == workbenchType) {//推荐应用或常用应用
                            getAppMobileFullLink(workbenchType, data);
                        } else {
                            Intent intent = new Intent(mContext, WorkbenchWebActivity.class);
                            intent.putExtra("type", 3);//下钻全部应用
                            intent.putExtra("name", data.getAppName());
                            intent.putExtra("id", data.getAppId());
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        } else if (childViewType == TYPE_CHILD_6) {
            // Same layout and tap handling as the group 5 rows, but the view-type methods never
            // return TYPE_CHILD_6.
            if (data.getEmptyFlag() == 1) {
                //设置高度自适应
                ConstraintLayout clView = holder.get(R.id.cl_view);
                ViewGroup.LayoutParams layoutParams = clView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                clView.setLayoutParams(layoutParams);

                holder.setVisible(R.id.ll_no_data, true);
                holder.setVisible(R.id.iv_icon, false);
                holder.setVisible(R.id.tv_name, false);
                holder.setVisible(R.id.tv_round_tip, false);
                ConstraintLayout cl_view = holder.get(R.id.cl_view);
                cl_view.setClickable(false);
                holder.get(R.id.tv_add).setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, EditAppActivity.class);
                    mContext.startActivity(intent);
                });
            } else {
                holder.setVisible(R.id.ll_no_data, false);
                holder.setVisible(R.id.iv_icon, true);
                holder.setVisible(R.id.tv_name, true);
                holder.setVisible(R.id.tv_round_tip, false);
                holder.setText(R.id.tv_name, data.getAppName());
                ImageView imageView = holder.get(R.id.iv_icon);
                if (TextUtils.isEmpty(data.getAppIcon())) {
                    holder.setImageResource(R.id.iv_icon, R.mipmap.icon_app_icon_default);
                } else {
                    GlideUtils.loadImg(mContext, data.getAppIcon(), imageView, R.mipmap.icon_app_icon_default);
                }
                ConstraintLayout cl_view = holder.get(R.id.cl_view);
                cl_view.setClickable(true);
                holder.get(R.id.cl_view).setOnClickListener(v -> {
                    if (appShowType == 2) {// 跳转到移动链接
                        String linkMobile = data.getLinkMobile();
                        Intent intent = new Intent(mContext, WorkbenchWebActivity.class);
                        intent.putExtra("type", 6);//个性化跳转
                        intent.putExtra("linkMobile", linkMobile);
                        mContext.startActivity(intent);
                    } else {
                        //workbenchType=1(我的应用) 2(我常用的应用) 3(全部应用)
                        if (2 == workbenchType || 4 == workbenchType) {//推荐应用或常用应用
                            getAppMobileFullLink(workbenchType, data);
                        } else {
                            Intent intent = new Intent(mContext, WorkbenchWebActivity.class);
                            intent.putExtra("type", 3);//下钻全部应用
                            intent.putExtra("name", data.getAppName());
                            intent.putExtra("id", data.getAppId());
                            mContext.startActivity(intent);
                        }

                    }
                });
            }
            //日程
        } else if (childViewType == TYPE_CHILD_7) {
            // Group 2 rows show one schedule entry each, or the no-data view for the placeholder
            // made by setRiChengItemEmpty.
            if (data.getEmptyFlag() == 1) {
                holder.setVisible(R.id.ll_no_data, true);
                holder.setVisible(R.id.rl_item, false);
            } else {
                holder.setVisible(R.id.ll_no_data, false);
                holder.setVisible(R.id.rl_item, true);
                holder.setText(R.id.tv_name, data.getTitle());
                // start and end are the Long values stored by setRiChengData, shown as hours and
                // minutes, such as "09:30".
                holder.setText(R.id.tv_start_time, TimeUtils.formatData("HH:mm", data.getStart()));
                holder.setText(R.id.tv_end_time, TimeUtils.formatData("HH:mm", data.getEnd()));
                // Tapping the title opens the web screen in mode 5 with the entry's id.
                holder.get(R.id.tv_name).setOnClickListener(v -> {
                    String id = data.getId();
                    Intent intent = new Intent(mContext, WorkbenchWebActivity.class);
                    intent.putExtra("type", 5);//日程详情
                    intent.putExtra("id", id);
                    mContext.startActivity(intent);
                });
            }
        }
    }

    /**
     * 消息点击后，通知后台标记为已读
     */
    private void updateReadState(String id) {
        // The body carries only the message id; neither callback does anything, so a failed
        // request is not shown to the user.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        HttpUtils.postJsonSign(mContext, UrlConst.UPDATE_UNIVERSAL_MESSAGE_READ_STATE, map
                , new HttpUtils.Callback() {
                    @Override
                    public void onError(Integer errorCode, String errorMessage) {

                    }

                    @Override
                    public void onSuccess(String json) {

                    }
                });
    }

    /**
     * 获取移动端链接
     * 根据应用id跳转到应用
     */
    private void getAppMobileFullLink(int workbenchType, WorkbenchBean.Data data) {
        // The progress dialog shown here is closed in doFinally, which runs on success and on
        // error alike.
        ProgressUtil.show(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("appId", data.getAppId());
        map.put("workbenchType", workbenchType);
        // Parameters are signed by EncryptUtils.paramsSign with an empty set as its third argument
        // before being added to the GET query.
        Map<String, Object> paramMap = EncryptUtils.paramsSign(mContext, map, new HashSet<>());
        // RxLife.toMain ties the subscription to the fragment and delivers on the main thread,
        // which is why setFragment must run before this is reached.
        RxHttp.get(UrlConst.GET_APP_MOBILE_FULL_LINK)
                .addAll(paramMap)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(fragment))
                .subscribe(result -> {
                    // An empty payload only shows a toast. Otherwise the "url" field of the JSON
                    // is opened in WorkHtmlActivity, titled with the app name.
                    String json = ResultParse.parseData(result);
                    if (TextUtils.isEmpty(json)) {
                        ToastUtils.showShort("返回数据为空");
                    } else {
                        JSONObject jsonObject = new JSONObject(json);
                        String url = jsonObject.getString("url");
                        Intent intent = new Intent(mContext, WorkHtmlActivity.class);
                        intent.putExtra("name", data.getAppName());
                        intent.putExtra("linkMobile", url);
                        mContext.startActivity(intent);
                    }
                }, (OnError) error -> ToastUtil.showShort(error.getErrorMsg()));
    }

    /**
     * Must be called before any tap that leads to getAppMobileFullLink.
     */
    public void setFragment(WorkbenchFragment fragment) {
        this.fragment = fragment;
    }

    //无新闻数据
    public void setNewsEmpty() {
        // Replaces group 0's entries with one placeholder row flagged empty, which the banner
        // branch renders as no data. setNewsData later reuses this same row.
        mGroups.get(0).getData().clear();
        WorkbenchBean.Data data = new WorkbenchBean.Data();
        data.setEmptyFlag(1);
        mGroups.get(0).getData().add(data);
        notifyDataChanged();
    }

    //待办无数据
    public void setAppItemEmpty() {
        // Same placeholder pattern for group 1; setAppItem needs group 1 to hold at least one row,
        // as this leaves it.
        mGroups.get(1).getData().clear();
        WorkbenchBean.Data data = new WorkbenchBean.Data();
        data.setEmptyFlag(1);
        mGroups.get(1).getData().add(data);
        notifyDataChanged();
    }

    //日程无数据
    public void setRiChengItemEmpty() {
        // Same placeholder pattern for group 2, which setRiChengData in turn needs.
        mGroups.get(2).getData().clear();
        WorkbenchBean.Data data = new WorkbenchBean.Data();
        data.setEmptyFlag(1);
        mGroups.get(2).getData().add(data);
        notifyDataChanged();
    }

    //设置新闻数据
    public void setNewsData(List<Map<String, Object>> newsDataList) {
        // Builds the banner pages from maps keyed "title" and "appMsgId" and stores them all on
        // group 0's first row.
        final List<WorkbenchBean.Data.News> newsList = new ArrayList<>();
        for (Map<String, Object> newData : newsDataList) {
            Object title = newData.get("title");
            Object appMsgId = newData.get("appMsgId");
            WorkbenchBean.Data.News news = new WorkbenchBean.Data.News();
            // String.valueOf turns a missing value into the text "null". That text is not empty,
            // so BannerViewHolder shows it instead of its no-title message.
            news.setTitle(String.valueOf(title));
            news.setAppMsgId(String.valueOf(appMsgId));
            newsList.add(news);
        }
        // Group 0 must already hold a row, such as the placeholder from setNewsEmpty, or get(0)
        // throws; clearing the flag switches that row from no-data to the banner.
        mGroups.get(0).getData().get(0).setEmptyFlag(0);
        mGroups.get(0).getData().get(0).setNewsList(newsList);
        notifyDataChanged();
    }

    //设置分页签数据
    public void setTab(String id, String name, String dotCount) {
        // Updates group 1's header fields in place; the next bind shows the new name, the dot
        // state and the id passed to the tab listener.
        mGroups.get(1).setId(id);
        mGroups.get(1).setName(name);
        mGroups.get(1).setDotCount(dotCount);
        notifyDataChanged();
    }

    //设置待办数据
    public void setAppItem(List<Map<String, Object>> appItemList) {
        // Each map becomes one message row with title, type, message id, id and mobile link, the
        // fields read by the TYPE_CHILD_2 click handler.
        List<WorkbenchBean.Data> list = new ArrayList<>();
        for (Map<String, Object> newData : appItemList) {
            Object title = newData.get("title");
            // The cast needs the value to be an Integer (or absent); any other number type makes
            // it throw.
            Integer messageType = (Integer) newData.get("messageType");
            Object appMsgId = newData.get("appMsgId");
            Object id = newData.get("id");
            WorkbenchBean.Data data = new WorkbenchBean.Data();
            data.setTitle(String.valueOf(title));
            data.setMessageType(messageType);
            data.setAppMsgId(String.valueOf(appMsgId));
            data.setId(String.valueOf(id));
            // linkMobile is cast, not converted, so a missing value stays null instead of becoming
            // "null".
            data.setLinkMobile((String) newData.get("linkMobile"));
            list.add(data);
        }
        // The flag is cleared on the old first row, and the line after it replaces the whole list.
        // Group 1 must hold a row beforehand, and an empty appItemList leaves the group with no
        // rows.
        mGroups.get(1).getData().get(0).setEmptyFlag(0);
        mGroups.get(1).setData(list);
        notifyDataChanged();
    }

    //设置日程数据
    public void setRiChengData(List<Map<String, Object>> rchList) {
        // Builds one schedule row per map from "start", "end", "title" and "id".
        List<WorkbenchBean.Data> list = new ArrayList<>();
        for (Map<String, Object> newData : rchList) {
            Object start = newData.get("start");
            Object end = newData.get("end");
            Object title = newData.get("title");
            Object id = newData.get("id");
            WorkbenchBean.Data data = new WorkbenchBean.Data();
            data.setId(String.valueOf(id));
            data.setTitle(String.valueOf(title));
            // start and end must be Long values, as the cast requires; they are later formatted by
            // TimeUtils for display.
            data.setStart((Long) start);
            data.setEnd((Long) end);
            list.add(data);
        }
        // As with setAppItem, group 2 must already hold a row, and then its list is replaced
        // outright.
        mGroups.get(2).getData().get(0).setEmptyFlag(0);
        mGroups.get(2).setData(list);
        notifyDataChanged();
    }

    //设置应用数据
    public void setAppData(ArrayList<WorkbenchBean> appList) {
        // With 7 or more groups, indices 3–6 are overwritten by the first four beans of appList,
        // which must then hold at least four.
        if (mGroups.size() >= 7) {
            mGroups.set(3, appList.get(0));
            mGroups.set(4, appList.get(1));
            mGroups.set(5, appList.get(2));
            mGroups.set(6, appList.get(3));
        }
        // With exactly 3 groups (news, to-do, schedule), every app group is appended. For sizes 4
        // to 6, nothing changes apart from the redraw.
        if (mGroups.size() == 3) {
            mGroups.addAll(appList);
        }
        notifyDataChanged();
    }

    /**
     * Returns the live list held by the adapter, not a copy.
     */
    public ArrayList<WorkbenchBean> getData() {
        return mGroups;
    }

    /**
     * 清空数据分析数据
     */
    public void setAnalyzeEmpty() {
        // The iterator's remove keeps the loop valid while groups are dropped from the list.
        Iterator<WorkbenchBean> iterator = mGroups.iterator();
        while (iterator.hasNext()) {
            WorkbenchBean bean = iterator.next();
            // Groups are matched by the exact name "数据分析", so every group needs a non-null name
            // here.
            if (bean.getName().equals("数据分析")) {
                iterator.remove();
            }
        }
        notifyDataChanged();
    }

    /**
     * 设置数据分析数据
     */
    public void setAnalyzeData(List<Map<String, Object>> analyzeList) {
        // Removes old analysis groups first, so repeated calls replace them instead of piling up
        // duplicates.
        Iterator<WorkbenchBean> iterator = mGroups.iterator();
        while (iterator.hasNext()) {
            WorkbenchBean next = iterator.next();
            if (next.getName().equals("数据分析")) {
                iterator.remove();
            }
        }
        // One group is made per map, named "数据分析" and carrying its dataLink. A missing link
        // becomes the text "null", which the WebView header would then try to load.
        List<WorkbenchBean> workbenchBeanList = new ArrayList<>();
        for (Map<String, Object> stringObjectMap : analyzeList) {
            Object dataLink = stringObjectMap.get("dataLink");
            WorkbenchBean workbenchBean = new WorkbenchBean();
            workbenchBean.setName("数据分析");
            workbenchBean.setDataLink(String.valueOf(dataLink));
            workbenchBeanList.add(workbenchBean);
        }
        // Appended at the end, these groups get the WebView header only if they land at index 6 or
        // later. With 7 base groups, two maps give groups 7 and 8.
        mGroups.addAll(workbenchBeanList);
        notifyDataChanged();
    }

    /**
     * 设置应用市场显示总开关
     */
    public void setShowAppStore(Integer showAppStore) {
        // Group 4 is the one whose header reads this switch; the size check skips the update
        // before the app groups exist.
        if (mGroups.size() > 4) {
            mGroups.get(4).setShowAppStore(showAppStore);
            notifyDataChanged();
        }
    }

    /**
     * Callback for taps on the to-do tab name, receiving the id and name set through setTab.
     */
    public interface OnTabNameClickListener {
        void onItemClick(String id, String name);
    }

    /**
     * Read when the TYPE_HEADER_2 header is bound; it may stay null, and then the tab name gets no
     * listener.
     */
    private OnTabNameClickListener mOnTabNameClickListener;

    public void setOnItemClickListener(OnTabNameClickListener listener) {
        this.mOnTabNameClickListener = listener;
    }

    @Override
    public int getChildLayout(int viewType) {
        // Maps a child view type to its layout; TYPE_CHILD_6 and TYPE_CHILD_8 both fall through to
        // item_work_child_08.
        if (viewType == TYPE_CHILD_1) {
            return R.layout.item_work_child_01;
        } else if (viewType == TYPE_CHILD_2) {
            return R.layout.item_work_child_02;
        } else if (viewType == TYPE_CHILD_3) {
            return R.layout.item_work_child_03;
        } else if (viewType == TYPE_CHILD_4) {
            return R.layout.item_work_child_04;
        } else if (viewType == TYPE_CHILD_5) {
            return R.layout.item_work_child_05;
        } else if (viewType == TYPE_CHILD_7) {
            return R.layout.item_work_child_07;
        } else {
            return R.layout.item_work_child_08;
        }

    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // Group 4 uses TYPE_CHILD_5 and group 5 uses TYPE_CHILD_4, so the numbers do not follow
        // the index order.
        if (groupPosition == 0) {
            return TYPE_CHILD_1;
        } else if (groupPosition == 1) {
            return TYPE_CHILD_2;
        } else if (groupPosition == 2) {
            return TYPE_CHILD_7;
        } else if (groupPosition == 3) {  //全部应用
            return TYPE_CHILD_3;
        } else if (groupPosition == 4) { //我常用的应用
            return TYPE_CHILD_5;
        } else if (groupPosition == 5) {//我的应用
            return TYPE_CHILD_4;
        } else {
            // Every group from index 6 on, including appended analysis groups, shares this type.
            return TYPE_CHILD_8;
        }

    }

    @Override
    public int getFooterLayout(int viewType) {
        // TYPE_FOOTER_2 reuses the same layout as TYPE_FOOTER_1, and every unlisted footer type
        // uses item_work_footer_08.
        if (viewType == TYPE_FOOTER_1) {
            return R.layout.item_work_footer_01;
        } else if (viewType == TYPE_FOOTER_2) {
            return R.layout.item_work_footer_01;
        } else if (viewType == TYPE_FOOTER_3) {
            return R.layout.item_work_footer_03;
        } else if (viewType == TYPE_FOOTER_4) {
            return R.layout.item_work_footer_04;
        } else if (viewType == TYPE_FOOTER_5) {
            return R.layout.item_work_footer_05;
        } else {
            return R.layout.item_work_footer_08;
        }
    }

    @Override
    public int getFooterViewType(int groupPosition) {
        // Groups 0 and 2 share TYPE_FOOTER_1; group 4 uses footer 5 and group 5 uses footer 4.
        if (groupPosition == 0) {
            return TYPE_FOOTER_1;
        } else if (groupPosition == 1) {
            return TYPE_FOOTER_2;
        } else if (groupPosition == 2) {
            // The schedule group reuses the news footer type, which matches how its header reuses
            // TYPE_HEADER_1.
            return TYPE_FOOTER_1;
        } else if (groupPosition == 3) {//全部应用
            return TYPE_FOOTER_3;
        } else if (groupPosition == 4) {//我常用的应用
            return TYPE_FOOTER_5;
        } else if (groupPosition == 5) {//我的应用
            return TYPE_FOOTER_4;
        } else {
            return TYPE_FOOTER_8;
        }

    }

    @Override
    public int getHeaderLayout(int viewType) {
        // TYPE_HEADER_2 uses item_work_header_07, and every type not listed here, chiefly
        // TYPE_HEADER_8, uses item_work_header_08.
        if (viewType == TYPE_HEADER_1) {
            return R.layout.item_work_header_01;
        } else if (viewType == TYPE_HEADER_2) {
            return R.layout.item_work_header_07;
        } else if (viewType == TYPE_HEADER_3) {
            return R.layout.item_work_header_03;
        } else if (viewType == TYPE_HEADER_4) {
            return R.layout.item_work_header_04;
        } else if (viewType == TYPE_HEADER_5) {
            return R.layout.item_work_header_05;
        } else {
            return R.layout.item_work_header_08;
        }
    }

    @Override
    public int getHeaderViewType(int groupPosition) {
        // Groups 0 and 2 share TYPE_HEADER_1, and onBindHeaderViewHolder tells them apart by
        // groupPosition.
        if (groupPosition == 0) {//新闻通知
            return TYPE_HEADER_1;
        } else if (groupPosition == 1) {
            return TYPE_HEADER_2;
        } else if (groupPosition == 2) {
            return TYPE_HEADER_1;
        } else if (groupPosition == 3) {//全部应用
            return TYPE_HEADER_3;
        } else if (groupPosition == 4) {//应用市场
            return TYPE_HEADER_5;
        } else if (groupPosition == 5) {//我的应用
            return TYPE_HEADER_4;
        } else {
            // Groups 6 and later get the WebView header bound in the TYPE_HEADER_8 branch.
            return TYPE_HEADER_8;
        }

    }

    /**
     * Every group draws a header, whatever its contents.
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    /**
     * Every group draws a footer, even when it has no rows.
     */
    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    /**
     * Renders one banner page from a News item. The view is built once in createView, and onBind
     * writes into the TextView kept there.
     */
    public static class BannerViewHolder implements MZViewHolder<WorkbenchBean.Data.News> {
        private TextView tvBanner;

        @Override
        public View createView(Context context) {
            // Inflated without a parent, so the banner library attaches the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            tvBanner = view.findViewById(R.id.tv_banner);
            return view;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBind(Context context, int position, WorkbenchBean.Data.News data) {
            // Only a null or empty title gets the placeholder message; the text "null" from
            // setNewsData counts as a title.
            if (TextUtils.isEmpty(data.getTitle())) {
                tvBanner.setText("此新闻通知暂无标题，请联系管理员进行设置");
            } else {
                tvBanner.setText(data.getTitle());
            }
        }
    }

}
