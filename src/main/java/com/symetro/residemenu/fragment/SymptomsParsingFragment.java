/*
 * Loads a web page whose address is stored in the cached self-report, and lets tapped links load
 * inside the same WebView. OldWebView builds a different page from the report. It keeps the
 * best-scoring medicines of type "0" and "1", formats each one through the report's medical-advice
 * template, and wraps them between the suggestions of the first three disease items.
 * refreshWebView renders that HTML with a link handler that takes a name from the tapped URL. When
 * the fragment sits in MescineProgramNewActivity, that handler passes the URL and a search link to
 * the activity's Duibi method.
 */
package com.symetro.residemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.symetro.R;
import com.symetro.config.AppContext;
import com.symetro.entity.DiseaseMedicine;
import com.symetro.entity.MedicineScores;
import com.symetro.entity.SelfReportEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 症状说明
 * 
 */
@SuppressLint("ValidFragment")
public class SymptomsParsingFragment extends Fragment {
	private View mView;
	private Context mContext;
	private WebView mWebView;
	String mUrlJD;//京东链接
	String titleString = "";
	private Matcher matcher;
	private SelfReportEntity entity;
	private List<MedicineScores> mList = new ArrayList<MedicineScores>();
	private String strUrl ;
	private String diseaseid;
	public SymptomsParsingFragment() {
	}
	/**
	 * The id is substituted into the medical-advice template by OldWebView; the no-argument
	 * constructor leaves it null, and String.format then writes "null".
	 */
	public SymptomsParsingFragment(String mStr_id) {
		this.diseaseid= mStr_id;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		
		mContext = getActivity();

		mView = inflater.inflate(R.layout.symptoms_parsing, container, false);
		mWebView = (WebView) mView.findViewById(R.id.seek_durg_detail_item_contenttt);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.requestFocus();   
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		initWebViewData();
		return mView;
	}

	private void initWebViewData() {
		entity = AppContext.getEntity();
		
		// Same source as in SymptomsParsing02Fragment: the ninth item's suggestion with paragraph
		// tags removed, which needs at least nine items.
		strUrl = entity.getData().getDiseaseItems().get(8).getRecuperateItem().getSuggestion();
		strUrl = strUrl.replaceAll("<p>", "");
		strUrl = strUrl.replaceAll("</p>", "");
		strUrl=strUrl.trim();
		mWebView.loadUrl(strUrl);
		mWebView.setWebViewClient(new WebViewClient() {  
		    public void onPageFinished(WebView view, String url) {   
		    }  
		    @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // Links are loaded into this same WebView rather than opened elsewhere.
                view.loadUrl(url);  
            	return false;  
        	}  
        });  
		
	}

	/**
	 * 处理用户药品
	 */
	private void OldWebView() {
			List<MedicineScores> Chinese=filter(entity.getData().getMedicineScores(), "0");
			List<MedicineScores> Western=filter(entity.getData().getMedicineScores(), "1");
			// i counts positions across both loops and is not reset, so the second loop continues
			// from where the first stopped. Position 0 needs a score above 0.50, position 1 needs
			// above 0.60, and position 2 is never added. Example: with one type-"0" medicine
			// scoring 0.55, it is kept and i becomes 1, so the first type-"1" medicine needs above
			// 0.60. With three or more type-"0" medicines, i reaches 3 and no type-"1" medicine
			// can qualify.
			int i = 0;
			int count = 0;
			for(MedicineScores medic : Chinese){
				if(i == 0 && medic.getScore() > 0.50){
					mList.add(medic);
					medic.getDiseaseMedicine();
					count ++;
				}else if(i == 1 && medic.getScore() > 0.60){
					mList.add(medic);
					count ++;
				}
				// The loop stops after looking at a third position.
				if(++i > 2) break;
			}
			for(MedicineScores medic : Western){
				if(i == 0 && medic.getScore() > 0.50){
					mList.add(medic);
					count ++;
				}else if(i == 1 && medic.getScore() > 0.60){
					mList.add(medic);
					count ++;
				}
				if(++i > 2) break;
			}
			
			String content1 = "";
			// The medicine block is emitted only when at least one medicine passed its threshold.
			if(count > 0){
				content1 += "<div class=\"yaopin\"><p class=\"title\"><span class=\"blue\">适</span>宜药品</p>";
				String data = entity.getData().getDiseaseSubType().getMedicalAdvise();
				for(MedicineScores medic : mList){
					DiseaseMedicine diseaseMedicine = medic.getDiseaseMedicine();
					// The report's medical-advice text is used as a format string taking seven
					// arguments in this order: picture link, name, detail link, promotion URL,
					// disease id, name again, description.
					String str = String.format(data, diseaseMedicine.getPictureLink(), diseaseMedicine.getName(), 
							diseaseMedicine.getDetailLink(), diseaseMedicine.getPromotionUrl(), diseaseid, diseaseMedicine.getName(), 
							diseaseMedicine.getDescription());
					content1 += str;
				}
				content1 += "</div>";
			}
			
			// The page body is the first item's suggestion, then the medicine block, then the
			// second and third items' suggestions, so at least three disease items are required.
			String content = "<body>" + entity.getData().getDiseaseItems().get(0).getRecuperateItem().getSuggestion() + content1
					+ entity.getData().getDiseaseItems().get(1).getRecuperateItem().getSuggestion() + 
					entity.getData().getDiseaseItems().get(2).getRecuperateItem().getSuggestion() + "</body>";
			refreshWebView(content);
		
	}
	
	/**
	 * 过滤
	 */
	private List<MedicineScores> filter(List<MedicineScores> medicines, String type) {
		// Keeps the entries whose medicine type equals type, preserving the input order.
		List<MedicineScores> mList1 = new ArrayList<MedicineScores>();
		for(MedicineScores diseaseMedicine : medicines){
			if(diseaseMedicine.getDiseaseMedicine().getType().equals(type))
				mList1.add(diseaseMedicine);
		}
		return mList1;
	}
	/**
	 * 显示网页
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void refreshWebView(String content) {
		mWebView.loadDataWithBaseURL(null,content, "text/html", "utf-8", null);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String mNAME = url ;
				try {
					// The pattern matches a run of characters in the Unicode range U+4E00 to
					// U+9FA5. After the URL is decoded, the first such run is taken as the product
					// name for the search link.
					String regex = "([\u4e00-\u9fa5]+)";
					String strUTF8  = URLDecoder.decode(mNAME , "UTF-8");
					matcher = Pattern.compile(regex).matcher(strUTF8);//查询名字
					if (matcher.find()) {
						// If no run is found, mUrlJD keeps its previous value, which is null
						// before the first match.
						mUrlJD = "https://daojia.jd.com/html/index.html?channel=BU_JK_SSY0001#searchByGoods/keyword:" + "\"" + matcher.group(0) + "\"";
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Only a MescineProgramNewActivity host receives the raw URL and the search link.
				// Returning false lets the WebView itself load the tapped URL as well.
				boolean newinstanold  = mContext instanceof MescineProgramNewActivity;
				if(newinstanold){
					((MescineProgramNewActivity) mContext).Duibi(mNAME, mUrlJD,"");
				}
				return false;
			}
		});
	}
}
