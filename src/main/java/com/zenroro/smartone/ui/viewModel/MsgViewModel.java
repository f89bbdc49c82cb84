/*
 * Loads a paged list of MsgBean records for a pull-to-refresh list and reports each outcome
 * through LiveData the view observes. refreshData and loadMoreData both lead to getMsgData, which
 * sends a signed GET with type 1 and the current page number. parseData then picks which flags and
 * which list to post, depending on whether the page came back empty and whether it was page 1.
 * PageInfo is the only state shared between calls: refresh resets it, and each non-empty page
 * advances it. The view must call the getters before starting a load, because the request code
 * uses the fields directly.
 */
package com.zenroro.smartone.ui.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CollectionUtils;
import com.zenroro.smartone.config.UrlConst;
import com.zenroro.smartone.domain.MsgBean;
import com.zenroro.smartone.net.OnError;
import com.zenroro.smartone.util.EncryptUtils;
import com.zenroro.smartone.util.ResultParse;
import com.google.gson.reflect.TypeToken;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.ScopeViewModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import rxhttp.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

public class MsgViewModel extends ScopeViewModel {

    public MsgViewModel(@NonNull Application application) {
        super(application);
    }

    //刷新和加载更多用
    private MutableLiveData<Boolean> enableRefresh;
    private MutableLiveData<Boolean> enableLoadMore;
    private MutableLiveData<Boolean> finishRefresh;
    private MutableLiveData<Boolean> finishRefreshWithNoMoreData;
    private MutableLiveData<Boolean> finishLoadMore;
    private MutableLiveData<Boolean> finishLoadMoreWithNoMoreData;

    //显示提示：加载失败、空布局、有网络异常
    private MutableLiveData<Boolean> showEmpty;

    /**
     * newMsgBeans carries a page-1 result that replaces the shown list; addMsgBeans carries a
     * later page to append to it.
     */
    private MutableLiveData<List<MsgBean>> newMsgBeans;
    private MutableLiveData<List<MsgBean>> addMsgBeans;

    /**
     * Receives the error text of every failed request, whatever the page.
     */
    private MutableLiveData<String> errorMsg;

    /**
     * Each getter creates its LiveData on the first call and returns the same instance after that;
     * the request code posts to the fields without this check, so a field no getter has touched is
     * still null there.
     */
    public MutableLiveData<Boolean> getEnableRefresh() {
        if (enableRefresh == null) {
            enableRefresh = new MutableLiveData<>();
        }
        return enableRefresh;
    }

    public MutableLiveData<Boolean> getEnableLoadMore() {
        if (enableLoadMore == null) {
            enableLoadMore = new MutableLiveData<>();
        }
        return enableLoadMore;
    }

    public MutableLiveData<Boolean> getFinishRefresh() {
        if (finishRefresh == null) {
            finishRefresh = new MutableLiveData<>();
        }
        return finishRefresh;
    }

    public MutableLiveData<Boolean> getFinishRefreshWithNoMoreData() {
        if (finishRefreshWithNoMoreData == null) {
            finishRefreshWithNoMoreData = new MutableLiveData<>();
        }
        return finishRefreshWithNoMoreData;
    }

    public MutableLiveData<Boolean> getFinishLoadMore() {
        if (finishLoadMore == null) {
            finishLoadMore = new MutableLiveData<>();
        }
        return finishLoadMore;
    }

    public MutableLiveData<Boolean> getFinishLoadMoreWithNoMoreData() {
        if (finishLoadMoreWithNoMoreData == null) {
            finishLoadMoreWithNoMoreData = new MutableLiveData<>();
        }
        return finishLoadMoreWithNoMoreData;
    }


    public MutableLiveData<Boolean> getShowEmpty() {
        if (showEmpty == null) {
            showEmpty = new MutableLiveData<>();
        }
        return showEmpty;
    }

    public MutableLiveData<List<MsgBean>> getNewMsgBeans() {
        if (newMsgBeans == null) {
            newMsgBeans = new MutableLiveData<>();
        }
        return newMsgBeans;
    }

