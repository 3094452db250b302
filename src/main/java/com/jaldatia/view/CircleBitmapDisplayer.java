package com.jaldatia.view;

/**
 * Shows a loaded image as a circle cut from its centre (the image loader's circle displayer).
 */
public class CircleBitmapDisplayer extends com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer {
}
