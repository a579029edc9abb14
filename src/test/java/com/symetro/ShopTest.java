package com.symetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symetro.ui.DrugDetailActivity;
import com.symetro.ui.HYHome;
import com.symetro.ui.HaoYaoShiWebViewActiviy;
import com.symetro.ui.LoginActivity;
import com.symetro.ui.SearchViewActivity;
import com.symetro.ui.ShoppingWebViewOrFindActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** Shop browsing, shop search, product detail and cart, against stubs/server's ShopRoutes. */
public class ShopTest extends AppTest {

	/** Tab 3's home (its grids 4 and 2 a row), its category entry, a category of its tree, the goods of that category; then one under another top level. */
	@Test
	public void shopHomeCategoryListsTheGoodsOfTheCategoryPicked() throws Exception {
		Activity home = Robolectric.buildActivity(HYHome.class).setup().get();
		ListView sections = (ListView) home.findViewById(R.id.listview_hy_home);
		waitFor(() -> home.findViewById(R.id.gridvuewh) != null);
		// 6 entries 4 a row; each card holds its own title; products 2 a row
		assertEquals(4, ((GridView) home.findViewById(R.id.gridvuewh)).getNumColumns());
		View cards = sections.getAdapter().getView(3, null, sections);
		assertEquals("健康资讯", ((TextView) cards.findViewById(R.id.linearlayout_tui4).findViewById(R.id.tui4_textview)).getText().toString());
		// 积分商城 (tui5) opens the store's page: no loading ring stands above it
		cards.findViewById(R.id.relative_layout_image).performClick();
		View bar = start(home, HaoYaoShiWebViewActiviy.class).findViewById(R.id.self_guide_bar);
		assertFalse(bar.isShown());
		sections.setSelection(4);
		waitFor(() -> home.findViewById(R.id.gridview002) != null);
		assertEquals(2, ((GridView) home.findViewById(R.id.gridview002)).getNumColumns());
		// 分类格子：第一个是“感冒发烧”（test_category）
		AdapterView<?> grid = (AdapterView<?>) sections.getAdapter().getView(1, null, sections).findViewById(R.id.gridvuewh);
		grid.getAdapter().getView(0, null, grid).performClick();
		Activity category = start(home);
		assertBarFirst(category, R.id.app_headview_person);

		ExpandableListView tree = (ExpandableListView) category.findViewById(R.id.gridView1);
		waitFor(() -> tree.getExpandableListAdapter() != null);
		assertGridsWhole(tree);
		// 感冒用药 -> 退烧药
		AdapterView<?> third = (AdapterView<?>) tree.getExpandableListAdapter().getChildView(0, 0, true, null, tree)
				.findViewById(R.id.inner_gridview_content);
		third.performItemClick(null, 1, 1);
		Activity found = start(category);
		waitFor(() -> listed(found).contains("布洛芬缓释胶囊 0.3g*20粒"));
		assertFalse(listed(found).contains("复方感冒灵颗粒 10g*9袋"));
		assertBarFirst(found, R.id.back_);

		// 另一个一级分类：营养保健 -> 维生素矿物质 -> 钙片，在营养保健下搜索
		((ListView) category.findViewById(R.id.listView_category)).performItemClick(null, 1, 1);
		third = (AdapterView<?>) tree.getExpandableListAdapter().getChildView(0, 0, true, null, tree)
				.findViewById(R.id.inner_gridview_content);
		third.performItemClick(null, 1, 1);
		Activity calcium = start(category);
		waitFor(() -> listed(calcium).contains("钙尔奇碳酸钙D3片 60片"));
		// back to 中西药品: 肠胃用药 shows expanded too, 止泻药 and 胃药 whole
		((ListView) category.findViewById(R.id.listView_category)).performItemClick(null, 0, 0);
		assertGridsWhole(tree);
		assertTrue(texts(tree).toString(), texts(tree).containsAll(Arrays.asList("肠胃用药", "止泻药", "胃药")));
		// 找药, the grid's fifth entry
		assertBarFirst(shopEntry(1, R.id.gridvuewh, 4), R.id.app_headview_person);
	}

