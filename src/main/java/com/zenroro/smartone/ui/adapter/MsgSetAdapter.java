/*
 * Lists message settings in groups, each with a header and rows of toggles, and sends each toggle
 * change to the server. Group type 1 holds subscription items keyed by id; any other type holds
 * reminder configs keyed by configId. A click reads the toggle's new checked state, shows a
 * progress dialog and posts the change. On success the matching child is updated; on error it is
 * reverted and every row is rebound. Each request's result is delivered on the main thread, bound
 * to the lifecycle of the activity passed to setActivity.
 */
package com.zenroro.smartone.ui.adapter;

import android.content.Context;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zenroro.smartone.R;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.MsgSetChild;
import com.zenroro.smartone.domain.MsgSetGroup;
import com.zenroro.smartone.net.ErrorInfo;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.ui.activity.mine.MsgSetActivity;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ProgressUtil;
import com.zenroro.smartone.util.ToastUtil;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.rxjava.rxlife.RxLife;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;

public class MsgSetAdapter  extends GroupedRecyclerViewAdapter {
    /**
     * Shared group list. setGroups and clear change it in place, so the list passed to the
     * constructor changes too.
     */
    protected List<MsgSetGroup> mGroups;
    private MsgSetActivity activity;

    public MsgSetAdapter(Context context,List<MsgSetGroup> groups) {
        super(context);
        mGroups = groups;
    }

    public void setActivity(MsgSetActivity activity) {
        this.activity = activity;
    }

    public void clear(){
        mGroups.clear();
        notifyDataChanged();
    }

    /**
     * Copies the new groups into the existing list instead of replacing the reference.
     */
    public void setGroups(List<MsgSetGroup> groups) {
        mGroups.clear();
        mGroups.addAll(groups);
        notifyDataChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MsgSetChild> children = mGroups.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_msg_set_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_msg_set_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_name,mGroups.get(groupPosition).getHeader());

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        MsgSetGroup group = mGroups.get(groupPosition);
        MsgSetChild child = mGroups.get(groupPosition).getChildren().get(childPosition);

        TextView textView = holder.get(R.id.tv_name);
        ToggleButton toggleBtn = holder.get(R.id.tb_item);
        // Type 1 rows show the child's name and subscription flag; type 2 rows show its title and
        // state. Either flag equal to 1 checks the toggle. A group of any other type leaves the
        // recycled text and toggle as they were last bound.
        if(1 == group.getType()){
            textView.setText(child.getName());
            if(child.getIsSubscription() == 1){
                toggleBtn.setChecked(true);
            }else {
                toggleBtn.setChecked(false);
            }
        }else if(2== group.getType()){
            textView.setText(child.getTitle());
            if(child.getState()==1){
                toggleBtn.setChecked(true);
            }else {
                toggleBtn.setChecked(false);
            }
        }
        // A ToggleButton has already flipped its checked state when the click listener runs, so
        // isChecked is the value the user just chose. The else branches send reminder updates for
        // every group type other than 1, not only type 2.
        toggleBtn.setOnClickListener(v->{
            if(toggleBtn.isChecked()){
                if(1 == group.getType()){
                    updateMessageSubState(child.getId(),1,groupPosition,childPosition);
                }else {
                    updateMessageRemindConfig(child.getConfigId(),1,groupPosition,childPosition);

                }

            }else {
                if(1 == group.getType()){
                    updateMessageSubState(child.getId(),0,groupPosition,childPosition);

                }else {
                    updateMessageRemindConfig(child.getConfigId(),0,groupPosition,childPosition);

                }
            }

        });

    }

    /**
     * Posts id and isSubscription to UPDATE_MESSAGE_SUB_STATE after signing them with
     * EncryptUtils.paramsSign. The progress dialog closes in doFinally, so it closes after both
     * success and error.
     */
    private void updateMessageSubState(String id,int state,int groupPosition,int childPosition) {
        ProgressUtil.show(mContext);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id",id);
        paramsMap.put("isSubscription",state);
        Map<String, Object> params = EncryptUtils.paramsSign(mContext,paramsMap,new HashSet<>());

        RxHttp.postJson(UrlConst.UPDATE_MESSAGE_SUB_STATE)
                .addAll(params)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(activity))
                .subscribe(response -> {
                    // Success only records the new value. The toggle already shows it, so no
                    // rebind is needed.
                    mGroups.get(groupPosition).getChildren().get(childPosition).setIsSubscription(state);
                }, new OnError(){

                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        ToastUtil.showShort(error.getErrorMsg());
                        // On failure the stored value goes back to the opposite of the requested
                        // state, and the rows are bound again so the toggle shows it.
                        if(state ==1){
                            mGroups.get(groupPosition).getChildren().get(childPosition).setIsSubscription(0);
                        }else {
                            mGroups.get(groupPosition).getChildren().get(childPosition).setIsSubscription(1);
                        }
                        notifyDataChanged();

                    }
                });
    }

    /**
     * Same flow as updateMessageSubState, but posts configId and state to
     * UPDATE_MSG_REMIND_CONFIG. For example, turning a reminder on sends state 1; if the call
     * fails, the child's state is set to 0 and the rows rebind, which unchecks the toggle.
     */
    private void updateMessageRemindConfig(String configId,int state,int groupPosition,int childPosition) {
        ProgressUtil.show(mContext);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("configId",configId);
        paramsMap.put("state",state);
        Map<String, Object> params = EncryptUtils.paramsSign(mContext,paramsMap,new HashSet<>());

        RxHttp.postJson(UrlConst.UPDATE_MSG_REMIND_CONFIG)
                .addAll(params)
                .asResponse(String.class)
                .doFinally(ProgressUtil::close)
                .to(RxLife.toMain(activity))
                .subscribe(response -> {
                    // Stores the confirmed state on the child so a later rebind keeps the toggle
                    // as the user left it.
                    mGroups.get(groupPosition).getChildren().get(childPosition).setState(state);
                }, new OnError(){

                    @Override
                    public void onError(ErrorInfo error) throws Exception {
                        ToastUtil.showShort(error.getErrorMsg());
                        // Reverts the stored state the same way as the subscription call and
                        // shows it again.
                        if(state ==1){
                            mGroups.get(groupPosition).getChildren().get(childPosition).setState(0);
                        }else {
                            mGroups.get(groupPosition).getChildren().get(childPosition).setState(1);
                        }
                        notifyDataChanged();
                    }
                });

    }

}
