/*
 * Hosts a two-tab shopping screen: the left tab shows a ProgressWebView loaded with mFirtUrl, and
 * the right tab hides it and shows a scroll view of fixed product entries. Every entry, the top
 * search box and two rows of the popup menu start ShareTemplateActivity with a title and a search
 * or page address passed as extras. Links tapped inside the web page go to BiJiaJingDongActivity
 * instead of loading in place. onCreate must run initView before initData, because initData
 * installs a client on the web view that initView looks up. The start page is loaded again on
 * every resume.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.view.MyScrollView;
import com.symetro.view.webView.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;

/**
 * Handles the header controls and the search button itself; the product entries and the nearby
 * link use the separate onClick field instead.
 */
public class BiJiaWebActivity extends Activity implements View.OnClickListener {

	/** 定义成员变量 **/
	private LinearLayout mLeft_tu_r;
	/**
	 * mLeft_tu_r and mRight_tu_r are the two tab buttons; the active one is made unclickable so
	 * tapping it again does nothing.
	 */
	private LinearLayout mRight_tu_r;
	private RelativeLayout mBack;
	private RelativeLayout mImgShare;
	private TextView mRight_text;
	private TextView mLeft_text;
	private TextView textview_fujin;
	/**
	 * Overwritten by every getView call, so it only ever holds the most recently built popup row.
	 */
	private View popLayout;
	private ListView mListViewPopu;
	private PopupWindow mMyPopWindow;

	/**
	 * Content of the right tab; onClick shows it only while the web view is GONE, and the reverse
	 * for the left tab.
	 */
	private MyScrollView mMyScrollView;
	/** webView **/
	private ProgressWebView mWebview_bijia;

	Matcher matcher;
	private EditText mQuerySymptomInput;
	private Button mBtn_shareBg2;
	/** context **/
	private Context mContext;
	/**
	 * bb1 to bb13 stay null until initByid runs on the first right-tab tap.
	 */
	private TextView bb1;
	private TextView bb2;
	private TextView bb3;
	private TextView bb4;
	private TextView bb5;
	private TextView bb6;
	private TextView bb7;
	private TextView bb8;
	private TextView bb9;
	private TextView bb10;
	private TextView bb11;
	private TextView bb12;
	private TextView bb13;
	private ImageView imgbie;

	String mUrlJD;
	/** 网络地址 **/
	String mFirtUrl = "http://m.shop.example/";

	/** 弹出列表的可见行数 **/
	private int NUM_OF_VISIBLE_LIST_ROWS = 3;
	/** 弹出列表的文字 **/
	String[] popString = { "商城说明", "订单入口", "浏览器打开" };
	/** 弹出列表的图标 **/
	int[] popId = { R.drawable.shuoming, R.drawable.dingdan,R.drawable.liulanqi, };
	/** 定义全局变量 **/
	private AppContext app;

	/**
	 * Builds the screen in a fixed order: views and first page load, then the link-intercepting
	 * client, then the popup menu.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bottom_bijiaweb_layout);
		app = (AppContext) this.getApplication();

		mContext = this;
		initView();
		initData();
		initPopupWindow();
	}

	/**
	 * @Description: popupwindow列表
	 */
	private void initPopupWindow() {
		// Builds the menu once; onClick later only shows or dismisses this same window.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.bijia_list_popu, null);
		mListViewPopu = (ListView) layout.findViewById(R.id.lv_popup_list);
		mMyPopWindow = new PopupWindow(layout);
		// Focusable lets the popup take touch and key input while it is shown.
		mMyPopWindow.setFocusable(true);

		// popString and popId are parallel arrays read by row position, so their order must match.
		mListViewPopu.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new row is inflated on every call and convertView is ignored, so no rows are
				// reused.
				popLayout = inflater.inflate(R.layout.list_popu_adapter, null);
				TextView tv = (TextView) popLayout.findViewById(R.id.tv_list_item);
				tv.setText(popString[position]);
				ImageView imagView = (ImageView) popLayout.findViewById(R.id.tv_list_image);
				imagView.setBackgroundResource(popId[position]);
				return popLayout;
			}

