/*
 * Builder collects a layout resource, a scroll flag and cancelability. show() passes the builder
 * to the private constructor, which inflates the layout, optionally wraps it in a ScrollView, sets
 * it as content and applies cancelability; the dialog is then shown. getCustomView returns the
 * inflated layout so callers can find its views.
 */
package com.lanbeto.app.widget.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

/** 对话框 with a custom view, built by MaterialDialog.Builder. */
public class MaterialDialog extends Dialog {
    private final View customView;

    private MaterialDialog(Builder builder) {
        super(builder.context);
        // customView must be called before show, because otherwise the id stays 0, which names no
        // layout, and inflation throws. The null parent means the layout root's own layout
        // parameters are not applied.
        customView = LayoutInflater.from(builder.context).inflate(builder.customViewRes, null);
        if (builder.wrapInScrollView) {
            ScrollView scroll = new ScrollView(builder.context);
            scroll.addView(customView);
            setContentView(scroll);
        } else {
            setContentView(customView);
        }
        setCancelable(builder.cancelable);
    }

    public View getCustomView() {
        return customView;
    }

    public static class Builder {
        private final Context context;
        /**
         * A dialog is cancelable unless the caller sets otherwise.
         */
        private boolean cancelable = true;
        private int customViewRes;
        private boolean wrapInScrollView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /** Builds the dialog and shows it. */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
