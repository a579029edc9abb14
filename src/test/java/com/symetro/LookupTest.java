package com.symetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.symetro.ui.CaptureActivity;
import com.symetro.ui.CaptureSearchActivity;
import com.symetro.ui.MedicationRemindActivity;
import com.symetro.ui.MedicationremindDetilActivity;
import com.symetro.ui.MedicationsActivity;
import com.symetro.ui.MyDrugmedicinetActivity;
import com.symetro.ui.NearbyDrugActivity;
import com.symetro.ui.QuerySelfDrugActivity;
import com.symetro.ui.QuerySelfDrugIndexActivity;
import com.symetro.ui.QuerySymptomV2Activity;
import com.symetro.ui.SearchSymptomDetailActivity;
import com.symetro.ui.SearchSymptomListActivity;
import com.symetro.ui.SeekDurgDetailActivity;
import com.symetro.ui.ShoppingWebViewOrFindActivity;
import com.symetro.ui.SymptomDetailActivity;
import com.symetro.ui.WebViewTitleShareActivity;
import com.symetro.ui.YongYaoTiXingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** Find medicines, disease and symptom lookup, medication reminders, nearby pharmacies and barcodes. */
public class LookupTest extends AppTest {

	/** By population group, by letter, and a keyword search that leads to the medicines of the illness found. */
	@Test
	public void findMedicinesByGroupLetterAndKeyword() throws Exception {
		Activity home = start(new Intent(RuntimeEnvironment.getApplication(), MedicationsActivity.class));
		home.findViewById(R.id.zhaoyao).performClick();
		SlowFirstFrame slow = new SlowFirstFrame();
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(slow);
		Activity index = start(home, QuerySelfDrugIndexActivity.class);
		RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(slow);
		waitFor(() -> texts(index).contains("四季高发"));
		ExpandableListView groups = (ExpandableListView) index.findViewById(R.id.exlistview);
		groups.expandGroup(0);
		waitFor(() -> texts(index).contains("咳嗽"));
		assertTrue(texts(index).containsAll(List.of("儿童", "G", "K", "Q", "T")));

		index.findViewById(R.id.shareBg2).performClick();
		assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
		((EditText) index.findViewById(R.id.querySymptomInput)).setText("感");
		index.findViewById(R.id.shareBg2).performClick();
		Activity found = start(index, QuerySelfDrugActivity.class);
		waitFor(() -> texts(found).contains("感冒"));
		assertFalse(texts(found).contains("咳嗽"));

		click(found, "感冒");
		Activity detail = start(found, SeekDurgDetailActivity.class);
		assertBarFirst(detail, R.id.app_headview_back_bg);
		waitFor(() -> texts(detail).contains("感冒清热颗粒"));
		// the loading ring shows nothing once the medicines have loaded over it
		assertFalse(drawn(detail.findViewById(R.id.seek_durg_detail_bar)));
		tabsOnOneLine(detail, R.id.radiogro_SeekDurg);
		assertTrue(texts(detail).contains("银翘解毒片"));
		assertFalse(texts(detail).contains("对乙酰氨基酚片")); // not a main medicine: only on "all"
		// the first medicine (open): 说明书 shows its instructions, 购买 lists it where the shop sells it
		detail.findViewById(R.id.news_diseasemedicine_pic_child_item_intro).performClick();
		Activity readme = start(detail, WebViewTitleShareActivity.class);
		assertTrue(shadowOf((WebView) readme.findViewById(R.id.check_webview)).getLastLoadDataWithBaseURL().data.contains("【用法用量】开水冲服，一次1袋，一日3次。"));
		detail.findViewById(R.id.news_diseasemedicine_pic_child_item_shop).performClick();
		Activity shop = start(detail, ShoppingWebViewOrFindActivity.class);
		waitFor(() -> texts(shop).contains("复方感冒灵颗粒 10g*9袋"));
		// each tab shows its own section (咳嗽, of the group opened, has them all)
		click(index, "咳嗽");
		Activity cough = start(index, SeekDurgDetailActivity.class);
		waitFor(() -> texts(cough).contains("急支糖浆"));
		// 咳嗽 has no sub-categories: the page says so
		waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(tab(cough, R.id.match_3, R.id.seek_durg_detail_viewpager).contains("干咳可用镇咳药，痰多用祛痰药。")); // 用药指导
		assertTrue(tab(cough, R.id.match_4, R.id.seek_durg_detail_viewpager).contains("止咳化痰。")); // 中医调理
		// nor behind a text page (once the pager has scrolled to it, as its drawing scrolls it)
		ViewPager pages = (ViewPager) cough.findViewById(R.id.seek_durg_detail_viewpager);
		waitFor(() -> {
			pages.computeScroll();
			return pages.getScrollX() == pages.getCurrentItem() * pages.getWidth();
		});
		assertFalse(drawn(cough.findViewById(R.id.seek_durg_detail_bar)));
		// a text longer than the page (就医指南) scrolls to its last line
		assertTrue(lastLineReachable((TextView) tabPage(cough, R.id.match_6, R.id.seek_durg_detail_viewpager).findViewById(R.id.seek_durg_detail_item_content)));
	}

