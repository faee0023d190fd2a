package com.lanbeto.news.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘: opens or closes the soft keyboard for one input field.
 */
public class KeyboardHelper {
    private final EditText view;

    private KeyboardHelper(EditText view) {
        this.view = view;
    }

    public static KeyboardHelper with(EditText view) {
        return new KeyboardHelper(view);
    }

    /** Shown when hidden (the field takes the focus), hidden when shown. */
    public void toggleSoftInput() {
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 0);
    }
}
