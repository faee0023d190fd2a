/*
 * Fetches the detail page of one subscription column over HTTP GET and passes the raw response
 * text to SubDetailView. getSubDetailData builds the query with buildSubDetailUrl, starts the
 * request through HttpManager and stores the returned Call so that cancelRequest can abort it
 * later. A failure sends its error text to the same view method as a successful body, and both
 * paths then hide the loading indicator. An empty successful body is dropped, and the indicator
 * is hidden all the same.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.subscribe.presenter

import com.founder.common.util.Logger
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback
import com.lanbeto.newsapp.network.base.http.HttpManager
import com.lanbeto.newsapp.subscribe.view.SubDetailView
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils
import com.lanbeto.newsapp.welcome.presenter.BasePresenter
import retrofit2.Call

class SubDetailPresenter(val view:SubDetailView):BasePresenter {

    /**
     * Holds only the latest request. A second getSubDetailData call overwrites it, so
     * cancelRequest then cancels only the newer one.
     */
    private var call: Call<*>? = null
    fun cancelRequest(){
        call?.cancel()
    }
    /**
     * 获取订阅详情页数据
     */
    fun getSubDetailData(cid:String,uid:String,pageNum:String,lastFileID:String,rowNumber:String,isShowAr:String){
        call = HttpManager.getInstance().doGet(buildSubDetailUrl(cid,uid,pageNum,lastFileID,rowNumber,isShowAr),object : ResultCallback<String> {
            override fun onStart() {
            }

            override fun onFail(result: String) {
                if (view != null){
                    Logger.log("======SubDetailPresenterImlK.getSubDetailData.false==",""+result)
                    // The view gets the error text through the same method as real data, so it
                    // must tell the two apart by content.
                    view.getSubDetailView(result)
                    view.hideLoading()
                }
            }

            override fun onSuccess(result: String) {
                // An empty body is not handed to the view, but the loading indicator is hidden
                // for it too.
                if (view != null && !StringUtils.isEmpty(result)) {
                    Logger.log("======SubDetailPresenterImlK.getSubDetailData==",""+result)
                    view.getSubDetailView(result)
                }
                view.hideLoading()
            }

        })
    }


    override fun onDestroy() {
    }

    fun buildSubDetailUrl(cid:String,uid:String,pageNum:String,lastFileID:String,rowNumber:String,isShowAr:String):String{
        var url = ""

        // Only an exactly empty uid drops the uid parameter. Every value is joined into the query
        // as given, with no URL encoding.
        if ("" == uid){
            // Removing "api/" from the base address puts the subscribe path at the host root, for
            // example base plus "subscribe/getSubDetail?sid=…".
            url = "https://h5.newsportal.example/api/".replace("api/", "") + "subscribe/getSubDetail?sid=YOUR_SITE_ID&cid=" + cid + "&pageNum=" + pageNum + "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumber + "&isShowAr=" + isShowAr
        }else{
            url = "https://h5.newsportal.example/api/".replace("api/", "") + "subscribe/getSubDetail?sid=YOUR_SITE_ID&cid=" + cid + "&uid=" + uid + "&pageNum=" + pageNum + "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumber + "&isShowAr=" + isShowAr
        }

        return url
    }
}
