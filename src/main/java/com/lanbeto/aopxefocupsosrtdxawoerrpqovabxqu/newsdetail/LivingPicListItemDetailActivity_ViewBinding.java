/*
 * Binds LivingPicListItemDetailActivity's eight views to its fields and routes clicks on the back
 * button, the two tabs, the comment and the share icons to onClick through debouncing listeners.
 * unbind undoes this and may be called only once.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbeto.app.R;

/**
 * Each clickable view goes through the same steps: find it by id, cast it into the activity's
 * field, keep a private copy here, and give it a debouncing listener that calls target.onClick.
 * The three views without clicks are only found and cast.
 */
public class LivingPicListItemDetailActivity_ViewBinding implements Unbinder {
    private LivingPicListItemDetailActivity target;

    /**
     * These are set only in the constructor and cleared in unbind, which uses these copies to
     * remove the listeners after it has already set the activity's fields to null.
     */
    private View seeListItemDetailBackView;
    private View seeListItemDetailBtnLivingView;
    private View seeListItemDetailBtnDiscussingView;
    private View seeListItemDetailCommentView;
    private View seeListItemDetailShareView;

    /**
     * Every id must exist under source. findRequiredView and findRequiredViewAsType throw
     * IllegalStateException carrying the quoted description when an id is missing, and castView
     * throws when the view is not of the requested class, so a layout change fails here at bind
     * time.
     */
    public LivingPicListItemDetailActivity_ViewBinding(LivingPicListItemDetailActivity target, View source) {
        this.target = target;

        View seeListItemDetailBackView = Utils.findRequiredView(source, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack' and method 'onClick'");
        target.seeListItemDetailBack = Utils.castView(seeListItemDetailBackView, R.id.see_list_item_detail_back, "field 'seeListItemDetailBack'", ImageView.class);
        this.seeListItemDetailBackView = seeListItemDetailBackView;
        // After one click is handled, the debouncing listener ignores further clicks until the
        // main thread runs its re-enable post, so a quick double tap reaches onClick once.
        seeListItemDetailBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener captures the constructor's target parameter rather than the field,
                // so it keeps calling the activity after this.target is cleared, until unbind
                // takes the listener off. onClick gets the tapped view, which is how it tells the
                // five sources apart.
                target.onClick(p0);
            }
        });
        View seeListItemDetailBtnLivingView = Utils.findRequiredView(source, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving' and method 'onClick'");
        target.seeListItemDetailBtnLiving = Utils.castView(seeListItemDetailBtnLivingView, R.id.see_list_item_detail_btn_living, "field 'seeListItemDetailBtnLiving'", TextView.class);
        this.seeListItemDetailBtnLivingView = seeListItemDetailBtnLivingView;
        seeListItemDetailBtnLivingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View seeListItemDetailBtnDiscussingView = Utils.findRequiredView(source, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing' and method 'onClick'");
        target.seeListItemDetailBtnDiscussing = Utils.castView(seeListItemDetailBtnDiscussingView, R.id.see_list_item_detail_btn_discussing, "field 'seeListItemDetailBtnDiscussing'", TextView.class);
        this.seeListItemDetailBtnDiscussingView = seeListItemDetailBtnDiscussingView;
        seeListItemDetailBtnDiscussingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This is a field-only binding: the fragment container, and further down the view pager
        // and the relative layout, get no listener and so no private copy.
        target.seeListItemDetailFragmentContent = Utils.findRequiredViewAsType(source, R.id.see_list_item_detail_fragment_content, "field 'seeListItemDetailFragmentContent'", FrameLayout.class);
        View seeListItemDetailCommentView = Utils.findRequiredView(source, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment' and method 'onClick'");
        target.seeListItemDetailComment = Utils.castView(seeListItemDetailCommentView, R.id.see_list_item_detail_comment, "field 'seeListItemDetailComment'", ImageView.class);
        this.seeListItemDetailCommentView = seeListItemDetailCommentView;
        seeListItemDetailCommentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View seeListItemDetailShareView = Utils.findRequiredView(source, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare' and method 'onClick'");
        target.seeListItemDetailShare = Utils.castView(seeListItemDetailShareView, R.id.see_list_item_detail_share, "field 'seeListItemDetailShare'", ImageView.class);
        this.seeListItemDetailShareView = seeListItemDetailShareView;
        seeListItemDetailShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewpagerDetailFragmentContent = Utils.findRequiredViewAsType(source, R.id.viewpager_detail_fragment_content, "field 'viewpagerDetailFragmentContent'", ViewPager.class);
        target.seeListItemRlay = Utils.findRequiredViewAsType(source, R.id.living_list_item_detail_rl, "field 'seeListItemRlay'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        LivingPicListItemDetailActivity activity = this.target;
        // A null target means unbind already ran, because it clears this.target before anything
        // else; a second call throws rather than touching views that are already detached.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the activity's fields lets it drop its references to the views, and code in the
        // activity that reads them after unbind sees null.
        activity.seeListItemDetailBack = null;
        activity.seeListItemDetailBtnLiving = null;
        activity.seeListItemDetailBtnDiscussing = null;
        activity.seeListItemDetailFragmentContent = null;
        activity.seeListItemDetailComment = null;
        activity.seeListItemDetailShare = null;
        activity.viewpagerDetailFragmentContent = null;
        activity.seeListItemRlay = null;
        // Removing each listener also removes the view's reference, through the listener, to the
        // activity; the copy is then nulled so this binding holds no views.
        this.seeListItemDetailBackView.setOnClickListener(null);
        this.seeListItemDetailBackView = null;
        this.seeListItemDetailBtnLivingView.setOnClickListener(null);
        this.seeListItemDetailBtnLivingView = null;
        this.seeListItemDetailBtnDiscussingView.setOnClickListener(null);
        this.seeListItemDetailBtnDiscussingView = null;
        this.seeListItemDetailCommentView.setOnClickListener(null);
        this.seeListItemDetailCommentView = null;
        this.seeListItemDetailShareView.setOnClickListener(null);
        this.seeListItemDetailShareView = null;
    }
}
