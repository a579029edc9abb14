package com.symetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.symetro.entity.NoPaidItem;
import com.symetro.ui.AddHaoYaoCommercialvoucher;
import com.symetro.ui.AddReceivingAddresses;
import com.symetro.ui.AddUpdataAddresses;
import com.symetro.ui.AddessesAddActivity;
import com.symetro.ui.AddessesListActivity;
import com.symetro.ui.AppRecommend;
import com.symetro.ui.CheckTheLogisticsActivity;
import com.symetro.ui.ChouJiangActivity;
import com.symetro.ui.DuihuanJLActivity;
import com.symetro.ui.HaoYaoCommercialvoucher;
import com.symetro.ui.HaoYaoShiPayWebViewActiviy;
import com.symetro.ui.HaoYaoShiWebViewActiviy;
import com.symetro.ui.HaoYaoWodeActivity;
import com.symetro.ui.HysPayActivity;
import com.symetro.ui.IntegraDetails;
import com.symetro.ui.IntegralmallActivity;
import com.symetro.ui.IntegralspLbActivity;
import com.symetro.ui.MyOrderActivity;
import com.symetro.ui.NoPaidOrderActivity;
import com.symetro.ui.OneOrderActivity;
import com.symetro.ui.PayActivity;
import com.symetro.ui.ReceivingAddress;
import com.symetro.ui.ScoreRecordActivity;
import com.symetro.utils.ApiClient;
import com.symetro.view.UISwitchButton;
import com.symetro.view.XListView;
import com.symetro.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Checkout, my orders, points. */
public class OrderTest extends AppTest {

