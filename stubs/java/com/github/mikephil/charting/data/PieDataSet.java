/*
 * Stand-in for the MPAndroidChart pie data set: the slice values, their colours and the gap
 * between slices.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

	private final List<Entry> yVals;
	private List<Integer> colors = new ArrayList<Integer>();
	private float sliceSpace;

	public PieDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals;
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public List<Integer> getColors() {
		return colors;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	public float getSliceSpace() {
		return sliceSpace;
	}

	/** The gap between slices, in degrees here. */
	public void setSliceSpace(float sliceSpace) {
		this.sliceSpace = sliceSpace;
	}

	/** No slice is ever selected in the stand-in chart. */
	public void setSelectionShift(float shift) {
	}
}
