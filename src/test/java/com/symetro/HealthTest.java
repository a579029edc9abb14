package com.symetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symetro.entity.BodylinkEntity;
import com.symetro.ui.BarChartActivity;
import com.symetro.ui.ChineseEvaluationActivity;
import com.symetro.ui.EvaluationResultsActivity;
import com.symetro.ui.HealthDetailActivity;
import com.symetro.ui.HealthProActivity;
import com.symetro.ui.HealthTextActivity;
import com.symetro.ui.HealthyGuideActivity;
import com.symetro.ui.HealthyInfoActivity;
import com.symetro.ui.MedicationsActivity;
import com.symetro.ui.MyBaojianActity;
import com.symetro.ui.NewHealthyActivity;
import com.symetro.ui.NewHealthyResultActivity;
import com.symetro.ui.NewHealtyListActivity;
import com.symetro.ui.NewHealtyTestActivity;
import com.symetro.ui.PersonActivity;
import com.symetro.ui.PersonClassifyActivity;
import com.symetro.ui.PerssonInfoActivity;
import com.symetro.ui.SelfDrugResultActivity2;
import com.symetro.ui.ShareTemplateActivity;
import com.symetro.ui.SingleSelectionActivity;
import com.symetro.ui.StartVitaminAtvity;
import com.symetro.ui.VitaminLectActivity;
import com.symetro.ui.VitaminTowActivity;
import com.symetro.ui.VitaminWebviewActivity;
import com.symetro.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Health self-tests, TCM constitution, vitamin assessment, health products. */
public class HealthTest extends AppTest {

	/** Tab 2 -> 健康 category -> a tree test; the result is the band of the last answer's score. */
	@Test
	public void healthCategoryListsItsTestsAndATreeTestShowsTheResultOfTheScore() throws Exception {
		Activity test = healthTest("糖尿病风险评估");
		assertBarFirst(test, R.id.app_headview_back_bg);
		TextView question = (TextView) test.findViewById(R.id.txt_test);
		waitFor(() -> question.getText().toString().equals("1、您的腰围是否超标？"));
		ListView options = (ListView) test.findViewById(R.id.listview_);
		// the list is sized 60 dp an option: every option's row shows whole
		waitFor(() -> options.getChildCount() == options.getCount());
		assertTrue(options.getChildAt(options.getCount() - 1).getBottom() <= options.getHeight());
		row(options, "否").performClick();
		waitFor(() -> question.getText().toString().equals("2、直系亲属中有糖尿病患者吗？"));
		row(options, "有").performClick();
		test.findViewById(R.id.back_result).performClick();
		Activity result = start(test, NewHealthyResultActivity.class);
		assertBarFirst(result, R.id.app_headview_back_bg);
		ListView rows = (ListView) result.findViewById(R.id.healthy_list);
		// the last row, 分享, shows on the screen and its tap opens the share board
		waitFor(() -> rows.getCount() == 5);
		rows.setSelection(4);
		waitFor(() -> rows.getLastVisiblePosition() == 4);
		View share = rows.getChildAt(rows.getChildCount() - 1);
		assertTrue(texts(share).contains("分享") && LookupTest.reachable(share));
		share.performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// 话题, scrolled to: each topic's row fits the 178 dp that the adapter gives it, its 查看 whole on the screen
		rows.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		ListView topics = (ListView) result.findViewById(R.id.new_result_topic);
		assertEquals(2, topics.getChildCount());
		for (int i = 0; i < topics.getChildCount(); i++) {
			assertTrue(whole(topics.getChildAt(i).findViewById(R.id.layout_02)));
		}
		// 单品, scrolled to: the two products stand side by side, whole on the screen, and the second opens its detail
		rows.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		GridView products = (GridView) result.findViewById(R.id.gridview002);
		View first = products.getChildAt(0), second = products.getChildAt(1);
		assertTrue(products.getChildCount() == 2 && whole(first) && whole(second) && second.getTop() == first.getTop() && second.getLeft() >= first.getRight());
		tap(second);
		assertEquals("4", next(result).getStringExtra("id"));
		waitFor(() -> find(rows, R.id.webview_content) != null);
		String html = shadowOf((WebView) find(rows, R.id.webview_content)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("风险较高"));
		// the test's subjects, topics and products (health.json) fill the rows 专题, 话题 and 单品
		assertEquals(2, ((ListView) find(rows, R.id.new_result_subjuct)).getCount());
		assertTrue(laidOutTexts(rows).containsAll(Arrays.asList("血压控制心得分享　", "感冒了该吃什么药？　", "维生素C泡腾片 20片", "钙尔奇碳酸钙D3片 60片")));
		// tab 2's row of a subject opens the subject that it names
		Activity tab = Robolectric.buildActivity(NewHealthyActivity.class).setup().get();
		ListView home = (ListView) tab.findViewById(R.id.healthy_list);
		waitFor(() -> find(home, R.id.newhealthy_listview) != null && laidOutTexts(find(home, R.id.newhealthy_listview)).contains("养生专题：秋季润燥"));
		row((ListView) find(home, R.id.newhealthy_listview), "养生专题：秋季润燥").performClick();
		Activity subject = start(tab, SingleSelectionActivity.class);
		waitFor(() -> text(subject, R.id.hand_text).equals("秋季润燥"));
		// pulled again: the carousel of the rows given up turns no more
		ListAdapter given = ((HeaderViewListAdapter) home.getAdapter()).getWrappedAdapter();
		((NewHealthyActivity) tab).onRefresh();
		waitFor(() -> ((HeaderViewListAdapter) home.getAdapter()).getWrappedAdapter() != given);
		Handler turns = ReflectionHelpers.getField(given, "viewHandler");
		assertFalse(turns.hasCallbacks(ReflectionHelpers.getField(given, "runnable")));
	}

