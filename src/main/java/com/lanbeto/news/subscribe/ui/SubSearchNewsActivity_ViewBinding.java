/*
 * Binds SubSearchNewsActivity's annotated view fields from the inflated layout and forwards taps on
 * seven views to its onClick, as Butter Knife's generated binding would. unbind clears the fields
 * and detaches the listeners; it may run only once per binding.
 */
package com.lanbeto.news.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbeto.news.R;
import com.lanbeto.news.widget.ViewPagerSlide;
import com.lanbeto.news.widget.tabSlideLayout.TabSlideLayout;

/**
 * Keeps each clickable view in a field of its own, so unbind can detach listeners after the
 * activity's fields are cleared; sub_bt_search_searchbt and img_right_galley are held only here.
 */
public class SubSearchNewsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null check is what makes a second unbind throw.
   */
  private SubSearchNewsActivity target;

  /**
   * Set once in the constructor and read only by unbind to detach the listener.
   */
  private View viewBtSearchSearchbt;

  private View viewBtSearchClearbt;

  private View viewRightDelBtn;

  private View viewSearchHistoryTitle;

  private View viewSearchHistoryIcon;

  private View viewSubBtSearchSearchbt;

  private View viewImgRightGalley;

  /**
   * Every lookup is required: a missing id throws IllegalStateException naming the field or method
   * from the description string, and castView or findRequiredViewAsType throws the same way when
   * the view's class does not match.
   */
  public SubSearchNewsActivity_ViewBinding(final SubSearchNewsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_search_searchbt, "field 'btSearchSearchbt' and method 'onClick'");
    target.btSearchSearchbt = Utils.castView(view, R.id.bt_search_searchbt, "field 'btSearchSearchbt'", ImageView.class);
    viewBtSearchSearchbt = view;
    // Butter Knife's debouncing listener drops a click that arrives before its pending reset runs,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same onClick with the tapped view, so the activity must
        // tell them apart by v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_search_clearbt, "field 'btSearchClearbt' and method 'onClick'");
    target.btSearchClearbt = Utils.castView(view, R.id.bt_search_clearbt, "field 'btSearchClearbt'", ImageView.class);
    viewBtSearchClearbt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept in this binding.
    target.sub_list = Utils.findRequiredViewAsType(source, R.id.sub_list, "field 'sub_list'", FrameLayout.class);
    target.viewPagerSlide = Utils.findRequiredViewAsType(source, R.id.sub_vp, "field 'viewPagerSlide'", ViewPagerSlide.class);
    target.viewSlideBar = Utils.findRequiredViewAsType(source, R.id.sub_slide_layout, "field 'viewSlideBar'", TabSlideLayout.class);
    view = Utils.findRequiredView(source, R.id.right_del_btn, "field 'right_del_btn' and method 'onClick'");
    target.right_del_btn = Utils.castView(view, R.id.right_del_btn, "field 'right_del_btn'", ImageView.class);
    viewRightDelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerview_history = Utils.findRequiredViewAsType(source, R.id.recyclerview_history, "field 'recyclerview_history'", RecyclerView.class);
    target.search_history_layout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'search_history_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_history_title, "field 'search_history_title' and method 'onClick'");
    target.search_history_title = Utils.castView(view, R.id.search_history_title, "field 'search_history_title'", TextView.class);
    viewSearchHistoryTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_history_icon, "field 'search_history_icon' and method 'onClick'");
    target.search_history_icon = Utils.castView(view, R.id.search_history_icon, "field 'search_history_icon'", ImageView.class);
    viewSearchHistoryIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.search_child_layout = Utils.findRequiredViewAsType(source, R.id.search_child_layout, "field 'search_child_layout'", LinearLayout.class);
    // Only a listener is bound here; the activity holds no field for this view.
    view = Utils.findRequiredView(source, R.id.sub_bt_search_searchbt, "method 'onClick'");
    viewSubBtSearchSearchbt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like the view above, listener only, reachable after binding solely through
    // viewImgRightGalley.
    view = Utils.findRequiredView(source, R.id.img_right_galley, "method 'onClick'");
    viewImgRightGalley = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local, then nulling the field, lets the rest of unbind use it while
    // any later call sees null and throws.
    SubSearchNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to views of the old layout.
    target.btSearchSearchbt = null;
    target.btSearchClearbt = null;
    target.sub_list = null;
    target.viewPagerSlide = null;
    target.viewSlideBar = null;
    target.right_del_btn = null;
    target.recyclerview_history = null;
    target.search_history_layout = null;
    target.search_history_title = null;
    target.search_history_icon = null;
    target.search_child_layout = null;

    // Each listener captures the activity, so it is removed from its view before the reference is
    // dropped; these fields are non-null because the constructor set all seven.
    viewBtSearchSearchbt.setOnClickListener(null);
    viewBtSearchSearchbt = null;
    viewBtSearchClearbt.setOnClickListener(null);
    viewBtSearchClearbt = null;
    viewRightDelBtn.setOnClickListener(null);
    viewRightDelBtn = null;
    viewSearchHistoryTitle.setOnClickListener(null);
    viewSearchHistoryTitle = null;
    viewSearchHistoryIcon.setOnClickListener(null);
    viewSearchHistoryIcon = null;
    viewSubBtSearchSearchbt.setOnClickListener(null);
    viewSubBtSearchSearchbt = null;
    viewImgRightGalley.setOnClickListener(null);
    viewImgRightGalley = null;
  }
}
