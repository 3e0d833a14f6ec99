/*
 * Stores and reads back two local tables through their operate classes, using the Robolectric
 * application context. The search history must list the newest entry first and must delete by the
 * row id it hands back. The recent-city table must add, rename through updteCity and delete by id.
 */
package com.lansanex.android.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityHistoryTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void searchHistoryIsKeptNewestFirst() {
		HistoryCityOperate operate = new HistoryCityOperate(context);
		// Each entry fills a different subset of fields, the rest holding the text "null", so the
		// reads below show which field went to which column.
		operate.addCity(new MyHistoryCity("外滩店", "H001", "null", "null", "null"));
		operate.addCity(new MyHistoryCity("人民广场", "null", "P9", "226", "上海"));

		List<MyHistoryCity> all = operate.findAll();
		assertEquals(2, all.size());
		// The entry added second comes back at index 0, which shows the newest-first order.
		assertEquals("人民广场", all.get(0).getName());
		assertEquals("P9", all.get(0).getHotId());
		assertEquals("226", all.get(0).getCityId());
		assertEquals("上海", all.get(0).getCityName());
		assertEquals("H001", all.get(1).getCode());

		// Deletes the older entry by the id that findAll supplied, leaving only the newer one.
		operate.deleteCity(all.get(1).getId());
		assertEquals(1, operate.findAll().size());
		assertEquals("人民广场", operate.findAll().get(0).getName());
	}

	@Test
	public void recentCitiesAreKeptInCitySQLite() {
		CityOperate operate = new CityOperate(context);
		HistoryCity city = new HistoryCity();
		city.setCityid(226);
		city.setName("上海");
		operate.addCity(city);

		List<HistoryCity> all = operate.findAll();
		assertEquals(1, all.size());
		assertEquals(226, all.get(0).getCityid());
		assertEquals("上海", all.get(0).getName());

		// The row read back carries the stored id that updteCity and deleteCity need.
		HistoryCity stored = all.get(0);
		stored.setName("上海市");
		operate.updteCity(stored);
		assertEquals("上海市", operate.findAll().get(0).getName());

		operate.deleteCity(stored.getId());
		assertEquals(0, operate.findAll().size());
	}
}
