/*
 * Draws a grid of color chips read from a resource array and frames the selected chip with a box
 * drawable. Touch and D-pad keys move the selection, and listeners receive the chosen color on
 * touch release or Enter. selectedIndex is the shared state: touch, keys and selectColor write it,
 * and onDraw and the notifications read it. onMeasure reports layoutWidth and layoutHeight, which
 * stay zero until updateLayoutSize runs. onSizeChanged builds the rectangles that onDraw needs
 * before it can paint.
 */
package com.samsung.android.chartbuilder.view.chart.colorpicker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.samsung.android.chartbuilder.R;

import java.util.ArrayList;

public final class ColorChipView extends View {

    private final Context context;
    /**
     * Row-major index into colors, with visibleColumns chips per row.
     */
    private int selectedIndex = 0;
    private int[] colors;
    private Paint paint;
    /**
     * Set in onSizeChanged; onDraw only checks it for null to know that the chip rectangles exist.
     */
    private Rect contentRect;
    private Rect chipRect;
    private Rect selectRect;
    private BitmapDrawable selectBoxDrawable;
    private BitmapDrawable shadowDrawable;
    private BitmapDrawable miniDrawable;
    private BitmapDrawable spoidDrawable;
    /**
     * Holds ColorChipListener instances, cast back to that type each time they are notified.
     */
    private ArrayList listeners;

    /**
     * Stays zero until updateLayoutSize runs, and onMeasure reports it as the view's size.
     */
    private int layoutWidth;
    private int layoutHeight;
    private int visibleRows;
    private int visibleColumns;
    private final int rowCount;
    private final int columnCount;
    /**
     * Upper bound for key navigation; for example, 4 rows and 8 columns give 32.
     */
    private final int chipCount;
    private final int gapX;
    private final int gapY;

    public ColorChipView(Context context) {
        super(context);

        this.context = context;
        this.rowCount = context.getResources().getInteger(R.integer.colorpicker_row_count);
        this.columnCount = context.getResources().getInteger(R.integer.colorpicker_column_count);
        this.chipCount = this.columnCount * this.rowCount;
        this.gapX = (int) context.getResources().getDimension(R.dimen.colorchip_gap_x);
        this.gapY = (int) context.getResources().getDimension(R.dimen.colorchip_gap_y);
        this.loadColors(context);

        listeners = new ArrayList();
        visibleRows = rowCount;
        visibleColumns = columnCount;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Resources res = context.getResources();
        selectBoxDrawable = new BitmapDrawable(res, BitmapFactory.decodeResource(res, R.drawable.spen_colorchip_select_box1));

        shadowDrawable = new BitmapDrawable(res, BitmapFactory.decodeResource(res, R.drawable.spen_colorchip1_shadow));

        miniDrawable = new BitmapDrawable(res, BitmapFactory.decodeResource(res, R.drawable.spen_colorbox_mini1));

        spoidDrawable = new BitmapDrawable(res, BitmapFactory.decodeResource(res, R.drawable.spen_color_spoid_1_nomal));
    }

    /**
     * Reads each entry of the chip array as a color, using 0 as the default, and then recycles the
     * TypedArray.
     */
    private void loadColors(final Context context) {
        TypedArray array = context.getResources().obtainTypedArray(R.array.colorchips);
        final int count = array.length();
        colors = new int[count];
        for (int i = 0; i < count; i++) {
            colors[i] = array.getColor(i, 0);
        }
        array.recycle();
    }

    /**
     * Only notifies listeners; the view's own state and drawing are unchanged.
     */
    public void enableListeners() {
        if (listeners != null) {
            for (Object obj : listeners) {
                ColorChipListener listener = (ColorChipListener) obj;
                listener.onEnabledChanged(true);
            }
        }
    }

