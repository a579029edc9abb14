package com.symetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.symetro.ui.LoginActivity;
import com.symetro.utils.SPUtil;

import com.symetro.stub.StubServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric against stubs/server, started once in the test JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	/** The context that started each activity of this test. */
	private static final Map<Intent, Context> starters = Collections.synchronizedMap(new IdentityHashMap<Intent, Context>());

	/** The app runs as on a phone, whose SD card is mounted; the contexts that start activities are noted. */
	@Before
	public void phone() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		starters.clear();
		InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Context who, Intent intent, Bundle options) {
				starters.put(intent, who);
				return null;
			}
		});
	}

	/** Signs in as the stand-in's user through the app's LoginActivity. */
	public static void signIn() throws InterruptedException {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_name_input)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_pwd_input)).setText("123456");
		login.findViewById(R.id.login_ok).performClick();
		waitFor(() -> !SPUtil.get(login, "userId").equals(""));
	}

	/**
	 * Waits for the activity that the screen (its click) starts and gives the intent that it sent: the
	 * newest in Robolectric's record that this screen (or the application) started, not another screen's.
	 */
	public static Intent next(Activity from) throws InterruptedException {
		List<Intent> record = ReflectionHelpers.getField(shadowOf(InstrumentationRegistry.getInstrumentation()), "startedActivities");
		waitFor(() -> startedBy(record, from) >= 0);
		return record.remove(startedBy(record, from));
	}

	private static int startedBy(List<Intent> record, Activity from) {
		for (int i = record.size() - 1; i >= 0; i--) {
			Context who = starters.get(record.get(i));
			if (who == from || !(who instanceof Activity)) {
				return i;
			}
		}
		return -1;
	}

	/** Builds the activity that the screen started next, with the intent that it sent. */
	public static Activity start(Activity from) throws Exception {
		Intent intent = next(from);
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** The same, checking that the screen started is of the type expected. */
	public static <T extends Activity> T start(Activity from, Class<T> type) throws InterruptedException {
		Intent intent = next(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen's title bar (its view named) comes first: shown, at the top of the screen's content. */
	public static void assertBarFirst(Activity activity, int bar) {
		shadowOf(Looper.getMainLooper()).idle();
		View v = activity.findViewById(bar);
		int[] at = new int[2], top = new int[2];
		v.getLocationInWindow(at);
		activity.findViewById(android.R.id.content).getLocationInWindow(top);
		assertTrue(at[1] + " under " + top[1], v.isShown() && v.getHeight() > 0 && at[1] == top[1]);
	}

	/** The texts that a view and its visible children show. */
	public static List<String> texts(View v) {
		List<String> texts = new ArrayList<String>();
		if (v.getVisibility() == View.VISIBLE) {
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				texts.add(((TextView) v).getText().toString());
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
				}
			}
		}
		return texts;
	}

	/** The page that the web view has loaded (Robolectric's WebView fetches nothing), as {@link #page(String, boolean)}. */
	public static String page(View webView) throws IOException {
		return page(shadowOf((WebView) webView).getLastLoadedUrl(), false);
	}

	/** The body of the page at url (a form post if post), fetched through the proxy setting as the app's HTTP goes; it is text/html. */
	public static String page(String url, boolean post) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (post) {
			c.setDoOutput(true);
			c.getOutputStream().close();
		}
		assertTrue(url + " answers " + c.getContentType(), String.valueOf(c.getContentType()).startsWith("text/html"));
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Lets the main looper (and its clock) run until the app's threads have brought what is waited for. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}

	/** A finger's tap on the middle of the shown view: the window's views pass the touch to what takes it. */
	public static void tap(View v) {
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		assertTrue(v.isShown() && v.getHeight() > 0);
		int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
		long now = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The hints of the screen's boxes, shown while they are empty. */
	public static List<String> hints(Activity activity, int... ids) {
		List<String> hints = new ArrayList<String>();
		for (int id : ids) {
			hints.add(String.valueOf(((TextView) activity.findViewById(id)).getHint()));
		}
		return hints;
	}
}
