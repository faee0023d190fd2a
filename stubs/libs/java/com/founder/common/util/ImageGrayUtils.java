/*
 * Stand-in for the maker's common library (com.founder.common), which no registry serves: shows an
 * image in grey (a colour filter with saturation 0), for the app's grey theme.
 */
package com.founder.common.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class ImageGrayUtils {
    public static void applyGray(ImageView view) {
        if (view != null) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            view.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
    }

    public static void setGray(ImageView view) {
        applyGray(view);
    }

    public static void grayImage(ImageView view) {
        applyGray(view);
    }
}
