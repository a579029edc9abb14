/*
 * Stand-in for the MPAndroidChart percent formatter: a value as a percentage with one decimal,
 * for example 60 becomes "60.0 %".
 */
package com.github.mikephil.charting.utils;

import java.util.Locale;

public class PercentFormatter {

	public String getFormattedValue(float value) {
		return String.format(Locale.US, "%.1f %%", value);
	}
}
