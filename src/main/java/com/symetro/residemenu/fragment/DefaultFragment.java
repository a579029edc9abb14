/*
 * Loads a medication plan page into a WebView and maps taps on its links to app actions.
 * onCreateView reads a suggestion string from the entity in AppContext, removes paragraph tags and
 * loads the remainder as a URL, then initWebViewYouhui sets a client that takes over each
 * navigation. The client decodes the tapped URL, picks a route through matchesAction by host and
 * prefix, and either calls the host activity, starts an activity or starts a cart request. addShop
 * runs that request on a worker thread and hands the result to handler for a toast. orderId1,
 * orederName1 and mUrlJD persist across taps.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.AddShopEntity;
import com.symetro.entity.SelfReportEntity;
import com.symetro.ui.ChouJiangActivity;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.ui.IntegraDetails;
import com.symetro.ui.NoPaidOrderActivity;
import com.symetro.ui.SelfDrugDetailActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用药方案
 */
@SuppressLint("ValidFragment")
public class DefaultFragment extends Fragment {
	public DefaultFragment() {

	}
	/**
	 * Keeps the host in mesine. A fragment restored by the framework comes through the empty
	 * constructor instead, leaving mesine null.
	 */
	public DefaultFragment( MescineProgramNewActivity mescineProgramNewActivity){
		this.mesine= mescineProgramNewActivity;
	}

	private MescineProgramNewActivity mesine;
	private View mView;
	private WebView mWebView;
	private Context mContext;
	private String mNAME;
	private boolean newinstanold;
	String[] ssurlid;
	String[] ssurltitle;
	String str;
	String strUrl;
	String mUrlJD;
	private Matcher matcher;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(R.layout.symptoms_parsing, container, false);
		mContext = getActivity();
		 // The search routes act only when this is true, that is, only in a
		 // MescineProgramNewActivity host.
		 newinstanold = getActivity() instanceof MescineProgramNewActivity;
		mWebView = (WebView) mView.findViewById(R.id.seek_durg_detail_item_contenttt);

