/*
 * Shows a paged, pull-to-refresh list of notices whose rows expand with a detail text fetched when
 * tapped. onCreate builds the list, footer and listeners, and create() sets up the shared list and
 * detail requests before asking for the first page. The listeners, background missions and
 * callbacks all share noticeListRequest as the page cursor and pageLoader as the accumulated list:
 * scrolling to the end advances the page, pulling down resets it to page 1, and a failed load
 * steps it back. Because the listeners and item clicks use fields set in create(), create() must
 * have run before they fire.
 */
package com.zalronor.kindergarten.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.api.entity.ApiError;
import com.zalronor.kindergarten.api.entity.ApiNewestNoticeDetailEntity;
import com.zalronor.kindergarten.api.entity.ApiNewestNoticeEntity;
import com.zalronor.kindergarten.api.request.ApiObtainNewestNoticeDetailRequest;
import com.zalronor.kindergarten.api.request.ApiObtainNewestNoticeListRequest;
import com.zalronor.kindergarten.api.response.ApiObtainNewestNoticeDetailResponse;
import com.zalronor.kindergarten.api.response.ApiObtainNewestNoticeListResponse;
import com.zalronor.kindergarten.app.common.activity.BaseActivity;
import com.zalronor.kindergarten.app.container.adapter.NewestNoticeAdapter;
import com.zalronor.kindergarten.app.container.pull.PullToRefreshBase;
import com.zalronor.kindergarten.app.container.pull.PullToRefreshListView;
import com.zalronor.kindergarten.app.container.pull.internal.PullFooterLayout;
import com.zalronor.kindergarten.app.service.INewestNoticeService;
import com.zalronor.kindergarten.app.service.impl.NewestNoticeService;
import com.zalronor.kindergarten.lib.common.async.AsyncMission;
import com.zalronor.kindergarten.lib.common.async.Mission;
import com.zalronor.kindergarten.lib.common.async.MissionResult;
import com.zalronor.kindergarten.lib.common.system.App;
import com.zalronor.kindergarten.lib.common.utils.DataPager;
import com.zalronor.kindergarten.lib.common.utils.PageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新通知Activity
 */
public class NewestNoticeActivity extends BaseActivity {

    private PullToRefreshListView mRefreshListView;
    private NewestNoticeAdapter mAdapter;

    private INewestNoticeService iNewestNoticeService;

