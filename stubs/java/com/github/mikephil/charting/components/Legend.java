/*
 * Stand-in for the MPAndroidChart legend: the stand-in pie chart writes each label on its slice
 * and draws no legend, so these settings change nothing.
 */
package com.github.mikephil.charting.components;

public class Legend {

	public enum LegendPosition {
		RIGHT_OF_CHART
	}

	public enum LegendForm {
		CIRCLE
	}

	public void setPosition(LegendPosition position) {
	}

	public void setXEntrySpace(float space) {
	}

	public void setXOffset(float offset) {
	}

	public void setYEntrySpace(float space) {
	}

	public void setYOffset(float offset) {
	}

	public void setTextColor(int color) {
	}

	public void setTextSize(float size) {
	}

	public void setForm(LegendForm form) {
	}

	public void setFormSize(float size) {
	}
}
