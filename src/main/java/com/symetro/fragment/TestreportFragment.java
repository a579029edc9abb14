/*
 * Draws a body-type test report: a web page at the top and a bar chart of nine body-type scores
 * with a one-line verdict below. onCreateView reads a link, a float score array and a winning
 * index from the host activity's intent. It then calls initview to bind the bars, labels and
 * verdict view and highlight the winner, and initdata to size every bar and label and fill in the
 * verdict. initview must run first because initdata uses the views it finds. The score array must
 * hold at least nine values, and the index must lie from 0 to 8.
 */
package com.symetro.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.BodylinkEntity;
import com.symetro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试报告的Fragment
 */
public class TestreportFragment extends Fragment {
	private View view;
	private DisplayMetrics metrics;
	/**
	 * Width in pixels of every bar and label column, one twentieth of the screen width.
	 */
	private int offset;

	private TextView pinhe_zhu;
	private TextView qixu_zhu;
	private TextView yinxu_zhu;
	private TextView yangxu_zhu;
	private TextView tanshi_zhu;
	private TextView shire_zhu;
	private TextView qiyu_zhu;
	private TextView tebing_zhu;
	private TextView xueyu_zhu;
	private TextView qixu_text;
	private TextView yinxu_text;
	private TextView yangxu_text;
	private TextView tanshi_text;
	private TextView shire_text;
	private TextView qiyu_text;
	private TextView tebing_text;
	private TextView xueyu_text;
	private TextView pinhe_text;

