/*
 * Builds signed form parameters for a topic discussion post and sends them with HttpManager. It
 * handles a text-and-images post and a video post, and both go to the same endpoint. Each publish
 * method asks a build method for the map and getPublishUrl for the address. It then wraps the
 * caller's ResultCallback in a logging callback. The only state is the optional view, which
 * detachView clears; building and posting never read it, so they behave the same after detach.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.presenter

import com.founder.common.util.Logger
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback
import com.lanbeto.newsapp.network.base.http.HttpManager
import com.lanbeto.reader.crypto.sign.CryptoUtils
import com.lanbeto.reader.topic.view.TopicPublishView
import com.lanbeto.reader.topicPlus.bean.TopicBean
import com.lanbeto.newsapp.welcome.presenter.BasePresenter
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

class TopicPublishPresenter(private var view: TopicPublishView? = null) : BasePresenter {

    /**
     * Logs the result or error, then forwards it unchanged to the caller's listener. onStart is
     * empty, so the listener's onStart is never invoked through this wrapper.
     */
    class PublishCallback constructor(private val callBackListener: ResultCallback<String>) : ResultCallback<String> {
        override fun onStart() {

        }

        override fun onSuccess(result: String?) {
            Logger.info("==insertDiscuss.success.result==", result)
            callBackListener.onSuccess(result)
        }

        override fun onFail(error: String?) {
            Logger.info("==insertDiscuss.fail.result==", error)
            callBackListener.onFail(error)
        }
    }

    /**
     * Behaves exactly like PublishCallback, log tags included; publishVideoTopic is the caller
     * that uses it.
     */
    class VideoPublishCallback constructor(private val callBackListener: ResultCallback<String>) : ResultCallback<String> {
        override fun onStart() {

        }

        override fun onSuccess(result: String?) {
            Logger.info("==insertDiscuss.success.result==", result)
            callBackListener.onSuccess(result)
        }

        override fun onFail(error: String?) {
            Logger.info("==insertDiscuss.fail.result==", error)
            callBackListener.onFail(error)
        }
    }

    override fun onAttach() {

    }

    fun detachView() {
        if (view != null) {
            view = null
        }
    }

    fun buildPublishParams(topicid: String, uid: String, content: String, publishstatus: String, discussImagesList: ArrayList<String>): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        // 签名原文: sid + uid + 话题ID + 内容
        val signParam = "YOUR_SID" + uid + topicid + content
        // The signature covers only those four concatenated values, so publishStatus and attUrls
        // are sent without being signed.
        val sign = CryptoUtils.sign("YOUR_SIGN_KEY", signParam)
        hashMap["sid"] = "YOUR_SID"
        hashMap["topicID"] = topicid
        hashMap["uid"] = uid
        hashMap["content"] = content
        hashMap["publishStatus"] = publishstatus
        hashMap["sign"] = sign

        // A non-empty list becomes a JSON string with URLs in list order; for two URLs a and b it
        // is {"pics":[{"url":"a"},{"url":"b"}]}. An empty list sends attUrls as an empty string.
        if (discussImagesList.size > 0) {
            val jsonImageList = JSONObject()
            val jsonArray = JSONArray()
            for (imgUrl in discussImagesList) {
                val imgJson = JSONObject()
                imgJson.put("url", imgUrl)
                jsonArray.put(imgJson)
            }
            jsonImageList.put("pics", jsonArray)
            hashMap["attUrls"] = jsonImageList.toString()
        } else
            hashMap["attUrls"] = ""
        Logger.debug("=====getTopicPublishMap=====", "getTopicPublishMap:$hashMap")
        return hashMap
    }

    fun getPublishUrl(): String {
        // replace strips every "api/" occurrence, so topicApi/insertDiscuss sits directly under
        // the host root rather than under api/. Both publish paths post to this address.
        var baseUrl = "https://h5.service.example/api/"
        // 去掉地址中的 "api/"
        baseUrl = baseUrl.replace("api/", "")
        Logger.info("=====getTopicPublishUrl=====", baseUrl + "topicApi/insertDiscuss")
        return baseUrl + "topicApi/insertDiscuss"
    }

    /**
     * 发布评论
     * 参数整合
     */
    fun buildVideoPublishParams(bean: TopicBean): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        // Signed the same way as buildPublishParams, using the bean's uid, topicID and
        // discussContent, so publishStatus is again unsigned.
        val signParam = "YOUR_SID" + bean.uid + bean.topicID + bean.discussContent
        val sign = CryptoUtils.sign("YOUR_SIGN_KEY", signParam)
        hashMap["sid"] = "YOUR_SID"
        hashMap["topicID"] = bean.topicID
        hashMap["uid"] = bean.uid
        hashMap["content"] = bean.discussContent
        hashMap["publishStatus"] = bean.publishstatus
        hashMap["sign"] = sign

        val attachments = JSONObject()
        val videoPicJson = JSONObject()
        val videoPicsArray = JSONArray()
        val videosArray = JSONArray()
        val videoJson = JSONObject()
        // When videoPics or videos is non-null and non-empty, it becomes a one-element array
        // holding a single url entry. With both present the result is
        // {"videoPics":[{"url":p}],"videos":[{"url":v}]}.
        if (bean.videoPics != null && bean.videoPics.isNotEmpty()) {
            videoPicJson.put("url", bean.videoPics)
            videoPicsArray.put(videoPicJson)
            attachments.put("videoPics", videoPicsArray)
        }

        if (bean.videos != null && bean.videos.isNotEmpty()) {
            videoJson.put("url", bean.videos)
            videosArray.put(videoJson)
            attachments.put("videos", videosArray)
        }

        // attUrls is always a JSON object here. A bean with neither field therefore sends "{}",
        // whereas the image path sends an empty string.
        hashMap["attUrls"] = attachments.toString()
        Logger.debug("=====getTopicVideoPublishMap=====", "getTopicPublishMap:$hashMap")
        return hashMap
    }

    /**
     * Builds the image-post map and posts it; the outcome reaches callBackListener only through
     * PublishCallback.
     */
    fun publishTopic(topicID: String, uid: String, content: String, publishstatus: String, discussImagesList: ArrayList<String>, callBackListener: ResultCallback<String>) {
        val publishParams = buildPublishParams(topicID, uid, content, publishstatus, discussImagesList)
        HttpManager.getInstance().postRequest(getPublishUrl(), publishParams, PublishCallback(callBackListener))
    }

    /**
     * 发布视频评论内容
     */
    fun publishVideoTopic(bean: TopicBean, callBackListener: ResultCallback<String>) {
        val publishParams = buildVideoPublishParams(bean)
        HttpManager.getInstance().postRequest(getPublishUrl(), publishParams, VideoPublishCallback(callBackListener))
    }
}