    public MutableLiveData<List<MsgBean>> getAddMsgBeans() {
        if (addMsgBeans == null) {
            addMsgBeans = new MutableLiveData<>();
        }
        return addMsgBeans;
    }

    public MutableLiveData<String> getErrorMsg() {
        if (errorMsg == null) {
            errorMsg = new MutableLiveData<>();
        }
        return errorMsg;
    }

    /**
     * page is the number the next request sends. It is 1 after construction or refresh and goes up
     * by one only after a non-empty response, so an empty or failed page is asked for again.
     */
    private final PageInfo pageInfo = new PageInfo();

    /**
     * Turns load-more off while the refresh runs and restarts from page 1, so the response is
     * handled as a first page and replaces the list.
     */
    public void refreshData() {
        enableLoadMore.postValue(false);
        pageInfo.reset();
        getMsgData();
    }

    /**
     * Turns refresh off during the request; page is left as is because it already points past the
     * last loaded page, e.g. 2 after page 1 succeeded.
     */
    public void loadMoreData() {
        enableRefresh.postValue(false);
        getMsgData();
    }

    public void getMsgData() {

        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("pageNo", pageInfo.page);

        // The params are signed with an empty exclusion set, and the request sends the signed map
        // rather than params.
        Map<String, Object> signParams = EncryptUtils.paramsSign(getApplication(),params, new HashSet<>());

        RxHttp.get(UrlConst.ARTICLE_PAGINATION)
                .addAll(signParams)
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    // The raw response goes through ResultParse first; parseData expects the
                    // outcome to be a JSON object with a records array.
                    result = ResultParse.parseData(result);
                    parseData(result);
                }, (OnError) error -> {
                    errorMsg.postValue(error.getErrorMsg());
                    // A failure on page 1 leaves nothing to show, so the empty layout is
                    // displayed; later pages keep the loaded list, end the spinners and turn
                    // refresh back on.
                    if (pageInfo.isFirstPage()) {
                        finishRefreshWithNoMoreData.postValue(true);
                        showEmpty.postValue(true);
                    } else {
                        finishRefresh.postValue(true);
                        finishLoadMore.postValue(true);
                        enableRefresh.postValue(true);
                    }
                });
    }

    /**
     * There are four outcomes: an empty page 1 shows the empty layout; an empty later page marks
     * no more data and turns refresh back on; a non-empty page 1 replaces the list, turns
     * load-more on and hides the empty layout; a non-empty later page is appended.
     */
    private void parseData(String data) {
        JSONObject object = JSONObject.parseObject(data);
        String records = object.getString("records");
        List<MsgBean> beans = GsonUtil.fromJson(records, new TypeToken<List<MsgBean>>() {
        }.getType());
        // isEmpty is true for a null list as well as an empty one, so a missing records field is
        // handled like an empty page.
        if (CollectionUtils.isEmpty(beans)) {
            if (pageInfo.page == 1) {
                finishRefreshWithNoMoreData.postValue(true);
                showEmpty.postValue(true);
            } else {
                enableRefresh.postValue(true);
                finishLoadMoreWithNoMoreData.postValue(true);
            }
        } else {
            if (pageInfo.isFirstPage()) {
                finishRefresh.postValue(true);
                enableLoadMore.postValue(true);
                newMsgBeans.postValue(beans);
                showEmpty.postValue(false);
            } else {
                finishLoadMore.postValue(true);
                enableRefresh.postValue(true);
                addMsgBeans.postValue(beans);
            }
            // Example: a refresh sets page to 1; a non-empty answer makes it 2, so the next
            // load-more asks for page 2; an empty page 2 leaves it at 2.
            pageInfo.nextPage();
        }
    }

    /**
     * Holds the single page counter; isFirstPage decides between the first-page and later-page
     * branches on both success and failure.
     */
    static class PageInfo {
        int page = 1;

        void nextPage() {
            ++page;
        }

        void reset() {
            page = 1;
        }

        boolean isFirstPage() {
            return page == 1;
        }
    }
}
