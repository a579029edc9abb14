package com.symetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symetro.ui.AppStartActivity;
import com.symetro.ui.AppUpDateActiviy;
import com.symetro.ui.GuideActivity;
import com.symetro.ui.ShareTemplateActivity;
import com.symetro.ui.TabTransformctivity;
import com.symetro.view.VersionUpdateDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start of the README (mvn -B test -Dtest=StartTest): launches the launcher activity as
 * Android would (a first launch's ad tap opens the ad's article), launched again follows the splash (and
 * the first start's guide) to the main screen, where the
 * stand-in's newer version brings the update dialog (whose 确定 downloads it and asks to install it) and
 * the update screen, then opens the five tabs. It prints what each
 * shows and writes PNGs of them under target/start/.
 */
public class StartTest extends AppTest {

	@Test
	public void startGoesToTheMainScreenWhoseFiveTabsShowTheServersContent() throws Exception {
		// a tap on the ad opens its article; the splash, left for it, makes no jump of its own when its timers end
		ActivityController<AppStartActivity> tapped = Robolectric.buildActivity(AppStartActivity.class).setup();
		ad(tapped.get()).performClick();
		tapped.pause().stop().destroy();
		long timers = System.currentTimeMillis() + 4000;
		Activity article = start(tapped.get(), ShareTemplateActivity.class);
		assertEquals("春季养生指南", ((TextView) article.findViewById(R.id.shareTemplateTitle)).getText().toString());
		assertEquals("http://cms.site-one.example/wap/jkxz/301.html", shadowOf((WebView) article.findViewById(R.id.shareTemplateContent)).getLastLoadedUrl());
		waitFor(() -> System.currentTimeMillis() > timers);
		assertNull(shadowOf(tapped.get()).peekNextStartedActivity());

		// launched again, the splash shows its ad and goes on by itself
		Activity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		ad(splash);
		// with its skip button, whose bar reads 跳过
		View skip = splash.findViewById(R.id.skip);
		assertTrue(skip.getBackground() != null && skip.hasOnClickListeners());
		shadowOf(Looper.getMainLooper()).idle();
		TextView word = (TextView) ((ViewGroup) skip.getParent()).getChildAt(1);
		int[] bar = new int[2], at = new int[2];
		skip.getLocationInWindow(bar);
		word.getLocationInWindow(at);
		String seen = word.getText() + " [" + at[0] + "," + at[1] + " " + word.getWidth() + "x" + word.getHeight() + "] on [" + bar[0] + "," + bar[1] + " " + skip.getWidth() + "x" + skip.getHeight() + "]";
		System.out.println("[start] skip " + seen);
		assertTrue(seen, word.isShown() && "跳过".equals(word.getText().toString()) && at[1] == bar[1] && word.getHeight() == skip.getHeight() && skip.getHeight() > 0);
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
		Dialog dialog = versionDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("最新版本：1.1"));
		// the update check's answer also opens the update screen
		Intent update = next(main);
		assertEquals(AppUpDateActiviy.class.getName(), update.getComponent().getClassName());
		show(main, "main");

		// the dialog's 确定 swaps its summary for the progress ring, downloads the new version onto the
		// SD card and asks to install it (the phone's app and the archive are signed with the same key,
		// as the package manager reads them)
		Signature key = new Signature("0a0b");
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).signatures = new Signature[] { key };
		PackageInfo archive = new PackageInfo();
		archive.packageName = main.getPackageName();
		archive.signatures = new Signature[] { key };
		String apk = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Health/Update/Health_1.1.apk";
		shadowOf(main.getPackageManager()).setPackageArchiveInfo(apk, archive);
		dialog.findViewById(R.id.version_update_dialog_ok).performClick();
		assertEquals(View.GONE, dialog.findViewById(R.id.version_update_frist_display).getVisibility());
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("取消下载"));
		Intent install = next(main);
		assertEquals("file://" + apk, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(apk).length() > 0);
		// the update screen's 确定 downloads it too
		Activity updater = Robolectric.buildActivity(AppUpDateActiviy.class, update).setup().get();
		updater.findViewById(R.id.version_update_dialog_ok).performClick();
		install = next(updater);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
		System.out.println("[start] install intents: file://" + apk + ", " + install.getDataString());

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
			if (buttons[i] == R.id.main_bottom_ceshi) {
				// the list's refresh header ("下拉刷新") takes no height until it is pulled
				assertEquals(0, ((ListView) page.findViewById(R.id.healthy_list)).getChildAt(0).getHeight());
			}
		}
	}

	/**
	 * The splash's ad: the splash decodes the stand-in's ad picture and shows it (the clock runs as on a
	 * phone here: the splash goes on by itself when its animation ends).
	 */
	private static ImageView ad(Activity splash) throws InterruptedException {
		ImageView ad = (ImageView) splash.findViewById(R.id.load_img1);
		for (long end = System.currentTimeMillis() + 5000; ad.getDrawable() == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		assertTrue(ad.getDrawable() instanceof BitmapDrawable);
		return ad;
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
