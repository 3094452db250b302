package com.jaldatia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaldatia.img.SmartImageView;
import com.jaldatia.model.ImgModel;
import com.ralvivik.R;

import java.util.List;

/**
 * Image rows loaded from each model's tuPianURL. Every call inflates a fresh view, and convertView
 * is never reused.
 */
public class ImageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ImgModel> images;
	private static final int[] imageResIds = {R.drawable.img1,R.drawable.img2,R.drawable.img3,R.drawable.img4,R.drawable.img5};
	private dn.c_2 displayOptions;
	private int loadCount = 0;
	String label;
	public ImageAdapter(Context context, List<ImgModel> images) {
		this.inflater = LayoutInflater.from(context);
		this.images = images;
		// The display options are built once per adapter and shared by every row. RGB_565 uses 2
		// bytes per pixel and has no alpha.
		displayOptions = new dn.c_2.a_2()
				.c(R.drawable.img1).d(true)
				.b(true).d(R.drawable.ic_launcher).a(true)
				.d(true).a(do_.d_2.EXACTLY)
				.a(Bitmap.Config.RGB_565).e(true)
				.a(new dr.b_2(300)).d();
	}

	@Override
	public int getCount() {
		// Once getView has run twice, the count and items switch to the five bundled drawable ids.
		return loadCount  >= 2 ? imageResIds.length : images.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns an Integer resource id after the switch and an ImgModel before it, so callers
		// must check the type.
		return loadCount >= 2 ? imageResIds[position] : images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.image_item, null);
		assert view != null;
		SmartImageView imageView = (SmartImageView) view
				.findViewById(R.id.imgView);
		// The listener receives this adapter.
		dn.d_2.a().a(images.get(position).tuPianURL, imageView,
				displayOptions, new ImageSaveListener(this));
		 // Counts getView calls, not finished loads.
		 loadCount++;
		return view;
	}



}
