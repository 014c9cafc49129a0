/*
 * Paints a two-tone background with a divider line. On a canvas narrower than it is tall, a light
 * band sits above splitY and a dark area below. Otherwise a light column sits left of splitX and a
 * dark area to its right, with the two colors swapped in right-to-left landscape layouts unless
 * mirroring is disabled. The split starts at the boundary margins and setSplitPosition can move
 * it.
 */
package com.samsung.android.chartbuilder.render.description;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;

public final class BackgroundDrawer extends BaseDescription {
    private int splitX = (int)ChartDimens.boundaryLinebarMarginLeft;
    private int splitY = (int)ChartDimens.boundaryLinebarMarginTop;

    private int lightColor = Color.rgb(255, 255, 255);
    private int darkColor = Color.rgb(242, 242, 242);

    private Paint linePaint = new Paint();
    /**
     * Its red color is always replaced before any fill is drawn.
     */
    private Paint fillPaint;

    public BackgroundDrawer() {
        linePaint.setColor(Color.rgb(214, 214, 214));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(1);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.RED);
    }

    @Override
    public final void invalidate() {
        if (fillPaint != null) {
            fillPaint = null;
        }
        super.invalidate();
    }

    public final void setSplitPosition(int defaultX, int defaultY) {
        splitX = defaultX;
        splitY = defaultY;
    }

    @Override
    public final void draw(Canvas canvas) {
        // The test is strict, so a square canvas takes the side-by-side branch.
        if (canvas.getWidth() < canvas.getHeight()) {
            fillPaint.setColor(lightColor);
            canvas.drawRect(new Rect(0, 0, canvas.getWidth(), splitY), fillPaint);

            fillPaint.setColor(darkColor);
            canvas.drawRect(new Rect(0, splitY, canvas.getWidth(), canvas.getHeight()), fillPaint);

            // The divider is boundaryHeight pixels tall starting at splitY. It is drawn last so it
            // covers both fills, using linePaint's default fill style.
            canvas.drawRect(new Rect(0, splitY, canvas.getWidth(), splitY + (int)ChartDimens.boundaryHeight), linePaint);
            return;
        }

        // in right-to-left landscape layouts the two halves swap colors
        if (ChartUtils.isRtlLayout() && !AppConfig.isMirroringDisabled() && ResourceUtils.isLandscape()) {
            fillPaint.setColor(darkColor);
        } else {
            fillPaint.setColor(lightColor);
        }
        canvas.drawRect(new Rect(0, 0, splitX, canvas.getHeight()), fillPaint);

        if (ChartUtils.isRtlLayout() && !AppConfig.isMirroringDisabled() && ResourceUtils.isLandscape()) {
            fillPaint.setColor(lightColor);
        } else {
            fillPaint.setColor(darkColor);
        }
        canvas.drawRect(new Rect(splitX, 0, canvas.getWidth(), canvas.getHeight()), fillPaint);

        // The divider is boundaryWidth pixels wide starting at splitX, drawn over the edge of the
        // right-hand fill.
        canvas.drawRect(new Rect(splitX, 0, splitX + (int)ChartDimens.boundaryWidth, canvas.getHeight()), linePaint);
    }
}