	/** A "map" test: an answer leads to the question it names; the result is that of the last answer. */
	@Test
	public void mapTestFollowsTheAnswersToTheResultOfTheLastOne() throws Exception {
		Activity test = healthTest("睡眠质量自测");
		TextView question = (TextView) test.findViewById(R.id.txt_test);
		ListView options = (ListView) test.findViewById(R.id.listview_);
		waitFor(() -> question.getText().toString().equals("您通常多久能入睡？"));
		row(options, "超过半小时").performClick();
		waitFor(() -> question.getText().toString().equals("入睡困难每周几次？"));
		// one question on and 上一题 back: the answer then picked is the one whose result shows
		row(options, "说不清").performClick();
		waitFor(() -> question.getText().toString().equals("白天会犯困吗？"));
		test.findViewById(R.id.back_up_test).performClick();
		waitFor(() -> question.getText().toString().equals("入睡困难每周几次？"));
		row(options, "三次以上").performClick();
		waitFor(() -> test.findViewById(R.id.back_result).getVisibility() == View.VISIBLE);
		test.findViewById(R.id.back_result).performClick();
		Activity result = start(test, NewHealthyResultActivity.class);
		ListView rows = (ListView) result.findViewById(R.id.healthy_list);
		waitFor(() -> find(rows, R.id.webview_content) != null);
		String html = shadowOf((WebView) find(rows, R.id.webview_content)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("失眠倾向"));
	}