    private PullFooterLayout mFooterLayout;
    /**
     * Counts consecutive loads that ended on a partial page; the "all data" tip shows only while
     * it is 0, so it appears once until a full page resets it.
     */
    private int tipsTimes = 0;
    /**
     * Accumulates the entries of every loaded page; check() merges a new page into it and its
     * result becomes the adapter's whole list, and it is cleared only by a successful refresh of
     * page 1.
     */
    private PageLoader pageLoader;// 数据加载器
    private ApiObtainNewestNoticeListRequest noticeListRequest;
    private ApiObtainNewestNoticeDetailRequest detailRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApplicationContext().registPagerActivity(this);
        setContentView(R.layout.newest_notice_activity_layout);
        initViews();
        initListener();
    }

    @Override
    public void create() {
        initAttribute();
        // A non-refresh load may be answered with cached data, in which case onSuccess at once
        // reloads page 1 with a refresh.
        loadNewestNoticeList(false);// 先从缓存中取数据
    }

    @Override
    public void resume() {
        super.resume();
    }

    private void initViews() {
        mFooterLayout = new PullFooterLayout(this);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.newest_notice_refresh_listview_id);
        // The footer is added as non-selectable with no data object; it shows the loading,
        // all-loaded and network-error states.
        mRefreshListView.getRefreshableView().addFooterView(mFooterLayout.getFooterView(), null, false);
        mAdapter = new NewestNoticeAdapter(this, new ArrayList<ApiNewestNoticeEntity>(), new NewestNoticeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(NewestNoticeAdapter.Holder holder, View v, int position) {
                // The id is written into the one shared detail request, which loadDetail's
                // background mission reads when it runs.
                detailRequest.setNewestNoticeId(holder.getItemEntity().getId());
                loadDetail(holder, position);
            }

        });
        mRefreshListView.setAdapter(mAdapter);
    }

    private void initAttribute() {
        iNewestNoticeService = (INewestNoticeService) App.getCustomLogicService(NewestNoticeService.NAME);
        noticeListRequest = getApiRequestScheduler().getNewestNoticeListRequest();
        noticeListRequest.setAccessToken(getUserEntity().getAccessToken());
        noticeListRequest.setUserId(getUserEntity().getUserid());
        // The page size default_entry (10) is the one used on pull-down and on the cache reload too.
        DataPager.firstPage(noticeListRequest, DataPager.default_entry);// 初始化为第一页

        detailRequest = getApiRequestScheduler().getNewestNoticeDetailRequest();
        detailRequest.setAccessToken(getUserEntity().getAccessToken());
        pageLoader = new PageLoader(noticeListRequest);// 初始化数据加载器
    }

    private void initListener() {
        // listview最后列表项可视时加载下一页的数据
        mRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // While nothing has loaded yet the page is not advanced, so reaching the end
                // retries the same page; after page 1 has entries the request moves to page 2.
                if (!pageLoader.getmData().isEmpty()) {
                    DataPager.nextPage(noticeListRequest);// 获取下一页的值
                }
                loadNewestNoticeList(false);
            }
        });
        // 下拉时从第一页获取数据
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                DataPager.firstPage(noticeListRequest, DataPager.default_entry);
                loadNewestNoticeList(true);
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never calls the superclass and reports every key, the menu key included, as unhandled.
        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
            return false;
        }
        return false;
    }

    /**
     * Fetches one notice's detail in the background without the cache; success fills the tapped
     * row, an auth failure shows the error and returns to login, any other failure puts the
     * no-data label in the row, and an exception shows the error text both as a tip and in the
     * row.
     */
    public void loadDetail(final NewestNoticeAdapter.Holder holder, final int position) {
        AsyncMission asyncMission = new AsyncMission();
        asyncMission.setMission(new Mission<ApiNewestNoticeDetailEntity>() {

            @Override
            public boolean onStarted(MissionResult<ApiNewestNoticeDetailEntity> result) throws Exception {
                boolean success = false;
                ApiObtainNewestNoticeDetailResponse response = iNewestNoticeService.getApiNewestNoticeDetailEntityNoCache(detailRequest);
                if (response.isRequestStatus()) {
                    result.setResult(response.getDetailEntity());
                    success = true;
                } else {
                    // The error is reset to null so onFaild can tell an auth failure (non-null
                    // error detail) from any other failure.
                    result.setError(null);
                    if (response.getReturnStatus() == ApiError.ErrorCode.AUTH_INVALID) {
                        result.setError(response.getErrorDetail());
                    }
                }
                return success;
            }

            @Override
            public void onSuccess(MissionResult<ApiNewestNoticeDetailEntity> result) {
                mAdapter.setChildContent(holder, position, result.getResult());
            }

            @Override
            public void onFaild(MissionResult<ApiNewestNoticeDetailEntity> result) {
                if (result.getError() != null) {
                    tips(result.getError());
                    backLoginActivity();
                } else {
                    mAdapter.loadFail(holder, position, getString(R.string.news_detail_no_data_label));
                }
            }

            @Override
            public void onException(MissionResult<ApiNewestNoticeDetailEntity> result) {
                tips(String.valueOf(result.getError()));
                mAdapter.loadFail(holder, position, String.valueOf(result.getError()));
            }
        });
        getAsyncExecuteProxy().executeJsonMission(asyncMission);
    }

    /**
     * 加载最新通知列表
     * 
     * @param isRefresh 是否刷新缓存
     */
    public void loadNewestNoticeList(final boolean isRefresh) {
        // Puts the footer into its loading state before the request starts; each callback below
        // moves it on or leaves it loading.
        mFooterLayout.startLoadData();
        AsyncMission asyncMission = new AsyncMission();
        asyncMission.setMission(new Mission<Object>() {

            @Override
            public boolean onStarted(MissionResult<Object> result) throws Exception {
                boolean success = false;
                ApiObtainNewestNoticeListResponse response = null;
                if (isRefresh) {
                    response = iNewestNoticeService.refreshNewestNoticeListCache(noticeListRequest);
                } else {
                    response = iNewestNoticeService.getNewestNoticeList(noticeListRequest);
                }
                if (response.isRequestStatus()) {
                    // Only a successful refresh of page 1 clears the accumulated entries, so a
                    // pull-down replaces the list while cached loads and next-page loads append to
                    // it.
                    if (isRefresh && noticeListRequest.getPageNo() == 1) {
                        pageLoader.clear();
                    }
                    success = true;
                    result.setResult(response);
                } else {
                    result.setError(null);
                    if (response.getReturnStatus() == ApiError.ErrorCode.AUTH_INVALID) {
                        result.setError(response.getErrorDetail());
                    }
                }
                return success;
            }

            @Override
            public void onSuccess(MissionResult<Object> result) {
                ApiObtainNewestNoticeListResponse response = (ApiObtainNewestNoticeListResponse) result.getResult();
                List<ApiNewestNoticeEntity> networkResultList = response.getResultList();
                mRefreshListView.onRefreshComplete();
                // An empty page means there is nothing more to load.
                if (networkResultList.isEmpty()) {
                    mFooterLayout.loadCompleteAllData();
                }
                List<ApiNewestNoticeEntity> entities = new ArrayList<ApiNewestNoticeEntity>(pageLoader.check(networkResultList));
                mAdapter.setmEntities(entities);
                mAdapter.notifyDataSetChanged();

                if (!entities.isEmpty()) {
                    // The partial-page test uses the total accumulated count, not this page's
                    // count: with a page count of 10, 23 entries give a remainder of 3, marking
                    // everything loaded, while 20 entries count as full and reset tipsTimes.
                    if (entities.size() % noticeListRequest.getPageCount() != 0) {
                        mFooterLayout.loadCompleteAllData();
                        if (tipsTimes == 0) {
                            tips(getString(R.string.all_data_label));
                        }
                        tipsTimes++;
                    } else {
                        tipsTimes = 0;
                    }
                }
                // 数据从缓存获取
                if (response.isCacheData()) {
                    // The cached list is already on screen; page 1 is requested again with a
                    // refresh so network data replaces it. The refresh's own response passes
                    // through this check too, so the reload stops once a response is no longer
                    // marked as cache data.
                    DataPager.firstPage(noticeListRequest, DataPager.default_entry);
                    loadNewestNoticeList(true);
                }
            }

            @Override
            public void onFaild(MissionResult<Object> result) {
                mRefreshListView.onRefreshComplete();
                // Undoes the page advance made before this load, so the next scroll to the end
                // asks for the same page again.
                DataPager.previousPage(noticeListRequest);
                if (result.getError() != null) {
                    tips(result.getError());
                    backLoginActivity();
                }
            }

            @Override
            public void onException(MissionResult<Object> result) {
                mRefreshListView.onRefreshComplete();
                tips(String.valueOf(result.getError()));
                DataPager.previousPage(noticeListRequest);
                // Unlike onFaild, an exception also shows its text in the footer, while the list
                // is left unchanged.
                mFooterLayout.loadNetworkException(String.valueOf(result.getError()));
            }
        });
        getAsyncExecuteProxy().executeJsonMission(asyncMission);
    }

}
