/*
 * Sends a signed POST that records a column follow action, in two asynchronous steps. First
 * getAppToken fetches a token, and only its success starts the POST. The POST is built from the
 * header map that DeviceInfoUtil returns, and that map also supplies the nonce. buildFollowParams
 * signs a fixed concatenation of header and argument values with a key derived from the token and
 * the endpoint path. The reply goes through StringUtils.decodeResponse with that same nonce and
 * the caller's deviceID before it reaches callBackListener. When the token fetch fails, a debug
 * log is written and callBackListener gets the failure.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.subscribe.presenter

import com.founder.common.util.Logger
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.DeviceInfoUtil
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback
import com.lanbeto.newsapp.network.base.http.HttpManager
import com.lanbeto.reader.crypto.sign.CryptoUtils
import com.lanbeto.newsapp.subscribe.view.SubFollowView
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils
import com.lanbeto.newsapp.welcome.presenter.BasePresenter

class SubFollowPresenter(view: SubFollowView): BasePresenter {
    fun followColumn(uid: String, cid: String, type: String, deviceID: String,callBackListener: ResultCallback<String>){

        HttpManager.getInstance().getAppToken(object : ResultCallback<String> {
            override fun onStart() {

            }

            override fun onFail(result: String) {
                Logger.debug("CommitJiFenUserBehavior", "-CommitJiFenUserBehavior2-onFail:$result")
                callBackListener.onFail(result)
            }

            override fun onSuccess(token: String) {
                // One map object serves as the source for the signature, the source for the form
                // fields and the request headers, so nonce and timeStamp match across all three.
                var map = DeviceInfoUtil.getCommonParams()
                // When the key is absent this is null, and nonce.toString() then puts the text
                // "null" into the signature.
                var nonce = map.get("nonce")
                HttpManager.getInstance().doPost(getFollowUrl(),
                        buildFollowParams(uid,cid,type,deviceID,token,nonce.toString(),map),
                        map, nonce, token, object : ResultCallback<String> {
                    override fun onStart() {

                    }

                    override fun onFail(error: String?) {
                        callBackListener.onFail(error)
                        Logger.log("==subColFollow.fail.result==",error)
                    }

                    override fun onSuccess(substance: String?) {
                        // 用 nonce 和设备号处理返回内容
                        var result = StringUtils.decodeResponse(nonce, deviceID, substance)
                        Logger.log("==subColFollow.success.result==",result)
                        callBackListener.onSuccess(result)
                    }
                })
            }
        })
    }

    /**
     * The concatenation order below is fixed; reordering it or changing any value gives a
     * different signature. resVersion is nullable, and string concatenation turns a missing value
     * into "null".
     */
    fun buildFollowParams(uid: String,cid: String,type: String,deviceID: String,token:String,nonce:String,headers:HashMap<String, String>):HashMap<String, String>{
        val map = HashMap<String, String>()
        var resVersion = headers.get("resVersion")

        // 以 token 和接口路径生成签名密钥，对请求头与参数的拼接串签名
        val sign = CryptoUtils.sign(StringUtils.buildSignKey(token, "/subscribe/subColFollowDy"),
                headers["tenant"] .toString()
                        + nonce
                        + headers["timeStamp"] .toString()
                        + headers["version"] .toString()
                        + headers["appVersion"] .toString()
                        + resVersion
                        + uid
                        + cid
                        + type
                        + headers["deviceID"] .toString()
                        + headers["source"] .toString())
        map["sid"] = "YOUR_SITE_ID"
        map["cid"] = cid
        map["uid"] = uid
        map["type"] = type
        // The deviceID field is taken from the headers, not from the deviceID argument. The
        // argument is used only to decode the reply.
        map["deviceID"] = headers["deviceID"] .toString()
        map["source"] = headers["source"] .toString()
        map["sign"] = sign
        Logger.debug("=====subColFollowMap=====","subColFollowMap:"+ map)
        return map
    }

    fun getFollowUrl(): String {
        // Removing "api/" puts the path at the host root, for example base plus
        // "subscribe/subColFollowDy". The same path string is part of the signing key.
        var url = "https://h5.newsportal.example/api/".replace("api/", "") + "subscribe/subColFollowDy"
        return url
    }

    override fun onDestroy() {

    }
}
