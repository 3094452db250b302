/*
 * Shows one driving school on a Baidu map. readIntent takes the name, longitude and latitude
 * extras that the detail fragment sends. onCreate centers the map at zoom 18 on that point, or on
 * a fixed default coordinate when either value is null or empty. It then adds a marker and a
 * rotated name label there, and it forwards pause, resume and destroy to the MapView.
 */
package com.jaldatia;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

/**
 * 在地图上显示驾校位置
 */
public class JiaXiaoLocationActivity extends BaseActivity  {
	// =========================
	// =======常量=======
	// =========================
	private static final String TAG = JiaXiaoLocationActivity.class.getSimpleName();

	// =========================
	// =======成员变量=======
	// =========================
	// MapView是地图主控件，
	private MapView mapView;
	// BaiduMap地图的总控制器，对地图的操作通过此操作
	private BaiduMap baiduMap;
	/**
	 * Raw intent extras, null when absent; the coordinates stay text until onCreate parses them.
	 */
	private String orgName;
	private String longitude;
	private String latitude;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readIntent has to run before the coordinate checks below, since it fills the three
		// fields.
		setContentView(R.layout.scrlloh_map);
		// 读取传递过来的intent
		readIntent();
		
		
		// =========================================
		// =======百度地图显示，对地图的控制，添加覆盖物=======
		// ==========================================
		// MapView是地图主控件，
		mapView = (MapView) findViewById(R.id.bmapView);

		// BaiduMap地图的总控制器，对地图的操作通过此操作
		baiduMap = mapView.getMap();
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		LatLng ll;
		// 无经纬度信息时使用默认位置
		if (longitude == null || latitude == null
				|| "".equals(longitude) || "".equals(latitude)) {
			// 默认位置
			ll = new LatLng(31.850210, 117.356083);
		} else  {
			// 驾校有定位信息
			StringUtils.getLouite(longitude);
			StringUtils.getLouite(latitude);
			// Non-numeric text makes parseDouble throw NumberFormatException out of onCreate.
			double loss = Double
					.parseDouble(longitude);
			double lat = Double
					.parseDouble(latitude);

			// LatLng takes latitude first, so longitude "117.3" and latitude "31.8" become
			// LatLng(31.8, 117.3).
			ll = new LatLng(lat, loss);

		}

		// 设置地图的展开
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(ll).zoom(18)
						.build());

		baiduMap.setMapStatus(mapStatusUpdate);

		// ==========覆盖物覆盖的图标,以及位置=========
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka);
		// The marker uses the same point as the map center, can be dragged, and sits at z-index 9.
		MarkerOptions option = new MarkerOptions().position(ll)
				.icon(bitmap).draggable(true)
				.zIndex(9);
		// 在地图上添加Marker，并显示
		baiduMap.addOverlay(option);
		 
		// ================================
		// ==========地图上 驾校名称===========
		// =================================
		// 驾校名称
		TextOptions textOption;
		// A null or empty name falls back to a fixed placeholder label; both branches share size,
		// colors, the -30 degree rotation and the position.
		if (orgName == null || "".equals(orgName)) {
			textOption = new TextOptions().bgColor(0xAAFFFF00)
					.fontSize(24).fontColor(0xFFFF00FF)
					.text("示例学车中心").rotate(-30).position(ll);
		} else { 
			textOption = new TextOptions().bgColor(0xAAFFFF00)
			.fontSize(24).fontColor(0xFFFF00FF)
			.text(orgName).rotate(-30).position(ll);
		}

		baiduMap.addOverlay(textOption);
	} 

	
	/**
	 * Any extra that is missing comes back as null, and onCreate's null checks handle that.
	 */
	private void readIntent() {
		
		Intent intent = getIntent();
		orgName = intent.getStringExtra("orgName");
		longitude = intent.getStringExtra("longitude");
		latitude = intent.getStringExtra("latitude");
	}



	@Override
	protected void onPause() {
		super.onPause();
		/**
		 * MapView 的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		 */
		mapView.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * MapView 的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		 */
		mapView.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/**
		 * MapView 的生命周期与Activity同步，当activity销毁时需调用MapView.onDestroy()
		 */
		mapView.onDestroy();

	}
}
