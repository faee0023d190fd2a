/*
 * Stand-in for the maker's common library (com.founder.common), which can't be had: ImageGrayUtils
 * draws a view's image in gray (one-key gray mode).
 */
package com.founder.common.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public class ImageGrayUtils {
    public static void setGray(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
