/*
 * Lays out a result screen as five fixed rows: HTML content in a WebView, a subject list, a topic
 * list, a product grid and a share row. The subject and topic lists are nested ListViews given
 * explicit heights, so the outer list shows them whole. When either list has more than two items,
 * it is sized for two until its toggle text is tapped. onClick flips subjectMore or topicMore and
 * calls notifyDataSetChanged, which re-runs getView and rebuilds those rows at the new height. The
 * share row calls back into the owning NewHealthyResultActivity.
 */
package com.symetro.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.HYproducts;
import com.symetro.entity.NewHealtyResultList;
import com.symetro.entity.SubjectIner;
import com.symetro.entity.SurveyTest;
import com.symetro.entity.Topic;
import com.symetro.ui.NewHealthyResultActivity;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.WebviewLoadDate;

import java.util.List;

public class NewHealthyResultAdapter extends BaseAdapter implements View.OnClickListener{



	private List<SubjectIner> subject;
	private List<Topic> topic;
	private List<HYproducts> product;
	
	private LinearLayout mLin_topic_list;
	private ListView mListVi_result_topic;
	
	/**
	 * Expanded state of each list. false sizes a list with more than two entries for only its
	 * first two.
	 */
	private boolean subjectMore = false;
	private boolean topicMore = false;
	private String content;
	private String baseurl;
	
	private TextView textview_fill,textview_fill_topic;

	private LayoutInflater inflater;
	private NewHealthyResultActivity mContext;
	private ListView newhealthy_listview;

	private int wiht;
	//second
	private LinearLayout mLin_lin_product_lsit; 
	private GridView gridview002;
	private LinearLayout mRetsubject_title;
	private List<SurveyTest> mSurveyList;
	

	/**
	 * Copies the five parts of the result out of newHealtyResultList, which must not be null, and
	 * caches the screen width in pixels used for every row size.
	 */
	public NewHealthyResultAdapter(NewHealthyResultActivity mmContext, NewHealtyResultList newHealtyResultList) {
		this.mContext = mmContext;
		product  = newHealtyResultList.getProduct();
		subject  = newHealtyResultList.getSubject();
	    topic = newHealtyResultList.getTopic();
	    content = newHealtyResultList.getContent();
	    baseurl = newHealtyResultList.getBaseurl();
		wiht = DensityUtil.getScreenWidth(mContext);
		
		if (mmContext != null) {
			inflater = LayoutInflater.from(mmContext);
		}

	}

    

