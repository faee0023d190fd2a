package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's text view for the labels of the topic header (times, counts, the talk-about input).
 */
public class TypefaceTextViewInCircle extends TypefaceTextView {
    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
