/*
 * Gives detail activities what surrounds commenting: the share icon found with the title bar, a
 * comment sheet built once and then reused, and a presenter that sends the typed text for the item
 * described by commitBundle. The presenter answers through the CommitView methods here. On success
 * the sheet is cleared and closed, and every CommentListFragment is reloaded; on an error only a
 * toast is shown. The class also reports reads for points and stores read item ids.
 */
package com.lanbeto.app.base;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.toast.ToastUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.bean.Column;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.CacheUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StatusBarUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget.NewShareAlertDialogRecyclerview;
import com.lanbeto.app.common.RequestManager;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.app.comment.ui.CommentListFragment;
import com.lanbeto.app.commit.presenter.CommentCommitPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 带评论的详情页基类: the title bar's share icon, the comment input sheet and its commit on the item
 * named by commitBundle; a sent comment reloads the page's comment lists.
 */
public abstract class CommentBaseActivity extends BaseActivity implements CommentCommitPresenter.CommitView {
    /** newsid, sourceType and articleType of the item commented on */
    protected Bundle commitBundle;
    protected ImageView img_right_share;
    protected BottomSheetDialog mMyBottomSheetDialog;
    protected CommentCommitPresenter commitCommentPresenterIml;
    protected NewShareAlertDialogRecyclerview shareAlertDialog;
    /** The column the item was opened from, null when not known. */
    protected Column parentColumn;

    /**
     * The send button reads this field when it is tapped, not when the sheet is built, so setting
     * it later still takes effect.
     */
    protected void setCommitBundle(Bundle bundle) {
        commitBundle = bundle;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // This runs after super.initTitleBar; the field stays null if the layout has no share
        // icon.
        img_right_share = findViewById(R.id.img_right_share);
    }

    /** 评论输入框: prepares mMyBottomSheetDialog; the caller shows it. */
    protected void showCommentComit(boolean isReply) {
        // The presenter and the sheet are made on the first call and reused after that, so typed
        // text stays in the sheet between showings until a success clears it.
        if (commitCommentPresenterIml == null) {
            commitCommentPresenterIml = new CommentCommitPresenter(this, this);
        }
        if (mMyBottomSheetDialog == null) {
            mMyBottomSheetDialog = new BottomSheetDialog(this);
            mMyBottomSheetDialog.setContentView(R.layout.comment_commit_sheet);
            EditText input = mMyBottomSheetDialog.findViewById(R.id.comment_input);
            mMyBottomSheetDialog.findViewById(R.id.comment_send).setOnClickListener(v -> {
                // Empty or whitespace-only input sends nothing and shows no message. Otherwise the
                // trimmed text is sent together with commitBundle, which must be set by then.
                if (!StringUtils.isBlank(input.getText().toString())) {
                    commitCommentPresenterIml.commit(commitBundle, input.getText().toString().trim());
                }
            });
        }
    }

    /** 0: the status bar in the theme colour. */
    protected int getStatusBarStyle() {
        return 0;
    }

    protected void setStatusBar() {
        // initStatusBar runs only when the style is 0; any other value leaves the status bar to
        // the subclass.
        if (getStatusBarStyle() == 0) {
            initStatusBar();
        }
    }

    public int getStatusBarHeight() {
        return StatusBarUtils.getStatusBarHeight(this);
    }

    /** 积分: reports that the signed-in user read the item. */
    protected void commitJifenUserBehavior(int fileId) {
        // Users who are not signed in report nothing.
        if (getAccountInfo() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("fileId", String.valueOf(fileId));
        // The request's result is ignored whether it succeeds or fails.
        RequestManager.getInstance().get("/api/jifen/userBehavior", params, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String error) {
            }
        });
    }

    /** 已读: the item is shown as read in the lists. */
    protected void markReadStatus(int fileId) {
        // Only the file id is stored through CacheUtils; nothing is sent to the server.
        CacheUtils.saveDetailId(this, fileId);
    }

    @Override
    public void commitSuccess() {
        ToastUtils.show("评论成功");
        ((EditText) mMyBottomSheetDialog.findViewById(R.id.comment_input)).setText("");
        // The sheet is always there at this point, because a commit is only sent from its own send
        // button.
        mMyBottomSheetDialog.dismiss();
        // Only fragments held directly by this activity's fragment manager are checked; a
        // CommentListFragment inside a child fragment manager is not reloaded.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommentListFragment) {
                ((CommentListFragment) fragment).reload();
            }
        }
    }

    /**
     * The loading, network and exception callbacks do nothing, so only commitSuccess and showError
     * give the user any feedback.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showException(String msg) {
    }

    @Override
    public void showError(String msg) {
        // The msg argument is not shown; every error gives the same toast.
        ToastUtils.show("评论失败");
    }
}
