/*
 * Shows two kinds of yes/no dialog on the dio_login layout. The static showQuestionDialog needs
 * only a Context; it calls back through the two listener interfaces and then dismisses. The
 * instance method showSeeIntegralDialog needs the Context constructor, because its confirm button
 * uses mContext to open ScoreRecordActivity.
 */
package com.symetro.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.ui.ScoreRecordActivity;

public class DialogUtils {

	/**
	 * Set only by the one-argument constructor. The no-argument constructor leaves it null, so
	 * showSeeIntegralDialog must not be used on such an instance.
	 */
	private Context mContext;

	public DialogUtils() {
		super();
	}

	public DialogUtils(Context context) {
		this.mContext = context;
	}

	public static void showQuestionDialog(final Context context, String text,
			final OnClickYesListener listenerYes,
			final OnClickNoListener listenerNo) {

		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// show() comes first so the AlertDialog builds its own content, which setContentView then
		// replaces with dio_login. Set before show(), the layout would be overwritten when the
		// dialog is created.
		dlg.show();
		Window window = dlg.getWindow();
		// 设置布局
		window.setContentView(R.layout.dio_login);
		TextView teltes = (TextView) window.findViewById(R.id.teltes);

		TextView tv_paizhao = (TextView) window.findViewById(R.id.quxiao);

		TextView tv_xiangce = (TextView) window.findViewById(R.id.qued);

		teltes.setText(text);
		tv_paizhao.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View v) {

				// Either listener may be null; the dialog is dismissed after the callback in every
				// case.
				if (listenerNo != null) {
					listenerNo.onClickNo();
				}
				dlg.dismiss();
			}
		});
		tv_xiangce.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SdCardPath")
			@Override
			public void onClick(View v) {

				if (listenerYes != null) {
					listenerYes.onClickYes();
				}
				dlg.dismiss();
			}
		});

		// Not cancelable, so back or an outside tap does not close it; only the two buttons do.
		dlg.setCancelable(false);
	}

	public void showSeeIntegralDialog(String str) {
		final AlertDialog dlg = new AlertDialog.Builder(this.mContext).create();
		dlg.show();
		dlg.setCancelable(false);
		Window window = dlg.getWindow();
		// 设置布局
		window.setContentView(R.layout.dio_login);
		TextView tv_wenxinti = (TextView) window.findViewById(R.id.teltes);
		tv_wenxinti.setText("亲，你的积分已经到账，是否查看？");
		
		TextView tv_paizhao = (TextView) window.findViewById(R.id.quxiao);
		tv_paizhao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});

		TextView tv_xiangce = (TextView) window.findViewById(R.id.qued);
		tv_xiangce.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 跳转积分获得明细界面
				Intent intentscore = new Intent(DialogUtils.this.mContext,
						ScoreRecordActivity.class);
				DialogUtils.this.mContext.startActivity(intentscore);
				dlg.dismiss();
			}
		});
	}

	public static interface OnClickYesListener {
		public void onClickYes();
	}

	public static interface OnClickNoListener {
		public void onClickNo();
	}

}
