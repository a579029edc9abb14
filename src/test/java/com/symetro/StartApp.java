package com.symetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symetro.ui.AppStartActivity;
import com.symetro.ui.GuideActivity;
import com.symetro.ui.TabTransformctivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): launches the launcher activity as Android would, follows the splash to the main
 * screen, prints what each of its five tabs shows and writes PNGs of them under target/start/.
 * Run with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Activity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		Intent next = nextActivity(splash);
		if (next.getComponent().getClassName().endsWith("GuideActivity")) {
			// the first start shows the guide: page to its end and tap its start button
			Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
			ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
			waitFor(() -> true);
			for (int i = 0; i < pager.getChildCount(); i++) {
				View button = pager.getChildAt(i).findViewById(R.id.guide_start);
				if (button.getVisibility() == View.VISIBLE) {
					button.performClick();
				}
			}
			next = nextActivity(guide);
		}
		TabTransformctivity main = Robolectric.buildActivity(TabTransformctivity.class, next).setup().get();
		waitFor(() -> true);
		new File("target/start").mkdirs();
		System.out.println("[start] main screen:");
		print(main.getWindow().getDecorView(), "  ");
		png(main, "main");
		// Robolectric's TabHost keeps the tabs' intents but starts no activity in them: each tab's
		// activity is started here from its own intent when its button is pressed.
		int[] buttons = { R.id.main_bottom_home, R.id.main_bottom_ceshi, R.id.main_bottom_bijia, R.id.main_bottom_jiank, R.id.main_bottom_log };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent tab = shadowOf(main.getTabHost()).getCurrentTabSpec() == null ? null
					: shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
			Activity page = Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab).setup().get();
			Thread.sleep(1500);
			waitFor(() -> true);
			System.out.println("[start] tab " + (i + 1) + " " + page.getClass().getSimpleName() + ":");
			print(page.getWindow().getDecorView(), "  ");
			png(page, "tab" + (i + 1));
		}
	}

	private static void png(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView().getRootView();
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/start/" + name + ".png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static Intent nextActivity(Activity from) throws InterruptedException {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		System.out.println("[start] " + from.getClass().getSimpleName() + " -> " + next.getComponent().getShortClassName());
		return next;
	}

	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
