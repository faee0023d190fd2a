package com.lanbeto.app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** 软键盘: shows the soft keyboard for one view. */
public class KeyboardHelper {
    private final View view;

    private KeyboardHelper(View view) {
        this.view = view;
    }

    public static KeyboardHelper create(View view) {
        return new KeyboardHelper(view);
    }

    public void showKeyboard() {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