	/** A population group's diseases and one's details, a department's diseases, a search's symptoms and one's details. */
	@Test
	public void lookUpDiseasesAndSymptoms() throws Exception {
		Activity home = start(new Intent(RuntimeEnvironment.getApplication(), MedicationsActivity.class));
		home.findViewById(R.id.jibing).performClick();
		Activity query = start(home, QuerySymptomV2Activity.class);
		waitFor(() -> texts(query).contains("小儿腹泻")); // the first group, 儿童
		click(query, "女性");
		waitFor(() -> texts(query).contains("偏头痛") && !texts(query).contains("小儿腹泻"));
		click(query, "偏头痛");
		Activity disease = start(query, SearchSymptomDetailActivity.class);
		waitFor(() -> shows(disease, "反复发作的一侧头痛"));
		assertTrue(texts(disease).contains("偏头痛"));
		assertTrue(tab(disease, R.id.match_4, R.id.viewpager_loveshop).contains("与紧张型头痛、颅内病变鉴别。")); // 鉴别诊断
		// longer than the page, it scrolls to its last line
		assertTrue(lastLineReachable((TextView) tabPage(disease, R.id.match_4, R.id.viewpager_loveshop).findViewById(R.id.webFragmentContent)));
		tabsOnOneLine(disease, R.id.radiogro_0);

		click(query, "神经内科"); // the first department, 内科, is open
		Activity department = start(query, SearchSymptomListActivity.class);
		waitFor(() -> texts(department).contains("偏头痛"));
		assertFalse(texts(department).contains("感冒"));

		((EditText) query.findViewById(R.id.querySymptomInput)).setText("头");
		query.findViewById(R.id.shareBg2).performClick();
		Activity found = start(query, SearchSymptomListActivity.class);
		waitFor(() -> texts(found).containsAll(List.of("偏头痛", "头痛"))); // a disease and a symptom
		assertTrue(texts(found).containsAll(List.of("反复发作的一侧头痛。", "头颅上半部的疼痛。"))); // their plain texts
		click(found, "头痛");
		Activity symptom = start(found, SymptomDetailActivity.class);
		waitFor(() -> shows(symptom, "头颅上半部的疼痛"));
		assertTrue(texts(symptom).containsAll(List.of("偏头痛", "感冒"))); // the diseases it may come from
		assertTrue(texts(symptom).containsAll(List.of("症状基本信息", "可能患有疾病"))); // the pages' title strip
		assertTrue(symptom.findViewById(R.id.seek_durg_detail_left).getHeight() > 0); // the current page's underline
		// with 病因 opened, the page scrolls to its last section, 缓解方法
		View basics = shownPage((ViewPager) symptom.findViewById(R.id.seek_durg_detail_viewpager));
		basics.findViewById(R.id.sympdetailby).findViewById(R.id.symptomTextViewContent).performClick();
		waitFor(() -> true);
		assertTrue(reachable(basics.findViewById(R.id.sympdetailcl)));
	}

