/*
 * Runs a search screen with a keyword box, a saved search history shown as chips, and a two-page
 * pager of results: subscription accounts first, articles second. Every way of submitting a
 * keyword resets paging and starts the search in the account fragment. These are the keyboard
 * search action, the search buttons, a history chip and a result for request 1101. Each also flags
 * the article fragment to refresh, and that fragment loads only when its page is selected. The
 * history is one shared list persisted under historyKey through mCache and rendered by
 * historyAdapter, so each change writes the list back and notifies the adapter.
 */
package com.lanbeto.news.subscribe.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.founder.common.util.DeviceUtils;
import com.founder.common.util.Logger;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.toast.ToastUtils;
import com.lanbeto.news.R;
import com.lanbeto.news.base.NewsListBaseActivity;
import com.lanbeto.news.home.ui.adapter.SearchPagerAdapter;
import com.lanbeto.news.mvp.presenter.SearchPresenter;
import com.lanbeto.news.mvp.view.SearchView;
import com.lanbeto.news.search.adapter.HotSearchAdapter;
import com.lanbeto.news.search.adapter.SearchHistoryAdapter;
import com.lanbeto.news.search.bean.SearchHotBean;
import com.lanbeto.news.subscribe.fragment.SearchArticleFragment;
import com.lanbeto.news.subscribe.fragment.SearchSubMoreFragment;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DensityUtils;
import com.lanbeto.news.util.KeyboardHelper;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.news.util.SearchHistoryCache;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.news.widget.ViewPagerSlide;
import com.lanbeto.news.widget.tabSlideLayout.TabSlideLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 搜索相关页面
 */
