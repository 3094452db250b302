package com.jaldatia.utils;

import android.content.Context;
import android.widget.ImageView;

import av.m_2;

import com.ralvivik.R;

public class ImageLoadUtils {
    private static ImageLoadUtils imageLoadUtils;
    /**
     * Created once on first use; synchronized so concurrent first calls share one instance.
     */
    public static synchronized ImageLoadUtils getInstance() {
        if (imageLoadUtils == null) {
            imageLoadUtils = new ImageLoadUtils();
        }
        return imageLoadUtils;
    }

    /**
     * Both loaders differ only in the drawable passed to d(...).
     */
    public void setPhotoIcon(Context context, ImageView imageView, String resource) {
        m_2.c(context).a(resource).d(R.drawable.ssdk_social_cl_default_icon)
                .f().a(imageView);
    }

    public void setImage(Context context, ImageView imageView, String resource) {
        m_2.c(context).a(resource).d(R.drawable.jx_default_logo)
                .f().a(imageView);
    }
}
