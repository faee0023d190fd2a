/*
 * Fetches the user's own subscription columns, one page at a time, with a GET request, and passes
 * the raw response text to MySubView.getMySubscribe. Failure text reaches the same view method as
 * real data. An empty successful body is dropped, so the view then gets no call at all. No Call is
 * stored, so the request cannot be cancelled, and onDestroy does nothing.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.subscribe.presenter

import com.founder.common.util.Logger
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback
import com.lanbeto.newsapp.network.base.http.HttpManager
import com.lanbeto.newsapp.subscribe.view.MySubView
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils
import com.lanbeto.newsapp.welcome.presenter.BasePresenter

class MySubPresenter(val view:MySubView):BasePresenter {

    /**
     * 获取我的订阅号
     */
    fun getMySubscribe(uid:String,pageNum:String,cid:String,isShowAr:String){
        // buildMySubscribeUrl takes (uid, pageNum, isShowAr, cid), which differs from this
        // method's (uid, pageNum, cid, isShowAr). The arguments here are passed in the builder's
        // order.
        HttpManager.getInstance().doGet(buildMySubscribeUrl(uid,pageNum,isShowAr,cid),object : ResultCallback<String> {
            override fun onStart() {

            }

            override fun onFail(result: String) {
                if (view != null){
                    Logger.log("======SubMyPresenterImlK.getMySubscribe.false==",""+result)
                    view.getMySubscribe(result)
                }
            }
            override fun onSuccess(result: String) {
                // An empty response body is skipped here, while failure text is always passed on.
                if (view != null && !StringUtils.isEmpty(result)) {
                    Logger.log("======SubMyPresenterImlK.getMySubscribeData==",""+result)
                    view.getMySubscribe(result)
                }
            }

        })
    }

    override fun onDestroy() {
    }

    fun buildMySubscribeUrl(uid:String,pageNum:String,isShowAr:String,cid:String):String{
        var url = "";
        // An exactly empty uid omits the parameter. Otherwise uid comes first in the query, before
        // cid, pageNum and isShowAr, and all values are joined without encoding.
        if ("" == uid){
            url =
                "https://h5.newsportal.example/api/".replace(
                    "api/",
                    ""
                ) + "subscribe/getMySubscribe?sid=YOUR_SITE_ID&cid=" + cid + "&pageNum=" + pageNum + "&isShowAr=" + isShowAr
        }else{
            url =
                "https://h5.newsportal.example/api/".replace(
                    "api/",
                    ""
                ) + "subscribe/getMySubscribe?sid=YOUR_SITE_ID&uid=" + uid + "&cid=" + cid + "&pageNum=" + pageNum + "&isShowAr=" + isShowAr
        }
        return url
    }
}
