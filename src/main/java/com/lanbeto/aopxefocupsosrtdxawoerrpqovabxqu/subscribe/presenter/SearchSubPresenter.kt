/*
 * Searches subscription columns by name under a cid, optionally for a given user, with a GET
 * request, and passes the raw response text to SearchSubView.searchSubColumnsView. Errors and
 * results go through that same method, and an empty successful body is ignored. Each call starts
 * an independent request with nothing kept for cancelling, so replies from quick repeated searches
 * can reach the view in any order. onDestroy does nothing.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.subscribe.presenter

import com.founder.common.util.Logger
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback
import com.lanbeto.newsapp.network.base.http.HttpManager
import com.lanbeto.newsapp.subscribe.view.SearchSubView
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils
import com.lanbeto.newsapp.welcome.presenter.BasePresenter
import java.net.URLEncoder

class SearchSubPresenter(val view:SearchSubView):BasePresenter {
    /**
     * 搜索订阅号查询
     */
    fun searchSubColumns(cid: String, uid: String, searchColName: String){
        // The request is asynchronous, and the view is updated only from the callback.
        HttpManager.getInstance().doGet(buildSearchUrl(cid,uid,searchColName),object : ResultCallback<String> {
            override fun onStart() {

            }

            override fun onFail(result: String) {
                if (view != null){
                    Logger.log("======SubSearchPresenterImlK.getSearSubColumnsData.false==",""+result)
                    view.searchSubColumnsView(result)

                }
            }
            override fun onSuccess(result: String) {
                // An empty body gives the view no call, so it keeps whatever it last showed.
                if (view != null && !StringUtils.isEmpty(result)) {
                    Logger.log("======SubSearchPresenterImlK.getSearSubColumnsData==",""+result)
                    view.searchSubColumnsView(result)
                }
            }

        })
    }

    override fun onDestroy() {

    }

    fun buildSearchUrl(cid: String, uid: String, searchColName: String):String{
        var url = "";
        // Only an exactly empty uid drops the uid parameter. searchColName is URL-encoded, so
        // spaces or "&" stay part of the name.
        if ("" == uid){
            url =
                "https://h5.newsportal.example/api/".replace(
                    "api/",
                    ""
                ) + "subscribe/searchSubColumns?sid=YOUR_SITE_ID&cid=" + cid + "&searchColName=" + URLEncoder.encode(searchColName, "UTF-8")
        }else{
            url =
                "https://h5.newsportal.example/api/".replace(
                    "api/",
                    ""
                ) + "subscribe/searchSubColumns?sid=YOUR_SITE_ID&cid=" + cid + "&uid=" + uid + "&searchColName=" + URLEncoder.encode(searchColName, "UTF-8")
        }

        return url
    }
}
