/*
 * Shows a list of ImgModel images, each loaded by the Universal Image Loader from its tuPianURL
 * into a SmartImageView inflated from image_item. The load options are built once in the
 * constructor and shared by every row, and each load reports to an ImageSaveListener given this
 * adapter.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaldatia.img.SmartImageView;
import com.jaldatia.model.ImgModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ralvivik.R;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ImgModel> images;
	private DisplayImageOptions displayOptions;
	String label;
	public ImageAdapter(Context context, List<ImgModel> images) {
		this.inflater = LayoutInflater.from(context);
		this.images = images;
		// Empty URIs show img1 and failed loads show ic_launcher; bitmaps are cached in memory and
		// on disk, decoded as RGB_565, scaled exactly, and faded in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.img1).cacheOnDisk(true)
				.considerExifParams(true).showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		// The count always follows the model list that getView reads.
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the ImgModel at this position.
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row rather than reusing convertView, and resetViewBeforeLoading
		// clears the image view before its load starts.
		View view = inflater.inflate(R.layout.image_item, null);
		assert view != null;
		SmartImageView imageView = (SmartImageView) view
				.findViewById(R.id.imgView);
		// The ImageLoader singleton has to be initialised with a configuration before this call,
		// or the library throws.
		ImageLoader.getInstance().displayImage(images.get(position).tuPianURL, imageView,
				displayOptions, new ImageSaveListener(this));
		return view;
	}



}