	/** Tab 2 -> 中医体质 -> guide -> sex and year (1955: the older pages) -> 8 pages of chips -> report of the top constitution. */
	@Test
	public void constitutionTestReportsTheTypeOfTheChipsTapped() throws Exception {
		Activity tab = Robolectric.buildActivity(NewHealthyActivity.class).setup().get();
		ListView home = (ListView) tab.findViewById(R.id.healthy_list);
		waitFor(() -> find(home, R.id.reltivi_zyti_test) != null);
		find(home, R.id.reltivi_zyti_test).performClick();
		Activity guide = start(tab, HealthyGuideActivity.class);
		guide.findViewById(R.id.imageview).performClick();
		Activity info = start(guide, HealthyInfoActivity.class);
		info.findViewById(R.id.personal_info_grid).performClick();
		assertTrue(!info.findViewById(R.id.personal_info_new_child_one).isShown());
		info.findViewById(R.id.personal_info_new_year).performClick();
		assertTrue(info.findViewById(R.id.personal_info_new_child_one).isShown());
		ListView years = (ListView) info.findViewById(R.id.list_year);
		years.performItemClick(null, 1955 - 1916, 0);
		info.findViewById(R.id.personal_info_new_ok).performClick();
		Activity quiz = start(info, ChineseEvaluationActivity.class);
		assertBarFirst(quiz, R.id.app_headview_back_bg);
		// the chips as wide as their words; 下一题 whole on the screen while the first-use hint shows
		View tired = withText(quiz.getWindow().getDecorView(), "精力不足"), next = quiz.findViewById(R.id.nextbutton);
		assertTrue(quiz.findViewById(R.id.relative_layout).isShown() && tired.getWidth() < quiz.findViewById(R.id.selfdrug_detail_gridview).getWidth() / 2);
		assertTrue(next.getHeight() >= next.getMinimumHeight() && LookupTest.reachable(next));
		assertEquals(Arrays.asList("1、您的主观感受是怎样的？", "返回", "下一题(1/8)"), Arrays.asList(
				text(quiz, R.id.question), text(quiz, R.id.backbutton), text(quiz, R.id.nextbutton)));
		assertTrue(!quiz.findViewById(R.id.repoterbutton).isShown());
		// 精力不足、容易疲劳 tapped twice each: the top level (5) of two 气虚 questions
		for (String chip : new String[] { "精力不足", "精力不足", "容易疲劳", "容易疲劳" }) {
			withText(quiz.getWindow().getDecorView(), chip).performClick();
		}
		for (int page = 1; page < 8; page++) {
			quiz.findViewById(R.id.nextbutton).performClick();
		}
		assertEquals("8、观察过您的大便吗？ ", text(quiz, R.id.question));
		assertTrue(quiz.findViewById(R.id.repoterbutton).isShown() && !quiz.findViewById(R.id.nextbutton).isShown());
		quiz.findViewById(R.id.repoterbutton).performClick();
		Activity report = start(quiz, EvaluationResultsActivity.class);
		waitFor(() -> report.findViewById(R.id.tizhipanduan_text_id) != null);
		assertEquals("经过分析，您的体质属于气虚质。", ((TextView) report.findViewById(R.id.tizhipanduan_text_id)).getText().toString());
		assertTrue(texts(report.getWindow().getDecorView()).containsAll(Arrays.asList("平和质", "血瘀质", "测试报告", "经络建议")));
		// the title bar first, the six tabs on the screen; the bars side by side, each name whole beneath its bar
		assertTrue(report.findViewById(R.id.app_headview_back_bg).getTop() == 0 && LookupTest.reachable(report.findViewById(R.id.meridianssuggest_btn_id)));
		TextView first = (TextView) report.findViewById(R.id.pinhe_zhu_id), bar = (TextView) report.findViewById(R.id.yangxu_zhu_id), name = (TextView) report.findViewById(R.id.yangxu_id);
		assertTrue(bar.getLeft() > first.getRight() && name.getLeft() == bar.getLeft() && name.getLayout().getHeight() <= name.getHeight());
		BodylinkEntity link = report.getIntent().getParcelableExtra("link");
		assertEquals("http://app.example/yytj/zytz/old_girl/qixutest.html", link.getTestlink());
		String page = page(report.findViewById(R.id.test_webview));
		assertTrue(page, page.contains("气虚质") && page.contains("体质特征：容易疲乏"));
	}

