// Stand-in for the Baidu map SDK: the map's controller; it keeps the status set on it and hands
// the overlays added to it to its MapView.
package com.baidu.mapapi.map;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private final MapView mapView;
	private int mapType = MAP_TYPE_NORMAL;
	private MapStatus mapStatus;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void addOverlay(OverlayOptions options) {
		mapView.getOverlays().add(options);
	}
}
