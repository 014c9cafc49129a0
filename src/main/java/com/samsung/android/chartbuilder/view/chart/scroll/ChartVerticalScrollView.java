/*
 * Builds the vertical version of the chart scroll bar. init, called from the base constructors,
 * inflates the vertical layout, connects the ScrollHandler found in it to this view and sets
 * orientation 1. Handler touches are forwarded to the optional ScrollListener. setStyle picks
 * handler size, side padding and auto-hide from dimension resources.
 */
package com.samsung.android.chartbuilder.view.chart.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.chartbuilder.R;

/**
 * 차트의 세로 스크롤을 담당하는 스크롤뷰.
 */
public class ChartVerticalScrollView extends AbstractScrollView {

    private ImageView background;

    public ChartVerticalScrollView(Context context) {
        super(context);
    }

    public ChartVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the superclass constructor, so a field of this class with an initializer would
     * be reset after this returns. background has none.
     */
    @Override
    public final void init() {
        super.init();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_vertical_scrollview, this, true);

        background = (ImageView) findViewById(R.id.scroll_background);
        handler = (ScrollHandler) findViewById(R.id.btn_scrollview_handler);
        handler.setListener(this);
        handler.setContentDescription("\u00a0");
        // Orientation 1 makes the base onSizeChanged use the view height as the handler's track
        // length.
        setOrientation(1);
    }

    @Override
    public final void onTouchStart() {
        // The listener may be unset, so the start event is skipped in that case.
        if (scrollListener != null) {
            scrollListener.onScrollStart();
        }
    }

    @Override
    public final void onTouchMove(float value) {
        if (scrollListener != null) {
            scrollListener.onScrollChanged(value);
        }
    }

    /**
     * Both branches set left and right padding on the handler. Style 1 also turns auto-hide on,
     * and every other value turns it off.
     */
    public final void setStyle(int style) {
        switch (style) {
            case 1:   // 안드로이드 스타일
                setAutoHide(true);
                RelativeLayout.LayoutParams ahp = (RelativeLayout.LayoutParams) handler.getLayoutParams();
                ahp.width = getResources().getDimensionPixelSize(R.dimen.scroll_handler_ver_android_width);
                ahp.height = getResources().getDimensionPixelSize(R.dimen.scroll_handler_ver_android_height);
                int paddingleft = getResources().getDimensionPixelSize(R.dimen.scroll_handler_ver_android_padding_left);
                int paddingright = getResources().getDimensionPixelSize(R.dimen.scroll_handler_ver_android_padding_right);
                handler.setLayoutParams(ahp);
                handler.setPadding(paddingleft, 0, paddingright, 0);
                break;
            default:
                setAutoHide(false);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) handler.getLayoutParams();
                lp.width = getResources().getDimensionPixelSize(R.dimen.scroll_handler_ver_easychart_width);
                lp.height = getResources().getDimensionPixelSize(R.dimen.scroll_handler_ver_easychart_height);
                // paddingleft and paddingright are declared in the first case but share the switch
                // block's scope. That is why this branch assigns them without declaring them
                // again.
                paddingleft = getResources().getDimensionPixelSize(R.dimen.scroll_handler_ver_easychart_padding_left);
                paddingright = getResources().getDimensionPixelSize(R.dimen.scroll_handler_ver_easychart_padding_right);
                handler.setLayoutParams(lp);
                handler.setPadding(paddingleft, 0, paddingright, 0);
                break;
        }
    }
}