    public void selectColor(final int color) {
        int pureColor = color;
        // A color without alpha is treated as opaque
        if ((pureColor & 0xff000000) == 0) {
            pureColor = 0xff000000 | pureColor;
        }
        // An alpha of exactly 0xfe skips the search. The search also leaves the selection
        // unchanged when nothing matches, and stops at the first match if a color is duplicated.
        if ((pureColor & 0xff000000) != 0xfe000000) {
            for (int i = 0; i < colors.length; i++) {
                if (pureColor == colors[i]) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        invalidate();
    }

    /**
     * The same listener can be added twice and is then notified twice.
     */
    public void addListener(final ColorChipListener listener) {
        if (listeners != null) {
            listeners.add(listener);
        }
    }

    public void disableListeners() {
        if (listeners != null) {
            for (Object obj : listeners) {
                ColorChipListener listener = (ColorChipListener) obj;
                listener.onEnabledChanged(false);
            }
        }
    }

    /**
     * Call this before the view is measured, or onMeasure reports a size of 0 by 0.
     */
    public void updateLayoutSize() {
        layoutWidth = (int) context.getResources().getDimension(R.dimen.colorchip_layout_width);
        layoutHeight = (int) context.getResources().getDimension(R.dimen.colorchip_layout_height);
        visibleRows = rowCount;
        visibleColumns = columnCount;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.save();
        // Translating by the padding lets chipRect start at (0,0) and still land inside the
        // padding.
        canvas.translate(0 + getPaddingLeft(), 0 + getPaddingTop());
        if (contentRect != null) {
            // A copy is walked across the grid so that chipRect itself keeps its origin.
            Rect rect = new Rect(chipRect);
            for (int y = 0; y < visibleRows; y++) {
                for (int x = 0; x < visibleColumns; x++) {
                    final int index = y * visibleColumns + x;
                    final int color = colors[index];
                    paint.setColor(color);
                    canvas.drawRect(rect, paint);
                    shadowDrawable.setBounds(rect);
                    shadowDrawable.draw(canvas);
                    rect.offset(rect.width() + gapX, 0);
                }
                // Offsetting by -rect.left returns the rectangle to x 0 before moving down one
                // row; with chip width 40 and gapX 4, a left of 132 after three columns goes back
                // to 0.
                rect.offset(-rect.left, rect.height() + gapY);
            }
        }
        if (selectRect != null) {
            // Converts the linear index to a column and row; for example, index 10 with 8 columns
            // is column 2, row 1.
            int x = selectedIndex % visibleColumns;
            int y = selectedIndex / visibleColumns;
            selectRect.set(chipRect);
            selectRect.offset(x * (selectRect.width() + gapX), y * (selectRect.height() + gapY));
            selectBoxDrawable.setBounds(selectRect);
            selectBoxDrawable.draw(canvas);
        }

        canvas.restore();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
            // For example, index 3 with 8 columns gives -5, so the key is passed on.
            if (selectedIndex - columnCount >= 0
                    && selectedIndex - columnCount < chipCount) {
                selectedIndex = selectedIndex - columnCount;
                invalidate();
                return true;
            } else {
                break;
            }

        case KeyEvent.KEYCODE_DPAD_DOWN:
            if (selectedIndex + columnCount >= 0
                    && selectedIndex + columnCount < chipCount) {
                selectedIndex = selectedIndex + columnCount;
                invalidate();
                return true;
            } else {
                break;
            }

        case KeyEvent.KEYCODE_DPAD_LEFT:
            if (selectedIndex - 1 >= 0 && selectedIndex - 1 < chipCount) {
                selectedIndex = selectedIndex - 1;
                invalidate();
                return true;
            } else {
                break;
            }

        case KeyEvent.KEYCODE_DPAD_RIGHT:
            if (selectedIndex + 1 >= 0 && selectedIndex + 1 < chipCount) {
                selectedIndex = selectedIndex + 1;
                invalidate();
                return true;
            } else {
                break;
            }

        // Enter sends the selected color to every listener and is always consumed.
        case KeyEvent.KEYCODE_ENTER:
            if (listeners != null) {
                for (Object obj : listeners) {
                    ColorChipListener listener = (ColorChipListener) obj;
                    final int color = colors[selectedIndex];
                    listener.onColorSelected(color);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The measure specs are ignored; only the sizes set by updateLayoutSize are used.
        setMeasuredDimension(layoutWidth, layoutHeight);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        // contentRect is in parent coordinates because it uses getLeft and getTop.
        contentRect = new Rect(paddingLeft + getLeft(), paddingTop + getTop(), getRight() - paddingRight, getBottom()
                - paddingBottom);

        final int chipWidth = (int) context.getResources().getDimension(R.dimen.colorchip_width);
        final int chipHeight = (int) context.getResources().getDimension(R.dimen.colorchip_height);
        chipRect = new Rect(0, 0, chipWidth, chipHeight);
        // selectRect starts as a copy of chipRect and is moved to the selected chip on each draw.
        selectRect = new Rect(chipRect);
        shadowDrawable.setBounds(chipRect);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // The current selection is kept unless a down or move event hit-tests a new chip.
        int checkSelectedIndex = selectedIndex;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                // Stops a parent, such as a scroll container, from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            float positionX = event.getX(), positionY = event.getY();
            int x;
            // x is 1-based, and each column's bound includes the gaps before it; with width 40 and
            // gapX 4, positionX 42 fails 40 but passes 84, so a touch in a gap selects the column
            // to its right.
            for (x = 1; x <= visibleColumns; ++x) {
                if (positionX <= x * chipRect.width() + (x - 1) * gapX) {
                    break;
                }
            }
            int y;
            // Rows count gapY the same way but use a strict bound, e.g. height 40 puts y < 40 in
            // row 1.
            for (y = 1; y <= visibleRows; ++y) {
                if (positionY < y * chipRect.height() + (y - 1) * gapY) {
                    break;
                }
            }
            // A loop that finds no match ends one past the last column or row, so touches beyond
            // the grid select the last chip in that direction.
            x = x > visibleColumns ? visibleColumns : x;
            y = y > visibleRows ? visibleRows : y;
            // Converts to a 0-based row-major index; for example, column 2 and row 3 with 8
            // columns give 17.
            checkSelectedIndex = (y - 1) * visibleColumns + (x - 1);
            break;

        case MotionEvent.ACTION_UP:
            // Release only plays a click; the chip stays the one chosen by the last down or move
            // event.
            playSoundEffect(SoundEffectConstants.CLICK);
            break;
        }
        selectedIndex = checkSelectedIndex;
        if (listeners != null) {
            switch (event.getAction()) {
            // Listeners are notified only on release, with the color at the selected index.
            case MotionEvent.ACTION_UP:
                if (listeners != null) {
                    for (Object obj : listeners) {
                        ColorChipListener listener = (ColorChipListener) obj;
                        final int color = colors[selectedIndex];
                        listener.onColorSelected(color);
                    }
                }
                break;
            }
        }  
        invalidate();
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