	@Override
	public int getCount() {
		// Always five rows. An empty subject, topic or product section still occupies its row but
		// hides its views.
		return 5;

	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			convertView = inflater.inflate(R.layout.content_layout, parent, false);
			try {
				WebView webviewcontent = (WebView)convertView.findViewById(R.id.webview_content);
				// Passes the content through WebviewLoadDate.LoadDate and loads it as UTF-8 HTML
				// with no base URL.
				webviewcontent.loadDataWithBaseURL(null, WebviewLoadDate.LoadDate(content),"text/html", "utf-8", null);
			} catch (Exception e) {
			}
		}
		else if (position == 1) {
			convertView = inflater.inflate(R.layout.new_healty_list_ithem, parent, false);
			try {
				mRetsubject_title = (LinearLayout) convertView.findViewById(R.id.subject_title);
				textview_fill = (TextView) convertView.findViewById(R.id.textview_fill);
				textview_fill.setOnClickListener(this);
				ListView subjectListview = (ListView) convertView.findViewById(R.id.new_result_subjuct);
				if(subject!=null && subject.size()>0){
					
					LinearLayout.LayoutParams params ;
					int scrollHeight ;
					int n = 0;
					
							// Each subject entry counts as wiht*8/15 plus 9 dp high. On a 1080 px
							// screen where 9 dp is 27 px, one entry is 603 px and the collapsed
							// two-entry list is 1206 px. The toggle text shows only when there are
							// more than two entries.
							if(subject.size() >2){
								if(subjectMore){
									//显示所有
									n = subject.size();
									scrollHeight=(wiht*8/15+DensityUtil.dip2px(mContext, 9))*n;
									textview_fill.setText(Html.fromHtml("<u>点击查看收起</u>"));
									 
								}else{
									//默认显示前两个
									 n = 2;
									scrollHeight=(wiht*8/15+DensityUtil.dip2px(mContext, 9))*n;
									
									textview_fill.setText(Html.fromHtml("<u>点击查看更多</u>"));
									
								}
							}else{
								//显示所有
								 n = subject.size();
								 scrollHeight=(wiht*8/15+DensityUtil.dip2px(mContext, 9))*n;
								textview_fill.setVisibility(View.GONE);
								
							}
							params=new LinearLayout.LayoutParams(wiht,scrollHeight);
							params.setMargins(0, DensityUtil.dip2px(mContext, 10), 0, DensityUtil.dip2px(mContext, 10));
					
					
							subjectListview.setLayoutParams(params);
					// The adapter gets every subject; in collapsed mode, the fixed height is what
					// hides entries past the second.
					subjectListview.setAdapter(new NewHealtySubjectAdapter(mContext, subject) );
					
				}else {
					// With no subjects, the section title and toggle are hidden, leaving an empty
					// row.
					mRetsubject_title.setVisibility(View.GONE);
					textview_fill.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
		}
		else if (position == 2) {
			try {

				convertView = inflater.inflate(R.layout.new_healty_topic_ithem, parent, false);
				
				mListVi_result_topic = (ListView) convertView.findViewById(R.id.new_result_topic);
				mLin_topic_list = (LinearLayout)convertView.findViewById(R.id.lin_topic_list);
				textview_fill_topic = (TextView) convertView.findViewById(R.id.textview_fill_topic);
				textview_fill_topic.setOnClickListener(this);
				if(topic!=null && topic.size()>0){
				
					LinearLayout.LayoutParams params ; 
					int n =0;
					int scrollHeight ;
							// Topics use a flat 178 dp per entry, with the same two-entry collapse
							// and toggle rules as subjects; five collapsed topics get 356 dp.
							if(topic.size() >2){
								if(topicMore){
									//显示所有
									 n = topic.size();
									scrollHeight=DensityUtil.dip2px(mContext, 178)*n;
									textview_fill_topic.setText(Html.fromHtml("<u>点击查看收起</u>"));
								}else{
									//默认显示前两个
									 n = 2;
									 scrollHeight=DensityUtil.dip2px(mContext, 178)*n;
									textview_fill_topic.setText(Html.fromHtml("<u>点击查看更多</u>"));
									
								}
							}else{
								//显示所有
								 n = topic.size();
								 scrollHeight=DensityUtil.dip2px(mContext, 178)*n;
								textview_fill_topic.setVisibility(View.GONE);
								
							}
							 params=new LinearLayout.LayoutParams(wiht,scrollHeight );
		
					
							mListVi_result_topic.setLayoutParams(params);
					// baseurl is handed to the topic adapter along with the topics.
					mListVi_result_topic.setAdapter(new NewHealtTopicAdapter(mContext, topic,baseurl));
				}else {
					mLin_topic_list.setVisibility(View.GONE);
					textview_fill_topic.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
		}
		else if(position == 3){
			convertView = inflater.inflate(R.layout.new_healty_danpinlist, parent, false);
			try {
				mLin_lin_product_lsit = (LinearLayout)convertView.findViewById(R.id.lin_product_lsit);
				gridview002 = (GridView)convertView.findViewById(R.id.gridview002);
				
				if(product!=null && product.size()>0){
					
					LinearLayout.LayoutParams params_gridview002;
					int n = 0;
							// Halves the product count and rounds up: 5 products give 3 rows, 4
							// give 2.
							if(product.size() > 0 && product.size()%2 != 0){
								n = product.size()/2 +1;
								
							}else{
								n = product.size()/2;
							}
					// Each counted row is half the screen width plus 60 dp high. On a 1080 px
					// screen where 60 dp is 180 px, 3 rows give (540+180)*3 = 2160 px.
					params_gridview002 = new LinearLayout.LayoutParams(wiht, (wiht/2+DensityUtil.dip2px(mContext, 60))*n);
					params_gridview002.setMargins(0, DensityUtil.dip2px(mContext, 10), 0, DensityUtil.dip2px(mContext, 10));
					gridview002.setLayoutParams(params_gridview002);
					
					gridview002.setAdapter(new DanPingAdapter(mContext, product));
				}else{
					mLin_lin_product_lsit.setVisibility(View.GONE);
				}
			}catch(Exception e){}
		}
		else if(position == 4){
			convertView = inflater.inflate(R.layout.new_healty_share, parent, false);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Sharing is handled by the activity passed to the constructor.
					mContext.shareMethed();
					
				}
			});
		}
		return convertView;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Flipping the flag and calling notifyDataSetChanged makes the outer list rebuild row 1
		// with the new height and toggle text.
		case R.id.textview_fill:
			if(!subjectMore)
				subjectMore = true;
			else
				subjectMore = false;
			notifyDataSetChanged();
			break;
			
			
		// Same toggle as above, for the topic list in row 2.
		case R.id.textview_fill_topic:
			if(!topicMore)
				topicMore = true;
			else
				topicMore = false;
			notifyDataSetChanged();
			break;
		default:
			break;
		}
		
	}



}
