/*
 * Loads the list of subscription columns under a cid, optionally for one user, with a GET request,
 * and passes the raw response text to MoreSubView.getSubColumnsView. Failure text goes to that
 * same view method, so the view must tell errors from data. An empty successful body is ignored.
 * No Call is kept, so a request cannot be cancelled from here, and onDestroy does nothing.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.subscribe.presenter

import com.founder.common.util.Logger
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback
import com.lanbeto.newsapp.network.base.http.HttpManager
import com.lanbeto.newsapp.subscribe.view.MoreSubView
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils
import com.lanbeto.newsapp.welcome.presenter.BasePresenter

class SubMorePresenter(val view:MoreSubView):BasePresenter {

    /**
     * 获取订阅号列表
     */
    fun getSubColumns(cid:String,uid:String){
        // The request starts right away, and the result arrives later through the callback below.
        HttpManager.getInstance().doGet(buildSubColumnsUrl(cid,uid),object : ResultCallback<String> {
            override fun onStart() {

            }

            override fun onFail(result: String) {
                if (view != null){
                    Logger.log("======SubMorePresenterImlK.getSubColumnsData.false==",""+result)
                    view.getSubColumnsView(result)

                }
            }
            override fun onSuccess(result: String) {
                // An empty body makes no view call, so the view gets no signal for that response.
                if (view != null && !StringUtils.isEmpty(result)) {
                    Logger.log("======SubMorePresenterImlK.getSubColumnsData==",""+result)
                    view.getSubColumnsView(result)
                }
            }

        })
    }

    override fun onDestroy() {
    }

    fun buildSubColumnsUrl(cid:String,uid:String):String{
        var url = "";

        // Only an exactly empty uid leaves out the uid parameter. cid and uid are joined without
        // URL encoding.
        if ("" == uid){
            url =
                "https://h5.newsportal.example/api/".replace(
                    "api/",
                    ""
                ) + "subscribe/getSubColumns?sid=YOUR_SITE_ID&cid=" + cid
        }else{
            url =
                "https://h5.newsportal.example/api/".replace(
                    "api/",
                    ""
                ) + "subscribe/getSubColumns?sid=YOUR_SITE_ID&cid=" + cid + "&uid=" + uid
        }

        return url
    }
}
