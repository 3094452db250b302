/*
 * Glide module that makes decoded bitmaps prefer the ARGB_8888 format, four bytes per pixel with
 * full colour and alpha, and registers no extra components.
 */
package com.jaldatia.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    	 // 设置bitmap颜色格式
    	 builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
