/*
 * Reads "cid" from the extras, loads page 0 at start and on pull-to-refresh, and loads the next
 * page at the list's bottom while the server's hasMore is true. Each request goes through
 * SubDetailPresenter, and its reply lands in getSubDetailView. There, refreshing, pageNum and the
 * last article's fileID tie each reply to its request. A refresh reply replaces the articles and a
 * load-more reply appends to them. The title bar shows the column name from every reply. onDestroy
 * cancels the presenter's request in flight.
 */
package com.lanbeto.news.subscribe.ui

import android.os.Bundle
import android.view.View
import android.widget.SimpleAdapter
import android.widget.TextView
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.subscribe.presenter.SubDetailPresenter
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils
import com.lanbeto.news.R
import com.lanbeto.news.common.ArticleListParser
import com.lanbeto.news.mvp.view.ListRefreshListener
import com.lanbeto.news.widget.ListViewOfNews
import com.lanbeto.newsapp.subscribe.view.SubDetailView
import org.json.JSONException
import org.json.JSONObject

/**
 * 订阅号详情, opened from my subscriptions or more columns with "cid" (the column's id): the
 * column's name and its articles, ROW_NUMBER at a time, through SubDetailPresenter; leaving the
 * screen cancels the request in flight.
 */
class SubDetailActivityK : BaseActivity(), SubDetailView, ListRefreshListener {
    private var cid = ""
    /** pages loaded so far, so the next page to ask for */
    private var pageNum = 0
    /**
     * onMyRefresh sets this, and the next parsed reply clears it. It also makes load send "0" as
     * the last file id.
     */
    private var refreshing = false
    /**
     * This comes from the server's "hasMore". It is false until the first reply, so reaching the
     * bottom before then shows the no-data footer.
     */
    private var hasMore = false
    val articles = ArrayList<HashMap<String, String>>()
    lateinit var listView: ListViewOfNews
    lateinit var loadingView: View
    private lateinit var adapter: SimpleAdapter
    private val presenter = SubDetailPresenter(this)

    override fun readArguments(extras: Bundle?) {
        cid = extras?.getString("cid") ?: ""
    }

    override fun getThemeStyle() = R.style.TopicDetailTheme

    override fun getDarkThemeStyle() = R.style.TopicDetailTheme_Dark

    override fun getLayoutId() = R.layout.activity_sub_detail

    override fun getTitleText() = ""

    override fun isShowTitleBar() = true

    override fun initView() {
        initTitleBar()
        loadingView = findViewById(R.id.sub_detail_loading)
        listView = findViewById(R.id.sub_detail_lv)
        // SimpleAdapter copies each map's "title" and "publishTime" into the title and info views.
        // The layout's tag view is left as the layout defines it.
        adapter = SimpleAdapter(this, articles, R.layout.item_sub_article, arrayOf("title", "publishTime"), intArrayOf(R.id.sub_item_title_tv, R.id.sub_item_info_tv))
        listView.adapter = adapter
        listView.setRefreshListener(this)
    }

    override fun initData() {
        onMyRefresh()
    }

    private fun load() {
        val uid = ReaderApplication.getInstace().accountInfo?.uid?.toString() ?: ""
        // A refresh or an empty list sends "0"; otherwise this sends the fileID of the last loaded
        // article. For example, after 5 rows it sends the 5th row's fileID.
        val lastFileID = if (refreshing || articles.isEmpty()) "0" else articles[articles.size - 1]["fileID"] + ""
        // Each request asks for ROW_NUMBER (5) rows at the current pageNum.
        presenter.getSubDetailData(cid, uid, "" + pageNum, lastFileID, "" + ROW_NUMBER, "1")
    }

    override fun onMyRefresh() {
        pageNum = 0
        refreshing = true
        load()
    }

    override fun onMyGetBootom() {
        if (hasMore) {
            load()
        } else {
            listView.showFooter(2, getString(R.string.sub_detail_no_data), 70)
        }
    }

    override fun getSubDetailView(result: String) {
        listView.finishRefresh()
        try {
            val reply = JSONObject(result)
            val list = reply.getJSONArray("list")
            // The title is set before the articles are touched, so a reply without "column" throws
            // here. The list then stays as it was and the load_failed footer shows.
            findViewById<TextView>(R.id.title_bar_title).text = reply.getJSONObject("column").getString("columnName")
            if (refreshing) {
                articles.clear()
                refreshing = false
            }
            for (i in 0 until list.length()) {
                articles.add(ArticleListParser.parseArticle(list.getJSONObject(i)))
            }
            // Only a non-empty page advances pageNum, so an empty reply makes the next load ask
            // for the same page.
            if (list.length() > 0) {
                pageNum++
            }
            // A missing "hasMore" throws after the rows are already appended. The new rows are
            // kept but the load_failed footer shows.
            hasMore = reply.getBoolean("hasMore")
            listView.showFooter(if (hasMore) 0 else 2, getString(R.string.sub_detail_no_data), 70)
        } catch (e: JSONException) {
            listView.showFooter(2, getString(R.string.load_failed), 70)
        }
        // Runs on both paths, so rows added before a parse error are still drawn.
        adapter.notifyDataSetChanged()
    }

    override fun hideLoading() {
        // Nothing in this class shows the loading view again once it is hidden.
        loadingView.visibility = View.GONE
    }

    override fun onDestroy() {
        // The request is cancelled before the base teardown, so no reply is handled after the
        // activity is destroyed.
        presenter.cancelRequest()
        super.onDestroy()
    }

    override fun onNetConnected(type: NetworkUtils.NetType) {}

    override fun onNetDisConnect() {}

    companion object {
        /**
         * The page size sent with every request.
         */
        const val ROW_NUMBER = 5
    }
}
