/*
 * Inflates a load-more footer holding a progress bar and a text label, and switches it between
 * three states. Loading shows the spinner and the refreshing text. All data loaded hides the
 * spinner and shows the no-data text. Failure hides the spinner and shows the caller's text.
 * Getters expose the inflated views so the caller can attach the footer.
 */
package com.zalronor.kindergarten.app.container.pull.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalronor.kindergarten.R;

/**
 * 上滑过程中加载更多布局
 *
 */
public class PullFooterLayout {

    private View footerView;
    private ProgressBar mProgressBar; // 进度

    private TextView mIndicatorView; // 描述
    /**
     * Kept for string lookups in the state methods after construction.
     */
    private Context mContext;

    public ProgressBar getmProgressBar() {
        return mProgressBar;
    }

    public TextView getmIndicatorView() {
        return mIndicatorView;
    }

    public View getFooterView() {
        return footerView;
    }

    public PullFooterLayout(Context context){
        mContext = context;
        init( context);
    }

    private  void init(Context context){
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the footer has no parent until the caller adds it.
        footerView = mLayoutInflater.inflate(R.layout.pull_refresh_footer_loading_layout,null);

        mProgressBar = (ProgressBar) footerView.findViewById(R.id.pull_refresh_footer_progress_id);
        mIndicatorView = (TextView) footerView.findViewById(R.id.pull_refresh_footer_text_id);
    }


    public void loadCompleteAllData(){
        mProgressBar.setVisibility(View.GONE);
        mIndicatorView.setText(mContext.getResources().getString(R.string.pull_to_refresh_footer_no_data_label));
    }


    /**
     * Unlike the other states, the text comes verbatim from the caller.
     */
    public void loadNetworkException(String desc){
        mProgressBar.setVisibility(View.GONE);
        mIndicatorView.setText(desc);
    }

    /**
     * 开始刷新
     */
    public void startLoadData(){
        mProgressBar.setVisibility(View.VISIBLE);
        mIndicatorView.setText(mContext.getResources().getString(R.string.pull_to_refresh_footer_refresh_label));
    }

}
