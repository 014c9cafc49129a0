/*
 * Builds the horizontal version of the chart scroll bar. init runs from the base constructors,
 * inflates the horizontal layout, makes the ScrollHandler found there report its touches back to
 * this view, and fixes orientation 0. The handler's touch callbacks are passed on unchanged to the
 * ScrollListener kept by the base class. setStyle and setEasyChartWidth size the handler from
 * dimension resources and choose whether the bar fades out by itself.
 */
package com.samsung.android.chartbuilder.view.chart.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.R;

/**
 * 차트의 가로 스크롤을 담당하는 스크롤뷰.
 */
public class ChartHorizontalScrollView extends AbstractScrollView {

    private ImageView background;

    public ChartHorizontalScrollView(Context context) {
        super(context);
    }

    public ChartHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs inside the superclass constructor, before this class's field initializers. Any field
     * here given an initializer would be overwritten after this method. background has no
     * initializer, so it keeps the value set here.
     */
    @Override
    public final void init() {
        super.init();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the inflated views become children of this FrameLayout, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.widget_horizontal_scrollview, this, true);

        background = (ImageView) findViewById(R.id.scroll_background);
        // handler must be assigned before setOrientation at the end of this method, because that
        // call forwards to handler.setOrientation.
        handler = (ScrollHandler) findViewById(R.id.btn_scrollview_handler);
        handler.setListener(this);
        handler.setContentDescription("\u00a0");
        // In the S Pen style the point drawable is the background and the image is fitted
        // centered. Otherwise the point drawable is the image itself, stretched with FIT_XY, with
        // no background.
        if (AppConfig.isSpenStyle()) {
            handler.setImageResource(R.drawable.easy_chart_spen_scroll_mtrl);
            handler.setBackgroundResource(R.drawable.easy_chart_spen_scroll_background_point_mtrl);
            handler.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            handler.setImageResource(R.drawable.easy_chart_spen_scroll_background_point_mtrl);
            handler.setBackground(null);
            handler.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Orientation 0 makes the base onSizeChanged give the handler the view width as its track
        // length.
        setOrientation(0);
    }

    @Override
    public final void onTouchStart() {
        // The scroll listener is optional, so touches are dropped until one is set.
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
     * Style 1 turns auto-hide on and adds vertical padding. Any other value turns auto-hide off
     * and leaves the handler's padding as it was.
     */
    public final void setStyle(int style) {
        switch (style) {
            case 1:
                // 안드로이드 스타일
                setAutoHide(true);
                // The cast means the handler's parent in the inflated layout must be a
                // RelativeLayout.
                RelativeLayout.LayoutParams ahp = (RelativeLayout.LayoutParams) handler.getLayoutParams();
                ahp.width = getResources().getDimensionPixelSize(R.dimen.scroll_handler_hor_android_width);
                ahp.height = getResources().getDimensionPixelSize(R.dimen.scroll_handler_hor_android_height);
                int paddingtop = getResources().getDimensionPixelSize(R.dimen.scroll_handler_hor_android_padding_top);
                int paddingbottom = getResources().getDimensionPixelSize(R.dimen.scroll_handler_hor_android_padding_bottom);
                handler.setLayoutParams(ahp);
                handler.setPadding(0, paddingtop, 0, paddingbottom);
                break;
            default:
                // 이지차트 스타일
                setAutoHide(false);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) handler.getLayoutParams();
                lp.width = getResources().getDimensionPixelSize(R.dimen.scroll_handler_hor_easychart_width);
                lp.height = getResources().getDimensionPixelSize(R.dimen.scroll_handler_hor_easychart_height);
                handler.setLayoutParams(lp);
                break;
        }
    }

    /**
     * The width set here lasts only until ScrollHandler.updateSize runs again, on setValue,
     * setLength or onSizeChanged once a track length is known, because that method rewrites the
     * width for orientation 0.
     */
    public final void setEasyChartWidth(int handlerWidth) {
        setAutoHide(false);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) handler.getLayoutParams();
        lp.width = handlerWidth;
        lp.height = getResources().getDimensionPixelSize(R.dimen.scroll_handler_hor_easychart_height);
        handler.setLayoutParams(lp);
    }
}
