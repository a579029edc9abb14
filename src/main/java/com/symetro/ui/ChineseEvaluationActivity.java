/*
 * Runs an eight-page symptom questionnaire. Each page shows one question, a picture and a set of
 * tappable symptom chips, all drawn from one shared list of 33 QuestionEntity items. Tapping a
 * chip advances that item's count, which cycles through three levels shown as three backgrounds.
 * The counts live in the shared list, so they survive paging back and forth. The back and next
 * buttons move pageNo and rebuild the chips, and on page eight the report button scores every item
 * and opens one of two result screens. A first-run overlay stays up until it is tapped, and that
 * dismissal is stored in shared preferences.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.entity.QuestionEntity;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.symetro.view.FlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChineseEvaluationActivity extends BaseActivity implements View.OnClickListener {
	private Button repoterbutton, nextbutton, backbutton;
	private FlowLayout layout;
	private TextView view, text, questiontext;
	/**
	 * strs holds the 33 symptom labels; quest holds the eight question titles, indexed by pageNo -
	 * 1.
	 */
	private String[] strs, quest;
	private int[] arr01, arr02, arr03, arr04, arr05, arr06, arr07, arr08;
	/**
	 * One entity per symptom, where index i holds symptom number i + 1; its core field is the tap
	 * count.
	 */
	private ArrayList<QuestionEntity> list;
	private QuestionEntity question;
	/**
	 * Filled by sumReslut in list order and passed as extras to the results screen.
	 */
	private ArrayList<Integer> scroelist;
	private ArrayList<String> questionlist;
	private ImageView bodayimage;
	private int[] imageid;
	/**
	 * 1-based current page, kept within 1..8 by the button handlers.
	 */
	private int pageNo = 1;
	private Context context;
	private RelativeLayout relative_layout, app_headview_back_bg;
	private int sex;
	private String year;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.chinese_evaluation);
			context = this;
			Intent intent = this.getIntent();
			// If the intent carries no extras, getExtras() returns null, the exception is caught
			// at the bottom and none of the remaining setup runs.
			sex = intent.getExtras().getInt("sex");
			year = intent.getExtras().getString("year");
			// Order matters: initView binds layout, initDate builds list and the page arrays, and
			// only then can initDatas(1) build page one's chips.
			initView();
			initDate();
			initDatas(pageNo);
			// 用户行为分析的方法数据
			if(!SPUtil.get(mContext, "userId").equals("")){
				// With a stored userId, that id is passed along with the device id, a
				// manufacturer/model/OS string and the app version.
				CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
						"doctorEvaluation", "allpages", SPUtil.get(mContext, "userId"),
						PhoneUtils.getPhoneDeviceID(),
						"Android_mobile",
						"phoneName:" + android.os.Build.MANUFACTURER
								+ ",phoneModel:" + android.os.Build.MODEL
								+ ",phoneVersion:"
								+ android.os.Build.VERSION.RELEASE,
						PhoneUtils.getVersion(mContext),null,null);
			}else{
				// With no stored userId, "0" is passed in its place with the same device details.
				CollectInfoUtil.PageslogUtils(mContext, "pagAllLog", "Pageslog", "test",
						"doctorEvaluation", "allpages", "0",
						PhoneUtils.getPhoneDeviceID(),
						"android_mobile",
						"AhoneName:" + android.os.Build.MANUFACTURER
								+ ",phoneModel:" + android.os.Build.MODEL
								+ ",phoneVersion:"
								+ android.os.Build.VERSION.RELEASE,
						PhoneUtils.getVersion(mContext),null,null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initDate() {

		// imageid[pageNo - 1] is the picture shown for each page.
		imageid = new int[] { R.drawable.zhongyao_01, R.drawable.zhongyao_02,
				R.drawable.zhongyao_03, R.drawable.zhongyao_04,
				R.drawable.zhongyao_05, R.drawable.zhongyao_06,
				R.drawable.zhongyao_07, R.drawable.zhongyao_08 };
		quest = new String[] { "1、您的主观感受是怎样的？", "2、您的情绪有哪些表现？", "3、您的眼睛有哪些表现？",
				"4、您的鼻子有哪些表现？", "5、您的口舌有哪些表现？", "6、您的腕腹部有哪些表现？", "7、您的皮肤有哪些症状？",
				"8、观察过您的大便吗？ " };

		strs = new String[] { "精力不足", "容易疲劳", "容易气短", "说话声音低", "情绪低落","容易精神紧张，焦虑", "容易感到孤独失落",
				"容易受到惊吓","身体感觉发沉", "眼睛干涩","手脚发凉","胃腹，后背，腰膝怕冷", "比一般人怕冷", "易患感冒","未感冒但容易鼻塞流涕", 
				"口黏口腻 ，或睡眠打鼾","容易过敏", "易起风团（风疙瘩）", "皮肤见紫斑，易皮下出血","皮肤易有抓痕", 
				"口唇干躁、爆皮", "身体有固定部位疼痛","面部、鼻头易出油", "眼眶易发黑", "皮肤易长脓包", 
				"感到口干咽燥、总想喝水","口苦或嘴里有异味 ", "腹部肥满松软", "不能吃寒凉食物","大便黏滞不爽、解不尽", 
				"大便干燥", "舌苔厚腻", "舌下有瘀斑" };
		// Each array lists the 1-based symptom numbers (positions in strs) shown on one page, and
		// together they cover 1 to 33 exactly once; e.g. page 2 shows symptoms 5, 8, 6 and 7, i.e.
		// list indices 4, 7, 5 and 6.
		arr01 = new int[] { 1, 2, 3, 11, 17, 14, 4, 9, 13, 22 };
		arr02 = new int[] { 5, 8, 6, 7 };
		arr03 = new int[] { 10, 24 };
		arr04 = new int[] { 23, 15 };
		arr05 = new int[] { 33, 32, 27, 21, 26, 16 };
		arr06 = new int[] { 28,29, 12 };
		arr07 = new int[] { 25,20, 19, 18 };
		arr08 = new int[] { 31, 30 };
		list = new ArrayList<QuestionEntity>();
		// Ids run 1..33 so that id - 1 is the entity's index in list, which the chip tags rely on.
		for (int i = 0; i < strs.length; i++) {
			question = new QuestionEntity();
			question.setQuestionid(i + 1);
			question.setQuestion(strs[i]);
			list.add(question);
		}

	}

	private void initView() {
		relative_layout = (RelativeLayout) findViewById(R.id.relative_layout);
		relative_layout.setOnClickListener(this);
		app_headview_back_bg = (RelativeLayout) findViewById(R.id.app_headview_back_bg);
		app_headview_back_bg.setOnClickListener(this);
		layout = (FlowLayout) findViewById(R.id.selfdrug_detail_gridview);
		layout.setGravity(Gravity.CENTER);
		questiontext = (TextView) findViewById(R.id.question);
		bodayimage = (ImageView) findViewById(R.id.bodayimage);
		backbutton = (Button) findViewById(R.id.backbutton);
		backbutton.setOnClickListener(this);
		nextbutton = (Button) findViewById(R.id.nextbutton);
		nextbutton.setOnClickListener(this);
		repoterbutton = (Button) findViewById(R.id.repoterbutton);
		repoterbutton.setOnClickListener(this);
		SharedPreferences sp = getSharedPreferences("frist_zhongyin", MODE_PRIVATE);
		boolean falge = sp.getBoolean("falge", false);
		// The guide overlay is shown until its tap handler stores falge = true, so it appears on
		// every launch before the first dismissal.
		if (sp == null | !falge) {
			relative_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Appends one chip per symptom of the given page to layout, so callers must clear layout
	 * first. Any number outside 1..8 falls back to page one.
	 */
	private void initDatas(int number) {
		int[] arr;
		if (number == 1) {
			arr = arr01;
		} else if (number == 2) {
			arr = arr02;
		} else if (number == 3) {
			arr = arr03;
		} else if (number == 4) {
			arr = arr04;
		} else if (number == 5) {
			arr = arr05;
		} else if (number == 6) {
			arr = arr06;
		} else if (number == 7) {
			arr = arr07;
		} else if (number == 8) {
			arr = arr08;
		} else {
			arr = arr01;
		}
		LayoutInflater mInflater = LayoutInflater.from(this);
		for (int i = 0; i < arr.length; i++) {
			view = (TextView) mInflater.inflate(R.layout.chinese_text, layout,
					false);
			text = (TextView) view.findViewById(R.id.textview);
			text.setPadding(DensityUtil.dip2px(context, 34),
					DensityUtil.dip2px(context, 5),
					DensityUtil.dip2px(context, 34),
					DensityUtil.dip2px(context, 5));
			text.setText(list.get(arr[i] - 1).getQuestion());
			// The tag is the 0-based list index, read back by tvListener to find the entity.
			text.setTag(arr[i] - 1);
			// Restores the level already chosen, so returning to a page shows the earlier taps.
			displayLevel(text, list.get(arr[i] - 1).getCore());
			text.setOnClickListener(tvListener);
			layout.addView(text);
		}
	}

	/**
	 * Each tap raises the tapped entity's count by one and redraws the chip; the third tap brings
	 * it back to the first look.
	 */
	View.OnClickListener tvListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = (Integer) v.getTag();
			list.get(id).setCore(list.get(id).getCore() + 1);
			displayLevel(v, list.get(id).getCore());
		}
	};

	/**
	 * Picks the background from index % 3, so counts 0, 3 and 6 look the same. Padding is set
	 * again after each background because setBackgroundResource replaces the view's padding with
	 * the drawable's.
	 */
	private void displayLevel(View bg, int index) {
		switch (index % 3) {
		case 0:
			bg.setBackgroundResource(R.drawable.background_chin01);
			bg.setPadding(DensityUtil.dip2px(context, 34),
					DensityUtil.dip2px(context, 5),
					DensityUtil.dip2px(context, 34),
					DensityUtil.dip2px(context, 5));
			break;
		case 1:
			bg.setBackgroundResource(R.drawable.background_chin02);
			bg.setPadding(DensityUtil.dip2px(context, 34),
					DensityUtil.dip2px(context, 5),
					DensityUtil.dip2px(context, 34),
					DensityUtil.dip2px(context, 5));
			break;
		case 2:
			bg.setBackgroundResource(R.drawable.background_chin03);
			bg.setPadding(DensityUtil.dip2px(context, 34),
					DensityUtil.dip2px(context, 5),
					DensityUtil.dip2px(context, 34),
					DensityUtil.dip2px(context, 5));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.app_headview_back_bg:
				onBackPressed();
				break;
			case R.id.backbutton:
				// When leaving page 8, the next button, hidden there, is shown again and the
				// report button is hidden.
				if (pageNo == 8) {
					repoterbutton.setVisibility(View.VISIBLE);
					nextbutton.setVisibility(View.VISIBLE);
					repoterbutton.setVisibility(View.GONE);
					nextbutton.setText("下一题" + "(7/8)");
				}
				// On page 1 the back button closes the screen instead; its label reads 返回 only on
				// that page.
				if (pageNo > 1) {
					pageNo--;
					if (pageNo == 1) {
						backbutton.setText("返回");
					} else {
						backbutton.setText("上一题");
					}
					// The next label shows the current page; e.g. going back from 5 to 4 gives
					// 下一题(4/8).
					nextbutton.setText("下一题" + "(" + pageNo + "/8)");
					layout.removeAllViews();
					bodayimage.setBackgroundResource(imageid[pageNo - 1]);
					initDatas(pageNo);
				} else {
					finish();
				}
				// Runs in both branches; after finish() pageNo is still 1, so quest[0] is read.
				questiontext.setText(quest[pageNo - 1]);
				layout.setFocusable(false);
				break;
			case R.id.repoterbutton:
				// sumReslut adds 5 only for items at level 2, so 165 (33 × 5) means every symptom
				// is at level 2. That case opens EvaluationAllActivity without extras; any other
				// sum opens EvaluationResultsActivity with the per-item scores.
				if (sumReslut() == 165) {
					Intent intent = new Intent(ChineseEvaluationActivity.this,
							EvaluationAllActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(ChineseEvaluationActivity.this,
							EvaluationResultsActivity.class);
					intent.putIntegerArrayListExtra("scroe", scroelist);
					intent.putStringArrayListExtra("questname", questionlist);
					intent.putExtra("sex", sex);
					intent.putExtra("year", year);
					startActivity(intent);
				}
				finish();
				break;
			case R.id.nextbutton:
				if (pageNo < 8) {
					pageNo++;
					// Reaching page 8 swaps the next button for the report button.
					if (pageNo == 8) {
						nextbutton.setVisibility(View.GONE);
						repoterbutton.setVisibility(View.VISIBLE);
					} else {
						backbutton.setText("上一题");
						nextbutton.setText("下一题" + "(" + pageNo + "/8)");
					}
					layout.removeAllViews();
					bodayimage.setBackgroundResource(imageid[pageNo - 1]);
					initDatas(pageNo);
				}
				questiontext.setText(quest[pageNo - 1]);
				layout.setFocusable(false);
				break;
			case R.id.relative_layout:
				relative_layout.setVisibility(View.GONE);
				SharedPreferences sp = getSharedPreferences("frist_zhongyin", MODE_PRIVATE);
				SharedPreferences.Editor edt = sp.edit();
				edt.putBoolean("falge", true);
				// commit() writes synchronously, so the flag is stored before the handler returns.
				edt.commit();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds both result lists in list order and maps each count by count % 3: 0 gives 0, 1
	 * gives 3, 2 gives 5. Only the 5s go into the returned sum; e.g. two items at level 2 and
	 * three at level 1 return 10.
	 */
	private int sumReslut() {
		scroelist = new ArrayList<Integer>();
		questionlist = new ArrayList<String>();
		int sum = 0;
		for (QuestionEntity ques : list) {
			questionlist.add(ques.getQuestion());
			int score = ques.getCore() % 3;
			if (score == 0) {
				scroelist.add(0);
			} else if (score == 1) {
				scroelist.add(3);
			} else if (score == 2) {
				scroelist.add(5);
				sum += 5;
			}
		}
		return sum;
	}
	@Override
	public void onResume() {
		super.onResume();
		// The Baidu and Umeng page statistics are paired: each onResume call here has a matching
		// onPause call below.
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
