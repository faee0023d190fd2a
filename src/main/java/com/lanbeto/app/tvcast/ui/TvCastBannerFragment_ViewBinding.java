/*
 * Binds the views of TvCastBannerFragment into its fields and routes clicks on the two programme
 * menu buttons to its onClick through a debouncing listener. Utils.findRequiredView throws when an
 * id is missing, and its message names the field. unbind undoes every binding and may run only once.
 */
package com.lanbeto.app.tvcast.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lancewu.graceviewpager.GraceViewPager;
import com.lanbeto.app.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Every lookup runs in the constructor, so the fragment's fields are set as soon as its root view
 * exists and before any tap can arrive.
 */
public class TvCastBannerFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a second unbind is detected.
     */
    private TvCastBannerFragment target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    private View rightMenuTvView;
    private View audioRightMenuTvView;

    public TvCastBannerFragment_ViewBinding(final TvCastBannerFragment target, View source) {
        this.target = target;

        // Reused for both tappable views, because each needs its untyped View for the listener and
        // a typed field for the fragment.
        View view;
        target.child_layout = Utils.findRequiredViewAsType(source, R.id.child_layout, "field 'child_layout'", LinearLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", GraceViewPager.class);
        target.tv_list_recyclerview = Utils.findRequiredViewAsType(source, R.id.tv_list_recyclerview, "field 'tv_list_recyclerview'", RecyclerView.class);
        // Looked up as a plain View first, so the same instance can take the listener and be kept
        // in rightMenuTvView. castView then checks that it is a TextView and names the field in
        // its error if not.
        view = Utils.findRequiredView(source, R.id.right_menu_tv, "field 'right_menu_tv' and method 'onClick'");
        target.right_menu_tv = Utils.castView(view, R.id.right_menu_tv, "field 'right_menu_tv'", TextView.class);
        rightMenuTvView = view;
        // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
        // handled, so a double tap runs onClick once. Both buttons forward to the same onClick,
        // which receives the tapped view and must tell the buttons apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This uses the final constructor parameter, not the field, so a tap after unbind
                // would still reach the fragment; unbind prevents that by removing the listeners.
                target.onClick(v);
            }
        });
        target.top_tv_parent_layout = Utils.findRequiredViewAsType(source, R.id.top_tv_parent_layout, "field 'top_tv_parent_layout'", LinearLayout.class);
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
        target.full_video_layout = Utils.findRequiredViewAsType(source, R.id.full_video_layout, "field 'full_video_layout'", RelativeLayout.class);
        target.audio_recyclerview = Utils.findRequiredViewAsType(source, R.id.audio_recyclerview, "field 'audio_recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.audio_right_menu_tv, "field 'audio_right_menu_tv' and method 'onClick'");
        target.audio_right_menu_tv = Utils.castView(view, R.id.audio_right_menu_tv, "field 'audio_right_menu_tv'", TextView.class);
        audioRightMenuTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // No cast here: findRequiredView returns a View, so this field's type must accept any
        // View.
        target.audio_parent_layout = Utils.findRequiredView(source, R.id.audio_parent_layout, "field 'audio_parent_layout'");
        target.audio_bg = Utils.findRequiredViewAsType(source, R.id.audio_bg, "field 'audio_bg'", ImageView.class);
        target.test_layout = Utils.findRequiredViewAsType(source, R.id.test_layout, "field 'test_layout'", LinearLayout.class);
        target.audio_playing_name = Utils.findRequiredViewAsType(source, R.id.audio_playing_name, "field 'audio_playing_name'", TextView.class);
        target.playing_list_name = Utils.findRequiredViewAsType(source, R.id.playing_list_name, "field 'playing_list_name'", TextView.class);
        target.audio_playing_list_name = Utils.findRequiredViewAsType(source, R.id.audio_playing_list_name, "field 'audio_playing_list_name'", TextView.class);
        target.playing_name = Utils.findRequiredViewAsType(source, R.id.playing_name, "field 'playing_name'", TextView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TvCastBannerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so the binding counts as released even if a later
        // step throws.
        this.target = null;

        // Nulling every view field leaves the fragment holding no reference to views whose
        // hierarchy has been destroyed.
        target.child_layout = null;
        target.viewpager = null;
        target.tv_list_recyclerview = null;
        target.right_menu_tv = null;
        target.top_tv_parent_layout = null;
        target.parent_layout = null;
        target.full_video_layout = null;
        target.audio_recyclerview = null;
        target.audio_right_menu_tv = null;
        target.audio_parent_layout = null;
        target.audio_bg = null;
        target.test_layout = null;
        target.audio_playing_name = null;
        target.playing_list_name = null;
        target.audio_playing_list_name = null;
        target.playing_name = null;
        target.loadingView = null;
        target.scrollView = null;
        target.layout_column_restrict_error = null;
        target.layout_error = null;

        // Listeners are removed through the kept views because the fragment's own fields were
        // nulled above; the kept references are dropped afterwards.
        rightMenuTvView.setOnClickListener(null);
        rightMenuTvView = null;
        audioRightMenuTvView.setOnClickListener(null);
        audioRightMenuTvView = null;
    }
}
