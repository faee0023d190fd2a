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
 * columns, and one page of my subscriptions (through MySubPresenter). Failures go to the
 * LoadingView; after detachView no view is called.
 */
class SubPresenter(private var mySubView: MySubView?, private var dataView: SubDataView?, private var loadingView: LoadingView?) : BasePresenter {

    private val mySubPresenter = MySubPresenter(object : MySubView {
        override fun getMySubscribe(result: String) {
            if (result.startsWith("{")) {
                mySubView?.getMySubscribe(result)
            } else {
                loadingView?.showError(result)
            }
        }
    })

    fun loadArticleList(columnId: Int, types: String) {
        HttpManager.getInstance().doGet("https://h5.newsportal.example/api/".replace("api/", "") + "subscribe/getTopArticles?sid=YOUR_SITE_ID&cid=" + columnId + "&types=" + types, object : ResultCallback<String> {
            override fun onStart() {
            }

            override fun onSuccess(result: String?) {
                val list = ArrayList<HashMap<String, String>>()
                try {
                    val articles = JSONObject(result).getJSONArray("list")
                    for (i in 0 until articles.length()) {
                        list.add(ArticleListParser.parseArticle(articles.getJSONObject(i)))
                    }
                } catch (e: Exception) {
                    loadingView?.showError(result)
                    return
                }
                dataView?.onArticleListLoaded(list.size > 0, list)
            }

            override fun onFail(error: String?) {
                loadingView?.showNetError()
            }
        })
    }

    fun loadRecSubColumns(cid: String, uid: String) {
        HttpManager.getInstance().doGet("https://h5.newsportal.example/api/".replace("api/", "") + "subscribe/getRecSubColumns?sid=YOUR_SITE_ID&cid=" + cid + (if ("" == uid) "" else "&uid=$uid"), object : ResultCallback<String> {
            override fun onStart() {
            }

            override fun onSuccess(result: String?) {
                dataView?.getRecSubColumns(result ?: "")
            }

            override fun onFail(error: String?) {
                loadingView?.showNetError()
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
