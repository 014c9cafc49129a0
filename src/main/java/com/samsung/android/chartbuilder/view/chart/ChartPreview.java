/*
 * View that renders every added Description once into an offscreen ARGB_8888 bitmap sized to its
 * canvas minus padding, then copies that bitmap onto the screen canvas on each draw. On the first
 * draw it also finds how far down the painted content reaches. It then sets its own LinearLayout
 * size to the bitmap width and that depth plus a bottom-margin dimension. Descriptions added after
 * the first draw are never rendered, because the bitmap is built only while it is null.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.render.description.Description;

import java.util.ArrayList;
import java.util.List;

public class ChartPreview extends View {
    private int bitmapWidth;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Paint bitmapPaint;
    /**
     * Descriptions in the order they were added; they are drawn in that order, so later ones paint
     * over earlier ones.
     */
    private List legendList;
    /**
     * -1 means not measured yet; findContentHeight fills it once, and every later draw reuses that
     * value.
     */
    private int bottomMarginHeight;
    private Paint paint;
    private Rect padding;
    /**
     * A single params object, updated and reapplied on each draw.
     */
    private LinearLayout.LayoutParams layoutParams;
    public ChartPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bottomMarginHeight = -1;
        initPaints();
    }

    public ChartPreview(Context context) {
        super(context);
        this.bottomMarginHeight = -1;
        initPaints();
    }

    // Scans upward from the bottom in steps of 10 pixels for the lowest row holding a non-transparent pixel.
    private static int findContentHeight(Bitmap image) {
        int h = image.getHeight();
        // Only every tenth row and every tenth column are sampled, starting at the bottom-right,
        // so a 100-row image is checked at rows 99, 89, 79 and so on. A pixel counts as painted
        // when its ARGB value is non-zero, and if nothing is painted the full height is returned.
        for (int i = image.getHeight() - 1; i >= 0; i -= 10) {
            boolean flag = false;
            for (int j = image.getWidth() - 1; j > 0; j -= 10) {
                if (image.getPixel(j, i) != 0) {
                    flag = true;
                    h = i;
                    break;
                }
            }
            if (flag) {
                return h;
            }
        }
        return h;
    }

    private void initPaints() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(1.0F);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(-65536);
        this.bitmapPaint = new Paint(Paint.DITHER_FLAG);
        this.legendList = new ArrayList();
        this.layoutParams = new LinearLayout.LayoutParams(0, 0);
    }

    public final void addDescription(Description description) {
        this.legendList.add(description);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (this.bitmap == null) {
            if (this.padding == null) {
                this.padding = new Rect(0, 0, 0, 0);
            }
            int bitmapHeight;
            // A width set before the first draw is kept; 0 means take the canvas width minus left
            // and right padding, so a 400-pixel canvas with the zero padding made above gives 400.
            if (this.bitmapWidth == 0) {
                this.bitmapWidth = (width - this.padding.left) - this.padding.right;
            }
            bitmapHeight = (height - this.padding.top) - this.padding.bottom;
            this.bitmap = Bitmap.createBitmap(this.bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            this.bitmapCanvas = new Canvas(this.bitmap);
            // Clears to fully transparent so that untouched pixels read 0 in findContentHeight.
            this.bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            for (Description description : (List<Description>) this.legendList) {
                if (description != null) {
                    description.draw(this.bitmapCanvas);
                }
            }
        }
        if (this.legendList != null) {
            if (this.bottomMarginHeight == -1) {
                this.bottomMarginHeight = findContentHeight(this.bitmap);
            }
            this.layoutParams.width = this.bitmapWidth;
            // Content depth plus the margin dimension: for example, a content row of 89 and a
            // margin of 20 pixels gives a height of 109.
            this.layoutParams.height = this.bottomMarginHeight + ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_legend_margin_bottom);
            setLayoutParams(this.layoutParams);
            canvas.drawBitmap(this.bitmap, this.padding.left, this.padding.top, this.bitmapPaint);
        }
    }
}
