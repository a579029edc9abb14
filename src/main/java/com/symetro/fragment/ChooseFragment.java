/*
 * Shows an HTML string in a WebView, applies a font served from the app's assets, and turns link
 * taps into either a favorite-medicine request or a new web activity. onCreateView loads the HTML
 * and installs a WebViewClient. After each page finishes, a script adds a font rule whose URL
 * carries a marker path, and shouldInterceptRequest answers that URL from assets once isAssetPath
 * accepts it. Tapped links are decoded in shouldOverrideUrlLoading. A collect link either asks the
 * user to log in or has sendRequest call the server on a background thread. HttpMessage posts the
 * result to handler, which shows it as a toast.
 */
package com.symetro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.Huifu;
import com.symetro.entity.SelfReportEntity;
import com.symetro.ui.LoginActivity;
import com.symetro.ui.ViewWebActivity;
import com.symetro.ui.WebViewActivity;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.HttpMessage;
import com.symetro.utils.SPUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({ "ValidFragment", "HandlerLeak", "NewApi" })
public class ChooseFragment extends Fragment {
	private View mView;
	private WebView mWebView;
	private String mChoosestr;
	// ERROR and SUCCESSC are passed to HttpMessage as message codes and matched again in handler.
	private static final int ERROR = 112;
	private static final int SUCCESSC = 110;
	// Session entity read in onCreateView; sendRequest sends its id as the token.
	SelfReportEntity entity;

	public ChooseFragment(String content1) {
		mChoosestr = content1;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.choolse_itme, null);
		mWebView = (WebView) mView.findViewById(R.id.view_choolse);
		entity = AppContext.getEntity();
		// The content comes only from the HTML string given to the constructor; no base URL is
		// set.
		mWebView.loadDataWithBaseURL(null, mChoosestr, "text/html", "utf-8",
				null);
		// Scripts must be enabled for the javascript: URL run in onPageFinished.
		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				try {
					// The script adds a style element whose @font-face src is the marker path plus
					// the font file name, so the font request comes back through
					// shouldInterceptRequest below.
					view.loadUrl("javascript:"
							+ "!function(){"
							+ "s=document.createElement('style');"
							+ "s.innerHTML=\"@font-face{font-family:myhyqh;src:url"
							+ "('**injection**/"
							+ "FZLTXHK.ttf');}*{font-family:myhyqh !important;}\";"
							+ "document.getElementsByTagName('head')[0].appendChild(s);"
							+ "document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";" 
							+ "}()");

				} catch (Exception e) {
				}
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				WebResourceResponse response = super.shouldInterceptRequest(view, url);
				if (url != null && url.contains("**injection**/")) {
					String assertPath = url.substring(
							url.indexOf("**injection**/") + "**injection**/".length(), url.length());
					// Rejected paths keep the default response from super.
					if (!isAssetPath(assertPath)) {
						return response;
					}

					try {
						// 从 assets 中读取注入的字体文件
						response = new WebResourceResponse("application/x-font-ttf", "UTF8", 
								getActivity().getAssets().open(assertPath));
					} catch (IOException e) {
						// If the asset can't be opened, the default response from super is
						// returned.
						e.printStackTrace();
					}
				}
				return response;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 先解码
				try {
					// Decoding comes first so the "type=drugCollect" check and the "&&" split see
					// plain text.
					String uurl = URLDecoder.decode(url, "UTF-8");

					if (uurl.contains("type=drugCollect")) {
						// An empty stored userId means no user is logged in.
						if (SPUtil.get(getActivity(), "userId").equals("")) {
							DialogUtils.showQuestionDialog(getActivity(), "亲，需要登录哦~",
									new DialogUtils.OnClickYesListener() {

										@Override
										public void onClickYes() {
											Intent intent = new Intent(getActivity(), LoginActivity.class);
											getActivity().startActivity(intent);
										}
									}, new DialogUtils.OnClickNoListener() {

										@Override
										public void onClickNo() {

										}
									});
						} else {
							// 进入服务器
							try {
								// 截取药品的各个属性
								// 药品属性依次为medicineName、medicinePhotoUrl、medicinePayUrl、diseaseIntro
								String[] str = uurl.split("&&");
								// Expects at least five "&&" parts with the prefix at index 0,
								// e.g. "...&&medicineName=X&&..." gives "X" at index 1. A missing
								// part or "=" throws an exception that the catch below handles.
								String[] medicineName = str[1].split("=");
								// Only the key is removed, so '=' inside the photo or pay URL is
								// kept, unlike the name and intro, which use split.
								String medicinePhotoUrl = str[2].replace("medicinePhotoUrl=", "").trim();
								String medicinePayUrl = str[3].replace("medicinePayUrl=", "").trim();
								String[] diseaseIntro = str[4].split("=");
								String url2 = "http://server.example/api/ypsc/favoriteMedicine.html";

								sendRequest(url2, medicineName[1], medicinePhotoUrl, medicinePayUrl, diseaseIntro[1].trim());

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						// The undecoded URL is passed on.
						butMed(url);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// Returning true stops the WebView from ever navigating on its own.
				return true;
			}
		});
		return mView;
	}

