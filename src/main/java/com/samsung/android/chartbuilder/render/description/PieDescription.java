/*
 * Holds one pie chart's geometry, paints, slices and display modes, and draws them onto a Canvas.
 * draw() fills each slice that has a value and traces its border, then fits each value label
 * inside its slice. Labels that stay outside are queued in labelLayouts. It then overlays the
 * selected slice, draws the inner circle, the selected label and the centre unit text.
 * drawCenterText and drawSelectedLabel also run with a null canvas from setLabelMode,
 * getLegendAnchor and getSelectedLabelAnchor, only to recompute boundingBox and the anchors.
 * textPaint is shared and restyled by every pass, so setTextPaint must precede drawing or
 * measuring.
 */
package com.samsung.android.chartbuilder.render.description;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartLog;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.RoundedBorderDrawable;
import com.samsung.android.chartbuilder.render.element.LabelLayout;
import com.samsung.android.chartbuilder.render.element.PieSlice;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PieDescription extends BaseDescription implements Cloneable {
	// Fields -------------------------------------------------------------------------------------
	private int selectedIndex = -1;
	private int highlightIndex = -1;
	private PointF center;
	private float radius;
	private float innerCircleRadius;
	private float iconSize;
	private int strokeWidth;
	private float ringWidth;
	private int emptyFillColor;
	private int centerColor;
	private Paint slicePaint;
	private TextPaint textPaint;
	private Paint borderPaint;
	private Paint leaderPaint;
	private TextPaint centerTextPaint;
	private Paint legendPaint;
	private Drawable leaderIcon;
	private float selectedStartAngle;
	private float selectedSweep;
	private boolean emphasized;
	/**
	 * Slices in insertion order; entries may be null, and every loop checks them with hasValue
	 * before use.
	 */
	private List slices = new ArrayList();
	/**
	 * Up to two decimals with grouping, e.g. 1234.5 becomes "1,234.5" and 25.0 becomes "25".
	 */
	private java.text.DecimalFormat numberFormat = new java.text.DecimalFormat("#,##0.##");
	private int labelWidth;
	/**
	 * Resolved once when the description is built, and used to fill slices that are not
	 * highlighted.
	 */
	private final int dimmedColor = ResourceUtils.getColor(R.color.piechart_dimmed_color);
	private int displayMode;
	private float holeRadius;
	private float labelOffset;
	private int labelMode;
	private String unit;
	private int unitTextColor;
	/**
	 * Rebuilt on each draw: one entry for each slice whose name, or whose value label that did not
	 * fit, is placed outside the pie.
	 */
	private List labelLayouts = new ArrayList();
	private int innerGap;
	/**
	 * Shifts only the selected-slice label and its bounding box, not the slices.
	 */
	private PointF offset;
	private int highlightedSliceIndex = -1;
	private PointF legendAnchor;
	private PointF selectedLabelAnchor;
	private boolean compact;
	private boolean largeText;
	/**
	 * Holds whichever label box was computed last, by drawSelectedLabel or drawCenterText, so its
	 * meaning depends on call order.
	 */
	private RectF boundingBox = new RectF();
	private boolean selectedLabelVisible;
	/**
	 * Set by drawSelectedLabel to the slice whose label was last drawn or measured.
	 */
	PieSlice currentSlice = null;
	private int chartType;
	private boolean invalidated = false;
	private boolean legendVisible = false;
	private boolean labelsVisible = false;
	private boolean leaderVisible = false;
	private boolean iconVisible = false;
	// Getters & Setters --------------------------------------------------------------------------
	public boolean isEmphasized() {
		return emphasized;
	}
	public RectF getBoundingBox() {
		return boundingBox;
	}
	public boolean isInvalidated() {
		return invalidated;
	}
	/**
	 * The copy shares the paint, drawable and offset objects with this one, but gets its own
	 * center point and cloned slices. displayMode, labelMode, chartType, largeText and the
	 * visibility flags are not copied, so they keep their initial values in the copy.
	 */
	@Override
	public Object clone() {
		PieDescription pie = new PieDescription();
		if (center != null) {
			pie.center = new PointF(center.x, center.y);
		}
		pie.emphasized = emphasized;
		pie.radius = radius;
		pie.innerCircleRadius = innerCircleRadius;
		pie.iconSize = iconSize;
		pie.strokeWidth = strokeWidth;
		pie.ringWidth = ringWidth;
		pie.emptyFillColor = emptyFillColor;
		pie.centerColor = centerColor;
		pie.slicePaint = slicePaint;
		pie.textPaint = textPaint;
		pie.borderPaint = borderPaint;
		pie.leaderPaint = leaderPaint;
		pie.centerTextPaint = centerTextPaint;
		pie.legendPaint = legendPaint;
		pie.leaderIcon = leaderIcon;
		pie.selectedStartAngle = selectedStartAngle;
		pie.selectedSweep = selectedSweep;
		pie.labelWidth = labelWidth;
		pie.holeRadius = holeRadius;
		pie.labelOffset = labelOffset;
		pie.unit = unit;
		pie.unitTextColor = unitTextColor;
		pie.innerGap = innerGap;
		pie.offset = offset;
		pie.selectedLabelVisible = selectedLabelVisible;
		pie.selectedLabelAnchor = selectedLabelAnchor;
		pie.compact = compact;
		// If a slice refuses to clone, the exception is swallowed and the copy keeps only the
		// slices added before it.
		try {
			for (Iterator localIterator = slices.iterator(); localIterator.hasNext(); ) {
				PieSlice slice = (PieSlice) localIterator.next();
				if (slice != null) {
					pie.addSlice((PieSlice) slice.clone());
				} else {
					pie.addSlice((PieSlice) null);
				}
			}
		} catch (CloneNotSupportedException ignore) {}
		return pie;
	}
	// Methods ------------------------------------------------------------------------------------
	@Override
	public void invalidate() {
		// After this, slices and labelLayouts are null. Of the slice accessors, only getSliceCount
		// still copes with that state, so the description must not be drawn or queried afterwards.
		if (slices != null) {
			for (PieSlice pieSlice : (List<PieSlice>) slices) {}
			slices.clear();
			slices = null;
		}
		if (labelLayouts != null) {
			for (LabelLayout label : (List<LabelLayout>) labelLayouts) {}
			labelLayouts.clear();
			labelLayouts = null;
		}
		if (numberFormat != null) {
			numberFormat = null;
		}
		super.invalidate();
	}
	/**
	 * Only raises the flag read by isInvalidated; unlike invalidate it releases nothing.
	 */
	public void invalidate2() {
		invalidated = true;
	}
	/**
	 * Only the slices present at call time get their bounds from here. Slices added later keep
	 * whatever bounds they had, so call this after the slices are in place.
	 */
	public void setGeometry(float cx, float cy, float r) {
		center = new PointF(cx, cy);
		radius = r;
		for (int i = 0, count = slices.size(); i < count; i++) {
			PieSlice slice = (PieSlice) slices.get(i);
			if (slice != null) {
				slice.setBounds(cx, cy, r);
			}
		}
	}
	/**
	 * Reuses the existing point, so a caller holding the PointF shared by clone sees the change
	 * too.
	 */
	public void setOffset(float ox, float oy) {
		if (offset == null) {
			offset = new PointF();
		}
		offset.x = ox;
		offset.y = oy;
	}
	/**
	 * Returns the top-left corner for a label of size w by h, placed along the slice's mid angle
	 * just inside the rim. The nudge outward grows as the text shrinks: the dp step is multiplied
	 * by the maximum text width and divided by the current text size.
	 */
	private PointF computeLabelPosition(PieSlice slice, int quadrant, int w, int h, boolean isSelectedSlice) {
		float midAngle = slice.getStartAngle() + slice.getSweepAngle() / 2;
		// Brings mid angles past a full turn back into range, e.g. start 350 plus half of a 40°
		// sweep gives 370, which becomes 10.
		if (midAngle >= 360) {
			midAngle -= 360;
		}
		float previewAngle = ChartUtils.degreesToRadians(midAngle);
		float fitDistance = radius - ChartDimens.piechartValueDistanceMargin;
		// Slices narrower than 30° get a 2 dp step instead of 1 dp, pushing their label further
		// toward the rim.
		if (slice.getSweepAngle() < 30.0f) {
			fitDistance += ((int) ChartDimens.dpToPx(2)) * ChartDimens.piechartTextMaxWidth / textPaint.getTextSize();
		} else {
			fitDistance += ((int) ChartDimens.dpToPx(1)) * ChartDimens.piechartTextMaxWidth / textPaint.getTextSize();
		}
		float x = (float) (center.x + fitDistance * Math.cos(previewAngle));
		float y = (float) (center.y + fitDistance * Math.sin(previewAngle));
		float lx = x;
		float ly = y;
		// In quadrants 2 and 3 the box moves right by half its width, or left by a fifth of it in
		// right-to-left layouts. Elsewhere it is centred on the point, except the selected slice,
		// whose box starts at the point. Every case centres it vertically.
		switch (quadrant) {
			case 2:
			case 3:
				if (!ChartUtils.isRtlLayout()) {
					ly = y - h / 2.0f;
					lx = x + w / 2.0f;
				} else {
					ly = y - h / 2.0f;
					lx = x - w / 5.0f;
				}
				break;
			default:
				if (isSelectedSlice) {
					lx = x;
				} else {
					lx = x - w / 2.0f;
				}
				ly = y - h / 2.0f;
				break;
		}
		return new PointF(lx, ly);
	}
	private void drawSelectedLabel(Canvas canvas, int selectedSlice, boolean targetToTableMode) {
		final int labelLayoutMargin = ChartDimens.piechartValueMargin;
		PieSlice slice = getSlice(selectedSlice);
		currentSlice = slice;
		// A zero sweep leaves nothing to label, so neither the box nor selectedLabelAnchor is
		// updated.
		if (slice.getSweepAngle() == 0.0f) {
			return;
		}
		String label = formatLabel(slice);
		int quadrant = slice.getQuadrant();
		// Quadrants 1 and 4 align the text left, the others right.
		Paint.Align align = quadrant == 1 || quadrant == 4 ? Paint.Align.LEFT : Paint.Align.RIGHT;
		RoundedBorderDrawable border = new RoundedBorderDrawable();
		if (largeText) {
			textPaint.setTextSize(ChartDimens.largeTextSize);
		} else {
			textPaint.setTextSize(ChartDimens.piechartTextSize);
		}
		LabelLayout layout = new LabelLayout(selectedSlice, label, textPaint, labelWidth);
		// -1 as an ARGB colour is opaque white, the text colour for the default style.
		textPaint.setColor(-1);
		textPaint.setTextAlign(align);
		// Table mode and compact mode switch to black text on a white box with a dark gray border.
		// Otherwise the box takes the legend paint's colour. These paint changes outlive this
		// call.
		if (!targetToTableMode && !compact) {
			textPaint.setTypeface(null);
			border.setColors(legendPaint.getColor(), null);
		} else {
			textPaint.setTypeface(ResourceUtils.getCustomTypeface());
			textPaint.setColor(ResourceUtils.getColor(R.color.color_text_black));
			border.setColors(ResourceUtils.getColor(R.color.color_white), ResourceUtils.getColor(R.color.color_dark_gray));
		}
		// The text bounds grow by the value margin on all four sides before they become the
		// border's bounds.
		RectF bounds = layout.getTextBounds(align);
		bounds.left -= labelLayoutMargin;
		bounds.top -= labelLayoutMargin;
		bounds.right += labelLayoutMargin;
		bounds.bottom += labelLayoutMargin;
		border.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
		float adjustX = 0.0F;
		float adjustY = 0.0F;
		if (offset != null) {
			adjustX = offset.x;
			adjustY = offset.y;
		}
		// The padded size is passed in, so the position accounts for the border as well as the
		// text.
		PointF anchor = computeLabelPosition(slice, quadrant, (int) bounds.width(), (int) bounds.height(), true);
		layout.setAnchor(anchor);
		boundingBox = layout.getLabelRect(align);
		// On tablets the box grows to the right by offset.x plus 50 and shifts down by offset.y
		// plus 5. On phones it only shifts sideways by offset.x.
		if (ResourceUtils.isTablet()) {
			boundingBox.right += (adjustX + 50.0f);
			boundingBox.top += (adjustY + 5.0f);
			boundingBox.bottom += (adjustY + 5.0f);
		} else {
			boundingBox.left += adjustX;
			boundingBox.right += adjustX;
		}
		// Points at the right edge of the padded box, halfway down it, relative to the label's
		// anchor.
		selectedLabelAnchor = new PointF(layout.getAnchor().x + bounds.right, layout.getAnchor().y + bounds.top + bounds.height() / 2);
		// With a null canvas only the geometry above is computed. This is how
		// getSelectedLabelAnchor measures without drawing.
		if (canvas != null) {
			canvas.save();
			canvas.translate(layout.getAnchor().x + adjustX, layout.getAnchor().y + adjustY);
			border.draw(canvas);
			layout.draw(canvas);
			canvas.restore();
		}
	}
	/**
	 * A slice counts as visible only when it exists and has a positive sweep; every visibility
	 * check in the class goes through this.
	 */
	public static boolean hasValue(PieSlice slice) {
		return (slice != null) && (slice.getSweepAngle() > 0.0f);
	}
	/**
	 * Shows the raw value with two decimals when it is non-zero and displayMode is 0. Otherwise
	 * the sweep is shown as a share of 360, e.g. a 90° sweep gives "25.00%".
	 */
	public String formatLabel(PieSlice slice) {
		boolean hasNumber = slice.getValue() != null && slice.getValue() != 0.0D;
		float percentage = 100.0f * slice.getSweepAngle() / 360.0f;
		if (hasNumber && displayMode == 0) {
			return "" + ChartUtils.formatWithPattern(slice.getValue().doubleValue(), "#,##0.00");
		}
		return ChartUtils.formatWithPattern(percentage, "#,##0.00") + "%";
	}
	/**
	 * Centres the unit text and its rounded box on the pie centre. It also sets boundingBox and
	 * legendAnchor, which is all it does when called with a null canvas.
	 */
	private void drawCenterText(Canvas canvas) {
		// Line breaks become spaces so the unit is measured and drawn as a single line.
		String unit = getUnit().replace("\n", " ");
		LabelLayout layout = new LabelLayout(-1, unit, textPaint, (int) ChartDimens.piechartUnitDanwiMaxwidth);
		textPaint.setColor(-1);
		textPaint.setTextAlign(Paint.Align.CENTER);
		unit = ChartUtils.ellipsizeText(unit, textPaint, (int) ChartDimens.piechartUnitDanwiMaxwidth);
		int[] size = ChartUtils.textSize(textPaint, unit);
		RoundedBorderDrawable border = new RoundedBorderDrawable();
		// Mode 2 draws black text on a white box with a dark gray border. Mode 1 fills the box
		// with the legend paint's colour. Any other mode keeps whatever typeface the paint last
		// had.
		if (labelMode == 2) {
			textPaint.setTypeface(ResourceUtils.getCustomTypeface());
			textPaint.setColor(ResourceUtils.getColor(R.color.color_text_black));
			border.setColors(ResourceUtils.getColor(R.color.color_white), ResourceUtils.getColor(R.color.color_dark_gray));
		} else if (labelMode == 1) {
			textPaint.setTypeface(null);
			border.setColors(legendPaint.getColor(), null);
		}
		RectF bounds = layout.getTextBounds(Paint.Align.CENTER);
		// Layout bounds are relative to the layout, so they are moved onto the pie centre before
		// padding.
		bounds.offset(center.x, center.y);
		int leftPadding = ChartDimens.rectPaddingV;
		int rightPadding = ChartDimens.rectPaddingH;
		boundingBox = bounds;
		// Vertical padding is added above and below, and the box is lifted by half its height so
		// it straddles the centre line.
		int top = (int) (bounds.top - leftPadding - bounds.height() / 2);
		int bottom = (int) (bounds.bottom + leftPadding - bounds.height() / 2);
		border.setBounds((int) bounds.left - rightPadding, top, (int) bounds.right + rightPadding, bottom);
		boundingBox.set((int) bounds.left - rightPadding, top, (int) bounds.right + rightPadding, bottom);
		int currentMarginLeft = ResourceUtils.getDimensionPixelSize(R.dimen.legend_icon_pen_margin_left);
		// Sits to the right of the box, one pen margin away, level with its top.
		legendAnchor = new PointF((int) bounds.right + rightPadding + currentMarginLeft, top);
		if (canvas != null) {
			border.draw(canvas);
			// The baseline is lowered by half the text height so the text looks vertically centred
			// on the pie centre.
			canvas.drawText(unit, center.x, center.y + size[1] / 2.0f, textPaint);
		}
	}
	/**
	 * Draws in a fixed order: slice wedges, in-slice value labels, selection overlay and leader
	 * lines, inner circle, selected label, centre text. Later steps paint over earlier ones.
	 * center, radius and the paints must already be set.
	 */
	@Override
	public void draw(Canvas canvas) {
		// Counted before drawing; zero selects the empty-pie rendering below, and fewer than two
		// visible slices suppress the selection overlay.
		int pieCount = countVisibleSlices();
		labelLayouts.clear();
		for (int i = 0, count = slices.size(); i < count; i++) {
			PieSlice slice = (PieSlice) slices.get(i);
			if (!hasValue(slice)) {
				continue;
			}
			int color;
			// Type 2 fills only the slice at highlightedSliceIndex with its own colour, which is
			// the getOrder() value, and dims the rest. Type 1 dims every slice. Other types use
			// each slice's own colour.
			switch (chartType) {
				case 2:
					color = (i == highlightedSliceIndex) ? slice.getOrder() : dimmedColor;
					break;
				default:
					color = slice.getOrder();
					break;
				case 1:
					color = dimmedColor;
					break;
			}
			slicePaint.setColor(color);
			canvas.drawArc(slice.getBounds(), slice.getStartAngle(), slice.getSweepAngle(), true, slicePaint);
			// The wedge is drawn twice over the same arc: first filled, then traced with the
			// border paint.
			canvas.drawArc(slice.getBounds(), slice.getStartAngle(), slice.getSweepAngle(), true, borderPaint);
		}
		if (largeText) {
			textPaint.setTextSize(ChartDimens.largeTextSize);
		} else {
			textPaint.setTextSize(ChartDimens.piechartTextSize);
		}
		// Value labels start bold at the base size; the fitting loop below may shrink this size
		// for one slice, and it is reset after each slice.
		Typeface typeFaceBold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		textPaint.setTypeface(typeFaceBold);
		// visibleIdx advances on every iteration, including skipped slices, so it always equals i,
		// and the selection test compares against the raw slice index.
		for (int i = 0, count = slices.size(), visibleIdx = 0; i < count; i++, visibleIdx++) {
			PieSlice slice = (PieSlice) slices.get(i);
			if (!hasValue(slice)) {
				continue;
			}
			// The selected slice's value is not drawn inside it here; its label comes from
			// drawSelectedLabel.
			boolean selectedIndex = this.selectedIndex == visibleIdx;
			PieSlice mSlice = getSlice(i);
			boolean hastValue = mSlice.getValue() != null && mSlice.getValue() != 0.0D;
			float percentage = 100.0f * mSlice.getSweepAngle() / 360.0f;
			String label = "?";
			switch (displayMode) {
				case 1:
					// Mode 1 puts the percentage first, e.g. "25% (1,234.5)"; other modes give
					// "1,234.5 (25%)". A null or zero value shows only the percentage.
					label = hastValue ? numberFormat.format(percentage) + "%" + " (" + numberFormat.format(mSlice.getValue()) + ")" : numberFormat.format(percentage) + "%";
					break;
				default:
					label = hastValue ? numberFormat.format(mSlice.getValue()) + " (" + numberFormat.format(percentage) + "%" + ")" : numberFormat.format(percentage) + "%";
					break;
			}
			String secondary = null;
			if (mSlice.getLabel() != null) {
				secondary = mSlice.getLabel();
			} else {
				secondary = "";
			}
			int quadrant = mSlice.getQuadrant();
			Paint.Align align = quadrant == 1 || quadrant == 4 ? Paint.Align.LEFT : Paint.Align.RIGHT;
			if (ChartUtils.isRtlLayout()) {
				align = Paint.Align.LEFT;
			}
			Rect r = new Rect();
			int length = label.length();
			TextPaint dummyTP = textPaint;
			// Only the first ten characters set the starting width, so long labels begin narrow
			// and wrap.
			if (length > 10) {
				length = 10;
			}
			dummyTP.getTextBounds(label, 0, length, r);
			labelWidth = r.width() + (int) ChartDimens.piechartTextBoxPadding;
			LabelLayout layout = new LabelLayout(i, label, textPaint, labelWidth);
			layout.setIndex(-1);
			layout.setAlign(align);
			RectF layoutSize = layout.getTextBounds(align);
			PointF layoutPoint = computeLabelPosition(mSlice, quadrant, (int) layoutSize.width(), (int) layoutSize.height(), selectedIndex);
			layout.setAnchor(layoutPoint);
			ChartUtils.translateRect(layoutSize, layout.getAnchor().x, layout.getAnchor().y);
			// Fit the label inside its slice: first narrow it, then shrink the text down to the minimum size
			boolean hasOverlap = false;
			// Each pass tests all four corners of the label box. When a corner falls outside the
			// slice, the first failing pass narrows the width to three quarters, but only when the
			// slice has a value. The next pass drops the text by 2 dp and remeasures the whole
			// label. Example: a width of 200 becomes 150, then the text shrinks. Once the text is
			// at the minimum size, the label is marked as overlapping.
			for (boolean done = false, overflow = false; !done; ) {
				RectF offset = layoutSize;
				boolean lowerReduced = false;
				for (int j = 0; j < 4; j++) {
					PointF cornerPoint = new PointF(offset.left, offset.top);
					if (j == 1) {
						cornerPoint = new PointF(offset.left, offset.bottom);
					} else if (j == 2) {
						cornerPoint = new PointF(offset.right, offset.top);
					} else if (j == 3) {
						cornerPoint = new PointF(offset.right, offset.bottom);
					}
					// The corner's angle from the centre is moved into 0 to 360, e.g. -30 becomes
					// 330, to match the slice's angle range.
					float angle = ChartUtils.angleDegrees(center, cornerPoint);
					if (angle < 0.0F) {
						angle += 360.0F;
					}
					if (!mSlice.containsAngle(angle)) {
						lowerReduced = true;
						break;
					}
				}
				// All four corners lie within the slice's angle range, so the current size fits.
				if (!lowerReduced) {
					done = true;
				} else {
					// Shrinking resets overflow, so the passes alternate between a narrowing step
					// and a text-size step.
					if (overflow) {
						if ((int) textPaint.getTextSize() > ChartDimens.piechartMinTextSize) {
							textPaint.setTextSize(textPaint.getTextSize() - (int) ChartDimens.dpToPx(2));
							textPaint.getTextBounds(label, 0, label.length(), r);
							labelWidth = r.width() + (int) ChartDimens.piechartTextBoxPadding;
							overflow = false;
						} else {
							hasOverlap = true;
							textPaint.setTextSize(ChartDimens.piechartMinTextSize);
							break;
						}
					} else if (mSlice.getValue() != null && mSlice.getValue() != 0.0D) {
						labelWidth = labelWidth * 3 / 4;
						overflow = true;
					} else {
						overflow = true;
					}
					// The minimum width stops repeated narrowing from collapsing the layout.
					if (labelWidth < ChartDimens.piechartTextMinWidth) {
						labelWidth = ChartDimens.piechartTextMinWidth;
					}
					layout = new LabelLayout(i, label, textPaint, labelWidth);
					layout.setIndex(-1);
					layout.setAlign(align);
					layoutSize = layout.getTextBounds(align);
					layoutPoint = computeLabelPosition(mSlice, quadrant, (int) layoutSize.width(), (int) layoutSize.height(), selectedIndex);
					layout.setAnchor(layoutPoint);
					ChartUtils.translateRect(layoutSize, layout.getAnchor().x, layout.getAnchor().y);
				}
			}
			// A label that fits is drawn in place, unless it belongs to the selected slice.
			if (!hasOverlap) {
				if (!selectedIndex) {
					TextPaint paint = layout.getPaint();
					// The index was set to -1 above and is reused here as the paint colour, which
					// is opaque white.
					paint.setColor(layout.getIndex());
					paint.setTextAlign(layout.getAlign());
					PointF anchor = layout.getAnchor();
					canvas.save();
					canvas.translate(anchor.x, anchor.y);
					layout.draw(canvas);
					canvas.restore();
					ChartLog.debug(this, "%f", textPaint.getTextSize());
				}
			} else {
				// A label that cannot fit moves outside, under the slice name when there is one,
				// e.g. "Food\n1,234.5 (25%)".
				if (!secondary.isEmpty()) {
					label = secondary + "\n" + label;
				}
				secondary = label;
			}
			// Whatever is left in secondary is queued as an outside label; a fitting label queues
			// only the slice name, and an empty name queues nothing.
			if (secondary != null && !secondary.isEmpty()) {
				layout = new LabelLayout(i, secondary, this.textPaint, labelWidth);
				int width = (int) layout.getLineWidth(0);
				int height = layout.getHeight();
				float midAngle = mSlice.getStartAngle() + mSlice.getSweepAngle() / 2;
				if (midAngle >= 360) {
					midAngle -= 360;
				}
				float previewAngle = ChartUtils.degreesToRadians(midAngle);
				// Outside labels sit labelOffset beyond the rim along the slice's mid angle.
				float fitDistance = radius + labelOffset;
				float x = (float) (center.x + fitDistance * Math.cos(previewAngle));
				float y = (float) (center.y + fitDistance * Math.sin(previewAngle));
				// Each quadrant shifts the box by terms in the mid angle's cosine and sine.
				// Example: with cos 1 and sin 0 in quadrant 1, x stays put and y rises by half the
				// label height, centring the label on the ray. A quadrant outside 1 to 4 leaves
				// the point unshifted.
				switch (quadrant) {
					case 1:
						x = (float) (x + (Math.cos(previewAngle) - 1.0F) * width / 2);
						y = (float) (y + (height * (Math.sin(previewAngle) - 1.0F) / 2));
						break;
					case 2:
						x = (float) (x + (1.0F + Math.cos(previewAngle)) * width / 2);
						y = (float) (y + (height * (Math.sin(previewAngle) - 1.0F) / 2));
						break;
					case 3:
						x = (float) (x + (1.0F + Math.cos(previewAngle)) * width / 2);
						y = (float) (y + (height * (Math.sin(previewAngle) - 1.0F) / 2));
						break;
					case 4:
						x = (float) (x - (1.0F - Math.cos(previewAngle)) * width / 2);
						y = (float) (y - (height * (1.0F - Math.sin(previewAngle)) / 2));
						break;
				}
				layout.setAnchor(new PointF(x, y));
				// Stores the same getOrder() value the wedge was filled with.
				layout.setIndex(mSlice.getOrder());
				layout.setAlign(align);
				layout.setOffset(quadrant);
				labelLayouts.add(layout);
			}
			// Restores the starting width and text size so one slice's shrinking does not carry
			// over to the next.
			labelWidth = ChartDimens.piechartTextMaxWidth;
			if (largeText) {
				textPaint.setTextSize(ChartDimens.largeTextSize);
			} else {
				textPaint.setTextSize(ChartDimens.piechartTextSize);
			}
		}
		// selectedIndex is a raw slice index and must be within range here.
		if (selectedIndex >= 0) {
			// When selectedSweep is non-zero, an arc from selectedStartAngle is filled in a
			// gray-mixed version of the slice colour over the wedge.
			PieSlice selectedSlice = (PieSlice) slices.get(selectedIndex);
			if ((hasValue(selectedSlice) && pieCount > 1)) {
				if (selectedSweep != 0.0f) {
					int color = ChartUtils.mixWithGray(selectedSlice.getOrder());
					slicePaint.setColor(color);
					canvas.drawArc(selectedSlice.getBounds(), selectedStartAngle, selectedSweep, true, slicePaint);
				}
				// Leader lines run from the centre to both edges of the selected slice. An icon is
				// drawn at each end, 2 × iconSize wide.
				if (pieCount > 1) {
					PointF p1 = selectedSlice.getStartPoint();
					PointF p2 = selectedSlice.getEndPoint();
					canvas.drawLine(center.x, center.y, p1.x, p1.y, leaderPaint);
					canvas.drawLine(center.x, center.y, p2.x, p2.y, leaderPaint);
					leaderIcon.setBounds((int) (p1.x - iconSize), (int) (p1.y - iconSize), (int) (p1.x + iconSize), (int) (p1.y + iconSize));// double size
					leaderIcon.draw(canvas);
					leaderIcon.setBounds((int) (p2.x - iconSize), (int) (p2.y - iconSize), (int) (p2.x + iconSize), (int) (p2.y + iconSize));// double size
					leaderIcon.draw(canvas);
				}
			}
		}
		// The inner circle radius comes from the dimensions on every draw, replacing any value
		// given to setInnerCircleRadius.
		if (largeText) {
			innerCircleRadius = ChartDimens.piechartPreviewInnercircleRadius;
		} else {
			innerCircleRadius = ChartDimens.piechartInnercircleRadius;
		}
		// With no visible slice the pie becomes a full empty-colour disc with the centre circle on
		// top, and no labels are drawn.
		if (pieCount == 0) {
			slicePaint.setColor(emptyFillColor);
			canvas.drawCircle(center.x, center.y, radius, slicePaint);
			slicePaint.setColor(centerColor);
			canvas.drawCircle(center.x, center.y, innerCircleRadius, slicePaint);
		} else {
			slicePaint.setColor(centerColor);
			canvas.drawCircle(center.x, center.y, innerCircleRadius, slicePaint);
			// The centre circle is drawn first so the selected label and centre text stay on top
			// of it.
			if (selectedIndex >= 0 && selectedLabelVisible) {
				drawSelectedLabel(canvas, selectedIndex, false);
			}
			// Modes 1 and 2 draw the boxed unit text. Mode 0 draws plain unit text fitted to the
			// inner circle. Any other mode draws no centre text.
			switch (labelMode) {
				default: break;
				case 2:
				case 1:
					drawCenterText(canvas);
					break;
				case 0:
					if (!largeText) {
						centerTextPaint.setTextSize(ChartDimens.piechartTextSize);
						// An empty unit is replaced with the default unit string only for
						// normal-size text.
						if (unit == null || unit.isEmpty()) {
							unit = ResourceUtils.getString(R.string.unit);
						}
					} else {
						centerTextPaint.setTextSize(ChartDimens.largeTextSize);
					}
					centerTextPaint.setTypeface(null);
					// Wrapping width is the inner circle's diameter.
					LabelLayout layout = new LabelLayout(0, unit, centerTextPaint, (int) (innerCircleRadius * 2.0f));
					layout.setAlign(Paint.Align.CENTER);
					layout.setIndex(unitTextColor);
					layout.setAnchor(center);
					String templabel = layout.getText().toString();
					PointF measurements = layout.getAnchor();
					// When the unit wraps, only the first line is kept, with its last three
					// characters replaced by "...". Example: a first line ending at 12 keeps 9
					// characters plus the dots.
					if (layout.getLineCount() > 1) {
						int end = layout.getLineEnd(0);
						int cut = end > 3 ? end - 3 : 0;
						String label = templabel.substring(0, cut);
						templabel = label + "...";
					}
					int lineHeight = ChartUtils.textHeight(layout.getPaint(), templabel);
					layout.getPaint().setColor(layout.getIndex());
					layout.getPaint().setTextAlign(layout.getAlign());
					// The text is drawn on one line, lowered by half its height so it is centred
					// on the pie centre.
					canvas.drawText(templabel, measurements.x, measurements.y + lineHeight / 2.0F, layout.getPaint());
					break;
			}
		}
	}
	public int getSelectedIndex() {
		return selectedIndex;
	}
	public void setSlicePaint(Paint slicePaint) {
		this.slicePaint = slicePaint;
	}
	/**
	 * Returns null when no slice has a positive sweep.
	 */
	public PieSlice getFirstVisibleSlice() {
		int index = firstVisibleIndex();
		return index >= 0 ? (PieSlice) slices.get(index) : null;
	}
	public void setSlice(int index, PieSlice slice) {
		slices.set(index, slice);
	}
	/**
	 * Returns the first visible slice whose angle range contains the angle, or -1. Null and
	 * zero-sweep slices never match.
	 */
	public int findSliceAt(float angle) {
		int result = -1;
		if (slices.size() != 0) {
			for (int i = 0, count = slices.size(); i < count; i++) {
				PieSlice slice = (PieSlice) slices.get(i);
				if (hasValue(slice) && slice.containsAngle(angle)) {
					return i;
				}
			}
		}
		return result;
	}
	/**
	 * Returns -1 when every slice is null or has no sweep.
	 */
	public int firstVisibleIndex() {
		for (int i = 0, count = slices.size(); i < count; i++) {
			if (hasValue((PieSlice) slices.get(i))) {
				return i;
			}
		}
		return -1;
	}
	public int lastVisibleIndex() {
		for (int i = slices.size() - 1; i >= 0; i--) {
			if (hasValue((PieSlice) slices.get(i))) {
				return i;
			}
		}
		return -1;
	}
	public int indexOfSlice(PieSlice slice) {
		return slices.indexOf(slice);
	}
	/**
	 * Returns null for out-of-range indexes instead of throwing.
	 */
	public PieSlice getSlice(int index) {
		return (index < slices.size() && index >= 0) ? (PieSlice) slices.get(index) : null;
	}
	public void setLeaderIcon(Drawable leaderIcon) {
		this.leaderIcon = leaderIcon;
	}
	/**
	 * Every visible slice is reset to flag 1 and the selected one gets flag 2. A negative index
	 * clears the selection; a non-negative index must exist in the list.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		for (int i = 0, count = slices.size(); i < count; i++) {
			PieSlice slice = (PieSlice) slices.get(i);
			if (hasValue(slice)) {
				slice.setFlags(1);
			}
		}
		if (this.selectedIndex >= 0) {
			((PieSlice) slices.get(this.selectedIndex)).setFlags(2);
		}
	}
	/**
	 * The pie's start angle: where the first visible slice starts now, or the angle describe
	 * stored through setRingWidth when no slice is visible.
	 */
	public float getStartAngle() {
		int first = firstVisibleIndex();
		return first >= 0 ? getSlice(first).getStartAngle() : ringWidth;
	}
	public void setSelectedStartAngle(float angle) {
		this.selectedStartAngle = angle;
	}
	public void setSelectedSweep(float angle) {
		this.selectedSweep = angle;
	}
	/**
	 * centerTextPaint is an independent copy, so later size changes for the centre text leave
	 * textPaint alone. Changes made to textPaint after this call are not copied.
	 */
	public void setTextPaint(TextPaint textPaint) {
		this.textPaint = textPaint;
		ChartLog.debug(this, "%f", this.textPaint.getTextSize());
		centerTextPaint = new TextPaint(this.textPaint);
	}
	public int getStrokeWidth() {
		return strokeWidth;
	}
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
	}
	public float getRingWidth() {
		return ringWidth;
	}
	public void setRingWidth(float ringWidth) {
		this.ringWidth = ringWidth;
	}
	public void setEmphasized(boolean emphasized) {
		this.emphasized = emphasized;
	}
	public PointF getCenter() {
		return center;
	}
	public float getRadius() {
		return radius;
	}
	public float getInnerCircleRadius() {
		return innerCircleRadius;
	}
	public void setEmptyFillColor(int emptyFillColor) {
		this.emptyFillColor = emptyFillColor;
	}
	public void addSlice(PieSlice slice) {
		slices.add(slice);
	}
	public void insertSlice(int index, PieSlice slice) {
		slices.add(index, slice);
	}
	public int getSliceCount() {
		return slices == null ? 0 : slices.size();
	}
	/**
	 * Counts slices with a positive sweep, skipping null entries.
	 */
	public int countVisibleSlices() {
		int count = 0;
		for (PieSlice slice : (List<PieSlice>) slices) {
			count = hasValue(slice) ? count + 1 : count;
		}
		return count;
	}
	/**
	 * Falls back to the default unit string when no unit, or an empty one, is set.
	 */
	public String getUnit() {
		return unit != null && !unit.isEmpty() ? unit : ResourceUtils.getString(R.string.unit);
	}
	public void useLargeText() {
		largeText = true;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	public void setUnitTextColor(int unitTextColor) {
		this.unitTextColor = unitTextColor;
	}
	public void setInnerCircleRadius(float innerCircleRadius) {
		this.innerCircleRadius = innerCircleRadius;
	}
	public void setLabelOffset(float labelOffset) {
		this.labelOffset = labelOffset;
	}
	public void setBorderPaint(Paint borderPaint) {
		this.borderPaint = borderPaint;
	}
	/**
	 * Recomputes the centre text geometry right away, so center, textPaint and, for mode 1,
	 * legendPaint must already be set.
	 */
	public void setLabelMode(int labelMode) {
		this.labelMode = labelMode;
		drawCenterText((Canvas) null);
	}
	public void setLegendPaint(Paint legendPaint) {
		this.legendPaint = legendPaint;
	}
	public void setLeaderPaint(Paint leaderPaint) {
		this.leaderPaint = leaderPaint;
	}
	public void setHoleRadius(float holeRadius) {
		this.holeRadius = holeRadius;
	}
	public void setIconSize(float iconSize) {
		this.iconSize = iconSize;
	}
	public void setDisplayMode(int mode) {
		displayMode = mode;
	}
	public void setCenterColor(int centerColor) {
		this.centerColor = centerColor;
	}
	public void setHighlightIndex(int highlightIndex) {
		this.highlightIndex = highlightIndex;
	}
	/**
	 * The highlight index is kept only for chart type 2 and is -1 otherwise.
	 */
	public void setChartType(int chartType, int highlightIndex) {
		this.chartType = chartType;
		highlightedSliceIndex = (this.chartType != 2) ? -1 : highlightIndex;
	}
	public int getInnerGap() {
		return innerGap;
	}
	public void setInnerGap(int innerGap) {
		this.innerGap = innerGap;
	}
	public boolean isLegendVisible() {
		return legendVisible;
	}
	public void setLegendVisible(boolean legendVisible) {
		this.legendVisible = legendVisible;
	}
	public boolean isLabelsVisible() {
		return labelsVisible;
	}
	public void setLabelsVisible(boolean labelsVisible) {
		this.labelsVisible = labelsVisible;
	}
	public boolean isLeaderVisible() {
		return leaderVisible;
	}
	public void setLeaderVisible(boolean leaderVisible) {
		this.leaderVisible = leaderVisible;
	}
	public boolean isIconVisible() {
		return iconVisible;
	}
	public void setIconVisible(boolean iconVisible) {
		this.iconVisible = iconVisible;
	}
	/**
	 * Runs a measuring pass without a canvas so the anchor matches the current unit and centre.
	 */
	public PointF getLegendAnchor() {
		drawCenterText((Canvas) null);
		return legendAnchor;
	}
	public int getDisplayMode() {
		return displayMode;
	}
	public void setSelectedLabelVisible(boolean selectedLabelVisible) {
		this.selectedLabelVisible = selectedLabelVisible;
	}
	/**
	 * Measures in table mode, which also leaves textPaint set to the black-text style.
	 */
	public PointF getSelectedLabelAnchor() {
		drawSelectedLabel(null, selectedIndex, true);
		return selectedLabelAnchor;
	}
	public void setCompact(boolean compact) {
		this.compact = compact;
	}
	/**
	 * Resets visible slices to flag 1 like setSelectedIndex, but leaves selectedIndex unchanged.
	 */
	public void resetSliceStates() {
		for (PieSlice slice : (List<PieSlice>) slices) {
			if (hasValue(slice)) {
				slice.setFlags(1);
			}
		}
	}
	public void setLabelWidth(int labelWidth) {
		this.labelWidth = labelWidth;
	}
}