	/** Buy now -> confirm order -> add an address with the area picker, edit it -> invoice title -> submit -> pay (unpaid). */
	@Test
	public void buyNowWithNewAddressAndInvoiceEndsUnpaid() throws Exception {
		signIn();
		// 商城首页的第一个商品（复方感冒灵），立即购买
		Activity detail = ShopTest.shopEntry(4, R.id.gridview002, 0);
		waitFor(() -> texts(detail.getWindow().getDecorView()).contains("复方感冒灵颗粒 10g*9袋"));
		detail.findViewById(R.id.buy_it_now).performClick();
		NoPaidOrderActivity order = start(detail, NoPaidOrderActivity.class);
		// 15.80 of goods, postage 10.00 below the free-postage sum
		waitFor(() -> text(order, R.id.all_money).equals("25.80"));
		assertEquals("共1件", text(order, R.id.textview_number));
		assertEquals("提交订单", text(order, R.id.tijiaodiangdan));
		assertBarFirst(order, R.id.hand_back);
		// 编辑: more than the stock (50) is refused as the cart refuses it; back to 1, saved
		order.findViewById(R.id.textview_bianji).performClick();
		// - and + are 48 dp, as the cart's
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] { R.id.text_jianqu, R.id.text_tianjia }) {
			View v = ((ListView) order.findViewById(R.id.listview)).getChildAt(0).findViewById(id);
			assertTrue(v.getWidth() + "x" + v.getHeight(), Math.min(v.getWidth(), v.getHeight()) >= 48 * v.getResources().getDisplayMetrics().density);
		}
		View line = rowOf((ListView) order.findViewById(R.id.listview), 0);
		for (int i = 0; i < 50; i++) {
			line.findViewById(R.id.text_tianjia).performClick();
		}
		order.findViewById(R.id.textview_bianji).performClick();
		waitFor(() -> "库存不足！".equals(ShadowToast.getTextOfLatestToast()));
		for (int i = 0; i < 50; i++) {
			line.findViewById(R.id.text_jianqu).performClick();
		}
		order.findViewById(R.id.textview_bianji).performClick();
		waitFor(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));

		// the address list, then a new default address in 上海 浦东新区
		order.findViewById(R.id.relativelayout).performClick();
		Intent toList = shadowOf(order).getNextStartedActivity();
		ActivityController<AddessesListActivity> listController = Robolectric.buildActivity(AddessesListActivity.class, toList).setup();
		AddessesListActivity list = listController.get();
		list.findViewById(R.id.addok).performClick();
		Activity add = Robolectric.buildActivity(AddessesAddActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertSeen(add.findViewById(R.id.addok));
		assertEquals(Arrays.asList("所在地区"), hints(add, R.id.address));
		((EditText) add.findViewById(R.id.add_name)).setText("李华");
		((EditText) add.findViewById(R.id.phone)).setText("13900139000");
		((EditText) add.findViewById(R.id.minute_address)).setText("世纪大道100号");
		((UISwitchButton) add.findViewById(R.id.switch1)).setChecked(true);
		// no area picked yet: refused
		add.findViewById(R.id.addok).performClick();
		assertEquals("请选择一座城市", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.address).performClick();
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		WheelView province = (WheelView) picker.getContentView().findViewById(R.id.id_province);
		WheelView district = (WheelView) picker.getContentView().findViewById(R.id.district);
		// the three wheels stand side by side over 确定
		assertSeen(picker.getContentView().findViewById(R.id.btn_confirm));
		assertTrue(district.getHeight() == province.getHeight() && district.getTop() == province.getTop());
		waitFor(() -> {
			province.setCurrentItem(1);
			return province.getCurrentItem() == 1;
		});
		// the districts of 上海 come after its cities: 浦东新区 is picked once they are in the wheel
		waitFor(() -> {
			district.setCurrentItem(1);
			return district.getCurrentItem() == 1 && "浦东新区".equals(district.getViewAdapter().getItemText(1));
		});
		waitFor(() -> {
			district.setCurrentItem(1);
			picker.getContentView().findViewById(R.id.btn_confirm).performClick();
			return text(add, R.id.address).equals("上海,上海市,浦东新区");
		});
		add.findViewById(R.id.addok).performClick();
		waitFor(() -> add.isFinishing());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// back in the list: the new default address comes first and goes back to the order
		listController.pause().stop().restart().resume();
		ListView addresses = (ListView) list.findViewById(R.id.address_list);
		waitFor(() -> addresses.getAdapter().getCount() == 2);
		// edit it: the area picker opens on 北京 区 东城区 and is confirmed as shown; opened again, it holds what was shown
		View li = rowOf(addresses, 0);
		assertEquals("李华", ((TextView) li.findViewById(R.id.addressname)).getText().toString());
		li.findViewById(R.id.addesses_updata).performClick();
		Activity edit = start(list, AddUpdataAddresses.class);
		waitFor(() -> text(edit, R.id.address).equals("上海区浦东新区"));
		edit.findViewById(R.id.address).performClick();
		View areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		WheelView districts = (WheelView) areas.findViewById(R.id.district);
		waitFor(() -> districts.getViewAdapter() != null);
		assertEquals("东城区", districts.getViewAdapter().getItemText(districts.getCurrentItem()));
		areas.findViewById(R.id.btn_confirm).performClick();
		assertEquals("北京,北京市,东城区", text(edit, R.id.address));
		edit.findViewById(R.id.addok).performClick();
		waitFor(() -> edit.isFinishing());
		li.findViewById(R.id.addesses_updata).performClick();
		Activity edited = start(list, AddUpdataAddresses.class);
		waitFor(() -> text(edited, R.id.address).equals("北京区东城区"));
		// 删除, then 取消 in its dialog: both addresses stay
		li.findViewById(R.id.addesses_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_cancel).performClick();
		assertEquals(2, addresses.getAdapter().getCount());
		list.findViewById(R.id.back_).performClick();
		shadowOf(order).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("收货人：李华　13900139000", text(order, R.id.name_and_tell));

		// a new invoice title, chosen in the title list
		order.findViewById(R.id.relative_invoice).performClick();
		Intent toTitles = shadowOf(order).getNextStartedActivity();
		ActivityController<HaoYaoCommercialvoucher> titlesController = Robolectric.buildActivity(HaoYaoCommercialvoucher.class, toTitles).setup();
		HaoYaoCommercialvoucher titles = titlesController.get();
		titles.findViewById(R.id.addok).performClick();
		Activity newTitle = Robolectric.buildActivity(AddHaoYaoCommercialvoucher.class, shadowOf(titles).getNextStartedActivity())
				.setup().get();
		assertBarFirst(newTitle, R.id.back_);
		((EditText) newTitle.findViewById(R.id.opinion_feedback)).setText("示例科技有限公司");
		newTitle.findViewById(R.id.user_name_ok).performClick();
		waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
		titlesController.pause().stop().restart().resume();
		ListView titleList = (ListView) titles.findViewById(R.id.address_list);
		waitFor(() -> titleList.getAdapter().getCount() == 3);
		// a tap in the middle of the row picks it: its radio alone is checked
		shadowOf(Looper.getMainLooper()).idle();
		tap(titleList.getChildAt(2));
		for (int i = 0; i < 3; i++) {
			assertEquals("row " + i, i == 2, ((RadioButton) titleList.getChildAt(i).findViewById(R.id.Commerimg)).isChecked());
		}
		titles.findViewById(R.id.back_).performClick();
		shadowOf(order).receiveResult(toTitles, shadowOf(titles).getResultCode(), shadowOf(titles).getResultIntent());
		assertEquals("示例科技有限公司", text(order, R.id.textview_invoice));

		// submit: the order is to be paid; the stand-in's alipay answers unpaid
		((EditText) order.findViewById(R.id.edit_text)).setText("请尽快发货");
		order.findViewById(R.id.tijiaodiangdan).performClick();
		waitFor(() -> order.isFinishing());
		Intent payIntent = shadowOf(order).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
		assertEquals("李华", payIntent.getStringExtra("recever"));
		assertTrue(payIntent.getStringExtra("addres").startsWith("北京东城区世纪大道100号"));
		Activity pay = Robolectric.buildActivity(PayActivity.class, payIntent).setup().get();
		assertEquals("25.80", text(pay, R.id.totall_money));
		assertEquals("请在24小时内完成在线支付，逾期订单作废", text(pay, R.id.txt_delet_time));
		ShadowToast.reset();
		waitFor(() -> {
			pay.findViewById(R.id.textview_qujiesuan).performClick();
			return ShadowToast.getTextOfLatestToast() != null;
		});
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	/** From the cart: the cart's items settle into one order, and leave the cart once it is submitted. */
	@Test
	public void cartItemsSettleIntoOneOrderAndLeaveTheCart() throws Exception {
		signIn();
		ApiClient.Get("http://shop.example/j/myshop/mycart/add?userId=1&productId=2&num=2");
		ApiClient.Get("http://shop.example/j/myshop/mycart/add?userId=1&productId=1&num=1");
		ApiClient.Get("http://shop.example/j/myshop/mycart/add?userId=1&productId=5&num=1");
		// 商城首页的“购物车”
		Activity cart = ShopTest.shopEntry(1, R.id.gridvuewh, 3);
		ListView groups = (ListView) cart.findViewById(R.id.shopping_carts_list);
		waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 1);
		rowOf(groups, 0).findViewById(R.id.qujiesuan_delet).performClick();
		Activity order = Robolectric.buildActivity(NoPaidOrderActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
		// 2 x 22.50 + 15.80 + 12.50, postage 10.00
		waitFor(() -> text(order, R.id.all_money).equals("83.30"));
		assertEquals("共4件", text(order, R.id.textview_number));
		// below the items: the remark box, the postage and the invoice scroll into view
		assertSeen(order.findViewById(R.id.edit_text));
		assertSeen(order.findViewById(R.id.text_postmoney));
		assertSeen(order.findViewById(R.id.textview_invoice));
		order.findViewById(R.id.tijiaodiangdan).performClick();
		waitFor(() -> order.isFinishing());
		Intent pay = shadowOf(order).getNextStartedActivity();
		assertEquals(8330, pay.getIntExtra("totalMoney", 0));
		// the pay screen opens with 支付宝 marked and 微信 unmarked, each mark as big as its picture, in its row
		Activity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		int[][] marks = { { R.id.pay_zhifubao, R.id.layout_zhifubao, R.drawable.xuanzhong_order }, { R.id.pay_weixin, R.id.layout_weixin, R.drawable.weixuan_order } };
		for (int[] m : marks) {
			View mark = payScreen.findViewById(m[0]);
			Rect at = new Rect(), row = new Rect();
			payScreen.findViewById(m[1]).getGlobalVisibleRect(row);
			assertTrue(at + " in " + row, mark.getGlobalVisibleRect(at) && at.width() > 0 && at.height() > 0 && row.contains(at));
			assertEquals(m[2], shadowOf(mark.getBackground()).getCreatedFromResId());
			assertEquals(mark.getBackground().getIntrinsicWidth() + "x" + mark.getBackground().getIntrinsicHeight(), at.width() + "x" + at.height());
		}
		// the order's page: what is below its three items scrolls into view
		Activity me = Robolectric.buildActivity(HaoYaoWodeActivity.class).setup().get();
		me.findViewById(R.id.dingdan_lin).performClick();
		Activity orders = start(me, MyOrderActivity.class);
		XListView list = (XListView) orders.findViewById(R.id.listview_myorder);
		waitFor(() -> list.getAdapter() != null && position(list, pay.getStringExtra("orderid")) >= 0);
		rowOf(list, position(list, pay.getStringExtra("orderid"))).performClick();
		Activity one = start(orders, OneOrderActivity.class);
		waitFor(() -> text(one, R.id.order_remake).contains("发票信息"));
		assertSeen(one.findViewById(R.id.order_remake));
		Activity cartAgain = ShopTest.shopEntry(1, R.id.gridvuewh, 3);
		waitFor(() -> cartAgain.findViewById(R.id.none_shopping).getVisibility() == View.VISIBLE);
		assertEquals("[购物车是空的]", texts(cartAgain.findViewById(R.id.none_shopping)).toString());
	}

	/** Me -> my orders -> pay the unpaid order; the shipped order -> its logistics -> confirm receipt -> delete it. */
	@Test
	public void shippedOrderIsTrackedReceivedAndDeleted() throws Exception {
		signIn();
		Activity me = Robolectric.buildActivity(HaoYaoWodeActivity.class).setup().get();
		me.findViewById(R.id.dingdan_lin).performClick();
		Activity orders = Robolectric.buildActivity(MyOrderActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
		XListView list = (XListView) orders.findViewById(R.id.listview_myorder);
		waitFor(() -> list.getAdapter() != null && position(list, "201603010001") >= 0);
		// 常见问题: questions and answers on orders
		orders.findViewById(R.id.textview_bianji).performClick();
		assertTrue(page(start(orders, HaoYaoShiWebViewActiviy.class).findViewById(R.id.check_webview)).contains("问：怎样查看物流？"));
		// the unpaid order is paid from the list with its total
		View unpaid = rowOf(list, position(list, "201603050002"));
		assertEquals("去支付", ((TextView) unpaid.findViewById(R.id.order_002)).getText().toString());
		unpaid.findViewById(R.id.order_002).performClick();
		assertEquals("32.50", text(start(orders, PayActivity.class), R.id.totall_money));
		// or from its page: 去支付 -> 去结算 opens the pay page, whose link to the order opens my orders and closes the page
		rowOf(list, position(list, "201603050002")).performClick();
		Activity toPay = start(orders, OneOrderActivity.class);
		waitFor(() -> text(toPay, R.id.order_002).equals("去支付"));
		toPay.findViewById(R.id.order_002).performClick();
		Activity hysPay = start(toPay, HysPayActivity.class);
		// its 支付宝, the one way there, is marked
		shadowOf(Looper.getMainLooper()).idle();
		View hysMark = hysPay.findViewById(R.id.pay_zhifubao);
		assertTrue(hysMark.getWidth() + "x" + hysMark.getHeight(), hysMark.getWidth() > 0 && hysMark.getHeight() > 0);
		assertEquals(R.drawable.xuanzhong_order, shadowOf(hysMark.getBackground()).getCreatedFromResId());
		hysPay.findViewById(R.id.textview_qujiesuan).performClick();
		Activity payPage = start(hysPay, HaoYaoShiPayWebViewActiviy.class);
		WebView payWeb = (WebView) payPage.findViewById(R.id.check_webview);
		String payHtml = page(payWeb);
		assertTrue(payHtml.contains("href=\"http://client/show/home\""));
		Matcher toOrder = Pattern.compile("href=\"(http://client/show/productOrder\\?productOrderId=([^\"]*))\"").matcher(payHtml);
		assertTrue(payHtml, toOrder.find());
		assertEquals(hysPay.getIntent().getStringExtra("id"), toOrder.group(2));
		shadowOf(payWeb).getWebViewClient().shouldOverrideUrlLoading(payWeb, toOrder.group(1));
		start(payPage, MyOrderActivity.class);
		assertTrue(payPage.isFinishing());
		View row = rowOf(list, position(list, "201603010001"));
		assertEquals("已发货", ((TextView) row.findViewById(R.id.order_status)).getText().toString());
		assertEquals("￥49.00", ((TextView) row.findViewById(R.id.totl_money)).getText().toString());
		row.performClick();
		Activity one = Robolectric.buildActivity(OneOrderActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		waitFor(() -> text(one, R.id.order_status).equals("已发货"));
		assertEquals("收货人：王小明　13800138000", text(one, R.id.name_and_tell));
		assertEquals("订单备注：工作日送货\n\n发票信息：个人", text(one, R.id.order_remake));

		one.findViewById(R.id.order_002).performClick();
		Activity logistics = Robolectric.buildActivity(CheckTheLogisticsActivity.class, shadowOf(one).getNextStartedActivity())
				.setup().get();
		waitFor(() -> text(logistics, R.id.order_postno).equals("运单编号：SF1000000001"));
		assertEquals(2, ((ListView) logistics.findViewById(R.id.listview)).getAdapter().getCount());
		assertTrue(logistics.findViewById(R.id.hand_text).getBottom() <= logistics.findViewById(R.id.order_number).getTop());

		// confirm receipt: the order is done and may now be deleted
		one.findViewById(R.id.order_003).performClick();
		waitFor(() -> text(one, R.id.order_status).equals("交易完成"));
		assertEquals("删除订单", text(one, R.id.order_001));
		one.findViewById(R.id.order_001).performClick();
		waitFor(() -> one.isFinishing());
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		me.findViewById(R.id.dingdan_lin).performClick();
		Activity again = start(me, MyOrderActivity.class);
		XListView listAgain = (XListView) again.findViewById(R.id.listview_myorder);
		waitFor(() -> listAgain.getAdapter() != null);
		assertEquals(-1, position(listAgain, "201603010001"));
	}

	/** Me -> points mall -> a category -> an item -> lottery -> exchange two to an address -> exchange records and points record -> apps to install. */
	@Test
	public void exchangeInThePointsMallTakesPointsAndIsRecorded() throws Exception {
		signIn();
		Activity me = Robolectric.buildActivity(HaoYaoWodeActivity.class).setup().get();
		me.findViewById(R.id.shangcheng).performClick();
		Activity mall = Robolectric.buildActivity(IntegralmallActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
		waitFor(() -> !text(mall, R.id.jifen_number).isEmpty());
		int points = Integer.parseInt(text(mall, R.id.jifen_number));
		// the category grid and the goods list take the heights that the screen gives their frames
		waitFor(() -> mall.findViewById(R.id.gridview).getHeight() > 0);
		assertEquals(mall.findViewById(R.id.grid_linear).getHeight(), mall.findViewById(R.id.gridview).getHeight());
		assertEquals(mall.findViewById(R.id.linearLayout).getHeight(), mall.findViewById(R.id.listview).getHeight());

		// the category 健康器械 lists its two items
		GridView categories = (GridView) mall.findViewById(R.id.gridview);
		categories.performItemClick(categories, 1, 1);
		Activity category = Robolectric.buildActivity(IntegralspLbActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
		GridView items = (GridView) category.findViewById(R.id.shoppinggridview);
		waitFor(() -> items.getAdapter() != null);
		assertEquals("健康器械", text(category, R.id.app_headview_title));
		assertTrue(category.findViewById(R.id.app_headview_title).getBottom() <= items.getTop());
		assertEquals(2, items.getAdapter().getCount());

		// 抽奖 (the third featured item) is a form post, which the lottery page answers with the prize's link that the screen takes; two draws (10 points each) leave 100
		mall.findViewById(R.id.image03).performClick();
		Activity lottery = start(mall, ChouJiangActivity.class);
		WebView web = (WebView) lottery.findViewById(R.id.webview);
		Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\">").matcher(page(web));
		assertTrue(form.find());
		String draw = new URL(new URL(shadowOf(web).getLastLoadedUrl()), form.group(1)).toString();
		page(draw, true);
		Matcher prize = Pattern.compile("href=\"http://lottery.example/#(\\d+)\"").matcher(page(draw, true));
		assertTrue(prize.find());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://lottery.example/#" + prize.group(1));
		Activity prizeAddress = start(lottery, ReceivingAddress.class);
		assertEquals(prize.group(1), prizeAddress.getIntent().getStringExtra("zhongJiangId"));
		// a new address for the prize is refused while no area is picked
		prizeAddress.findViewById(R.id.app_add).performClick();
		Activity newAddress = start(prizeAddress, AddReceivingAddresses.class);
		assertEquals(Arrays.asList("名称", "手机号", "详细地址", "所在地区"), hints(newAddress, R.id.add_name, R.id.phone, R.id.minute_address, R.id.address));
		((EditText) newAddress.findViewById(R.id.add_name)).setText("孙悦");
		((EditText) newAddress.findViewById(R.id.phone)).setText("13700137000");
		((EditText) newAddress.findViewById(R.id.minute_address)).setText("酒仙桥路3号");
		newAddress.findViewById(R.id.butaddress).performClick();
		assertEquals("请选择一座城市", ShadowToast.getTextOfLatestToast());

		// 保温杯 (100) is exchanged with exactly as many points
		mall.findViewById(R.id.image02).performClick();
		Activity cup = start(mall, IntegraDetails.class);
		waitFor(() -> text(cup, R.id.shpp_name).equals("保温杯"));
		cup.findViewById(R.id.sp_huan).performClick();
		start(cup, ReceivingAddress.class);

		// the first featured item (80 points): two of them cost more than the 100 points held, one is exchanged
		mall.findViewById(R.id.image01).performClick();
		Activity item = Robolectric.buildActivity(IntegraDetails.class, shadowOf(mall).getNextStartedActivity()).setup().get();
		waitFor(() -> text(item, R.id.shpp_name).equals("电子体温计"));
		assertBarFirst(item, R.id.app_headview_person);
		int stock = Integer.parseInt(text(item, R.id.shpp_residue).replaceAll("\\D", ""));
		item.findViewById(R.id.add_number).performClick();
		assertEquals("2", text(item, R.id.edit_number));
		Activity addresses = exchange(item);
		assertEquals("立即兑换", text(addresses, R.id.duihuan));
		waitFor(() -> "兑换失败".equals(ShadowToast.getTextOfLatestToast()));
		// editing an address starts from its street as listed
		ListView addressList = (ListView) addresses.findViewById(R.id.address_list);
		View first = rowOf(addressList, 0);
		first.findViewById(R.id.addresses_upda).performClick();
		Activity editAddress = start(addresses, AddReceivingAddresses.class);
		assertEquals(((TextView) first.findViewById(R.id.addressaddre)).getText().toString(), text(editAddress, R.id.minute_address));
		// saved without picking another area, it keeps its own district (朝阳区), not the picker's first one
		editAddress.findViewById(R.id.butaddress).performClick();
		waitFor(editAddress::isFinishing);
		Activity addressesAgain = Robolectric.buildActivity(ReceivingAddress.class, addresses.getIntent()).setup().get();
		ListView againList = (ListView) addressesAgain.findViewById(R.id.address_list);
		waitFor(() -> againList.getAdapter().getCount() > 0);
		rowOf(againList, 0).findViewById(R.id.addresses_upda).performClick();
		assertTrue(text(start(addressesAgain, AddReceivingAddresses.class), R.id.address).endsWith("朝阳区"));
		item.findViewById(R.id.subtract_number).performClick();
		Activity address = exchange(item);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.qued).performClick();
		assertTrue(address.isFinishing());

		// the records: 80 points taken, the stock down by one
		mall.findViewById(R.id.duihuajl).performClick();
		Activity records = Robolectric.buildActivity(DuihuanJLActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
		ListView recordList = (ListView) records.findViewById(R.id.listview);
		waitFor(() -> recordList.getAdapter() != null);
		View record = rowOf(recordList, recordList.getAdapter().getCount() - 1);
		assertEquals("电子体温计 x1", ((TextView) record.findViewById(R.id.commodityName)).getText().toString());
		assertEquals("80", ((TextView) record.findViewById(R.id.commodityScore)).getText().toString());
		me.findViewById(R.id.shangcheng).performClick();
		Activity mallAgain = start(me, IntegralmallActivity.class);
		waitFor(() -> !text(mallAgain, R.id.jifen_number).isEmpty());
		assertEquals(String.valueOf(points - 20 - 80), text(mallAgain, R.id.jifen_number));
		mallAgain.findViewById(R.id.image01).performClick();
		Activity itemAgain = start(mallAgain, IntegraDetails.class);
		waitFor(() -> !text(itemAgain, R.id.shpp_residue).isEmpty());
		assertEquals("还剩" + (stock - 1) + "件", text(itemAgain, R.id.shpp_residue));

		me.findViewById(R.id.jifen_lin).performClick();
		Activity scores = Robolectric.buildActivity(ScoreRecordActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
		assertBarFirst(scores, R.id.app_headview_back_bg);
		XListView scoreList = (XListView) scores.findViewById(R.id.listview);
		waitFor(() -> scoreList.getAdapter().getCount() > 2);
		View latest = rowOf(scoreList, 1);
		assertTrue(allTexts(latest).contains("-80"));
		assertTrue(allTexts(latest).contains("兑换电子体温计"));

		// an app to install for points: 下载 fetches its apk and hands it to the installer
		me.findViewById(R.id.yingyong_tuijan).performClick();
		Activity apps = start(me, AppRecommend.class);
		assertBarFirst(apps, R.id.app_headview_bg);
		XListView appList = (XListView) apps.findViewById(R.id.listview);
		waitFor(() -> appList.getAdapter() != null && appList.getAdapter().getCount() > 2);
		assertEquals("下载", ((TextView) rowOf(appList, 1).findViewById(R.id.load)).getText().toString());
		rowOf(appList, 1).findViewById(R.id.load).performClick();
		Intent install = next(apps);
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	/** The view, scrolled into view, is seen whole: not cut by its parents or its window; a text as high as its lines. */
	static void assertSeen(View v) {
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		shadowOf(Looper.getMainLooper()).idle();
		Rect seen = new Rect();
		boolean whole = v.isShown() && v.getGlobalVisibleRect(seen) && seen.width() == v.getWidth() && seen.height() == v.getHeight();
		if (v instanceof TextView) {
			whole &= v.getHeight() >= ((TextView) v).getLineCount() * ((TextView) v).getLineHeight();
		}
		assertTrue(v + " shows " + seen + " of " + v.getWidth() + "x" + v.getHeight(), whole);
	}

	/** Exchanges the item's count to the first (default) address. */
	static Activity exchange(Activity item) throws InterruptedException {
		item.findViewById(R.id.sp_huan).performClick();
		Activity address = Robolectric.buildActivity(ReceivingAddress.class, shadowOf(item).getNextStartedActivity()).setup().get();
		ListView addresses = (ListView) address.findViewById(R.id.address_list);
		waitFor(() -> addresses.getAdapter().getCount() > 0);
		address.findViewById(R.id.duihuan).performClick();
		return address;
	}

	/** The row of the order numbered orderNo in the list of orders, or -1. */
	static int position(ListView list, String orderNo) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof NoPaidItem && ((NoPaidItem) item).getOrderNo().equals(orderNo)) {
				return i;
			}
		}
		return -1;
	}

	/** All the texts that a view shows. */
	static String allTexts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder all = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(allTexts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The list's row at position (headers counted), laid out by the list's adapter. */
	static View rowOf(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