	/** The shop home's subjects (专题, the home's test_gh entry): a subject lists its goods; one collected (signed out, then signed in from the dialog that asks) is shown collected and counted when the subject is opened again. */
	@Test
	public void subjectsListOpensASubjectWithItsGoods() throws Exception {
		Activity subjects = shopEntry(1, R.id.gridvuewh, 5);
		assertBarFirst(subjects, R.id.relative_layout_back);
		ListView list = (ListView) subjects.findViewById(R.id.listview_subject);
		waitFor(() -> list.getAdapter() != null && texts(list).contains("家庭常备药"));

		// signed out, 秋季润燥's 收藏 of 维生素C泡腾片 asks for sign-in; signed in from that dialog, 收藏 is sent for that user: kept, and shown when reopened
		list.getAdapter().getView(4, null, list).performClick();
		Activity autumn = start(subjects);
		ListView autumnGoods = (ListView) autumn.findViewById(R.id.article_listview);
		waitFor(() -> ((TextView) autumn.findViewById(R.id.hand_text)).getText().toString().equals("秋季润燥"));
		assertEquals("88", collectNum(autumnGoods, 1).getText().toString());
		collectNum(autumnGoods, 1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qued).performClick();
		Activity login = start(autumn, LoginActivity.class);
		((EditText) login.findViewById(R.id.login_name_input)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_pwd_input)).setText("123456");
		login.findViewById(R.id.login_ok).performClick();
		waitFor(() -> login.isFinishing());
		collect(collectNum(autumnGoods, 1));
		assertEquals("89", collectNum(autumnGoods, 1).getText().toString());
		list.getAdapter().getView(4, null, list).performClick();
		Activity autumnAgain = start(subjects);
		ListView autumnReopened = (ListView) autumnAgain.findViewById(R.id.article_listview);
		waitFor(() -> autumnReopened.getAdapter() != null && autumnReopened.getAdapter().getCount() == 3);
		assertEquals("89", collectNum(autumnReopened, 1).getText().toString());
		assertEquals(R.drawable.shoucang_h, shadowOf(collectNum(autumnReopened, 1).getBackground()).getCreatedFromResId());

		// 第一行是下拉刷新的头部
		list.getAdapter().getView(2, null, list).performClick();
		Activity subject = start(subjects);
		ListView goods = (ListView) subject.findViewById(R.id.article_listview);
		waitFor(() -> ((TextView) subject.findViewById(R.id.hand_text)).getText().toString().equals("家庭常备药"));
		assertEquals(5, goods.getAdapter().getCount());
		assertTrue(subject.findViewById(R.id.hand_text).getBottom() <= goods.getTop());
		assertTrue(texts(goods.getAdapter().getView(4, null, goods)).contains("奥美拉唑肠溶胶囊 20mg*14粒"));

