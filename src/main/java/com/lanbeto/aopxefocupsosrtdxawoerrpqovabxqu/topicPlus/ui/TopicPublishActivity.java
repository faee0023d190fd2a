/*
 * Reads a discussion from four text fields and sends it through TopicPublishPresenter in one of
 * two forms. A non-blank video field picks publishVideoTopic with a filled TopicBean; otherwise
 * publishTopic gets the image URLs split from the images field. Both forms share one callback,
 * which decides the outcome from the reply's JSON success flag. The submit button is disabled
 * while a request is in flight and is enabled again only by a failure.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.base.BaseActivity;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.EventMessages;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.digital.callback.ResultCallback;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topic.presenter.TopicPublishPresenter;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.NetworkUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.util.StringUtils;
import com.lanbeto.reader.topic.view.TopicPublishView;
import com.lanbeto.reader.topicPlus.bean.TopicBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 参与话题: writes a discussion of the topic (extras topicid, talkAbout, hintWord) as the signed-in
 * user: text with picture URLs, or, when a video URL is given, a video with its cover. Published
 * through TopicPublishPresenter; on success the topic screens are told to reload and this one closes.
 */
public class TopicPublishActivity extends BaseActivity implements TopicPublishView {
    /** 发布状态: published at once */
    static final String PUBLISH_STATUS = "1";
    /**
     * Taken from the topicid extra; it goes into every publish and into the event posted on
     * success.
     */
    private String topicId;
    private String talkAbout;
    private String hintWord;
    private EditText contentEdit, imagesEdit, videoEdit, videoPicEdit;
    private TextView submit;
    private TopicPublishPresenter presenter;

    @Override
    protected void readArguments(Bundle extras) {
        // A missing extra leaves its field null; talkAbout and hintWord then fall back to the
        // defaults below, and topicId is sent unchanged.
        topicId = extras.getString("topicid");
        talkAbout = extras.getString("talkAbout");
        hintWord = extras.getString("hintWord");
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
        return R.layout.activity_topic_publish;
    }

    @Override
    protected String getTitleText() {
        // A blank talkAbout, such as null or only spaces, gives the default title string.
        return StringUtils.isBlank(talkAbout) ? getString(R.string.topic_publish_title) : talkAbout;
    }

    @Override
    protected boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initView() {
        initTitleBar();
        contentEdit = findViewById(R.id.publish_content);
        imagesEdit = findViewById(R.id.publish_images);
        videoEdit = findViewById(R.id.publish_video);
        videoPicEdit = findViewById(R.id.publish_video_pic);
        submit = findViewById(R.id.publish_submit);
        // With no hintWord, the hint set in the layout stays.
        if (!StringUtils.isBlank(hintWord)) {
            contentEdit.setHint(hintWord);
        }
        submit.setOnClickListener(v -> publish());
    }

    @Override
    protected void initData() {
        presenter = new TopicPublishPresenter(this);
    }

    private void publish() {
        String uid = getAccountInfo().getUid() + "";
        String content = contentEdit.getText().toString().trim();
        String video = videoEdit.getText().toString().trim();
        // Disabled before sending so a second tap cannot publish twice; only onFail enables it
        // again, because success closes the screen.
        submit.setEnabled(false);
        // The video field alone picks the form. A non-blank video sends the video form and ignores
        // the images field, and the cover text may be empty.
        if (!video.isEmpty()) {
            TopicBean bean = new TopicBean();
            bean.topicID = topicId;
            bean.uid = uid;
            bean.discussContent = content;
            // Both forms send the same status, PUBLISH_STATUS.
            bean.publishstatus = PUBLISH_STATUS;
            bean.videos = video;
            bean.videoPics = videoPicEdit.getText().toString().trim();
            presenter.publishVideoTopic(bean, publishCallback);
        } else {
            ArrayList<String> images = new ArrayList<>();
            // Splitting on runs of whitespace lets URLs be separated by spaces or line breaks. For
            // example, " a\n b " splits to ["", "a", "b"], the check drops the leading empty
            // piece, and images becomes [a, b]. An empty field gives [""] and so an empty list.
            for (String line : imagesEdit.getText().toString().split("\\s+")) {
                if (!line.isEmpty()) {
                    images.add(line);
                }
            }
            presenter.publishTopic(topicId, uid, content, PUBLISH_STATUS, images, publishCallback);
        }
    }

    /**
     * A field initialiser, so it exists before any tap can publish; both forms share it.
     */
    private final ResultCallback<String> publishCallback = new ResultCallback<String>() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
            try {
                // new JSONObject throws JSONException on text that is not JSON, and getBoolean
                // throws it when success is missing or cannot be read as a boolean; both cases go
                // to the catch.
                if (new JSONObject(result).getBoolean("success")) {
                    ToastUtils.show(getString(R.string.topic_publish_success));
                    // isFollow -1: the follow state is unchanged, the topic only has a new discussion
                    EventBus.getDefault().post(new EventMessages.FollowEvent(true, topicId, -1));
                    // Returns right after finishing, so the fall-through to onFail below runs only
                    // when success was not true.
                    finish();
                    return;
                }
            } catch (JSONException e) {
                // not the server's answer: a failure
            }
            // A false flag and an unreadable reply both end here, so the user sees the same
            // failure toast and can tap submit again.
            onFail(result);
        }

        @Override
        public void onFail(String error) {
            submit.setEnabled(true);
            ToastUtils.show(getString(R.string.topic_publish_fail));
        }
    };

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    /**
     * Network changes are ignored on this screen; the next tap on submit simply tries again.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
