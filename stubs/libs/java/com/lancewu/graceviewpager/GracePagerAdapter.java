/*
 * Stand-in for GraceViewPager's adapter base (com.lancewu.graceviewpager), which no registry serves
 * for AndroidX: one view per item, made by instantiateItemView and filled by bindItemView;
 * notifyDataSetChanged binds every page that is alive again.
 */
package com.lancewu.graceviewpager;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class GracePagerAdapter<T> extends PagerAdapter {
    private final List<T> mItems;
    private final SparseArray<View> mViews = new SparseArray<>();

    public GracePagerAdapter(List<T> items) {
        mItems = items;
    }

    protected abstract View instantiateItemView(ViewGroup container, T item, int position);

    protected abstract void bindItemView(View itemView, T item, int position, boolean first);

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        T item = mItems.get(position);
        View view = instantiateItemView(container, item, position);
        container.addView(view);
        mViews.put(position, view);
        bindItemView(view, item, position, true);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        mViews.remove(position);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        for (int i = 0; i < mViews.size(); i++) {
            int position = mViews.keyAt(i);
            if (position < mItems.size()) {
                bindItemView(mViews.valueAt(i), mItems.get(position), position, false);
            }
        }
    }
}
