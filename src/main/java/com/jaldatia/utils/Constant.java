package com.jaldatia.utils;

/**
 * Screen size in pixels, measured once by BasicApplication at launch.
 */
public class Constant {
	public static int mScreenWidth;
	public static int mScreenHeight;
}
