/*
 * Shows a pushed web page in a WebView and turns taps on specially shaped links into native
 * screens instead of web navigation. onCreate reads the "url" and "title" extras, loads the page
 * and installs a WebViewClient. That client's shouldOverrideUrlLoading matches each tapped URL by
 * prefix, substring or suffix, pulls parameters out with string splitting and starts the matching
 * activity. Parsed values are kept in shared fields such as orderId1 and orederName1, so they
 * outlive a single tap. Two link types start background threads, sendRequest to favourite a
 * medicine and addShop to add to the cart, which report back by Message to a Handler that shows a
 * Toast on the UI thread.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.AddShopEntity;
import com.symetro.entity.HealthProEntity;
import com.symetro.entity.Huifu;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DialogUtils;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PushActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push);
		mContext = this;
		mWebView = (WebView)findViewById(R.id.check_webview);	
		TextView title=(TextView) findViewById(R.id.app_headview_title_web);
		// Both extras are read without checks, so the launching Intent must carry a Bundle;
		// otherwise getExtras() returns null and onCreate throws.
		url = getIntent().getExtras().getString("url");
		title1 = getIntent().getExtras().getString("title");
		title.setText(title1);
		
		RelativeLayout mRelati=(RelativeLayout) findViewById(R.id.app_headview_back);
		// Colour 0 is fully transparent, so the layout behind the WebView shows through while the
		// page draws.
		mWebView.setBackgroundColor(0);
		mWebView.loadUrl(url);
		//必须绑定该WebViewClient(上面代码只是初始化 但是打开页面的动作交给系统默认的浏览器)
		mWebView.setWebViewClient(new WebViewClient(){
			public void onPageFinished(WebView view, String url) {
			}

			// Every path ends by returning true, so the WebView never navigates by itself. Only
			// the final else branch loads the URL into this view; every recognised link opens a
			// native screen instead. Branch order matters because the checks use startsWith,
			// contains and endsWith on the raw URL, and the first match wins.
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				// Any exception in a branch, such as a decoding error or a too-short split array,
				// is printed, and the method still returns true, so the tap is swallowed.
				try {
					if(url!= null){
						if (url.startsWith("http://lottery.example/index.php?g=Wap&m=Lottery&a=index&token=YOUR_TOKEN&type=1&wecha_id=0&id=1")) {
							// An empty stored userId means the user is not logged in. The dialog
							// then offers LoginActivity, and its No button does nothing.
							if(SPUtil.get(mContext, "userId").equals("")){
								DialogUtils.showQuestionDialog(mContext, "亲，需要登录哦~",new DialogUtils.OnClickYesListener() {
									public void onClickYes() {
										Intent intent = new Intent(mContext,LoginActivity.class);
										mContext.startActivity(intent);
									}
								}, new DialogUtils.OnClickNoListener() {
									public void onClickNo() {}
								});
							}
							else
							{
								// When logged in, the native lottery screen opens and the same URL
								// is also loaded in this WebView, so the page behind it follows
								// the link.
								Intent intent = new Intent(mContext,ChouJiangActivity.class);
								mContext.startActivity(intent);
								mWebView.loadUrl(url);
							}
						}
						else if (url.startsWith("http://content.example/wap/jkxz/201.html")) 
						{
							// The share screen gets a fixed title and address, and the tapped URL
							// is also loaded here.
							Intent intent = new Intent(mContext,WebViewTitleShareActivity.class);
							intent.putExtra("webview_title", "健康传递");
							intent.putExtra("webview_url","http://content.example/wap/jkxz/201.html");
							mContext.startActivity(intent);
							mWebView.loadUrl(url);
						}
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=drugCollect")){
							//收藏药品
							String medicineName1="";
							String medicinePhotoUrl1="";
							String medicinePayUrl1="";
							String diseaseIntro1="",uurl="";
							// The URL is first decoded from UTF-8 percent-encoding and then split
							// on the two-character separator "&&". Parameters in these links are
							// therefore separated by "&&" rather than the usual single "&".
							uurl=URLDecoder.decode(url, "UTF-8");
							String [] sst=uurl.split("&&");
							for (String s : sst) {
								// Each segment is matched by the key name it contains. Splitting
								// that segment again on "&&" yields only itself, so the inner loop
								// runs once and replace strips the key prefix. Example:
								// "medicineName=aspirin" gives "aspirin".
								if(s.contains("medicineName")){
									String medicineName[] = s.split("&&");
									for (String SS : medicineName) {
										 medicineName1=SS.replace("medicineName=", "");
									}
								}
								else if(s.contains("medicinePhotoUrl")){
									String medicinePhotoUrl[] = s.split("&&");
									for (String SSN : medicinePhotoUrl) {
										medicinePhotoUrl1=SSN.replace("medicinePhotoUrl=", "");
									}
								}
								else if(s.contains("medicinePayUrl")){
									String medicinePayUrl[] = s.split("&&");
									for (String SSN : medicinePayUrl) {
										medicinePayUrl1=SSN.replace("medicinePayUrl=", "");
									}
								}
								else if(s.contains("diseaseIntro")){
									String diseaseIntro[] = s.split("&&");
									for (String SSN : diseaseIntro) {
										diseaseIntro1=SSN.replace("diseaseIntro=", "");
									}
								}
							}
							// JudgeUtils.isLoad gates the favourite request, and price and
							// diseaseCode are sent as empty strings. The branch returns true
							// whether or not the request was sent.
							if(JudgeUtils.isLoad(mContext)){
								sendRequest("http://api.example/plan/ypsc/favoriteMedicine.html",diseaseIntro1,"", "", medicineName1, medicinePhotoUrl1, medicinePayUrl1);
							}
							return true;
						}
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=jifenchoujiang")){
							//积分大转盘活动
							if(JudgeUtils.isLoad(mContext)){
								Intent intent = new Intent(mContext,ChouJiangActivity.class);
								mContext.startActivity(intent);
							}
						}
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=jifenduihuan")){
							//积分兑换
							if(JudgeUtils.isLoad(mContext)){
								// orderId1 and orederName1 are fields, so a key missing from this
								// URL leaves the value from an earlier link in place.
								String uurl=URLDecoder.decode(url, "UTF-8");
								String [] sst=uurl.split("&&");
								for (String s : sst) {
									if(s.contains("orderId")){
										orderId = s.split("&&");
										for (String SS : orderId) {
											orderId1=SS.replace("orderId=", "");
										}
									}
									else if(s.contains("orederName")){
										orederName = s.split("&&");
										for (String SSN : orederName) {
											orederName1=SSN.replace("orederName=", "");
										}
									}
								}
								// Opens the redemption detail with the parsed id and name. The
								// early return sits inside the isLoad branch; when that check
								// fails, the final return is also true.
								Intent intent = new Intent(mContext,IntegraDetails.class);
		            			intent.putExtra("commodityId", orderId1);
								intent.putExtra("commoditytitle", orederName1);
		    					mContext.startActivity(intent);
		    					return true;
							}
						}
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=searchProduct")){
							//搜索
							String mNAME=url;
							// Matches the first run of CJK unified ideographs (U+4E00 to U+9FA5)
							// in the decoded URL. Example: a decoded link containing 感冒药 yields
							// that word as the search term. A link with no such characters opens
							// nothing.
							String regex="([\u4e00-\u9fa5]+)";
							String strUTF8 = URLDecoder.decode(mNAME, "UTF-8");
							matcher = Pattern.compile(regex).matcher(strUTF8);  
								if (matcher.find()) {
								Intent it=new Intent(mContext,ShoppingFindActivity.class);
								it.putExtra("url", matcher.group(0));
								startActivity(it);
							}
						}
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=productDetail")){
							//商品ID
							 
							String [] sst=url.split("&&");
							for (String s : sst) {
								if(s.contains("productId")){
									orderId = s.split("&&");
									for (String SS : orderId) {
										orderId1=SS.replace("productId=", "");
									}
								}
							}
							// DrugDetailActivity receives the id under the key "id". As with the
							// other parsers, a missing productId leaves the earlier orderId1.
							Intent intent = new Intent(mContext,DrugDetailActivity.class);
							intent.putExtra("id", orderId1);
							mContext.startActivity(intent);
							return true;
						}
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=productCart")){
							//加入购物车
							if(JudgeUtils.isLoad(mContext)){
								String uurl=URLDecoder.decode(url, "UTF-8");
								String [] sst=uurl.split("&&");
								for (String s : sst) {
									if(s.contains("productId")){
										orderId = s.split("&&");
										for (String SS : orderId) {
											orderId1=SS.replace("productId=", "");
											// addShop runs once for each segment containing
											// productId, so a link with two such segments starts
											// two cart requests.
											addShop(orderId1);
										}
									}
								}
							}
						}
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=productGoBuy")){
							//购买
							String uurl=URLDecoder.decode(url, "UTF-8");
							String [] sst=uurl.split("&&");
							for (String s : sst) {
								if(s.contains("productId")){
									orderId = s.split("&&");
									for (String SS : orderId) {
										orderId1=SS.replace("productId=", "");
									}
								}
							}
							// There is no login check here; NoPaidOrderActivity receives the
							// product id under "productId".
							Intent intent0 = new Intent(mContext,NoPaidOrderActivity.class);
		 					intent0.putExtra("productId", orderId1);
		 					startActivity(intent0);
		 					return true;
						}
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=seeMyCart")){
							//查看我的购物车
							if(JudgeUtils.isLoad(mContext)){
		    		    		Intent intentorder = new Intent(getApplicationContext(),ShoppingCartActivity.class);
		    		    		startActivity(intentorder);
							}
						}
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=subject")){
							//查看单个测评
							String uurl=URLDecoder.decode(url, "UTF-8");
							String [] sst=uurl.split("&&");
							for (String s : sst) {
								if(s.contains("subjectId")){
									orderId = s.split("&&");
									for (String SS : orderId) {
										orderId1=SS.replace("subjectId=", "");
									}
								}
							}
							// The subject id travels under the extra key "target".
							Intent intent = new Intent(mContext,SingleSelectionActivity.class);
							intent.putExtra("target", orderId1);
							mContext.startActivity(intent);
							return true;
						}
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=bijiaWeb")){
							// 比价
							String mNAME=url;
							String regex="([\u4e00-\u9fa5]+)";
							String strUTF8 = URLDecoder.decode(mNAME, "UTF-8");
							// Both addresses are reset to null first, so a link without matching
							// characters sends null addresses rather than those from an earlier
							// comparison.
							mUrlJD = null;
							mUrl = null;
							matcher = Pattern.compile(regex).matcher(strUTF8);  
								if (matcher.find()) {
								// The matched word is inserted unencoded into both search
								// addresses. The Bundle carries both addresses along with a fixed
								// frompager tag.
								mUrlJD = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\""+matcher.group(0)+"\"";
								mUrl="http://m.pricecompare.example/prosearch-"+matcher.group(0)+"-n-n-n-0-0-0-0-1.html";
							}
							Intent it=new Intent(mContext,ShoppingWebViewOrFindActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("webview_url", mUrl);
							bundle.putString("webview_url_jingdong", mUrlJD);
							bundle.putString("frompager", "自测_比价");
							it.putExtras(bundle);
							mContext.startActivity(it);
							
						}
						else if(url.endsWith("zice"))
						{
							Intent web=new Intent(mContext,SelfDrugDirActivity.class);
		            		startActivity(web);
						}
						else if(url.endsWith("anbing"))
			    		{
			    			// Each of these shortcuts checks connectivity first and only shows a
			    			// Toast when offline.
			    			if(ApiClient.isNetworkConnected(mContext))
				    		{
				    			mContext.startActivity(new Intent(mContext, QuerySelfDrugIndexActivity.class));
				    		}else{
				    			Toast.makeText(mContext, "请连接网络！", Toast.LENGTH_SHORT).show();
				    		}
			    		}
						else if(url.endsWith("jibing"))
						{
							if(ApiClient.isNetworkConnected(mContext))
				    		{
				    			mContext.startActivity(new Intent(mContext, QuerySymptomV2Activity.class));
				    		}else{
				    			Toast.makeText(mContext, "请连接网络！", Toast.LENGTH_SHORT).show();
				    		}
						}
						else if(url.endsWith("baojian"))
						{
							if(ApiClient.isNetworkConnected(mContext))
				    		{
				    			mContext.startActivity(new Intent(mContext, HealthProActivity.class));
				    		}else{
				    			Toast.makeText(mContext, "请连接网络！", Toast.LENGTH_SHORT).show();
				    		}
						}
						else if(url.endsWith("fujin"))
						{
							if(ApiClient.isNetworkConnected(mContext))
				    		{
				    			mContext.startActivity(new Intent(mContext, NearbyDrugActivity.class));
				    		}else{
				    			Toast.makeText(mContext, "请连接网络！", Toast.LENGTH_SHORT).show();
				    		}
						}
						else if(url.endsWith("yaoxiang"))
						{
								if(ApiClient.isNetworkConnected(mContext))
					    		{
					    			mContext.startActivity(new Intent(mContext, MyDrugmedicinetActivity.class));
					    		}else{
					    			Toast.makeText(mContext, "请连接网络！", Toast.LENGTH_SHORT).show();
					    		}
						
						}
						else if(url.endsWith("ceping"))
						{
							if(ApiClient.isNetworkConnected(mContext))
				    		{
								Intent intent = new Intent(mContext,TabTransformctivity.class);
		    					// The ceping, bbs and zixun links all open TabTransformctivity.
		    					// bbs and zixun both pass "falge" as "4" and differ only in the
		    					// boolean "ltfalge".
		    					intent.putExtra("falge", "2");
		    					mContext.startActivity(intent);
				    		}else{
				    			Toast.makeText(mContext, "请连接网络！", Toast.LENGTH_SHORT).show();
				    		}
						}
						else if(url.endsWith("bbs"))
						{
							if(ApiClient.isNetworkConnected(mContext))
				    		{
								Intent intent = new Intent(mContext,TabTransformctivity.class);
		    					intent.putExtra("falge", "4");
		    					intent.putExtra("ltfalge", true);
		    					mContext.startActivity(intent);
				    		}else{
				    			Toast.makeText(mContext, "请连接网络！", Toast.LENGTH_SHORT).show();
				    		}
						}
						else if(url.endsWith("zixun"))
						{
							if(ApiClient.isNetworkConnected(mContext))
				    		{
								Intent intent = new Intent(mContext,TabTransformctivity.class);
		    					intent.putExtra("falge", "4");
		    					intent.putExtra("ltfalge", false);
		    					mContext.startActivity(intent);
				    		}else{
				    			Toast.makeText(mContext, "请连接网络！", Toast.LENGTH_SHORT).show();
				    		}
						}
						// 用药提醒
						else if (url.endsWith("yongyao")) {
							// Unlike the lottery link, a missing login here only shows a Toast; no
							// login screen is offered.
							if(SPUtil.get(mContext, "userId").equals(""))
							{
								Toast.makeText(mContext, "亲，登录后才能跳转！", Toast.LENGTH_SHORT).show();
							}
							else
							{
								Intent intentai = new Intent(mContext,MedicationRemindActivity.class);
								mContext.startActivity(intentai);
							}
						}
						
						// 用药登录后页面跳转
						else if (url.endsWith("ziceloglogin")) {
							
							// Opens MyDrugpersonActivity with no login or network check.
							Intent intentselfdrug = new Intent(mContext,
									MyDrugpersonActivity.class);
							mContext.startActivity(intentselfdrug);
							
						}
						else if(url.endsWith("jifen"))
						{
							if(ApiClient.isNetworkConnected(mContext))
				    		{
								mContext.startActivity(new Intent(mContext, IntegralmallActivity.class));
				    		}else{
				    			Toast.makeText(mContext, "请连接网络！", Toast.LENGTH_SHORT).show();
				    		}
						}
						//推送跳转问诊师详情
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=zicedetail")){
							String uurl=URLDecoder.decode(url, "UTF-8");
							// These push-detail links are split on a single "&", unlike the "&&"
							// links above.
							String [] sst=uurl.split("&");
							for (String s : sst) {
								// The checks run in order, so a segment whose text contains both
								// "logid" and "name" is treated as logid.
								if(s.contains("logid")){
									orderId = s.split("&");
									for (String SS : orderId) {
										orderId1=SS.replace("logid=", "");
									}
								}
								else if(s.contains("name")){
									orederName = s.split("&");
									for (String SSN : orederName) {
										orederName1=SSN.replace("name=", "");
									}
								}
								else if(s.contains("scroll")){
									scroll = s.split("&");
									for (String SSN : scroll) {
										scroll1=SSN.replace("scroll=", "");
									}
								}
							}
							Intent it=new Intent(mContext,SelfGuideActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("_id", orderId1);
							// The same id is stored under both "_id" and "self_id".
							bundle.putString("self_id", orderId1);
							bundle.putString("self_name", orederName1);
							bundle.putString("self_scroll", scroll1);
							it.putExtras(bundle);
							mContext.startActivity(it);
							return true;
						}
						//推送跳转健康筛查详情
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=baojiandetail")){
							String uurl=URLDecoder.decode(url, "UTF-8");
							String [] sst=uurl.split("&");
							for (String s : sst) {
								// contains("id") is tested before "name", so any segment whose
								// text includes "id" takes the id branch.
								if(s.contains("id")){
									orderId = s.split("&");
									for (String SS : orderId) {
										orderId1=SS.replace("id=", "");
									}
								}
								else if(s.contains("name")){
									orederName = s.split("&");
									for (String SSN : orederName) {
										orederName1=SSN.replace("name=", "");
									}
								}
							}
							Intent it=new Intent(mContext,HealthDetailActivity.class);
							Bundle bundle=new Bundle();
							// The target screen receives a Serializable HealthProEntity that holds
							// only the category id and name.
							HealthProEntity entity=new HealthProEntity();
							entity.setCategoryId(orderId1);
							entity.setCategoryName(orederName1);
							bundle.putSerializable("health_entity", entity);
							it.putExtras(bundle);
							mContext.startActivity(it);
							return true;
						}
						//推送跳转安心问药详情
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=anbingdetail")){
							String uurl=URLDecoder.decode(url, "UTF-8");
							String [] sst=uurl.split("&");
							for (String s : sst) {
								if(s.contains("id")){
									orderId = s.split("&");
									for (String SS : orderId) {
										orderId1=SS.replace("id=", "");
									}
								}
								else if(s.contains("name")){
									orederName = s.split("&");
									for (String SSN : orederName) {
										orederName1=SSN.replace("name=", "");
									}
								}
							}
							Intent it = new Intent(mContext,SeekDurgDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("seekdetail_id", orderId1);
							bundle.putString("seekdetail_name", orederName1);
							it.putExtras(bundle);
							mContext.startActivity(it);
							return true;
						}
						//推送跳转论坛回贴详情页
						else if(url.contains("type=bbsdetail")){
							// Parameters are read by position, not by key, and are not
							// URL-decoded. Example: "type=bbsdetail&topicId=9&disease=abc" splits
							// into three parts; part 1 gives topicId "9" and part 2 gives disease
							// "abc". Fewer than three parts, or a part without "=", throws and is
							// caught below.
							String str =url.replace("http://community.example/j/app/medicineTopic/medicinePieChart?", "");
							String[] st = str.split("&");
							String[] ss1 = st[1].split("=");
							String[] ss2 = st[2].split("=");
							Intent intent = new Intent(mContext, ForumDetailedActivity.class);
							intent.putExtra("disease", ss2[1]);
							intent.putExtra("topicId", ss1[1]);
							intent.putExtra("title", "帖子详情");
							mContext.startActivity(intent);
						}
						//推送跳转症状百科详情
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=jibingdetail")){
							String uurl=URLDecoder.decode(url, "UTF-8");
							String [] sst=uurl.split("&");
							for (String s : sst) {
								if(s.contains("id")){
									orderId = s.split("&");
									for (String SS : orderId) {
										orderId1=SS.replace("id=", "");
									}
								}
								else if(s.contains("name")){
									orederName = s.split("&");
									for (String SSN : orederName) {
										orederName1=SSN.replace("name=", "");
									}
								}
							}
							// Extras use fully qualified key names that include the target class
							// name.
							Intent intent = new Intent(mContext,SymptomDetailActivity.class);
							intent.putExtra("com.symetro.ui.SymptomDetailActivity.id", orderId1);
							intent.putExtra("com.symetro.ui.SymptomDetailActivity.title", orederName1);
							mContext.startActivity(intent);
							return true;
						}
						//推送跳转症症方剂详情
						else if(url.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=zhengzdetail")){
							String uurl=URLDecoder.decode(url, "UTF-8");
							String [] sst=uurl.split("&");
							for (String s : sst) {
								if(s.contains("id")){
									orderId = s.split("&");
									for (String SS : orderId) {
										orderId1=SS.replace("id=", "");
									}
								}
								else if(s.contains("name")){
									orederName = s.split("&");
									for (String SSN : orederName) {
										orederName1=SSN.replace("name=", "");
									}
								}
							}
							Intent it = new Intent(mContext,SearchSymptomDetailActivity.class);
							it.putExtra("com.symetro.ui.SearchSymptomDetailActivity.id", orderId1);
							it.putExtra("com.symetro.ui.SearchSymptomDetailActivity.title", orederName1);
							startActivity(it);
							return true;
						}
						else
						{
							// Ordinary links are loaded here, inside this WebView.
							view.loadUrl(url);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});
		mRelati.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header back area opens TabTransformctivity and finishes this screen, which
				// removes it from the back stack.
				Intent inten = new Intent(PushActivity.this.getApplicationContext(),TabTransformctivity.class);
		    	startActivity(inten);
		    	finish();
			}
		});
	}
	/**
	 * Set to this in onCreate and used by the WebViewClient, the Handler and both worker threads;
	 * it is null before onCreate runs.
	 */
	private Context mContext;
	/**
	 * Message codes shared by the worker threads and the Handler: the YPSC pair reports the
	 * favourite request and the ADD pair the cart request.
	 */
	private int YPSCSUCCESS = 1000;
	private int YPSCERROR = 1010;
	private int ADDSUCCESS = 1400;
	private int ADDERROR = 1500;
	/**
	 * Hold the "url" and "title" extras read in onCreate.
	 */
	String url,title1;
	/**
	 * Shared parse results: each URL branch writes its last parsed values here, and they persist
	 * across taps. The array fields only hold the intermediate split.
	 */
	String orederName1 = "";
	String orederName[];
	String orderId1 = "";
	String orderId[];
	String scroll1 = "";
	String scroll[];
	String[] ssurltitle,ssurlid;
	private WebView mWebView;
	/**
	 * Reused by the search and comparison branches, each of which assigns a fresh Matcher before
	 * use.
	 */
	private Matcher matcher;
	/**
	 * The two search addresses built for the price-comparison screen.
	 */
	String mUrl,mUrlJD;
	// Handler处理 成功、失败的情况
			private Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					try {
						// Cart results only toast a fixed text; the AddShopEntity in msg.obj is
						// not read.
						if (msg.what == ADDSUCCESS) {
							Toast.makeText(mContext, "添加成功",Toast.LENGTH_SHORT).show();
						} else if (msg.what == ADDERROR) {
							Toast.makeText(mContext, "添加失败！", Toast.LENGTH_SHORT).show();
						}
						// A separate if chain handles favourite results. Because the codes differ,
						// at most one chain acts on each message.
						if (msg.what == YPSCSUCCESS) {
							// A success reply shows the server's description, falling back to a
							// fixed failure text if the description is missing.
							Huifu entit = (Huifu) msg.obj;
							if (entit == null
									|| entit.getDescription() == null) {
								Toast.makeText(mContext, "收藏失败！", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(mContext, entit.getDescription(), Toast.LENGTH_SHORT).show();
							}

						} else if (msg.what == YPSCERROR) {
							// YPSCERROR arrives with a null obj when the reply was empty or
							// parsing threw. It carries the parsed Huifu when the status was not
							// SUCCESS.
							if (msg.obj != null) {
								Huifu entity = (Huifu) msg.obj;
								if (entity == null || entity.getDescription() == null) {
									Toast.makeText(mContext, "收藏失败！", Toast.LENGTH_SHORT)
											.show();
								} else {
									Toast.makeText(mContext, entity.getDescription(), Toast.LENGTH_SHORT)
									.show();
								}
							} else {
								Toast.makeText(mContext, "收藏失败！", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			// 发送数据请求
			private void sendRequest(final String url,
					final String diseaseIntro, final String price,
					final String name, final String medicineName,
					final String medicinePhotoUrl, final String medicinePayUrl) {
				// The POST runs on its own thread and reports back only through handler, which
				// keeps the network work off the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						// Device and session fields come from stored preferences (userId, cid) and
						// from PhoneUtils; osType "2" and deviceType are fixed.
						params.add(new BasicNameValuePair("userId", SPUtil.get(
								mContext, "userId")));
						params.add(new BasicNameValuePair("clientId", SPUtil
								.get(mContext, "cid")));
						params.add(new BasicNameValuePair("imem", PhoneUtils
								.getPhoneDeviceID()));
						params.add(new BasicNameValuePair("osType", "2"));
						params.add(new BasicNameValuePair("deviceType", "android_mobile"));
						params.add(new BasicNameValuePair("version",
								PhoneUtils.getVersion(mContext)));

						// Price and name arrive as empty strings from the favourite branch.
						// medicineIntro is always empty, and medicineChannel is fixed at "4".
						params.add(new BasicNameValuePair("medicinePriceString",
								price));
						params.add(new BasicNameValuePair("diseaseIntro",
								diseaseIntro));
						params.add(new BasicNameValuePair("medicineIntro", ""));
						params.add(new BasicNameValuePair("medicineChannel", "4"));
						params.add(new BasicNameValuePair("diseaseCode", name));
						params.add(new BasicNameValuePair("medicineName",
								medicineName));
						params.add(new BasicNameValuePair("medicinePhotoUrl",
								medicinePhotoUrl));
						params.add(new BasicNameValuePair("medicinePayUrl",
								medicinePayUrl));
						String json = ApiClient.Post(url, params);
						Message msg = new Message();
						try {
							// Success requires the status field to equal exactly "SUCCESS". A null
							// status throws, and the catch below then reports YPSCERROR.
							if (!json.equals("")) {
								Huifu entity = new Gson().fromJson(json,
										Huifu.class);

								if (entity != null && entity.getStatus().equals("SUCCESS")) {
									msg.what = YPSCSUCCESS;
									msg.obj = entity;
								} else {
									msg.what = YPSCERROR;
									msg.obj = entity;
								}

							} else {
								msg.what = YPSCERROR;
							}
							handler.sendMessage(msg);
						} catch (Exception e) {
							// Every path through this method sends exactly one message, so the
							// Handler always receives a result.
							msg.what = YPSCERROR;
							handler.sendMessage(msg);
							e.printStackTrace();
						}
					}
				}).start();
			}
			private void addShop(final String id){
				new Thread(new Runnable() {
					@Override
					public void run() {
						Message msg = new Message();
						try {
							// userId and productId are concatenated into the query string as they
							// are, and the quantity is fixed at one.
							String strUrl = "http://shop.example/j/myshop/mycart/add?userId="+SPUtil.get(
									mContext, "userId")+"&productId="+id+"&num=1&appName=test";
							String json = ApiClient.Get(strUrl);
							if (!json.equals("")) {
								AddShopEntity entity = new Gson().fromJson(json, AddShopEntity.class);
								// The cart service signals success with status "0".
								if(entity!=null&&entity.getStatus().equals("0")){
									msg.what = ADDSUCCESS;
									msg.obj = entity;
								}else{
									msg.obj = entity;
									msg.what = ADDERROR;
								}
							}else{
								msg.what = ADDERROR;
							}
						} catch (Exception e) {
							e.printStackTrace();
							msg.what = ADDERROR;
						}
						// Sending after the try/catch guarantees one message per call, failures
						// included.
						handler.sendMessage(msg);
					}
				}).start();
			}
	@Override
	public void onResume() {
		super.onResume();
		// Both analytics SDKs are told the page resumed; onPause makes the matching calls so that
		// each visit is timed.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}
}
