/*
 * Reads the signed-in account from the application and opens the share dialog for a post or a
 * circle. Both share methods build a link from SHARE_BASE_URL, a path for the kind of item, the
 * sid common parameter and the id, then create the dialog and hand it to show.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.content.Context;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.DeviceInfoUtil;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.memberCenter.beans.Account;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget.NewShareAlertDialogRecyclerview;

/** 社区的登录用户与分享 */
public class SessionManager {
    /** the H5 pages of shared circles and posts */
    static final String SHARE_BASE_URL = "https://h5.newsapp.example/";

    /** "" when signed out */
    public String getLoginUid() {
        Account account = ReaderApplication.getInstace().getAccountInfo();
        return account == null ? "" : String.valueOf(account.getUid());
    }

    public boolean isLoginUser(String uid) {
        // An empty uid fails first, so while signed out, when getLoginUid gives "", no uid counts
        // as the user's own.
        return !StringUtils.isEmpty(uid) && uid.equals(getLoginUid());
    }

    /** 分享动态 */
    public void share(Context context, String title, String imageUrl, String id, String columnFullName, String content) {
        // With sid 7 and id 42, the link ends in socialDynamic/7/42.
        String url = SHARE_BASE_URL + "socialDynamic/" + DeviceInfoUtil.getCommonParams().get("sid") + "/" + id;
        show(new NewShareAlertDialogRecyclerview(context, title, 0, columnFullName, content, "11", "11", imageUrl, url, id, id, null, null));
    }

    /** 分享圈子 */
    public void shareSocial(Context context, String ownerUid, String title, String imageUrl, String circleId, String content, String summary) {
        String url = SHARE_BASE_URL + "socialDetail/" + DeviceInfoUtil.getCommonParams().get("sid") + "/" + circleId;
        NewShareAlertDialogRecyclerview dialog = new NewShareAlertDialogRecyclerview(context, title, 0, "", summary, "12", "12", imageUrl, url, circleId, circleId, null, null);
        // Only the circle share sets the owner's uid on the dialog.
        dialog.setUid(ownerUid);
        show(dialog);
    }

    private static void show(NewShareAlertDialogRecyclerview dialog) {
        dialog.initView();
        dialog.show();
    }
}
