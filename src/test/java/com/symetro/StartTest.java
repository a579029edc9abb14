package com.symetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetro.ui.AppStartActivity;
import com.symetro.ui.GuideActivity;
import com.symetro.ui.TabTransformctivity;
import com.symetro.view.VersionUpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 1, and the start of the README (mvn -B test -Dtest=StartTest): launches the launcher activity as
 * Android would, follows the splash (and the first start's guide) to the main screen, where the
 * stand-in's newer version brings the update dialog, then opens the five tabs. It prints what each
 * shows and writes PNGs of them under target/start/.
 */
public class StartTest extends AppTest {

	@Test
	public void startGoesToTheMainScreenWhoseFiveTabsShowTheServersContent() throws Exception {
		Activity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		// the splash decodes the stand-in's ad picture and shows it with its skip button (the clock runs
		// as on a phone here: the splash goes on by itself when its animation ends)
		ImageView ad = (ImageView) splash.findViewById(R.id.load_img1);
		for (long end = System.currentTimeMillis() + 5000; ad.getDrawable() == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(ad.getDrawable() instanceof BitmapDrawable);
		assertTrue(splash.findViewById(R.id.skip).getBackground() != null && splash.findViewById(R.id.skip).hasOnClickListeners());
		new File("target/start").mkdirs();
		show(splash, "splash");
		Intent next = next(splash);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		// the first start shows the guide: page to its end and press its start button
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
		next = next(guide);
		assertEquals(TabTransformctivity.class.getName(), next.getComponent().getClassName());

		TabTransformctivity main = Robolectric.buildActivity(TabTransformctivity.class, next).setup().get();
		waitFor(() -> versionDialog() != null);
		assertTrue(texts(versionDialog().getWindow().getDecorView()).contains("最新版本：1.1"));
		show(main, "main");

		// Robolectric's TabHost keeps each tab's intent but starts no activity in it: the tab's
		// activity is started here from that intent when its button is pressed.
		int[] buttons = { R.id.main_bottom_home, R.id.main_bottom_ceshi, R.id.main_bottom_bijia, R.id.main_bottom_jiank, R.id.main_bottom_log };
		String[] fromServer = { "便秘", "中医体质辨识", "护眼", "用药常识", "请点击登录!" };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
			Activity page = Robolectric.buildActivity(Class.forName(tab.getComponent().getClassName()).asSubclass(Activity.class), tab).setup().get();
			String expected = fromServer[i];
			try {
				waitFor(() -> texts(page.getWindow().getDecorView()).contains(expected));
			} finally {
				show(page, "tab" + (i + 1));
			}
		}
	}

	private static Dialog versionDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof VersionUpdateDialog && d.isShowing()) {
				return d;
			}
		}
		return null;
	}

	/** Prints the texts that the activity shows and writes its picture. */
	private static void show(Activity activity, String name) throws Exception {
		System.out.println("[start] " + name + " " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
		View root = activity.getWindow().getDecorView().getRootView();
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream("target/start/" + name + ".png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

}
