package com.lanbeto.app.commit.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.app.common.RequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交评论: sends a comment on the item that the commit bundle names (newsid, sourceType,
 * articleType, the last given as a String on some screens and as an int on others).
 */
public class CommentCommitPresenter {
    /** What the screen shows of a commit. */
    public interface CommitView {
        void showLoading();

        void hideLoading();

        void showNetError();

        void showException(String msg);

        void showError(String msg);

        void commitSuccess();
    }

    private final CommitView view;

    public CommentCommitPresenter(Context context, CommitView view) {
        this.view = view;
    }

    public void commit(Bundle commitBundle, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("newsid", String.valueOf(commitBundle.get("newsid")));
        params.put("sourceType", String.valueOf(commitBundle.get("sourceType")));
        params.put("articleType", String.valueOf(commitBundle.get("articleType")));
        params.put("content", content);
        RequestManager.getInstance().post("/api/comment/submit", params, new ResultCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                view.commitSuccess();
            }

            @Override
            public void onFail(String error) {
                view.hideLoading();
                view.showError(error);
            }
        });
    }
}
