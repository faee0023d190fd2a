/*
 * Binds the views of UserCenterActivity into its fields and routes clicks on the back image to its
 * onClick through a debouncing listener. The constructor must run after the layout is inflated,
 * because Utils.findRequiredView throws when an id is missing, and its message names the field.
 * unbind undoes every binding and may run only once.
 */
package com.lanbeto.reader.userCenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbeto.reader.R;
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget.TypefaceTextView;

public class UserCenterActivity_ViewBinding implements Unbinder {
    private UserCenterActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View imgLeftNavagationBackView;

    public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack' and method 'onClick'");
        target.imgLeftNavagationBack = Utils.castView(view, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
        imgLeftNavagationBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
        // onBackPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
        target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TypefaceTextView.class);
        // Bound as a plain View with no cast, matching the field's declared type.
        target.view_toolbar_bottom_line = Utils.findRequiredView(source, R.id.view_toolbar_bottom_line, "field 'view_toolbar_bottom_line'");
    }

    @Override
    public void unbind() {
        UserCenterActivity target = this.target;
        // A second unbind finds target already null and fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.imgLeftNavagationBack = null;
        target.toorbar_back_lay = null;
        target.tv_home_title = null;
        target.view_toolbar_bottom_line = null;

        // Removing the listener keeps the view from holding on to the unbound activity.
        imgLeftNavagationBackView.setOnClickListener(null);
        imgLeftNavagationBackView = null;
    }
}
