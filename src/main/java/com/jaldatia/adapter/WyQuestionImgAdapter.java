/*
 * Binds WyQuestionImgModel entries to rows with a number button, a text and an image that
 * WyZIP.showImage loads by image name. Rows are recycled through a holder in the view's tag, and
 * items are read by position from the list passed in.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatia.model.WyQuestionImgModel;
import com.jaldatia.utils.WyZIP;
import com.ralvivik.R;

import java.util.List;

public class WyQuestionImgAdapter extends BaseAdapter {
	private Context context;
	LayoutInflater inflater;
	private List<WyQuestionImgModel> models;
	
	public WyQuestionImgAdapter(Context context, List<WyQuestionImgModel> models) {
		super();
		this.models = models;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		WyQuestionImgHolder holder;
		if(view==null){
			holder=new WyQuestionImgHolder();
			view=inflater.inflate(R.layout.wy_list_question_img_item, null);
			holder.numButton=(Button) view.findViewById(R.id.num_desc);
			holder.contentText=(TextView) view.findViewById(R.id.content);
			holder.imageView=(ImageView) view.findViewById(R.id.item_img);
			view.setTag(holder);
		}else{
			holder=(WyQuestionImgHolder) view.getTag();
		}
		WyQuestionImgModel bean=models.get(i);
		// A null entry leaves the recycled row's number, text and image as they were.
		if(bean!=null){
			// The model supplies only the image name, and WyZIP sets the image using the context
			// kept from construction.
			WyZIP.showImage(context, bean.getImagename(), holder.imageView);
			holder.numButton.setText(bean.getNum());
			holder.contentText.setText(bean.getContent());
		}
		return view;
	}
	class WyQuestionImgHolder{
		TextView contentText;
		Button numButton;
		ImageView imageView;
	}
	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
