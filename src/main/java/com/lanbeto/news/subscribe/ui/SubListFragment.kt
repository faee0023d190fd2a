/*
 * Builds the subscription column screen: one list that mixes pinned article-list items, a
 * recommended-columns entry, and the user's subscribed columns with their latest articles, plus a
 * recommend grid for logged-out users. SubPresenter runs three loads (article list, recommended
 * columns, my-subscribe list). Each callback sets a ready flag, and refreshSubscribeData merges
 * the results into dataList, the list SubAdapter draws from, once the flags line up.
 * Pull-to-refresh, load-more, login, logout and version events reset the paging and flag state and
 * start the loads again. The fragment also collapses the host toolbar on vertical drags and, on
 * rotation, moves the adapter's video player between its list cell and a full-screen container.
 */
package com.lanbeto.news.subscribe.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Configuration
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AbsListView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.aliplayer.model.widget.AliyunScreenMode
import com.aliplayer.model.widget.AliyunVodPlayerView
import com.founder.common.util.DeviceUtils
import com.founder.common.util.ImageGrayUtils
import com.founder.common.util.Logger
import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.lanbeto.news.R
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity
import com.lanbeto.news.base.BaseFragment
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.bean.Column
import com.lanbeto.news.common.ArticleListParser
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.DeviceInfoUtil
import com.lanbeto.news.common.event.ColumnSwitchEvent
import com.lanbeto.news.common.event.OlderVersionEvent
import com.lanbeto.news.common.event.PlayerSwitchEvent
import com.lanbeto.news.common.event.SubListRecStateEvent
import com.lanbeto.news.common.event.SubListTopEvent
import com.lanbeto.news.common.event.SubRecLoginEvent
import com.lanbeto.news.common.event.SubRecLogoutEvent
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.util.ClickFilter
import com.lanbeto.news.home.ui.HomeActivity
import com.lanbeto.news.home.ui.newsFragments.NewsColumnListActivity
import com.lanbeto.news.home.ui.newsFragments.NewsViewPagerFragment
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login.LoginBindDialog
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.subscribe.presenter.SubFollowPresenter
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.subscribe.presenter.SubPresenter
import com.lanbeto.news.mvp.view.ListRefreshListener
import com.lanbeto.news.mvp.view.LoadingView
import com.lanbeto.newsapp.subscribe.view.MySubView
import com.lanbeto.newsapp.subscribe.view.SubFollowView
import com.lanbeto.news.mvp.view.SubDataView
import com.lanbeto.news.subscribe.adapter.RecommendGridAdapter
import com.lanbeto.news.subscribe.adapter.SubAdapter
import com.lanbeto.news.subscribe.bean.FolSubscribeBean
import com.lanbeto.news.subscribe.bean.HomeSubscribeBean
import com.lanbeto.news.subscribe.bean.RecSubscribeBean
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.DensityUtils
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils
import com.lanbeto.news.videoPlayer.ui.VideoListFragmentActivity
import com.lanbeto.news.widget.ListViewOfNews
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget.TypefaceTextView
import com.wang.avi.AVLoadingIndicatorView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * Serves as the view for SubPresenter (passed as three interfaces) and receives getMySubscribe,
 * getRecSubColumns and onArticleListLoaded. It is also the list's refresh listener, the recommend
 * grid's item listener, and the click listener for the restrict-error layout and the recommend
 * button.
 */
