/*
 * Converts between chart-relative coordinates and coordinates offset by the cached rect's left and
 * top edges from ChartDimens, keeps points within horizontal screen limits, and lays chart items
 * out along a horizontally scrollable strip. The scroll offset is not held by the instance: it is
 * read and written through ChartDimens' stored float, so every layout shares it. The static
 * spacing value acts as an item-count threshold: up to that many items fit the visible width, and
 * beyond it the content widens proportionally, which drives computeScroll, getItemPosition and
 * scrollToItem alike.
 */
package com.samsung.android.chartbuilder.render.descriptor;

import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.ScreenSize;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.Stroke;
import com.samsung.android.chartbuilder.render.element.TextLabel;

import java.util.ArrayList;
import java.util.List;

public class ChartLayout extends ChartDescriptor {
    protected static Float[] maxVisibleCounts;
    private static float spacing;

    static {
        spacing = 5.0f;
    }

    /**
     * Adds the cached rect's left edge, or nothing when no rect is cached. toOffsetX is its
     * inverse: with left = 40, offsetX(10) gives 50 and toOffsetX(50) gives 10.
     */
    protected static int offsetX(int relX) {
        int offsetX = 0;
        if (ChartDimens.getCachedRectF() != null) {
            offsetX = ChartDimens.getCachedRectF().left;
        }
        return offsetX + relX;
    }

    /**
     * Subtracts the cached rect's origin from both coordinates, undoing toOffsetPoint; the float
     * input is truncated toward zero.
     */
    public static Point toChartPoint(float x, float y) {
        return new Point(toOffsetX(x), toOffsetY(y));
    }

    public static Point toOffsetPoint(int x, int y) {
        int offsetY = 0;
        int offsetX = offsetX(x);
        if (ChartDimens.getCachedRectF() != null) {
            offsetY = ChartDimens.getCachedRectF().top;
        }
        return new Point(offsetX, offsetY + y);
    }

    // Shifts the point horizontally so that it stays between the unit button margins.
    public static Point clampPoint(Point pt) {
        int originalX = pt.x;
        int shiftedX = offsetX(pt.x);
        int screenRight = ScreenSize.screenSize;
        // In right-to-left, non-floating landscape, the right limit is the layout width rather
        // than the screen size; embedded mode then overrides the limit either way.
        if (ChartUtils.isRtlLayout() && !AppConfig.isFloatingMode() && ResourceUtils.isLandscape()) {
            screenRight = (int) ChartDimens.layoutWidth;
        }
        // getCachedRectA is dereferenced without a null check, unlike getCachedRectF, so it must
        // be set before this is called.
        int screenLeft = ChartDimens.getCachedRectA().left + ChartDimens.unitButtonLeftMarginWindow;
        if (AppConfig.isEmbeddedMode()) {
            screenRight = (int) (ChartDimens.layoutWidth - ChartDimens.unitButtonRightMarginWindow);
            shiftedX += ChartDimens.chartFragmentLeftPadding;
        } else {
            screenRight -= ChartDimens.unitButtonRightMarginWindow;
        }
        int delta = 0;
        if (shiftedX > screenRight) {
            delta = screenRight - shiftedX;
        } else if (shiftedX < screenLeft) {
            delta = screenLeft - shiftedX;
        }
        // The delta is measured on the shifted x but applied to the original x, so the result
        // stays in the caller's coordinates. Example: right limit 1040, shifted x 1100 gives delta
        // -60, moving pt.x left by 60.
        return new Point(originalX + delta, pt.y);
    }

    public static Point getLabelAnchor(TextLabel label, String text, Point anchorPoint, Rect bounds, int textBoundsMode) {
        Point offsetPt = toOffsetPoint(anchorPoint.x, anchorPoint.y);
        Paint paint = label.getPaint();
        // The paint's text size is swapped to the label's size only while measuring, then
        // restored, so the shared paint keeps its previous size.
        float oldTextSize = paint.getTextSize();
        paint.setTextSize(label.getTextSize());
        Rect textRect = ChartUtils.expandRect(ChartUtils.centeredTextRect(text, offsetPt, label.getPaint()), bounds, textBoundsMode);
        paint.setTextSize(oldTextSize);
        int magnifySize = (int) ChartDimens.dpToPx(19.0f);
        // x sits 1.5 dp inside the text rect's right edge, and y is the rect's vertical middle
        // minus half of 19 dp, both converted to pixels.
        return new Point(textRect.right - ((int) ChartDimens.dpToPx(1.5f)), ((textRect.bottom + textRect.top) / 2) - (magnifySize / 2));
    }