	/**
	 * Scores from the "tizhiscroe" intent extra, one per body type in the same order as tizhistrs;
	 * only the first nine are read.
	 */
	private float[] dataall;
	/**
	 * Index of the body type to highlight and name in the verdict; it must be from 0 to 8 or the
	 * list and array lookups throw.
	 */
	private int firstindex;
	private Context context;
	/**
	 * list2 holds the bars and list3 the labels, both in the order of tizhistrs, so one index
	 * picks the matching bar, label and name.
	 */
	private List<TextView> list2;
	private List<TextView> list3;
	private String[] tizhistrs;
	private TextView tizhipanduan;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// On a screen 1080 pixels wide this gives 54 pixels per column.
		offset = metrics.widthPixels / 20;
		// The link is optional; without it the web view stays empty, but the chart is still drawn.
		BodylinkEntity link = getActivity().getIntent().getParcelableExtra("link");
		view = inflater.inflate(R.layout.testreportfragment, null);
		WebView webview = (WebView) view.findViewById(R.id.test_webview);
		webview.setBackgroundColor(Color.parseColor("#ffffff"));
		// 首先实例化WebSettings对象
		WebSettings webSettings = webview.getSettings();
		// 设置WebView运行JavaScript脚本。
		webSettings.setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		if (link != null)
			webview.loadUrl(link.getTestlink());
		context = getActivity();
		// A missing "tizhiscroe" extra leaves dataall null, and initdata then throws. A missing
		// "firstindex" falls back to 0, the first body type.
		dataall = getActivity().getIntent().getFloatArrayExtra("tizhiscroe");
		firstindex = getActivity().getIntent().getIntExtra("firstindex", 0);
		// Views must be bound before initdata reads their layout params.
		initview();
		initdata();
		return view;
	}

	private void initdata() {
		// The order here must match the order of list2, list3 and the scores in dataall.
		tizhistrs = new String[] { "平和质", "气虚质", "阴虚质", "阳虚质", "痰湿质","湿热质", "气郁质", "特禀质", "血瘀质" };
		// The casts need each bar and label to sit inside a LinearLayout; any other parent makes
		// them throw ClassCastException.
		LayoutParams params1 = (LayoutParams) pinhe_zhu.getLayoutParams();
		LayoutParams params2 = (LayoutParams) qixu_zhu.getLayoutParams();
		LayoutParams params3 = (LayoutParams) yinxu_zhu.getLayoutParams();
		LayoutParams params4 = (LayoutParams) yangxu_zhu.getLayoutParams();
		LayoutParams params5 = (LayoutParams) tanshi_zhu.getLayoutParams();
		LayoutParams params6 = (LayoutParams) shire_zhu.getLayoutParams();
		LayoutParams params7 = (LayoutParams) qiyu_zhu.getLayoutParams();
		LayoutParams params8 = (LayoutParams) tebing_zhu.getLayoutParams();
		LayoutParams params9 = (LayoutParams) xueyu_zhu.getLayoutParams();
		LayoutParams params11 = (LayoutParams) pinhe_text.getLayoutParams();
		LayoutParams params22 = (LayoutParams) qixu_text.getLayoutParams();
		LayoutParams params33 = (LayoutParams) yinxu_text.getLayoutParams();
		LayoutParams params44 = (LayoutParams) yangxu_text.getLayoutParams();
		LayoutParams params55 = (LayoutParams) tanshi_text.getLayoutParams();
		LayoutParams params66 = (LayoutParams) shire_text.getLayoutParams();
		LayoutParams params77 = (LayoutParams) qiyu_text.getLayoutParams();
		LayoutParams params88 = (LayoutParams) tebing_text.getLayoutParams();
		LayoutParams params99 = (LayoutParams) xueyu_text.getLayoutParams();

		// Every bar and label gets the same column width, so each label lines up under its bar.
		params1.width = offset;
		params2.width = offset;
		params3.width = offset;
		params4.width = offset;
		params5.width = offset;
		params6.width = offset;
		params7.width = offset;
		params8.width = offset;
		params9.width = offset;
		params11.width = offset;
		params22.width = offset;
		params33.width = offset;
		params44.width = offset;
		params55.width = offset;
		params66.width = offset;
		params77.width = offset;
		params88.width = offset;
		params99.width = offset;
		// Labels get a fixed height of 50 dp converted to pixels. Bars get their height below from
		// their scores.
		params11.height = DensityUtil.dip2px(context, 50);
		params22.height = DensityUtil.dip2px(context, 50);
		params33.height = DensityUtil.dip2px(context, 50);
		params44.height = DensityUtil.dip2px(context, 50);
		params55.height = DensityUtil.dip2px(context, 50);
		params66.height = DensityUtil.dip2px(context, 50);
		params77.height = DensityUtil.dip2px(context, 50);
		params88.height = DensityUtil.dip2px(context, 50);
		params99.height = DensityUtil.dip2px(context, 50);
		pinhe_text.setLayoutParams(params11);
		qixu_text.setLayoutParams(params22);
		yinxu_text.setLayoutParams(params33);
		yangxu_text.setLayoutParams(params44);
		tanshi_text.setLayoutParams(params55);
		shire_text.setLayoutParams(params66);
		qiyu_text.setLayoutParams(params77);
		tebing_text.setLayoutParams(params88);
		xueyu_text.setLayoutParams(params99);

		// Bar height is the score times 200 dp. For example, a score of 0.5 gives 100 dp and a
		// score of 1 gives 200 dp.
		params1.height = DensityUtil.dip2px(context, dataall[0] * 200);
		params2.height = DensityUtil.dip2px(context, dataall[1] * 200);
		params3.height = DensityUtil.dip2px(context, dataall[2] * 200);
		params4.height = DensityUtil.dip2px(context, dataall[3] * 200);
		params5.height = DensityUtil.dip2px(context, dataall[4] * 200);
		params6.height = DensityUtil.dip2px(context, dataall[5] * 200);
		params7.height = DensityUtil.dip2px(context, dataall[6] * 200);
		params8.height = DensityUtil.dip2px(context, dataall[7] * 200);
		params9.height = DensityUtil.dip2px(context, dataall[8] * 200);
		// Bar params are set only now, after both width and height are filled in, so one call
		// applies both.
		pinhe_zhu.setLayoutParams(params1);
		qixu_zhu.setLayoutParams(params2);
		yinxu_zhu.setLayoutParams(params3);
		yangxu_zhu.setLayoutParams(params4);
		tanshi_zhu.setLayoutParams(params5);
		shire_zhu.setLayoutParams(params6);
		qiyu_zhu.setLayoutParams(params7);
		tebing_zhu.setLayoutParams(params8);
		xueyu_zhu.setLayoutParams(params9);
		// The check compares converted pixel values, so it fires whenever the first bar comes out
		// as tall as 2 dp, for example at a score of 0.01. The first column is then removed from
		// the layout. Only the first column gets this check.
		if (params1.height == DensityUtil.dip2px(context, 2)) {
			pinhe_text.setVisibility(View.GONE);
			pinhe_zhu.setVisibility(View.GONE);
		}
		tizhipanduan.setText("经过分析，您的体质属于"+tizhistrs[firstindex]+"。");
	}

	private void initview() {
		pinhe_zhu = (TextView) view.findViewById(R.id.pinhe_zhu_id);
		qixu_zhu = (TextView) view.findViewById(R.id.qixu_zhu_id);
		yinxu_zhu = (TextView) view.findViewById(R.id.yinxu_zhu_id);
		yangxu_zhu = (TextView) view.findViewById(R.id.yangxu_zhu_id);
		tanshi_zhu = (TextView) view.findViewById(R.id.tanshi_zhu_id);
		shire_zhu = (TextView) view.findViewById(R.id.shire_zhu_id);
		qiyu_zhu = (TextView) view.findViewById(R.id.qiyu_zhu_id);
		tebing_zhu = (TextView) view.findViewById(R.id.tebing_zhu_id);
		xueyu_zhu = (TextView) view.findViewById(R.id.xueyu_zhu_id);
		qixu_text = (TextView) view.findViewById(R.id.qixu_id);
		yinxu_text = (TextView) view.findViewById(R.id.yinxu_id);
		yangxu_text = (TextView) view.findViewById(R.id.yangxu_id);
		tanshi_text = (TextView) view.findViewById(R.id.tanshi_id);
		shire_text = (TextView) view.findViewById(R.id.shire_id);
		qiyu_text = (TextView) view.findViewById(R.id.qiyu_id);
		tebing_text = (TextView) view.findViewById(R.id.tebing_id);
		xueyu_text = (TextView) view.findViewById(R.id.xueyu_id);
		pinhe_text = (TextView) view.findViewById(R.id.pinhe_id);
		tizhipanduan = (TextView) view.findViewById(R.id.tizhipanduan_text_id);
		// Added in the same order as tizhistrs so that firstindex picks the matching pair.
		list2 = new ArrayList<TextView>();
		list2.add(pinhe_zhu);
		list2.add(qixu_zhu);
		list2.add(yinxu_zhu);
		list2.add(yangxu_zhu);
		list2.add(tanshi_zhu);
		list2.add(shire_zhu);
		list2.add(qiyu_zhu);
		list2.add(tebing_zhu);
		list2.add(xueyu_zhu);
		list3 = new ArrayList<TextView>();
		list3.add(pinhe_text);
		list3.add(qixu_text);
		list3.add(yinxu_text);
		list3.add(yangxu_text);
		list3.add(tanshi_text);
		list3.add(shire_text);
		list3.add(qiyu_text);
		list3.add(tebing_text);
		list3.add(xueyu_text);
		
		// The chosen bar gets a different background and its label turns orange. The other columns
		// keep their layout styling.
		list2.get(firstindex).setBackgroundResource(R.drawable.zhuxing2);
		list3.get(firstindex).setTextColor(Color.rgb(252, 155, 61));
	}
}
