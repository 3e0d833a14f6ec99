// Stand-in for the Baidu map SDK's BaiduMap: keeps the centre and the markers added; each marker shows as its icon view
// on the MapView, and a click on it goes to the marker click listener.
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMarkerClickListener markerClickListener;
	private LatLng center;
	private float zoom = 12f;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
		showStatus();
	}

	/**
	 * The map type is ignored in this stub, unlike the Baidu SDK, which switches what the map
	 * draws.
	 */
	public void setMapType(int mapType) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) center = update.target;
		if (update.zoom != null) zoom = update.zoom;
		showStatus();
	}

	/**
	 * Jumps to the new status at once, unlike the Baidu SDK, which animates the change.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Overlay addOverlay(OverlayOptions options) {
		final Marker marker = options.create();
		View view = marker.icon == null ? null : marker.icon.view;
		if (view == null || view.getParent() != null) {
			view = new TextView(mapView.getContext());
			((TextView) view).setText("● " + marker.position);
		}
		marker.view = view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
			}
		});
		markers.add(marker);
		mapView.addView(view);
		return marker;
	}

	public void clear() {
		for (Marker marker : markers) {
			mapView.removeView(marker.view);
		}
		markers.clear();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	private void showStatus() {
		mapView.status.setText("地图中心 " + (center == null ? "-" : center.toString()) + "  缩放 " + zoom);
	}
}
