/*
 * Opens the detail screen for a tapped organisation row. The model at that position is put into a
 * Bundle under the key "model" as a Serializable and passed in the Intent extras to
 * JiaXiaoDetailActivity. A null entry opens nothing.
 */
package com.jaldatia;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.JiaXiaoModel;

class JiaxiaoItemClickListener implements AdapterView.OnItemClickListener{
	final JiaxiaoActivity activity;
	JiaxiaoItemClickListener(JiaxiaoActivity ats){
		activity = ats;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		JiaXiaoModel m = new JiaXiaoModel();
		m = (JiaXiaoModel) activity.jiaxiaoList.get(position);
		if (null != m) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("model", m);
			Log.d("details", m.id);
			Intent intent = new Intent(activity.context, JiaXiaoDetailActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
		
	}
}
