/*
 * Hosts one circle's newest and hottest lists as ViewPager pages, each a SocialHubListFragment
 * given this fragment's arguments plus its sort. The page count is fixed from showType when the
 * view is created. Swipes are reported to SocialDetailsActivity when that is the host, and
 * switchTab moves the pager from outside.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;

/**
 * 圈子动态: the circle's (argument aid) posts, newest and hottest, one page each; circles of
 * showType "1" or "2" have the newest only. A swipe restyles the circle page's tabs.
 */
public class SocialHubPagerFragment extends Fragment {
    static final String[] SORTS = {"new", "hot"};
    private ViewPager viewPager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = (ViewPager) inflater.inflate(R.layout.social_hub_pager_fragment, container, false);
        String showType = getArguments().getString("showType");
        // showType "1" gives pages = 1, so only the new list exists; null or any other value gives
        // 2.
        int pages = "1".equals(showType) || "2".equals(showType) ? 1 : SORTS.length;
        // Only the visible page is moved to resumed; the other stops at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                SocialHubListFragment list = new SocialHubListFragment();
                // This getArguments is the outer fragment's, copied so each page gets aid and
                // showType without sharing one bundle.
                Bundle args = new Bundle(getArguments());
                args.putString("sort", SORTS[position]);
                list.setArguments(args);
                return list;
            }

            @Override
            public int getCount() {
                return pages;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (getActivity() instanceof SocialDetailsActivity) {
                    ((SocialDetailsActivity) getActivity()).updateTabLayoutViews(position);
                }
            }
        });
        return viewPager;
    }

    /** 0 newest, 1 hottest */
    public void switchTab(int index, boolean smoothScroll) {
        // ViewPager clamps the index to the page count, so index 1 on a one-page pager stays on
        // page 0.
        viewPager.setCurrentItem(index, smoothScroll);
    }
}
