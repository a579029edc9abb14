package com.symetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symetro.service.PushService;
import com.symetro.entity.SystemMessageEntity;
import com.symetro.stub.AccountRoutes;
import com.symetro.ui.AppStartActivity;
import com.symetro.ui.ForumAccessActivity;
import com.symetro.ui.ForumActivity;
import com.symetro.ui.ForumDetailedActivity;
import com.symetro.ui.HaoYaoWodeActivity;
import com.symetro.ui.LoginActivity;
import com.symetro.ui.MedicationRemindActivity;
import com.symetro.ui.MedicationsActivity;
import com.symetro.ui.MyDrugmedicinetActivity;
import com.symetro.ui.PushActivity;
import com.symetro.ui.RegisterActivity;
import com.symetro.ui.RestePassActivity;
import com.symetro.ui.ShareTemplateActivity;
import com.symetro.ui.SystemMessageActivity;
import com.symetro.ui.TabTransformctivity;
import com.symetro.ui.WebViewActivity;
import com.symetro.utils.CustomShareBoard;
import com.symetro.utils.SPUtil;
import com.symetro.view.VersionUpdateDialog;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Account, profile and settings, and push. */
public class AccountTest extends AppTest {

	@Test
	public void registerWithTheSmsCodeCompleteTheProfileBindAPhoneAndSignOut() throws Exception {
		Activity profile = register("13900000001", "abc123");
		assertTrue(onScreen(profile.findViewById(R.id.Camera_img)));
		profile.findViewById(R.id.relat_man).performClick();
		assertEquals(View.VISIBLE, profile.findViewById(R.id.nanview).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.nvview).getVisibility());
		profile.findViewById(R.id.textview_man).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ly_pop_del).performClick();
		// the chosen age and 进入 are on the screen
		assertEquals("30", text(profile, R.id.textview_man));
		assertTrue(onScreen(profile.findViewById(R.id.textview_man)) && onScreen(profile.findViewById(R.id.jinrudaoyaotu)));
		profile.findViewById(R.id.jinrudaoyaotu).performClick();
		Intent main = next(profile);
		assertEquals(TabTransformctivity.class.getName(), main.getComponent().getClassName());
		toast("资料保存成功");
		// the main screen checks the version (the server's 1.1, the app's 1.0): 设置 and 关于我们 then show the new-version mark
		Robolectric.buildActivity(TabTransformctivity.class, main).setup();
		waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof VersionUpdateDialog));
		// the new account's 用药提醒 lists none of user 1's reminders (李桂芬)
		Activity home = Robolectric.buildActivity(MedicationsActivity.class).setup().get();
		home.findViewById(R.id.jiating).performClick();
		Activity box = start(home, MyDrugmedicinetActivity.class);
		box.findViewById(R.id.yytixing).performClick();
		Activity reminders = start(box, MedicationRemindActivity.class);
		waitFor(() -> ((ListView) reminders.findViewById(R.id.listview)).getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(texts(reminders.getWindow().getDecorView()).contains("李桂芬"));

		// 我的 -> 头像 -> 我的资料: what was registered and saved; 绑定手机 with a code sent to the new phone
		Activity me = Robolectric.buildActivity(HaoYaoWodeActivity.class).setup().get();
		waitFor(() -> text(me, R.id.textname).equals("无名氏"));
		me.findViewById(R.id.head_view).performClick();
		Activity info = start(me);
		waitFor(() -> text(info, R.id.user_phone).equals("13900000001"));
		assertEquals("男", text(info, R.id.gender));
		// the age wheel's default, 30, saved as the birth year
		assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 30) + "年2月", text(info, R.id.brith));
		info.findViewById(R.id.user_phone_lin).performClick();
		Activity bound = start(info);
		assertBarFirst(bound, R.id.app_headview_bg);
		assertEquals(Arrays.asList("手机号", "验证码"), hints(bound, R.id.reset_name_input, R.id.reset_code));
		assertEquals("发送验证码", text(bound, R.id.send_reset_code));
		((EditText) bound.findViewById(R.id.reset_name_input)).setText("13800138000"); // user 1's phone
		bound.findViewById(R.id.send_reset_code).performClick();
		toast("验证码发送失败！");
		((EditText) bound.findViewById(R.id.reset_name_input)).setText("13900000009");
		bound.findViewById(R.id.send_reset_code).performClick();
		toast("验证码发送成功！");
		((EditText) bound.findViewById(R.id.reset_code)).setText(AccountRoutes.smsCode("13900000009"));
		bound.findViewById(R.id.reset_ok).performClick();
		toast("成功绑定手机号");

		// 设置 -> 退出; the bound phone signs in
		me.findViewById(R.id.imgsetting).performClick();
		Activity settings = start(me);
		assertTrue(onScreen(settings.findViewById(R.id.about_update_statue)));
		settings.findViewById(R.id.about_my).performClick();
		assertTrue(onScreen(start(settings).findViewById(R.id.about_update_statue)));
		settings.findViewById(R.id.exit).performClick();
		toast("退出成功！");
		assertEquals("", SPUtil.get(me, "userId"));
		me.findViewById(R.id.head_view).performClick();
		logIn(me, "13900000009", "abc123");
		assertEquals("1", SPUtil.get(me, "sex"));
		// the stand-in's user 1 has its gender and birth month
		signIn();
		Activity me1 = Robolectric.buildActivity(HaoYaoWodeActivity.class).setup().get();
		me1.findViewById(R.id.head_view).performClick();
		Activity info1 = start(me1);
		waitFor(() -> text(info1, R.id.brith).equals("1985年6月"));
		assertEquals("女", text(info1, R.id.gender));
	}

	@Test
	public void smsCodesAndPasswordsAreChecked() throws Exception {
		// a registered phone gets no code for registering
		LoginActivity login = loginScreen();
		assertEquals(Arrays.asList("手机号", "密码"), hints(login, R.id.login_name_input, R.id.login_pwd_input));
		login.findViewById(R.id.login_reg).performClick();
		Activity reg = start(login, RegisterActivity.class);
		assertEquals("发送验证码", text(reg, R.id.send_code));
		assertEquals(Arrays.asList("手机号", "密码", "验证码"), hints(reg, R.id.login_name_input, R.id.login_pwd_input, R.id.reg_code));
		((EditText) reg.findViewById(R.id.login_name_input)).setText("13800138000");
		reg.findViewById(R.id.send_code).performClick();
		toast("手机号已存在！");

		// 找回密码 (from the sign-in screen): a wrong code is refused, the issued one sets the new password
		register("13900000002", "abc123");
		assertEquals("找回密码", text(login, R.id.login_reset));
		login.findViewById(R.id.login_reset).performClick();
		Activity reset = start(login, RestePassActivity.class);
		assertBarFirst(reset, R.id.app_headview_bg);
		assertEquals(Arrays.asList("手机号", "新密码", "验证码"), hints(reset, R.id.reset_name_input, R.id.reset_pwd_input, R.id.reset_code));
		((EditText) reset.findViewById(R.id.reset_name_input)).setText("13900000002");
		reset.findViewById(R.id.send_reset_code).performClick();
		toast("验证码发送成功！");
		String code = AccountRoutes.smsCode("13900000002");
		((EditText) reset.findViewById(R.id.reset_pwd_input)).setText("new456");
		((EditText) reset.findViewById(R.id.reset_code)).setText(code.equals("000000") ? "111111" : "000000");
		reset.findViewById(R.id.reset_ok).performClick();
		toast("验证码不正确！");
		((EditText) reset.findViewById(R.id.reset_code)).setText(code);
		reset.findViewById(R.id.reset_ok).performClick();
		toast("成功的找回密码,请登录");
		assertTrue(reset.isFinishing());

		((EditText) login.findViewById(R.id.login_name_input)).setText("13900000002");
		((EditText) login.findViewById(R.id.login_pwd_input)).setText("abc123");
		login.findViewById(R.id.login_ok).performClick();
		toast("用户名或密码错误");
		((EditText) login.findViewById(R.id.login_pwd_input)).setText("new456");
		login.findViewById(R.id.login_ok).performClick();
		waitFor(login::isFinishing);
	}

	@Test
	public void profileSettingsFeedbackAndSystemMessages() throws Exception {
		register("13900000003", "abc123");
		Activity me = Robolectric.buildActivity(HaoYaoWodeActivity.class).setup().get();
		me.findViewById(R.id.head_view).performClick();
		Activity info = start(me);
		waitFor(() -> text(info, R.id.user_phone).equals("13900000003"));
		assertTrue(onScreen(info.findViewById(R.id.head_view)));
		// 头像: 拍照 (on a phone, whose SD card is mounted), then the crop hands back the picture
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		info.findViewById(R.id.texximg).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_phone).performClick();
		shadowOf(info).receiveResult(next(info), Activity.RESULT_OK, null);
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		shadowOf(info).receiveResult(next(info), Activity.RESULT_OK, cropped);
		toast("头像修改成功");
		// 生日: January 1990 (the picker counts months from 0)
		info.findViewById(R.id.rithlin).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) shadowOf(picker).getView()).updateDate(1990, 0, 1);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> text(info, R.id.brith).equals("1990年1月"));
		((EditText) info.findViewById(R.id.nickname)).setText("小明");
		// 绑定手机 before saving: back from it (onStop, onStart) the profile is fetched again, with the bound phone; the unsaved edits stay
		Instrumentation instr = InstrumentationRegistry.getInstrumentation();
		info.findViewById(R.id.user_phone_lin).performClick();
		instr.callActivityOnPause(info);
		Activity bound = start(info);
		instr.callActivityOnStop(info);
		((EditText) bound.findViewById(R.id.reset_name_input)).setText("13900000008");
		bound.findViewById(R.id.send_reset_code).performClick();
		toast("验证码发送成功！");
		((EditText) bound.findViewById(R.id.reset_code)).setText(AccountRoutes.smsCode("13900000008"));
		bound.findViewById(R.id.reset_ok).performClick();
		toast("成功绑定手机号");
		instr.callActivityOnRestart(info);
		instr.callActivityOnStart(info);
		instr.callActivityOnResume(info);
		waitFor(() -> text(info, R.id.user_phone).equals("13900000008"));
		assertEquals("小明", text(info, R.id.nickname));
		assertEquals("1990年1月", text(info, R.id.brith));
		info.findViewById(R.id.save_info).performClick();
		toast("资料保存成功");
		Activity me2 = Robolectric.buildActivity(HaoYaoWodeActivity.class).setup().get();
		waitFor(() -> text(me2, R.id.textname).equals("小明"));
		// 论坛 -> 慢病管理: the new account (the stand-in's second user) has liked no topic, so its 赞 likes
		me2.findViewById(R.id.frument).performClick();
		Activity forum = start(me2, ForumAccessActivity.class);
		waitFor(() -> text(forum, R.id.number_021).length() > 0);
		forum.findViewById(R.id.ltrk02).performClick();
		Activity board = start(forum, ForumActivity.class);
		ListView topics = (ListView) board.findViewById(R.id.listview);
		waitFor(() -> items(topics) > 0);
		for (int i = 0; i < topics.getCount(); i++) {
			View row = topics.getAdapter().getView(i, null, topics);
			if (row != null && texts(row).contains("降压药饭前吃还是饭后吃？　")) {
				row.findViewById(R.id.layout_02).performClick();
			}
		}
		Activity topic = start(board, ForumDetailedActivity.class);
		waitFor(() -> items((ListView) topic.findViewById(R.id.listview)) > 0);
		((View) topic.findViewById(R.id.layout_zan).getParent()).performClick();
		toast("赞成功");
		// 我的 shows the photo sent (the crop's blank picture, black as a JPEG; a new user has none), its head picture and the unread dot
		waitFor(() -> headPixel(me2) == Color.BLACK);
		assertTrue(onScreen(me2.findViewById(R.id.img)));
		assertEquals(View.VISIBLE, me2.findViewById(R.id.MessageCount).getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		View dot = me2.findViewById(R.id.MessageCount);
		assertTrue(dot.getWidth() + "x" + dot.getHeight(), dot.getHeight() > 0 && dot.getWidth() == dot.getHeight() && dot.getWidth() < 50);
		me2.findViewById(R.id.head_view).performClick();
		Activity info2 = start(me2);
		waitFor(() -> text(info2, R.id.brith).equals("1990年1月") && headPixel(info2) == Color.BLACK);

		// 设置: 检查更新 finds the server's newer version; 意见反馈 is sent
		me2.findViewById(R.id.imgsetting).performClick();
		Activity settings = start(me2);
		settings.findViewById(R.id.Relative_version).performClick();
		assertEquals("1.1", next(settings).getStringExtra("version"));
		settings.findViewById(R.id.feedback).performClick();
		Activity feedback = start(settings);
		assertBarFirst(feedback, R.id.feedback_back);
		assertEquals("提交", text(feedback, R.id.feedback_next));
		feedback.findViewById(R.id.feedback_next).performClick();
		toast("请输入意见内容再提交，谢谢^_^");
		// a text pasted past the limit is cut to 500 characters, as the counter shows
		((EditText) feedback.findViewById(R.id.opinion_feedback)).setText("希望增加夜间模式。".repeat(56));
		assertEquals(500, text(feedback, R.id.opinion_feedback).length());
		assertEquals("500/500 字", text(feedback, R.id.feedback_text));
		((EditText) feedback.findViewById(R.id.opinion_feedback)).setText("希望增加夜间模式");
		feedback.findViewById(R.id.feedback_next).performClick();
		toast("提交成功");
		// 分享应用 shows the share board; 关于我们 shows the version
		settings.findViewById(R.id.Relative_Stting).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof CustomShareBoard);
		settings.findViewById(R.id.about_my).performClick();
		Activity about = start(settings);
		assertEquals("版本 ：1.0", text(about, R.id.about_versionText));
		assertBarFirst(about, R.id.app_headview_back_bg);

		// 系统消息: the server's messages page by page (10 a page); clearing them empties the list
		me2.findViewById(R.id.imgmessage).performClick();
		Activity forumMessages = start(me2);
		forumMessages.findViewById(R.id.mRet_system_message).performClick();
		SystemMessageActivity messages = start(forumMessages, SystemMessageActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.mSystemMessage_listview);
		waitFor(() -> items(list) == 10);
		assertEquals("春季用药提醒", ((SystemMessageEntity) list.getItemAtPosition(list.getHeaderViewsCount())).getTitle());
		messages.onLoadMore();
		waitFor(() -> items(list) == 12);
		// back from a message (onStart again) the list starts over at page 1
		InstrumentationRegistry.getInstrumentation().callActivityOnStart(messages);
		waitFor(() -> items(list) == 10);
		// an unread message (积分规则调整) is deleted once 确定 is tapped
		View unread = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals("积分规则调整", ((TextView) unread.findViewById(R.id.message_title)).getText().toString());
		unread.findViewById(R.id.delete_item).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qued).performClick();
		toast("删除成功!");
		assertEquals(9, items(list));
		messages.findViewById(R.id.mTxt_clearall).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qued).performClick();
		toast("清空成功！");
		assertEquals(0, items(list));
		// pulled again, the list is empty; 清空 then shows the server's refusal, not success
		messages.onRefresh();
		waitFor(() -> messages.findViewById(R.id.mTxt_clearall).isClickable());
		messages.findViewById(R.id.mTxt_clearall).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.qued).performClick();
		toast("没有可清空的消息");
		// nothing is left unread: 我的 shows no dot
		Activity me3 = Robolectric.buildActivity(HaoYaoWodeActivity.class).setup().get();
		waitFor(() -> text(me3, R.id.textname).equals("小明"));
		assertEquals(View.GONE, me3.findViewById(R.id.MessageCount).getVisibility());
	}

	@Test
	public void pushMessagesOpenTheirContent() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// 个推 hands its receiver the bundle: action 10001 and the payload (a personalised push: url and gxhts)
		Bundle bundle = new Bundle();
		bundle.putInt("action", 10001);
		bundle.putByteArray("payload", "{\"gxhts\":\"1\",\"titile\":\"春季过敏\",\"url\":\"http://cms.healthapp.example/wap/jkxz/301.html?id=301\",\"content\":\"预防要点\",\"img\":\"http://images.example/a.jpg\"}".getBytes("UTF-8"));
		app.sendBroadcast(new Intent("com.igexin.sdk.action.symetro").putExtras(bundle));
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Activity page = Robolectric.buildActivity(ShareTemplateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("春季过敏", text(page, R.id.shareTemplateTitle));
		assertEquals("http://cms.healthapp.example/wap/jkxz/301.html?id=301&version=1.0", shadowOf((WebView) page.findViewById(R.id.shareTemplateContent)).getLastLoadedUrl());
		assertTrue(page(page.findViewById(R.id.shareTemplateContent)).contains("春季花粉浓度高"));

		// jpush: the user opens a notification
		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "秋季润燥");
		opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"http://cms.healthapp.example/wap/jkxz/302.html\"}");
		app.sendBroadcast(opened);
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		page = Robolectric.buildActivity(ShareTemplateActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("秋季润燥", text(page, R.id.shareTemplateTitle));

		// the start sets PushService going: it posts the care plan's messages; tapping one opens PushActivity
		Activity splash = Robolectric.buildActivity(AppStartActivity.class).setup().get();
		Intent service = shadowOf(splash).getNextStartedService();
		assertEquals(PushService.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(PushService.class, service).create();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).size() > 0);
		Notification n = shadowOf(nm).getNotification(1);
		Activity push = Robolectric.buildActivity(PushActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
		assertEquals("健康关怀计划", text(push, R.id.app_headview_title_web));
		// the title bar stands above the page (the WebView, which Robolectric does not lay out, follows it)
		View web = push.findViewById(R.id.check_webview);
		ViewGroup column = (ViewGroup) web.getParent();
		assertTrue(onScreen(push.findViewById(R.id.app_headview_back)) && column.indexOfChild(push.findViewById(R.id.app_headview_back)) < column.indexOfChild(web));
		String message = page(push.findViewById(R.id.check_webview));
		assertTrue(message, message.contains("多喝水，少熬夜") && message.contains("每天喝水1500至2000毫升"));
		// the next message takes the notification's place and opens its own page
		waitFor(() -> shadowOf(shadowOf(nm).getNotification(1).contentIntent).getSavedIntent().getStringExtra("url").contains("/message/2.html"));
	}

	/** 我的 (signed out) -> 头像: the LoginActivity that it opens. */
	private static LoginActivity loginScreen() throws Exception {
		Activity me = Robolectric.buildActivity(HaoYaoWodeActivity.class).setup().get();
		assertTrue(onScreen(me.findViewById(R.id.head_view)));
		me.findViewById(R.id.head_view).performClick();
		return start(me, LoginActivity.class);
	}

	/**
	 * Registers through the sign-in screen's 注册 with the SMS code that the stand-in issued, then signs in
	 * where the app goes next (LoginActivity, "register"), which opens the profile screen: returned.
	 */
	private static Activity register(String phone, String password) throws Exception {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.login_reg).performClick();
		Activity reg = start(login, RegisterActivity.class);
		((EditText) reg.findViewById(R.id.login_name_input)).setText(phone);
		reg.findViewById(R.id.send_code).performClick();
		toast("验证码发送成功！");
		((EditText) reg.findViewById(R.id.login_pwd_input)).setText(password);
		((EditText) reg.findViewById(R.id.reg_code)).setText(AccountRoutes.smsCode(phone));
		// the agreement unticked: nothing is sent (the retry below makes the account)
		reg.findViewById(R.id.login_ok).performClick();
		assertEquals("请阅读并同意《安泰用户注册协议》", ShadowToast.getTextOfLatestToast());
		// 注册协议 shows its page with no ring above it
		reg.findViewById(R.id.tvProtocol).performClick();
		Activity agreement = start(reg, WebViewActivity.class);
		assertEquals("注册协议", text(agreement, R.id.app_headview_title_web));
		assertFalse(agreement.findViewById(R.id.self_guide_bar).isShown());
		((CheckBox) reg.findViewById(R.id.cbLogil)).setChecked(true);
		reg.findViewById(R.id.login_ok).performClick();
		Activity bridge = start(reg);
		Activity login2 = logIn(bridge, phone, password);
		assertTrue(login2.getIntent().getBooleanExtra("register", false));
		return start(login2);
	}

	/** Signs in on the LoginActivity that the screen started; returns it (finished). */
	private static Activity logIn(Activity from, String phone, String password) throws Exception {
		Activity login = start(from, LoginActivity.class);
		((EditText) login.findViewById(R.id.login_name_input)).setText(phone);
		((EditText) login.findViewById(R.id.login_pwd_input)).setText(password);
		login.findViewById(R.id.login_ok).performClick();
		waitFor(login::isFinishing);
		return login;
	}

	/** Whether the view is shown and laid out within its window, once the main looper has run. */
	private static boolean onScreen(View v) {
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return v.isShown() && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= v.getRootView().getHeight();
	}

	private static void toast(String text) throws InterruptedException {
		waitFor(() -> ShadowToast.showedToast(text));
		ShadowToast.reset();
	}

	/** The rows of a list, without its header and footer views. */
	private static int items(ListView list) {
		return list.getAdapter() == null ? -1 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The middle pixel of the photo that the screen's head_view shows (0 while it shows none). */
	private static int headPixel(Activity activity) {
		Drawable photo = ((ImageView) activity.findViewById(R.id.head_view)).getDrawable();
		Bitmap b = photo instanceof BitmapDrawable ? ((BitmapDrawable) photo).getBitmap() : null;
		return b == null ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

}
