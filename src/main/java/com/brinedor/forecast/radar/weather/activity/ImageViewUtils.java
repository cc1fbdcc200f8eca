/*
 * Sets a drawable resource on an ImageView, replacing whatever it showed.
 */
package com.brinedor.forecast.radar.weather.activity;

import android.widget.ImageView;

public class ImageViewUtils {

    public static void switchImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
