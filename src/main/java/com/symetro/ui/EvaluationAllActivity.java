/*
 * Shows a fixed result screen with a title and message; the header back area and the retest button
 * share one click handler that only finishes, returning to the page that started it.
 */
package com.symetro.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symetro.R;

/**
 * 中医体质测评：所有症状都选了最重一级（总分 165）时显示，无法判断体质，提示重新测试。
 */
public class EvaluationAllActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluat_all);
		title = (TextView) findViewById(R.id.app_headview_title);
		title.setText("测评结果");
		((TextView) findViewById(R.id.evaluat_all_text))
				.setText("您的每一项症状都选择了最严重的程度，无法判断您的体质类型。请按实际情况重新测试，症状明显时请及时就医。");
		// Both listeners point to this activity, so onClick never checks which view was tapped.
		findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
		findViewById(R.id.evaluat_all_again).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 返回测评页重新选择
		finish();
	}
}
