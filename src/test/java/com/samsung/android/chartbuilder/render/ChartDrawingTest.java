/*
 * Checks by pixels that each chart type's descriptor produces a description that draws its data in
 * proportion: bars, line points, pie slices, a bar's value label and table cells. setUp starts the
 * activity for dimensions and paints, then caches the area and plot rects the descriptors read.
 * oneSeries builds a single coloured series, draw paints a description onto a white 1000 by 800
 * bitmap, and count, topmost and ink measure the result. The bar and line tests run
 * YAxisDescriptor.describe on the same data and state before the chart descriptor.
 */
package com.samsung.android.chartbuilder.render;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.Settings;

import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.control.main.ChartBuilderActivity;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.description.ChartTableDescription;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.ValueLabelRenderer;
import com.samsung.android.chartbuilder.render.descriptor.BarChartDescriptor;
import com.samsung.android.chartbuilder.render.descriptor.ChartPieDescriptor;
import com.samsung.android.chartbuilder.render.descriptor.ItemWidthDescriptor;
import com.samsung.android.chartbuilder.render.descriptor.LineChartDescriptor;
import com.samsung.android.chartbuilder.render.descriptor.TableDescriptor;
import com.samsung.android.chartbuilder.render.descriptor.YAxisDescriptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Each chart type's descriptor turns a ChartData into a description, as its controller does, and
 * the description draws the data: what is larger covers more pixels or sits higher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartDrawingTest {
    private static final int WIDTH = 1000;
    private static final int HEIGHT = 800;
    /**
     * count and topmost compare exact colours, so blended edge pixels are not counted.
     */
    private static final int BLUE = Color.rgb(30, 90, 200);
    private static final int RED = Color.rgb(220, 40, 40);

    private final UserData userData = new UserData();
    private final UserData viewState = new UserData();

    /**
     * The activity loads the dimensions, resources and paints; the rects are those the chart
     * fragment caches at layout: A the chart area, B and C the plot inside the paddings, E the table.
     */
    @Before
    public void setUp() {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "handwriting_language_list", "en_US");
        Robolectric.buildActivity(ChartBuilderActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Rect area = new Rect(0, 0, WIDTH, HEIGHT);
        ChartDimens.setCachedRectA(area);
        // The plot is the area minus the four chart paddings; C gets the same plot, and E, the
        // table, the whole area.
        Rect plot = new Rect((int) ChartDimens.chartLeftPadding, (int) ChartDimens.chartTopPadding,
                WIDTH - (int) ChartDimens.chartRightPadding, HEIGHT - (int) ChartDimens.chartBottomPadding);
        ChartDimens.setCachedRectB(plot);
        ChartDimens.setCachedRectC(plot);
        ChartDimens.setCachedRectE(area);
    }

    private static ChartData oneSeries(TypeChart type, int color, Double... values) {
        ChartData data = new ChartData();
        data.setChartType(type);
        for (int i = 0; i < values.length; i++) {
            data.appendColumn();
        }
        Series series = data.appendSeries();
        // Here the series colour is stored through setPosition; the pie test colours columns
        // instead.
        series.setPosition(color);
        for (int i = 0; i < values.length; i++) {
            series.setValue(i, values[i]);
        }
        return data;
    }

    private static Bitmap draw(Description description) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        // A white background, so only drawn pixels can match a test colour.
        bitmap.eraseColor(Color.WHITE);
        description.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int count(Bitmap bitmap, int color, int left, int right) {
        int n = 0;
        // Clamps the column range to the bitmap.
        for (int x = Math.max(0, left); x < Math.min(WIDTH, right); x++) {
            for (int y = 0; y < HEIGHT; y++) {
                if (bitmap.getPixel(x, y) == color) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * Scans rows from the top and returns the first y holding the colour in [left, right), or
     * HEIGHT if none, which the line test treats as no line drawn.
     */
    private static int topmost(Bitmap bitmap, int color, int left, int right) {
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = left; x < right; x++) {
                if (bitmap.getPixel(x, y) == color) {
                    return y;
                }
            }
        }
        return HEIGHT;
    }

    @Test
    public void barForTheLargerValueCoversMorePixels() {
        ChartData data = oneSeries(TypeChart.TYPE_CHART_BAR, BLUE, 20.0, 80.0);
        new YAxisDescriptor().describe(data, userData, viewState, TypeChart.TYPE_CHART_BAR);
        Bitmap bitmap = draw(new ItemWidthDescriptor().describe(data, userData, viewState));

        // The first bar is looked for in the left half and the second in the right half.
        int small = count(bitmap, BLUE, 0, WIDTH / 2);
        int large = count(bitmap, BLUE, WIDTH / 2, WIDTH);
        assertTrue("small bar " + small + " px", small > 0);
        // 80 is four times 20; asking only for more than twice the pixels leaves room for edges
        // and labels.
        assertTrue("large bar " + large + " px, small " + small, large > 2 * small);
    }

    @Test
    public void linePointForTheLargerValueSitsHigher() {
        ChartData data = oneSeries(TypeChart.TYPE_CHART_LINE, BLUE, 10.0, 90.0);
        new YAxisDescriptor().describe(data, userData, viewState, TypeChart.TYPE_CHART_LINE);
        Bitmap bitmap = draw(new LineChartDescriptor().describe(data, userData, viewState));

        int low = topmost(bitmap, BLUE, 0, WIDTH / 2);
        // Smaller y is higher on screen, so the 90 point must have the smaller topmost y.
        int high = topmost(bitmap, BLUE, WIDTH / 2, WIDTH);
        assertTrue("no line drawn", low < HEIGHT);
        assertTrue("10 at y=" + low + ", 90 at y=" + high, high < low);
    }

    @Test
    public void pieSliceForTheLargerValueCoversMorePixels() {
        ChartData data = oneSeries(TypeChart.TYPE_CHART_PIE, BLUE, 25.0, 75.0);
        // Pie slices take their colour from the column value: the 25 slice red, the 75 slice blue.
        data.setColumnValue(0, RED);
        data.setColumnValue(1, BLUE);
        Bitmap bitmap = draw(new ChartPieDescriptor().describe(data, userData));

        int small = count(bitmap, RED, 0, WIDTH);
        int large = count(bitmap, BLUE, 0, WIDTH);
        assertTrue("25% slice " + small + " px", small > 0);
        // 75 is three times 25; the test asks only for more than twice.
        assertTrue("75% slice " + large + " px, 25% slice " + small, large > 2 * small);
    }

    @Test
    public void barValueLabelStandsAboveItsBar() {
        BarChartDescriptor descriptor = new BarChartDescriptor();
        // The descriptor gets explicit bounds instead of the cached rects.
        descriptor.setBounds(new Rect(100, 100, 900, 700));
        ValueLabelRenderer bars = (ValueLabelRenderer) descriptor.describe(oneSeries(TypeChart.TYPE_CHART_BAR, BLUE, 50.0), userData);
        // The label origin must have a smaller y than the bar's top edge, so it stands above the
        // bar.
        assertTrue(bars.getLabel(0, 0).getOrigin().y < bars.getEntry(0, 0).getRect().top);
    }

    /** Value cells (one row per item, one column per series) show their numbers as dark text. */
    @Test
    public void tableCellsShowTheirValues() {
        // The null third value leaves that cell empty; cells (1, 1), (2, 1) and (3, 1) are read as
        // 1, 888888 and empty.
        ChartData data = oneSeries(TypeChart.TYPE_CHART_TABLE, BLUE, 1.0, 888888.0, null);
        TableDescriptor descriptor = new TableDescriptor(false);
        descriptor.setOrientation(1);
        ChartTableDescription table = (ChartTableDescription) descriptor.describe(data, userData);
        Bitmap bitmap = draw(table);

        int shortText = ink(bitmap, table, 1, 1);
        int longText = ink(bitmap, table, 2, 1);
        int empty = ink(bitmap, table, 3, 1);
        assertTrue("'1' " + shortText + " px", shortText > 0);
        // Six digits against one, so the long text must leave more than twice the ink.
        assertTrue("'888888' " + longText + " px, '1' " + shortText, longText > 2 * shortText);
        assertTrue("empty cell " + empty + " px", empty == 0);
    }

    /** Dark pixels inside the cell at (row, column), its border left out. */
    private static int ink(Bitmap bitmap, ChartTableDescription table, int row, int column) {
        // A cell's corner is the content rect's corner plus the widths of earlier columns and the
        // heights of earlier rows; for row 2 it adds the heights of rows 0 and 1.
        RectF content = table.getContentRect();
        int left = (int) content.left;
        for (int c = 0; c < column; c++) {
            left += table.getColumnWidth(c);
        }
        int top = (int) content.top;
        for (int r = 0; r < row; r++) {
            top += table.getRowHeight(r);
        }
        int n = 0;
        // A 3 px inset on each side keeps the cell's border lines out of the count.
        for (int x = left + 3; x < left + table.getColumnWidth(column) - 3; x++) {
            for (int y = top + 3; y < top + table.getRowHeight(row) - 3; y++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts as dark when its red, green and blue are all below 100.
                if (Color.red(pixel) < 100 && Color.green(pixel) < 100 && Color.blue(pixel) < 100) {
                    n++;
                }
            }
        }
        return n;
    }
}
