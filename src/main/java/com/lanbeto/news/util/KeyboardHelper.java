package com.lanbeto.news.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘: opens or closes the soft keyboard for one input view.
 */
public class KeyboardHelper {
    private final View view;

    private KeyboardHelper(View view) {
        this.view = view;
    }

    public static KeyboardHelper with(EditText view) {
        return new KeyboardHelper(view);
    }

    public static KeyboardHelper create(View view) {
        return new KeyboardHelper(view);
    }

    /** Shown when hidden (the view takes the focus), hidden when shown. */
    public void toggleSoftInput() {
        view.requestFocus();
        inputMethodManager().toggleSoftInput(0, 0);
    }

    public void showKeyboard() {
        view.requestFocus();
        inputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
