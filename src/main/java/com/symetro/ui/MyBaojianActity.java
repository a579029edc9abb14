/*
 * Shows a recommendation screen: a person type, disease texts, a score image and a grid of
 * products. On create, a worker thread posts two stored values, parses the reply and passes it to
 * a main-thread Handler with code 1001. The handler fills the texts, picks the score image, sizes
 * the grid by row count and sets its adapter. Pause and resume forward to two statistics services,
 * and the scroll view tells the grid when it reaches the bottom.
 */
package com.symetro.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.MyBaojianAdapter;
import com.symetro.entity.PersonClassData;
import com.symetro.entity.PersonClassifytwo;
import com.symetro.utils.ApiClient;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.SPUtil;
import com.symetro.view.MyGridView;
import com.symetro.view.MyScrollView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的保健品
 * 
 * */
public class MyBaojianActity extends BaseActivity implements View.OnClickListener,
		MyScrollView.OnGetBottomListener {

	private RelativeLayout mRet_head_back;
	private TextView mTxt_name, mTxt_head_title, mTxt_01, mTxt__02;
	private MyGridView mGridview;
	private MyScrollView mScrVi_scroll;
	private ImageView mImagVi_start_scroe;

	/**
	 * Only code 1001 is handled. Code 1000 from readFile falls to default, so a failure leaves the
	 * screen unfilled with no message. Exceptions while filling views, such as an unparsable
	 * score, are caught and printed here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case 1001:
					PersonClassifytwo person = (PersonClassifytwo) msg.obj;
					if (person != null && person.getData() != null) {
						initdate(person.getData());
					}

					break;

				default:
					break;
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		};

		// Fills the header texts and the score image, then sizes and fills the grid. An empty
		// healthcare list gives 0 rows and a zero-height grid.
		private void initdate(PersonClassData data) throws Exception {
			mTxt_head_title.setText(data.getPersonType());
			mTxt_name.setText(data.getCommonDisease());
			mTxt_01.setText(data.getDiseaseHazard());
			mTxt__02.setText(data.getPlan());
			if (data.getRulerScore() != null) {
				initStart(data.getRulerScore());
			}
			// 每行两列，按行数计算网格高度
			int i = data.getHealthcareList().size();
			// Rounds the count up to whole rows: 4 items give 2 rows and 5 give 3. The height is
			// 220dp per row, so 3 rows are 660dp, with 5dp margins above and below.
			if (i % 2 == 0) {
				i = i / 2;				
			} else {
				i = i / 2 + 1;
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DensityUtil.getInstance(mContext).dip2px(220) * i);
			lp.setMargins(0,
					DensityUtil.getInstance(mContext).dip2px(5),
					0,
					DensityUtil.getInstance(mContext).dip2px(5));
			mGridview.setLayoutParams(lp);

			MyBaojianAdapter adapter = new MyBaojianAdapter(MyBaojianActity.this,data.getCommonDisease(),data.getHealthcareList());
			mGridview.setAdapter(adapter);
			mGridview.setFocusable(false);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mybaojian_activity);
		initView();
		readFile();
		mGridview.setFocusable(false);
	}

	/**
	 * Picks the image in steps of 0.1. Exactly 0 uses hui0, and values below 0.1 (negatives
	 * included) use hui9. Each later tenth uses hui1 through hui8, so 0.45 picks hui4, and 0.9 up
	 * to 1.0 uses huang. Values above 1.0 and NaN set no image, and a non-numeric string throws to
	 * the handler's catch.
	 */
	protected void initStart(String rulerScore) throws Exception {
		float fl = Float.parseFloat(rulerScore);
		if (fl == 0f) {
			mImagVi_start_scroe.setBackgroundResource(R.drawable.hui0);
		} else if (fl < 0.1) {
			mImagVi_start_scroe.setBackgroundResource(R.drawable.hui9);
		} else if (fl < 0.2) {
			mImagVi_start_scroe.setBackgroundResource(R.drawable.hui1);
		} else if (fl < 0.3) {
			mImagVi_start_scroe.setBackgroundResource(R.drawable.hui2);
		} else if (fl < 0.4) {
			mImagVi_start_scroe.setBackgroundResource(R.drawable.hui3);
		} else if (fl < 0.5) {
			mImagVi_start_scroe.setBackgroundResource(R.drawable.hui4);
		} else if (fl < 0.6) {
			mImagVi_start_scroe.setBackgroundResource(R.drawable.hui5);
		} else if (fl < 0.7) {
			mImagVi_start_scroe.setBackgroundResource(R.drawable.hui6);
		} else if (fl < 0.8) {
			mImagVi_start_scroe.setBackgroundResource(R.drawable.hui7);
		} else if (fl < 0.9) {
			mImagVi_start_scroe.setBackgroundResource(R.drawable.hui8);
		} else if (fl <= 1.0) {
			mImagVi_start_scroe.setBackgroundResource(R.drawable.huang);
		}
	}

	private void initView() {
		mScrVi_scroll = (MyScrollView) findViewById(R.id.main_scroll);
		mImagVi_start_scroe = (ImageView) findViewById(R.id.start_scroe);
		mScrVi_scroll.setBottomListener(MyBaojianActity.this);
		mTxt_name = (TextView) findViewById(R.id.name);
		mTxt_head_title = (TextView) findViewById(R.id.head_title);
		mTxt_01 = (TextView) findViewById(R.id.text_01);
		mTxt__02 = (TextView) findViewById(R.id.text_02);
		mGridview = (MyGridView) findViewById(R.id.gridview);
		mRet_head_back = (RelativeLayout) findViewById(R.id.head_back);
		mRet_head_back.setOnClickListener(this);
	}

	/**
	 * Posts only when the network is connected. Offline the body stays empty and the result is
	 * code 1000. Both stored values are cleared right after the post, whatever it returned.
	 */
	private void readFile() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					String json = "";
					if (ApiClient
							.isNetworkConnected(MyBaojianActity.this)) {
						params.add(new BasicNameValuePair(
								"sysmptomTestString", SPUtil.get(
										MyBaojianActity.this,
										"sysmptomTestString")));
						params.add(new BasicNameValuePair(
								"productRecommendId", SPUtil.get(
										MyBaojianActity.this,
										"productRecommendId")));
						json = ApiClient
								.Post("http://bbs.forum.example/j/app/productRecommend/test",
										params);
						SPUtil.set(MyBaojianActity.this,
								"sysmptomTestString", "");
						SPUtil.set(MyBaojianActity.this,
								"productRecommendId", "");
					}

					if (!json.equals("")) {
						PersonClassifytwo entity = new Gson().fromJson(json,
								PersonClassifytwo.class);
						// Any parsed entity counts as success. No status is checked, and the
						// handler then needs non-null data to fill the views.
						if (entity != null) {
							msg.what = 1001;
							msg.obj = entity;
						} else {
							msg.what = 1000;
						}
					} else {
						msg.what = 1000;
					}

				} catch (Exception e) {
					e.printStackTrace();
					msg.what = 1000;
				}
				handler.sendMessage(msg);

			}
		}).start();
	}

	/*********************** 友盟统计 ****************************/
	@Override
	protected void onPause() {
		// Pause and resume forward to both Baidu and Umeng statistics, so each tracks time on this
		// screen.
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(MyBaojianActity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(MyBaojianActity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_back:
			onBackPressed();
			break;

		default:

			break;
		}
	}

	/**
	 * Called by the scroll view when it reaches its bottom. Sets the grid's bottom flag.
	 */
	@Override
	public void onBottom() {
		mGridview.setBottomFlag(true);
	}
}
