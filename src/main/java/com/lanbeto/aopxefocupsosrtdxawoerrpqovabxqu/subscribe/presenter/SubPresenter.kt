/*
 * Sequences three independent requests so that their results reach the views in a fixed order,
 * even when replies arrive out of order. Counters record the loads still in flight, and replies
 * that must wait are stored as closures in two lists. Each callback updates its counter and then
 * calls deliver, which runs whatever may now run. The articles reply is never queued, and every
 * view call goes through ?., so detaching only silences output.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.subscribe.presenter

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback
import com.lanbeto.news.common.ArticleListParser
import com.lanbeto.news.mvp.view.LoadingView
import com.lanbeto.news.mvp.view.SubDataView
import com.lanbeto.newsapp.network.base.http.HttpManager
import com.lanbeto.newsapp.subscribe.view.MySubView
import com.lanbeto.newsapp.welcome.presenter.BasePresenter
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * Drives the subscription page's three loads: the column's pinned articles, the recommended
 * columns, and one page of my subscriptions (through MySubPresenter). The page merges the replies
 * in that order, so a reply waits while a load before it in that order is still running. Failures
 * go to the LoadingView; after detachView no view is called.
 */
class SubPresenter(private var mySubView: MySubView?, private var dataView: SubDataView?, private var loadingView: LoadingView?) : BasePresenter {

    /**
     * Loads in flight: two overlapping loadArticleList calls make this 2, and queued replies wait
     * until both have answered.
     */
    private var articlesRunning = 0
    private var recRunning = 0
    private val waitingRec = ArrayList<() -> Unit>()
    private val waitingMySub = ArrayList<() -> Unit>()

    private val mySubPresenter = MySubPresenter(object : MySubView {
        override fun getMySubscribe(result: String) {
            // A body starting with "{" is taken as data; anything else is treated as an error
            // message for showError.
            waitingMySub.add {
                if (result.startsWith("{")) {
                    mySubView?.getMySubscribe(result)
                } else {
                    loadingView?.showError(result)
                }
            }
            deliver()
        }
    })

    /** Hands on the replies whose earlier loads are done: recommended after articles, mine after both. */
    private fun deliver() {
        if (articlesRunning == 0) {
            // Snapshot and clear before running, so each closure runs once even if running one
            // leads back into deliver.
            waitingRec.toList().also { waitingRec.clear() }.forEach { it() }
        }
        // Example: the rec and mine replies arrive first and are queued. When the articles reply
        // brings articlesRunning to 0, deliver runs rec's closure and then, with recRunning
        // already 0, mine.
        if (articlesRunning == 0 && recRunning == 0) {
            waitingMySub.toList().also { waitingMySub.clear() }.forEach { it() }
        }
    }

    /**
     * The load is counted before the request starts; the replace strips the api/ segment from the
     * base, so the path is appended at the host root.
     */
    fun loadArticleList(columnId: Int, types: String) {
        articlesRunning++
        HttpManager.getInstance().doGet("https://h5.newsportal.example/api/".replace("api/", "") + "subscribe/getTopArticles?sid=YOUR_SITE_ID&cid=" + columnId + "&types=" + types, object : ResultCallback<String> {
            override fun onStart() {
            }

            override fun onSuccess(result: String?) {
                // Decremented before parsing, so a parse failure still counts the load as finished
                // and releases the queues.
                articlesRunning--
                val list = ArrayList<HashMap<String, String>>()
                try {
                    val articles = JSONObject(result).getJSONArray("list")
                    for (i in 0 until articles.length()) {
                        list.add(ArticleListParser.parseArticle(articles.getJSONObject(i)))
                    }
                    // The flag is false for an empty list, which is still delivered.
                    dataView?.onArticleListLoaded(list.size > 0, list)
                } catch (e: Exception) {
                    loadingView?.showError(result)
                }
                deliver()
            }

            override fun onFail(error: String?) {
                articlesRunning--
                loadingView?.showNetError()
                deliver()
            }
        })
    }

    /**
     * The uid parameter is added to the query only when uid is not empty.
     */
    fun loadRecSubColumns(cid: String, uid: String) {
        recRunning++
        HttpManager.getInstance().doGet("https://h5.newsportal.example/api/".replace("api/", "") + "subscribe/getRecSubColumns?sid=YOUR_SITE_ID&cid=" + cid + (if ("" == uid) "" else "&uid=$uid"), object : ResultCallback<String> {
            override fun onStart() {
            }

            override fun onSuccess(result: String?) {
                recRunning--
                waitingRec.add { dataView?.getRecSubColumns(result ?: "") }
                deliver()
            }

            override fun onFail(error: String?) {
                recRunning--
                waitingRec.add { loadingView?.showNetError() }
                deliver()
            }
        })
    }

    fun loadMySubscribe(uid: String, pageNum: String, isShowAr: String, cid: String) {
        mySubPresenter.getMySubscribe(uid, pageNum, cid, isShowAr)
    }

    fun detachView() {
        mySubView = null
        dataView = null
        loadingView = null
    }
}
