/*
 * Drives the app's start screens under Robolectric, with the backend started once per class. A
 * first run pages through the guide to its start button. A later run, with the "isGuide"
 * preference already set, goes through WaitActivity instead. Both tests end in home, which waits
 * for a backend headline to appear, prints the screen's texts and checks that the screen is
 * IndexActivity.
 */
package com.lansanex.android.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;

import com.lansanex.android.AppRun;
import com.lansanex.android.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start as its users start it; the README's start command runs this and prints the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() {
		AppRun.backend();
	}

	@Test
	public void firstRunGoesThroughTheGuideToTheHomeTabWithTheBackendsHeadlines() {
		GuideActivity guide = AppRun.launch(GuideActivity.class, null);
		((ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2);
		AppRun.settle();
		guide.findViewById(R.id.starttiyan).performClick();
		assertTrue(home(AppRun.follow(guide)));
	}

	@Test
	public void laterRunsGoThroughTheSplashToTheHomeTab() {
		// This first launch only provides a Context for writing the preference, so that the next
		// launch takes the later-run path.
		AppRun.launch(GuideActivity.class, null).getSharedPreferences("guide", Context.MODE_PRIVATE).edit()
				.putBoolean("isGuide", true).commit();
		Activity wait = AppRun.follow(AppRun.launch(GuideActivity.class, null));
		assertTrue(wait instanceof WaitActivity);
		// The splash must finish before the screen it started can be followed.
		AppRun.waitFor(() -> wait.isFinishing());
		assertTrue(home(AppRun.follow(wait)));
	}

	private static boolean home(final Activity index) {
		// The headline arrives from the backend after the screen opens, so the check waits instead
		// of reading the screen at once.
		AppRun.waitFor(() -> AppRun.texts(index.getWindow().getDecorView()).contains("会员日特惠"));
		List<String> shown = AppRun.texts(index.getWindow().getDecorView());
		System.out.println("Home screen shows: " + shown);
		return index instanceof IndexActivity;
	}
}
