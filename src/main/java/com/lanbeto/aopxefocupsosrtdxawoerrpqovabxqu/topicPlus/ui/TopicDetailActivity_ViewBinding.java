/*
 * Binds TopicDetailActivity's annotated view fields from the inflated layout and forwards taps on
 * the nine clickable ones to its OnClick, in the style of the other hand-written bindings. unbind
 * clears the fields and listeners and may run only once.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.topicPlus.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget.ScrollFloatinigButton;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget.TypefaceTextViewInCircle;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;

/**
 * As an Unbinder it can be kept by the activity's owner, which releases every bound view through
 * one unbind call.
 */
public class TopicDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses the null to tell that the bindings are
     * already cleared.
     */
    private TopicDetailActivity target;

    /** The clickable views, kept so unbind can remove their listeners. */
    private View[] clickViews;

    /**
     * source is the inflated root that each id is searched in. Every field named below must exist
     * on TopicDetailActivity and be assignable from the class given in its lookup.
     */
    public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing under source
        // or the view is not of the given class. The quoted text names the field in that message,
        // so a layout that loses or changes one of these views fails here when the views are
        // bound, and not later as a NullPointerException somewhere else.
        target.collapsingLeftBack = Utils.findRequiredViewAsType(source, R.id.collapsing_left_back, "field 'collapsingLeftBack'", ImageView.class);
        target.rightShare = Utils.findRequiredViewAsType(source, R.id.right_share, "field 'rightShare'", ImageView.class);
        target.collapsingRightshare = Utils.findRequiredViewAsType(source, R.id.collapsing_right_share, "field 'collapsingRightshare'", ImageView.class);
        target.collapsingTopic = Utils.findRequiredViewAsType(source, R.id.collapsing_topic, "field 'collapsingTopic'", CollapsingToolbarLayout.class);
        target.imgTopicDetailTopImg = Utils.findRequiredViewAsType(source, R.id.img_topic_detail_top_img, "field 'imgTopicDetailTopImg'", ImageView.class);
        // Asks only for View, so any widget under this id is accepted.
        target.imgBtnDetailShare = Utils.findRequiredViewAsType(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'", View.class);
        target.rightFlowBtn = Utils.findRequiredViewAsType(source, R.id.right_flow_btn, "field 'rightFlowBtn'", TextView.class);
        target.rlyTopicBottom = Utils.findRequiredViewAsType(source, R.id.collapsing_topic_rly, "field 'rlyTopicBottom'", RelativeLayout.class);
        target.imgTopicDetailBackTopImg = Utils.findRequiredViewAsType(source, R.id.img_topic_detail_back_top_img, "field 'imgTopicDetailBackTopImg'", ImageView.class);
        // The view under ll_topic_img_bottom must be an ImageView, or the lookup throws.
        target.llTopicimgBottom = Utils.findRequiredViewAsType(source, R.id.ll_topic_img_bottom, "field 'llTopicimgBottom'", ImageView.class);
        target.llTopicDiscussTopInfo = Utils.findRequiredViewAsType(source, R.id.ll_topic_discuss_top_info, "field 'llTopicDiscussTopInfo'", LinearLayout.class);
        target.tvTopicDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_detail_title, "field 'tvTopicDetailTitle'", TextView.class);
        // The cast is to the custom TypefaceTextViewInCircle, so these ids must hold that widget
        // in the layout; a plain TextView there would fail the lookup.
        target.tvTopicStartEndTime = Utils.findRequiredViewAsType(source, R.id.tv_topic_start_end_time, "field 'tvTopicStartEndTime'", TypefaceTextViewInCircle.class);
        target.tvTopicFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_follow_count, "field 'tvTopicFollowCount'", TypefaceTextViewInCircle.class);
        target.tvTopicFollowCountBottom = Utils.findRequiredViewAsType(source, R.id.tv_topic_follow_count_bottom, "field 'tvTopicFollowCountBottom'", TypefaceTextViewInCircle.class);
        // This one is also in the click list below, so it takes taps even though it is a text
        // widget.
        target.edtTopicInputTopic = Utils.findRequiredViewAsType(source, R.id.edt_topic_input_topic, "field 'edtTopicInputTopic'", TypefaceTextViewInCircle.class);
        target.edtTopicDiscussInputComment = Utils.findRequiredViewAsType(source, R.id.edt_topic_discuss_input_comment, "field 'edtTopicDiscussInputComment'", TypefaceTextViewInCircle.class);
        target.llTopicDiscussLayout = Utils.findRequiredViewAsType(source, R.id.ll_topic_discuss_layout, "field 'llTopicDiscussLayout'", RelativeLayout.class);
        target.tvTopicIsFollow = Utils.findRequiredViewAsType(source, R.id.tv_topic_is_follow, "field 'tvTopicIsFollow'", TextView.class);
        target.ll_topic_detail_back = Utils.findRequiredViewAsType(source, R.id.ll_topic_detail_back, "field 'll_topic_detail_back'", LinearLayout.class);
        target.topicToolbar = Utils.findRequiredViewAsType(source, R.id.topic_toolbar, "field 'topicToolbar'", Toolbar.class);
        target.topicToolbarlayout = Utils.findRequiredViewAsType(source, R.id.topic_toolbar_layout, "field 'topicToolbarlayout'", RelativeLayout.class);
        target.topic_toolbar_view = Utils.findRequiredViewAsType(source, R.id.topic_toolbar_view, "field 'topic_toolbar_view'", View.class);
        target.appbarLayoutTopic = Utils.findRequiredViewAsType(source, R.id.appbar_layout_topic, "field 'appbarLayoutTopic'", AppBarLayout.class);
        // Found as a LinearLayout and made clickable below, so the whole layout is the tap target.
        target.tvTopicDetailITake = Utils.findRequiredViewAsType(source, R.id.tv_topic_detail_i_take, "field 'tvTopicDetailITake'", LinearLayout.class);
        target.joinTv = Utils.findRequiredViewAsType(source, R.id.join_tv, "field 'joinTv'", TextView.class);
        target.llTopicDiscussTopInfoBottom = Utils.findRequiredViewAsType(source, R.id.ll_topic_discuss_top_info_bottom, "field 'llTopicDiscussTopInfoBottom'", RelativeLayout.class);
        // The field lvTopicDiscussList is bound to the swipe_target id, so the field and id names
        // differ here. Renaming either side means changing this line too.
        target.lvTopicDiscussList = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'lvTopicDiscussList'", XRecyclerView.class);
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.error_bottom_layout = Utils.findRequiredViewAsType(source, R.id.error_bottom_layout, "field 'error_bottom_layout'", RelativeLayout.class);
        target.error_bottom_back = Utils.findRequiredViewAsType(source, R.id.error_bottom_back, "field 'error_bottom_back'", LinearLayout.class);
        target.tvTopicDetailTitleBottom = Utils.findRequiredViewAsType(source, R.id.tv_topic_detail_title_bottom, "field 'tvTopicDetailTitleBottom'", TextView.class);
        target.rightFlowBtnBottom = Utils.findRequiredViewAsType(source, R.id.right_flow_btn_bottom, "field 'rightFlowBtnBottom'", TextView.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
        target.tvTopicDetailTitleDes = Utils.findRequiredViewAsType(source, R.id.tv_topic_detail_title_des, "field 'tvTopicDetailTitleDes'", TextView.class);
        target.tvTopicStartEndTimeBottom = Utils.findRequiredViewAsType(source, R.id.tv_topic_start_end_time_bottom, "field 'tvTopicStartEndTimeBottom'", TypefaceTextViewInCircle.class);
        target.left_error_back = Utils.findRequiredViewAsType(source, R.id.left_error_back, "field 'left_error_back'", ImageView.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.leftBack = Utils.findRequiredViewAsType(source, R.id.leftBack, "field 'leftBack'", ImageView.class);
        // share_layout must be the custom ScrollFloatinigButton, or the lookup fails.
        target.share_layout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'share_layout'", ScrollFloatinigButton.class);
        // The last lookup; each field set above has a matching null assignment in unbind.
        target.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
        // One DebouncingOnClickListener is shared by all clickable views. After a click it drops
        // further clicks until a runnable it posts to the main thread has run, so a quick double
        // tap, even across two of these views, reaches OnClick once.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // OnClick receives the tapped view itself, so it must tell the clickable views
                // apart by id.
                target.OnClick(p0);
            }
        };
        // Built after the lookups, so it holds the views just bound and not nulls. Any view not
        // listed here, such as joinTv or rlyTopicBottom, gets no listener from this binding, and
        // adding one means adding it to this array.
        clickViews = new View[]{target.collapsingLeftBack, target.rightShare, target.collapsingRightshare, target.rightFlowBtn, target.edtTopicInputTopic, target.tvTopicDetailITake, target.left_error_back, target.leftBack, target.rightFlowBtnBottom};
        for (View view : clickViews) {
            // All entries are non-null here, because each came from a required lookup that would
            // have thrown otherwise.
            view.setOnClickListener(onClick);
        }
    }

    @Override
    public void unbind() {
        // Copied to a local first, so the activity's fields can still be cleared through it after
        // the instance field is nulled.
        TopicDetailActivity target = this.target;
        // target doubles as the bound flag: a second call finds it null and throws before touching
        // anything.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets, so a later call is rejected even if it comes while this
        // one is running.
        this.target = null;

        // Nulling every field the constructor set drops the activity's hold on the view tree; a
        // field added to the constructor needs a matching line in this block.
        target.collapsingLeftBack = null;
        target.rightShare = null;
        target.collapsingRightshare = null;
        target.collapsingTopic = null;
        target.imgTopicDetailTopImg = null;
        target.imgBtnDetailShare = null;
        target.rightFlowBtn = null;
        target.rlyTopicBottom = null;
        target.imgTopicDetailBackTopImg = null;
        target.llTopicimgBottom = null;
        target.llTopicDiscussTopInfo = null;
        target.tvTopicDetailTitle = null;
        target.tvTopicStartEndTime = null;
        target.tvTopicFollowCount = null;
        target.tvTopicFollowCountBottom = null;
        target.edtTopicInputTopic = null;
        target.edtTopicDiscussInputComment = null;
        target.llTopicDiscussLayout = null;
        target.tvTopicIsFollow = null;
        target.ll_topic_detail_back = null;
        target.topicToolbar = null;
        target.topicToolbarlayout = null;
        target.topic_toolbar_view = null;
        target.appbarLayoutTopic = null;
        target.tvTopicDetailITake = null;
        target.joinTv = null;
        target.llTopicDiscussTopInfoBottom = null;
        target.lvTopicDiscussList = null;
        target.layout_error = null;
        target.error_bottom_layout = null;
        target.error_bottom_back = null;
        target.tvTopicDetailTitleBottom = null;
        target.rightFlowBtnBottom = null;
        target.view_error_tv = null;
        target.tvTopicDetailTitleDes = null;
        target.tvTopicStartEndTimeBottom = null;
        target.left_error_back = null;
        target.restrict_error_tv = null;
        target.layout_column_restrict_error = null;
        target.leftBack = null;
        target.share_layout = null;
        target.toorbar_back_lay = null;

        // Listeners are removed through the kept array, because the activity's fields that held
        // the same views were just nulled.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // Dropping the array leaves the binding with no reference to any view.
        clickViews = null;
    }
}
