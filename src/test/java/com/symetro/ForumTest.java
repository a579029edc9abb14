package com.symetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.webkit.WebView;
import android.widget.TextView;

import com.symetro.fragment.RetieNewsFragment;
import com.symetro.ui.ArticleInfoActivity;
import com.symetro.ui.DiscoveryActivity;
import com.symetro.ui.ForumAccessActivity;
import com.symetro.ui.ForumActivity;
import com.symetro.ui.ForumDetailedActivity;
import com.symetro.ui.ForumMyCollectionActivity;
import com.symetro.ui.ForumMyMessageActivity;
import com.symetro.ui.ForumMyTopicActivity;
import com.symetro.ui.ForumPingLun;
import com.symetro.ui.ForumSymptomTActivity;
import com.symetro.ui.HYHome;
import com.symetro.ui.HaoYaoWodeActivity;
import com.symetro.ui.SendPicture;
import com.symetro.ui.ShareTemplateActivity;
import com.symetro.ui.WebViewTitleShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Discover (hot list, article, share, collect), the forum, and "my forum". */
public class ForumTest extends AppTest {

	/** 热帖 lists the server's articles and topics; one opens, is shared and collected, and is then listed under 我的收藏; the shop's article entry opens its article. */
	@Test
	public void hotArticleIsReadSharedAndCollected() throws Exception {
		signIn();
		DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class,
				new Intent().putExtra("ltfalge", false)).setup().get();
		// 文章 mode: the forum entries are hidden with their container; the channel pager has the screen
		assertTrue(discovery.findViewById(R.id.mViewPager).getHeight() > 0);
		// 分享: 健康传递's page, with the app's share text
		discovery.findViewById(R.id.app_headview_share).performClick();
		Activity passOn = start(discovery, WebViewTitleShareActivity.class);
		assertEquals("健康传递", ((TextView) passOn.findViewById(R.id.app_headview_title)).getText().toString());
		assertTrue(page(passOn.findViewById(R.id.check_webview)).contains("吃药凭经验有风险，“自测用药”来帮您"));
		ListView hot = waitForList(() -> {
			for (Fragment f : discovery.getSupportFragmentManager().getFragments()) {
				if (f instanceof RetieNewsFragment && f.getView() != null) {
					return (ListView) f.getView().findViewById(R.id.listview);
				}
			}
			return null;
		});
		// a posted topic shows its replies and likes (one seeded like: 3 + 1)
		View topic = row(hot, "降压药饭前吃还是饭后吃");
		assertEquals("1", ((TextView) topic.findViewById(R.id.pinglun)).getText().toString());
		assertEquals("4", ((TextView) topic.findViewById(R.id.zhanshu)).getText().toString());
		row(hot, "抗生素不是消炎药").performClick();
		Intent read = next(discovery);
		assertEquals(ShareTemplateActivity.class.getName(), read.getComponent().getClassName());
		Activity article = Robolectric.buildActivity(ShareTemplateActivity.class, read).setup().get();
		assertEquals("文章详情", ((TextView) article.findViewById(R.id.shareTemplateTitle)).getText().toString());
		assertBarFirst(article, R.id.shareTemplateBackBg);
		// 收藏 reads its word; no ring that nothing hides
		assertTrue(texts(article.findViewById(R.id.share_cellect)).contains("收藏"));
		assertFalse(article.findViewById(R.id.self_guide_bar).isShown());
		// the share data come from the server; then sharing opens the board, a platform closes it
		waitFor(() -> article.findViewById(R.id.shareTemplateShare).hasOnClickListeners());
		article.findViewById(R.id.shareTemplateShare).performClick();
		PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(board.isShowing());
		board.getContentView().findViewById(R.id.wechat).performClick();
		assertFalse(board.isShowing());
		article.findViewById(R.id.shareTemplateCollect).performClick();
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());

		Activity me = Robolectric.buildActivity(HaoYaoWodeActivity.class).setup().get();
		me.findViewById(R.id.collectibles).performClick();
		Activity collections = start(me, ForumMyCollectionActivity.class);
		assertBarFirst(collections, R.id.app_headview_back_bg);
		ListView list = waitForList(() -> (ListView) collections.findViewById(R.id.listview));
		waitFor(() -> listTexts(list).contains("抗生素不是消炎药"));

		Activity shop = Robolectric.buildActivity(HYHome.class).setup().get();
		ListView sections = waitForList(() -> (ListView) shop.findViewById(R.id.listview_hy_home));
		item(sections, 3).findViewById(R.id.linearlayout_tui4).performClick();
		Activity info = start(shop, ArticleInfoActivity.class);
		TextView title = (TextView) info.findViewById(R.id.textview_title);
		waitFor(() -> title.getText().toString().equals("春季过敏高发，这样预防"));
		assertTrue(shadowOf((WebView) info.findViewById(R.id.textview_article_contunt)).getLastLoadDataWithBaseURL().data.contains("春季花粉浓度高"));
		assertTrue(info.findViewById(R.id.hand_share).hasOnClickListeners());
	}

	/** A board of the catalog lists its topics; a topic is read, liked and replied to. */
	@Test
	public void boardTopicIsReadLikedAndRepliedTo() throws Exception {
		signIn();
		DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class,
				new Intent().putExtra("ltfalge", true)).setup().get();
		// 慢病管理's topics: 860 before, the seeded one and one posted
		TextView topicCount = (TextView) discovery.findViewById(R.id.number_021);
		waitFor(() -> topicCount.getText().toString().equals("862"));
		assertTrue(topicCount.isShown());
		// both counts stand whole in their entry, here and on 我的's 论坛 (whose title bar comes first, with no ring)
		assertWithin(discovery, R.id.number_021, R.id.ltrk02);
		assertWithin(discovery, R.id.number_022, R.id.ltrk02);
		Activity me = Robolectric.buildActivity(HaoYaoWodeActivity.class).setup().get();
		me.findViewById(R.id.frument).performClick();
		Activity forum = start(me, ForumAccessActivity.class);
		waitFor(() -> ((TextView) forum.findViewById(R.id.number_012)).length() > 0);
		assertWithin(forum, R.id.number_011, R.id.ltrk01);
		assertWithin(forum, R.id.number_012, R.id.ltrk01);
		assertBarFirst(forum, R.id.app_headview_back_bg);
		assertTrue(top(forum.findViewById(R.id.app_headview_title)) < top(forum.findViewById(R.id.ltrk01)));
		assertFalse(forum.findViewById(R.id.self_guide_bar).isShown());
		discovery.findViewById(R.id.ltrk04).performClick();
		Activity catalog = Robolectric.buildActivity(ForumSymptomTActivity.class, next(discovery)).setup().get();
		assertBarFirst(catalog, R.id.app_headview_person);
		ListView groups = waitForList(() -> (ListView) catalog.findViewById(R.id.listview_01));
		groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1);
		ListView boards = (ListView) catalog.findViewById(R.id.listview_02);
		row(boards, "慢病管理").performClick();
		Activity board = Robolectric.buildActivity(ForumActivity.class, next(catalog)).setup().get();
		assertEquals("慢病管理", ((TextView) board.findViewById(R.id.app_headview_title)).getText().toString());
		assertBarFirst(board, R.id.app_headview_back_bg);
		ListView topics = waitForList(() -> (ListView) board.findViewById(R.id.listview));
		assertTrue(listTexts(topics).stream().noneMatch(t -> t.startsWith("感冒了该吃什么药")));
		// the row's 赞 passes the tap to the row's link
		tap(shown(topics, R.id.detail_topic_zan, "血压控制心得分享　").findViewById(R.id.detail_topic_zan));

		Activity topic = Robolectric.buildActivity(ForumDetailedActivity.class, next(board)).setup().get();
		ListView detail = waitForList(() -> (ListView) topic.findViewById(R.id.listview));
		assertTrue(listTexts(detail).contains("2楼"));
		assertBarFirst(topic, R.id.app_headview_back_bg);
		// each 赞 that the screen shows likes when tapped: the bar's, the topic's, 1楼's
		View head = item(detail, 0);
		assertEquals("48", ((TextView) head.findViewById(R.id.zhanshu)).getText().toString());
		tap(topic.findViewById(R.id.layout_zan));
		waitFor(() -> "赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("49", ((TextView) head.findViewById(R.id.zhanshu)).getText().toString());
		tap(shown(detail, R.id.detail_topic_zan, null).findViewById(R.id.detail_topic_zan));
		assertEquals("您已赞过！", ShadowToast.getTextOfLatestToast());
		View floor = shown(detail, R.id.detaile_zan, "1楼");
		TextView floorLikes = (TextView) floor.findViewById(R.id.zhanshu02);
		int before = Integer.parseInt(floorLikes.getText().toString());
		tap(floor.findViewById(R.id.detaile_zan));
		waitFor(() -> "赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(String.valueOf(before + 1), floorLikes.getText().toString());
		// the board, opened again from the catalog, draws the topic liked, as its detail does
		row(boards, "慢病管理").performClick();
		Activity boardAgain = Robolectric.buildActivity(ForumActivity.class, next(catalog)).setup().get();
		ListView topicsAgain = waitForList(() -> (ListView) boardAgain.findViewById(R.id.listview));
		View liked = shown(topicsAgain, R.id.detail_topic_zan, "血压控制心得分享　").findViewById(R.id.detail_topic_zan);
		assertEquals(R.drawable.xiaozan, shadowOf(liked.getBackground()).getCreatedFromResId());

		// a reply to 2楼 quotes it
		item(detail, 2).findViewById(R.id.pinglunImage02).performClick();
		Activity reply = Robolectric.buildActivity(ForumPingLun.class, next(topic)).setup().get();
		assertFalse(reply.findViewById(R.id.editText_title).isShown());
		assertBarFirst(reply, R.id.app_headview_back_bg);
		reply.findViewById(R.id.app_headview_ok).performClick();
		assertEquals("亲，内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) reply.findViewById(R.id.editText_content)).setText("每天八千步左右");
		reply.findViewById(R.id.app_headview_ok).performClick();
		Intent again = next(reply);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		Activity reread = Robolectric.buildActivity(ForumDetailedActivity.class, again).setup().get();
		ListView rereadList = waitForList(() -> (ListView) reread.findViewById(R.id.listview));
		assertEquals("49", ((TextView) item(rereadList, 0).findViewById(R.id.zhanshu)).getText().toString());
		assertEquals("1", ((TextView) item(rereadList, 2).findViewById(R.id.pinglunshu02)).getText().toString());
		View added = item(rereadList, 3);
		assertEquals("3楼", ((TextView) added.findViewById(R.id.text_flootnum02)).getText().toString());
		assertEquals("健康小达人回复2楼：健康小达人每天八千步左右", ((TextView) added.findViewById(R.id.title02)).getText().toString());
		assertEquals("健康小达人:请问每天快走多少步合适？", ((TextView) added.findViewById(R.id.reply_nierong)).getText().toString());
		// 2楼 quotes nothing: drawn in the row of 3楼, it shows no quote
		View recycled = rereadList.getAdapter().getView(2 + rereadList.getHeaderViewsCount(), added, rereadList);
		assertFalse(listTexts(recycled).contains("健康小达人:请问每天快走多少步合适？"));
	}

	/** A new topic with a photo taken and one from the gallery is posted to the board, listed first and opened. */
	@Test
	public void topicWithPhotoIsPostedAndListedFirst() throws Exception {
		signIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class,
				new Intent().putExtra("ltfalge", true)).setup().get();
		waitFor(() -> ((TextView) discovery.findViewById(R.id.number_031)).length() > 0);
		discovery.findViewById(R.id.ltrk03).performClick();
		Activity board = start(discovery, ForumActivity.class);
		assertEquals("母婴健康", ((TextView) board.findViewById(R.id.app_headview_title)).getText().toString());
		board.findViewById(R.id.app_headview_menu).performClick();
		ForumPingLun post = start(board, ForumPingLun.class);
		post.findViewById(R.id.app_headview_ok).performClick();
		assertEquals("亲，标题不能为空！", ShadowToast.getTextOfLatestToast());

		// the picture strip's add cell asks for the source: the camera, then the gallery
		ViewGroup pictures = (ViewGroup) ((ViewGroup) post.findViewById(R.id.listPicture)).getChildAt(0);
		addPicture(post, pictures, 0, MediaStore.ACTION_IMAGE_CAPTURE);
		addPicture(post, pictures, 1, Intent.ACTION_GET_CONTENT);
		assertEquals(3, pictures.getChildCount());

		// the title box stands above the content box
		assertTrue(top(post.findViewById(R.id.editText_title)) < top(post.findViewById(R.id.editText_content)));
		((EditText) post.findViewById(R.id.editText_title)).setText("宝宝湿疹怎么护理");
		((EditText) post.findViewById(R.id.editText_content)).setText("脸上起了红疹子");
		post.findViewById(R.id.app_headview_ok).performClick();
		Intent listed = next(post);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		Activity again = Robolectric.buildActivity(ForumActivity.class, listed).setup().get();
		ListView topics = waitForList(() -> (ListView) again.findViewById(R.id.listview));
		View first = item(topics, 0);
		assertEquals("宝宝湿疹怎么护理　", ((TextView) first.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.images_02).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.images_03).getVisibility());
		// the pictures' names carry their size: the topic's header shows them at that ratio, each opens large
		first.findViewById(R.id.layout_02).performClick();
		Activity topic = start(again, ForumDetailedActivity.class);
		ListView detail = waitForList(() -> (ListView) topic.findViewById(R.id.listview));
		View shown = item(detail, 0).findViewById(R.id.images_01);
		assertTrue(shown.hasOnClickListeners());
		assertEquals(shown.getLayoutParams().width * 3 / 4, shown.getLayoutParams().height);
	}

	/** Adds a picture from a source of the chooser (0 the camera, 1 the gallery) through the preview screen. */
	private static void addPicture(ForumPingLun post, ViewGroup pictures, int source, String action) throws Exception {
		pictures.getChildAt(pictures.getChildCount() - 1).performClick();
		// (Robolectric's showDialog asks only onCreateDialog(int); Android asks the screen's onCreateDialog(int, Bundle))
		AlertDialog chooser = ReflectionHelpers.callInstanceMethod(post, "onCreateDialog", ClassParameter.from(int.class, 1),
				ClassParameter.from(Bundle.class, null));
		chooser.show();
		shadowOf(chooser).clickOnItem(source);
		Intent asked = shadowOf(post).getNextStartedActivityForResult().intent;
		assertEquals(asked, shadowOf(post).getNextStartedActivity());
		assertEquals(action, asked.getAction());
		// the camera writes where the screen asks; the gallery returns a picture of its own
		Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File photo = output != null ? new File(output.getPath()) : new File(post.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(post).receiveResult(asked, Activity.RESULT_OK, output != null ? null : new Intent().setData(Uri.fromFile(photo)));
		Intent preview = shadowOf(post).getNextStartedActivityForResult().intent;
		assertEquals(preview, shadowOf(post).getNextStartedActivity());
		Activity send = Robolectric.buildActivity(SendPicture.class, preview).setup().get();
		send.findViewById(R.id.titleButtonRight).performClick();
		shadowOf(post).receiveResult(preview, Activity.RESULT_OK, shadowOf(send).getResultIntent());
	}

	/** 我的 opens my topics and replies, my messages, where reading a reply marks it read, and my collected topics. */
	@Test
	public void myMessagesAndCollectedTopics() throws Exception {
		signIn();
		Activity me = Robolectric.buildActivity(HaoYaoWodeActivity.class).setup().get();
		me.findViewById(R.id.huati).performClick();
		Activity mine = start(me, ForumMyTopicActivity.class);
		assertBarFirst(mine, R.id.app_headview_back_bg);
		ListView mineList = waitForList(() -> (ListView) mine.findViewById(R.id.listview));
		assertTrue(listTexts(mineList).contains("降压药饭前吃还是饭后吃？"));
		assertFalse(listTexts(mineList).contains("血压控制心得分享"));
		mine.findViewById(R.id.right_tu).performClick();
		waitFor(() -> listTexts(mineList).contains("血压控制心得分享"));

		me.findViewById(R.id.imgmessage).performClick();
		Activity messages = Robolectric.buildActivity(ForumMyMessageActivity.class, next(me)).setup().get();
		ListView list = waitForList(() -> (ListView) messages.findViewById(R.id.listview));
		View reply = row(list, "老王");
		assertTrue(listTexts(reply).contains("一般每天早上起床后吃，具体看说明书。"));
		assertEquals(Color.WHITE, ((ColorDrawable) reply.findViewById(R.id.layout).getBackground()).getColor());
		reply.findViewById(R.id.layout).performClick();
		assertEquals("101", next(messages).getStringExtra("topicId"));
		// the reply is now read: the list, loaded again, shows it grey
		waitFor(() -> ((ColorDrawable) row(list, "老王").findViewById(R.id.layout).getBackground()).getColor() == Color.rgb(235, 235, 235));

		me.findViewById(R.id.collectibles).performClick();
		Activity collections = Robolectric.buildActivity(ForumMyCollectionActivity.class, next(me)).setup().get();
		// the collected articles show first: switch to the topics once they are there, as a person would
		waitFor(() -> ((ListView) collections.findViewById(R.id.listview)).getAdapter() != null);
		collections.findViewById(R.id.right_tu).performClick();
		ListView topics = waitForList(() -> (ListView) collections.findViewById(R.id.listview));
		waitFor(() -> listTexts(topics).contains("宝宝发烧38度要不要吃退烧药"));
		// 文章 and back to 话题: the tabs switch back
		tap(collections.findViewById(R.id.left_tu));
		assertFalse(listTexts(topics).contains("宝宝发烧38度要不要吃退烧药"));
		tap(collections.findViewById(R.id.right_tu));
		waitFor(() -> listTexts(topics).contains("宝宝发烧38度要不要吃退烧药"));
	}

	// ---- helpers ----

	private interface Lookup {
		ListView find();
	}

	/** Waits until the list that lookup finds shows rows. */
	private static ListView waitForList(Lookup lookup) throws InterruptedException {
		ListView[] list = new ListView[1];
		waitFor(() -> (list[0] = lookup.find()) != null && list[0].getAdapter() != null
				&& list[0].getAdapter().getCount() > list[0].getHeaderViewsCount() + list[0].getFooterViewsCount());
		return list[0];
	}

	/** The row that the list shows on the screen holding the view id (and showing text, if given). */
	private static View shown(ListView list, int id, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(id) != null && (text == null || listTexts(row).contains(text))) {
				return row;
			}
		}
		throw new AssertionError("the list shows no row with " + text);
	}

	/** The top of a shown view in its window. */
	private static int top(View v) {
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		assertTrue(v.isShown() && v.getHeight() > 0);
		return at[1];
	}

	/** The count shows whole within its entry. */
	private static void assertWithin(Activity screen, int count, int entry) {
		View v = screen.findViewById(count), box = screen.findViewById(entry);
		int y = top(v), boxY = top(box);
		assertTrue(y + "+" + v.getHeight() + " in " + boxY + "+" + box.getHeight(), y >= boxY && y + v.getHeight() <= boxY + box.getHeight());
	}

	/** Row i of the list's own items (after its header views). */
	private static View item(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** The row of the list that shows text. */
	private static View row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (String shown : row == null ? new ArrayList<String>() : listTexts(row)) {
				if (shown.startsWith(text)) {
					return row;
				}
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** The texts of all rows of a list, or of a view. */
	private static List<String> listTexts(View v) {
		List<String> texts = new ArrayList<String>();
		if (v instanceof ListView) {
			ListView list = (ListView) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				if (row != null) {
					texts.addAll(listTexts(row));
				}
			}
		} else if (v.getVisibility() == View.VISIBLE) {
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				texts.add(((TextView) v).getText().toString());
			}
			if (v instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					texts.addAll(listTexts(((ViewGroup) v).getChildAt(i)));
				}
			}
		}
		return texts;
	}
}
