/*
 * Reads "cid" from the extras, sets the adapter over columns, then loads page 0 at start and on
 * pull-to-refresh through MySubPresenter, whose reply lands in getMySubscribe. refreshing, pageNum
 * and sublistSize connect the requests to their replies: a refresh reply replaces the list, and a
 * load-more reply appends to it. Tapping a row opens SubDetailActivityK with the column's id.
 * Tapping its button unfollows the column through a new SubFollowPresenter. A successful unfollow
 * reloads from page 0 and posts a sticky SubListRecStateEvent.
 */
package com.lanbeto.news.subscribe.ui

import android.content.Intent
import android.os.Bundle
import com.hjq.toast.ToastUtils
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.DeviceInfoUtil
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.subscribe.presenter.MySubPresenter
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.subscribe.presenter.SubFollowPresenter
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils
import com.lanbeto.news.R
import com.lanbeto.news.common.ArticleListParser
import com.lanbeto.news.common.event.SubListRecStateEvent
import com.lanbeto.news.mvp.view.ListRefreshListener
import com.lanbeto.news.subscribe.adapter.SubColumnAdapter
import com.lanbeto.news.subscribe.bean.FolSubscribeBean
import com.lanbeto.news.widget.ListViewOfNews
import com.lanbeto.newsapp.subscribe.view.MySubView
import com.lanbeto.newsapp.subscribe.view.SubFollowView
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 我的订阅, opened by SubListFragment with "cid": the signed-in user's subscription columns under
 * the cid, a page at a time through MySubPresenter. A tap opens the column's detail; its button
 * unfollows the column through SubFollowPresenter, and the list and the subscription column are
 * then loaded again without it.
 */
class MySubActivityK : BaseActivity(), MySubView, SubFollowView, ListRefreshListener, SubColumnAdapter.SubColumnClickListener {
    /**
     * The cid is left empty when the extras are missing or hold no "cid".
     */
    private var cid = ""
    /** pages loaded so far, so the next page to ask for */
    private var pageNum = 0
    /**
     * onMyRefresh sets this, and the next parsed reply consumes it by clearing columns. A reply
     * that fails to parse leaves it set, so the following reply still replaces the list.
     */
    private var refreshing = false
    /**
     * This is the server's total. Load-more runs only while fewer columns are held. It starts at
     * 0, so reaching the bottom before the first reply shows the no-data footer.
     */
    private var sublistSize = 0
    val columns = ArrayList<HashMap<String, String>>()
    lateinit var listView: ListViewOfNews
    private lateinit var adapter: SubColumnAdapter
    private val presenter = MySubPresenter(this)

    override fun readArguments(extras: Bundle?) {
        cid = extras?.getString("cid") ?: ""
    }

    override fun getThemeStyle() = R.style.TopicDetailTheme

    override fun getDarkThemeStyle() = R.style.TopicDetailTheme_Dark

    override fun getLayoutId() = R.layout.activity_sub_columns

    override fun getTitleText(): String = getString(R.string.sub_my)

    override fun isShowTitleBar() = true

    override fun initView() {
        initTitleBar()
        listView = findViewById(R.id.sub_column_lv)
        adapter = SubColumnAdapter(this, columns, this)
        listView.adapter = adapter
        listView.setRefreshListener(this)
    }

    override fun initData() {
        onMyRefresh()
    }

    /**
     * This gives an empty string when there is no account or no uid.
     */
    private fun uid() = ReaderApplication.getInstace().accountInfo?.uid?.toString() ?: ""

    override fun onMyRefresh() {
        pageNum = 0
        refreshing = true
        // A refresh always asks for page "0" no matter what pageNum holds. Resetting pageNum means
        // the next load-more after this reply asks for page "1".
        presenter.getMySubscribe(uid(), "0", cid, "0")
    }

    override fun onMyGetBootom() {
        if (columns.size < sublistSize) {
            // After two non-empty pages, pageNum is 2, so this asks for page "2".
            presenter.getMySubscribe(uid(), "" + pageNum, cid, "0")
        } else {
            listView.showFooter(2, getString(R.string.sub_detail_no_data), 70)
        }
    }

    override fun getMySubscribe(result: String) {
        // The refresh indicator stops before parsing, so it also stops when the reply is
        // malformed.
        listView.finishRefresh()
        try {
            val reply = JSONObject(result)
            val sublist = reply.getJSONArray("sublist")
            if (refreshing) {
                columns.clear()
                refreshing = false
            }
            for (i in 0 until sublist.length()) {
                // The adapter and the taps read "columnName" and "columnID" from each parsed map.
                val column = ArticleListParser.parseArticle(sublist.getJSONObject(i).getJSONObject("subcolumn"))
                // Every column in this list is a subscription, so each button starts in the
                // followed state.
                column["isSubscribed"] = "true"
                columns.add(column)
            }
            // An empty page does not advance pageNum, so the next load-more asks for the same page
            // again.
            if (sublist.length() > 0) {
                pageNum++
            }
            // This is read after the rows are appended. A missing total throws, which keeps the
            // new rows but shows the load_failed footer.
            sublistSize = reply.getInt("sublistSize")
            // With a total of 12, holding 10 columns gives footer 0, and holding 12 gives footer 2
            // with the no-data text.
            listView.showFooter(if (columns.size < sublistSize) 0 else 2, getString(R.string.sub_detail_no_data), 70)
        } catch (e: JSONException) {
            listView.showFooter(2, getString(R.string.load_failed), 70)
        }
        // Runs on both the success and the failure path, so any rows added before a parse error
        // are still drawn.
        adapter.notifyDataSetChanged()
    }

    override fun onColumnClick(position: Int) {
        // This passes the column's "columnID" under "cid", the key that SubDetailActivityK reads.
        startActivity(Intent(this, SubDetailActivityK::class.java).putExtra("cid", columns[position]["columnID"]))
    }

    override fun onFollowClick(position: Int) {
        // String concatenation yields a String even when the common params have no deviceID entry.
        val deviceID = DeviceInfoUtil.getCommonParams()["deviceID"] + ""
        SubFollowPresenter(this).followColumn(uid(), columns[position]["columnID"] + "", "0", deviceID, object : ResultCallback<String> {
            override fun onStart() {}

            override fun onSuccess(result: String?) {
                // Counts as unfollowed when the reply parses and at least one cid entry reports
                // success. Unparsable text gives null and leads to the failure toast.
                if (FolSubscribeBean.objectFromData(result)?.cids?.any { it.isSuccess } == true) {
                    // The list reloads from page 0, so the unfollowed column drops out and
                    // sublistSize is updated.
                    onMyRefresh()
                    // The event is posted sticky, so a subscriber that registers later still
                    // receives the latest state.
                    EventBus.getDefault().postSticky(SubListRecStateEvent(true, "0"))
                } else {
                    ToastUtils.show(getString(R.string.sub_cancel_fail))
                }
            }

            override fun onFail(error: String?) {
                ToastUtils.show(getString(R.string.sub_cancel_fail))
            }
        })
    }

    override fun onNetConnected(type: NetworkUtils.NetType) {}

    override fun onNetDisConnect() {}
}
