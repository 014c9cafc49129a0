package com.samsung.android.chartbuilder.render.descriptor;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.PaintCache;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.DescriptionRenderer;
import com.samsung.android.chartbuilder.render.element.LineElement;
import com.samsung.android.chartbuilder.render.element.TextLabel;

import java.util.ArrayList;
import java.util.List;

public class YAxisDescriptor extends ChartLayout {
	@Override
	public final Description describe(ChartData data, UserData derived, Object modifier, TypeChart typeChart) {
		UserData state = (UserData) modifier;
		// get extremes
		int max = derived.getInt(ChartProperty.YAXIS_MAX_VALUE, -1);
		// A value of -1 means unset. Each default is written back into derived so later readers,
		// such as hasChanged, see the same extremes and mark count that were drawn.
		if (max == -1) {
			derived.put(ChartProperty.YAXIS_MAX_VALUE, 100);
			max = 100;
		}
		int min = derived.getInt(ChartProperty.YAXIS_MIN_VALUE, -1);
		if (min == -1) {
			derived.put(ChartProperty.YAXIS_MIN_VALUE, 0);
			min = 0;
		}
		// get number of marks
		int marks = derived.getInt(ChartProperty.YAXIS_MARK_COUNT, -1);
		if (marks == -1) {
			derived.put(ChartProperty.YAXIS_MARK_COUNT, 6);
			marks = 6;
		}

        final DescriptionRenderer renderer = new DescriptionRenderer();

        // The selected index comes from the x-axis focus and the focused index from the y-axis
        // focus. hasChanged compares the same key pairs, so both places must stay in step.
        renderer.setSelectedIndex(state.getInt(ChartProperty.XAXIS_FOCUSED_INDEX, -1));
        renderer.setFocusedIndex(state.getInt(ChartProperty.YAXIS_FOCUSED_INDEX, -1));
        renderer.setDimmed(state.getBoolean(ChartProperty.AXIS_FRAME_FOCUSED));
        renderer.setZoomedOut(state.getBoolean(ChartProperty.CHART_VIEW_ZOOM_OUT));
        // The offset is stored on the renderer so hasChanged can compare it with
        // CHART_VIEW_SCROLL_INIT_X and detect a scroll.
        renderer.setOffset(derived.getFloat(ChartProperty.CHART_VIEW_SCROLL_INIT_X, 0));
        renderer.setBoxedLabels(state.getBoolean(ChartProperty.UNIT_PENMODE_ENABLED));

        // left and bottom axis frame lines
        float[] octagonPoints = {
                getBounds().left, getBounds().top,
                getBounds().left, getBounds().bottom,
                getBounds().left, getBounds().bottom,
                getBounds().right, getBounds().bottom};
        Paint octagonPaint = PaintCache.linePaint;
        int octagonColor = ResourceUtils.getColor(R.color.color_light_gray);
        float octagonStrokeWidth = ResourceUtils.getDimensionPixelSize(R.dimen.linebar_axis_line_width);
        renderer.setHighlightLine(new LineElement(octagonPoints, octagonPaint, octagonColor, octagonStrokeWidth));

        String unitLabel = derived.getString(ChartProperty.YAXIS_NAME, null);
        int unitColor = ResourceUtils.getColor(R.color.color_dark_gray);

        if (unitLabel == null) {
            unitLabel = ResourceUtils.getString(R.string.unit);
            unitColor = ResourceUtils.getColor(R.color.color_light_gray);
        }

        Point unitTextOrigin = new Point(
                getBounds().left,
                getBounds().top - ResourceUtils.getDimensionPixelSize(R.dimen.chart_unit_rect_top_padding));
        Paint textPaint = new Paint();
        textPaint.setTextSize(ChartDimens.normalTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Rect unitBounds = new Rect();
        textPaint.getTextBounds(unitLabel, 0, unitLabel.length(), unitBounds);
        // Lifts the unit label above the bounds by 90% of its measured text height. textPaint is
        // used only for this measurement; drawing uses PaintCache.textPaint.
        unitTextOrigin = new Point(unitTextOrigin.x, unitTextOrigin.y - (int) (unitBounds.height()*0.9f));
        TextLabel unitTextLabel = new TextLabel(
                unitTextOrigin, unitLabel, PaintCache.textPaint, unitColor,
                (int)(ChartDimens.textMaxWidth * 1.5f), (int) ChartDimens.textMaxHeight, 1);
        unitTextLabel.setAlign(Paint.Align.CENTER);
        unitTextLabel.setTextSize((int) ChartDimens.normalTextSize);

        renderer.setSelectedLabel(unitTextLabel);
        renderer.setLabelShown(state.getBoolean(ChartProperty.XAXIS_NAME_FOCUSED));
        renderer.setBoldText(state.getBoolean(ChartProperty.YAXIS_NAME_FOCUSED));

        // Create X-axis ticks and column labels.
        final int activeIndex = renderer.getFocusedIndex();
		final int labels = data.getColumnCount();
        final boolean zoomedOut = renderer.isZoomedOut();
        renderer.setChartType(typeChart);
        loadMaxVisibleCounts(typeChart);
        // Precondition: the data has at least one series, because the spacing is read from index
        // seriesCount - 1.
        setSpacing(maxVisibleCounts[Math.min(data.getSeriesCount(), maxVisibleCounts.length) - 1]);
        setScrollOffset(derived.getFloat(ChartProperty.CHART_VIEW_SCROLL_INIT_X, 0));
        for (int l = 0; l < labels; l++) {
			float y = getBounds().bottom;
			int w = (int) computeScroll(labels, zoomedOut);
			int x = offsetX(getBounds().left - (int) getScrollOffset());

			LineElement successionLine;
			// With one column the tick sits a third of the way across w rather than at w / 2.
			if (labels == 1) {
				// single column case, don't divide
				successionLine = new LineElement(new float[]{
						x + w / 3,
						(int) y,
						x + w / 3,
						(int) y + ChartDimens.dpToPx(4)},
						PaintCache.linePaint, ResourceUtils.getColor(R.color.color_light_gray), ChartDimens.dpToPx(2));
			} else {
				// Ticks split w into labels + 1 equal gaps. Integer division runs before the
				// multiply, so the remainder is dropped: w = 705 and 6 labels give a step of 100,
				// with ticks at x + 100 through x + 600.
				successionLine = new LineElement(new float[]{
						x + w / (labels + 1) * (l + 1),
						(int) y,
						x + w / (labels + 1) * (l + 1),
						(int) y + ChartDimens.dpToPx(4)},
						PaintCache.linePaint, ResourceUtils.getColor(R.color.color_light_gray), ChartDimens.dpToPx(2));
			}
			renderer.addPrimarySeries(successionLine);


			// Reads back the tick just added at index l. This works because the renderer was
			// created empty in this call. The column label hangs 14dp below the tick's lower end.
			float array[] = renderer.getPrimarySeries(l).getPoints();
			String label = data.getColumnName(l);
			int labelColor = ResourceUtils.getColor(R.color.color_dark_gray);
			if (ChartUtils.isNullOrEmpty(label)) {
				// default name
				label = ChartUtils.itemLabel(l);
				labelColor = ResourceUtils.getColor(R.color.color_light_gray);
			}
			Point legende_X = new Point(
					(int) array[array.length - 2], (int) array[array.length - 1] + (int) ChartDimens.dpToPx(14));

			Paint paint = new Paint();
			paint.setTextSize(ChartDimens.normalTextSize);
			paint.setTextAlign(Paint.Align.CENTER);
			TextLabel itemLabel = new TextLabel(legende_X, label, PaintCache.textPaint, labelColor,
					(int) ChartDimens.textMaxWidth, (int) ChartDimens.textMaxHeight, 2);
			itemLabel.setAlign(Paint.Align.LEFT);
			itemLabel.setTextSize((int) ChartDimens.normalTextSize);

			renderer.addPrimaryLabel(itemLabel);
		}

		// Create Y-axis marks.
		for (int segment = 0; segment < marks; segment++) {
			boolean focused = segment == activeIndex;
			float startX = getBounds().left;
			float startY = getBounds().bottom;
			// the additional value is padding below
			float mark = (getBounds().height() - ChartDimens.dpToPx(15)) / (marks - 1);

			// y axis mark
			LineElement lineElement = new LineElement(new float[]{
					(int) startX,
					(int) startY - (int) mark * segment,
					(int) startX - ChartDimens.axisMarkWidth,
					(int) startY - (int) mark * segment},
					PaintCache.linePaint, Color.BLACK, 1);

			renderer.addSecondarySeries(lineElement);
			float[] markPoints = renderer.getSecondarySeries(segment).getPoints();
			LineElement yaxisLine = createGridLine(markPoints, focused);
			renderer.addTertiarySeries(yaxisLine);
			TextLabel yaxisLabel = createAxisLabel(markPoints, min, max,
					segment, marks, focused);
			renderer.addSecondaryLabel(yaxisLabel);
		}

		// This must run after the loop so the last, topmost mark has been added.
		derived.put(ChartProperty.YAXIS_TOP_POSITION, toOffsetY(renderer.getLastSecondaryPointY()));

		return renderer;
	}

    private LineElement createGridLine(float array[], boolean focused) {
        float points[] = {(int) array[0], (int) array[1], getBounds().right, (int) array[1]};
        Paint paint = PaintCache.linePaint;
        int color = Color.rgb(0x97, 0x97, 0x97);
        float strokeWidth = ChartDimens.dpToPx(1);

        if (focused) {
            color = Color.rgb(0xCC, 0x01, 0x01);
        }

        return new LineElement(points, paint, color, strokeWidth);
    }

    private TextLabel createAxisLabel(float array[], int minValue, int maxValue, int segment, int marks, boolean focused) {
        int yaxisLabelValue = 0;
        // Label value = (max - min) / (marks - 1) * segment + min, with integer division first.
        // min 0, max 100 and 6 marks give 0, 20, ..., 100. max 7 with 6 marks gives a step of 1,
        // so the labels are 0 to 5.
        if (marks > 1) {
            yaxisLabelValue = (maxValue - minValue) / (marks - 1) * segment + minValue;
        }

        // Any label that computes to 0 shows the segment index instead, unless the minimum is
        // negative. With min 0 this only affects segment 0, which stays "0". When marks is 1 or
        // fewer, every label shows its index.
        if (yaxisLabelValue == 0 && minValue >= 0) {
            yaxisLabelValue = segment;
        }
		String yaxisLabelString = Integer.toString(yaxisLabelValue);
		Paint paint = new Paint();
		paint.setTextSize(ChartDimens.normalTextSize);
		paint.setTextAlign(Paint.Align.RIGHT);
		Rect textBounds = new Rect();
		paint.getTextBounds(yaxisLabelString, 0, yaxisLabelString.length(), textBounds);
		// Right-aligned 4dp left of the axis. Adding half the text height to the baseline centres
		// the label vertically on the mark.
		Point yaxisLabelPoint =	new Point(getBounds().left - (int) ChartDimens.dpToPx(4),
						(int) array[array.length - 1] + (textBounds.height() / 2));

		int color = ResourceUtils.getColor(R.color.color_dark_gray);
		if(focused) {
			color = Color.rgb(0xCC, 0x01, 0x01);
		}

        TextLabel yaxisLabel = new TextLabel(yaxisLabelPoint, yaxisLabelString,
				PaintCache.textPaint, color);
        yaxisLabel.setAlign(Paint.Align.RIGHT);
        yaxisLabel.setTextSize((int) ChartDimens.normalTextSize);

        return yaxisLabel;
    }

	/**
	 * This method returns, for each y-axis segment, the start and end point of its line.
	 * @param renderer
	 *
	 **/
	public static List getPoints(DescriptionRenderer renderer) {
		List ptsList = new ArrayList();
		int segments = renderer.getSecondaryCount();

		// Loops over the secondary count but reads tertiary series, so there must be at least as
		// many tertiary series as secondary ones. Coordinates are truncated to int.
		for (int l = 0; l < segments; l++) {
			float[] pts = renderer.getTertiarySeries(l).getPoints();
			List coordinates = new ArrayList();
			coordinates.add(new Point((int) pts[0], (int) pts[1]));
			coordinates.add(new Point((int)pts[2], (int)pts[3]));
			ptsList.add(coordinates);
		}
		return ptsList;
	}

	/**
	 * This method sets the focused x-axis index
	 * @param renderer
	 * @param selectedIndex
	 *
	 **/
	public static void setXFocusedIndex(DescriptionRenderer renderer, int selectedIndex) {
		renderer.setSelectedIndex(selectedIndex);
	}

	/**
	 * This method sets the focused y-axis index
	 * @param renderer
	 * @param selectedIndex
	 *
	 **/
	public static void setYFocusedIndex(DescriptionRenderer renderer, int selectedIndex) {
		renderer.setFocusedIndex(selectedIndex);
	}

	/**
	 * This method removes the given segment's lines and label
	 * @param renderer
	 * @param segment
	 *
	 **/
	public static void clearFocus(DescriptionRenderer renderer, int segment) {
		// Removes the same index from all three lists so the entries for each segment stay
		// aligned.
		renderer.removeSecondarySeries(segment);

		renderer.removeSecondaryLabel(segment);

		renderer.removeTertiarySeries(segment);
	}

	/**
	 * This method updates the points of each segment's lines and the y position of its label.
	 * Each entry of points holds the new start and end point of the segment.
	 * @param renderer
	 * @param points
	 *
	 **/
	public static void updatePoints(DescriptionRenderer renderer, List points) {
		int segments = renderer.getSecondaryCount();
		// points needs at least getSecondaryCount() entries, each holding two Points. Only the y
		// values of the mark and label change; their x values are kept.
		for (int l = 0; l < segments; l++) {
			List pts = (List) points.get(l);
			float newPts[] =
					{
							((Point)pts.get(0)).x, ((Point)pts.get(0)).y,
							((Point)pts.get(1)).x, ((Point)pts.get(1)).y
					};
			renderer.getTertiarySeries(l).setPoints(newPts);

			// update the axis mark
			float curMark[] = renderer.getSecondarySeries(l).getPoints();
			curMark[1] = ((Point)pts.get(0)).y;
			curMark[3] = ((Point)pts.get(1)).y;
			renderer.getSecondarySeries(l).setPoints(curMark);

			// update the axis label
			Point origin = renderer.getSecondaryLabel(l).getOrigin();
			origin.y = ((Point)pts.get(0)).y;
			renderer.getSecondaryLabel(l).setOrigin(origin);
		}
	}

	/**
	 * Marks the Y-axis name as focused, which draws it bold.
	 * @param focused
	 * @param renderer
	 *
	 **/
    public static void setNameFocused(boolean focused, DescriptionRenderer renderer) {
		renderer.setBoldText(focused);
    }

    /**
	 * This method checks if rendered markings are accurate. If not the case,
	 * new artifacts must be created to replace deprecates ones.
	 *
	 **/
	public static boolean hasChanged(final ChartData data, final UserData derived, final UserData state, final DescriptionRenderer renderer) {
		if (renderer == null) {
			// no previous marking found
			return false;
		}
		boolean changed;

		// number of columns
		int cols = data.getColumnCount();
		// rendered column labels
		int segments = renderer.getPrimaryCount();
		float init = derived.getFloat(ChartProperty.CHART_VIEW_SCROLL_INIT_X, 0);
		float offset = renderer.getOffset();
		boolean zoom = state.getBoolean(ChartProperty.CHART_VIEW_ZOOM_OUT);
		boolean rendererZoom = renderer.isZoomedOut();

        int derivedSelectedIndex = state.getInt(ChartProperty.XAXIS_FOCUSED_INDEX, -1);
        int rendererSelectedIndex = renderer.getSelectedIndex();

		int yaxisRendererSelectedIndex = state.getInt(ChartProperty.YAXIS_FOCUSED_INDEX, -1);
		int yaxisRendererFocusedIndex = renderer.getFocusedIndex();

		int yaxisUiMaxValue = derived.getInt(ChartProperty.YAXIS_MAX_VALUE, -1);
		int yaxisRendererLastValue = renderer.getLastSecondaryLabelValue();

        // The checks run in order, and the first mismatch decides the result.
        if (init != offset) {
            changed = true;
        } else if (zoom != rendererZoom) {
            changed = true;
        } else if (cols != segments) {
            changed = true;
        } else if (derivedSelectedIndex != rendererSelectedIndex) {
            changed = true;
        } else if (yaxisRendererSelectedIndex != yaxisRendererFocusedIndex) {
			changed = true;
		} else if (yaxisUiMaxValue != yaxisRendererLastValue) {
			changed = true;
		} else {
			// Column names are compared only when everything else matches. Each data column name
			// must be non-null here.
			for (int n = 0; n < cols; n++) {
				if (!data.getColumnName(n).equals(renderer.getPrimaryLabel(n).getText())) {
					return true;
				}
			}
			changed = false;
		}

		return changed;
	}

	/**
	 * This method returns true if the given point is within the slightly enlarged bounds of the selected label
	 * @param renderer
	 *
	 **/
	public static boolean containsPoint(DescriptionRenderer renderer, Point p) {
		boolean targetFound = false;
		if (p == null) return false;

		TextLabel selectedLabel = renderer.getSelectedLabel();
		if (selectedLabel == null) return false;

        Rect labelBounds = selectedLabel.getBounds();
        if (labelBounds == null) return false;

        // Grows the hit area by 20% of the size on each side. For example, a 50x20 label becomes
        // 70x28.
        int deltaX = (int)(labelBounds.width() * 0.2f);
        int deltaY = (int)(labelBounds.height() * 0.2f);

        labelBounds = new Rect(labelBounds.left - deltaX, labelBounds.top - deltaY, labelBounds.right + deltaX, labelBounds.bottom + deltaY);
        targetFound = labelBounds.contains(p.x, p.y);

		return targetFound;
	}

	/**
	 * This method calculates the y-axis maximum value, limited to 999999 and to at least the number of segments
	 * @param renderer
	 *
	 **/
	public static int calcMaxValue(DescriptionRenderer renderer, int segs, float maxVisibleCount) {
		int baseValue = 0;
		// we must find first axis label
		int firstValue = Integer.parseInt(renderer.getSecondaryLabel(0).getText());
		int segments = renderer.getSecondaryCount();
		int maxValue;
		// With segs 0, the maximum is the segment count times maxVisibleCount. Labels must parse
		// as integers, which holds for labels built by createAxisLabel.
		if (segs == 0) {
			maxValue = (int) (segments * maxVisibleCount);
		} else {
			if (maxVisibleCount > firstValue) {
				maxVisibleCount -= (float) firstValue;
				baseValue = firstValue;
			}
			// steps is at least 1. For example, a first label of 0, 6 segments, segs 5 and a count
			// of 100 give steps = 20 and a maximum of 20 * 5 + 0 = 100.
			int steps = (int) (maxVisibleCount / segs);
			maxValue = (steps == 0 ? 1 : steps) * (segments - 1) + baseValue;
		}

		// Clamped to at most 999999 and at least the segment count. The upper bound is checked
		// first.
		if (maxValue > 999999f) {
			maxValue = 999999;
		} else if (maxValue < segments) {
			maxValue = segments;
		}
		return maxValue;
	}

	/**
	 * This method calculates the scroll value for this axis given an offset
	 * @param renderer
	 *
	 **/
	public static int calcScrollValue(DescriptionRenderer renderer, int segs, float maxVisibleCount) {
		// we must find first axis label
		int scrollIndex = Integer.parseInt(renderer.getSecondaryLabel(0).getText());

		// With segs 0 the result is the truncated maxVisibleCount. Otherwise it is the first label
		// value when maxVisibleCount exceeds it, or 0. The result is never negative.
		if (segs == 0) {
			scrollIndex = (int)maxVisibleCount;
		} else if (!(maxVisibleCount > scrollIndex)) {
			scrollIndex = 0;
		}

		scrollIndex = scrollIndex < 0 ? 0 : scrollIndex;

		return scrollIndex;
	}

	/**
	 * This method finds the nearest x index given a 2d position
	 * @param renderer
	 *
	 **/
	public static int nearestXIndex(DescriptionRenderer renderer, Point p) {
		// x axis markings
		int minDist = Integer.MAX_VALUE;
		int index = -1;
		// The closest label centre wins. Because the comparison is strict, ties keep the earlier
		// index. Returns -1 when no label is hit.
		for (int i = 0, size = renderer.getPrimaryCount(); i < size; i++) {
			TextLabel textLabel = renderer.getPrimaryLabel(i);
			if (textLabel != null) {
				Rect labelBounds = textLabel.getBounds();

				if (labelBounds != null) {
					Integer dist = hitDistance(p, labelBounds, true, false);
					if (dist != null && dist < minDist) {
						index = i;
						minDist = dist;
					}
				}
			}
		}

		return index;
	}

	/**
	 * This method finds the nearest y index given a 2d position
	 * @param renderer
	 *
	 **/
	public static int nearestYIndex(DescriptionRenderer renderer, Point p) {
		// y axis markings
		int minDist = Integer.MAX_VALUE;
		int index = -1;

		for (int i = 0, size = renderer.getSecondaryCount(); i < size; i++) {
			TextLabel textLabel = renderer.getSecondaryLabel(i);
			if (textLabel != null) {
				Rect labelBounds = textLabel.getBounds();

				if (labelBounds != null) {
					Integer dist = hitDistance(p, labelBounds, false, true);
					if (dist != null && dist < minDist) {
						index = i;
						minDist = dist;
					}
				}
			}

		}
		return index;
	}

    /**
	 * This method returns the distance between a point and the center of the bounds,
	 * or null if the point lies outside the bounds widened on the chosen axes
	 * @param p
	 * @param bounds
	 * @param widthAxis
	 * @param heightAxis
	 *
	 **/
	private static Integer hitDistance(Point p, Rect bounds, boolean widthAxis, boolean heightAxis) {
		// A widened axis grows by half the size on each side, so a label 40px wide accepts hits
		// across 80px.
		int dw = widthAxis ? bounds.width() / 2 : 0;
		int dh = heightAxis ? bounds.height() / 2 : 0;

		int left = bounds.left - dw;
		int top = bounds.top - dh;
		int right = bounds.right + dw;
		int bottom = bounds.bottom + dh;

		Integer distance = null;
		if (ChartUtils.isInsideRect(p.x, p.y, left, top, right, bottom)) {
			int centerX = (bounds.left + bounds.right) / 2;
			int centerY = (bounds.top + bounds.bottom) / 2;
			distance = (int) ChartUtils.distance(p, new Point(centerX, centerY));
		}

		return distance;
	}

	/**
	 * This method inserts a new y-axis mark with its grid line and label at the given index
	 * @param renderer
	 *
	 **/
	public final void updateMark(DescriptionRenderer renderer, int id, Point point) {
		int segments = renderer.getSecondaryCount();

		// first axis label
		int t = Integer.parseInt(renderer.getSecondaryLabel(0).getText());

		// last axis label
		int l = Integer.parseInt(renderer.getSecondaryLabel(segments - 1).getText());

		// we requested next label step
		if (id == segments) {
			// Appending extends the last value by one step of (last - first) / (count - 1), capped
			// at 999999. This needs at least two existing labels. For example, labels 0 to 100
			// across 6 marks give a new last value of 120.
			l += (l - t) / (segments - 1);
			l = l > 999999f ? 999999 : l;
		}
		segments = segments + 1;

		// y axis mark
		LineElement lineElement = new LineElement(new float[]{
				(int) getBounds().left,
				point.y,
				(int) getBounds().left - ChartDimens.axisMarkWidth,
				point.y},
				PaintCache.linePaint, Color.BLACK, 1);

		renderer.insertSecondarySeries(id, lineElement);
		float[] markPoints = renderer.getSecondarySeries(id).getPoints();
		LineElement yaxisLine = createGridLine(markPoints, false);
		renderer.insertTertiarySeries(id, yaxisLine);
		// The label value is recomputed from the first and new last values over the enlarged
		// count. For example, 0 to 120 over 7 marks puts the new label at 120.
		TextLabel yaxisLabel = createAxisLabel(markPoints, t, l, id,
				segments, false);
		renderer.insertSecondaryLabel(id, yaxisLabel);
	}

	public int getYLabelX(int yMaxValue){
		String maxLabel = Integer.toString(yMaxValue);
		Paint paint = new Paint();
		paint.setTextSize(ChartDimens.normalTextSize);
		paint.setTextAlign(Paint.Align.RIGHT);
		Rect textBounds = new Rect();
		paint.getTextBounds(maxLabel, 0, maxLabel.length(), textBounds);

		int contentWidth = (int) getContentWidth();
		// For example, a content width of 300, a text width of 40 and a gap of 10 give 250, so the
		// result is 300. A text width of 320 gives -30, so the result is 330.
		int yLabelX = contentWidth
						- (textBounds.width() + ResourceUtils.getDimensionPixelSize(R.dimen.chart_y_axis_name_gap));
		// a label wider than the content shifts the position by the overflow
		yLabelX = (yLabelX < 0) ? contentWidth - yLabelX : contentWidth;
		return yLabelX;
	}
}