class SubListFragment : BaseFragment, MySubView, SubFollowView, SubDataView, ListRefreshListener, LoadingView, BaseFragment.BaseFragmentCallback, RecommendGridAdapter.RecommendItemClickListener, View.OnClickListener {
    private var mySubLayout: LinearLayout? = null
    private var moreSubLayout: LinearLayout? = null
    private var searchLayout: LinearLayout? = null
    private var mySubIcon: ImageView? = null
    private var moreSubIcon: ImageView? = null
    private var searchIcon: ImageView? = null
    private var mySubText: TextView? = null
    private var moreSubText: TextView? = null
    private var searchText: TextView? = null
    lateinit var subRecommendGv: GridView
    lateinit var subRecommendTv: TypefaceTextView
    /**
     * isRefresh and isLoadMore describe the request in flight. Pull-to-refresh sets true/false,
     * reaching the bottom sets false/true, and refreshSubscribeData sets both back to false after
     * merging a sublist. isRefresh starts true, so the first load is treated as a refresh.
     */
    private var isLoadMore = false
    private var isRefresh = true
    /**
     * Worked out in refreshSubscribeData. When it is true, the merge is skipped and
     * bindRecommendHeader shows the recommend grid or the no-data state instead.
     */
    private var noData = false
    /**
     * Sent as the request type to followColumn; onClick sets it to "1" before every submit.
     */
    private var requestType = "1"
    /**
     * Decides what the recommend button does: false opens SubMoreActivity, true submits
     * selectedIds through submitFollow.
     */
    private var canSubmit = false
    /**
     * Set by checkEmptySublist when the logged-in user has no subscriptions. While it is true,
     * loadSublist sends an empty uid.
     */
    private var emptySublist = false
    private var followSuccess = false
    /**
     * Page number sent to loadMySubscribe. Refreshes reset it to 0, and refreshSubscribeData adds
     * one for each page that holds at least one sublist item. For example, page 0 arrives with
     * items, so the next load-more asks for "1".
     */
    private var pageIndex = 0
    /**
     * Set to "" when there is no account. It is read again from the account in initViewsAndData,
     * submitFollow and the login/logout event handlers.
     */
    private var userId = ""
    private var presenter: SubPresenter? = null
    private var followRequest: SubFollowPresenter? = null
    private var homeBean: HomeSubscribeBean? = HomeSubscribeBean()
    private var recBean: RecSubscribeBean? = RecSubscribeBean()
    private var sublistItem = HomeSubscribeBean.SublistBean()
    /**
     * recColumns keeps the raw recommended columns. recItems holds at most 20 maps (id, url, name,
     * state) for the grid, and onRecItemClick changes their state in place.
     */
    private var recColumns = ArrayList<RecSubscribeBean.RecSubColsBean>()
    private var recItems = ArrayList<HashMap<String, String>>()
    /**
     * Passed to SubAdapter's constructor and rebuilt only with clear/add, so the adapter keeps
     * reading the same list object.
     */
    private var recSubItems = ArrayList<HashMap<String, String>>()
    /**
     * The adapter's backing list, passed by reference. It is only changed in place (clear, add,
     * removeAt) and never reassigned, so the fragment and SubAdapter always see the same items.
     */
    private var dataList = ArrayList<HashMap<String, String>>()
    private var recAdapter: RecommendGridAdapter? = null
    private var subAdapter: SubAdapter? = null
    /**
     * Comma-joined ids of the grid items whose state is "true", built by onRecItemClick and sent
     * by submitFollow.
     */
    private var selectedIds = ""
    /**
     * Touch positions in pixels from onListTouch. lastY is updated on every move event, so each
     * animation check compares consecutive events only.
     */
    private var lastY: Int = 0
    private var moveY: Int = 0
    private var downY: Int = 0
    private var screenHeight = 0
    /**
     * Set when My Subscribe is tapped while logged out. resumePlayer opens MySubActivityK once a
     * login has happened, then clears the flag.
     */
    private var loginPending = false
    /**
     * Set by subListRecState. While it is true, requestSubscribeData and subRecLogin skip their
     * own loadRecSubColumns call.
     */
    private var columnRequested = false
    /**
     * articleListLoaded stays true once set. homeDataReady and recDataReady mark a fresh
     * my-subscribe and recommend response, and refreshSubscribeData clears both at its end, so
     * each merge needs a new pair of responses.
     */
    private var articleListLoaded = false
    private var homeDataReady = false
    private var recDataReady = false
    /**
     * refreshSubscribeData sets this on its first run and nothing in this class clears it. After
     * that, the three-flag merge in the callbacks is skipped, and later merges come only from
     * getMySubscribe's recDataReady/forceRefreshSub branch.
     */
    private var needRefreshSub = false
    /**
     * Lets the next my-subscribe response merge even if the recommend response has not arrived.
     * getMySubscribe clears it when it uses it.
     */
    private var forceRefreshSub = false
    /**
     * Makes sure only one delayed empty-sublist check is posted per refresh cycle; onMyRefresh and
     * subListRecState clear it.
     */
    private var delayedCheckPosted = false
    /**
     * Set by subRecLogin after it has started its own sublist load; while true,
     * requestSubscribeData does not load the sublist again.
     */
    private var recLoginPending = false
    /**
     * Counts successful my-subscribe responses that reached refreshSubscribeData.
     */
    private var successCount = 0
    /**
     * Comes from the arguments. Together with the FenceSetting.isScroll config, it makes
     * initViewsAndData pad the list below the overlaid home toolbar.
     */
    private var isHomeScroll = false
    /**
     * Set from the arguments. Its columnId keys every presenter request and every "cid" launch
     * extra.
     */
    open var column: Column = Column()
    /**
     * Becomes true once SubAdapter is attached. onArticleListLoaded calls notifyDataSetChanged
     * only when it is true.
     */
    private var needRefreshAdapter = false
    /**
     * True when the last article-list response added items. refreshSubscribeData uses it to decide
     * whether to clear dataList or keep a short prefix of it.
     */
    private var hasLoadedData = false
    /**
     * One Intent is reused for every launch. Each launch overwrites "cid" and the target class, so
     * any other extra stays from earlier launches.
     */
    private var intent: Intent = Intent()
    private var initialPage = 1
    private var headerParentLayout: LinearLayout? = null
    private var headerContainer: LinearLayout? = null
    /**
     * Holds the player view while it sits in the full-screen video_layout, so it can be handed
     * back to the adapter when the screen returns to portrait.
     */
    private var cachedPlayerView: AliyunVodPlayerView? = null
    /**
     * The host's toolbar views come only through the secondary constructor. With the no-arg
     * constructor they stay null, and the toolbar paths check homeToolbar before using them.
     */
    private var homeToolbar: Toolbar? = null
    private var toolbarContainer: LinearLayout? = null
    /**
     * A style of 0, together with the isShowToolsBarHeader config of "1", selects the taller 86dp
     * list offset and the touch-driven toolbar animation.
     */
    private var toolbarStyle: Int? = 0
    private var logoSearchLayout: LinearLayout? = null
    private var toolHeaderLine: View? = null
    private var toolbarTopV0: View? = null
    private var toolbarTopV1: View? = null
    /**
     * The out value of the last logout event that was handled, used to drop repeats of the sticky
     * logout event.
     */
    private var lastLogoutOut = ""
    /**
     * These animators are kept in fields so that a running one can be cancelled before the next
     * drag starts another.
     */
    private var toolbarAnimator: ObjectAnimator? = null
    private var toolbarContainerAnimator: ObjectAnimator? = null
    private var scrollAnimator: ValueAnimator? = null
    /**
     * Updated when scrolling stops. It is true only if the first visible position is 0 and that
     * child's top is exactly 0.
     */
    private var isAtTop = true
    private var touchY: Float? = 0f

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_list
    }

    override fun initExtras() {
    }

    /**
     * Used when the fragment is created without host views; all toolbar fields stay null and the
     * collapse animation is never set up.
     */
    constructor() {}

    /**
     * Receives the host toolbar and its surrounding views so this fragment can translate them
     * while the list is dragged.
     */
    constructor(toolbar: Toolbar, layoutToolbarContainer: LinearLayout, toolbarTopV1: View, logoSearchCustomColumnLayout: LinearLayout, toolHeaderLine: View, toolbarStyle: Int, toolbarTopV0: View) {
        this.homeToolbar = toolbar
        this.toolbarContainer = layoutToolbarContainer
        this.toolbarTopV1 = toolbarTopV1
        this.logoSearchLayout = logoSearchCustomColumnLayout
        this.toolHeaderLine = toolHeaderLine
        this.toolbarStyle = toolbarStyle
        this.toolbarTopV0 = toolbarTopV0
    }

    /**
     * The bundle must carry a Column under "column". The cast is non-null, so a missing bundle or
     * value throws here. isHomeScroll defaults to false.
     */
    override fun readArguments(bundle: Bundle?) {
        this.column = bundle?.getSerializable("column") as Column
        this.fragmentIndex = bundle?.getInt("fragmentIndex")
        this.isHomeScroll = bundle?.getBoolean("isHomeScroll", false) ?: false
    }

    override fun shouldPrefetch(): Boolean {
        return true
    }

    override fun needsLazyLoad(): Boolean {
        return true
    }

    /**
     * On rotation, applyFullScreen moves the player between its list cell and the full-screen
     * container; a new orientation value of 1 counts as portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyFullScreen(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * Builds the header, adapter and listeners, then starts the first load only if the column is
     * accessible and the parent fragment reports it has loaded.
     */
    override fun initViewsAndData() {
        super.initViewsAndData()
        // The check is needed because EventBus throws when the same subscriber registers twice,
        // and this method can run again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Cached for the onScroll check that stops a video once its view leaves the window's
        // vertical range.
        this.screenHeight = this.appSettings.screenHeight
        if (this.account != null) {
            this.userId = "" + this.account.getUid()
        } else {
            this.userId = ""
        }
        // Makes this fragment the list's ListRefreshListener, so onMyRefresh and onMyGetBootom
        // receive the list's refresh and bottom callbacks.
        bindRefreshListener(view?.findViewById<ListViewOfNews>(R.id.sub_main_lv), this)
        view?.findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)?.visibility = View.VISIBLE
        view?.findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)!!.setIndicatorColor(this.themeColor)
        view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.setLoadingColor(this.themeColor)
        // The header is added as a non-selectable header view, so it takes list position 0 and
        // adapter rows start at position 1. The onScroll check for firstVisibleItem >= 1 depends
        // on this.
        val headerView = LayoutInflater.from(this.mContext).inflate(R.layout.view_sub_header, null)
        view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.addHeaderView(headerView, null, false)
        this.mySubLayout = headerView.findViewById<LinearLayout>(R.id.sub_main_title_lay1)
        this.moreSubLayout = headerView.findViewById<LinearLayout>(R.id.sub_main_title_lay2)
        this.searchLayout = headerView.findViewById<LinearLayout>(R.id.sub_main_title_lay3)
        this.mySubIcon = headerView.findViewById<ImageView>(R.id.sub_main_title_iv1)
        this.moreSubIcon = headerView.findViewById<ImageView>(R.id.sub_main_title_iv2)
        this.searchIcon = headerView.findViewById<ImageView>(R.id.sub_main_title_iv3)
        this.mySubText = headerView.findViewById<TextView>(R.id.my_sub_tv)
        this.moreSubText = headerView.findViewById<TextView>(R.id.sub_more_tv)
        this.searchText = headerView.findViewById<TextView>(R.id.sub_search_tv)
        this.headerParentLayout = headerView.findViewById<LinearLayout>(R.id.header_parent_layout)
        this.headerContainer = headerView.findViewById<LinearLayout>(R.id.layout_container_header_subs)
        if (this.appSettings.olderVersion) {
            resizeHeaderIcons(this.appSettings.olderVersion)
        }
        val themeData = this.themeData
        // In the gray theme, the two icon drawables are set again before all three icons are
        // turned gray, and only while the fragment is attached to a context.
        if (themeData != null && themeData.themeGray == 1) {
            if (!(this.mContext == null || this.isDetached)) {
                this.mySubIcon?.let { it ->
                    it.setImageDrawable(resources.getDrawable(R.drawable.icon_sub_my))
                }
                this.moreSubIcon?.let { it ->
                    it.setImageDrawable(resources.getDrawable(R.drawable.icon_sub_more))
                }
                ImageGrayUtils.setGray(this.mySubIcon)
                ImageGrayUtils.setGray(this.moreSubIcon)
                ImageGrayUtils.setGray(this.searchIcon)
            }
        }
        // Remembers which home tab this fragment sits in; the player events compare against it to
        // act only on the visible tab.
        if (this.activity is HomeActivity) {
            this.homeTabIndex = (this.activity as HomeActivity).currentIndex
        }
        this.mySubLayout?.setOnClickListener { v -> openMySubscribe(v) }
        this.moreSubLayout?.setOnClickListener { v -> openSubMore(v) }
        this.searchLayout?.setOnClickListener { v -> openSearch(v) }
        // The adapter gets dataList and recSubItems by reference, so every later change to those
        // lists shows up after notifyDataSetChanged.
        this.subAdapter = SubAdapter(true, this.context, this, this.dataList, 0, "订阅", this.recSubItems, this.initialPage, column)
        view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.adapter = this.subAdapter
        view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.dividerHeight = 0
        this.needRefreshAdapter = true
        // When the list scrolls under an overlaid home toolbar, top padding keeps the first row
        // clear of it. The padding is 86dp plus the status bar height with the full header style,
        // or 46dp plus the status bar height otherwise. Only the first case also installs the
        // touch listener that collapses the toolbar.
        if (this.isHomeScroll && this.appSettings.configBean.FenceSetting.isScroll) {
            var topToolbarHeight = 0
            val toolbarStyle = this.toolbarStyle
            if (this.homeToolbar != null && toolbarStyle != null && toolbarStyle == 0 && this.appSettings.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1") {
                topToolbarHeight = DensityUtils.dp2px(this.mContext, 86.0f) + getStatusBarHeight()
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)!!.setPadding(0, topToolbarHeight, 0, 0)
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)!!.setOnTouchListener(View.OnTouchListener { v, event -> onListTouch(v, event) })
            } else {
                topToolbarHeight = DensityUtils.dp2px(this.mContext, 46.0f) + getStatusBarHeight()
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)!!.setPadding(0, topToolbarHeight, 0, 0)
            }
        }
        view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)!!.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Runs only when scrolling stops in state 0. isAtTop needs position 0 visible with
                // its top at 0; for example, a first child top of -12 gives false.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (this@SubListFragment.view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)!!.firstVisiblePosition == 0) {
                        val firstView = this@SubListFragment.view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)!!.getChildAt(0)
                        if (firstView.top == 0) {
                            this@SubListFragment.setAtTop(true)
                        } else {
                            this@SubListFragment.setAtTop(false)
                        }
                    }
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                Logger.log("onScroll", "onScroll firstVisiableItem:$firstVisibleItem === visibleItemCount: $visibleItemCount==== totalItemCount : $totalItemCount")
                // Once the header is scrolled off, a playing video whose view lies at y <= 0 or y
                // >= screenHeight in window coordinates is stopped. For example, with screenHeight
                // 1920, a y of -30 or 1925 stops playback.
                if (firstVisibleItem >= 1 && this@SubListFragment.subAdapter != null) {
                    val adapter = this@SubListFragment.subAdapter!!
                    if (adapter.isPlaying()) {
                        val playingView = adapter.getPlayingView()
                        if (playingView != null) {
                            val location = IntArray(2)
                            playingView.getLocationInWindow(location)
                            if (location[1] <= 0 || location[1] >= this@SubListFragment.getScreenHeight()) {
                                adapter.stopPlay()
                                Logger.log("subListFragmentK mSubAda onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉")
                            }
                        }
                        // A second check for a playing item stops the video once its view has
                        // moved to or past the bottom edge.
                        if (adapter.getPlayingItem() != null) {
                            val loc = IntArray(2)
                            playingView!!.getLocationInWindow(loc)
                            if (loc[1] >= this@SubListFragment.getScreenHeight()) {
                                adapter.stopPlay()
                                Logger.log("subListFragmentK mSubAda onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉")
                            }
                        }
                    }
                }
            }
        })
        // The fragment is passed as all three view interfaces, so every presenter result arrives
        // in this class's overrides.
        this.presenter = SubPresenter(this, this, this)
        if (column != null) {
            this.columnAccessible = (this.mActivity as BaseActivity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID)
        }
        if (this.columnAccessible) {
            // Loading waits until checkParentLoaded accepts the parent fragment. If it does not,
            // the loads start later from resumePlayer or onHiddenChanged.
            if (checkParentLoaded(getParentFragment())) {
                requestSubscribeData()
            }
        } else {
            // Columns the user's groups cannot access show the restrict-error layout and never
            // start a load here.
            toggleRestrictError(true)
        }
    }

    /**
     * Switches the three header icons between 45dp (older version) and 40dp squares, and the
     * labels between 17sp and 12sp. Layout params are set again after editing so the views pick up
     * the new size.
     */
    private fun resizeHeaderIcons(olderVersion: Boolean) {
        val regularWidthHeight = DensityUtils.dp2px(this.mContext, 40.0f)
        val olderVersionWidthHeight = DensityUtils.dp2px(this.mContext, 45.0f)
        this.mySubIcon?.let { it ->
            val mySubIconParams = it.layoutParams
            mySubIconParams?.width = if (olderVersion) olderVersionWidthHeight else regularWidthHeight
            mySubIconParams?.height = if (olderVersion) olderVersionWidthHeight else regularWidthHeight
            it.layoutParams = mySubIconParams
        }
        this.moreSubIcon?.let { it ->
            val moreSubIconParams = it.layoutParams
            moreSubIconParams?.width = if (olderVersion) olderVersionWidthHeight else regularWidthHeight
            moreSubIconParams?.height = if (olderVersion) olderVersionWidthHeight else regularWidthHeight
            it.layoutParams = moreSubIconParams
        }
        this.searchIcon?.let { it ->
            val searchIconParams = it.layoutParams
            searchIconParams?.width = if (olderVersion) olderVersionWidthHeight else regularWidthHeight
            searchIconParams?.height = if (olderVersion) olderVersionWidthHeight else regularWidthHeight
            it.layoutParams = searchIconParams
        }
        val labelTextSize = if (olderVersion) 17.0f else 12.0f
        this.mySubText?.textSize = labelTextSize
        this.moreSubText?.textSize = labelTextSize
        this.searchText?.let { it ->
            it.textSize = if (olderVersion) 17.0f else 12.0f
        }
    }

    /**
     * Logged-out users get the login dialog, and loginPending makes resumePlayer open
     * MySubActivityK after a successful login.
     */
    private fun openMySubscribe(v: View) {
        if (!this.appSettings.isLogins) {
            setLoginPending(true)
            LoginBindDialog(this.activity, this.context, null)
            return
        }
        this.intent.putExtra("cid", column.columnId.toString())
        this.intent.setClass(this.context!!, MySubActivityK::class.java)
        startActivity(this.intent)
    }

    private fun openSubMore(v: View) {
        this.intent.putExtra("cid", column.columnId.toString())
        this.intent.setClass(this.context!!, SubMoreActivity::class.java)
        startActivity(this.intent)
    }

    private fun openSearch(v: View) {
        this.intent.setClass(this.context!!, SubSearchNewsActivity::class.java)
        this.intent.putExtra("cid", column.columnId.toString())
        startActivity(this.intent)
    }

    /**
     * Returns false so the ListView still handles the same events and keeps scrolling normally.
     */
    private fun onListTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            // Action code 0 records the start position as both downY and lastY, so the first move
            // is measured from the touch point.
            MotionEvent.ACTION_DOWN -> {
                setDownY(event.y.toInt())
                setTouchY(getDownY().toFloat())
                setLastY(getDownY())
            }
            // On action code 2, the collapse animation runs only if the jump since the previous
            // event is over 20px. For example, lastY 500 and moveY 470 gives -30 and animates,
            // while 500 to 490 does not. lastY then becomes moveY either way.
            MotionEvent.ACTION_MOVE -> {
                setMoveY(event.y.toInt())
                if (Math.abs(getMoveY() - getLastY()) > 20) {
                    animateHeaderOnScroll(0, getMoveY(), getLastY())
                }
                setTouchY(event.y)
                setLastY(getMoveY())
            }
        }
        return false
    }

    /**
     * A negative currY - previousY (the finger moved up) collapses the toolbar and its container by
     * 46dp; otherwise both slide back to 0. Running animators are cancelled first so two
     * animations never fight over translationY.
     */
    private fun animateHeaderOnScroll(deltaY: Int, currY: Int, previousY: Int) {
        if (this.homeToolbar != null) {
            if (!(
                    this.toolbarAnimator == null ||
                            !this.toolbarAnimator!!.isRunning
                    )) {
                this.toolbarAnimator!!.cancel()
            }
            if (!(
                    this.toolbarContainerAnimator == null ||
                            !this.toolbarContainerAnimator!!.isRunning
                    )) {
                this.toolbarContainerAnimator!!.cancel()
            }
            if (!(
                    this.scrollAnimator == null ||
                            !this.scrollAnimator!!.isRunning
                    )) {
                this.scrollAnimator!!.cancel()
            }
            if ((currY - previousY) < 0) {
                // ReaderApplication.isZoom holds the shared collapsed state. The toolbar animator
                // is rebuilt only when the state actually changes: hiding when not yet collapsed,
                // showing when collapsed.
                if (!ReaderApplication.getInstace().isZoom) {
                    this.toolbarAnimator = ObjectAnimator.ofFloat(this.homeToolbar, "translationY", this.homeToolbar!!.translationY, (-DensityUtils.dp2px(this.mContext, 46.0f)).toFloat())
                    this.toolbarAnimator?.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // Once hidden, toolbarTopV0 becomes visible to cover the status bar
                            // area, and the system UI flags are set only where DeviceUtils reports
                            // support.
                            getToolbarTopV0()!!.visibility = View.VISIBLE
                            if (DeviceUtils.isLightStatusBarSupported()) {
                                activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            }
                        }
                    })
                }
            } else {
                if (ReaderApplication.getInstace().isZoom) {
                    this.toolbarAnimator = ObjectAnimator.ofFloat(this.homeToolbar, "translationY", this.homeToolbar!!.translationY, 0f)
                    this.toolbarAnimator?.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // Once shown again, toolbarTopV0 is hidden and the decor view flags
                            // are set only where DeviceUtils reports stable-layout support.
                            getToolbarTopV0()!!.visibility = View.GONE
                            if (DeviceUtils.isStableLayoutSupported()) {
                                activity!!.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            }
                        }
                    })
                }
            }
            // Both animations run for 50ms with a linear interpolator.
            if (this.toolbarAnimator != null) {
                this.toolbarAnimator!!.duration = 50
                this.toolbarAnimator!!.start()
                this.toolbarAnimator!!.interpolator = AnimationUtils.loadInterpolator(this.activity, android.R.interpolator.linear)
            }

            // The container animator is rebuilt on every call, and isZoom is updated only here,
            // after the toolbar branch above has read the old value.
            if ((currY - previousY) < 0) {
                ReaderApplication.getInstace().isZoom = true
                this.toolbarContainerAnimator = ObjectAnimator.ofFloat(this.toolbarContainer, "translationY", this.toolbarContainer!!.translationY, (-DensityUtils.dp2px(this.mContext, 46.0f)).toFloat())
            } else {
                this.toolbarContainerAnimator = ObjectAnimator.ofFloat(this.toolbarContainer, "translationY", this.toolbarContainer!!.translationY, 0f)
                ReaderApplication.getInstace().isZoom = false
            }

            if (!(this.toolbarContainerAnimator == null)) {
                this.toolbarContainerAnimator!!.duration = 50
                this.toolbarContainerAnimator!!.interpolator = AnimationUtils.loadInterpolator(this.activity, android.R.interpolator.linear)
                this.toolbarContainerAnimator!!.start()
            }
        }
    }

    /**
     * Each host activity type hides or shows its own tabs or toolbar and updates its full-screen
     * flag. Hosts of any other type are left unchanged.
     */
    private fun applyFullScreen(isPortrait: Boolean) {
        when (activity) {
            is HomeActivity -> {
                (mActivity as HomeActivity).setTabViewVisible(isPortrait)
            }
            is VideoListFragmentActivity -> {
                (mActivity as VideoListFragmentActivity).setTabViewVisible(isPortrait)
                (mActivity as VideoListFragmentActivity).changeFullFlag(!isPortrait)
            }
            is NewsColumnListActivity -> {
                (mActivity as NewsColumnListActivity).hideShowFullScreenViews(isPortrait)
                (mActivity as NewsColumnListActivity).changeFullFlag(!isPortrait)
            }
            is SubListActivityK -> {
                (mActivity as SubListActivityK).hideOrShowToolbar(isPortrait)
                (mActivity as SubListActivityK).changeFullFlag(!isPortrait)
            }
        }

        // The player is moved only when the adapter has a player view, which is the case only once
        // a video item has created one.
        if (subAdapter != null && subAdapter!!.getPlayerView() != null) {
            if (isPortrait) {
                // Going back to portrait empties video_layout and gives the cached player back to
                // the adapter, then shows the list again and lets the parent pager swipe.
                if (view?.findViewById<RelativeLayout>(R.id.video_layout)!!.childCount > 0) {
                    view?.findViewById<RelativeLayout>(R.id.video_layout)!!.removeAllViews()
                    subAdapter!!.restorePlayerView(cachedPlayerView)
                }
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.VISIBLE
                view?.findViewById<RelativeLayout>(R.id.video_layout)?.visibility = View.GONE
                subAdapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Small)
                subAdapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Small)
                val safeParentFragment = parentFragment
                if (safeParentFragment != null && safeParentFragment is NewsViewPagerFragment) {
                    safeParentFragment.setPagerScrollEnabled(true)
                }
            } else {
                // Going to landscape first removes the player from its current parent, because a
                // View can only have one parent. It then caches the player, puts it in
                // video_layout, hides the list and locks the parent pager.
                val aliyunVodPlayerView = subAdapter!!.getPlayerView()
                val parent = aliyunVodPlayerView.parent as ViewGroup
                parent.removeAllViews()
                cachedPlayerView = aliyunVodPlayerView
                view?.findViewById<RelativeLayout>(R.id.video_layout)!!.removeAllViews()
                view?.findViewById<RelativeLayout>(R.id.video_layout)!!.addView(aliyunVodPlayerView)
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.GONE
                view?.findViewById<RelativeLayout>(R.id.video_layout)?.visibility = View.VISIBLE
                subAdapter!!.getPlayerView().setScreenMode(AliyunScreenMode.Full)
                subAdapter!!.getPlayerView().getmControlView().setScreenModeStatus(AliyunScreenMode.Full)
                val safeParentFragment = parentFragment
                if (safeParentFragment != null && safeParentFragment is NewsViewPagerFragment) {
                    safeParentFragment.setPagerScrollEnabled(false)
                }
            }
            // After the move the player lays itself out again, and gestures are turned on only in
            // full screen.
            subAdapter!!.getPlayerView().refreshLayout()
            subAdapter!!.getPlayerView().setOpenGesture(!isPortrait)
        }
    }

    override fun pausePlayer() {
        subAdapter?.pauseVideo()
    }

    /**
     * If the toolbar is collapsed while the list sits at the top, the list scrolls by 46dp so the
     * rows line up with the shifted toolbar; isAtTop is then cleared so this happens once.
     */
    override fun resumePlayer() {
        if (this.homeToolbar != null && this.toolbarStyle != null && this.toolbarStyle == 0 && this.appSettings.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader == "1" && isAtTop() && ReaderApplication.getInstace().isZoom) {
            view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)!!.scrollBy(0, DensityUtils.dp2px(this.mContext, 46.0f))
            setAtTop(false)
        }
        this.subAdapter?.resumeVideo()
        // This completes the deferred My Subscribe launch started by openMySubscribe, once the
        // user has logged in.
        if (this.loginPending && this.appSettings.isLogins) {
            this.loginPending = false
            this.intent.putExtra("cid", column.columnId.toString())
            this.intent.setClass(this.context!!, MySubActivityK::class.java)
            startActivity(this.intent)
        }
        // Restricted columns (a non-zero accessType) are loaded only for logged-in users whose
        // groups are allowed. If data is already present, only the error view is hidden.
        if (column != null && column.accessType != 0) {
            this.columnAccessible = (this.mActivity as BaseActivity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID)
            if (this.columnAccessible) {
                if (this.appSettings.isLogins) {
                    if (this.dataList.size > 0) {
                        toggleRestrictError(false)
                    } else {
                        requestSubscribeData()
                    }
                } else {
                    toggleRestrictError(true)
                }
            } else {
                toggleRestrictError(true)
            }
        } else {
            requestSubscribeData()
        }
    }

    /**
     * With isShowError true, the layout becomes visible and clickable. The message is
     * column_restrict_hint when the column is accessible or the user is logged out, and
     * column_restrict_hint2 otherwise.
     */
    fun toggleRestrictError(isShowError: Boolean) {
        if (isShowError) {
            view?.findViewById<LinearLayout>(R.id.layout_column_restrict_error)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.layout_column_restrict_error)?.setOnClickListener(this)
            view?.findViewById<TypefaceTextView>(R.id.restrict_error_tv)!!.text = resources.getString(if (this.columnAccessible || !this.appSettings.isLogins) R.string.column_restrict_hint else R.string.column_restrict_hint2)
            return
        }
        view?.findViewById<LinearLayout>(R.id.layout_column_restrict_error)?.visibility = View.GONE
    }

    /**
     * Does nothing once columnLoaded is true (set when a merge leaves dataList non-empty), so
     * resuming or unhiding does not reload data that is already shown.
     */
    private fun requestSubscribeData() {
        if (!this.columnLoaded) {
            toggleRestrictError(false)
            if (!this.columnRequested) {
                this.columnRequested = false
                this.presenter?.loadRecSubColumns(column.columnId.toString(), this.userId)
            }
            if (!this.recLoginPending) {
                this.recLoginPending = false
                loadSublist(this.userId)
            }
            // Asks for the pinned article list with type filter "12,13"; its result goes to
            // onArticleListLoaded.
            this.presenter?.loadArticleList(column.columnId, "12,13")
        }
    }

    /**
     * Sends an empty uid instead of uid while the user has no subscriptions; the server is then
     * asked for the non-user sublist.
     */
    fun loadSublist(uid: String) {
        if (this.emptySublist) {
            this.presenter?.loadMySubscribe("", this.pageIndex.toString(), "1", column.columnId.toString())
        } else {
            this.presenter?.loadMySubscribe(uid, this.pageIndex.toString(), "1", column.columnId.toString())
        }
    }

    /**
     * Marks the article list as loaded, tries the three-flag merge, and then puts the new items at
     * the front of dataList. An empty or missing result leaves dataList unchanged and clears
     * hasLoadedData.
     */
    override fun onArticleListLoaded(hasData: Boolean, list: ArrayList<HashMap<String, String>>?) {
        this.articleListLoaded = true
        if (this.recDataReady && this.homeDataReady && !this.needRefreshSub) {
            refreshSubscribeData(this.recBean, this.homeBean)
        }
        if (hasData) {
            if (list!!.size > 0) {
                // an existing item of article type 112 or 113 forces the list to be rebuilt
                var hasSpecialItem = false
                for (item in this.dataList) {
                    val articleType = item["articleType"]
                    if ("112" == articleType || "113" == articleType) {
                        hasSpecialItem = true
                        break
                    }
                }
                // dataList is also cleared on a refresh after an earlier non-empty article load,
                // so pinned items are not added twice.
                if (hasSpecialItem || this.isRefresh && this.hasLoadedData) {
                    this.dataList.clear()
                }
                if (this.subAdapter != null && this.needRefreshAdapter) {
                    // Inserting at index 0 keeps the article items ahead of the subscription items
                    // added later. The adapter is notified only once it has been attached.
                    this.dataList.addAll(0, list)
                    this.subAdapter?.notifyDataSetChanged()
                } else {
                    this.dataList.addAll(0, list)
                }
                this.hasLoadedData = true
                return
            }
        }
        this.hasLoadedData = false
    }

    /**
     * An empty result only marks the data as ready. A non-empty result is parsed and merged, and
     * the first logged-in response also schedules checkEmptySublist after 500ms.
     */
    override fun getMySubscribe(result: String) {
        // Clears the scroll lock that onMyRefresh set on the host activity.
        if (this.mActivity is BaseActivity) {
            (this.mActivity as BaseActivity).ForbidScrollFlag = false
        }
        if (result != "") {
            val subBean = HomeSubscribeBean.objectFromData(result)
            this.homeBean = subBean
            this.homeDataReady = true
            // The merge runs when the recommend response is already in or a refresh forced it;
            // forceRefreshSub is used up here.
            if (this.recDataReady || this.forceRefreshSub) {
                this.forceRefreshSub = false
                refreshSubscribeData(this.recBean, subBean)
            }
            if (this.articleListLoaded && this.recDataReady && this.homeDataReady && !this.needRefreshSub) {
                refreshSubscribeData(this.recBean, this.homeBean)
            }
            // Posted at most once per cycle, and only for logged-in users on a refresh, a first
            // load, or while the fragment was visible.
            if (!this.delayedCheckPosted && this.appSettings.isLogins && (!this.isLoadMore || this.wasVisible || this.isRefresh)) {
                this.delayedCheckPosted = true
                Handler().postDelayed({ checkEmptySublist() }, 500)
            }
            view?.findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)?.visibility = View.GONE
            view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.finishRefresh()
        } else {
            this.homeDataReady = true
        }
    }

    /**
     * Reads homeBean 500ms after the response. If the user has no subscriptions, it switches to
     * the empty-uid sublist from page 0 and forces the next response to merge. Otherwise it clears
     * emptySublist.
     */
    private fun checkEmptySublist() {
        if (getHomeBean()!!.sublist.size == 0) {
            setEmptySublist(true)
            setPageIndex(0)
            setForceRefreshSub(true)
            loadSublist("")
            return
        }

        setEmptySublist(false)
    }

    /**
     * Ignored once the fragment is detached. A response that fails to parse sets recBean to null
     * and leaves recDataReady false, so no merge starts from it.
     */
    override fun getRecSubColumns(data: String) {
        if (this.isAdded && !this.isDetached) {
            if (data != "") {
                var bean: RecSubscribeBean? = null
                try {
                    bean = RecSubscribeBean.objectFromData(data)
                } catch (e: Exception) {
                }
                this.recBean = bean
                if (bean != null) {
                    this.recDataReady = true
                    if (this.articleListLoaded && this.homeDataReady && !this.needRefreshSub) {
                        refreshSubscribeData(bean, this.homeBean)
                    }
                    // Logged-out users also get the recommend grid built from this response.
                    if (!this.appSettings.isLogins) {
                        bindRecommendHeader(this.recBean)
                    }
                }
            } else {
                // An empty response leaves recBean unchanged and only sets canSubmit to true.
                this.canSubmit = true
            }
            view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.finishRefresh()
        }
    }

    /**
     * Fills the recommend grid in the header's container and styles the button with the theme
     * color. With at least one
     * column, it resets the selection and button text and returns. With no columns or no data, it
     * shows the no-data text, grayed in the gray theme.
     */
    fun bindRecommendHeader(recData: RecSubscribeBean?) {
        val recHeaderView = LayoutInflater.from(this.mContext).inflate(R.layout.fragment_sub_recommend, null)
        this.headerContainer?.removeAllViews()
        this.headerContainer?.addView(recHeaderView)
        this.subRecommendGv = recHeaderView.findViewById<GridView>(R.id.sub_recommend_gv)
        if (this.recItems.size > 0) {
            this.recAdapter = RecommendGridAdapter(this.recItems, this.mContext, this.mActivity, this)
            this.subRecommendGv.adapter = this.recAdapter
        }
        this.subRecommendTv = recHeaderView.findViewById<TypefaceTextView>(R.id.sub_recommend_tv)
        this.subRecommendTv.setTextColor(this.themeColor)
        this.subRecommendTv.setOnClickListener(this)
        (this.subRecommendTv.background as GradientDrawable).setStroke(1, this.themeColor)
        if (recData != null) {
            if (recData.recSubCols != null) {
                this.recColumns = recData.recSubCols as ArrayList<RecSubscribeBean.RecSubColsBean>
            }
            if (this.recColumns.size > 0) {
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.VISIBLE
                this.recItems.clear()
                // The grid shows at most 20 columns: 35 recommended columns give 20 cells, 7 give
                // 7.
                val size = if (this.recColumns.size < 20) this.recColumns.size else 20
                for (i in 0 until size) {
                    val recMap = HashMap<String, String>()
                    recMap.put("id", "" + this.recColumns[i].getColumnID())
                    recMap.put("url", "" + this.recColumns[i].getImgUrl())
                    recMap.put("name", "" + this.recColumns[i].getColumnName())
                    recMap.put("state", "" + this.recColumns[i].isIsSubscribed())
                    this.recItems.add(recMap)
                }
                this.recAdapter = RecommendGridAdapter(this.recItems, this.mContext, this.mActivity, this)
                this.subRecommendGv.adapter = this.recAdapter
                this.selectedIds = ""
                this.canSubmit = false
                this.subRecommendTv.text = resources.getString(R.string.sub_explore_more)
                return
            }
            if (this.themeData.themeGray == 1) {
                val filter = ColorMatrix()
                filter.setSaturation(0.0f)
                view?.findViewById<ImageView>(R.id.view_error_iv)!!.setColorFilter(ColorMatrixColorFilter(filter))
            }
            view?.findViewById<TypefaceTextView>(R.id.view_error_tv)!!.text = resources.getString(R.string.sub_rec_no_data)
            view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.VISIBLE

        } else {
            if (this.themeData.themeGray == 1) {
                val filter = ColorMatrix()
                filter.setSaturation(0.0f)
                view?.findViewById<ImageView>(R.id.view_error_iv)!!.setColorFilter(ColorMatrixColorFilter(filter))
            }
            view?.findViewById<TypefaceTextView>(R.id.view_error_tv)!!.text = resources.getString(R.string.sub_rec_no_data)
            view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.VISIBLE
        }
    }

    /**
     * Merges a sublist response (and, on refreshes, the recommend response) into dataList. It
     * first works out noData, then either adds the subscription items or falls back to
     * bindRecommendHeader. It ends by marking the column loaded and clearing both ready flags.
     */
    fun refreshSubscribeData(recBean: RecSubscribeBean?, subBean: HomeSubscribeBean?) {
        this.needRefreshSub = true
        if (subBean != null && subBean.isSuccess) {
            // For a successful response, sublistSize >= 0 always ends with noData false. For
            // example, an empty sublist with sublistSize 0 gives false, while sublistSize -1 gives
            // true. A failed or null response gives true.
            this.successCount++
            if (subBean.sublist != null) {
                if (subBean.sublist.size > 0 || subBean.sublistSize >= 0) {
                    view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.VISIBLE
                    if (subBean.sublist.size > 0) this.pageIndex++
                    this.noData = false
                } else {
                    view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.VISIBLE
                    this.noData = true
                }
            } else {
                this.noData = true
            }
            if (subBean.sublistSize >= 0) {
                this.noData = false
            } else {
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.visibility = View.VISIBLE
                this.noData = true
            }
        } else {
            this.noData = true
        }
        // A load-more response is never treated as no data, so paging past the end still runs the
        // merge.
        if (!this.isRefresh && this.isLoadMore) {
            this.noData = false
        }
        if (!this.noData) {
            // A refresh starts from an empty list unless article items were just loaded; those are
            // kept.
            if (this.isRefresh && !this.isLoadMore && !this.hasLoadedData) {
                this.dataList.clear()
            }
            if (recBean != null && recBean.isSuccess) {
                // The recommend entry is rebuilt only when the response has columns and this is
                // not a load-more, so paging does not move it.
                if (recBean.recSubCols != null && recBean.recSubCols.size > 0 && (this.isRefresh || !this.isLoadMore)) {
                    this.recSubItems.clear()
                    for (j in 0..recBean.recSubCols.size - 1) {
                        val col = recBean.recSubCols[j]
                        val rec = HashMap<String, String>()
                        rec.put("columnID", "" + col.getColumnID())
                        rec.put("columnName", "" + col.getColumnName())
                        rec.put("imgUrl", "" + col.getImgUrl())
                        rec.put("isIsSubscribed", col.isIsSubscribed().toString())
                        rec.put("columnStyle", col.getColumnStyle().toString())
                        this.recSubItems.add(rec)
                    }
                    // The recommend row is one map with articleType "109". The code finds that
                    // marker to remove the old row before inserting the new one.
                    val recommendMap = HashMap<String, String>()
                    recommendMap.put("version", "0")
                    recommendMap.put("subRecSize", "" + recBean.recSubCols.size)
                    recommendMap.put("articleType", "109")
                    recommendMap.put("cid", "" + column.columnId)
                    recommendMap.put("recName", recBean.getRecName())
                    recommendMap.put("recTag", recBean.getRecTag())
                    val oldList = ArrayList<HashMap<String, String>>()
                    // A short list of one or two article items is set aside and added back after
                    // the recommend row, so it shows first. For example, [A, B] becomes [rec, A,
                    // B].
                    if (this.hasLoadedData && this.dataList.size > 0 && this.dataList.size <= 2) {
                        oldList.addAll(this.dataList)
                        this.dataList.clear()
                    }
                    // Without loaded article data, a single leftover item (such as an old
                    // recommend row) is dropped before the new row goes in.
                    if (!this.hasLoadedData && this.dataList.size == 1) {
                        this.dataList.clear()
                    }
                    // Removes only the first existing "109" row. The index guard keeps the loop
                    // inside the list after the removal.
                    if (this.dataList.size > 0) {
                        try {
                            val size = this.dataList.size
                            for (index in 0..size) {
                                if (this.dataList.size > 0 && index < this.dataList.size) {
                                    val item = this.dataList[index]
                                    if (item["articleType"] != null && "109" == item["articleType"]) {
                                        this.dataList.removeAt(index)
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // The recommend row always goes to index 0.
                    this.dataList.add(0, recommendMap)
                    if (this.hasLoadedData && oldList.size > 0) {
                        this.dataList.addAll(oldList)
                    }
                    this.subAdapter?.setSubShowStyle(recBean.subShowStyle)
                }
            } else {
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.finishRefresh()
            }
            if (subBean?.sublist != null) {
                if (subBean.sublist.size > 0) {
                    for (j in 0..subBean.sublist.size - 1) {
                        // Each sublist bean is turned back into JSON with Gson so that its
                        // subArticallist field can be read as a raw string for ArticleListParser.
                        this.sublistItem = subBean.sublist.get(j)
                        val data = Gson().toJson(this.sublistItem)
                        val subMap = HashMap<String, Any>()
                        if (!StringUtils.isEmpty(data)) {
                            if (data.contains("subArticallist")) {
                                try {
                                    val subArticles = JSONObject(data).getString("subArticallist")

                                    // subMap is filled only when that string is non-empty. The
                                    // parser still runs with an empty map, and only non-empty
                                    // results are added.
                                    if (!StringUtils.isEmpty(subArticles)) {
                                        subMap.put("version", "0")
                                        subMap.put("hasMore", true)
                                        subMap.put("sub", subArticles)
                                        subMap.put("cid", "" + column.columnId)
                                        subMap.put("subname", this.sublistItem.getSubcolumn().getColumnName() + "")
                                        subMap.put("suburl", this.sublistItem.getSubcolumn().getImgUrl() + "")
                                    }

                                    val listChannelItemsTemp = ArticleListParser.parseSubArticles(subMap, 0)
                                    if (listChannelItemsTemp != null && listChannelItemsTemp.size > 0) {
                                        this.dataList.addAll(listChannelItemsTemp)
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // With 20 or more items the footer is set with code 0. A list holding only the
                    // recommend row (one item or fewer) shows the no-data footer text with code 2.
                    if (this.dataList.size >= 20) {
                        showListFooter(0, "", 70)
                    } else if (this.recSubItems.size > 0 && this.dataList.size <= 1) {
                        showListFooter(2, resources.getString(R.string.sub_detail_no_data), 70)
                    }
                } else {
                    // An empty sublist sets footer codes 0 and then 1, and adds the no-data text
                    // if only the recommend row is left.
                    showListFooter(0, "", 70)
                    showListFooter(1, "", 70)
                    if (this.recSubItems.size > 0 && this.dataList.size <= 1) {
                        showListFooter(2, resources.getString(R.string.sub_detail_no_data), 70)
                    }
                }
                // Only a response with a non-null sublist resets the request flags, stops any
                // playing video (rows may have moved) and redraws the list.
                this.isRefresh = false
                this.isLoadMore = false
                this.subAdapter?.stopPlay()
                this.subAdapter?.notifyDataSetChanged()
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.finishRefresh()
            }
        } else {
            bindRecommendHeader(recBean)
        }
        // Once any item is present, requestSubscribeData stops reloading on resume or unhide.
        if (this.dataList.size > 0) {
            this.columnLoaded = true
        }
        // Both must be set again by fresh responses before the next merge through the three-flag
        // paths.
        this.homeDataReady = false
        this.recDataReady = false
    }

    /**
     * Logged-out users get the login dialog. Logged-in users who must bind a phone number and have
     * none get the phone-binding dialog. Anyone else toggles the tapped column and rebuilds
     * selectedIds and the button state.
     */
    override fun onRecItemClick(pos: Int) {
        if (this.appSettings.isLogins) {
            if (this.account != null && this.account.getuType() > 0 && StringUtils.isEmpty(this.account.getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                val bundle = Bundle()
                bundle.putBoolean("isBingPhone", true)
                bundle.putBoolean("isChangePhone", false)
                LoginBindDialog(this.mActivity, this.mContext, bundle, true)
                return
            }
            // Each tap clears selectedIds, so the loop below rebuilds it from every item still
            // marked "true".
            this.selectedIds = ""
            if (this.recItems[pos]["state"] == "true") {
                this.recItems[pos]["state"] = "false"
            } else {
                this.recItems[pos]["state"] = "true"
            }
            // Starting from an empty string, selected ids 5 and 8 give ",5,8", which the next step
            // trims to "5,8".
            for (rec in this.recItems) {
                if (rec["state"] == "true") {
                    this.selectedIds = this.selectedIds + "," + rec["id"]
                }
            }
            // A non-empty selection switches the button to finish-and-submit. An empty one sets it
            // back to explore-more, which opens SubMoreActivity.
            if (this.selectedIds != "") {
                if (this.selectedIds.substring(0, 1) == ",") {
                    this.selectedIds = this.selectedIds.substring(1, this.selectedIds.length)
                }
                this.subRecommendTv.text = resources.getString(R.string.sub_explore_finish)
                this.canSubmit = true
            } else {
                this.canSubmit = false
                this.subRecommendTv.text = resources.getString(R.string.sub_explore_more)
            }
            this.recAdapter?.notifyDataSetChanged()
            return
        }
        LoginBindDialog(this.activity, this.context, null)
    }

    /**
     * Posts selectedIds through followRequest, which onClick creates just before calling this. It
     * returns early once the fragment is detached.
     */
    open fun submitFollow() {
        if (this.isDetached || !this.isAdded) {
            return
        }
        if (this.account != null) {
            this.userId = "" + this.account.getUid()
        } else {
            this.userId = ""
        }
        val deviceInfo = DeviceInfoUtil.getCommonParams()
        // The device ID comes from DeviceInfoUtil's map; a missing key becomes the text "null"
        // through the string concatenation.
        this.followRequest?.followColumn(this.userId, this.selectedIds, this.requestType, deviceInfo["deviceID"] + "", object : ResultCallback<String> {

            override fun onStart() {}
            override fun onSuccess(res: String?) {
                if (res != null && res != "") {
                    val folBean = FolSubscribeBean.objectFromData(res)

                    // Each submission starts unfollowed, so an earlier success does not count.
                    setFollowSuccess(false)
                    if (folBean != null) {
                        // The follow counts as successful if any single column id in the response
                        // succeeded.
                        for (i in 0..folBean.cids.size - 1) {
                            if (folBean.cids[i].isSuccess) {
                                setFollowSuccess(true)
                            }
                        }
                    }
                    // After a successful follow, paging and flags are reset to refresh state, the
                    // button goes back to explore-more, and the recommend and sublist loads run
                    // again so the new subscriptions appear.
                    if (isFollowSuccess()) {
                        setPageIndex(0)
                        setLoadMore(false)
                        setRefresh(true)
                        setNoData(false)
                        setCanSubmit(false)
                        this@SubListFragment.subRecommendTv.text = resources.getString(R.string.sub_explore_more)
                        if (getPresenter() != null) {
                            setPresenter(SubPresenter(this@SubListFragment, this@SubListFragment, this@SubListFragment))
                        }
                        getPresenter()?.loadRecSubColumns(column.columnId.toString(), getUserId())
                        loadSublist(getUserId())
                        ToastUtils.show(resources.getString(R.string.sub_dy_success))
                    } else {
                        ToastUtils.show(resources.getString(R.string.sub_dy_fail))
                    }
                }
            }

            // Any transport failure shows the same failure toast as a response with no successful
            // column.
            override fun onFail(error: String) {
                ToastUtils.show(resources.getString(R.string.sub_dy_fail))
            }
        })
    }

    /**
     * These accessors and setters are what the scroll listener, touch handler, delayed check and
     * follow callback use to read and change the fragment's state.
     */
    fun getMoveY(): Int {
        return this.moveY
    }

    fun getDownY(): Int {
        return this.downY
    }

    fun getHomeBean(): HomeSubscribeBean? {
        return this.homeBean
    }

    fun getLastY(): Int {
        return this.lastY
    }

    fun getSubAdapter(): SubAdapter? {
        return this.subAdapter
    }

    fun isFollowSuccess(): Boolean {
        return this.followSuccess
    }

    fun getPresenter(): SubPresenter? {
        return this.presenter
    }

    fun getToolbarTopV0(): View? {
        return this.toolbarTopV0
    }

    fun getUserId(): String {
        return this.userId
    }

    fun getScreenHeight(): Int {
        return this.screenHeight
    }

    fun isAtTop(): Boolean {
        return this.isAtTop
    }

    fun getIntent(): Intent {
        return this.intent
    }

    fun setLoginPending(loginPending: Boolean) {
        this.loginPending = loginPending
    }

    fun setRefresh(refresh: Boolean) {
        this.isRefresh = refresh
    }

    fun setLoadMore(loadMore: Boolean) {
        this.isLoadMore = loadMore
    }

    fun setForceRefreshSub(forceRefreshSub: Boolean) {
        this.forceRefreshSub = forceRefreshSub
    }

    fun setEmptySublist(emptySublist: Boolean) {
        this.emptySublist = emptySublist
    }

    fun setNoData(noData: Boolean) {
        this.noData = noData
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }

    fun setCanSubmit(canSubmit: Boolean) {
        this.canSubmit = canSubmit
    }

    fun setFollowSuccess(followSuccess: Boolean) {
        this.followSuccess = followSuccess
    }

    fun setPresenter(presenter: SubPresenter?) {
        this.presenter = presenter
    }

    fun setMoveY(moveY: Int) {
        this.moveY = moveY
    }

    fun setDownY(downY: Int) {
        this.downY = downY
    }

    fun setLastY(lastY: Int) {
        this.lastY = lastY
    }

    fun setTouchY(y: Float?) {
        this.touchY = y
    }

    fun setAtTop(atTop: Boolean) {
        this.isAtTop = atTop
    }

    /**
     * On error, it unlocks host scrolling, hides both progress indicators and grays the error
     * image in the gray theme. Otherwise it shows the loading spinner.
     */
    fun setErrorState(isError: Boolean) {
        if (isError) {
            if (this.mActivity is BaseActivity) {
                (this.mActivity as BaseActivity).ForbidScrollFlag = false
            }
            hideLoading()
            if (this.themeData.themeGray == 1) {
                val filter = ColorMatrix()
                filter.setSaturation(0.0f)
                view?.findViewById<ImageView>(R.id.view_error_iv)!!.setColorFilter(ColorMatrixColorFilter(filter))
            }
        } else {
            showLoading()
        }
    }

    /**
     * A network error and any other error both give the same network-error toast.
     */
    override fun showNetError() {
        setErrorState(true)
        ToastUtils.show(resources.getString(R.string.network_error))
    }

    override fun showError(errorInfo: String?) {
        setErrorState(true)
        ToastUtils.show(resources.getString(R.string.network_error))
    }

    /**
     * The centered spinner appears only on the first load; a refresh or load-more uses the list's
     * own indicator.
     */
    override fun showLoading() {
        if (!this.isRefresh && !this.isLoadMore) {
            view?.findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)?.visibility = View.VISIBLE
        }
    }

    /**
     * Also ends the list's pull-to-refresh state, so a failed refresh does not stay spinning.
     */
    override fun hideLoading() {
        view?.findViewById<AVLoadingIndicatorView>(R.id.avloadingprogressbar)?.visibility = View.GONE
        view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.finishRefresh()
    }

    /**
     * Without a network it only shows a toast and ends the refresh. Otherwise it resets the
     * delayed check and paging to page 0, locks host scrolling until a response arrives, and
     * starts all three loads.
     */
    override fun onMyRefresh() {
        if (NetworkUtils.isNetworkAvailable(this.mContext)) {
            this.delayedCheckPosted = false
            setRefresh(true)
            setLoadMore(false)
            if (this.mActivity is BaseActivity) {
                (this.mActivity as BaseActivity).ForbidScrollFlag = true
            }
            this.pageIndex = 0
            this.presenter?.loadArticleList(column.columnId, "12,13")
            this.presenter?.loadRecSubColumns(column.columnId.toString(), this.userId)
            loadSublist(this.userId)
            return
        }
        ToastUtils.show(resources.getString(R.string.network_error))
        view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.finishRefresh()
    }

    /**
     * Load-more asks again for the recommend columns and the next sublist page, but not for the
     * article list. Without a network, it sets the footer with code 0.
     */
    override fun onMyGetBootom() {
        if (NetworkUtils.isNetworkAvailable(this.mContext)) {
            setRefresh(false)
            setLoadMore(true)
            this.presenter?.loadRecSubColumns(column.columnId.toString(), this.userId)
            loadSublist(this.userId)
            return
        }
        ToastUtils.show(resources.getString(R.string.network_error))
        showListFooter(0, "", 70)
    }

    /**
     * Unhiding reloads open columns, subject to checkParentLoaded. Restricted columns need group
     * access and a login; if data is already present, only the error is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (column == null || column.accessType == 0) {
                if (checkParentLoaded(getParentFragment())) {
                    requestSubscribeData()
                }
            } else {
                this.columnAccessible = (this.mActivity as BaseActivity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID)
                if (this.columnAccessible) {
                    if (this.appSettings.isLogins) {
                        if (this.dataList.size > 0) {
                            toggleRestrictError(false)
                        } else if (checkParentLoaded(getParentFragment())) {
                            requestSubscribeData()
                        }
                    } else {
                        toggleRestrictError(true)
                    }
                } else {
                    toggleRestrictError(true)
                }
            }
        }
    }

    /**
     * Stops video playback as soon as the page stops being visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            this.subAdapter?.stopPlay()
        }
    }

    /**
     * Resizes the header and puts in a new SubAdapter over the same dataList so the rows use the
     * new size setting, then runs a full refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun olderVersionSwitch(e: OlderVersionEvent?) {
        resizeHeaderIcons(this.appSettings.olderVersion)
        this.subAdapter = null
        this.subAdapter = SubAdapter(true, this.context, this, this.dataList, 0, "订阅", this.recSubItems, this.initialPage, column)
        view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)?.adapter = this.subAdapter
        this.needRefreshAdapter = true
        onMyRefresh()
    }

    /**
     * Acts only when the event's name equals the literal channel name and this fragment's tab is
     * the current home tab. Pause always applies; resume only if this is the page at the event's
     * index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun PlayerSwitch(e: PlayerSwitchEvent) {
        if ("广播电视" == e.name && this.activity is HomeActivity && this.homeTabIndex == (this.mActivity as HomeActivity).currentIndex) {
            if (this.subAdapter != null && this.subAdapter?.getPlayerView() != null) {
                if (e.pause) {
                    this.subAdapter?.getPlayerView()!!.pausePlay()
                } else if (this.fragmentIndex == e.index) {
                    this.subAdapter?.getPlayerView()!!.resumePlay()
                }
            }
        }
    }

    /**
     * Ignores events where the tab did not change. On the pager's current page, the player resumes
     * if the new tab is this fragment's tab and stops otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenerColumSwitch(e: ColumnSwitchEvent) {
        if ((e.oldIndex == e.newIndex)) {
            return
        }
        if (this.subAdapter != null && this.subAdapter?.getPlayerView() != null && (this.parentFragment is NewsViewPagerFragment)) {
            if (this.fragmentIndex == (this.parentFragment as NewsViewPagerFragment).getCurrentIndex()) {
                if (this.homeTabIndex == e.newIndex) {
                    this.subAdapter?.getPlayerView()!!.resumePlay()
                } else {
                    this.subAdapter?.stopPlay()
                }
            }
        }
    }

    /**
     * Being sticky, the last posted event is also delivered when this fragment registers.
     * Logged-out users only reload the recommend columns. Logged-in users get a forced refresh
     * from page 0 (the pinned articles too) with a new delayed check.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subListRecState(e: SubListRecStateEvent) {
        Logger.log("====subListRecState====", "====SubListFragmentK====" + e.refresh)
        if (e.refresh) {
            if (this.account != null) {
                this.userId = "" + this.account.getUid()
            } else {
                this.userId = ""
            }
            if (this.presenter == null) {
                this.presenter = SubPresenter(this, this, this)
            }
            this.columnRequested = true
            if (this.userId == "") {
                this.presenter?.loadRecSubColumns(column.columnId.toString(), this.userId)
                return
            }
            this.pageIndex = 0
            setRefresh(true)
            setLoadMore(false)
            this.forceRefreshSub = true
            this.delayedCheckPosted = false
            // Type "1" also clears emptySublist, so the next load uses the real uid again.
            if (e.type == "1") {
                this.emptySublist = false
            }
            // The pinned articles come again first, so that the merge starts from an empty list.
            this.presenter?.loadArticleList(column.columnId, "12,13")
            this.presenter?.loadRecSubColumns(column.columnId.toString(), this.userId)
            loadSublist(this.userId)
        }
    }

    /**
     * Sticky login event: reloads the recommend columns unless subListRecState already did, and
     * for a logged-in user reloads the pinned articles and the sublist from page 0 while marking it
     * pending for requestSubscribeData.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subRecLogin(e: SubRecLoginEvent) {
        Logger.log("====subRecLogin====", "====SubListFragmentK====")
        if (this.account != null) {
            this.userId = "" + this.account.getUid()
        } else {
            this.userId = ""
        }
        if (this.presenter == null) {
            this.presenter = SubPresenter(this, this, this)
        }
        if (!this.columnRequested) {
            this.columnRequested = false
            this.presenter?.loadRecSubColumns(column.columnId.toString(), this.userId)
        }
        if (this.userId != "") {
            this.recLoginPending = true
            this.pageIndex = 0
            setRefresh(true)
            setLoadMore(false)
            // The pinned articles come again first, so that the merge starts from an empty list.
            this.presenter?.loadArticleList(column.columnId, "12,13")
            loadSublist(this.userId)
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun subRecLoginout(e: SubRecLogoutEvent) {
        Logger.log("====subRecLoginout====", "====SubListFragmentK====")
        // A repeat of the same out value is skipped unless it contains the literal device phrase;
        // those always trigger a refresh.
        if (this.lastLogoutOut == e.out && !e.out.contains("其他设备")) {
            return
        }
        if (this.account != null) {
            this.userId = "" + this.account.getUid()
        } else {
            this.userId = ""
        }
        if (this.presenter == null) {
            this.presenter = SubPresenter(this, this, this)
        }
        onMyRefresh()
        this.lastLogoutOut = e.out
    }

    /**
     * The sticky event is removed first so it is not replayed on the next registration. The list
     * scrolls to the top and refreshes only if visible and the event's columnId matches, ignoring
     * case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun subListTopState(e: SubListTopEvent) {
        EventBus.getDefault().removeStickyEvent(e)
        if (isVisible) {
            if (view?.findViewById<ListViewOfNews>(R.id.sub_main_lv) != null && e.columnId.equals("" + column.columnId, true)) {
                view?.findViewById<ListViewOfNews>(R.id.sub_main_lv)!!.scrollToTopRefresh()
            }
        }
    }

    /**
     * Detaches the presenter's view and unregisters from EventBus, so late responses and events do
     * not reach a destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.presenter?.detachView()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.error_retry_tv, R.id.layout_column_restrict_error -> {
                // On retry, a logged-in user with data just hides the error, and a logged-in user
                // with an account reloads. Anyone else gets the login dialog with "isdetail".
                // Nothing happens for a logged-in user without access.
                if (this.columnAccessible || !this.appSettings.isLogins) {
                    if (this.appSettings.isLogins && this.dataList.size > 0) {
                        toggleRestrictError(false)
                    } else if (this.appSettings.isLogins && this.account != null) {
                        requestSubscribeData()
                    } else {
                        val bundle = Bundle()
                        bundle.putBoolean("isdetail", true)
                        LoginBindDialog(this.activity, this.context, bundle)
                    }
                }
            }
            R.id.sub_recommend_tv -> {
                // Fast repeat taps are ignored. Without a selection the button opens
                // SubMoreActivity; with one it builds a new SubFollowPresenter and submits.
                if (!ClickFilter.isFastClick()) {
                    if (!this.canSubmit) {
                        this.intent.setClass(this.context!!, SubMoreActivity::class.java)
                        this.intent.putExtra("cid", column.columnId.toString())
                        startActivity(this.intent)
                        return
                    }
                    this.requestType = "1"
                    this.followRequest = SubFollowPresenter(this)
                    submitFollow()
                }
            }
        }
    }
}
