package com.jaldatia.utils;

import android.content.Context;

import av.m_2;
import av.n_2;

import bq.a_2;

/**
 * Registers no components; its only option asks for ARGB_8888 bitmaps, four bytes per pixel.
 */
public class GlideConfiguration implements a_2 {
    @Override
    public void applyOptions(Context context, n_2 builder) {
    	 // 设置bitmap颜色格式
    	 builder.a(az.a_2.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, m_2 glide) {
    }
}