	/** Tab 2 -> 保健 -> 维生素 -> tick the symptoms -> the vitamin whose symptoms were all ticked is advised. */
	@Test
	public void vitaminAssessmentAdvisesTheVitaminOfTheSymptomsTicked() throws Exception {
		Activity text = healthText();
		text.findViewById(R.id.vitamin).performClick();
		Activity lect = start(text, VitaminLectActivity.class);
		lect.findViewById(R.id.ImageBtu).performClick();
		Activity vitamin = start(lect, StartVitaminAtvity.class);
		View root = vitamin.getWindow().getDecorView();
		waitFor(() -> laidOutTexts(root).contains("牙龈出血"));
		// the questions and the button stand in the scroll view that the answer shows
		View scroll = vitamin.findViewById(R.id.scorll);
		assertTrue(texts(scroll).contains("牙龈出血") && scroll.findViewById(R.id.summit_btn).isShown());
		// a box starts ticked (0); unticking it answers 5
		for (String symptom : new String[] { "牙龈出血", "容易疲劳" }) {
			((View) withText(root, symptom).getParent()).findViewById(R.id.answer_check_box).performClick();
		}
		// each box shows the mark of its state: quan2 ticked (as all start), quan1 unticked
		for (String symptom : new String[] { "皮肤干燥", "牙龈出血" }) {
			CheckBox box = (CheckBox) ((View) withText(root, symptom).getParent()).findViewById(R.id.answer_check_box);
			assertEquals(box.isChecked() ? R.drawable.quan2 : R.drawable.quan1, shadowOf(box.getButtonDrawable()).getCreatedFromResId());
		}
		assertTrue(laidOutTexts(root).containsAll(Arrays.asList("2000年", "1940年")));
		vitamin.findViewById(R.id.summit_btn).performClick();
		Activity result = start(vitamin, SelfDrugResultActivity2.class);
		TextView advice = (TextView) result.findViewById(R.id.tv_desc_short);
		waitFor(() -> advice.getText().length() > 0);
		assertEquals("经过分析，建议您补充维生素C", advice.getText().toString());
		assertTrue(texts(result.getWindow().getDecorView()).containsAll(Arrays.asList("维生素A", "维生素E")));
		assertTrue(texts(result.findViewById(R.id.relalay)).contains("经过分析，建议您补充维生素C"));
		// the bars side by side, each over its name
		View barA = result.findViewById(R.id.zhu_va), barB = result.findViewById(R.id.zhu_vb), nameB = result.findViewById(R.id.text_vb);
		assertTrue(barB.getLeft() > barA.getRight() && nameB.getLeft() <= barB.getLeft() && nameB.getRight() >= barB.getRight() && ((View) nameB.getParent()).getTop() >= ((View) barB.getParent()).getBottom());
		// the products' list stands on the screen, and its last vitamin's row, scrolled to, shows whole; a vitamin's picture and 说明书
		View pager = result.findViewById(R.id.viewpager_Product);
		ListView vitamins = (ListView) pager.findViewById(R.id.medicine_scores_item_listview);
		int[] at = new int[2];
		vitamins.getLocationInWindow(at);
		assertTrue(vitamins.getCount() == 6 && at[1] + vitamins.getHeight() <= 1280);
		vitamins.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(vitamins.getLastVisiblePosition() == 5 && vitamins.getChildAt(vitamins.getChildCount() - 1).getBottom() <= vitamins.getHeight());
		vitamins.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		View vitaminC = (View) withText(pager, "维生素C").getParent();
		waitFor(() -> ((ImageView) vitaminC.findViewById(R.id.imageButt)).getDrawable() != null);
		vitaminC.findViewById(R.id.rela_view).performClick();
		WebView readme = (WebView) start(result, WebViewActivity.class).findViewById(R.id.check_webview);
		assertTrue(shadowOf(readme).getLastLoadDataWithBaseURL().data.contains("不宜与碱性药物同服"));
	}

