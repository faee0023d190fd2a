/*
 * Binds SocialUserActivity's annotated view fields from the inflated layout and forwards taps on
 * six of those views to its onViewClicked. The constructor looks up each required id in source,
 * casts it to the field's type, and also stores the clickable views in its own fields. unbind
 * later clears every target field and detaches those six listeners; it may run only once per
 * binding.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.socialHub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbeto.app.R;

public class SocialUserActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SocialUserActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after the
   * activity's fields are nulled.
   */
  private View viewBack;

  private View viewEditTv;

  private View viewFansLayout;

  private View viewDynamicLayout;

  private View viewFollowLayout;

  private View viewShare;

  public SocialUserActivity_ViewBinding(final SocialUserActivity target, View source) {
    this.target = target;

    // view is reused for every clickable id: findRequiredView fetches it, castView checks its
    // type, and that same instance is stored and gets the listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
    target.dynamic_count = Utils.findRequiredViewAsType(source, R.id.dynamic_count, "field 'dynamic_count'", TextView.class);
    target.fans_count = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'fans_count'", TextView.class);
    target.follow_count = Utils.findRequiredViewAsType(source, R.id.follow_count, "field 'follow_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_tv, "field 'edit_tv' and method 'onViewClicked'");
    target.edit_tv = Utils.castView(view, R.id.edit_tv, "field 'edit_tv'", TextView.class);
    viewEditTv = view;
    // All six clickable views call the same onViewClicked, which branches on the view id; the
    // debouncing listener passes a click on to doClick only when no other click was just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.frame_layout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frame_layout'", FrameLayout.class);
    target.right_layout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'right_layout'", LinearLayout.class);
    target.my_list_error_layout = Utils.findRequiredViewAsType(source, R.id.my_list_error_layout, "field 'my_list_error_layout'", LinearLayout.class);
    target.edit_layout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'edit_layout'", RelativeLayout.class);
    target.header_img = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'header_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dynamic_layout, "field 'dynamic_layout' and method 'onViewClicked'");
    target.dynamic_layout = Utils.castView(view, R.id.dynamic_layout, "field 'dynamic_layout'", LinearLayout.class);
    viewDynamicLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_layout, "field 'fans_layout' and method 'onViewClicked'");
    target.fans_layout = Utils.castView(view, R.id.fans_layout, "field 'fans_layout'", LinearLayout.class);
    viewFansLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow_layout, "field 'follow_layout' and method 'onViewClicked'");
    target.follow_layout = Utils.castView(view, R.id.follow_layout, "field 'follow_layout'", LinearLayout.class);
    viewFollowLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // auditing_head_icon is declared as a plain View, so it is looked up without a type cast.
    target.auditing_head_icon = Utils.findRequiredView(source, R.id.auditing_head_icon, "field 'auditing_head_icon'");
    target.name_right_tag = Utils.findRequiredViewAsType(source, R.id.name_right_tag, "field 'name_right_tag'", ImageView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SocialUserActivity target = this.target;
    // A second call throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.top_layout = null;
    target.dynamic_count = null;
    target.fans_count = null;
    target.follow_count = null;
    target.edit_tv = null;
    target.user_name = null;
    target.frame_layout = null;
    target.right_layout = null;
    target.my_list_error_layout = null;
    target.edit_layout = null;
    target.header_img = null;
    target.dynamic_layout = null;
    target.fans_layout = null;
    target.follow_layout = null;
    target.back = null;
    target.share = null;
    target.auditing_head_icon = null;
    target.name_right_tag = null;
    target.parent_layout = null;

    // Listeners are removed through the stored views, since the activity's own fields were cleared
    // just above.
    viewEditTv.setOnClickListener(null);
    viewEditTv = null;
    viewDynamicLayout.setOnClickListener(null);
    viewDynamicLayout = null;
    viewFansLayout.setOnClickListener(null);
    viewFansLayout = null;
    viewFollowLayout.setOnClickListener(null);
    viewFollowLayout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