			@Override
			public long getItemId(int position) {
				// Ids and items are never read; the click handler looks the row up in popString by
				// position instead.
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				// The fixed count must equal the length of popString and popId, or getView indexes
				// past their ends.
				return 3;
			}
		});

		/** 设置点击事件 **/
		mListViewPopu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, 
				View view, int position, long id) {
					// The branch is chosen by comparing label text, so renaming an entry in
					// popString also needs the matching equals check changed.
					String str = popString[position];
					view.setBackgroundResource(R.color.night);
					if (str.equals("商城说明")) {
						Intent intent = new Intent(BiJiaWebActivity.this, ShareTemplateActivity.class);
						intent.putExtra("EXTRA_TITLE", "商城说明");
						intent.putExtra("EXTRA_URL", "http://cms.portal.example/wap/hdzq/826.html");
						startActivity(intent);
					}else if(str.equals("订单入口")){
						Intent intent = new Intent(BiJiaWebActivity.this, ShareTemplateActivity.class);
						intent.putExtra("EXTRA_TITLE", "订单入口");
						intent.putExtra("EXTRA_URL", "http://app.portal.example/yytj/yypt/list.html");
						startActivity(intent);
					}else if(str.equals("浏览器打开")){
						// Hands the start page to whatever app answers a VIEW intent for that
						// address, outside this web view.
						Uri uri=Uri.parse(mFirtUrl); 
						Intent intent =new Intent("android.intent.action.VIEW",uri);
						startActivity(intent); 
					}
					// Applied after whichever branch ran, so every menu choice uses the same slide
					// transition.
					BiJiaWebActivity.this.overridePendingTransition(R.anim.tran_in,R.anim.tran_out);
					mMyPopWindow.dismiss();
			}
		});
		// measure(0, 0) passes UNSPECIFIED specs, so the list reports its natural size; if it
		// measured 40 px tall, the window gets (40 + 20) * 3 = 180 px.
		mListViewPopu.measure(0, 0);
		mMyPopWindow.setWidth(mListViewPopu.getMeasuredWidth());
		mMyPopWindow.setHeight((mListViewPopu.getMeasuredHeight() + 20) * NUM_OF_VISIBLE_LIST_ROWS);
		mMyPopWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.bejing));
		// 设置点击窗口外边窗口消失
		mMyPopWindow.setOutsideTouchable(true);
	}

	/** 创建view **/
	@SuppressLint("SetJavaScriptEnabled") 
	private void initView() {
		/** 顶部搜索框 **/
		mQuerySymptomInput = (EditText) findViewById(R.id.querySymptomInput);
		// The search button is wired to this activity's onClick, under the shareBg2 case.
		mBtn_shareBg2 = (Button) findViewById(R.id.shareBg2);
		mBtn_shareBg2.setOnClickListener(this);

		/** 获取控件id mWebView **/
		mMyScrollView = (MyScrollView) findViewById(R.id.fujinyaodian);
		// The page is loaded here in onCreate and again in onResume, so it loads twice on first
		// launch.
		mWebview_bijia = (ProgressWebView) findViewById(R.id.webview_bijia);
		mBack = (RelativeLayout) findViewById(R.id.app_headview_back1);
		mImgShare = (RelativeLayout) findViewById(R.id.app_imageview);
		mRight_tu_r = (LinearLayout) findViewById(R.id.right_tu_r);
		mLeft_tu_r = (LinearLayout) findViewById(R.id.left_tu_r);
		mRight_text = (TextView) findViewById(R.id.right_text);
		mLeft_text = (TextView) findViewById(R.id.left_text);
		textview_fujin = (TextView) findViewById(R.id.textview_fujin);

		// All four header controls share this activity's onClick, which switches on the view id.
		mImgShare.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mLeft_tu_r.setOnClickListener(this);
		mRight_tu_r.setOnClickListener(this);
		// 设置允许执行JS脚本
		mWebview_bijia.getSettings().setJavaScriptEnabled(true);
		// 进入该页面加载的网址
		mWebview_bijia.loadUrl(mFirtUrl);
		mWebview_bijia.setVisibility(View.VISIBLE);
	}

	/**
	 * @Description: 商城内部点击进入
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {

		// Each product case fills the same intent with a fixed title and a search address under
		// the keys EXTRA_TITLE and EXTRA_URL, then starts it.
		@Override
		public void onClick(View view) {
			// A fresh intent per tap, so extras from an earlier tap never carry over.
			Intent intent = new Intent();
			switch (view.getId()) {
			case R.id.b1:
				intent.setClass(mContext, ShareTemplateActivity.class);
				intent.putExtra("EXTRA_TITLE", "补肾强身片");
				intent.putExtra("EXTRA_URL",
						"https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"补肾强身片\"");
				startActivity(intent);
				break;
			case R.id.b2:
				intent.setClass(mContext, ShareTemplateActivity.class);
				intent.putExtra("EXTRA_TITLE", "汇仁肾宝片");
				intent.putExtra("EXTRA_URL",
						"https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"汇仁 肾宝片\"");
				startActivity(intent);
				break;
			case R.id.b3:
				intent.setClass(mContext, ShareTemplateActivity.class);
				intent.putExtra("EXTRA_TITLE", "汇仁肾宝合剂");
				intent.putExtra("EXTRA_URL",
						"https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"汇仁 肾宝合剂\"");
				startActivity(intent);
				break;
			case R.id.b4:
				intent.setClass(mContext, ShareTemplateActivity.class);
				intent.putExtra("EXTRA_TITLE", "口罩");
				intent.putExtra("EXTRA_URL",
						"https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"口罩\"");
				startActivity(intent);
				break;
			case R.id.b5:
				intent.setClass(mContext, ShareTemplateActivity.class);
				intent.putExtra("EXTRA_TITLE", "褪黑素片");
				intent.putExtra("EXTRA_URL",
						"https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"褪黑素片\"");
				startActivity(intent);
				break;
			case R.id.b6:
				intent.setClass(mContext, ShareTemplateActivity.class);
				intent.putExtra("EXTRA_TITLE", "五子衍宗丸");
				intent.putExtra("EXTRA_URL",
						"https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"五子衍宗丸\"");
				startActivity(intent);
				break;
			case R.id.b7:
				intent.setClass(mContext, ShareTemplateActivity.class);
				intent.putExtra("EXTRA_TITLE", "乌灵胶囊");
				intent.putExtra("EXTRA_URL",
						"https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"乌灵胶囊\"");
				startActivity(intent);
				break;
			case R.id.b8:
				intent.setClass(mContext, ShareTemplateActivity.class);
				intent.putExtra("EXTRA_TITLE", "玛卡片");
				intent.putExtra("EXTRA_URL",
						"https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"玛卡片\"");
				startActivity(intent);
				break;
			case R.id.b9:
				intent.setClass(mContext, ShareTemplateActivity.class);
				intent.putExtra("EXTRA_TITLE", "桂附地黄丸");
				intent.putExtra("EXTRA_URL",
						"https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"桂附地黄丸\"");
				startActivity(intent);
				break;
			case R.id.b10:
				intent.setClass(mContext, ShareTemplateActivity.class);
				intent.putExtra("EXTRA_TITLE", "解郁安神颗粒");
				intent.putExtra("EXTRA_URL",
						"https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"解郁安神颗粒\"");
				startActivity(intent);
				break;
			case R.id.b11:
				intent.setClass(mContext, ShareTemplateActivity.class);
				intent.putExtra("EXTRA_TITLE", "安神补脑液");
				intent.putExtra("EXTRA_URL",
						"https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"安神补脑液\"");
				startActivity(intent);
				break;
			case R.id.b12:
				intent.setClass(mContext, ShareTemplateActivity.class);
				intent.putExtra("EXTRA_TITLE", "安神健脑液");
				intent.putExtra("EXTRA_URL",
						"https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"安神健脑液\"");
				startActivity(intent);
				break;
			case R.id.b13:
				intent.setClass(mContext, ShareTemplateActivity.class);
				intent.putExtra("EXTRA_TITLE", "养血安神丸");
				intent.putExtra("EXTRA_URL",
						"https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"养血安神丸\"");
				startActivity(intent);
				break;
			// ORing in the underline flag keeps the paint's existing flags; the nearby screen is
			// started with no extras.
			case R.id.textview_fujin:
				textview_fujin.getPaint().setFlags(textview_fujin.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线
				textview_fujin.getPaint().setFakeBoldText(true);
				intent.setClass(mContext, NearbyDrugActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	/*
	 * @Description: 获取控件id
	 */
	private void initByid() {
		// Runs on every right-tab tap; setOnClickListener replaces the previous listener, so
		// repeated taps don't stack handlers.
		bb1 = (TextView) findViewById(R.id.b1);
		bb2 = (TextView) findViewById(R.id.b2);
		bb3 = (TextView) findViewById(R.id.b3);
		bb4 = (TextView) findViewById(R.id.b4);
		bb5 = (TextView) findViewById(R.id.b5);
		bb6 = (TextView) findViewById(R.id.b6);
		bb7 = (TextView) findViewById(R.id.b7);
		bb8 = (TextView) findViewById(R.id.b8);
		bb9 = (TextView) findViewById(R.id.b9);
		bb10 = (TextView) findViewById(R.id.b10);
		bb11 = (TextView) findViewById(R.id.b11);
		bb12 = (TextView) findViewById(R.id.b12);
		bb13 = (TextView) findViewById(R.id.b13);

		bb13.setOnClickListener(onClick);
		bb12.setOnClickListener(onClick);
		bb11.setOnClickListener(onClick);
		bb10.setOnClickListener(onClick);
		bb9.setOnClickListener(onClick);
		bb8.setOnClickListener(onClick);
		bb7.setOnClickListener(onClick);
		bb6.setOnClickListener(onClick);
		bb5.setOnClickListener(onClick);
		bb4.setOnClickListener(onClick);
		bb3.setOnClickListener(onClick);
		bb2.setOnClickListener(onClick);
		bb1.setOnClickListener(onClick);
		// textview_fujin gets its listener only here, so the nearby link does nothing until the
		// right tab has been opened once.
		textview_fujin.setOnClickListener(onClick);

	}

	/** 数据源 **/
	@SuppressLint("SetJavaScriptEnabled")
	private void initData() {
		/** 网页内链接交给京东比价页面打开 **/
		mWebview_bijia.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link followed inside the page launches BiJiaJingDongActivity with
				// that url.
				if (url != null) {
					// The tapped address goes under "url" and a fixed source label under
					// "frompager".
					Intent intent = new Intent(mContext, BiJiaJingDongActivity.class);
					intent.putExtra("url", url);
					intent.putExtra("frompager", "比价_京东");
					startActivity(intent);
				}
				// Returning true stops this WebView from loading the url, so only the new
				// activity navigates to it.
				return true;
			}
		});
	}

	/**
	 * 点击事件处理
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Switches on the id of the header control that was tapped.
		switch (v.getId()) {
		// The back control opens AboutActivity rather than finishing this screen.
		case R.id.app_headview_back1:
			startActivity(new Intent(BiJiaWebActivity.this, AboutActivity.class));
			break;
		// Each switch back to the web tab reloads the start page, discarding any navigation done
		// inside it.
		case R.id.left_tu_r:
			/** 重新加载url **/
			mWebview_bijia.loadUrl(mFirtUrl);
			mMyScrollView.setVisibility(View.GONE);
			mWebview_bijia.setVisibility(View.VISIBLE);
			// The clickable flags swap so only the inactive tab responds.
			mRight_tu_r.setClickable(true);
			mLeft_tu_r.setClickable(false);
			mLeft_tu_r.setBackgroundResource(R.drawable.xuanzuos);
			mRight_tu_r.setBackgroundResource(R.drawable.xuanyouk);
			// rgb(27, 188, 155) colours the active tab's label and white the inactive one; the
			// right-tab case mirrors this.
			mLeft_text.setTextColor(Color.rgb(27, 188, 155));
			mRight_text.setTextColor(Color.rgb(255, 255, 255));
			break;
		case R.id.right_tu_r:
			mWebview_bijia.setVisibility(View.GONE);
			mMyScrollView.setVisibility(View.VISIBLE);
			mRight_tu_r.setClickable(false);
			mLeft_tu_r.setClickable(true);

			mLeft_tu_r.setBackgroundResource(R.drawable.xuanzuok);
			mRight_tu_r.setBackgroundResource(R.drawable.xuanyous);
			mLeft_text.setTextColor(Color.rgb(255, 255, 255));
			mRight_text.setTextColor(Color.rgb(27, 188, 155));

			// Product entry listeners are attached here rather than in onCreate.
			initByid();
			break;
		case R.id.app_imageview:

			 /** 弹出或关闭下拉菜单 **/
			if (mMyPopWindow.isShowing()) {
				mMyPopWindow.dismiss();
			} else {
				// Anchored directly below the tapped share control.
				mMyPopWindow.showAsDropDown(v);
			}
			break;

		/** 顶部搜索按钮---进入搜索页面 **/
		case R.id.shareBg2:
			String text_shuru = mQuerySymptomInput.getText().toString();
			// Only an empty field is rejected with a toast; text made only of spaces still goes
			// through.
			if (text_shuru != null && !text_shuru.equals("")) {
				// Typed text is percent-encoded before being placed inside the quoted keyword,
				// e.g. "a b" becomes "a%20b".
				Intent intent = new Intent(this, ShareTemplateActivity.class);
				intent.putExtra("EXTRA_TITLE", text_shuru);
				intent.putExtra("EXTRA_URL",
						"https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\""
								+ Uri.encode(text_shuru) + "\"");
				startActivity(intent);
			} else {
				Toast.makeText(this, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

    @Override
    public void onPause() {
        // Reports the pause to both analytics services after the base class has run.
        super.onPause();
        //百度
        StatService.onPause(mContext);
        //友盟
        MobclickAgent.onPause(mContext);
    }

    @Override
    public void onResume() {
        // Reloads the start page on every return, including from screens this activity started,
        // even while the right tab is shown and the web view hidden.
        super.onResume();
        
        /** 重新加载webview **/
        mWebview_bijia.loadUrl(mFirtUrl);
        
        //百度
        StatService.onResume(mContext);
        //友盟
        MobclickAgent.onResume(mContext);
    }

}
