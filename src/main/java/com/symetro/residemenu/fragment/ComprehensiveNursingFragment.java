/*
 * Builds a medication summary in two WebViews from the report entity held by AppContext. The
 * seventh disease item's suggestion is HTML whose ##...## placeholders are filled with promotion
 * text for the first two Chinese, Western and assist medicines. The tenth item's suggestion, with
 * its paragraph tags removed, is loaded as a URL. Both WebViews intercept every link and route it
 * by its text to a product detail screen, an add-to-cart request, an unpaid-order screen, or the
 * hosting activity's Duibi method. Adding to the cart runs on a background thread and reports back
 * through a Handler that shows a toast.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.symetro.entity.MedicineScores;
import com.symetro.entity.SelfReportEntity;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.ui.NoPaidOrderActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

//用药综述
public class ComprehensiveNursingFragment extends Fragment
{

	private Context mContext;
	private View mView;
	private WebView mWebView;
	private WebView mWebView1;

	private SelfReportEntity entity;
	private String strContent1;
    private Matcher matcher;
    /**
     * Set only by the fallback link branch. The searchProduct branch passes whatever value the
     * last fallback click left here, or null if there was none.
     */
    String mUrlJD;
    String[] orderId;
    /**
     * Starts empty, so a link without a productId part sends an empty id. After a click it keeps
     * the previous click's id.
     */
    String orderId1="";
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		mContext = getActivity();
		mView = inflater.inflate(R.layout.symptoms_parsing_new, container, false);
		// Any exception here falls into the empty catch at the end, and the view is still returned
		// with whatever setup was done.
		try {
			mWebView = (WebView) mView.findViewById(R.id.seek_durg_detail_item_contenttt);
			 mWebView1 = (WebView) mView.findViewById(R.id.seek_durg_detail_item_contenttt2);
				entity = AppContext.getEntity();
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.requestFocus();
			mWebView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);
			
			mWebView1.getSettings().setJavaScriptEnabled(true);
			mWebView1.requestFocus();
			mWebView1.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);
			String sstr="";

			// Items 6 and 9 are read only when the list is long enough. With 7 to 9 items, only
			// strContent is set and mWebView1 loads nothing.
			String strContent = entity.getData().getDiseaseItems().size() > 6 ? entity.getData().getDiseaseItems().get(6).getRecuperateItem().getSuggestion() : null;
			strContent1 = entity.getData().getDiseaseItems().size() > 9 ? entity.getData().getDiseaseItems().get(9).getRecuperateItem().getSuggestion() : null;
			if (strContent1 != null) {
			// Strips the paragraph tags so the suggestion can be used as a bare URL. For example,
			// "<p> abc </p>" becomes "abc" after the trim.
			strContent1 = strContent1.replaceAll("<p>", "");
			strContent1 = strContent1.replaceAll("</p>", "").trim();
			mWebView1.loadUrl(strContent1);
			}
// Type codes "0", "1" and "2" split the scores into three lists that keep their original order, so
// indexes 0 and 1 are the first two of each type.
List<MedicineScores> Chinese = filter(
		entity.getData().getMedicineScores(), "0");
List<MedicineScores> Western = filter(
		entity.getData().getMedicineScores(), "1");
