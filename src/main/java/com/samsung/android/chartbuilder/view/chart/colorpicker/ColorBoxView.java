/*
 * Shows a color-box image with a selector image layered on top of it. On touch down or move, the
 * selector is placed at the touch point, kept inside the box, and the box bitmap's pixel at that
 * point is logged. The two images are created in onFinishInflate, so touch handling depends on
 * inflation having finished first.
 */
package com.samsung.android.chartbuilder.view.chart.colorpicker;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartLog;

public class ColorBoxView extends RelativeLayout {

    private final Context context;
    private ImageView boxImage;
    private ImageView selectImage;

    public ColorBoxView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        // Children are added box first and selector second, so the selector is drawn above the
        // box.
        boxImage = new ImageView(context);
        boxImage.setImageResource(R.drawable.spen_color_box1);

        selectImage = new ImageView(context);
        selectImage.setImageResource(R.drawable.spen_color_select_kit);

        addView(boxImage);
        addView(selectImage);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) selectImage.getLayoutParams();
            params.leftMargin = x;
            params.topMargin = y;

            // This is the largest margin that keeps the selector's far edge within the box; for
            // example, box left 0, width 200 and selector width 20 give maxX 180.
            int maxX = boxImage.getLeft() + boxImage.getWidth() - selectImage.getWidth();
            int maxY = boxImage.getTop() + boxImage.getHeight() - selectImage.getHeight();

            // Keep the selector inside the color box
            if (params.leftMargin < 0) {
                params.leftMargin = 0;
                x = boxImage.getLeft();
            }
            if (params.topMargin < 0) {
                params.topMargin = 0;
                y = boxImage.getTop();
            }
            if (params.leftMargin > maxX) {
                params.leftMargin = maxX;
                x = maxX;
            }
            if (params.topMargin > maxY) {
                params.topMargin = maxY;
                y = maxY;
            }
            // The clamped x and y are also the coordinates read from the bitmap below, so the
            // logged pixel matches the selector's position.
            selectImage.setLayoutParams(params);
            // The box drawable is cast to BitmapDrawable to read the pixel directly from its
            // bitmap.
            ChartLog.debug(this, "color: " + ((BitmapDrawable) boxImage.getDrawable()).getBitmap().getPixel(x, y));
        }
        // Every action is consumed, so this view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

}
