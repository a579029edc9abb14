/*
 * Activity with a code input field: the confirm button validates the text and, if it is non-empty,
 * hands the trimmed code to CaptureSearchActivity; the back button just closes.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.utils.ToastUtil;
import com.symetro.utils.ViewUtils;

/**
 * 扫描条形码。摄像头扫码是设备功能，这里是它的替代：输入条码后，
 * 与扫码成功一样把条码以 "result" 交给 CaptureSearchActivity 查询。
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {
	private EditText mEtTxt_Code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		title = (TextView) findViewById(R.id.app_headview_title);
		title.setText("扫一扫");
		mEtTxt_Code = (EditText) findViewById(R.id.capture_code_input);
		findViewById(R.id.app_headview_back_bg).setOnClickListener(this);
		findViewById(R.id.capture_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_back_bg:
			finish();
			break;
		case R.id.capture_ok:
			// An empty field shows a toast and stays on this screen; otherwise surrounding spaces
			// are trimmed, so " 123 " is sent as "123".
			if (ViewUtils.justEditEmpty(mEtTxt_Code)) {
				ToastUtil.TextToast(this, "请输入条形码");
			} else {
				handleDecode(mEtTxt_Code.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}

	/** 扫码结果交给扫描结果页 */
	private void handleDecode(String result) {
		Intent intent = new Intent(this, CaptureSearchActivity.class);
		intent.putExtra("result", result);
		startActivity(intent);
		// Finishing after the start means that going back from the result page skips this input
		// screen.
		finish();
	}
}