		// 收藏 复方感冒灵 (its count is the button); once the app's thread has sent it, the subject opened again marks and counts it
		TextView collect = collectNum(goods, 1);
		int count = Integer.parseInt(collect.getText().toString());
		collect(collect);
		list.getAdapter().getView(2, null, list).performClick();
		Activity again = start(subjects);
		ListView reopened = (ListView) again.findViewById(R.id.article_listview);
		waitFor(() -> reopened.getAdapter() != null && reopened.getAdapter().getCount() == 5);
		TextView shown = collectNum(reopened, 1);
		assertEquals(String.valueOf(count + 1), shown.getText().toString());
		assertEquals(R.drawable.shoucang_h, shadowOf(shown.getBackground()).getCreatedFromResId());
	}

	/** Suggestions for what is typed, the search, a brand filter; the word is then in the history; a word with no goods. */
	@Test
	public void searchShowsSuggestionsResultsAndFiltersAndKeepsTheWord() throws Exception {
		signIn();
		Activity home = Robolectric.buildActivity(HYHome.class).setup().get();
		home.findViewById(R.id.app_search_img).performClick();
		Activity search = start(home, SearchViewActivity.class);
		waitFor(() -> search.findViewById(R.id.relati_animation).getVisibility() == View.GONE);
		assertFalse(search.findViewById(R.id.animation).isShown());
		assertBarFirst(search, R.id.hand_text);
		((EditText) search.findViewById(R.id.hand_text)).setText("感冒");
		waitFor(() -> texts(search).contains("复方感冒灵颗粒 10g*9袋"));
		search.findViewById(R.id.serch_button).performClick();
		Activity found = start(search);
		waitFor(() -> listed(found).contains("连花清瘟胶囊 0.35g*24粒"));
		assertTrue(listed(found).contains("布洛芬缓释胶囊 0.3g*20粒"));
		assertFalse(found.findViewById(R.id.animation).isShown());

		// 筛选：品牌“华南”，确定
		assertTrue(texts(found).containsAll(Arrays.asList("综合排序", "筛选")));
		found.findViewById(R.id.relati_Menu).performClick();
		View filters = latestPopup().getContentView();
		assertEquals(texts(filters).toString(), 1, texts(filters).stream().filter("品牌"::equals).count());
		ListView brands = (ListView) filters.findViewById(R.id.listview_02);
		brands.performItemClick(null, 0, 0);
		assertEquals("华南", ((TextView) filters.findViewById(R.id.pinpaitext)).getText().toString());
		filters.findViewById(R.id.textview_02).performClick();
		waitFor(() -> !listed(found).contains("连花清瘟胶囊 0.35g*24粒"));
		assertTrue(listed(found).contains("复方感冒灵颗粒 10g*9袋"));
		// the filter pop-up, built again from this answer, is sized from the results area that it covers
		found.findViewById(R.id.relati_Menu).performClick();
		View results = found.findViewById(R.id.ly_search);
		assertTrue(latestPopup().getHeight() > 0 && latestPopup().getHeight() == results.getHeight() * 2 / 3 && latestPopup().getWidth() == results.getWidth());
		latestPopup().dismiss();
		// 综合排序 -> 价格最低: the brand chosen still holds, the list is 华南's goods by price
		found.findViewById(R.id.textview_paixu02).performClick();
		((ListView) latestPopup().getContentView().findViewById(R.id.lv_popup_list)).performItemClick(null, 1, 1);
		waitFor(() -> listed(found).indexOf("布洛芬缓释胶囊 0.3g*20粒") >= 0 && listed(found).indexOf("布洛芬缓释胶囊 0.3g*20粒") < listed(found).indexOf("复方感冒灵颗粒 10g*9袋"));
		assertFalse(listed(found).toString(), listed(found).contains("连花清瘟胶囊 0.35g*24粒"));

		home.findViewById(R.id.app_search_img).performClick();
		Activity again = start(home, SearchViewActivity.class);
		ListView history = (ListView) again.findViewById(R.id.serchhistory_list);
		waitFor(() -> history.getAdapter() != null);
		assertEquals("[感冒]", texts(history.getAdapter().getView(0, null, history)).toString());
		// 历史里的词在商城自己的结果页里搜索
		history.performItemClick(null, 0, 0);
		Activity fromHistory = start(again, ShoppingWebViewOrFindActivity.class);
		waitFor(() -> listed(fromHistory).contains("连花清瘟胶囊 0.35g*24粒"));
		assertTrue(fromHistory.findViewById(R.id.listview_fenlei).isShown() && !fromHistory.findViewById(R.id.tmpty_relativelayout).isShown());
		assertFalse(fromHistory.findViewById(R.id.animation).isShown());
		// its box shows the word; 全部分类's 感冒用药 -> 退烧药 lists that category's goods
		assertEquals("感冒", ((TextView) fromHistory.findViewById(R.id.querySymptomInput)).getText().toString());
		// a result row shows whole
		OrderTest.assertSeen(((ListView) fromHistory.findViewById(R.id.listview_fenlei)).getChildAt(1));
		// shown as a grid, the pick's goods are what the grid shows
		fromHistory.findViewById(R.id.relativelayout_oncliec).performClick();
		fromHistory.findViewById(R.id.textview_leibie01).performClick();
		((ListView) latestPopup().getContentView().findViewById(R.id.listview_02)).performItemClick(null, 1, 1);
		waitFor(() -> !listed(fromHistory).contains("连花清瘟胶囊 0.35g*24粒"));
		assertTrue(listed(fromHistory).contains("布洛芬缓释胶囊 0.3g*20粒"));
		GridView grid = (GridView) fromHistory.findViewById(R.id.gridview_fenlei);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(grid.getChildCount() == 1 && texts(grid.getChildAt(0)).contains("布洛芬缓释胶囊 0.3g*20粒"));
		fromHistory.findViewById(R.id.relativelayout_oncliec).performClick();
		// 筛选, built again from this answer (the first may come before the page is laid out): its 确定 stands inside its pop-up
		fromHistory.findViewById(R.id.relati_Menu).performClick();
		OrderTest.assertSeen(latestPopup().getContentView().findViewById(R.id.textview_02));
		latestPopup().dismiss();
		// 点击这里查看其它搜索结果: the page that it loads is the one shown, also after 京东到家 and back to 综合
		assertJumpShown(fromHistory, "感冒");
		fromHistory.findViewById(R.id.right_tu_r).performClick();
		fromHistory.findViewById(R.id.left_tu_r).performClick();
		assertJumpShown(fromHistory, "感冒");
		// a page that moved on within itself goes back there on the back key
		WebView resultsPage = (WebView) fromHistory.findViewById(R.id.webview_wsyd_);
		shadowOf(resultsPage).pushEntryToHistory(shadowOf(resultsPage).getLastLoadedUrl());
		shadowOf(resultsPage).pushEntryToHistory("http://m.pharmacy-shop.example/search/page2.html");
		fromHistory.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(resultsPage).getGoBackInvocations());
		assertFalse(fromHistory.isFinishing());

		// a word with "+" is sent whole: 维生素C+锌 finds the goods whose text holds it
		((EditText) again.findViewById(R.id.hand_text)).setText("维生素C+锌");
		again.findViewById(R.id.serch_button).performClick();
		Activity plus = start(again);
		waitFor(() -> plus.findViewById(R.id.relati_animation).getVisibility() == View.GONE);
		assertTrue(listed(plus).contains("维生素C泡腾片 20片"));

		// 没有商品的词：结果页说没有找到
		((EditText) again.findViewById(R.id.hand_text)).setText("口罩");
		again.findViewById(R.id.serch_button).performClick();
		Activity none = start(again);
		waitFor(() -> none.findViewById(R.id.relati_animation).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, none.findViewById(R.id.textview_null).getVisibility());
		assertTrue(listed(none).isEmpty());
	}

	/** A product and a related one go to the cart; there one more is added and saved, and one row of the group is deleted. */
	@Test
	public void productGoesToTheCartWhereItsNumberIsEdited() throws Exception {
		signIn();
		// 商城首页的搜索 -> “布洛芬”的结果 -> 结果里的商品
		Activity home = Robolectric.buildActivity(HYHome.class).setup().get();
		home.findViewById(R.id.app_search_img).performClick();
		Activity search = start(home, SearchViewActivity.class);
		((EditText) search.findViewById(R.id.hand_text)).setText("布洛芬");
		search.findViewById(R.id.serch_button).performClick();
		Activity found = start(search);
		waitFor(() -> listed(found).contains("布洛芬缓释胶囊 0.3g*20粒"));
		ListView results = (ListView) found.findViewById(R.id.listview_fenlei);
		results.getAdapter().getView(1, null, results).performClick();
		Activity detail = start(found, DrugDetailActivity.class);
		waitFor(() -> texts(detail).contains("布洛芬缓释胶囊 0.3g*20粒"));
		assertTrue(texts(detail).contains("12.50"));
		assertBarFirst(detail, R.id.app_headview_bg);
		TextView badge = (TextView) detail.findViewById(R.id.txt_number_);
		int before = badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;
		detail.findViewById(R.id.add_shop).performClick();
		waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals(String.valueOf(before + 1)));
		// 相关推荐的第一个（同一卖家的复方感冒灵）也加入购物车
		GridView related = (GridView) detail.findViewById(R.id.grid);
		related.getAdapter().getView(0, null, related).performClick();
		Activity other = start(detail);
		waitFor(() -> texts(other).contains("复方感冒灵颗粒 10g*9袋"));
		other.findViewById(R.id.add_shop).performClick();
		TextView otherBadge = (TextView) other.findViewById(R.id.txt_number_);
		waitFor(() -> otherBadge.getText().toString().equals(String.valueOf(before + 2)));

		other.findViewById(R.id.shopping_cart).performClick();
		Activity cart = start(other);
		waitFor(() -> row(cart, "布洛芬缓释胶囊 0.3g*20粒") != null);
		assertBarFirst(cart, R.id.hand_back);
		assertRowsFit(cart);
		int num = Integer.parseInt(((TextView) row(cart, "布洛芬缓释胶囊 0.3g*20粒").findViewById(R.id.priduct_num)).getText().toString());
		cart.findViewById(R.id.hand_bianji).performClick();
		waitFor(() -> true);
		row(cart, "布洛芬缓释胶囊 0.3g*20粒").findViewById(R.id.text_tianjia).performClick();
		ListView list = (ListView) cart.findViewById(R.id.shopping_carts_list);
		ListAdapter unsaved = list.getAdapter();
		cart.findViewById(R.id.hand_bianji).performClick();
		waitFor(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
		// the cart is read again from the server after the save
		waitFor(() -> list.getAdapter() != unsaved && ((TextView) row(cart, "布洛芬缓释胶囊 0.3g*20粒").findViewById(R.id.priduct_num)).getText().toString()
				.equals(String.valueOf(num + 1)));

		// 编辑：只有加减在行上；不选复方感冒灵，删除同组里选中的布洛芬
		cart.findViewById(R.id.hand_bianji).performClick();
		waitFor(() -> row(cart, "复方感冒灵颗粒 10g*9袋").findViewById(R.id.linear_layout_add).isShown());
		assertRowsFit(cart);
		assertFalse(row(cart, "复方感冒灵颗粒 10g*9袋").findViewById(R.id.shop_price).isShown());
		// the row keeps its name; - and + are 48 dp
		OrderTest.assertSeen(row(cart, "复方感冒灵颗粒 10g*9袋").findViewById(R.id.shop_name));
		for (int id : new int[] { R.id.text_jianqu, R.id.text_tianjia }) {
			View v = row(cart, "复方感冒灵颗粒 10g*9袋").findViewById(id);
			assertTrue(v.getWidth() + "x" + v.getHeight(), Math.min(v.getWidth(), v.getHeight()) >= 48 * v.getResources().getDisplayMetrics().density);
		}
		row(cart, "复方感冒灵颗粒 10g*9袋").findViewById(R.id.relativalayout).performClick();
		cart.findViewById(R.id.qujiesuan_delet).performClick();
		waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> row(cart, "布洛芬缓释胶囊 0.3g*20粒") == null && row(cart, "复方感冒灵颗粒 10g*9袋") != null);
	}

	/** The cart needs a signed-in user and the product's stock. */
	@Test
	public void addingToTheCartNeedsSignInAndStock() throws Exception {
		Activity detail = shopEntry(4, R.id.gridview002, 3);
		waitFor(() -> texts(detail).contains("钙尔奇碳酸钙D3片 60片"));
		detail.findViewById(R.id.add_shop).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("亲，需要登录哦~"));
		signIn();
		detail.findViewById(R.id.add_shop).performClick();
		waitFor(() -> "库存不足！".equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.buy_it_now).performClick();
		assertEquals("库存不足，无法立即购买！", ShadowToast.getTextOfLatestToast());
	}

	/** Tab 3's home: the screen that the entry at index of the grid (id) in the home's section (row) opens. */
	static Activity shopEntry(int row, int id, int index) throws Exception {
		Activity home = Robolectric.buildActivity(HYHome.class).setup().get();
		ListView sections = (ListView) home.findViewById(R.id.listview_hy_home);
		waitFor(() -> sections.getAdapter() != null);
		AdapterView<?> grid = (AdapterView<?>) sections.getAdapter().getView(row, null, sections).findViewById(id);
		grid.getAdapter().getView(index, null, grid).performClick();
		return start(home);
	}

	/** The 收藏 (its count) of a subject's row. */
	private static TextView collectNum(ListView goods, int row) {
		return (TextView) goods.getAdapter().getView(row, null, goods).findViewById(R.id.collectNum);
	}

	/** Taps 收藏 and waits until the app's thread has sent it. */
	private static void collect(View collect) throws InterruptedException {
		Set<Thread> running = Thread.getAllStackTraces().keySet();
		collect.performClick();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!running.contains(t) && t.getName().startsWith("Thread-")) {
				t.join(15000);
			}
		}
	}

	/** Each third-level grid of the category tree holds all its items whole, once their pictures are in. */
	private static void assertGridsWhole(ExpandableListView tree) throws InterruptedException {
		List<View> pictures = new ArrayList<View>(), grids = new ArrayList<View>();
		find(tree, R.id.img_category_grid, pictures);
		waitFor(() -> pictures.stream().allMatch(p -> ((ImageView) p).getDrawable() != null));
		waitFor(() -> true);
		find(tree, R.id.inner_gridview_content, grids);
		for (View v : grids) {
			GridView grid = (GridView) v;
			View last = grid.getChildAt(grid.getChildCount() - 1);
			assertTrue(texts(grid) + ": " + grid.getChildCount() + " shown, the last to " + last.getBottom() + " in " + grid.getHeight(),
					grid.getChildCount() == grid.getAdapter().getCount() && last.getBottom() <= grid.getHeight() - grid.getPaddingBottom());
		}
	}

	/** The texts of all rows of the search results' list. */
	private static List<String> listed(Activity found) {
		ListView list = (ListView) found.findViewById(R.id.listview_fenlei);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			texts.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return texts;
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** 点击这里查看其它搜索结果 is tapped: the web view on top in the results' frame is shown and has loaded the word's page. */
	private static void assertJumpShown(Activity found, String word) throws InterruptedException {
		found.findViewById(R.id.txt_jump).performClick();
		waitFor(() -> true);
		ViewGroup frame = (ViewGroup) found.findViewById(R.id.webview_jingd).getParent();
		List<String> shown = new ArrayList<String>();
		View top = null;
		for (int i = 0; i < frame.getChildCount(); i++) {
			View v = frame.getChildAt(i);
			if (v.getVisibility() == View.VISIBLE) {
				top = v;
				shown.add(v.getResources().getResourceEntryName(v.getId()) + (v instanceof WebView ? " " + shadowOf((WebView) v).getLastLoadedUrl() : ""));
			}
		}
		assertTrue(shown.toString(), top instanceof WebView && top.isShown() && shadowOf((WebView) top).getLastLoadedUrl().contains("/prosearch-" + word + "-"));
	}

	/** Each product row fits the 121 dp that ShoppingfristListAdapter gives it in its shop's list: its 选择 shows whole. */
	private static void assertRowsFit(Activity cart) throws InterruptedException {
		waitFor(() -> true);
		List<View> choices = new ArrayList<View>();
		find(cart.getWindow().getDecorView(), R.id.relativalayout, choices);
		for (View v : choices) {
			View row = (View) v.getParent();
			Rect seen = new Rect();
			boolean whole = v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight();
			assertTrue(texts(row) + ": row " + row.getHeight() + " px, 选择 shows " + seen,
					whole && row.getHeight() <= 121 * row.getResources().getDisplayMetrics().density);
		}
	}

	/** The cart's row (shop_name) of a product, or null. */
	private static View row(Activity cart, String name) {
		List<View> rows = new ArrayList<View>();
		find(cart.getWindow().getDecorView(), R.id.relativalayout, rows);
		for (View v : rows) {
			View parent = (View) v.getParent();
			if (((TextView) parent.findViewById(R.id.shop_name)).getText().toString().equals(name)) {
				return parent;
			}
		}
		return null;
	}

	private static void find(View v, int id, List<View> into) {
		if (v.getId() == id) {
			into.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), id, into);
			}
		}
	}

	private static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

}
