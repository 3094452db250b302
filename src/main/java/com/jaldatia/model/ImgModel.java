/*
 * Public-field holder for an id, a Bitmap and four other strings; it has no logic.
 */
package com.jaldatia.model;

import android.graphics.Bitmap;

public class ImgModel {
	public String id;
	public Bitmap imgBit;
	public String tuPianURL;
	public String subTitle;
	public String title;
	public String PIC;

}
