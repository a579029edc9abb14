/*
 * A TimePickerDialog that passes all arguments straight to the platform dialog and adds no
 * behaviour; callBack receives the chosen hour and minute.
 */
package com.symetro.view;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * 提醒时间选择对话框
 */
public class MyTimePickerDialog extends TimePickerDialog {

	public MyTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute,
			boolean is24HourView) {
		super(context, callBack, hourOfDay, minute, is24HourView);
	}
}
