/*
 * Each time its view is created, it requests the column list, parses the reply's "columns" array
 * with Gson and builds one page per supported column style, skipping the rest. The pages go into a
 * pager adapter whose tabs are the home activity's TabLayout, so this fragment has to sit in
 * HomeActivity. The adapter records the primary page in currentPosition, which HomeActivity reads
 * to tell whether a full-screen request comes from the page on screen. Reselecting a subscription
 * tab posts a sticky event with that column's id.
 */
package com.lanbeto.news.home.ui.newsFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.bean.Column;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.app.bean.NewColumn;
import com.lanbeto.app.tvcast.ui.TvCastBannerFragment;
import com.lanbeto.news.R;
import com.lanbeto.news.common.event.SubListTopEvent;
import com.lanbeto.news.home.ui.HomeActivity;
import com.lanbeto.news.subscribe.ui.SubListFragment;
import com.lanbeto.news.widget.ViewPagerSlide;
import com.lanbeto.newsapp.network.base.http.HttpManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页栏目: loads the app's columns from the server and shows one page per column, with the tabs in
 * the home's toolbar.
 */
public class NewsViewPagerFragment extends Fragment {
    static final String COLUMNS_URL = "https://h5.newsportal.example/api/getColumns?sid=YOUR_SITE_ID";

    private ViewPagerSlide pager;
    final List<Column> columns = new ArrayList<>();
    final List<Fragment> fragments = new ArrayList<>();
    /** The page on screen (the pager's primary item). */
    public int currentPosition;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_view_pager, container, false);
        pager = view.findViewById(R.id.news_pager);
        // The reply can arrive after the fragment is gone, so onSuccess checks isAdded before
        // touching the pager or the activity.
        HttpManager.getInstance().doGet(COLUMNS_URL, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                if (isAdded()) {
                    showColumns(result);
                }
            }

            @Override
            public void onFail(String error) {
                ToastUtils.show(getString(R.string.network_error));
            }
        });
        return view;
    }

    void showColumns(String result) {
        try {
            // Parsed as NewColumn and added as Column; any parse error, including a missing
            // "columns" key, shows the network error and builds no pages.
            columns.addAll(new Gson().<List<NewColumn>>fromJson(new JSONObject(result).getJSONArray("columns").toString(), new TypeToken<List<NewColumn>>() {
            }.getType()));
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.network_error));
            return;
        }
        HomeActivity home = (HomeActivity) getActivity();
        final List<String> titles = new ArrayList<>();
        for (Column column : columns) {
            // fragments.size() is the next page index, not the column's index, so skipped styles
            // leave no gaps: with columns A (subscription), B (unsupported) and C (TV), C gets
            // index 1.
            Fragment fragment = createColumnFragment(home, column, fragments.size());
            if (fragment != null) {
                fragments.add(fragment);
                // A title is added only together with a page, which keeps titles and fragments
                // aligned for getPageTitle.
                titles.add(column.columnName);
            }
        }
        // With this behaviour the pages get setUserVisibleHint calls as the user moves between
        // them.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Runs whenever the pager sets its primary page, keeping currentPosition in step
                // with the page on screen.
                currentPosition = position;
                super.setPrimaryItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Rebuilds the tabs as one per adapter page, titled by getPageTitle.
        home.tabs.setupWithViewPager(pager);
        home.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            /** The selected tab of a subscription column tapped again: its list goes back to the top. */
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Fragment fragment = fragments.get(tab.getPosition());
                if (fragment instanceof SubListFragment) {
                    // Relies on the arguments holding the Column under "column", as
                    // createColumnFragment puts them; the id is sent as text.
                    EventBus.getDefault().postSticky(new SubListTopEvent("" + ((Column) fragment.getArguments().getSerializable("column")).columnId));
                }
            }
        });
    }

    /** The page for a column, by its style; null for a style this app has no page for. */
    private Fragment createColumnFragment(HomeActivity home, Column column, int index) {
        // Each page gets its column, its page index under two keys, the home's current tab index
        // and a flag marking it as a home pager page.
        Bundle args = new Bundle();
        args.putSerializable("column", column);
        args.putInt("fragmentIndex", index);
        args.putInt("currentIndexFragment", index);
        args.putInt("currentIndexActivity", home.currentIndex);
        args.putBoolean("isHomeScroll", true);
        Fragment fragment;
        // Styles match only on their exact server text; a subscription page is handed the home's
        // toolbar views and the value 0.
        if ("订阅".equals(column.columnStyle)) {
            fragment = new SubListFragment(home.toolbar, home.toolbarContainer, home.toolbarTopV1, home.logoSearchLayout, home.toolHeaderLine, 0, home.toolbarTopV0);
        } else if ("电视".equals(column.columnStyle) || "广播".equals(column.columnStyle)) {
            fragment = new TvCastBannerFragment();
        } else {
            return null;
        }
        fragment.setArguments(args);
        return fragment;
    }

    public int getCurrentIndex() {
        return pager.getCurrentItem();
    }

    public void setPagerScrollEnabled(boolean enabled) {
        // Called by HomeActivity to lock the column swipe while a player is full screen.
        pager.setScrollEnabled(enabled);
    }
}
