/*
 * readArguments stores the cid, initView wires the list to an adapter over the shared columns
 * rows, and initData asks SubMorePresenter for that cid's columns with the signed-in uid. The
 * presenter answers through getSubColumnsView, which parses the JSON "columns" array row by row
 * into columns. The adapter reports taps by row position to onColumnClick and onFollowClick. A
 * row's follow state is its "isSubscribed" string, changed in place only after the follow request
 * reports success.
 */
package com.lanbeto.news.subscribe.ui

import android.content.Intent
import android.os.Bundle
import com.hjq.toast.ToastUtils
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.DeviceInfoUtil
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.login.LoginBindDialog
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.subscribe.presenter.SubFollowPresenter
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.subscribe.presenter.SubMorePresenter
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils
import com.lanbeto.news.R
import com.lanbeto.news.common.ArticleListParser
import com.lanbeto.news.common.event.SubListRecStateEvent
import com.lanbeto.news.subscribe.adapter.SubColumnAdapter
import com.lanbeto.news.subscribe.bean.FolSubscribeBean
import com.lanbeto.news.widget.ListViewOfNews
import com.lanbeto.newsapp.subscribe.view.MoreSubView
import com.lanbeto.newsapp.subscribe.view.SubFollowView
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 更多订阅, opened by SubListFragment with "cid": every subscription column under the cid with the
 * user's follow state, through SubMorePresenter. A tap opens the column's detail; its button
 * follows or unfollows the column through SubFollowPresenter (signing in first when no one is),
 * and the subscription column then reloads.
 */
class SubMoreActivity : BaseActivity(), MoreSubView, SubFollowView, SubColumnAdapter.SubColumnClickListener {
    private var cid = ""
    /**
     * Rows as string maps, shared by reference with the adapter, so clearing or editing them here
     * changes what it shows after notifyDataSetChanged.
     */
    val columns = ArrayList<HashMap<String, String>>()
    lateinit var listView: ListViewOfNews
    private lateinit var adapter: SubColumnAdapter

    override fun readArguments(extras: Bundle?) {
        cid = extras?.getString("cid") ?: ""
    }

    override fun getThemeStyle() = R.style.TopicDetailTheme

    override fun getDarkThemeStyle() = R.style.TopicDetailTheme_Dark

    override fun getLayoutId() = R.layout.activity_sub_columns

    override fun getTitleText(): String = getString(R.string.sub_more)

    override fun isShowTitleBar() = true

    override fun initView() {
        initTitleBar()
        listView = findViewById(R.id.sub_column_lv)
        // The activity is both the adapter's context and its click listener; listView and adapter
        // are lateinit, so getSubColumnsView must not run before this.
        adapter = SubColumnAdapter(this, columns, this)
        listView.adapter = adapter
    }

    override fun initData() {
        SubMorePresenter(this).getSubColumns(cid, uid())
    }

    /**
     * An empty string when nobody is signed in or the account has no uid.
     */
    private fun uid() = ReaderApplication.getInstace().accountInfo?.uid?.toString() ?: ""

    override fun getSubColumnsView(result: String) {
        // Clearing first means a parse failure keeps only the rows read before it: a bad third
        // entry keeps the first two, a missing "columns" array keeps none.
        columns.clear()
        try {
            val list = JSONObject(result).getJSONArray("columns")
            for (i in 0 until list.length()) {
                columns.add(ArticleListParser.parseArticle(list.getJSONObject(i)))
            }
            listView.showFooter(0, "", 70)
        } catch (e: JSONException) {
            listView.showFooter(2, getString(R.string.load_failed), 70)
        }
        adapter.notifyDataSetChanged()
    }

    override fun onColumnClick(position: Int) {
        // The row's "columnID" goes to the detail page as its "cid"; an absent key passes null.
        startActivity(Intent(this, SubDetailActivityK::class.java).putExtra("cid", columns[position]["columnID"]))
    }

    override fun onFollowClick(position: Int) {
        // Signed out, only the sign-in dialog opens and no request is sent.
        if (!readApp.isLogins) {
            LoginBindDialog(this, this, null)
            return
        }
        val column = columns[position]
        // Anything but exactly "true", including a missing key, means follow: "false" gives follow
        // true and type "1", "true" gives follow false and type "0".
        val follow = "true" != column["isSubscribed"]
        val type = if (follow) "1" else "0"
        // Concatenation turns the nullable map value into a String, the text "null" when absent;
        // the columnID below works the same way.
        val deviceID = DeviceInfoUtil.getCommonParams()["deviceID"] + ""
        SubFollowPresenter(this).followColumn(uid(), column["columnID"] + "", type, deviceID, object : ResultCallback<String> {
            override fun onStart() {}

            override fun onSuccess(result: String?) {
                // Success needs at least one entry in cids reporting success; a null bean, null
                // cids or no successful entry falls through to onFail.
                if (FolSubscribeBean.objectFromData(result)?.cids?.any { it.isSuccess } == true) {
                    // Stores "true" or "false", so the next tap on this row goes the other way.
                    column["isSubscribed"] = "" + follow
                    adapter.notifyDataSetChanged()
                    // the subscription column reloads its list with (or without) this column
                    EventBus.getDefault().postSticky(SubListRecStateEvent(true, type))
                } else {
                    onFail(result)
                }
            }

            override fun onFail(error: String?) {
                // The error text is not shown; the message depends only on whether this was a
                // follow or an unfollow.
                ToastUtils.show(getString(if (follow) R.string.sub_dy_fail else R.string.sub_cancel_fail))
            }
        })
    }

    override fun onNetConnected(type: NetworkUtils.NetType) {}

    override fun onNetDisConnect() {}
}
