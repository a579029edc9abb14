/*
 * An AlertDialog holding one spinner-style DatePicker, with OK and Cancel buttons that both go to
 * this dialog's onClick. The picker is built with a Holo dialog theme and its calendar view
 * hidden; when the day is not wanted, the framework's day spinner is looked up by id and hidden.
 * Only OK reports the picker's year, month and day to the callback.
 */
package com.symetro.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;

/**
 * 滚轮式日期选择对话框；isDayVisible为false时只选年、月
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private final DatePicker mDatePickerStart;
	private final OnDateSetListener mCallBack;

	/**
	 * 点“确定”后回调选中的日期（月份从0开始）
	 */
	public interface OnDateSetListener {
		void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth);
	}

	public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth, boolean isDayVisible) {
		super(context, theme);
		mCallBack = callBack;
		setButton(BUTTON_POSITIVE, "确定", this);
		setButton(BUTTON_NEGATIVE, "取消", this);
		// Holo主题下DatePicker为滚轮式，才能隐藏“日”
		mDatePickerStart = new DatePicker(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Dialog));
		mDatePickerStart.setCalendarViewShown(false);
		// There is no change listener, because the values are read only when OK is pressed.
		mDatePickerStart.init(year, monthOfYear, dayOfMonth, null);
		if (!isDayVisible) {
			// The id is looked up by name in system resources; if no view is found, the day simply
			// stays visible.
			View day = mDatePickerStart.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
			if (day != null) {
				day.setVisibility(View.GONE);
			}
		}
		setView(mDatePickerStart);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE && mCallBack != null) {
			// clearFocus commits a value typed into a spinner's text field before the getters read
			// it.
			mDatePickerStart.clearFocus();
			mCallBack.onDateSet(mDatePickerStart, mDatePickerStart.getYear(), mDatePickerStart.getMonth(),
					mDatePickerStart.getDayOfMonth());
		}
	}
}