    public static List convertPoints(List strokes) {
        List<Stroke> relStrokes = new ArrayList<>();
        int size = strokes.size();
        for (int i = 0; i < size; i++) {
            Stroke relStroke = new Stroke();
            // Each element is cast to Stroke, so a list holding anything else throws
            // ClassCastException. Output order matches input; an empty list gives an empty list.
            Stroke stroke = (Stroke) strokes.get(i);
            int numPoints = stroke.getPointCount();
            for (int j = 0; j < numPoints; j++) {
                PointF pt = stroke.getPoint(j);
                relStroke.addPoint(toOffsetX(pt.x), toOffsetY(pt.y));
            }
            relStrokes.add(relStroke);
        }
        return relStrokes;
    }

    public static void setSpacing(float spacing) {
        ChartLayout.spacing = spacing;
    }

    public static void loadMaxVisibleCounts(TypeChart typeChart) {
        TypedArray typedArr;
        int i = 0;
        // The bar arrays serve only TYPE_CHART_BAR; every other chart type takes the line arrays.
        // Full-view arrays apply only when full view and landscape hold together.
        if (typeChart == TypeChart.TYPE_CHART_BAR) {
            if (ResourceUtils.isFullView() && ResourceUtils.isLandscape()) {
                typedArr = ResourceUtils.getResources().obtainTypedArray(R.array.item_full_view_bar_max_visible_count);
            } else {
                typedArr = ResourceUtils.getResources().obtainTypedArray(R.array.item_bar_max_visible_count);
            }
        } else if (ResourceUtils.isFullView() && ResourceUtils.isLandscape()) {
            typedArr = ResourceUtils.getResources().obtainTypedArray(R.array.item_full_view_line_max_visible_count);
        } else {
            typedArr = ResourceUtils.getResources().obtainTypedArray(R.array.item_line_max_visible_count);
        }
        int i2 = typedArr.length();
        // The array is allocated only on the first call and reused on later calls, which overwrite
        // it in place.
        if (maxVisibleCounts == null) {
            maxVisibleCounts = new Float[i2];
        }
        while (i < i2) {
            maxVisibleCounts[i] = typedArr.getFloat(i, 0.0f);
            i++;
        }
        // A TypedArray from obtainTypedArray must be recycled once it has been read.
        typedArr.recycle();
    }

    protected static float getValueYMargin() {
        return ChartDimens.chartValueTopPadding + ((float) ResourceUtils.getDimensionPixelSize(R.dimen.chart_value_y_margin));
    }

    protected static int toOffsetY(float y) {
        int offsetY = 0;
        if (ChartDimens.getCachedRectF() != null) {
            offsetY = ChartDimens.getCachedRectF().top;
        }
        return (int) (y - ((float) offsetY));
    }

    private static int toOffsetX(float x) {
        int offsetX = 0;
        if (ChartDimens.getCachedRectF() != null) {
            offsetX = ChartDimens.getCachedRectF().left;
        }
        return (int) (x - ((float) offsetX));
    }

    public float getScrollOffset() {
        return ChartDimens.getStoredFloat();
    }

    protected float computeScroll(int numDataItems, boolean fixedWidth) {
        int adjustLayoutWidth = getBounds().width();
        int contentWidth = adjustScrollStep(adjustLayoutWidth, spacing, numDataItems, fixedWidth);
        int maxScroll = contentWidth - adjustLayoutWidth;
        // The offset is only lowered, never raised, so shrinking content pulls a scrolled view
        // back to its last valid position.
        if (getScrollOffset() > ((float) maxScroll)) {
            setScrollOffset((float) maxScroll);
        }
        return (float) contentWidth;
    }