		// Throws unless AppContext holds an entity whose disease item list has an index 7 with a
		// non-null suggestion; in that case no view is returned.
		entity = AppContext.getEntity();
		strUrl = entity.getData().getDiseaseItems().get(7).getRecuperateItem().getSuggestion();
		strUrl = strUrl.replaceAll("<p>", "");
		strUrl = strUrl.replaceAll("</p>", "").trim();
		mWebView.loadUrl(strUrl);
		initWebViewYouhui();
		return mView;
	}

	/**
	 * 初始化信息话
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebViewYouhui() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.requestFocus();
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Every tap goes through shouldOverrideUrlLoading, which returns true, so the WebView
		// itself never navigates away. Unmatched links do nothing.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					// This is the first decode. Most routes below decode again before splitting;
					// the productDetail route works on this single-decoded string.
					mNAME = URLDecoder.decode(url, "UTF-8");
					// The first run of CJK ideographs (U+4E00 to U+9FA5) is quoted into the
					// external search URL mUrlJD.
					String regex = "([\u4e00-\u9fa5]+)";
					matcher = Pattern.compile(regex).matcher(mNAME);
					if (matcher.find()) {
						mUrlJD = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"" + matcher.group(0) + "\"";
					}
					if (mNAME != null) {
						// First matching route wins. The host test in matchesAction uses the raw
						// URL, so the route depends on the real host as well as the decoded
						// prefix.
						if (matchesAction(url, mNAME, "http://m.easyhealth580.com/prosearch-")) {
							if (newinstanold) {
								((MescineProgramNewActivity) getActivity()).Duibi(mNAME,mUrlJD,"");
							}
						}else if (matchesAction(url, mNAME, "http://portal.example/j/app/medicineTopic/medicinePieChart?type=searchProduct")) {
							if (newinstanold) {
								((MescineProgramNewActivity) getActivity()).Duibi(mNAME, mUrlJD, mNAME);
								// Relies on the static newactivity being set; a null value throws
								// and is caught below.
								MescineProgramNewActivity.newactivity.setJdUrl(mUrlJD);
							}
						} else if (matchesAction(url, mNAME, "http://portal.example/j/app/medicineTopic/medicinePieChart?type=productDetail")) {
							// Splits on "&&" and strips "productId=" from the matching segment,
							// e.g. "...type=productDetail&&productId=42" yields "42". The last
							// matching segment wins, and with no match the previous tap's id is
							// sent.
							String[] sst = mNAME.split("&&");
							for (String s : sst) {
								if (s.contains("productId")) {
									orderId = s.split("&&");
									for (String SS : orderId) {
										orderId1 = SS.replace("productId=", "");
									}
								}
							}
							Intent intent = new Intent(getActivity(), DrugDetailActivity.class);
							intent.putExtra("id", orderId1);
							getActivity().startActivity(intent);
						} else if (matchesAction(url, mNAME, "http://portal.example/j/app/medicineTopic/medicinePieChart?type=productCart")) {
						// 请求添加购物车
							String[] sst = URLDecoder.decode(mNAME, "UTF-8").split("&&");
							for (String s : sst) {
								if (s.contains("productId")) {
									orderId = s.split("&&");
									for (String SS : orderId) {
										orderId1 = SS.replace("productId=", "");
										// One cart request per segment that contains productId.
										addShop(orderId1);
									}
								}
							}
						} else if (matchesAction(url, mNAME, "http://portal.example/j/app/medicineTopic/medicinePieChart?type=productGoBuy")) {
							// 购买跳转
							String[] sst = URLDecoder.decode(mNAME, "UTF-8").split("&&");
							for (String s : sst) {
								if (s.contains("productId")) {
									orderId = s.split("&&");
									for (String SS : orderId) {
										orderId1 = SS.replace("productId=", "");
									}
								}
							}
							Intent intent = new Intent(getActivity(), NoPaidOrderActivity.class);
							intent.putExtra("productId", orderId1);
							startActivity(intent);
						} else if (matchesAction(url, mNAME, "http://portal.example/j/app/medicineTopic/medicinePieChart?type=jifenduihuan")) {
					// 积分兑换
							String[] sst = URLDecoder.decode(mNAME, "UTF-8").split("&&");
							for (String s : sst) {
								// orderId is tested before orederName, so a segment holding both
								// sets only orderId1.
								if (s.contains("orderId")) {
									orderId = s.split("&&");
									for (String SS : orderId) {
										orderId1 = SS.replace("orderId=", "");
									}
								} else if (s.contains("orederName")) {
									orederName = s.split("&&");
									for (String SSN : orederName) {
										orederName1 = SSN.replace("orederName=", "");
									}
								}
							}
							Intent intent = new Intent(getActivity(), IntegraDetails.class);
							intent.putExtra("commodityId", orderId1);
							intent.putExtra("commoditytitle", orederName1);
							getActivity().startActivity(intent);
						} else if (matchesAction(url, mNAME, "http://portal.example/j/app/medicineTopic/medicinePieChart?type=jifenchoujiang")) {
							String[] sst = URLDecoder.decode(mNAME, "UTF-8").split("&&");
							for (String s : sst) {
								// The substring test for "id" comes first, so a segment containing
								// both "id" and "title" is read only as the id.
								if (s.contains("id")) {
									String[] sss = s.split("&&");
									for (String SS : sss) {
										orderId1 = SS.replace("id=", "");
									}
								} else if (s.contains("title")) {
									String[] sss = s.split("&&");
									for (String SSN : sss) {
										orederName1 = SSN.replace("title=", "");
									}
								}
							}
							Intent intent = new Intent(getActivity(), ChouJiangActivity.class);
							getActivity().startActivity(intent);
						}
					}
				} catch (Exception e) {
					// The exception is logged, and the tap is still reported as handled.
					e.printStackTrace();
				}
				return true;
			}
		});
	}
	/**
	 * Both conditions must hold: the decoded URL starts with prefix, and the raw URL's host equals
	 * the prefix's host, ignoring case. A null expected host rejects the link.
	 */
	private static boolean matchesAction(String rawUrl, String decodedUrl, String prefix) {
		String expectedHost = Uri.parse(prefix).getHost();
		return decodedUrl.startsWith(prefix) && expectedHost != null
				&& expectedHost.equalsIgnoreCase(Uri.parse(rawUrl).getHost());
	}
	/**
	 * Result codes written into msg.what by addShop and read by handler.
	 */
	private int ADDSUCCESS = 1400;
	private int ADDERROR = 1500;
	/**
	 * Shared by all routes and never cleared, so missing keys fall back to values from the last
	 * tap.
	 */
	String orederName1 = "";
	String orderId1 = "";
	String[] orederName;
	String[] orderId;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == ADDSUCCESS) {
					Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
				} else if (msg.what == ADDERROR) {
					Toast.makeText(getActivity(), "添加失败！", Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 加入到购物车
	 */
	private void addShop(final String id) {
		// The network call runs on a new thread, and exactly one message is posted. ADDSUCCESS
		// needs a non-empty body whose status is "0"; an empty or null body, another status or any
		// exception gives ADDERROR.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {

					String strUrl = "http://cart.example/j/myshop/mycart/add?userId=" + SPUtil.get(getActivity(), "userId") + "&productId=" + id + "&num=1&appName=test";
					String json = ApiClient.Get(strUrl);

					// A null body throws at equals and is caught as ADDERROR.
					if (!(json.equals(""))) {
						AddShopEntity entity = new Gson().fromJson(json, AddShopEntity.class);

						// msg.obj carries the entity on both paths, though the handler ignores it.
						if (entity != null && entity.getStatus().equals("0")) {
							msg.what = ADDSUCCESS;
							msg.obj = entity;
						} else {
							msg.obj = entity;
							msg.what = ADDERROR;

						}
					} else {
						msg.what = ADDERROR;

					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ADDERROR;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}




	/**
	 * 继续修改
	 */
	private DialogUtils.OnClickYesListener listenerYes = new DialogUtils.OnClickYesListener() {

		@Override
		public void onClickYes() {
			// Closes the static SelfDrugDetailActivity instance if present, then the host
			// activity.
			if (SelfDrugDetailActivity.selfdrugdetail != null) {
				SelfDrugDetailActivity.selfdrugdetail.finish();
			}
			getActivity().finish();
		}
	};

	/**
	 * 取消修改
	 */
	private DialogUtils.OnClickNoListener listenerNo = new DialogUtils.OnClickNoListener() {

		@Override
		public void onClickNo() {
		}
	};



	/** 诊断信息 */
	private SelfReportEntity entity;

}