public class SubSearchNewsActivity extends NewsListBaseActivity implements SearchView, NewsListBaseActivity.NewsListListener, TextView.OnEditorActionListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.bt_search_searchbt)
    ImageView btSearchSearchbt;
    @BindView(R.id.bt_search_clearbt)
    ImageView btSearchClearbt;

    /**
     * Container for the results; shown whenever a search starts and hidden by the clear-input and
     * clear-history buttons.
     */
    @BindView(R.id.sub_list)
    FrameLayout sub_list;
    @BindView(R.id.sub_vp)
    ViewPagerSlide viewPagerSlide;
    @BindView(R.id.sub_slide_layout)
    TabSlideLayout viewSlideBar;

    @BindView(R.id.right_del_btn)
    ImageView right_del_btn;
    @BindView(R.id.recyclerview_history)
    RecyclerView recyclerview_history;
    @BindView(R.id.search_history_layout)
    RelativeLayout search_history_layout;

    @BindView(R.id.search_history_title)
    TextView search_history_title;
    @BindView(R.id.search_history_icon)
    ImageView search_history_icon;
    @BindView(R.id.search_child_layout)
    LinearLayout search_child_layout;


    /**
     * Launch bundle, kept as given; it stays null when none is passed, yet initData reads it
     * without a null check.
     */
    private Bundle extras = null;
    private SearchPresenter presenter = null;

    /**
     * Last submitted keyword, trimmed on the button and keyboard paths; reused by paging and
     * handed to the article page when it is selected.
     */
    private String keyword = "";
    /**
     * Cleared at every new search; its size becomes pageIndex when the list reaches its bottom.
     */
    public ArrayList<HashMap<String, String>> mData = new ArrayList<>();//数据源
    SearchSubMoreFragment subMoreFragment;
    SearchArticleFragment articleFragment;

    /**
     * Paging offset: 0 on every new search, otherwise the row count in mData; passed to the
     * article page's loadData.
     */
    protected int pageIndex = 0;

    private KeyboardHelper keyboardHelper;
    /**
     * Cache key under which the history list is read and written.
     */
    private String historyKey = "search_all_history";

    /**
     * Once the history holds 10 entries, the last one is dropped before a new keyword is put in
     * front.
     */
    private final int maxHistorySize = 10;  //最多存10条历史
    /**
     * After the first save this refers to the same list object as searchHistory, not a copy.
     */
    private List<String> historyTemp = new ArrayList<>();
    /**
     * Column id from the launch bundle, passed to both fragments' arguments and to every search
     * call.
     */
    String cid;
    private HotSearchAdapter hotSearchAdapter;
    private SearchHistoryAdapter historyAdapter;
    private List<String> searchHistory;
    private boolean isPolitical;
    /**
     * Toggled by the history title and icon; true while the chip list is hidden.
     */
    private boolean historyCollapsed = false;
    /**
     * Hot topics and words are appended by loadHotSearchData, never replaced, so repeated loads
     * accumulate.
     */
    private ArrayList<SearchHotBean.TopicListBean> topicList = new ArrayList<>();
    private ArrayList<SearchHotBean.WordListBean> wordList = new ArrayList<>();

    /**
     * 获取要传递的参数
     */
    @Override
    protected void readArguments(Bundle bundle) {
        // Assigned before the null check so extras reflects exactly what was delivered, including
        // null.
        extras = bundle;
        if(bundle == null) return;
        cid = bundle.getString("cid");
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.base_search);
    }

    @Override
    protected boolean isRightMoveEnabled() {
        return true;
    }

    @Override
    protected boolean isLeftMoveEnabled() {
        return false;
    }

    @Override
    protected void initView() {
        //侵占状态栏
        if (DeviceUtils.isAboveLollipop()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        initToolbar();
        tv_title.setVisibility(View.GONE);
        mRightTv.setText("取消");
        homeSearch.setVisibility(RelativeLayout.VISIBLE);
        // The helper is bound to the search field; the toggle below opens the keyboard on entry,
        // and the keyboard search action toggles it again.
        keyboardHelper = KeyboardHelper.with(etSearchKeyword);
        etSearchKeyword.setOnEditorActionListener(this);
        etSearchKeyword.setHint("");
        etSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s; INVISIBLE (not GONE) keeps the clear
                // button's space in the layout while the text is empty.
                String newString = etSearchKeyword.getText().toString();
                int length = newString.length();
                btSearchClearbt.setVisibility(length == 0 ? View.INVISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        keyboardHelper.toggleSoftInput();

        //标题初始化
        viewSlideBar.setIndicatorStyle(readApp.configBean.TopNewSetting.tl_indicator_style);
        viewSlideBar.setTextSelectColor(dialogColor);
        viewSlideBar.setTextUnselectColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);
        viewSlideBar.setIndicatorColor(dialogColor);
        // Only styles 0, 1 and 2 get indicator sizes here; any other style keeps the widget's
        // defaults.
        if (viewSlideBar.getIndicatorStyle() == 0) {
            viewSlideBar.setIndicatorWidth(20);
        } else if (viewSlideBar.getIndicatorStyle() == 1) {
            viewSlideBar.setIndicatorHeight(6);
            viewSlideBar.setIndicatorWidth(10);
        } else if (viewSlideBar.getIndicatorStyle() == 2) {
            viewSlideBar.setIndicatorHeight(42);
        }

        // Title order must match fragmentList order: index 0 is the account search and index 1 the
        // article search, which onPageSelected relies on.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("订阅号");
        titles.add("搜稿件");


        ArrayList<Fragment> fragmentList = new ArrayList<>();
        subMoreFragment = new SearchSubMoreFragment();
        // The activity is registered as the fragment's listener, and both fragments receive the
        // same cid.
        subMoreFragment.setListener(this);
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        subMoreFragment.setArguments(bundle);


        articleFragment = new SearchArticleFragment();
        Bundle bundleChild = new Bundle();
        bundleChild.putString("cid", cid);
        bundleChild.putString("colStyle", "订阅");
        articleFragment.setArguments(bundleChild);
        // Article fragment callbacks come back to this activity, which also drives its keyword and
        // paging in onPageSelected.
        articleFragment.setCallback(this);

        fragmentList.add(subMoreFragment);
        fragmentList.add(articleFragment);

        SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager(), fragmentList, titles);
        viewPagerSlide.setAdapter(adapter);
        // 设置当前监听器
        viewPagerSlide.addOnPageChangeListener(this);
        // 设置自定义Tab和ViewPager关联
        viewSlideBar.setViewPager(viewPagerSlide, 0, titles, "0");
        // 设置当前Tab
        viewSlideBar.setCurrentTab(0);
        // 标题字号一致
        viewSlideBar.setTextSizeSame(true);
        // 默认选中第一个
        viewSlideBar.updateTabSelection(0);

        // Older-version mode enlarges the search bar to 45dp and the field and history title text
        // to 18.
        if (readApp.olderVersion) {
            ViewGroup.LayoutParams params = search_child_layout.getLayoutParams();
            params.height = DensityUtils.dip2px(mContext, 45);
            search_child_layout.setLayoutParams(params);
            etSearchKeyword.setTextSize(18);
            search_history_title.setTextSize(18);
        }

        // Color.WHITE is -1, so a white toolbar background gives the search box a light grey fill;
        // the cast requires that background to be a GradientDrawable.
        if(Color.WHITE==Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)){
            ((GradientDrawable) search_child_layout.getBackground()).setColor(Color.parseColor("#ededed"));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // getBoolean yields false when the key is absent.
        isPolitical = extras.getBoolean("isPolitical");
        initHistoryView();

        //搜索词初始化
        presenter = new SearchPresenter(mContext, this);
        // Type 0 is set before the hot-search request; its result arrives asynchronously in
        // loadHotSearchData.
        presenter.searchType = 0;
        presenter.loadHotSearch(null);

    }

    private void initHistoryView() {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerview_history.setLayoutManager(manager);

        // The cache returns null before anything is stored, so an empty list is substituted. This
        // same list object is given to the adapter, so later in-place changes appear after a
        // notify.
        searchHistory = mCache.getList(historyKey);
        if (searchHistory == null) {
            searchHistory = new ArrayList<>();
        }
        updateHistoryVisibility();
        historyAdapter = new SearchHistoryAdapter(searchHistory, this);
        recyclerview_history.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnHistoryItemClickListener() {
            @Override
            public void onItemClick(View v, int position, String content) {
                Logger.debug("search", "搜索历史点击事件：" + content);
                keyword = content;
                etSearchKeyword.setText(keyword);
                etSearchKeyword.setSelection(keyword.length());// 将光标移动到最后
                pageIndex = 0;
                sub_list.setVisibility(View.VISIBLE);
                subMoreFragment.setFirstLoad(true);
                subMoreFragment.search(keyword, cid);
                viewSlideBar.setCurrentTab(0);
                if(articleFragment!=null)
                    articleFragment.setNeedRefresh(true);
            }
        });
        historyAdapter.setOnItemDeleteListener(new SearchHistoryAdapter.OnHistoryItemDeleteListener() {
            @Override
            public void onItemDelete(View v, int position) {
                Logger.debug("search", "删除搜索历史：" + position);
                // Removes by position, persists the shorter list and redraws. When the last entry
                // goes, the list gets a 15dp left padding and the whole history section is hidden.
                searchHistory.remove(position);
                mCache.putList(historyKey, searchHistory);
                historyAdapter.notifyDataSetChanged();
                if (searchHistory.size() == 0) {
                    recyclerview_history.setPadding(DensityUtils.dip2px(mContext, 15), 0, 0, 0);
                    updateHistoryVisibility();
                }
            }
        });
    }


    private void initHotSearchLayoutManager() {
        // Overriding canScrollVertically to false stops any list using this manager from scrolling
        // vertically on its own.
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this) {
            //禁止滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    private void initHotSearchAdapter() {
        // The adapter shares topicList, so topics appended later appear once it is notified;
        // themeGray equal to 1 selects its grey rendering.
        hotSearchAdapter = new HotSearchAdapter(topicList, this, themeData.themeGray == 1);
    }

    public void showException(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String errorMsg) {
        // Errors from the presenter are only shown as a toast; loading and network callbacks do
        // nothing.
        ToastUtils.show(errorMsg);
    }

    @Override
    public void showNetError() {
    }


    @Override
    public void onMyGetBootom() {
        // Only runs while the base class reports more data. Example: with 20 rows loaded,
        // pageIndex becomes 20 and the same keyword and cid are searched again.
        if (isHashMore) {
            pageIndex = mData.size();
            subMoreFragment.search(keyword, cid);
        }
    }

    @Override
    public void onMyRefresh() {
    }

    @Override
    public void loadSearchData(ArrayList<HashMap<String, String>> list, boolean isRefresh) {
    }

    @Override
    public void loadHotSearchData(SearchHotBean bean) {
        // A null result is replaced by an empty bean, so the getters below never return null and
        // bean is never null afterwards. The lists are still appended when there is no hot data
        // but the history is non-empty.
        if (bean == null) {
            bean = new SearchHotBean();
            bean.setWordList(new ArrayList<>());
            bean.setTopicList(new ArrayList<>());
        }
        if ((bean != null && (bean.getTopicList().size() > 0 || bean.getWordList().size() > 0)) || searchHistory.size() > 0) {
            wordList.addAll(bean.getWordList());
            topicList.addAll(bean.getTopicList());
            initHotSearchLayoutManager();
            initHotSearchAdapter();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1101 returning RESULT_OK with data counts. An empty keyword is ignored, and
        // this path neither sets first-load nor flags the article page.
        if (requestCode == 1101 && resultCode == RESULT_OK && data != null) {
            String returnedKeyword = data.getStringExtra("keyword");
            if (!StringUtils.isEmpty(returnedKeyword)) {
                pageIndex = 0;
                mData.clear();
                keyword = returnedKeyword;
                sub_list.setVisibility(View.VISIBLE);

                etSearchKeyword.setText(keyword);
                etSearchKeyword.setSelection(keyword.length());// 将光标移动到最后
                subMoreFragment.search(keyword, cid);
                saveKeywordToHistory();
            }
        }
    }

    private void saveKeywordToHistory() {
        // Example: history [b, a], keyword a. The keyword is taken out first, giving [b], and
        // inserting gives [a, b]; the LinkedHashSet keeps first occurrences in order. Only a full
        // list without the keyword drops its oldest entry, so it stays at 10.
        if (!StringUtils.isEmpty(keyword)) {
            searchHistory.remove(keyword);
            if (searchHistory.size() >= maxHistorySize) {
                searchHistory.remove(searchHistory.size() - 1);
            }
            historyTemp = searchHistory;
            historyTemp.add(0, keyword);
            Set<String> stringSet = new LinkedHashSet<>();
            stringSet.addAll(historyTemp);

            // historyTemp aliases searchHistory, so clearing and refilling it rewrites the
            // adapter's list in place before it is persisted.
            historyTemp.clear();
            historyTemp.addAll(stringSet);
            mCache.putList(historyKey, historyTemp);
            if (historyAdapter != null) {
                historyAdapter.notifyDataSetChanged();
            }
        }
    }

    private void updateHistoryVisibility() {
        // The title row and the chip list are shown or hidden together, based only on whether any
        // history exists.
        if (searchHistory != null && searchHistory.size() > 0) {
            search_history_layout.setVisibility(View.VISIBLE);
            recyclerview_history.setVisibility(View.VISIBLE);
        } else {
            search_history_layout.setVisibility(View.GONE);
            recyclerview_history.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.sub_bt_search_searchbt, R.id.bt_search_searchbt, R.id.bt_search_clearbt, R.id.right_del_btn, R.id.search_history_icon, R.id.search_history_title, R.id.img_right_galley})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_right_galley:
                finish();
                break;
            case R.id.sub_bt_search_searchbt:
            case R.id.bt_search_searchbt:
                SearchHistoryCache.getInstance().saveKeyword(keyword);
                pageIndex = 0;
                mData.clear();
                // The input is trimmed here; an empty keyword still runs the search, but
                // saveKeywordToHistory skips it.
                keyword = etSearchKeyword.getText().toString().trim();

                sub_list.setVisibility(View.VISIBLE);
                saveKeywordToHistory();
                if (subMoreFragment != null) {
                    subMoreFragment.setFirstLoad(true);
                    subMoreFragment.search(keyword, cid);
                    viewSlideBar.setCurrentTab(0);
                }
                if(articleFragment!=null)
                    articleFragment.setNeedRefresh(true);

                SearchHistoryCache.getInstance().saveKeyword(keyword);

                break;
            case R.id.bt_search_clearbt:  //清空输入框
                // Hides the results and empties the field. The text watcher and the line below
                // both hide the clear button, and the history view is refreshed.
                sub_list.setVisibility(View.GONE);

                etSearchKeyword.setText(null);
                btSearchClearbt.setVisibility(View.INVISIBLE);
                historyAdapter.notifyDataSetChanged();
                updateHistoryVisibility();
                break;
            case R.id.search_history_title:    //展开/收起历史搜索
            case R.id.search_history_icon:    //展开/收起历史搜索
                // The icon shows the expand-more drawable while the list is visible and
                // expand-less while it is hidden.
                if (historyCollapsed) {
                    recyclerview_history.setVisibility(View.VISIBLE);
                    search_history_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_more_black));
                } else {
                    recyclerview_history.setVisibility(View.GONE);
                    search_history_icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand_less_black));
                }
                historyCollapsed = !historyCollapsed;
                break;
            case R.id.right_del_btn:    //删除历史搜索
                // Empties the shared list in place, so the adapter and cache both see an empty
                // history.
                searchHistory.clear();
                sub_list.setVisibility(View.GONE);
                mCache.putList(historyKey, searchHistory);
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
                recyclerview_history.setPadding(DensityUtils.dip2px(mContext, 15), 0, 0, 0);
                updateHistoryVisibility();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and drops the reference before the base class tears down, so the
        // view is no longer attached for any pending hot-search result.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH: // 软件盘的搜索建
                // Resets the base-class first-load and more-data flags together with the paging
                // state before validating the keyword.
                isFirst = true;
                pageIndex = 0;
                mData.clear();
                keyword = etSearchKeyword.getText().toString().trim();
                keyboardHelper.toggleSoftInput();
                isHashMore = false;
                // A keyword of only spaces shows a toast and still returns true, consuming the
                // action without starting a search.
                if (keyword.replaceAll(" ", "").equals("")) {
                    ToastUtils.show("请输入关键字...");
                } else {
                    sub_list.setVisibility(View.VISIBLE);
                    saveKeywordToHistory();
                    if (subMoreFragment != null) {
                        subMoreFragment.setFirstLoad(true);
                        subMoreFragment.search(keyword, cid);
                        viewSlideBar.setCurrentTab(0);
                    }
                    if(articleFragment!=null)
                        articleFragment.setNeedRefresh(true);
                }
                return true;
            default:
                // Other editor actions are left to the default handling.
                return false;
        }
    }

    @Override
    public void rightMoveEvent() {
        // Right swipes are enabled for this screen and simply close it.
        finish();
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 1 is the article fragment. Each time it is selected, its loading flag and page are
        // reset and it loads with the current keyword and pageIndex, which is 0 right after a new
        // search.
        if(position==1){
            articleFragment.isLoadingMore=false;
            articleFragment.currentPage=0;
            articleFragment.setKeyword(keyword);
            articleFragment.loadData(pageIndex);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int getOlderLayoutId() {
        // Layout used in older-version mode; getContentView supplies the normal one.
        return R.layout.activity_sub_search_older;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sub_search;
    }

    @Override
    protected int getDarkThemeStyle() {
        // Dark and light themes are chosen by the base class.
        return R.style.LivingThemeDark;
    }

    @Override
    protected int getThemeStyle() {
        return R.style.LivingTheme;
    }


    @Override
    protected boolean isTransparentBar() {
        // Status-bar translucency is on, and this screen does not register for EventBus.
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

}
