/*
 * Stand-in for the MPAndroidChart pie chart: a view that holds its PieData and draws plain slices
 * (a ring when the hole is on) with each label and value written on its slice, the translucent
 * circle round the hole and the centre text. No touch, rotation, highlight, animation, legend or
 * description.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Legend legend = new Legend();
	private PieData data;
	/**
	 * Empty by default, where the library's chart shows its own no-data message, so a chart given
	 * neither data nor setNoDataText draws nothing.
	 */
	private String noDataText = "";
	private boolean usePercentValues;
	private boolean drawHole;
	private float holeRadius = 50f;
	private float transparentCircleRadius = 55f;
	private int transparentCircleColor = Color.WHITE;
	private int transparentCircleAlpha = 100;
	private float rotationAngle;
	private boolean drawCenterText;
	private String centerText = "";
	private int centerTextColor = Color.BLACK;
	private float centerTextSize = 12f;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PieData data) {
		this.data = data;
		invalidate();
	}

	public Legend getLegend() {
		return legend;
	}

	public void setNoDataText(String text) {
		noDataText = text;
	}

	/**
	 * Ignored: the library's chart writes the description text in a corner of the view, this one
	 * writes none.
	 */
	public void setDescription(String description) {
	}

	public void setUsePercentValues(boolean usePercentValues) {
		this.usePercentValues = usePercentValues;
	}

	public void setDrawHoleEnabled(boolean drawHole) {
		this.drawHole = drawHole;
	}

	/** The hole always shows what lies behind the chart. */
	public void setHoleColorTransparent(boolean transparent) {
	}

	/** In percent of the pie radius. */
	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	/** In percent of the pie radius. */
	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
	}

	public void setTransparentCircleColor(int color) {
		transparentCircleColor = color;
	}

	public void setTransparentCircleAlpha(int alpha) {
		transparentCircleAlpha = alpha;
	}

	/** In degrees clockwise from three o'clock, where the first slice starts. */
	public void setRotationAngle(float angle) {
		rotationAngle = angle;
	}

	/**
	 * Ignored, like the friction setter below: the library's chart turns under a drag, this one
	 * takes no touch.
	 */
	public void setRotationEnabled(boolean enabled) {
	}

	public void setDragDecelerationFrictionCoef(float coefficient) {
	}

	public void setDrawCenterText(boolean drawCenterText) {
		this.drawCenterText = drawCenterText;
	}

	public void setCenterText(String text) {
		centerText = text;
	}

	public void setCenterTextColor(int color) {
		centerTextColor = color;
	}

	/** In sp. */
	public void setCenterTextSize(float size) {
		centerTextSize = size;
	}

	/** Draws the final chart at once. */
	public void animateY(int durationMillis, Easing.EasingOption easing) {
		invalidate();
	}

	/**
	 * Ignored: the library's chart draws the given slices highlighted, this one draws no
	 * highlight.
	 */
	public void highlightValues(Entry[] entries) {
	}

	/** As the library's chart: 50 dp where the layout leaves the size open (wrap_content). */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getResources().getDisplayMetrics());
		setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
				Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy);
		paint.setTextAlign(Paint.Align.CENTER);
		if (data == null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLACK);
			paint.setTextSize(sp(12f));
			canvas.drawText(noDataText, cx, cy, paint);
			return;
		}
		PieDataSet set = data.getDataSet();
		List<Entry> entries = set.getYVals();
		List<Integer> colors = set.getColors();
		float total = 0f;
		for (Entry entry : entries) {
			total += entry.getVal();
		}
		// 环形：从洞的边缘画到饼的边缘
		float hole = drawHole ? radius * holeRadius / 100f : 0f;
		float middle = (radius + hole) / 2f;
		RectF oval = new RectF(cx - middle, cy - middle, cx + middle, cy + middle);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(radius - hole);
		float space = set.getSliceSpace();
		float angle = rotationAngle;
		for (int i = 0; i < entries.size(); i++) {
			float sweep = sweep(entries.get(i), total);
			paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
			if (sweep > space) {
				canvas.drawArc(oval, angle + space / 2f, sweep - space, false, paint);
			}
			angle += sweep;
		}
		if (drawHole && transparentCircleRadius > holeRadius) {
			float outer = radius * transparentCircleRadius / 100f;
			paint.setColor(transparentCircleColor);
			paint.setAlpha(transparentCircleAlpha);
			paint.setStrokeWidth(outer - hole);
			canvas.drawCircle(cx, cy, (outer + hole) / 2f, paint);
		}
		// 每块写上名称和数值
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(data.getValueTextColor());
		paint.setTextSize(sp(data.getValueTextSize()));
		angle = rotationAngle;
		for (Entry entry : entries) {
			float sweep = sweep(entry, total);
			if (sweep > 0f) {
				double middleAngle = Math.toRadians(angle + sweep / 2f);
				float x = cx + (float) (middle * Math.cos(middleAngle));
				float y = cy + (float) (middle * Math.sin(middleAngle));
				float value = usePercentValues ? entry.getVal() / total * 100f : entry.getVal();
				String text = data.getValueFormatter() == null ? String.valueOf(value)
						: data.getValueFormatter().getFormattedValue(value);
				canvas.drawText(data.getXVals().get(entry.getXIndex()), x, y, paint);
				canvas.drawText(text, x, y + paint.getTextSize(), paint);
			}
			angle += sweep;
		}
		if (drawCenterText) {
			paint.setColor(centerTextColor);
			paint.setTextSize(sp(centerTextSize));
			canvas.drawText(centerText, cx, cy + paint.getTextSize() / 3f, paint);
		}
	}

	private float sp(float size) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
	}

	/** The slice's share of the circle in degrees; 0 when there is nothing to share (total 0). */
	private static float sweep(Entry entry, float total) {
		return total > 0f ? entry.getVal() / total * 360f : 0f;
	}
}
