/*
 * Counts down 60 seconds in 1-second ticks and reports to a Handler: tick messages carry the whole
 * seconds left, and a separate message marks the end.
 */
package com.symetro.utils;

import android.os.CountDownTimer;
import android.os.Handler;

/**
 * 验证码 60 秒倒计时：每秒发 what=1（arg1 为剩余秒数），结束发 what=2
 */
public class TimerDown extends CountDownTimer {
	private Handler mHandler;

	public TimerDown(Handler handler) {
		super(60000, 1000);
		mHandler = handler;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division rounds down, so a tick that arrives slightly late shows 59 rather than
		// 60.
		mHandler.obtainMessage(1, (int) (millisUntilFinished / 1000), 0).sendToTarget();
	}

	@Override
	public void onFinish() {
		mHandler.sendEmptyMessage(2);
	}
}
