/*
 * Binds mixed search results, each a Map whose type value picks the row kind: 0 is a user, 1 an
 * institution, 2 an app and 3 a form. The row's payload sits under the user, app or form key. It
 * is turned into a SearchBean type by converting the value to its string form and parsing that as
 * JSON with Gson. Type 1 rows bind nothing.
 */
package com.zenroro.smartone.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.smartone.R;
import com.zenroro.smartone.domain.SearchBean;
import com.zenroro.smartone.ui.activity.news.SearchActivity;
import com.zenroro.smartone.util.GlideUtils;

import java.util.List;
import java.util.Map;

import rxhttp.wrapper.utils.GsonUtil;

public class SearchAdapter extends BaseQuickAdapter<Map<String, Object>, BaseViewHolder> {
    private SearchActivity activity;

    public SearchAdapter(int layoutResId, @Nullable List<Map<String, Object>> data) {
        super(layoutResId, data);
    }

    public SearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Map<String, Object> map) {
        ImageView iconIv = helper.getView(R.id.iv_icon);

        // type is read through its string form, so it must parse as an integer, such as 2.
        int rowType = Integer.parseInt(String.valueOf(map.get("type")));
        if (0 == rowType) {// 用户
            // The payload's string form must be valid JSON for the bean class.
            SearchBean.Users user = GsonUtil.fromJson(String.valueOf(map.get("user")), SearchBean.Users.class);
            String realname = user.realname;
            String headerImgUrl = user.headImg;
            String fullName = user.fullName;
            // When the real name is empty, tv_name is cleared rather than keeping the recycled
            // view's text.
            if (!TextUtils.isEmpty(realname)) {
                // The name shows realname alone, or realname（fullName） when fullName is present;
                // with an empty realname, the name is cleared.
                if(TextUtils.isEmpty(fullName)){
                    helper.setText(R.id.tv_name, realname);
                }else{
                    helper.setText(R.id.tv_name, realname  + "（" + fullName + "）");
                }
            } else {
                helper.setText(R.id.tv_name, "");
            }
            GlideUtils.circleImg(getContext(), headerImgUrl, iconIv, R.mipmap.icon_default_avatar);
        } else if (1 == rowType) {// 机构
        } else if (2 == rowType) {// 应用
            SearchBean.Apps app = GsonUtil.fromJson(String.valueOf(map.get("app")), SearchBean.Apps.class);
            // A null app name leaves tv_name unchanged, and a null icon reaches GlideUtils as the
            // string null.
            if (null != app.appName) {
                helper.setText(R.id.tv_name, app.appName);
            }

            GlideUtils.loadImg(getContext(), String.valueOf(app.appIcon), iconIv, R.mipmap.icon_app_icon_default);

        } else if (3 == rowType) {// 表单
            SearchBean.Forms form = GsonUtil.fromJson(String.valueOf(map.get("form")), SearchBean.Forms.class);
            String formName = form.formName;
            String groupName = form.groupName;
            // Same naming as users: formName（groupName） when a group name exists; an empty
            // formName leaves tv_name unchanged.
            if (!TextUtils.isEmpty(formName)) {
                if(TextUtils.isEmpty(groupName)){
                    helper.setText(R.id.tv_name, formName);
                }else{
                    helper.setText(R.id.tv_name, formName  + "（" + groupName + "）");
                }
            }

            // form.type is compared as a string: 2 and 3 get their own icons, and anything else,
            // including null (which becomes "null"), gets the default icon.
            String type = String.valueOf(form.type);
            if("2".equals(type)){
                iconIv.setImageResource(R.mipmap.ic_fzbd);
            }else if("3".equals(type)){
                iconIv.setImageResource(R.mipmap.ic_lcbd);
            }else{
                iconIv.setImageResource(R.mipmap.ic_ptbd);
            }
        }
    }

    public void setActivity(SearchActivity activity) {
        this.activity = activity;
    }
}
