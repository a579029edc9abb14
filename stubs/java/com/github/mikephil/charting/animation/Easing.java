/*
 * Stand-in for the MPAndroidChart easing curves: names the curve of a chart animation.
 */
package com.github.mikephil.charting.animation;

public class Easing {

	public enum EasingOption {
		EaseInOutQuad
	}
}