	// Accepts only relative paths with no backslash and no "." or ".." segment, e.g. "FZLTXHK.ttf"
	// passes and "a/../b" fails.
	private static boolean isAssetPath(String path) {
		if (path.length() == 0 || path.startsWith("/") || path.indexOf('\\') >= 0) {
			return false;
		}
		for (String segment : path.split("/")) {
			if (segment.equals("..") || segment.equals(".")) {
				return false;
			}
		}
		return true;
	}

	private void butMed(String url) {
		if (url != null) {
			// The URL prefix picks the activity; both get the same title, URL and source extras.
			if (url.startsWith("http://m.easyhealth580.com/")) {
				Intent it = new Intent(getActivity(), WebViewActivity.class);
				it.putExtra("webview_title", "网上药店");
				it.putExtra("webview_url", url);
				it.putExtra("frompager", "保健品");
				getActivity().startActivity(it);
			} else {
				Intent it = new Intent(getActivity(), ViewWebActivity.class);
				it.putExtra("webview_title", "网上药店");
				it.putExtra("webview_url", url);
				it.putExtra("frompager", "保健品");
				getActivity().startActivity(it);
			}
		}
	}

	// Shows server replies as toasts. Both codes fall back to the generic failure text when there
	// is no description.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				if (msg.what == ERROR) {
					if (msg.obj != null) {
						Huifu entity = (Huifu) msg.obj;
						if (entity != null && entity.getDescription() != null) {
							Toast.makeText(getActivity(),
									entity.getDescription(), Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(getActivity(), "收藏失败！",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getActivity(), "收藏失败！",
								Toast.LENGTH_SHORT).show();
					}
				} else if (msg.what == SUCCESSC) {
					Huifu entit = (Huifu) msg.obj;
					if (entit != null && entit.getDescription() != null) {
						Toast.makeText(getActivity(), entit.getDescription(),
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), "收藏失败！",
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	private void sendRequest(final String url2, final String medicineName, final String medicinePhotoUrl,final  String medicinePayUrl, final String diseaseIntro) {
		// The request runs off the UI thread, and its result comes back only through handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String id = entity.getId();
				Map<String, String> params = new HashMap<String, String>();
				params.put("userId", SPUtil.get(getActivity(), "userId"));
				params.put("token", id);
				params.put("medicineName", medicineName);
				params.put("medicinePhotoUrl", medicinePhotoUrl);
				params.put("medicinePayUrl", medicinePayUrl);
				params.put("diseaseIntro", diseaseIntro);
				HttpMessage.sentHttpGetPostMessge(params, url2, handler, ERROR, SUCCESSC, Huifu.class);
			}
		}).start();
	}
}
