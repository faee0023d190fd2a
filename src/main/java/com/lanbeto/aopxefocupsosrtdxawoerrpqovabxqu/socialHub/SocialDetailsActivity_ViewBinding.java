/*
 * Binds SocialDetailsActivity's annotated view fields from the inflated layout and forwards taps on
 * the ten clickable ones to its onClick, in the style of the other hand-written bindings. unbind
 * clears the fields and listeners and may run only once.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.R;

/**
 * The activity's bound fields are plain fields that the constructor fills and unbind clears; the
 * binding holds the activity only until unbind.
 */
public class SocialDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null exactly while bound; unbind uses null here to detect a second call.
     */
    private SocialDetailsActivity target;

    /** The clickable views, kept so unbind can remove their listeners. */
    private View[] clickViews;

    /**
     * source is the inflated root searched for every id. Each lookup throws IllegalStateException,
     * naming the field from its description string, when the id is absent or the view is not of
     * the given class. A layout change that drops or retypes one of these views therefore fails
     * here, at bind time, rather than later.
     */
    public SocialDetailsActivity_ViewBinding(final SocialDetailsActivity target, View source) {
        this.target = target;

        target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
        target.sub_detail_abl_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_abl_new, "field 'sub_detail_abl_new'", AppBarLayout.class);
        target.sub_detail_ctl_tab_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_ctl_tab_new, "field 'sub_detail_ctl_tab_new'", CollapsingToolbarLayout.class);
        // The check is against the AndroidX Toolbar class, so a framework android.widget.Toolbar
        // with this id fails the cast.
        target.sub_detail_tb_new = Utils.findRequiredViewAsType(source, R.id.sub_detail_tb_new, "field 'sub_detail_tb_new'", Toolbar.class);
        target.top_bg = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'top_bg'", ImageView.class);
        // left_back is bound but not put in clickViews, so taps on it do not reach onClick; only
        // left_back1 and left_back2 do.
        target.left_back = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'left_back'", ImageView.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.main_slide_layout = Utils.findRequiredViewAsType(source, R.id.main_slide_layout, "field 'main_slide_layout'", LinearLayout.class);
        target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
        target.right_share_1 = Utils.findRequiredViewAsType(source, R.id.right_share_1, "field 'right_share_1'", ImageView.class);
        target.right_share_2 = Utils.findRequiredViewAsType(source, R.id.right_share_2, "field 'right_share_2'", ImageView.class);
        target.user_header_img = Utils.findRequiredViewAsType(source, R.id.user_header_img, "field 'user_header_img'", ImageView.class);
        target.social_header_img = Utils.findRequiredViewAsType(source, R.id.social_header_img, "field 'social_header_img'", ImageView.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.social_main_flag = Utils.findRequiredViewAsType(source, R.id.social_main_flag, "field 'social_main_flag'", TextView.class);
        target.guanfang_flag = Utils.findRequiredViewAsType(source, R.id.guanfang_flag, "field 'guanfang_flag'", ImageView.class);
        target.user_splite = Utils.findRequiredViewAsType(source, R.id.user_splite, "field 'user_splite'", TextView.class);
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
        target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
        target.left_back1 = Utils.findRequiredViewAsType(source, R.id.left_back1, "field 'left_back1'", ImageView.class);
        target.left_back2 = Utils.findRequiredViewAsType(source, R.id.left_back2, "field 'left_back2'", ImageView.class);
        target.publish_social = Utils.findRequiredViewAsType(source, R.id.publish_social, "field 'publish_social'", ImageView.class);
        target.create_social = Utils.findRequiredViewAsType(source, R.id.create_social, "field 'create_social'", ImageView.class);
        target.share_social = Utils.findRequiredViewAsType(source, R.id.share_social, "field 'share_social'", ImageView.class);
        // Typed as plain View, so any widget with this id passes the check; the same holds for
        // blank_view, new_line and hot_line.
        target.splite_line = Utils.findRequiredViewAsType(source, R.id.splite_line, "field 'splite_line'", View.class);
        target.expand_parent_layout = Utils.findRequiredViewAsType(source, R.id.expand_parent_layout, "field 'expand_parent_layout'", RelativeLayout.class);
        target.des_tv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'des_tv'", TextView.class);
        target.expand_img = Utils.findRequiredViewAsType(source, R.id.expand_img, "field 'expand_img'", ImageView.class);
        target.follow_state_tv = Utils.findRequiredViewAsType(source, R.id.follow_state_tv, "field 'follow_state_tv'", TextView.class);
        target.follow_layout = Utils.findRequiredViewAsType(source, R.id.follow_layout, "field 'follow_layout'", RelativeLayout.class);
        target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextView.class);
        target.blank_view = Utils.findRequiredViewAsType(source, R.id.blank_view, "field 'blank_view'", View.class);
        target.notice_layout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'notice_layout'", LinearLayout.class);
        target.new_layout = Utils.findRequiredViewAsType(source, R.id.new_layout, "field 'new_layout'", LinearLayout.class);
        target.new_tv = Utils.findRequiredViewAsType(source, R.id.new_tv, "field 'new_tv'", TextView.class);
        target.new_line = Utils.findRequiredViewAsType(source, R.id.new_line, "field 'new_line'", View.class);
        target.hot_layout = Utils.findRequiredViewAsType(source, R.id.hot_layout, "field 'hot_layout'", LinearLayout.class);
        target.hot_tv = Utils.findRequiredViewAsType(source, R.id.hot_tv, "field 'hot_tv'", TextView.class);
        target.hot_line = Utils.findRequiredViewAsType(source, R.id.hot_line, "field 'hot_line'", View.class);
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
        // One listener serves all ten views, and onClick tells them apart by the view it receives.
        // The debouncing base drops a tap that arrives before the previous one's re-enable has
        // been posted back to the main thread, so a quick double tap reaches onClick once.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target here is the constructor parameter captured by the listener, not the field
                // that unbind sets to null.
                target.onClick(p0);
            }
        };
        // Built after the field assignments above because it reads those fields; moved earlier, it
        // would hold nulls and setOnClickListener would throw.
        clickViews = new View[]{target.left_back1, target.left_back2, target.right_share_1, target.right_share_2, target.layout_error, target.hot_layout, target.new_layout, target.create_social, target.publish_social, target.share_social};
        for (View view : clickViews) {
            view.setOnClickListener(onClick);
        }
    }

    @Override
    public void unbind() {
        // Copied to a local because the field is cleared before the activity's fields are.
        SocialDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that any later call meets the null check above, while the clearing
        // below still works through the local copy.
        this.target = null;

        // Dropping every view reference keeps the activity from holding its views after unbind;
        // activity code that reads these fields afterwards gets null.
        target.coordinator = null;
        target.sub_detail_abl_new = null;
        target.sub_detail_ctl_tab_new = null;
        target.sub_detail_tb_new = null;
        target.top_bg = null;
        target.left_back = null;
        target.layout_column_restrict_error = null;
        target.main_slide_layout = null;
        target.frame_layout = null;
        target.restrict_error_tv = null;
        target.right_share_1 = null;
        target.right_share_2 = null;
        target.user_header_img = null;
        target.social_header_img = null;
        target.user_name = null;
        target.social_main_flag = null;
        target.guanfang_flag = null;
        target.user_splite = null;
        target.layout_error = null;
        target.title1 = null;
        target.title2 = null;
        target.left_back1 = null;
        target.left_back2 = null;
        target.publish_social = null;
        target.create_social = null;
        target.share_social = null;
        target.splite_line = null;
        target.expand_parent_layout = null;
        target.des_tv = null;
        target.expand_img = null;
        target.follow_state_tv = null;
        target.follow_layout = null;
        target.notice_tv = null;
        target.blank_view = null;
        target.notice_layout = null;
        target.new_layout = null;
        target.new_tv = null;
        target.new_line = null;
        target.hot_layout = null;
        target.hot_tv = null;
        target.hot_line = null;
        target.layout1 = null;

        // The listeners are removed through clickViews because the activity fields that pointed at
        // these views were nulled just above.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // Dropped last: the loop above needs it, and nulling it earlier would make that loop
        // throw.
        clickViews = null;
    }
}
