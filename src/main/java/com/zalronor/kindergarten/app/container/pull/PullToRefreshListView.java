/*
 * Puts a ListView under the pull-to-refresh header and installs its own scroll listener on it.
 * That listener tracks whether the last row is showing and reports it once scrolling stops. A
 * listener set through setOnScrollListener receives the same events afterwards, so outside code
 * can observe scrolling without replacing the internal listener.
 */
package com.zalronor.kindergarten.app.container.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新的列表; 滚动到最后一项 (页脚) 时通知加载下一页.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	private AbsListView.OnScrollListener mOnScrollListener;
	/** 最后一项可见; 滚动停下时才通知, 布局本身不算滚动 */
	private boolean mLastItemVisible;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// This fires on every return to idle while the last row is visible, so a
				// page-loading listener can be called again before its load ends.
				if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
					mOnLastItemVisibleListener.onLastItemVisible();
				}
				if (mOnScrollListener != null) {
					mOnScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: first row 15, 5 rows visible, 20 in total gives 15+5 >= 20, so the last
				// item counts as visible. An empty list never counts as visible.
				mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
				if (mOnScrollListener != null) {
					mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		// With no rows laid out, the list is treated as being at its top, so an empty list can
		// still be pulled.
		if (listView.getChildCount() == 0) {
			return true;
		}
		// The first row must be position 0 and not scrolled up at all; a top of -1 px already
		// blocks the pull.
		return listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= 0;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}

	/** 转发滚动事件, 不影响内部的最后一项检测 */
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Use this instead of calling setOnScrollListener on getRefreshableView(), which would
		// replace the internal last-item listener.
		mOnScrollListener = listener;
	}

}
