package com.symetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.symetro.entity.SelfLocalEntity;
import com.symetro.residemenu.fragment.AssistMedicine02Fragment;
import com.symetro.residemenu.fragment.ChinaMedicineFragment;
import com.symetro.residemenu.fragment.MesicineProgramActivity;
import com.symetro.residemenu.fragment.MescineProgramNew02Activity;
import com.symetro.residemenu.fragment.PieChartActivity;
import com.symetro.residemenu.fragment.Result02Activity;
import com.symetro.residemenu.fragment.ResultActivity;
import com.symetro.residemenu.fragment.WesternMedicineFragment;
import com.symetro.ui.FamilyActivity;
import com.symetro.ui.FamilyTransformWebActivity;
import com.symetro.ui.MedicationsActivity;
import com.symetro.ui.MyDrugDetilActivity;
import com.symetro.ui.MyDrugmedicinetActivity;
import com.symetro.ui.MyDrugpersonActivity;
import com.symetro.ui.MymedicinecabinetActivity;
import com.symetro.ui.SelfDrugDirActivity;
import com.symetro.ui.SelfDrugListtwoActivity;
import com.symetro.ui.SelfDrugResultActivity;
import com.symetro.ui.ShareTemplateActivity;
import com.symetro.ui.PersonalInfoActivity;
import com.symetro.ui.SelfDrugDetailActivity;
import com.symetro.ui.SelfDrugDiseaseResultActivity;
import com.symetro.ui.SelfGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Medication tools home, disease self-test and advice, medicine rating, family medicine box. */
public class AdviceTest extends AppTest {

