/*
 * Gson helpers for parsing JSON and converting hotel item lists, plus saveFootPrint, which keeps a
 * recently viewed hotel list in ACache under the key "hotelList" as JSON, oldest first.
 */
package com.lansanex.android.tools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lansanex.android.acache.ACache;
import com.lansanex.android.bean.SearchHotelBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JosonUtil {
	public static <T> T jsonResolve(String jsonString, Class<T> cls) {
		T t = null;
		Gson gson = new Gson();
		t = gson.fromJson(jsonString, cls);
		return t;
	}

	public static String listtojson(ArrayList<SearchHotelBean.Items> list) {
		Gson gson = new Gson();
		String data = gson.toJson(list);
		return data;
	}

	public static ArrayList<SearchHotelBean.Items> jsontolist(String data) {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic element type so Gson builds Items
		// objects rather than maps.
		Type listType = new TypeToken<List<SearchHotelBean.Items>>() {
		}.getType();
		ArrayList<SearchHotelBean.Items> list = gson.fromJson(data, listType);
		return list;
	}

	/**
	 * 保存最近浏览的足迹（取缓存再加上新点的酒店，按酒店id去重，超过15条时只保留最新的15条）
	 * @param position 当前酒店
	 * @param allList 所有的酒店
	 * 
	 */
	public static void saveFootPrint(ACache mCache, int position, ArrayList<SearchHotelBean.Items> allList) {
		ArrayList<SearchHotelBean.Items> footalllist = new ArrayList<SearchHotelBean.Items>();
		ArrayList<SearchHotelBean.Items> footlist = new ArrayList<SearchHotelBean.Items>();
		if (mCache.getAsString("hotelList") != null && mCache.getAsString("hotelList").length() > 0) {
			footlist = JosonUtil.jsontolist(mCache.getAsString("hotelList"));
			footlist.add(allList.get(position));
			// Reversing puts the newest entry first, so the de-duplication below keeps the newest
			// copy of each id and drops older ones; e.g. cache [A,B,C] plus B gives [B,C,B,A],
			// then [B,C,A], stored reversed as [A,C,B].
			Collections.reverse(footlist);
			for (int i = 0; i < footlist.size() - 1; i++) {
				for (int j = footlist.size() - 1; j > i; j--) {
					if (footlist.get(j).getId().equals(footlist.get(i).getId())) {
						footlist.remove(j);
					}
				}
			}
			// Only the first 15, i.e. the newest, survive; they are reversed back to oldest-first
			// before saving.
			if (footlist.size() > 15) {
				for (int i = 0; i < 15; i++) {
					footalllist.add(footlist.get(i));
				}
				Collections.reverse(footalllist);
				mCache.put("hotelList", JosonUtil.listtojson(footalllist));
			} else {
				Collections.reverse(footlist);
				mCache.put("hotelList", JosonUtil.listtojson(footlist));
			}
		} else {
			footlist.add(allList.get(position));
			mCache.put("hotelList", JosonUtil.listtojson(footlist));
		}

	}

}
