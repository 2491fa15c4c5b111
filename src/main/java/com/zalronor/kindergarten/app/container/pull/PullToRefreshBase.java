/*
 * Wraps a child view under a header that grows as the user drags down from the child's top. When
 * the drag is released past a threshold, the view switches to a refreshing state and calls the
 * listener. Subclasses supply the child through createRefreshableView and report whether it sits
 * at its top through isReadyForPull. onInterceptTouchEvent watches moves meant for the child and
 * claims the gesture once it passes the touch slop downward; onTouchEvent then sizes the header.
 * The refreshing flag turns off all pull handling until onRefreshComplete clears it and hides the
 * header.
 */
package com.zalronor.kindergarten.app.container.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronor.kindergarten.R;
import com.zalronor.kindergarten.lib.common.utils.DensityUtil;

/**
 * 下拉刷新容器: 顶部一个提示头, 下面是可刷新的子视图.
 * 子视图在顶部时向下拖动超过阈值并松开, 进入刷新状态并通知监听器.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 下拉刷新监听 */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 最后一项可见监听 */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	/** 提示头的高度, 也是松开即刷新的下拉距离 (dp) */
	private static final int HEADER_HEIGHT_DP = 50;
	/** 手指移动距离与下拉距离之比 */
	private static final float FRICTION = 2.0f;

	private final TextView mHeaderView;
	private final T mRefreshableView;
	/**
	 * mThreshold is 50 dp in pixels, e.g. 100 px at density 2. The header is also held at this
	 * height while refreshing.
	 */
	private final int mThreshold;
	private final int mTouchSlop;

	private OnRefreshListener<T> mOnRefreshListener;
	/**
	 * mDownY is the finger's Y at ACTION_DOWN, and every pull distance is measured from it.
	 */
	private float mDownY;
	private boolean mDragging;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mThreshold = DensityUtil.dip2px(context, HEADER_HEIGHT_DP);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeaderView = new TextView(context);
		mHeaderView.setGravity(Gravity.CENTER);
		mHeaderView.setVisibility(View.GONE);
		// The header starts GONE with zero height, so it takes no space until showHeader gives it
		// a height.
		addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

		// createRefreshableView runs inside this constructor, before the subclass's own fields are
		// initialised, so an implementation must not rely on them.
		mRefreshableView = createRefreshableView(context);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 创建可刷新的子视图 (在构造方法中调用) */
	protected abstract T createRefreshableView(Context context);

	/** 子视图是否已在顶部, 可以开始下拉 */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/** 结束正在进行的刷新; 没有刷新时什么也不做 */
	public void onRefreshComplete() {
		if (!mRefreshing) {
			return;
		}
		mRefreshing = false;
		hideHeader();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, touches are left to the child, so the list still scrolls but no new
		// pull can start.
		if (mRefreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move past the slop, while the child is at its top, claims the
			// gesture. Upward moves, or moves on a scrolled child, stay with the child.
			if (!mDragging && ev.getY() - mDownY > mTouchSlop && isReadyForPull()) {
				mDragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		// The distance is half the finger travel because FRICTION is 2. For example, a 240 px drag
		// gives a 120 px header, which is past a 100 px threshold.
		float distance = (ev.getY() - mDownY) / FRICTION;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mDragging = false;
			// Returning true on DOWN only when the child is at its top keeps the following events
			// coming here in the case where no child took the touch.
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				if (ev.getY() - mDownY <= mTouchSlop || !isReadyForPull()) {
					return true;
				}
				mDragging = true;
			}
			// If the finger moves back above its start, the negative distance is clamped to a
			// zero-height header. The label switches once the distance reaches the threshold.
			showHeader((int) Math.max(0, distance), distance >= mThreshold
					? R.string.pull_to_release_refresh_label : R.string.pull_to_refresh_down_pull_label);
			return true;
		case MotionEvent.ACTION_UP:
			if (!mDragging) {
				return false;
			}
			mDragging = false;
			// A release past the threshold starts a refresh; a shorter pull just hides the header.
			if (distance >= mThreshold) {
				startRefresh();
			} else {
				hideHeader();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				hideHeader();
			}
			return true;
		}
		return mDragging;
	}

	/** 进入刷新状态并通知监听器 */
	private void startRefresh() {
		// The flag is set before the listener runs, so a call to onRefreshComplete from inside
		// onRefresh still ends the refresh.
		mRefreshing = true;
		showHeader(mThreshold, R.string.pull_to_refresh_refreshing_label);
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	private void showHeader(int height, int labelId) {
		mHeaderView.setText(labelId);
		mHeaderView.setVisibility(View.VISIBLE);
		// The height is changed on the existing LayoutParams, and requestLayout makes the vertical
		// LinearLayout push the child down by that amount.
		mHeaderView.getLayoutParams().height = height;
		mHeaderView.requestLayout();
	}

	private void hideHeader() {
		mHeaderView.setVisibility(View.GONE);
		mHeaderView.getLayoutParams().height = 0;
		mHeaderView.requestLayout();
	}

}