	/** Tab 1 shows the first seven self-test diseases and "more", the banners (a dot each) for the gender sent, and opens its tools. */
	@Test
	public void medicationHomeShowsDiseasesAndBannersAndOpensItsTools() throws Exception {
		Activity home = Robolectric.buildActivity(MedicationsActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gridvuewh);
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(8, grid.getAdapter().getCount());
		assertTrue(texts(grid.getAdapter().getView(0, null, grid)).contains("咳嗽"));
		assertTrue(texts(grid.getAdapter().getView(6, null, grid)).contains("便秘"));
		assertTrue(texts(grid.getAdapter().getView(7, null, grid)).contains("更多疾病"));
		// not signed in: gender 2 is sent, so the two common banners and the women's one
		ViewPager banners = (ViewPager) home.findViewById(R.id.action_viewpager);
		waitFor(() -> banners.getAdapter() != null && banners.getChildCount() > 0);
		assertEquals(3, banners.getAdapter().getCount());
		// one dot a banner, side by side under the pager
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.img_play_ricon);
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(1).getLeft() > dots.getChildAt(0).getRight() && dots.getChildAt(1).getTop() == dots.getChildAt(0).getTop());
		banners.getChildAt(0).performClick();
		Intent banner = shadowOf(home).getNextStartedActivity();
		assertEquals(ShareTemplateActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals("春季过敏高发，这样预防", banner.getStringExtra("EXTRA_TITLE"));

		// 更多疾病: the second group (女性常见病症) opens, and each of the nine groups lists diseases
		grid.getAdapter().getView(7, null, grid).performClick();
		Activity more = start(home, SelfDrugDirActivity.class);
		ExpandableListView groups = (ExpandableListView) more.findViewById(R.id.seek_durg_exlistview);
		waitFor(() -> texts(groups).contains("月经不调"));
		for (int i = 0; i < 9; i++) {
			assertTrue("group " + i, ((SelfLocalEntity) groups.getExpandableListAdapter().getGroup(i)).getList().size() > 0);
			// each disease of the group opens its self-test's guide
			AdapterView<?> diseases = (AdapterView<?>) groups.getExpandableListAdapter().getChildView(i, 0, false, null, groups)
					.findViewById(R.id.health_item_childview);
			for (int j = 0; j < diseases.getAdapter().getCount(); j++) {
				diseases.getAdapter().getView(j, null, diseases).performClick();
				Activity guide = start(more, SelfGuideActivity.class);
				waitFor(() -> ((TextView) guide.findViewById(R.id.self_guide_content_one)).getText().toString().startsWith("本自测适用于"));
			}
		}
		// 月经不调 draws 女 alone, and 女 is sent and stored (code "2"); 益母草颗粒 (7 of 7) shows 100%; tab 1 then shows the women's banner
		AdapterView<?> women = (AdapterView<?>) groups.getExpandableListAdapter().getChildView(1, 0, false, null, groups).findViewById(R.id.health_item_childview);
		women.getAdapter().getView(0, null, women).performClick();
		Activity detail = questions(more);
		ViewGroup symptoms = (ViewGroup) detail.findViewById(R.id.selfdrug_detail_gridview);
		for (String s : List.of("经期提前或推后", "经期提前或推后", "经量异常", "经量异常")) {
			child(symptoms, s).performClick();
		}
		detail.findViewById(R.id.app_headview_ok).performClick();
		Activity person = start(detail, PersonalInfoActivity.class);
		assertEquals(View.GONE, person.findViewById(R.id.personal_info_boy).getVisibility());
		((ListView) person.findViewById(R.id.list_year)).performItemClick(null, 1990 - 1916, 0);
		((ListView) person.findViewById(R.id.list_month)).performItemClick(null, 4, 0);
		person.findViewById(R.id.personal_info_new_ok).performClick();
		Activity result = start(person, SelfDrugResultActivity.class);
		assertTrue(result.getIntent().getStringExtra("Personainformation").startsWith("person.gender=true&"));
		assertEquals("2", person.getSharedPreferences("year", 0).getString("sex", ""));
		ListView medicines = (ListView) result.findViewById(R.id.medicine_scores_item_listview);
		waitFor(() -> texts(medicines).contains("益母草颗粒"));
		assertTrue(texts(medicines).toString(), texts(medicines).contains("药品与症状匹配度： 100%"));
		Activity back = Robolectric.buildActivity(MedicationsActivity.class).setup().get();
		ViewPager pager = (ViewPager) back.findViewById(R.id.action_viewpager);
		waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
		pager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				pager.getChildAt(i).performClick();
			}
		}
		assertEquals("女性补铁小常识", shadowOf(back).getNextStartedActivity().getStringExtra("EXTRA_TITLE"));
		home.findViewById(R.id.jiating).performClick();
		assertEquals(MyDrugmedicinetActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Tab 1 -> 咳嗽 -> guide -> symptoms (none is refused; 咳痰 and 夜间咳嗽加重 severe) -> personal info (an empty birth
	 * year is refused) -> report (its page rates the answers) -> plan, whose medicines are scored by the answers; signed in,
	 * the test is kept in my records.
	 */
	@Test
	public void selfTestAnswersGiveTheReportAndTheScoredMedicinePlan() throws Exception {
		signIn();
		Activity home = Robolectric.buildActivity(MedicationsActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gridvuewh);
		waitFor(() -> grid.getAdapter() != null);
		grid.getAdapter().getView(0, null, grid).performClick();
		Activity guide = start(home, SelfGuideActivity.class);
		assertBarFirst(guide, R.id.app_headview_back_bg);
		TextView guidelines = (TextView) guide.findViewById(R.id.self_guide_content_one);
		waitFor(() -> guidelines.getText().toString().startsWith("本自测适用于成人咳嗽"));
		guide.findViewById(R.id.self_guide_btn).performClick();

		Activity detail = start(guide, SelfDrugDetailActivity.class);
		assertBarFirst(detail, R.id.app_headview_back_bg);
		detail.findViewById(R.id.selfdrug_detail_ok).performClick();
		assertEquals("没有选择症状!", ShadowToast.getTextOfLatestToast());
		ViewGroup symptoms = (ViewGroup) detail.findViewById(R.id.selfdrug_detail_gridview);
		child(symptoms, "咳痰").performClick();
		child(symptoms, "咳痰").performClick();
		child(symptoms, "夜间咳嗽加重").performClick();
		child(symptoms, "夜间咳嗽加重").performClick();
		detail.findViewById(R.id.app_headview_ok).performClick();

		Activity person = start(detail, PersonalInfoActivity.class);
		assertBarFirst(person, R.id.app_personal_back_bg);
		// no gender stored yet: 女 is drawn, and sent
		assertEquals("女", drawnGender(person));
		person.findViewById(R.id.personal_info_new_ok).performClick();
		waitFor(() -> "请完善信息！".equals(ShadowToast.getTextOfLatestToast()));
		((ListView) person.findViewById(R.id.list_year)).performItemClick(null, 1990 - 1916, 0);
		((ListView) person.findViewById(R.id.list_month)).performItemClick(null, 4, 0);
		person.findViewById(R.id.personal_info_new_ok).performClick();

		Activity report = start(person, SelfDrugDiseaseResultActivity.class);
		// 确定 stores the gender drawn and sent (女: "2")
		assertEquals("2", person.getSharedPreferences("year", 0).getString("sex", ""));
		String page = page(report.findViewById(R.id.seek_durg_detail_item_contenttt));
		assertTrue(page, page.contains("中度咳嗽（得分 6）") && page.contains("咳痰（严重）") && page.contains("夜间咳嗽加重（严重）"));
		report.findViewById(R.id.seek_etail_textview).performClick();

		Intent toPlan = next(report);
		assertEquals(MescineProgramNew02Activity.class.getName(), toPlan.getComponent().getClassName());
		ActivityController<MescineProgramNew02Activity> planScreen = Robolectric.buildActivity(MescineProgramNew02Activity.class, toPlan).setup();
		Activity plan = planScreen.get();
		assertTrue(plan.getIntent().getStringExtra("Personainformation").startsWith("person.gender=true&"));
		waitFor(() -> texts(plan.getWindow().getDecorView()).contains("川贝枇杷膏"));
		// 综合方案's page: the disease's advice
		String daily = page(plan.findViewById(R.id.youhuixinxi_contenttt));
		assertTrue(daily, daily.contains("咳嗽") && daily.contains("日常实用：咳嗽时用纸巾掩住口鼻"));
		List<String> shown = texts(plan.getWindow().getDecorView());
		// 川贝枇杷膏 treats 咳痰 (4 of 4) and 夜间咳嗽加重 (2 of 2): a full match; 蓝芩口服液 发热 and 咽痛: none
		assertEquals(shown.toString(), "100%", shown.get(shown.indexOf("川贝枇杷膏") + 1));
		assertEquals(shown.toString(), "0%", shown.get(shown.indexOf("蓝芩口服液") + 1));
		// the medicine's page takes a comment and lists it, with no other rows than its list was told of
		ListView medicines = (ListView) plan.findViewById(R.id.medicine_scores_item_listview);
		medicines.getAdapter().getView(0, null, medicines).performClick();
		Activity medicine = start(plan, Result02Activity.class);
		// the title bar first; the 推荐 page, shown first, gets the room down to the comment box
		assertBarFirst(medicine, R.id.app_headview_person);
		assertFills(medicine, R.id.tuijian_webview);
		String readme = shadowOf((WebView) medicine.findViewById(R.id.result_webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(readme, readme.contains("【用法用量】口服，一次15ml，一日3次。"));
		medicine.findViewById(R.id.right_tu_r).performClick();
		ListView comments = (ListView) medicine.findViewById(R.id.listview);
		waitFor(() -> comments.getAdapter() != null);
		((EditText) medicine.findViewById(R.id.edittext)).setText("化痰很快");
		medicine.findViewById(R.id.sendbutton).performClick();
		waitFor(() -> {
			assertEquals(comments.getCount(), comments.getAdapter().getCount());
			return "评论成功！".equals(ShadowToast.getTextOfLatestToast()) && comments.getAdapter().getCount() == 2;
		});
		// after the comment, 无效 rates as 有效 and 一般 would
		medicine.findViewById(R.id.wuxiao).performClick();
		waitFor(() -> "评价成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(LookupTest.reachable(medicine.findViewById(R.id.wuxiao)) && LookupTest.reachable(medicine.findViewById(R.id.sendbutton)));
		// 推荐 -> 说明书 -> 评价: each tab reloads page 1, which lists the two comments once
		assertEquals(2, listedAfterTabs(medicine, comments, R.id.lin_tuijian, R.id.left_tu_r, R.id.right_tu_r));
		// 推荐 is the medicine's offer page (川贝枇杷膏: the shop does not sell it); 辅助用药's 维生素C泡腾片, which the shop sells, has
		// the shop's productId on its offer page's address, and 加入购物车 puts it into the cart
		assertEquals("http://m.pharmacy-shop.example/promo/11.html", shadowOf((WebView) medicine.findViewById(R.id.tuijian_webview)).getLastLoadedUrl());
		plan.findViewById(R.id.seek_durg_detail_nexttitle3).performClick();
		ListView assist = (ListView) ((FragmentActivity) plan).getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof AssistMedicine02Fragment).findFirst().get().getView().findViewById(R.id.medicine_scores_item_listview);
		waitFor(() -> assist.getAdapter() != null);
		assertTrue(texts(assist.getAdapter().getView(0, null, assist)).contains("维生素C泡腾片"));
		assist.getAdapter().getView(0, null, assist).performClick();
		Activity vitamin = start(plan, Result02Activity.class);
		WebView offer = (WebView) vitamin.findViewById(R.id.tuijian_webview);
		assertEquals("http://m.pharmacy-shop.example/promo/3.html?productId=3", shadowOf(offer).getLastLoadedUrl());
		assertTrue(page(offer).contains("维生素C泡腾片"));
		vitamin.findViewById(R.id.image_add_cart).performClick();
		waitFor(() -> "1".equals(((TextView) vitamin.findViewById(R.id.txt_number_)).getText().toString()));
		// turned, the plan's 辅助用药 still passes on its disease
		String disease = vitamin.getIntent().getStringExtra("disease");
		assertEquals(plan.getIntent().getStringExtra("_id"), disease);
		FragmentActivity turned = planScreen.recreate().get();
		turned.findViewById(R.id.seek_durg_detail_nexttitle3).performClick();
		ListView assistTurned = (ListView) turned.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof AssistMedicine02Fragment).findFirst().get().getView().findViewById(R.id.medicine_scores_item_listview);
		waitFor(() -> assistTurned.getAdapter() != null);
		assistTurned.getAdapter().getView(0, null, assistTurned).performClick();
		assertTrue(disease != null && disease.equals(next(turned).getStringExtra("disease")));

		AdapterView<?> tests = (AdapterView<?>) records(home, R.id.image01).findViewById(R.id.gv_self);
		waitFor(() -> tests.getAdapter() != null);
		assertTrue(texts(tests.getAdapter().getView(0, null, tests)).contains("咳嗽"));

		// her next test: 我 draws the gender stored, 女
		grid.getAdapter().getView(0, null, grid).performClick();
		Activity detail2 = questions(home);
		child((ViewGroup) detail2.findViewById(R.id.selfdrug_detail_gridview), "咳痰").performClick();
		detail2.findViewById(R.id.app_headview_ok).performClick();
		Activity person2 = start(detail2, PersonalInfoActivity.class);
		person2.findViewById(R.id.personal_info_my).performClick();
		assertEquals("女", drawnGender(person2));
	}

	/**
	 * A self-test for a man who gave 男 and March 1980 on his first self-test: on the next, 确定 with nothing touched keeps them, and
	 * the one after shows them again.
	 */
	@Test
	public void untouchedPersonalInfoKeepsTheGenderAndBirthDateGiven() throws Exception {
		signIn();
		Activity home = Robolectric.buildActivity(MedicationsActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gridvuewh);
		waitFor(() -> grid.getAdapter() != null);
		for (int visit = 1; visit <= 3; visit++) {
			grid.getAdapter().getView(0, null, grid).performClick();
			Activity detail = questions(home);
			child((ViewGroup) detail.findViewById(R.id.selfdrug_detail_gridview), "咳痰").performClick();
			detail.findViewById(R.id.app_headview_ok).performClick();
			Activity person = start(detail, PersonalInfoActivity.class);
			if (visit == 1) {
				person.findViewById(R.id.personal_info_boy).performClick();
				((ListView) person.findViewById(R.id.list_year)).performItemClick(null, 1980 - 1916, 0);
				((ListView) person.findViewById(R.id.list_month)).performItemClick(null, 2, 0);
			} else {
				String shown = drawnGender(person) + " " + ((TextView) person.findViewById(R.id.personal_info_new_year)).getText() + "/"
						+ ((TextView) person.findViewById(R.id.personal_info_new_month)).getText();
				assertEquals("visit " + visit, "男 1980/3", shown);
			}
			person.findViewById(R.id.personal_info_new_ok).performClick();
			start(person, SelfDrugDiseaseResultActivity.class);
		}
	}

	/**
	 * Tab 1 -> 感冒 (a report without a plan page, whose level has the default plan) -> the plan of the side menu -> a
	 * medicine's users' rating. Rating needs sign-in; a comment is listed first (the shown list is refreshed without a crash), a
	 * rating is kept: the user can rate only once. A result row's 说明 takes a comment too and lists it.
	 */
	@Test
	public void rateAndReviewAMedicine() throws Exception {
		Activity home = Robolectric.buildActivity(MedicationsActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gridvuewh);
		waitFor(() -> grid.getAdapter() != null);
		grid.getAdapter().getView(2, null, grid).performClick();
		Activity detail = questions(home);
		ViewGroup symptoms = (ViewGroup) detail.findViewById(R.id.selfdrug_detail_gridview);
		child(symptoms, "鼻塞流涕").performClick();
		child(symptoms, "鼻塞流涕").performClick();
		child(symptoms, "怕冷").performClick();
		detail.findViewById(R.id.app_headview_ok).performClick();
		Activity person = start(detail, PersonalInfoActivity.class);
		// 我 draws the gender of the last self-test (none: the one drawn, 女), and that is sent
		person.findViewById(R.id.personal_info_my).performClick();
		String drawn = drawnGender(person);
		((ListView) person.findViewById(R.id.list_year)).performItemClick(null, 1980 - 1916, 0);
		((ListView) person.findViewById(R.id.list_month)).performItemClick(null, 2, 0);
		person.findViewById(R.id.personal_info_new_ok).performClick();
		Activity result = start(person, SelfDrugResultActivity.class);
		assertEquals("女", drawn);
		assertTrue(result.getIntent().getStringExtra("Personainformation").startsWith("person.gender=true&"));
		assertBarFirst(result, R.id.app_headview_back_reside);
		ListView medicines = (ListView) result.findViewById(R.id.medicine_scores_item_listview);
		waitFor(() -> texts(medicines).contains("感冒清热颗粒"));
		// 特惠 shows the offer's words; the page's ring, 展开, description, 更多 and those words can be scrolled onto the
		// screen; the 知道了 layer (only for self_scroll "1") is hidden
		assertTrue(texts(result.getWindow().getDecorView()).contains("限时特惠：9折，￥13.50"));
		View china = ((FragmentActivity) result).getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof ChinaMedicineFragment).findFirst().get().getView();
		for (int id : new int[] { R.id.mCircleProgressBar, R.id.fl_desc, R.id.tv_desc_long, R.id.bt_more, R.id.textview1 }) {
			View v = china.findViewById(id);
			boolean reached = LookupTest.reachable(v);
			int[] at = new int[2];
			v.getLocationInWindow(at);
			String seen = v.getResources().getResourceEntryName(id) + " [" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]";
			System.out.println("[advice] " + seen);
			assertTrue(seen, reached && v.getHeight() > 0);
		}
		assertEquals(View.GONE, result.findViewById(R.id.dialog_layo).getVisibility());
		result.findViewById(R.id.title_bar_left_menu).performClick();
		Activity program = start(result, MesicineProgramActivity.class);
		// 感冒清热颗粒 matches 5 of 7 and is advised with its users' rating link
		WebView page = (WebView) program.findViewById(R.id.seek_durg_detail_item_contenttt);
		Matcher link = Pattern.compile("href=\"(http://bbs.forum-site.example/[^\"]*)\"").matcher(shadowOf(page).getLastLoadDataWithBaseURL().data);
		assertTrue(link.find());
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
		Activity chart = start(program, PieChartActivity.class);
		// the title bar first; the rating buttons and 发送 can be brought onto the screen
		assertEquals(0, chart.findViewById(R.id.app_headview_back_bg).getTop());
		assertTrue(LookupTest.reachable(chart.findViewById(R.id.wuxiao)) && LookupTest.reachable(chart.findViewById(R.id.sendbutton)));
		ListView comments = (ListView) chart.findViewById(R.id.listview);
		waitFor(() -> comments.getAdapter() != null);
		assertTrue(texts(comments.getAdapter().getView(0, null, comments)).contains("受凉后鼻塞，冲服两天就好多了。"));
		chart.findViewById(R.id.youxiao).performClick();
		assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("亲，需要登录哦~"));

		signIn();
		((EditText) chart.findViewById(R.id.edittext)).setText("冲服方便，见效快");
		chart.findViewById(R.id.sendbutton).performClick();
		waitFor(() -> {
			// the adapter shown holds no other rows than the ListView was told of (else it throws at its next layout)
			assertEquals(comments.getCount(), comments.getAdapter().getCount());
			return "评论成功！".equals(ShadowToast.getTextOfLatestToast()) && comments.getAdapter().getCount() == 2;
		});
		List<String> first = texts(comments.getAdapter().getView(0, null, comments));
		assertTrue(first.toString(), first.contains("健康小达人") && first.contains("冲服方便，见效快"));
		// after the comment, 无效 rates as 有效 and 一般 do
		chart.findViewById(R.id.wuxiao).performClick();
		waitFor(() -> "评价成功！".equals(ShadowToast.getTextOfLatestToast()));
		// rated: a second rating on the same screen is refused
		chart.findViewById(R.id.yiban).performClick();
		assertEquals("亲，你已经评论过了！", ShadowToast.getTextOfLatestToast());

		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
		Activity again = start(program, PieChartActivity.class);
		waitFor(() -> ((ListView) again.findViewById(R.id.listview)).getAdapter() != null);
		again.findViewById(R.id.yiban).performClick();
		assertEquals("亲，你已经评论过了！", ShadowToast.getTextOfLatestToast());

		// 西药's row 说明 -> its instructions and comments: a comment is stored and listed
		result.findViewById(R.id.seek_durg_detail_curretitle2).performClick();
		ListView western = (ListView) ((FragmentActivity) result).getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof WesternMedicineFragment).findFirst().get().getView().findViewById(R.id.medicine_scores_item_listview);
		western.getAdapter().getView(0, null, western).findViewById(R.id.shuoming).performClick();
		Activity readme = start(result, ResultActivity.class);
		// the title bar first, the instructions and then the rating page get the screen's room
		assertBarFirst(readme, R.id.app_headview_person);
		assertFills(readme, R.id.result_webview);
		readme.findViewById(R.id.right_tu_r).performClick();
		readme.findViewById(R.id.xuanfu).performClick();
		((EditText) readme.findViewById(R.id.edittext)).setText("退烧止痛都管用");
		readme.findViewById(R.id.sendbutton).performClick();
		ListView listed = (ListView) readme.findViewById(R.id.listview);
		waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()) && listed.getAdapter() != null && listed.getAdapter().getCount() == 1);
		assertTrue(texts(listed.getAdapter().getView(0, null, listed)).contains("退烧止痛都管用"));
		// leaving the screen (for the login screen, a link, a locked phone) keeps it open for the way back
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(readme);
		assertFalse(readme.isFinishing());
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(readme);
		// 无效 too rates after the comment: the rating buttons then show as rated
		readme.findViewById(R.id.wuxiao).performClick();
		waitFor(() -> shadowOf(readme.findViewById(R.id.wuxiao).getBackground()).getCreatedFromResId() == R.drawable.round_corner_bgwx01);
		assertFills(readme, R.id.main_scroll1);
		// 说明书 -> 评价: 评价 reloads page 1, which lists the comment once
		readme.findViewById(R.id.left_tu_r).performClick();
		assertEquals(1, listedAfterTabs(readme, listed, R.id.right_tu_r));
	}

	/**
	 * Tab 1 -> family medicine box -> self-test records of relatives -> one record's symptoms and medicines,
	 * whose "view" rebuilds its report; a record is deleted; a medicine of the family kit's page is collected and the
	 * medicine cabinet lists it with the user's favourites.
	 */
	@Test
	public void familyMedicineBoxShowsRecordsRebuildsTheirReportAndListsTheCabinet() throws Exception {
		signIn();
		Activity home = Robolectric.buildActivity(MedicationsActivity.class).setup().get();
		Activity records = records(home, R.id.image02);
		AdapterView<?> tests = (AdapterView<?>) records.findViewById(R.id.gv_self);
		waitFor(() -> tests.getAdapter() != null);
		assertEquals(1, tests.getAdapter().getCount());
		tests.getAdapter().getView(0, null, tests).performClick();

		Activity record = start(records, MyDrugDetilActivity.class);
		waitFor(() -> texts(record.getWindow().getDecorView()).contains("川贝枇杷膏"));
		// the title bar first; 查看, white on its colour, scrolls with the record's symptoms and medicines
		assertBarFirst(record, R.id.app_headview_menu_bg);
		View chakan = record.findViewById(R.id.chakan);
		ViewGroup scroll = (ViewGroup) record.findViewById(R.id.main_scroll);
		assertTrue(chakan.getBackground() != null && scroll.findViewById(R.id.chakan) == chakan && scroll.findViewById(R.id.listview) != null && LookupTest.reachable(chakan));
		List<String> shown = texts(record.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("咳痰") && shown.contains("夜间咳嗽加重"));
		record.findViewById(R.id.chakan).performClick();
		Activity report = start(record, SelfDrugDiseaseResultActivity.class);
		String page = page(report.findViewById(R.id.seek_durg_detail_item_contenttt));
		assertTrue(page, page.contains("轻度咳嗽（得分 4）"));

		// a long press deletes the record, here and on the server
		tests.getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.qued).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && tests.getAdapter().getCount() == 0);
		Activity none = records(home, R.id.image02);
		waitFor(() -> texts(none.getWindow().getDecorView()).contains("还没有亲友测试记录，快给亲友测测吧！"));

		home.findViewById(R.id.jiating).performClick();
		Activity box = start(home, MyDrugmedicinetActivity.class);
		box.findViewById(R.id.yyzhuanti).performClick();
		Activity kit = start(box, FamilyActivity.class);
		assertBarFirst(kit, R.id.app_headview_back_bg);
		assertTrue(texts(kit.getWindow().getDecorView()).containsAll(List.of("小儿常备", "老人常备", "家庭必备", "外出旅游常备")));
		kit.findViewById(R.id.imagelaoren).performClick();
		Activity web = start(kit, FamilyTransformWebActivity.class);
		WebView view = (WebView) web.findViewById(R.id.check_webview);
		// no loading ring stands above the page
		assertFalse(web.findViewById(R.id.self_guide_bar).isShown());
		assertEquals("http://app.medkit.example/jtyx/jtyx202/old.html", shadowOf(view).getLastLoadedUrl());
		Matcher collect = Pattern.compile("href=\"([^\"]*type=drugCollect[^\"]*)\">收藏</a></li></ul>").matcher(page(view));
		assertTrue(collect.find());
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, collect.group(1));
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		box.findViewById(R.id.mycellection).performClick();
		Activity cabinet = start(box, MymedicinecabinetActivity.class);
		assertBarFirst(cabinet, R.id.app_headview_bg);
		AdapterView<?> favourites = (AdapterView<?>) cabinet.findViewById(R.id.listview);
		waitFor(() -> favourites.getAdapter() != null && favourites.getAdapter().getCount() > 0);
		assertTrue(rows(favourites).toString(), rows(favourites).contains("复方感冒灵颗粒") && rows(favourites).contains("开塞露"));
		// the kit's page sends no channel: only the self-test's favourite comes from 自测用药
		assertEquals(1, rows(favourites).stream().filter(t -> t.startsWith("来自：自测用药")).count());
	}

	// ---- helpers ----

	/** The rows that the comment list shows after the tabs named are chosen in turn, each tab's page-1 reply awaited. */
	private static int listedAfterTabs(Activity medicine, ListView comments, int... tabs) throws InterruptedException {
		for (int tab : tabs) {
			Object shown = comments.getAdapter();
			medicine.findViewById(tab).performClick();
			waitFor(() -> comments.getAdapter() != shown);
		}
		return comments.getAdapter().getCount();
	}

	/** The self-test that the caller opened: its guide, once shown, goes on (开始) to its questions. */
	private static Activity questions(Activity from) throws Exception {
		Activity guide = start(from, SelfGuideActivity.class);
		waitFor(() -> ((TextView) guide.findViewById(R.id.self_guide_content_one)).getText().length() > 0);
		guide.findViewById(R.id.self_guide_btn).performClick();
		return start(guide, SelfDrugDetailActivity.class);
	}

	/** Tab 1 -> family medicine box -> self-test records -> 自己 (image01) or 亲友 (image02). */
	private static Activity records(Activity home, int whose) throws Exception {
		home.findViewById(R.id.jiating).performClick();
		Activity box = start(home, MyDrugmedicinetActivity.class);
		box.findViewById(R.id.zicelishi).performClick();
		assertTitleAbove(box, R.id.zicelishi);
		Activity who = start(box, MyDrugpersonActivity.class);
		who.findViewById(whose).performClick();
		Activity list = start(who, SelfDrugListtwoActivity.class);
		assertTitleAbove(list, R.id.gv_self);
		return list;
	}

	/**
	 * The page shown gets all the room from the controls above it down to the comment box (as measured: Robolectric's
	 * WebView takes no frame).
	 */
	private static void assertFills(Activity activity, int page) throws InterruptedException {
		waitFor(() -> true);
		View v = activity.findViewById(page), box = activity.findViewById(R.id.edittext), area = v;
		ViewGroup screen = (ViewGroup) box.getParent();
		while (area.getParent() != screen) {
			area = (View) area.getParent();
		}
		int top = 0;
		for (int i = 0; screen.getChildAt(i) != area; i++) {
			top = screen.getChildAt(i).getVisibility() == View.GONE ? top : screen.getChildAt(i).getBottom();
		}
		assertTrue(top + "+" + v.getMeasuredHeight() + " to " + box.getTop(), v.isShown() && top + v.getMeasuredHeight() == box.getTop());
	}

	/** The title stands in the title bar, above the content named. */
	private static void assertTitleAbove(Activity activity, int content) {
		View title = activity.findViewById(R.id.app_headview_title);
		int[] at = new int[2], below = new int[2];
		title.getLocationInWindow(at);
		activity.findViewById(content).getLocationInWindow(below);
		assertTrue(at[1] + " over " + below[1], title.isShown() && at[1] + title.getHeight() <= below[1]);
	}

	/** The gender that the personal info screen draws as chosen (男 or 女, by the pictures of the chosen buttons). */
	private static String drawnGender(Activity person) {
		boolean man = shadowOf(person.findViewById(R.id.personal_info_boy).getBackground()).getCreatedFromResId() == R.drawable.xingbnax2x;
		boolean woman = shadowOf(person.findViewById(R.id.personal_info_grid).getBackground()).getCreatedFromResId() == R.drawable.xingbnx2x;
		return man == woman ? "?" : man ? "男" : "女";
	}

	private static List<String> rows(AdapterView<?> list) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return texts;
	}

	private static View child(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			if (texts(group.getChildAt(i)).contains(text)) {
				return group.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not in " + texts(group));
	}

}
