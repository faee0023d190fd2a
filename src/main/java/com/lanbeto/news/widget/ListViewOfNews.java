/*
 * The constructor adds a non-selectable header and footer TextView and installs its own scroll
 * listener, which forwards to any listener a caller sets. A press that starts with the first
 * position in view and ends far enough lower starts a refresh; coming to rest with the last row in
 * view starts a load. refreshing blocks both kinds of request and loadingMore blocks load-more,
 * until finishRefresh clears both or showFooter with a state other than 1 clears loadingMore.
 */
package com.lanbeto.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbeto.news.R;
import com.lanbeto.news.mvp.view.ListRefreshListener;

/**
 * 新闻列表: a ListView with pull-to-refresh (pulling down at the top past a threshold) and a
 * callback when scrolling stops with its last row in view, and a footer for the loading or no-more text.
 */
public class ListViewOfNews extends ListView {
    /**
     * Scaled by screen density at release: at density 3 the finger must move down more than 180
     * px.
     */
    static final int PULL_THRESHOLD_DP = 60;

    private final TextView refreshHeader;
    private final TextView footer;
    private ListRefreshListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no pull is being tracked for the current gesture.
     */
    private float downY = -1;

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new TextView(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setText(R.string.list_refreshing);
        refreshHeader.setVisibility(GONE);
        addHeaderView(refreshHeader, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setVisibility(GONE);
        addFooterView(footer, null, false);
        // The base listener slot holds this wrapper; the overridden setOnScrollListener below only
        // stores the caller's listener, so the wrapper keeps working.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
                // Scrolling came to rest with the last row in view.
                if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                        && getLastVisiblePosition() >= getCount() - 1 && !loadingMore && !refreshing && listener != null) {
                    // getCount includes the header and footer, so a list with no rows has a count
                    // of 2 and never asks for more.
                    loadingMore = true;
                    showFooter(1, "", 70);
                    listener.onMyGetBootom();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    private OnScrollListener scrollListener;

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setRefreshListener(ListRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadingColor(int color) {
        refreshHeader.setTextColor(color);
        footer.setTextColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // The release must be lower than the press by more than the threshold; an upward
                // drag gives a negative difference and never refreshes.
                if (downY >= 0 && ev.getY() - downY > PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density) {
                    startRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        // The event still reaches ListView, so a pull also scrolls normally.
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        if (!refreshing && listener != null) {
            refreshing = true;
            refreshHeader.setVisibility(VISIBLE);
            listener.onMyRefresh();
        }
    }

    public void finishRefresh() {
        refreshing = false;
        loadingMore = false;
        refreshHeader.setVisibility(GONE);
    }

    /** Back to the first row, then refresh. */
    public void scrollToTopRefresh() {
        // If a refresh is already running this only scrolls to the top.
        setSelection(0);
        startRefresh();
    }

    /** 0 hidden, 1 loading, 2 the text (e.g. no more data). */
    public void showFooter(int state, String text, int height) {
        footer.setVisibility(state == 0 ? GONE : View.VISIBLE);
        // State 1 ignores the text argument and shows the loading string.
        footer.setText(state == 1 ? getContext().getString(R.string.list_loading_more) : text);
        // Height is in dp: 70 at density 2 gives 140 px.
        footer.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics()));
        if (state != 1) {
            loadingMore = false;
        }
    }
}
