package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.common.EventMessages;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享弹窗: the title and link of what is shared, and the share channels in a list. Here the one
 * channel the app itself serves, copying the link; the social apps' SDKs are not part of it.
 */
public class NewShareAlertDialogRecyclerview extends Dialog {
    private static final String[] CHANNELS = {"复制链接"};
    private final String title;
    private final String url;
    private String uid;
    private Activity activity;
    private String articleType;

    /**
     * columnId, columnFullName, content, shareType, sourceType, imageUrl, the two ids and the WeChat
     * capture are what the channels of the social apps carry.
     */
    public NewShareAlertDialogRecyclerview(Context context, String title, int columnId, String columnFullName, String content,
                                           String shareType, String sourceType, String imageUrl, String url, String id, String linkID,
                                           Bitmap wxBitmap, String wxPath) {
        super(context);
        this.title = title;
        this.url = url;
    }

    /** The shared item's article type, e.g. "6" for a live. */
    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    // The share type ("104" a topic) and the column are what the social apps' channels report.
    private String type;
    private String columnId;

    public void setType(String type) {
        this.type = type;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    /** The activity the dialog belongs to; fullScreen is the social apps' layout choice. */
    public void setActivity(Activity activity, boolean fullScreen) {
        this.activity = activity;
        setOwnerActivity(activity);
    }

    public void initView() {
        setContentView(R.layout.share_dialog);
        ((TextView) findViewById(R.id.share_title)).setText(title);
        ((TextView) findViewById(R.id.share_url)).setText(url);
        RecyclerView list = findViewById(R.id.share_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.share_channel_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(CHANNELS[position]);
                holder.itemView.setOnClickListener(v -> copyLink());
            }

            @Override
            public int getItemCount() {
                return CHANNELS.length;
            }
        });
    }

    private void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
        ToastUtils.show("链接已复制");
        EventBus.getDefault().post(new EventMessages.ShareEvent(true, ""));
        dismiss();
    }
}