	/** 保健 -> 按功能选用 -> a function's page: its medicine link collects the medicine for the user signed in; 更多 lists the articles. */
	@Test
	public void vitaminFunctionPageCollectsTheMedicineOfItsLink() throws Exception {
		signIn();
		Activity text = healthText();
		text.findViewById(R.id.action).performClick();
		Activity functions = start(text, VitaminTowActivity.class);
		View scroll = functions.findViewById(R.id.scroll);
		waitFor(() -> scroll.isShown() && laidOutTexts(scroll).contains("增强免疫力"));
		row((AbsListView) functions.findViewById(R.id.sys_grid), "增强免疫力").performClick();
		Activity page = start(functions, VitaminWebviewActivity.class);
		assertBarFirst(page, R.id.app_headview_back_bg);
		WebView web = (WebView) page.findViewById(R.id.webview);
		// the page lists the function's medicines; the link of one, as the WebView hands it over
		String listed = page(web);
		Matcher link = Pattern.compile("href=\"([^\"]*type=drugCollect[^\"]*)\"").matcher(listed);
		assertTrue(listed, listed.contains("维生素C咀嚼片：增强免疫力") && link.find());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		// 更多: the health articles, each opening its page
		text.findViewById(R.id.moreabout).performClick();
		Activity more = start(text, BarChartActivity.class);
		assertBarFirst(more, R.id.app_headview_back1);
		ListView articles = (ListView) more.findViewById(R.id.listview);
		waitFor(() -> articles.getAdapter() != null);
		articles.getAdapter().getView(1, null, articles).performClick();
		Activity opened = start(more, ShareTemplateActivity.class);
		String article = page(opened.findViewById(R.id.shareTemplateContent));
		assertTrue(article, article.contains("鱼油适合哪些人") && article.contains("了解鱼油的作用与禁忌"));
		// its share data come from the server: the 收藏/分享 row shows, and collects and shares the article
		waitFor(() -> opened.findViewById(R.id.shareTemplateShare).hasOnClickListeners());
		assertTrue(opened.findViewById(R.id.share_cellect).isShown());
		opened.findViewById(R.id.shareTemplateCollect).performClick();
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
		opened.findViewById(R.id.shareTemplateShare).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	/** 保健 -> 按人群查找 -> 中年男 -> a product's symptoms -> my supplements with the score of the symptoms chosen. */
	@Test
	public void populationGroupProductScoresTheSymptomsChosen() throws Exception {
		Activity text = healthText();
		text.findViewById(R.id.home).performClick();
		Activity person = start(text, PersonActivity.class);
		person.findViewById(R.id.relatve_1).performClick();
		Activity classify = start(person, PersonClassifyActivity.class);
		GridView products = (GridView) classify.findViewById(R.id.person_grid);
		waitFor(() -> laidOutTexts(products).contains("高血脂"));
		assertTrue(!laidOutTexts(products).contains("骨质疏松"));
		classify.findViewById(R.id.next_btn).performClick();
		assertEquals("提交内容不能为空！！", ShadowToast.getTextOfLatestToast());

		row(products, "高血脂").performClick();
		Activity symptoms = start(classify, PerssonInfoActivity.class);
		assertBarFirst(symptoms, R.id.textname);
		withText(symptoms.getWindow().getDecorView(), "头晕").performClick();
		withText(symptoms.getWindow().getDecorView(), "胸闷").performClick();
		symptoms.findViewById(R.id.next).performClick();
		classify.findViewById(R.id.next_btn).performClick();
		Activity mine = start(classify, MyBaojianActity.class);
		assertBarFirst(mine, R.id.head_back);
		TextView disease = (TextView) mine.findViewById(R.id.name);
		waitFor(() -> disease.getText().toString().equals("高血脂"));
		assertTrue(texts(mine.findViewById(R.id.main_scroll)).contains("高血脂"));
		assertEquals("中年男", ((TextView) mine.findViewById(R.id.head_title)).getText().toString());
		// two products a row, each whole in the grid once its picture has loaded
		GridView mines = (GridView) mine.findViewById(R.id.gridview);
		waitFor(() -> mines.getChildCount() == 2 && ((ImageView) mines.getChildAt(1).findViewById(R.id.image_04)).getDrawable() != null);
		waitFor(() -> true);
		for (int i = 0; i < 2; i++) {
			assertTrue(mines.getChildAt(i).getBottom() <= mines.getHeight() - mines.getListPaddingBottom());
		}
		// 头晕 0.3 + 胸闷 0.3 of 1.0: six tenths of the stars
		assertEquals(R.drawable.hui6, shadowOf(mine.findViewById(R.id.start_scroe).getBackground()).getCreatedFromResId());

		// every other group lists its own products
		String[] others = { "中年女", "骨质疏松", "老年人", "骨关节炎", "青年男", "免疫力低", "青年女", "贫血", "少年儿童", "挑食" };
		int[] rows = { R.id.relatve_2, R.id.relatve_3, R.id.relatve_5, R.id.relatve_6, R.id.relatve_7 };
		for (int i = 0; i < rows.length; i++) {
			person.findViewById(rows[i]).performClick();
			Activity group = start(person, PersonClassifyActivity.class);
			GridView grid = (GridView) group.findViewById(R.id.person_grid);
			waitFor(() -> grid.isShown());
			assertEquals(others[2 * i], text(group, R.id.head_title));
			assertEquals(Arrays.asList(others[2 * i + 1]), laidOutTexts(grid));
		}
	}

	/** Tab 1 -> 保健品指南 -> a category -> its kinds and its hot products from the server. */
	@Test
	public void supplementGuideShowsTheKindsAndProductsOfTheCategory() throws Exception {
		Activity tools = Robolectric.buildActivity(MedicationsActivity.class).setup().get();
		tools.findViewById(R.id.baojian).performClick();
		Activity guide = start(tools, HealthProActivity.class);
		View root = guide.getWindow().getDecorView();
		waitFor(() -> laidOutTexts(root).contains("维生素"));
		row((AbsListView) root.findViewById(R.id.health_item_childview), "维生素").performClick();
		Activity detail = start(guide, HealthDetailActivity.class);
		View ring = detail.findViewById(R.id.seek_durg_detail_bar);
		ViewGroup kinds = (ViewGroup) detail.findViewById(R.id.health_detail_type_viewpager);
		assertTrue(ring.isShown());
		View page = detail.getWindow().getDecorView();
		waitFor(() -> laidOutTexts(page).contains("多维元素片"));
		// the ring stays only beneath what has loaded: the kind's page, opaque, drawn over the whole ring
		waitFor(() -> kinds.getChildCount() > 0);
		assertTrue(covers(kinds.getChildAt(0), ring));
		assertTrue(laidOutTexts(page).containsAll(Arrays.asList("维生素", "复合维生素", "维生素C")));
		assertTrue(!laidOutTexts(page).contains("碳酸钙D3片"));
		assertEquals(1, ((TextView) detail.findViewById(R.id.selection_1)).getLineCount());

		// 收藏 a product (signed in): stored, so a second time it is already there
		signIn();
		View product = withText(page, "多维元素片");
		while (product.findViewById(R.id.cellection) == null) {
			product = (View) product.getParent();
		}
		// measured as its list measures it on the screen, the rating bar is as wide as its stars, not the row
		View stars = product.findViewById(R.id.health_detail_list_child_item_ratingbar);
		product.measure(View.MeasureSpec.makeMeasureSpec(page.getWidth(), View.MeasureSpec.EXACTLY), 0);
		assertTrue(stars.getMeasuredWidth() < product.getMeasuredWidth());
		product.findViewById(R.id.cellection).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		product.findViewById(R.id.cellection).performClick();
		waitFor(() -> "已收藏过该药品".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Tab 2 -> 健康 (its list holds no 心理 test) -> the test named. */
	private static Activity healthTest(String name) throws Exception {
		Activity tab = Robolectric.buildActivity(NewHealthyActivity.class).setup().get();
		ListView home = (ListView) tab.findViewById(R.id.healthy_list);
		waitFor(() -> find(home, R.id.ret_jiankang) != null);
		assertBarFirst(tab, R.id.mess_imageview);
		find(home, R.id.ret_jiankang).performClick();
		Activity list = start(tab, NewHealtyListActivity.class);
		assertBarFirst(list, R.id.relative_layout_back);
		ListView tests = (ListView) list.findViewById(R.id.listview_subject);
		waitFor(() -> laidOutTexts(tests).contains(name));
		assertTrue(!laidOutTexts(tests).contains("焦虑自评"));
		row(tests, name).performClick();
		return start(list, NewHealtyTestActivity.class);
	}

	/** The activity that 保健 on tab 2 opens. */
	private static Activity healthText() throws InterruptedException {
		Activity tab = Robolectric.buildActivity(NewHealthyActivity.class).setup().get();
		ListView home = (ListView) tab.findViewById(R.id.healthy_list);
		waitFor(() -> find(home, R.id.lin_layout_baoji) != null);
		find(home, R.id.lin_layout_baoji).performClick();
		Activity text = start(tab, HealthTextActivity.class);
		assertBarFirst(text, R.id.head_back);
		// the entries and the articles scroll together
		View scroll = text.findViewById(R.id.my_scrollview);
		waitFor(() -> laidOutTexts(scroll).contains("维生素不是越多越好"));
		assertTrue(scroll.findViewById(R.id.vitamin).isShown());
		return text;
	}

	// ---- helpers ----

	/** The view over is opaque, drawn after v (v's parent holds it later) and holds the whole of v on the screen. */
	private static boolean covers(View over, View v) {
		ViewGroup parent = (ViewGroup) v.getParent();
		View top = over;
		while (top.getParent() != parent && top.getParent() instanceof View) {
			top = (View) top.getParent();
		}
		int[] a = new int[2], b = new int[2];
		over.getLocationInWindow(a);
		v.getLocationInWindow(b);
		return parent.indexOfChild(top) > parent.indexOfChild(v) && over.getBackground() != null
				&& over.getBackground().getOpacity() == PixelFormat.OPAQUE
				&& new Rect(a[0], a[1], a[0] + over.getWidth(), a[1] + over.getHeight()).contains(new Rect(b[0], b[1], b[0] + v.getWidth(), b[1] + v.getHeight()));
	}

	/** The whole of the view shows on the screen. */
	private static boolean whole(View v) {
		Rect shown = new Rect();
		return v.getGlobalVisibleRect(shown) && shown.width() == v.getWidth() && shown.height() == v.getHeight();
	}

	/** The row of a list (laid out by Robolectric) that shows the text. */
	private static View row(AbsListView list, String text) {
		list.measure(0, 0);
		list.layout(0, 0, 1080, 100000);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (laidOutTexts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(text + " not in " + laidOutTexts(list));
	}

	/** The text view that shows exactly the text. */
	private static TextView withText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static View find(ListView list, int id) {
		list.measure(0, 0);
		list.layout(0, 0, 1080, 100000);
		return list.findViewById(id);
	}

	private static List<String> laidOutTexts(View v) {
		List<String> texts = new ArrayList<String>();
		if (v instanceof AbsListView && ((AbsListView) v).getAdapter() != null) {
			v.measure(0, 0);
			v.layout(0, 0, 1080, 100000);
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			texts.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts.addAll(laidOutTexts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return texts;
	}
}
