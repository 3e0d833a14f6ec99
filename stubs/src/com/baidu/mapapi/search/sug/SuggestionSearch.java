// Stand-in for the Baidu search SDK's SuggestionSearch: answers, on the main thread, with the points and addresses of the
// stand-in's own place table (StubPlaces) that contain the keyword, those in the given city first.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPlaces;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener;

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		if (option == null || option.keyword == null || option.keyword.isEmpty()) return false;
		List<SuggestionResult.SuggestionInfo> found = new ArrayList<SuggestionResult.SuggestionInfo>();
		int inCity = 0;
		// Matches come only from the fixed StubPlaces table, by substring of a name or an address,
		// unlike the Baidu SDK, which asks its online service; matches in the requested city go
		// first, in table order.
		for (StubPlaces.Place place : StubPlaces.all()) {
			List<StubPlaces.Spot> spots = place.pois();
			spots.add(new StubPlaces.Spot(place.address(), place.lat, place.lng));
			for (StubPlaces.Spot spot : spots) {
				if (!spot.name.contains(option.keyword)) continue;
				SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
				info.key = spot.name;
				info.pt = new LatLng(spot.lat, spot.lng);
				found.add(place.city.equals(option.city) ? inCity++ : found.size(), info);
			}
		}
		final SuggestionResult result = new SuggestionResult();
		if (found.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		else result.suggestions = found;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onGetSuggestionResult(result);
			}
		});
		return true;
	}
}
