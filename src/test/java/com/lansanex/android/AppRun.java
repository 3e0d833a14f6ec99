package com.lansanex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import com.lansanex.android.activity.LoginRegistActivity;

import backend.Backend;
import backend.State;

/** Test helper: the backend stand-in, the screens as the app starts them, and waiting for replies. */
public final class AppRun {

	private AppRun() {
	}

	private static String testClass;

	/** The stand-in, its state emptied when a new test class first asks for it, so classes don't meet. */
	public static Backend backend() {
		Backend backend;
		try {
			backend = Backend.start();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
			if (frame.getClassName().endsWith("Test")) {
				if (!frame.getClassName().equals(testClass)) {
					testClass = frame.getClassName();
					Backend.reset();
				}
				break;
			}
		}
		return backend;
	}

	/** Lets the main looper run for a few frames: layouts, posted work, timers now due. */
	public static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Runs the main looper until the condition holds (network replies arrive on other threads). */
	public static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		try {
			while (!met(condition)) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				settle();
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A view the condition looks at may not be on screen yet (a list header added when data comes). */
	private static boolean met(Callable<Boolean> condition) throws Exception {
		try {
			return condition.call();
		} catch (NullPointerException notYetShown) {
			return false;
		}
	}

	/**
	 * Starts a screen as the system would. Frames are drawn only when the clock moves, so the app's
	 * endless animations (loading spinners) don't keep the main looper busy for ever.
	 */
	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		ShadowChoreographer.setPaused(true);
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the screen that the given activity asked for last. */
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Requests the system handles (permissions, calls, web pages) are not the app's screens.
		while (next != null && (next.getComponent() == null
				|| !next.getComponent().getPackageName().equals(from.getPackageName()))) {
			next = shadowOf(from).getNextStartedActivity();
		}
		if (next == null) {
			throw new AssertionError("no screen started from " + from);
		}
		try {
			return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A member registered at the stand-in and logged in through the log-in screen, as the app stores a log-in. */
	public static State.Member member(String phone) {
		return member(phone, "");
	}

	/** The same, for a member whose card bears a real name. */
	public static State.Member member(String phone, String name) {
		backend();
		newProcess();
		State.Member member = State.register(phone, "abc123");
		member.name = name;
		final Activity login = launch(LoginRegistActivity.class, new Intent());
		((TextView) login.findViewById(R.id.login_account)).setText(phone);
		((TextView) login.findViewById(R.id.login_password)).setText("abc123");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> login.isFinishing());
		return member;
	}

	/**
	 * Drops the HTTP client the app keeps for its whole process: it holds the application context (and so the
	 * log-in) that made it, which under Robolectric is an earlier test's.
	 */
	public static void newProcess() {
		try {
			for (String name : new String[] { "retrofitManager", "sOkHttpClient" }) {
				java.lang.reflect.Field f = com.lansanex.android.Retrofit.RetrofitManager.class.getDeclaredField(name);
				f.setAccessible(true);
				f.set(null, null);
				f = com.lansanex.android.network.RetrofitManager.class.getDeclaredField(name);
				f.setAccessible(true);
				f.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The texts of the visible text views under a view. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