List<MedicineScores> Assist = filter(
		entity.getData().getMedicineScores(), "2");

			if (strContent != null) {
				sstr = strContent;
				try {

					// Each check tests the untouched strContent but writes into sstr. A
					// placeholder is replaced only when its list has enough entries. For example,
					// with one Western medicine, ##western00## is filled and ##western01## stays
					// in the text.
					if (strContent.contains("##chinese00##")&&Chinese.size()>0) {
						sstr = strContent.replace("##chinese00##", promotionOf(Chinese.get(0)));
					}
					if (strContent.contains("##chinese01##")&&Chinese.size()>1) {
						sstr = sstr.replace("##chinese01##", promotionOf(Chinese.get(1)));
					}

					if (strContent.contains("##western00##")&&Western.size()>0) {
						sstr = sstr.replace("##western00##", promotionOf(Western.get(0)));
					}
					if (strContent.contains("##western01##")&&Western.size()>1) {
						sstr = sstr.replace("##western01##", promotionOf(Western.get(1)));
					}

					if (strContent.contains("##health00##")&&Assist.size()>0) {
						sstr = sstr.replace("##health00##", promotionOf(Assist.get(0)));
						MedicineScores medicineScores=Assist.get(1);
					}
					if (strContent.contains("##health01##")&&Assist.size()>1) {
						sstr = sstr.replace("##health01##", promotionOf(Assist.get(1)));
					}
				} catch (Exception e) {

				}
			// The HTML is loaded even if the inner catch stopped the replacements partway, so
			// placeholders after the failure stay as written.
			mWebView.loadDataWithBaseURL(null, sstr, "text/html", "utf-8", null);
			}
	 
			
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView1.getSettings().setJavaScriptEnabled(true);
			// Because this method returns true, the WebView never navigates by itself; each
			// clicked link is handled only by the branches below.
			mWebView1.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {
				}

				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					String mNAME = url;
					try {
						// When JudgeUtils.isLoad returns false, the click is swallowed and nothing
						// happens.
						if (JudgeUtils.isLoad(mContext)) {
							if (mNAME.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=searchProduct")) {
								boolean newinstanold = mContext instanceof MescineProgramNewActivity;
								if (newinstanold) {
									((MescineProgramNewActivity) mContext).Duibi(mNAME, mUrlJD, mNAME);
								}
							} else if (mNAME.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=productDetail")) {
								// The decoded link is split on "&&", and "productId=" is removed
								// from the part that holds it. For example,
								// "...type=productDetail&&productId=42" gives the parts
								// "...type=productDetail" and "productId=42", so orderId1 becomes
								// "42". If several parts contain productId, the last one wins.
								String strUTF8 = URLDecoder.decode(mNAME, "UTF-8");
								String[] sst = strUTF8.split("&&");
								for (String string : sst) {
									if (string.contains("productId")) {
										orderId = string.split("&&");
										for (String SS : orderId) {

											orderId1 = SS.replace("productId=", "");

										}
									}
								}

								Intent intent = new Intent(mContext, DrugDetailActivity.class);
								intent.putExtra("id", orderId1);
								mContext.startActivity(intent);

							} else if (mNAME.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=productCart")) {
								String strUTF8 = URLDecoder.decode(mNAME, "UTF-8");
								String[] sst = strUTF8.split("&&");
								for (String string : sst) {
									if (string.contains("productId")) {
										orderId = string.split("&&");
										for (String SS : orderId) {
											orderId1 = SS.replace("productId=", "");
											// addShop runs once for each part containing
											// productId, so each such part sends its own cart
											// request.
											addShop(orderId1);
										}
									}
								}

							} else if (mNAME.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=productGoBuy")) {
								String strUTF8 = URLDecoder.decode(mNAME, "UTF-8");
								String[] sst = strUTF8.split("&&");
								for (String string : sst) {
									if (string.contains("productId")) {
										orderId = string.split("&&");
										for (String SS : orderId) {

											orderId1 = SS.replace("productId=", "");

										}
									}

								}
								// If no part held a productId, the intent carries the id from an
								// earlier click, or an empty string.
								Intent intent = new Intent(mContext, NoPaidOrderActivity.class);
								intent.putExtra("productId", orderId1);
								startActivity(intent);

							} else {
								// The pattern matches a run of CJK ideographs from U+4E00 to
								// U+9FA5. The first run in the decoded link becomes the quoted
								// search keyword.
								String regex = "([\u4e00-\u9fa5]+)";
								String strUTF8 = URLDecoder.decode(mNAME, "UTF-8");
								matcher = Pattern.compile(regex).matcher(strUTF8);
								// With no ideographs in the link, mUrlJD keeps its earlier value
								// and is passed on unchanged.
								if (matcher.find()) {
									mUrlJD = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"" + matcher.group(0) + "\"";
								}
								boolean newinstanold = mContext instanceof MescineProgramNewActivity;
								if (newinstanold) {
									((MescineProgramNewActivity) mContext).Duibi(mNAME, mUrlJD, "");
								}

							}
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					return true;
				}
			});

			// Uses the same routing as mWebView1's client. A change to one of these handlers has
			// to be copied to the other to keep both views consistent.
			mWebView.setWebViewClient(new WebViewClient()
	    	{
				public void onPageFinished(WebView view, String url)
				{
				}

				public boolean shouldOverrideUrlLoading(WebView view, String url)
				{

					String mNAME = url;
					try {
						if (JudgeUtils.isLoad(mContext)) {
							if (mNAME.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=searchProduct")) {
								boolean newinstanold = mContext instanceof MescineProgramNewActivity;
								if (newinstanold) {
									((MescineProgramNewActivity) mContext).Duibi(mNAME, mUrlJD, mNAME);
								}
							} else if (mNAME.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=productDetail")) {
								String strUTF8 = URLDecoder.decode(mNAME, "UTF-8");
								String[] sst = strUTF8.split("&&");
								for (String string : sst) {
									if (string.contains("productId")) {
										orderId = string.split("&&");
										for (String SS : orderId) {

											orderId1 = SS.replace("productId=", "");

										}
									}
								}

								Intent intent = new Intent(mContext, DrugDetailActivity.class);
								intent.putExtra("id", orderId1);
								mContext.startActivity(intent);

							} else if (mNAME.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=productCart")) {
								String strUTF8 = URLDecoder.decode(mNAME, "UTF-8");
								String[] sst = strUTF8.split("&&");
								for (String string : sst) {
									if (string.contains("productId")) {
										orderId = string.split("&&");
										for (String SS : orderId) {
											orderId1 = SS.replace("productId=", "");
											addShop(orderId1);
										}
									}
								}

							} else if (mNAME.contains("http://community.example/j/app/medicineTopic/medicinePieChart?type=productGoBuy")) {
								String strUTF8 = URLDecoder.decode(mNAME, "UTF-8");
								String[] sst = strUTF8.split("&&");
								for (String string : sst) {
									if (string.contains("productId")) {
										orderId = string.split("&&");
										for (String SS : orderId) {

											orderId1 = SS.replace("productId=", "");

										}
									}

								}
								Intent intent = new Intent(mContext, NoPaidOrderActivity.class);
								intent.putExtra("productId", orderId1);
								startActivity(intent);

							} else {
								String regex = "([\u4e00-\u9fa5]+)";
								String strUTF8 = URLDecoder.decode(mNAME, "UTF-8");
								matcher = Pattern.compile(regex).matcher(strUTF8);
								if (matcher.find()) {
									mUrlJD = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:\"" + matcher.group(0) + "\"";
								}
								boolean newinstanold = mContext instanceof MescineProgramNewActivity;
								if (newinstanold) {
									((MescineProgramNewActivity) mContext).Duibi(mNAME, mUrlJD, "");
								}

							}
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					return true;
				}
			});

		}catch (Exception e){

		}

		return mView;
	}
	 /**
	  * Message codes that tell handleMessage which toast to show. Any other value of what is
	  * ignored.
	  */
	 private int ADDSUCCESS=1400;
	   private int ADDERROR=1500;
	   /**
	    * Handler() binds to the looper of the thread that builds the fragment, so the toasts run
	    * there rather than on addShop's worker thread.
	    */
	   private Handler handler = new Handler() {  
	        @Override  
	        public void handleMessage(Message msg) {  
	            super.handleMessage(msg);  
	            try {  
	            	if(msg.what==ADDSUCCESS){
					Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
	            	}else if(msg.what==ADDERROR){
	           	Toast.makeText(mContext, "添加失败！", Toast.LENGTH_SHORT).show();
	            }
	            } catch (Exception e) {  
	                e.printStackTrace();  
	            }  
	        }  
	    };
	 /**
	  * The GET runs on a new thread because Android forbids network calls on the main thread. The
	  * quantity is fixed at 1, and the user id is read from SPUtil.
	  */
	 private void addShop(final String id) {
		 
		 new Thread(new Runnable() {
			    @SuppressLint("NewApi")
				public void run() {  
			       Message msg = new Message();
			       try {
					int num=1;
			    	   String strUrl ="http://store.example/j/myshop/mycart/add?userId="+SPUtil.get(mContext, "userId")+"&productId="+id+"&num="+num+"&appName=test";
			    	   String json = ApiClient.Get(strUrl);
			    		// Only a non-empty reply that parses to an entity with status "0" counts
			    		// as success. An empty reply, a null parse, any other status, or any
			    		// exception all send ADDERROR.
			    		if (!json.equals("")) {
			    			AddShopEntity entity=new Gson().fromJson(json, AddShopEntity.class);
			    			if (entity!=null) {
								if (entity.getStatus().equals("0")) {
									msg.what = ADDSUCCESS;
									msg.obj = entity;
								}else{
									msg.obj = entity;
									msg.what = ADDERROR;
								}
							}else{
								msg.what = ADDERROR;
								
							}
						}else{
							msg.what = ADDERROR;
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						msg.what = ADDERROR;
					}
			      // Exactly one message is sent for each addShop call, whatever the outcome.
			      handler.sendMessage(msg);  
			    }  
			}).start();
		
	}
	/**
	 * Returns an empty string for a null promotion so the placeholder is removed. Passing null to
	 * String.replace would throw and skip the remaining replacements.
	 */
	private CharSequence promotionOf(MedicineScores m) {
		CharSequence p = m.getDiseaseMedicine().getPromotion();
		return p == null ? "" : p;
	}
	// 根据药品类型过滤药品信息
	private List<MedicineScores> filter(List<MedicineScores> medicines,
			String type) {
		List<MedicineScores> mList1 = new ArrayList<MedicineScores>();
		for (MedicineScores diseaseMedicine : medicines) {
			
			// Keeps an entry only when its type string equals the requested code exactly. Input
			// order is preserved, and an empty input list gives an empty result.
			if (diseaseMedicine.getDiseaseMedicine().getType().equals(type)) {
				mList1.add(diseaseMedicine);
			}
		}
		return mList1;
	}
}
