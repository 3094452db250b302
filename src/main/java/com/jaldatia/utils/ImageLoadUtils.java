/*
 * Lazily created single instance that loads an image from a string source into an ImageView
 * through Glide, showing a placeholder drawable until it arrives and center-cropping it to fill
 * the view.
 */
package com.jaldatia.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.ralvivik.R;

public class ImageLoadUtils {
    private static ImageLoadUtils imageLoadUtils;
    /**
     * Synchronized, so threads racing on the first call still get one instance.
     */
    public static synchronized ImageLoadUtils getInstance() {
        if (imageLoadUtils == null) {
            imageLoadUtils = new ImageLoadUtils();
        }
        return imageLoadUtils;
    }

    /**
     * Both loaders differ only in the drawable passed to placeholder(...).
     */
    public void setPhotoIcon(Context context, ImageView imageView, String resource) {
        Glide.with(context).load(resource).placeholder(R.drawable.ssdk_social_cl_default_icon)
                .centerCrop().into(imageView);
    }

    public void setImage(Context context, ImageView imageView, String resource) {
        Glide.with(context).load(resource).placeholder(R.drawable.jx_default_logo)
                .centerCrop().into(imageView);
    }
}
