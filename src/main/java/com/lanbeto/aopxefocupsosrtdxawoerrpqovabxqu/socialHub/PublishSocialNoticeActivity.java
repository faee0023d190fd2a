/*
 * Lets a circle owner write a notice and post it. The title is typed here, and tapping the content
 * line opens the shared article editor, seeded with the current title and HTML. The editor's
 * ContentChangedEvent comes back through EventBus to replace content and refresh the preview.
 * Publishing posts aid, the trimmed title and content in one request: success closes the screen,
 * and failure keeps the inputs for another try.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.EventMessages;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.app.common.RequestManager;
import com.lanbeto.app.widget.HtmlTextUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 发公告 (extra aid, the circle; opened by the circle's owner): a title, and a content written in
 * ArticalPublishContentActivity, which hands its HTML back through ContentChangedEvent when it is
 * left. 发布 sends both to the server and closes the screen.
 */
public class PublishSocialNoticeActivity extends BaseActivity {
    /**
     * Read once in readArguments; it stays null when the activity starts without extras.
     */
    private String circleId;
    /** The content's HTML, as the editor last handed it back. */
    private String content = "";
    private EditText titleView;
    private TextView contentView;

    @Override
    protected void readArguments(Bundle extras) {
        circleId = extras == null ? null : extras.getString("aid");
    }

    @Override
    protected int getThemeStyle() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeStyle() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.publish_social_notice_activity;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "发公告";
    }

    @Override
    protected void initView() {
        initTitleBar();
        titleView = findViewById(R.id.notice_title);
        contentView = findViewById(R.id.notice_content);
        // Each tap sends the current title and the last HTML, so the editor reopens on what was
        // written before rather than on a blank page.
        contentView.setOnClickListener(v -> {
            Intent editor = new Intent(mContext, ArticalPublishContentActivity.class);
            editor.putExtra("title", titleView.getText().toString());
            editor.putExtra("articalPublishContent", content);
            startActivity(editor);
        });
        findViewById(R.id.notice_publish).setOnClickListener(v -> publish());
        // stays registered while the editor runs on top of this screen
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event. The HTML
     * is kept in content for publishing, and only the view shows it converted to text.
     */
    @Subscribe
    public void onContentChanged(EventMessages.ContentChangedEvent event) {
        content = event.content;
        contentView.setText(HtmlTextUtils.htmlToText(content));
    }

    private void publish() {
        Map<String, String> params = new HashMap<>();
        params.put("aid", circleId);
        // Only the title is trimmed; content goes out exactly as the editor handed it back, or as
        // "" if the editor was never opened and left.
        params.put("title", titleView.getText().toString().trim());
        params.put("content", content);
        RequestManager.getInstance().post("/api/social/publishNotice", params, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ToastUtils.show(getString(R.string.notice_published));
                finish();
            }

            // Nothing is reset here: the title and content stay on screen, and another tap on 发布
            // sends them again.
            @Override
            public void onFail(String error) {
                ToastUtils.show(getString(R.string.notice_publish_failed));
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
