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
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symetro.fragment.RetieNewsFragment;
import com.symetro.ui.DiscoveryActivity;
import com.symetro.ui.ForumActivity;
import com.symetro.ui.ForumDetailedActivity;
import com.symetro.ui.ForumMyCollectionActivity;
import com.symetro.ui.ForumMyMessageActivity;
import com.symetro.ui.ForumPingLun;
import com.symetro.ui.ForumSymptomTActivity;
import com.symetro.ui.HaoYaoWodeActivity;
import com.symetro.ui.SendPicture;
import com.symetro.ui.ShareTemplateActivity;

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

/** Jobs 20-22: discover (hot list, article, share, collect), the forum, and "my forum". */
public class ForumTest extends AppTest {

	/** Job 20: 热帖 lists the server's articles; one opens, is shared and collected, and is then listed under 我的收藏. */
	@Test
	public void hotArticleIsReadSharedAndCollected() throws Exception {
		signIn();
		DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class,
				new Intent().putExtra("ltfalge", false)).setup().get();
		ListView hot = waitForList(() -> {
			for (Fragment f : discovery.getSupportFragmentManager().getFragments()) {
				if (f instanceof RetieNewsFragment && f.getView() != null) {
					return (ListView) f.getView().findViewById(R.id.listview);
				}
			}
			return null;
		});
		row(hot, "抗生素不是消炎药").performClick();
		Intent read = next(discovery);
		assertEquals(ShareTemplateActivity.class.getName(), read.getComponent().getClassName());
		Activity article = Robolectric.buildActivity(ShareTemplateActivity.class, read).setup().get();
		assertEquals("文章详情", ((TextView) article.findViewById(R.id.shareTemplateTitle)).getText().toString());
		// the share data come from the server; then sharing opens the board, a platform closes it
		waitFor(() -> article.findViewById(R.id.shareTemplateShare).hasOnClickListeners());
		article.findViewById(R.id.shareTemplateShare).performClick();
		PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(board.isShowing());
		board.getContentView().findViewById(R.id.wechat).performClick();
		assertFalse(board.isShowing());
		article.findViewById(R.id.shareTemplateCollect).performClick();
		assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());

		Activity collections = Robolectric.buildActivity(ForumMyCollectionActivity.class).setup().get();
		ListView list = waitForList(() -> (ListView) collections.findViewById(R.id.listview));
		waitFor(() -> listTexts(list).contains("抗生素不是消炎药"));
	}

	/** Job 21: a board of the catalog lists its topics; a topic is read, liked and replied to. */
	@Test
	public void boardTopicIsReadLikedAndRepliedTo() throws Exception {
		signIn();
		DiscoveryActivity discovery = Robolectric.buildActivity(DiscoveryActivity.class,
				new Intent().putExtra("ltfalge", true)).setup().get();
		discovery.findViewById(R.id.ltrk04).performClick();
		Activity catalog = Robolectric.buildActivity(ForumSymptomTActivity.class, next(discovery)).setup().get();
		ListView groups = waitForList(() -> (ListView) catalog.findViewById(R.id.listview_01));
		groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1);
		ListView boards = (ListView) catalog.findViewById(R.id.listview_02);
		row(boards, "慢病管理").performClick();
		Activity board = Robolectric.buildActivity(ForumActivity.class, next(catalog)).setup().get();
		assertEquals("慢病管理", ((TextView) board.findViewById(R.id.app_headview_title)).getText().toString());
		ListView topics = waitForList(() -> (ListView) board.findViewById(R.id.listview));
		row(topics, "血压控制心得分享").findViewById(R.id.layout_02).performClick();

		Activity topic = Robolectric.buildActivity(ForumDetailedActivity.class, next(board)).setup().get();
		ListView detail = waitForList(() -> (ListView) topic.findViewById(R.id.listview));
		assertTrue(listTexts(detail).contains("2楼"));
		View head = item(detail, 0);
		assertEquals("48", ((TextView) head.findViewById(R.id.zhanshu)).getText().toString());
		// the like button of the screen's bar (the topic row has a count of the same id)
		ViewGroup bar = (ViewGroup) detail.getParent();
		View like = null;
		for (int i = 0; i < bar.getChildCount(); i++) {
			like = bar.getChildAt(i).getId() == R.id.zhanshu ? bar.getChildAt(i) : like;
		}
		like.performClick();
		waitFor(() -> "赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("49", ((TextView) head.findViewById(R.id.zhanshu)).getText().toString());
		like.performClick();
		assertEquals("您已赞过！", ShadowToast.getTextOfLatestToast());

		topic.findViewById(R.id.button_pinglun).performClick();
		Activity reply = Robolectric.buildActivity(ForumPingLun.class, next(topic)).setup().get();
		reply.findViewById(R.id.app_headview_ok).performClick();
		assertEquals("亲，内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) reply.findViewById(R.id.editText_content)).setText("每天八千步左右");
		reply.findViewById(R.id.app_headview_ok).performClick();
		Intent again = next(reply);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		Activity reread = Robolectric.buildActivity(ForumDetailedActivity.class, again).setup().get();
		ListView rereadList = waitForList(() -> (ListView) reread.findViewById(R.id.listview));
		assertEquals("49", ((TextView) item(rereadList, 0).findViewById(R.id.zhanshu)).getText().toString());
		View added = item(rereadList, 3);
		assertEquals("3楼", ((TextView) added.findViewById(R.id.text_flootnum02)).getText().toString());
		assertEquals("每天八千步左右", ((TextView) added.findViewById(R.id.title02)).getText().toString());
	}

	/** Job 21: a new topic with a photo from the gallery is posted to the board and listed first. */
	@Test
	public void topicWithPhotoIsPostedAndListedFirst() throws Exception {
		signIn();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity board = Robolectric.buildActivity(ForumActivity.class,
				new Intent().putExtra("diseaseId", "3").putExtra("title", "母婴健康")).setup().get();
		board.findViewById(R.id.app_headview_menu).performClick();
		ForumPingLun post = Robolectric.buildActivity(ForumPingLun.class, next(board)).setup().get();
		post.findViewById(R.id.app_headview_ok).performClick();
		assertEquals("亲，标题不能为空！", ShadowToast.getTextOfLatestToast());

		// the picture strip's add cell asks for the source; the gallery returns a picture
		ViewGroup pictures = (ViewGroup) ((ViewGroup) post.findViewById(R.id.listPicture)).getChildAt(0);
		pictures.getChildAt(0).performClick();
		// (Robolectric's showDialog asks only onCreateDialog(int); Android asks the screen's onCreateDialog(int, Bundle))
		AlertDialog source = ReflectionHelpers.callInstanceMethod(post, "onCreateDialog", ClassParameter.from(int.class, 1),
				ClassParameter.from(Bundle.class, null));
		source.show();
		shadowOf(source).clickOnItem(1);
		Intent gallery = shadowOf(post).getNextStartedActivityForResult().intent;
		assertEquals(gallery, shadowOf(post).getNextStartedActivity());
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File photo = new File(post.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(post).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent preview = shadowOf(post).getNextStartedActivityForResult().intent;
		assertEquals(preview, shadowOf(post).getNextStartedActivity());
		Activity send = Robolectric.buildActivity(SendPicture.class, preview).setup().get();
		send.findViewById(R.id.titleButtonRight).performClick();
		shadowOf(post).receiveResult(preview, Activity.RESULT_OK, shadowOf(send).getResultIntent());
		assertEquals(2, pictures.getChildCount());

		((EditText) post.findViewById(R.id.editText_title)).setText("宝宝湿疹怎么护理");
		((EditText) post.findViewById(R.id.editText_content)).setText("脸上起了红疹子");
		post.findViewById(R.id.app_headview_ok).performClick();
		Intent listed = next(post);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		Activity again = Robolectric.buildActivity(ForumActivity.class, listed).setup().get();
		ListView topics = waitForList(() -> (ListView) again.findViewById(R.id.listview));
		View first = item(topics, 0);
		assertEquals("宝宝湿疹怎么护理　", ((TextView) first.findViewById(R.id.title)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.images_01).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.images_02).getVisibility());
	}

	/** Job 22: 我的 opens my messages, where reading a reply marks it read, and my collected topics. */
	@Test
	public void myMessagesAndCollectedTopics() throws Exception {
		signIn();
		Activity me = Robolectric.buildActivity(HaoYaoWodeActivity.class).setup().get();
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
		collections.findViewById(R.id.right_tu).performClick();
		ListView topics = waitForList(() -> (ListView) collections.findViewById(R.id.listview));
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
