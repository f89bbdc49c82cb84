/*
 * Fetches a paged list of MsgBean records of type 2 for a pull-to-refresh list, and drives the
 * list's refresh, load-more and empty states through LiveData flags. Either entry point,
 * refreshData or loadMoreData, ends in getMsgData, which signs the type and page number and sends
 * a GET. The success path hands the parsed body to parseData, and the failure path posts the error
 * text. Both paths branch on whether the current page is the first. The page counter in PageInfo
 * persists between calls, so the order of refreshes and successful pages determines what is
 * requested next. The getters have to be called before any load, since the load code posts
 * straight to the fields.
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

public class NoticeViewModel extends ScopeViewModel {

    public NoticeViewModel(@NonNull Application application) {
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
     * A value in newMsgBeans means "replace the list with this page"; a value in addMsgBeans means
     * "append this page".
     */
    private MutableLiveData<List<MsgBean>> newMsgBeans;
    private MutableLiveData<List<MsgBean>> addMsgBeans;

    /**
     * Set on any request failure with the message from the error object.
     */
    private MutableLiveData<String> errorMsg;

    /**
     * Lazily creates the LiveData once and then keeps returning that instance; refreshData,
     * loadMoreData and the response handlers rely on these fields already existing, since they do
     * not go through the getters.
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
     * The page the next request will ask for: 1 at start and after refresh, then advanced only by
     * a non-empty response, so failures and empty pages repeat the same number.
     */
    private final PageInfo pageInfo = new PageInfo();

    /**
     * Switches load-more off and goes back to page 1 before requesting, so the answer is handled
     * as page 1 and replaces the list.
     */
    public void refreshData() {
        enableLoadMore.postValue(false);
        pageInfo.reset();
        getMsgData();
    }

    /**
     * Switches refresh off while loading; page needs no change, since a successful earlier page
     * already moved it on, e.g. to 3 after pages 1 and 2.
     */
    public void loadMoreData() {
        enableRefresh.postValue(false);
        getMsgData();
    }

    public void getMsgData() {

        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        params.put("pageNo", pageInfo.page);

        // The signed map, built with an empty exclusion set, is what the request sends, not params
        // itself.
        Map<String, Object> signParams = EncryptUtils.paramsSign(getApplication(),params, new HashSet<>());

        RxHttp.get(UrlConst.ARTICLE_PAGINATION)
                .addAll(signParams)
                .asResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    // ResultParse processes the response first; parseData then expects a JSON
                    // object whose records field holds an array.
                    result = ResultParse.parseData(result);
                    parseData(result);
                }, (OnError) error -> {
                    errorMsg.postValue(error.getErrorMsg());
                    // On page 1 the empty layout covers a failed load; on later pages the existing
                    // list stays, the spinners stop and refresh is turned back on.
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
     * An empty result on page 1 shows the empty layout. An empty later page reports no more data
     * and restores refresh. A non-empty page 1 replaces the list, restores load-more and hides the
     * empty layout. A non-empty later page is appended and restores refresh.
     */
    private void parseData(String data) {
        JSONObject object = JSONObject.parseObject(data);
        String records = object.getString("records");
        List<MsgBean> beans = GsonUtil.fromJson(records, new TypeToken<List<MsgBean>>() {
        }.getType());
        // isEmpty also holds for a null list, so an absent records field counts as an empty page.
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
            // Example: after a refresh, page is 1; a non-empty answer sets it to 2; a later empty
            // page 2 keeps it at 2.
            pageInfo.nextPage();
        }
    }

    /**
     * Tracks the single page counter; isFirstPage chooses the branch in both the success and the
     * failure handling.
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