    // Widens the content when there are more items than fit; otherwise resets the scroll offset.
    protected int adjustScrollStep(int layoutWidth, float chartSpacing, int numDataItems, boolean flag) {
        // When the count does not exceed the spacing threshold, or flag is set, the content keeps
        // the layout width and the shared scroll offset resets to 0. Otherwise width scales as
        // layoutWidth × items / spacing: 1000 px, 8 items, spacing 5 gives 1600.
        if (((float) numDataItems) <= chartSpacing || flag) {
            setScrollOffset(0.0f);
        } else {
            layoutWidth = (int) (((float) (layoutWidth * numDataItems)) / chartSpacing);
        }
        return layoutWidth;
    }

    public Point getItemPosition(int numItems, int itemIndex, int position, int itemCount, float scrollOffset) {
        int scrollWidth = getBounds().width();
        // This call also resets the shared scroll offset to 0 whenever itemCount is at or below
        // the spacing threshold.
        int contentWidth = adjustScrollStep(scrollWidth, spacing, itemCount, false);
        int maxScroll = contentWidth - scrollWidth;
        float maxScroll2 = scrollOffset;
        if (scrollOffset > ((float) maxScroll)) {
            maxScroll2 = (float) maxScroll;
        }
        int scrollOffsetInt = getBounds().left - ((int) maxScroll2);
        // A single item is placed at one third of the content width rather than at the midpoint of
        // an equal step.
        if (itemCount == 1) {
            return new Point((contentWidth / 3) + scrollOffsetInt, getPlotBounds().bottom);
        }
        // Items sit at equal steps of contentWidth / (itemCount + 1), using integer division. For
        // example, 1600 px and 8 items give a step of 177, so position 0 lies at the left edge
        // plus 177 minus the offset.
        return new Point(((contentWidth / (itemCount + 1)) * (position + 1)) + scrollOffsetInt, getPlotBounds().bottom);
    }

    public boolean isOutsideVisibleArea(RectF rect) {
        float midX = (rect.left + rect.right) / 2.0f;
        float midY = (rect.top + rect.bottom) / 2.0f;
        Rect plotBounds = getPlotBounds();
        // Only the rect's centre is tested, truncated to int, against the plot bounds grown
        // vertically by circleLargeRadius. Rect.contains treats the right and bottom edges as
        // outside.
        return !new Rect(plotBounds.left, (int) (((float) plotBounds.top) - ChartDimens.circleLargeRadius), plotBounds.right, (int) (((float) plotBounds.bottom) + ChartDimens.circleLargeRadius)).contains((int) midX, (int) midY);
    }

    protected float getBaseSpacing() {
        return ChartDimens.circleSmallRadius;
    }

    public final float scrollToItem(int numDataItems, int itemIndex) {
        float scrollX = 0.0f;
        int layoutWidth = getBounds().width();
        int contentWidth = adjustScrollStep(layoutWidth, spacing, numDataItems, false);
        if (((float) numDataItems) <= spacing) {
            setScrollOffset(0.0f);
        } else {
            float baseSpacing = (float) (contentWidth / (numDataItems + 1));
            float availWidth = ((float) ((itemIndex + 1) * ((int) baseSpacing)));
            // Scrolls only when the item lies further right than one step from the visible right
            // edge. Example: 1000 px, 8 items, spacing 5 gives content 1600 and step 177; item 6
            // lies at 1239, and with offset 0 that exceeds 823.
            if (availWidth - getScrollOffset() > ((float) layoutWidth) - baseSpacing) {
                float maxScroll = (float) (contentWidth - layoutWidth);
                // In the example, itemX = 177 + 239 = 416, which is below maxScroll 600, so after
                // scrolling the item sits at 823, one step from the right edge.
                float itemX = (float) (((int) baseSpacing) + ((int) (availWidth - ((float) layoutWidth))));
                if (itemX > maxScroll) {
                    setScrollOffset(maxScroll);
                    scrollX = maxScroll;
                } else {
                    setScrollOffset(itemX);
                    scrollX = itemX;
                }
            } else {
                scrollX = getScrollOffset();
            }
        }
        return scrollX;
    }

    public void setScrollOffset(float scrollX) {
        ChartDimens.setStoredFloat(scrollX);
    }

    public float getContentWidth() {
        return ChartDimens.chartLeftMargin;
    }
}
