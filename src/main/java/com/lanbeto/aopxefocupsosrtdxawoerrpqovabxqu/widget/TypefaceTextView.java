/*
 * Adds no behaviour to AppCompatTextView and has only the two-argument constructor that layout
 * inflation uses.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view for titles.
 */
public class TypefaceTextView extends AppCompatTextView {
    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
