/*
 * Binds one checkbox to the push setting: its start state comes from the stored value, and each
 * toggle turns push on or off through PushManager and stores YES or NO to match.
 */
package com.symetro.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.symetro.R;
import com.symetro.utils.SPUtil;

/**
 * 消息中心（设置页进入）：接收推送消息的开关，状态存于 SPUtil "push"（"NO" 为关闭）。
 */
public class MessageAcvitity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		title = (TextView) findViewById(R.id.app_headview_title);
		title.setText("消息中心");
		findViewById(R.id.app_headview_back_bg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		CheckBox mCheckSwithcButton = (CheckBox) findViewById(R.id.mCheckSwithcButton);
		// Any stored value other than NO shows the switch as on.
		mCheckSwithcButton.setChecked(!SPUtil.get(mContext, "push").equals("NO"));
		// The listener is attached after setChecked, so restoring the stored state does not call
		// PushManager or rewrite the value.
		mCheckSwithcButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Passes the application context, which outlives this activity.
					PushManager.getInstance().turnOnPush(getApplicationContext());
					SPUtil.set(mContext, "push", "YES");
				} else {
					PushManager.getInstance().turnOffPush(getApplicationContext());
					SPUtil.set(mContext, "push", "NO");
				}
			}
		});
	}
}
