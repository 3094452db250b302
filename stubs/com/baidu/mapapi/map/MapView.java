// Stand-in for the Baidu map SDK (no map is drawn): a plain view that keeps the overlays added
// to its map, so they can be read back with getOverlays().
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
