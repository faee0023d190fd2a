/*
 * Binds the activity's views and click handlers to one layout. The constructor looks up four
 * required views, stores three of them in the activity's fields, and routes clicks on all four to
 * SocialDynamicActivity.onClick through debouncing listeners. unbind undoes this and may be called
 * only once.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbeto.app.R;

public class SocialDynamicActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are already released.
     */
    private SocialDynamicActivity target;

    /**
     * Each view is kept here so unbind can remove its click listener.
     */
    private View shareTvView;
    private View commentLayoutView;
    private View dianzanView;
    private View imgRightShareView;

    public SocialDynamicActivity_ViewBinding(SocialDynamicActivity target, View source) {
        this.target = target;

        // findRequiredView fails if the layout has no view with this id, so all four ids must
        // exist in the inflated layout.
        View view = Utils.findRequiredView(source, R.id.share_tv, "field 'share_tv' and method 'onClick'");
        target.share_tv = Utils.castView(view, R.id.share_tv, "field 'share_tv'", ImageView.class);
        this.shareTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.comment_publish_layout1, "field 'comment_publish_layout1' and method 'onClick'");
        target.comment_publish_layout1 = Utils.castView(view2, R.id.comment_publish_layout1, "field 'comment_publish_layout1'", RelativeLayout.class);
        this.commentLayoutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.dianzan_iv, "field 'dianzan_iv' and method 'onClick'");
        target.dianzan_iv = Utils.castView(view3, R.id.dianzan_iv, "field 'dianzan_iv'", ImageView.class);
        this.dianzanView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // img_right_share is looked up only to attach the click handler; no activity field is
        // assigned here, and it shares onClick's share branch with share_tv.
        View view4 = Utils.findRequiredView(source, R.id.img_right_share, "method 'onClick'");
        this.imgRightShareView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws instead of nulling the fields again.
        SocialDynamicActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing the fields and listeners drops the references between the views and the
        // activity after it is torn down.
        activity.share_tv = null;
        activity.comment_publish_layout1 = null;
        activity.dianzan_iv = null;
        this.shareTvView.setOnClickListener(null);
        this.shareTvView = null;
        this.commentLayoutView.setOnClickListener(null);
        this.commentLayoutView = null;
        this.dianzanView.setOnClickListener(null);
        this.dianzanView = null;
        this.imgRightShareView.setOnClickListener(null);
        this.imgRightShareView = null;
    }
}
