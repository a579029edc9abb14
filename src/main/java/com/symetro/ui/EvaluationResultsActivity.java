/*
 * Shows the outcome of a constitution questionnaire. The per-question scores, sex and birth year
 * come from the launching intent. From these it computes nine weighted constitution scores, finds
 * the highest, and puts the scores, the winning index and that type's page links back onto the
 * same intent. onCreate runs initView, initData (a page-visit log), initdata (scoring and links)
 * and then sendRequest, which posts answers and scores from a background thread. Six buttons each
 * swap one of six fragments into a single frame, and falges records the chosen tab so onStart
 * knows whether to reshow the test report.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.BodylinkEntity;
import com.symetro.fragment.FoodsuggestFragment;
import com.symetro.fragment.LifeGuideFragment;
import com.symetro.fragment.MeridianssuggestFragment;
import com.symetro.fragment.SpiritUpkeepFragment;
import com.symetro.fragment.SportsuggestFragment;
import com.symetro.fragment.TestreportFragment;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class EvaluationResultsActivity extends BaceFragmentActivity implements
		View.OnClickListener {
	private RelativeLayout app_headview_back_bg;
	private Button testreport_btn_id, spiritupkeep_btn_id, sportsuggest_btn_id,
			lifeguide_btn_id, foodsuggest_btn_id, meridianssuggest_btn_id;
	private FoodsuggestFragment foodsuggestfragment;
	private TestreportFragment testreportfragment;
	private SportsuggestFragment sportFragment;
	private SpiritUpkeepFragment spiritupkeepfragment;
	private LifeGuideFragment lifeguidefragment;
	private MeridianssuggestFragment meridiansfragment;
	private FrameLayout seereport_fragment_id;
	private FragmentManager fragementmanager;
	private Intent intent;
	private int sex;
	private String year;
	/**
	 * Per-question scores from the "scroe" extra; subScroe reads indexes 0 to 32, so when any
	 * score is nonzero the list must hold at least 33 entries.
	 */
	private ArrayList<Integer> scroe;
	/**
	 * Question names matched to scroe by index; sendRequest reads names.get(i) only for questions
	 * whose score is above zero.
	 */
	private ArrayList<String> questname;
	/**
	 * Nine constitution scores filled by subScroe; pinghe becomes 1 only when every answer is
	 * zero, otherwise it is 0 and the other eight are computed.
	 */
	private float pinghe = 0, qixu = 0, yinxu = 0, yangxu = 0, tanshi = 0,
			shire = 0, qiyu = 0, tiebing = 0, xueyu = 0;
	/**
	 * Nine link sets kept in the same order as scroename, so firstindex selects the links of the
	 * top-scoring type.
	 */
	private ArrayList<BodylinkEntity> bodylinklist;
	/**
	 * Codes in the same order as tizhiscroe; scroename[firstindex] is the top type's code sent as
	 * habitusCode.
	 */
	private String[] scroename;
	private float[] tizhiscroe;
	/**
	 * Running maximum for the search in subScroe; because it starts at 0, firstindex stays 0
	 * (pinghe) unless some score is above zero.
	 */
	private float firstmax = 0;
	private int firstindex = 0;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps below must stay in this order: getExtras() must be non-null, and sendRequest
		// reads scroename, tizhiscroe and firstindex, which initdata fills through subScroe.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluation_results);
		intent = getIntent();
		mContext = this;
		scroe = intent.getExtras().getIntegerArrayList("scroe");
		questname = intent.getExtras().getStringArrayList("questname");
		sex = intent.getExtras().getInt("sex");
		year = intent.getExtras().getString("year");
		fragementmanager = getSupportFragmentManager();
		initView();
		initData();
		initdata(sex, year);
		sendRequest("http://health.example/ghjh/wdcp/healthQuestion.html",
				scroename[firstindex], scroe, questname, tizhiscroe, scroename);
	}

	/**
	 * Logs a visit to the report page; a stored non-empty userId is sent when present, otherwise
	 * the id "0" stands for an anonymous user.
	 */
	private void initData() {
		if (!SPUtil.get(mContext, "userId").equals("")) {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "reportanalysis", "allpages",
					SPUtil.get(mContext, "userId"),
					PhoneUtils.getPhoneDeviceID(), "Android_mobile",
					"phoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE, 
							PhoneUtils.getVersion(mContext),null,null);

		} else {
			CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog",
					"test", "reportanalysis", "allpages", "0",
					PhoneUtils.getPhoneDeviceID(), "android_mobile",
					"AhoneName:" + android.os.Build.MANUFACTURER
							+ ",phoneModel:" + android.os.Build.MODEL
							+ ",phoneVersion:" + android.os.Build.VERSION.RELEASE, 
							PhoneUtils.getVersion(mContext),null,null);
		}
	}

	private void initView() {
		seereport_fragment_id = (FrameLayout) findViewById(R.id.seereport_fragment_id);
		app_headview_back_bg = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		app_headview_back_bg.setOnClickListener(this);
		testreport_btn_id = (Button) findViewById(R.id.testreport_btn_id);
		testreport_btn_id.setOnClickListener(this);
		sportsuggest_btn_id = (Button) findViewById(R.id.sportsuggest_btn_id);
		sportsuggest_btn_id.setOnClickListener(this);
		spiritupkeep_btn_id = (Button) findViewById(R.id.spiritupkeep_btn_id);
		spiritupkeep_btn_id.setOnClickListener(this);
		lifeguide_btn_id = (Button) findViewById(R.id.lifeguide_btn_id);
		lifeguide_btn_id.setOnClickListener(this);
		foodsuggest_btn_id = (Button) findViewById(R.id.foodsuggest_btn_id);
		foodsuggest_btn_id.setOnClickListener(this);
		meridianssuggest_btn_id = (Button) findViewById(R.id.meridianssuggest_btn_id);
		meridianssuggest_btn_id.setOnClickListener(this);
	}

	/**
	 * Picks the page-folder name from sex and birth year and builds seven page URLs for each type
	 * under that folder. For example, sex 2 with year "1980" gives "young_girl", so pinghe's test
	 * page is .../young_girl/pinghetest.html.
	 */
	private void initdata(int sex, String year) {
		subScroe();
		String type = "old_man";
		// year is parsed as an integer, so a non-numeric value throws here. A sex other than 1 or
		// 2 matches no branch and keeps "old_man".
		if (sex == 1 && Integer.parseInt(year) <= 1955) {
			type = "old_man";
		} else if (sex == 1 && Integer.parseInt(year) > 1955) {
			type = "young_man";
		} else if (sex == 2 && Integer.parseInt(year) <= 1955) {
			type = "old_girl";
		} else if (sex == 2 && Integer.parseInt(year) > 1955) {
			type = "young_girl";
		}
		// Entries are added in the same order as scroename (pinghe, qixu, yinxu, yangxu, tanshi,
		// shire, qiyu, tebing, xueyu); reordering either list would pair a type with another
		// type's links.
		bodylinklist = new ArrayList<BodylinkEntity>();
		BodylinkEntity pinghelink = new BodylinkEntity(
				"http://app.example/yytj/zytz/" + type + "/pinghetest.html",
				"http://app.example/yytj/zytz/" + type + "/pinghesport.html",
				"http://app.example/yytj/zytz/" + type + "/pinghebody.html",
				"http://app.example/yytj/zytz/" + type + "/pinghemyproduct.html",
				"http://app.example/yytj/zytz/" + type + "/pinghemeridians.html",
				"http://app.example/yytj/zytz/" + type + "/pinghespirit.html",
				"http://app.example/yytj/zytz/" + type + "/pinghelifeguide.html");
		BodylinkEntity qixulink = new BodylinkEntity(
				"http://app.example/yytj/zytz/" + type + "/qixutest.html",
				"http://app.example/yytj/zytz/" + type + "/qixusport.html",
				"http://app.example/yytj/zytz/" + type + "/qixubody.html",
				"http://app.example/yytj/zytz/" + type + "/qixumyproduct.html",
				"http://app.example/yytj/zytz/" + type + "/qixumeridians.html",
				"http://app.example/yytj/zytz/" + type + "/qixuspirit.html",
				"http://app.example/yytj/zytz/" + type + "/qixulifeguide.html");
		BodylinkEntity yinxulink = new BodylinkEntity(
				"http://app.example/yytj/zytz/" + type + "/yinxutest.html",
				"http://app.example/yytj/zytz/" + type + "/yinxusport.html",
				"http://app.example/yytj/zytz/" + type + "/yinxubody.html",
				"http://app.example/yytj/zytz/" + type + "/yinxumyproduct.html",
				"http://app.example/yytj/zytz/" + type + "/yinxumeridians.html",
				"http://app.example/yytj/zytz/" + type + "/yinxuspirit.html",
				"http://app.example/yytj/zytz/" + type + "/yinxulifeguide.html");
		BodylinkEntity yangxulink = new BodylinkEntity(
				"http://app.example/yytj/zytz/" + type + "/yangxutest.html",
				"http://app.example/yytj/zytz/" + type + "/yangxusport.html",
				"http://app.example/yytj/zytz/" + type + "/yangxubody.html",
				"http://app.example/yytj/zytz/" + type + "/yangxumyproduct.html",
				"http://app.example/yytj/zytz/" + type + "/yangxumeridians.html",
				"http://app.example/yytj/zytz/" + type + "/yangxuspirit.html",
				"http://app.example/yytj/zytz/" + type + "/yangxulifeguide.html");
		BodylinkEntity tanshilink = new BodylinkEntity(
				"http://app.example/yytj/zytz/" + type + "/tanshitest.html",
				"http://app.example/yytj/zytz/" + type + "/tanshisport.html",
				"http://app.example/yytj/zytz/" + type + "/tanshibody.html",
				"http://app.example/yytj/zytz/" + type + "/tanshimyproduct.html",
				"http://app.example/yytj/zytz/" + type + "/tanshimeridians.html",
				"http://app.example/yytj/zytz/" + type + "/tanshispirit.html",
				"http://app.example/yytj/zytz/" + type + "/tanshilifeguide.html");
		BodylinkEntity shirelink = new BodylinkEntity(
				"http://app.example/yytj/zytz/" + type + "/shiretest.html",
				"http://app.example/yytj/zytz/" + type + "/shiresport.html",
				"http://app.example/yytj/zytz/" + type + "/shirebody.html",
				"http://app.example/yytj/zytz/" + type + "/shiremyproduct.html",
				"http://app.example/yytj/zytz/" + type + "/shiremeridians.html",
				"http://app.example/yytj/zytz/" + type + "/shirespirit.html",
				"http://app.example/yytj/zytz/" + type + "/shirelifeguide.html");
		BodylinkEntity qiyulink = new BodylinkEntity(
				"http://app.example/yytj/zytz/" + type + "/qiyutest.html",
				"http://app.example/yytj/zytz/" + type + "/qiyusport.html",
				"http://app.example/yytj/zytz/" + type + "/qiyubody.html",
				"http://app.example/yytj/zytz/" + type + "/qiyumyproduct.html",
				"http://app.example/yytj/zytz/" + type + "/qiyumeridians.html",
				"http://app.example/yytj/zytz/" + type + "/qiyuspirit.html",
				"http://app.example/yytj/zytz/" + type + "/qiyulifeguide.html");
		BodylinkEntity tebinglink = new BodylinkEntity(
				"http://app.example/yytj/zytz/" + type + "/tebingtest.html",
				"http://app.example/yytj/zytz/" + type + "/tebingsport.html",
				"http://app.example/yytj/zytz/" + type + "/tebingbody.html",
				"http://app.example/yytj/zytz/" + type + "/tebingmyproduct.html",
				"http://app.example/yytj/zytz/" + type + "/tebingmeridians.html",
				"http://app.example/yytj/zytz/" + type + "/tebingspirit.html",
				"http://app.example/yytj/zytz/" + type + "/tebinglifeguide.html");
		BodylinkEntity xueyulink = new BodylinkEntity(
				"http://app.example/yytj/zytz/" + type + "/xueyutest.html",
				"http://app.example/yytj/zytz/" + type + "/xueyusport.html",
				"http://app.example/yytj/zytz/" + type + "/xueyubody.html",
				"http://app.example/yytj/zytz/" + type + "/xueyumyproduct.html",
				"http://app.example/yytj/zytz/" + type + "/xueyumeridians.html",
				"http://app.example/yytj/zytz/" + type + "/xueyuspirit.html",
				"http://app.example/yytj/zytz/" + type + "/xueyulifeguide.html");
		bodylinklist.add(pinghelink);
		bodylinklist.add(qixulink);
		bodylinklist.add(yinxulink);
		bodylinklist.add(yangxulink);
		bodylinklist.add(tanshilink);
		bodylinklist.add(shirelink);
		bodylinklist.add(qiyulink);
		bodylinklist.add(tebinglink);
		bodylinklist.add(xueyulink);
		// Only the winning type's link set goes onto the intent, so subScroe must already have set
		// firstindex.
		intent.putExtra("link", bodylinklist.get(firstindex));

	}

	/**
	 * With all answers zero, pinghe is set to 1 and the rest stay 0, so pinghe wins. Otherwise
	 * each type is a weighted sum of its own questions, some counted twice or three times, times a
	 * factor plus a small offset. Example: question 8 scores 3 and all others 0, giving tanshi
	 * 3*0.04955+0.004=0.15265. The others then sit at their offsets (0 to 0.007), so firstindex
	 * becomes 4.
	 */
	private void subScroe() {
		int sum = 0;
		for (int i : scroe) {
			sum += i;
		}
		if (sum != 0) {
			pinghe = 0;
			// yinxu has no offset, so it is 0 when all of its questions are 0; each of the other
			// seven types still gets at least its offset.
			yinxu = (float) (((scroe.get(9) + scroe.get(20) + scroe.get(20)
					+ scroe.get(25) + scroe.get(25) + scroe.get(30)) * 0.0333));
			yangxu = (float) (((scroe.get(7) + scroe.get(10) + scroe.get(11)
					+ scroe.get(11) + scroe.get(12) + scroe.get(28)) * 0.0332) + 0.001);
			qixu = (float) (((scroe.get(0) + scroe.get(1) + scroe.get(2)
					+ scroe.get(3) + scroe.get(13)) * 0.0398) + 0.002985);
			xueyu = (float) (((scroe.get(18) + scroe.get(21) + scroe.get(21)
					+ scroe.get(23) + scroe.get(32) + scroe.get(32)) * 0.0331) + 0.003);
			tanshi = (float) (((scroe.get(8) + scroe.get(27) + scroe.get(31) + scroe
					.get(31)) * 0.04955) + 0.004);
			qiyu = (float) (((scroe.get(4) + scroe.get(4) + scroe.get(5)
					+ scroe.get(5) + scroe.get(6)) * 0.03956) + 0.005);
			shire = (float) (((scroe.get(15) + scroe.get(22) + scroe.get(26)
					+ scroe.get(26) + scroe.get(29) + scroe.get(29)
					+ scroe.get(29) + scroe.get(24)) * 0.024675) + 0.006);
			tiebing = (float) (((scroe.get(14) + scroe.get(16) + scroe.get(16)
					+ scroe.get(17) + scroe.get(17) + scroe.get(19)) * 0.0328) + 0.007);

		} else {
			pinghe = 1;
		}
		scroename = new String[] { "pinghe", "qixu", "yinxu", "yangxu",
				"tanshi", "shire", "qiyu", "tiebing", "xueyu" };
		tizhiscroe = new float[] { pinghe, qixu, yinxu, yangxu, tanshi, shire,
				qiyu, tiebing, xueyu };
		// pick the highest-scoring constitution type
		for (int i = 0; i < tizhiscroe.length; i++) {
			// Strict less-than means a tie keeps the earlier index in scroename order.
			if (firstmax < tizhiscroe[i]) {
				firstmax = tizhiscroe[i];
				firstindex = i;
			}
		}

		// Stores the full score array and the winning index on the launching intent alongside the
		// "link" extra added in initdata.
		intent.putExtra("tizhiscroe", tizhiscroe);
		intent.putExtra("firstindex", firstindex);
	}

	/**
	 * Creates fresh instances of all six fragments each time the activity starts, and onClick
	 * swaps in these instances. Only when falges is 1 is the frame replaced here; for any other
	 * tab the frame is left as it is until the next click.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		sportFragment = new SportsuggestFragment();
		foodsuggestfragment = new FoodsuggestFragment();
		meridiansfragment = new MeridianssuggestFragment();
		spiritupkeepfragment = new SpiritUpkeepFragment();
		lifeguidefragment = new LifeGuideFragment();
		testreportfragment = new TestreportFragment();
		FragmentTransaction tran = fragementmanager.beginTransaction();
		if (falges == 1) {
			tran.replace(R.id.seereport_fragment_id, testreportfragment);
			tran.commit();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Both analytics agents are told of resume here and of pause in onPause, so each can time
		// the visible period of this screen.
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	/**
	 * Puts all six tab buttons back to their 02 drawables; onClick calls this first and then gives
	 * only the chosen button its 01 drawable.
	 */
	private void initBackground() {
		testreport_btn_id
				.setBackgroundResource(R.drawable.report_btn_evaluating02);
		sportsuggest_btn_id
				.setBackgroundResource(R.drawable.report_btn_sport_nor02);
		spiritupkeep_btn_id
				.setBackgroundResource(R.drawable.report_btn_spirit_nor02);
		lifeguide_btn_id
				.setBackgroundResource(R.drawable.report_btn_life_nor02);
		foodsuggest_btn_id.setBackgroundResource(R.drawable.report_btn_food02);
		meridianssuggest_btn_id
				.setBackgroundResource(R.drawable.report_btn_medcine02);
	}

	private int SUCCESS = 100;

	private int ERROR = 101;

	/**
	 * Builds the request on a new thread so the network post stays off the UI thread; sex and year
	 * are read from fields while scores and names come from the parameters.
	 */
	private void sendRequest(final String url, final String habitusCode,
			final ArrayList<Integer> scores, final List<String> names,
			final float[] tizhiScores, final String[] scroeNames) {
		new Thread(new Runnable() {
			private String json;
			private String ss;

			@Override
			public void run() {
				Message msg = new Message();
				try {
					JSONObject req = new JSONObject();
					// An empty stored userId is sent as "0", matching the anonymous case in
					// initData.
					if (SPUtil.get(EvaluationResultsActivity.this, "userId").equals("")) {
						req.put("userId", "0");
					} else {
						req.put("userId",
								SPUtil.get(EvaluationResultsActivity.this, "userId"));
					}
					// Lists only questions with a score above zero, each with its index as the
					// code. The fragments use '#' where the keys and string values are delimited,
					// and the result is stored as a string value in req, not as nested JSON.
					// Example: scores [0,2] with names n0,n1 give
					// "[{#healthYymptomQustionScore#:2,#healthYymptomQustionCode#:#1#,#healthYymptomQustionName#:#n1#}]".
					StringBuilder sb = new StringBuilder();
					sb.append("[");
					for (int i = 0; i < scores.size(); i++) {
						if (scores.get(i) > 0) {
							sb.append("{#healthYymptomQustionScore#:"
									+ scores.get(i)
									+ ",#healthYymptomQustionCode#:#" + i
									+ "#,#healthYymptomQustionName#:#"
									+ names.get(i) + "#},");
						}
					}
					// A length above 1 means at least one entry was added, so the trailing comma
					// is cut before closing; with no entries the result is "[]".
					if (sb.length() > 1) {
						ss = sb.substring(0, sb.length() - 1) + "]";
					} else {
						ss = sb + "]";
					}
					// Unlike the question list, all nine types are written, zeros included, with a
					// comma after every entry but the last.
					StringBuilder sb02 = new StringBuilder();
					sb02.append("[");
					for (int i = 0; i < tizhiScores.length; i++) {
						if (i < tizhiScores.length - 1) {
							sb02.append("{#habitusScore#:" + tizhiScores[i]
									+ ",#habitusCode#:#" + scroeNames[i]
									+ "#},");
						} else {
							sb02.append("{#habitusScore#:" + tizhiScores[i]
									+ ",#habitusCode#:#" + scroeNames[i] + "#}");
						}

					}
					sb02.append("]");
					req.put("osType", 2);
					req.put("gender", sex);
					// A year that does not parse throws NumberFormatException here, which the
					// catch below absorbs, so no request is sent.
					req.put("brithYear", Integer.parseInt(year));
					req.put("habitusCode", habitusCode);
					PhoneUtils.getInstance(EvaluationResultsActivity.this);
					req.put("deviceToken", PhoneUtils.getPhoneDeviceID());
					req.put("clientId",
							SPUtil.get(EvaluationResultsActivity.this, "cid"));
					req.put("healthYymptomQustions", ss);
					req.put("habituses", sb02.toString());
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// The whole JSON object travels as the single form field "data".
					params.add(new BasicNameValuePair("data", req.toString()));
					json = ApiClient.Post(url, params);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Each tab sets falges to 1, 2, 3, 4, 5 or 7, restores all backgrounds, highlights its own
	 * button and replaces the frame's content. Only the value 1 is read elsewhere, in onStart.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			// The header area acts as a back button.
			onBackPressed();
			break;
		case R.id.testreport_btn_id:
			falges = 1;
			initBackground();
			testreport_btn_id
					.setBackgroundResource(R.drawable.report_btn_evaluating01);
			FragmentTransaction tran = fragementmanager.beginTransaction();
			tran.replace(R.id.seereport_fragment_id, testreportfragment);
			tran.commit();
			break;
		case R.id.sportsuggest_btn_id:
			falges = 2;
			initBackground();
			sportsuggest_btn_id
					.setBackgroundResource(R.drawable.report_btn_sport_nor01);
			FragmentTransaction sporttran = fragementmanager
					.beginTransaction();
			sporttran.replace(R.id.seereport_fragment_id, sportFragment);
			sporttran.commit();
			break;
		case R.id.spiritupkeep_btn_id:
			falges = 3;
			initBackground();
			spiritupkeep_btn_id
					.setBackgroundResource(R.drawable.report_btn_spirit_nor01);
			FragmentTransaction spiritupkeeptran = fragementmanager
					.beginTransaction();
			spiritupkeeptran.replace(R.id.seereport_fragment_id,
					spiritupkeepfragment);
			spiritupkeeptran.commit();
			break;
		case R.id.lifeguide_btn_id:
			falges = 4;
			initBackground();
			lifeguide_btn_id
					.setBackgroundResource(R.drawable.report_btn_life_nor01);
			FragmentTransaction lifeguidetran = fragementmanager
					.beginTransaction();
			lifeguidetran.replace(R.id.seereport_fragment_id,
					lifeguidefragment);
			lifeguidetran.commit();
			break;
		case R.id.foodsuggest_btn_id:
			falges = 5;
			initBackground();
			foodsuggest_btn_id
					.setBackgroundResource(R.drawable.report_btn_food01);
			FragmentTransaction foodtran = fragementmanager
					.beginTransaction();
			foodtran.replace(R.id.seereport_fragment_id, foodsuggestfragment);
			foodtran.commit();
			break;
		case R.id.meridianssuggest_btn_id:
			falges = 7;
			initBackground();
			meridianssuggest_btn_id
					.setBackgroundResource(R.drawable.report_btn_medcine01);
			FragmentTransaction meridianstran = fragementmanager
					.beginTransaction();
			meridianstran.replace(R.id.seereport_fragment_id,
					meridiansfragment);
			meridianstran.commit();
			break;
		}
	}

	/**
	 * Starting at 1 makes the first onStart show the test report before any tab is tapped.
	 */
	private int falges = 1;
}
