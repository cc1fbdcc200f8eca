/*
 * Maps an icon name or path to a drawable resource by name and sets it on an ImageView.
 */
package com.brinedor.forecast.radar.weather.activity;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a weather icon from the app's drawables: "ic_" plus the icon's file name without its
 * extension, as the widget and the notification name it. The view is left as it is when no
 * drawable has that name.
 */
public class WeatherIconLoader {

    public static void load(Context context, ImageView imageView, String icon) {
        // For "a/b/clear.gif" the name becomes "clear.gif", then "clear", and the drawable looked
        // up is ic_clear. A name with no slash or no dot is used whole.
        String name = icon.substring(icon.lastIndexOf("/") + 1);
        if (name.lastIndexOf(".") >= 0) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        int id = context.getResources().getIdentifier("ic_" + name, "drawable",
                context.getPackageName());
        // getIdentifier gives 0 when no drawable has that name.
        if (id != 0) {
            imageView.setImageResource(id);
        }
    }
}