	/** By body part: a part with one sub-part goes straight to its diseases and symptoms, one with several asks which. */
	@Test
	public void bodyPartWithOneOrSeveralSubParts() throws Exception {
		Activity home = start(new Intent(RuntimeEnvironment.getApplication(), MedicationsActivity.class));
		home.findViewById(R.id.jibing).performClick();
		Activity query = start(home, QuerySymptomV2Activity.class);
		((RadioButton) query.findViewById(R.id.groupbuy_radiobtn)).setChecked(true);
		waitFor(() -> query.findViewById(R.id.tlayout) != null);
		query.findViewById(R.id.tlayout).performClick(); // 腹部
		Activity belly = start(query, SearchSymptomListActivity.class);
		waitFor(() -> texts(belly).containsAll(List.of("小儿腹泻", "腹泻")));

		query.findViewById(R.id.onelayout).performClick(); // 头部: 鼻 and 头
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "鼻");
		Activity nose = start(query, SearchSymptomListActivity.class);
		waitFor(() -> texts(nose).containsAll(List.of("感冒", "鼻塞")));
		assertFalse(texts(nose).contains("偏头痛"));
		// the other parts, each with one sub-part, and their diseases
		int[] parts = { R.id.sixlayout, R.id.sevenlayout, R.id.twolayout, R.id.threelayout, R.id.eightlayout, R.id.fourlayout };
		String[] diseases = { "骨关节炎", "支气管炎", "湿疹", "痔疮", "腰椎间盘突出症", "盆腔炎" };
		for (int i = 0; i < parts.length; i++) {
			query.findViewById(parts[i]).performClick();
			Activity part = start(query, SearchSymptomListActivity.class);
			String disease = diseases[i];
			waitFor(() -> texts(part).contains(disease));
		}
	}

	/**
	 * From my medicine box to the reminders, add one through its form (the form's checks, the
	 * phone field that only a text message reminder asks for, the ten minutes between times), open it
	 * again from the list (every time shown, still a 短信 reminder that needs its phone, the form scrolls
	 * to its last button), and a reminder that arrives by push is shown.
	 */
	@Test
	public void addAReminderOpenItAgainAndOneArrives() throws Exception {
		signIn();
		Activity home = start(new Intent(RuntimeEnvironment.getApplication(), MedicationsActivity.class));
		home.findViewById(R.id.jiating).performClick();
		Activity box = start(home, MyDrugmedicinetActivity.class);
		box.findViewById(R.id.yytixing).performClick();
		Activity reminders = start(box, MedicationRemindActivity.class);
		assertBarFirst(reminders, R.id.app_headview_bg);
		reminders.findViewById(R.id.addithem).performClick();
		Activity form = start(reminders, MedicationremindDetilActivity.class);
		String sex = ((TextView) form.findViewById(R.id.menbersex)).getText().toString();
		// each box says what it takes, in the words of the form's checks
		assertEquals(List.of("姓名", "年龄", "手机号", "药品名称", "数量", "提醒内容"), IntStream.of(R.id.name, R.id.age, R.id.phone, R.id.med_name,
				R.id.medicine_number, R.id.countent).mapToObj(id -> ((EditText) form.findViewById(id)).getHint().toString()).collect(Collectors.toList()));
		form.findViewById(R.id.save).performClick();
		assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.name, "王芳");
		type(form, R.id.age, "35");
		type(form, R.id.med_name, "阿莫西林胶囊");
		type(form, R.id.medicine_number, "2");
		type(form, R.id.countent, "饭后服用");
		// 服用剂型 confirmed with no tap keeps the row marked (片)
		form.findViewById(R.id.medicionline).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		assertEquals("片", ((TextView) form.findViewById(R.id.medicine_type)).getText().toString());
		assertFalse(form.findViewById(R.id.phone).isShown()); // 站内(自己)
		form.findViewById(R.id.tixingleixing).performClick();
		View types = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		waitFor(() -> texts(types).contains("短信"));
		click(types, "短信");
		types.findViewById(R.id.confirm).performClick();
		assertTrue(form.findViewById(R.id.phone).isShown());
		type(form, R.id.phone, "13900139000");
		form.findViewById(R.id.save).performClick();
		assertEquals("提醒时间不能为空！", ShadowToast.getTextOfLatestToast());
		addTime(form, 8, 0);
		addTime(form, 8, 5);
		assertEquals("提醒时间间隔大于十分钟", ShadowToast.getTextOfLatestToast());
		List<String> times = new ArrayList<String>(List.of("08:00"));
		for (int hour = 10; hour <= 20; hour += 2) { // seven times a day: more than the screen holds
			addTime(form, hour, 30);
			times.add(hour + ":30");
		}
		form.findViewById(R.id.save).performClick();
		waitFor(form::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		box.findViewById(R.id.yytixing).performClick();
		Activity list = start(box, MedicationRemindActivity.class);
		waitFor(() -> texts(list).contains("王芳"));
		click(list, "王芳");
		Activity edit = start(list, MedicationremindDetilActivity.class);
		waitFor(() -> texts(edit).contains("阿莫西林胶囊"));
		assertTrue(texts(edit).containsAll(List.of("王芳", "35", "13900139000", "2", "片", "短信", "1天", "饭后服用")));
		assertTrue(texts(edit).containsAll(times));
		// the 性别 that the new form showed is the one it sent
		assertEquals(sex, ((TextView) edit.findViewById(R.id.menbersex)).getText().toString());
		assertTrue(reachable(edit.findViewById(R.id.cancel)));
		// opened again, it is still a 短信 reminder: its dialog marks 短信, and an emptied phone is refused
		edit.findViewById(R.id.tixingleixing).performClick();
		View savedTypes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		waitFor(() -> texts(savedTypes).contains("短信"));
		assertTrue(((View) find(savedTypes, "短信").getParent()).findViewById(R.id.medicine_info_item_check).isShown());
		assertFalse(((View) find(savedTypes, "站内(自己)").getParent()).findViewById(R.id.medicine_info_item_check).isShown());
		savedTypes.findViewById(R.id.cancel).performClick();
		type(edit, R.id.phone, "");
		edit.findViewById(R.id.save).performClick();
		assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());

		Bundle push = new Bundle();
		push.putInt("action", 10001);
		push.putByteArray("payload", "{\"userId\":\"1\",\"type\":\"1\",\"titile\":\"用药提醒\",\"content\":\"王芳：阿莫西林胶囊 2片\"}".getBytes());
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.symetro").putExtras(push));
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent arrived = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(YongYaoTiXingActivity.class.getName(), arrived.getComponent().getClassName());
		Activity shown = start(arrived);
		assertBarFirst(shown, R.id.app_headview_back_bg);
		assertTrue(texts(shown).containsAll(List.of("用药提醒", "王芳：阿莫西林胶囊 2片")));
	}

	/** The pharmacies near the location as a list, nearest first; a scanned barcode's medicine, and an unknown code. */
	@Test
	public void nearbyPharmaciesAndBarcodeSearch() throws Exception {
		Activity home = start(new Intent(RuntimeEnvironment.getApplication(), MedicationsActivity.class));
		home.findViewById(R.id.fujinlin).performClick();
		Activity nearby = start(home, NearbyDrugActivity.class);
		waitFor(() -> ((ListView) nearby.findViewById(R.id.nearby_drugstore_listview)).getCount() > 0);
		assertFalse(texts(nearby).contains("百姓药房")); // the map shows first
		nearby.findViewById(R.id.nearby_durgstore_listbtn).performClick();
		waitFor(() -> texts(nearby).contains("百姓药房"));
		List<String> shown = texts(nearby);
		assertTrue(shown.indexOf("康宁大药房") < shown.indexOf("百姓药房"));
		assertFalse(shown.contains("远郊药房")); // farther than 2 km
		assertFalse(shown.contains("城东诊所")); // no 药房
		assertTrue(shown.contains("导航"));
		nearby.findViewById(R.id.nearby_durgstore_mapbtn).performClick();
		assertFalse(texts(nearby).contains("百姓药房"));

		home.findViewById(R.id.barcode).performClick();
		Activity capture = start(home, CaptureActivity.class);
		assertBarFirst(capture, R.id.app_headview_back_bg);
		type(capture, R.id.capture_code_input, "6901234567892");
		capture.findViewById(R.id.capture_ok).performClick();
		Activity result = start(capture, CaptureSearchActivity.class);
		waitFor(() -> texts(result).contains("感冒清热颗粒"));
		assertTrue(texts(result).containsAll(List.of("12g*10袋", "京城制药有限公司", "6901234567892")));
		// the shop's search page for the name, below
		assertTrue(page(result.findViewById(R.id.check_webview)).contains("搜索：感冒清热颗粒"));
		// a second code, of a medicine that the shop sells: its goods below
		home.findViewById(R.id.barcode).performClick();
		Activity second = start(home, CaptureActivity.class);
		type(second, R.id.capture_code_input, "6901234567908");
		second.findViewById(R.id.capture_ok).performClick();
		Activity sold = start(second, CaptureSearchActivity.class);
		waitFor(() -> texts(sold).contains("复方感冒灵颗粒"));
		assertTrue(page(sold.findViewById(R.id.check_webview)).contains("复方感冒灵颗粒 10g*9袋 ￥15.80"));
		home.findViewById(R.id.barcode).performClick();
		Activity again = start(home, CaptureActivity.class);
		type(again, R.id.capture_code_input, "6900000000000");
		again.findViewById(R.id.capture_ok).performClick();
		start(again, CaptureSearchActivity.class);
		waitFor(() -> "没有扫描到产品".equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---- helpers ----

	/** Each tab of the strip shows its word on one line, in the scroll view that the screen scrolls a tab at a time. */
	static void tabsOnOneLine(Activity activity, int tabs) {
		ViewGroup strip = (ViewGroup) activity.findViewById(tabs);
		assertEquals(activity.findViewById(R.id.hscrollview), strip.getParent());
		for (int i = 0; i < strip.getChildCount(); i++) {
			assertEquals(1, ((TextView) strip.getChildAt(i)).getLineCount());
		}
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Picks a time in the form's time dialog. */
	static void addTime(Activity form, int hour, int minute) {
		form.findViewById(R.id.add_time).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Whether the view changes what its screen draws (the screen drawn with it and without it). */
	static boolean drawn(View v) {
		View root = v.getRootView();
		Bitmap with = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Bitmap without = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(with));
		int visibility = v.getVisibility();
		v.setVisibility(View.INVISIBLE);
		root.draw(new Canvas(without));
		v.setVisibility(visibility);
		return !with.sameAs(without);
	}

	/** Whether the view can be brought fully onto the screen, as a user scrolls to it. */
	static boolean reachable(View v) throws InterruptedException {
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		waitFor(() -> true);
		Rect shown = new Rect();
		return v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight();
	}

	/** The text of the page that a tab of a detail's pager shows. */
	static String tab(Activity detail, int tab, int pager) throws InterruptedException {
		List<String> texts = new ArrayList<String>();
		collect(tabPage(detail, tab, pager), texts);
		return String.join("", texts);
	}

	/** The page that a tab of a detail's pager shows. */
	static View tabPage(Activity detail, int tab, int pager) throws InterruptedException {
		detail.findViewById(tab).performClick();
		return shownPage((ViewPager) detail.findViewById(pager));
	}

	/** The pager's current page, once the pager has scrolled to it (as its drawing scrolls it). */
	static View shownPage(ViewPager pages) throws InterruptedException {
		waitFor(() -> {
			pages.computeScroll();
			return pages.getScrollX() == pages.getCurrentItem() * pages.getWidth();
		});
		return ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
	}

	/** Whether the text's last line can be brought onto the screen, as a user scrolls to it. */
	static boolean lastLineReachable(TextView t) throws InterruptedException {
		Layout layout = t.getLayout();
		int last = layout.getLineForOffset(t.getText().toString().stripTrailing().length() - 1);
		int top = t.getTotalPaddingTop() + layout.getLineTop(last), bottom = t.getTotalPaddingTop() + layout.getLineBottom(last);
		t.requestRectangleOnScreen(new Rect(0, top, t.getWidth(), bottom), true);
		waitFor(() -> true);
		int[] at = new int[2];
		t.getLocationInWindow(at);
		Rect shown = new Rect();
		return t.getGlobalVisibleRect(shown) && shown.top <= at[1] + top && at[1] + bottom <= shown.bottom;
	}

	static boolean shows(Activity activity, String part) {
		return texts(activity).stream().anyMatch(t -> t.contains(part));
	}

	static Activity start(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/**
	 * Holds a screen after onResume, before its first frame, long enough for the stand-in's answers
	 * to the requests of its onCreate to arrive, as on a slow phone.
	 */
	static class SlowFirstFrame implements Application.ActivityLifecycleCallbacks {
		public void onActivityResumed(Activity activity) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		public void onActivityCreated(Activity activity, Bundle state) {}
		public void onActivityStarted(Activity activity) {}
		public void onActivityPaused(Activity activity) {}
		public void onActivityStopped(Activity activity) {}
		public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
		public void onActivityDestroyed(Activity activity) {}
	}

	static void click(Activity activity, String text) {
		click(activity.getWindow().getDecorView(), text);
	}

	/** Clicks the nearest clickable view around the visible text, or the list item that holds it. */
	static void click(View root, String text) {
		View v = find(root, text);
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		if (v.hasOnClickListeners()) {
			v.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int position = list.getPositionForView(v);
			list.performItemClick(v, position, list.getItemIdAtPosition(position));
		}
	}

	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	static void collect(View v, List<String> texts) {
		if (v.getVisibility() == View.VISIBLE) {
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				texts.add(((TextView) v).getText().toString());
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					collect(((ViewGroup) v).getChildAt(i), texts);
				}
			}
		}
	}
}
