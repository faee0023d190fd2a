/*
 * Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), which no registry serves: a
 * RecyclerView with header views above the adapter's items and a load-more callback when a scroll
 * stops with the last item in view; a footer view below them that shows loading and no-more; and
 * pull-to-refresh: a downward drag at the top calls onRefresh, and a bar in the refresh colour
 * shows until refreshComplete. Only the members the app calls.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the app's adapter so that header views take the first positions (view types -1, -2, …),
 * the footer takes the last (Integer.MIN_VALUE), and the app's items are shifted by the header
 * count; the loadingMore, noMore and refreshing flags gate load-more and refresh until setNoMore,
 * loadMoreComplete or refreshComplete clears them.
 */
public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headers = new ArrayList<>();
    private LoadingListener loadingListener;
    private boolean loadingMore;
    private boolean noMore;

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View header) {
        headers.add(header);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void loadMoreComplete() {
        loadingMore = false;
        footerState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        footerState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    // ---- footer and pull-to-refresh (topic detail) ----
    private View footView;
    private boolean refreshing;
    private float downY = -1;
    private final Paint refreshPaint = new Paint();

    {
        refreshPaint.setColor(Color.GRAY);
    }

    /** The view below the items; a LoadingMoreFooter is told the loading and no-more states. */
    public void setFootView(View view) {
        footView = view;
        footerState(LoadingMoreFooter.STATE_COMPLETE);
    }

    /** The stand-in draws one plain indicator, whatever the style. */
    public void setRefreshProgressStyle(int style) {
    }

    /**
     * The style is ignored in this stub, whereas XRecyclerView passes it to its load-more footer's
     * spinner.
     */
    public void setLoadingMoreProgressStyle(int style) {
    }

    /** The colour of the refresh indicator; darkMode keeps it as given. */
    public void setRefreshHeaderColors(int color, boolean darkMode) {
        refreshPaint.setColor(color);
    }

    /** Refreshes as a pull does. */
    public void refresh() {
        if (refreshing || loadingListener == null) {
            return;
        }
        refreshing = true;
        scrollToPosition(0);
        invalidate();
        loadingListener.onRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        setNoMore(false);
        invalidate();
    }

    public void removeHeaderView(View header) {
        if (headers.remove(header) && getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    private void footerState(int state) {
        if (footView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) footView).setState(state);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = canScrollVertically(-1) ? -1 : e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            if (e.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
                refresh();
            }
            downY = -1;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing) {
            canvas.drawRect(0, 0, getWidth(), 4 * getResources().getDisplayMetrics().density, refreshPaint);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new HeaderAdapter(adapter));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layout = getLayoutManager();
        if (state == SCROLL_STATE_IDLE && loadingListener != null && !loadingMore && !noMore && layout instanceof LinearLayoutManager
                && ((LinearLayoutManager) layout).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            loadingMore = true;
            footerState(LoadingMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        HeaderAdapter(Adapter inner) {
            this.inner = inner;
            // Only full changes and insertions from the inner adapter are passed on, shifted past
            // the headers; XRecyclerView also forwards range changes, removals and moves, which
            // this stub drops.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            if (footView != null && position == getItemCount() - 1) {
                return Integer.MIN_VALUE;
            }
            return position < headers.size() ? -1 - position : inner.getItemViewType(position - headers.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == Integer.MIN_VALUE) {
                return new ViewHolder(footView) {
                };
            }
            if (viewType < 0) {
                View header = headers.get(-1 - viewType);
                if (header.getLayoutParams() == null) {
                    header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                return new ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position >= headers.size() && getItemViewType(position) != Integer.MIN_VALUE) {
                inner.onBindViewHolder(holder, position - headers.size());
            }
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + (footView != null ? 1 : 0);
        }
    }
}
