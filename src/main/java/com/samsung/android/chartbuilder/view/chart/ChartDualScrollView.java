/*
 * Wraps a horizontal and a vertical chart scroll bar inflated from layout_dual_scrollview, and
 * keeps one integer offset plus one enabled flag per axis. Offsets arrive through
 * setHorizontalOffset and setVerticalOffset, which forward each value to its bar and show the bar
 * only while the offset is positive. Ratio scrolling is ignored on an axis whose flag is off. Each
 * bar reports back through a listener object built with this view, and an outside ScrollCallback
 * is handed this view as soon as it is set.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.view.chart.scroll.ChartHorizontalScrollView;
import com.samsung.android.chartbuilder.view.chart.scroll.ChartVerticalScrollView;
import com.samsung.android.chartbuilder.view.chart.scroll.ScrollListener;

public class ChartDualScrollView extends RelativeLayout {
    private ChartHorizontalScrollView horizontalScrollView;
    private int horizontalOffset;
    /**
     * Created in the constructor before init runs, because init hands it to the horizontal bar's
     * setScrollListener.
     */
    private final ScrollListener horizontalCallback;
    /**
     * Package-private, like verticalScrollEnabled and dualScrollListener, so other classes in this
     * package can reach it; it mirrors the enabled state given to the horizontal bar in
     * setHorizontalScrollBarEnabled.
     */
    boolean horizontalScrollEnabled;
    private final ScrollListener verticalCallback;
    private ChartVerticalScrollView verticalScrollView;
    /**
     * Last value given to setVerticalOffset; hasScrollOffset reads it together with
     * horizontalOffset.
     */
    private int verticalOffset;
    ScrollCallback dualScrollListener;
    boolean verticalScrollEnabled;
    /**
     * INVISIBLE, unlike GONE, keeps the bar's layout space, so showing or hiding the bar doesn't
     * shift the views around it.
     */
    private void setHorizontalVisible(boolean visible) {
        if (visible) {
            this.horizontalScrollView.setVisibility(VISIBLE);
        } else {
            this.horizontalScrollView.setVisibility(INVISIBLE);
        }
    }

    private void setVerticalVisible(boolean visible) {
        if (visible) {
            this.verticalScrollView.setVisibility(VISIBLE);
        } else {
            this.verticalScrollView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Both bars start disabled and both offsets start at zero. The bars must be found before
     * setHorizontalScrollBarEnabled and setVerticalScrollBarEnabled run, because those overrides
     * call into the bars.
     */
    private void init() {
        ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_dual_scrollview, this, true);
        this.horizontalScrollView = (ChartHorizontalScrollView) findViewById(R.id.horizontal_scroll_view);
        this.verticalScrollView = (ChartVerticalScrollView) findViewById(R.id.vertical_scroll_view);
        this.horizontalScrollView.setScrollListener(this.horizontalCallback);
        this.verticalScrollView.setScrollListener(this.verticalCallback);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        this.horizontalOffset = 0;
        this.verticalOffset = 0;
    }

    public ChartDualScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.horizontalCallback = new DualScrollListenerFirst(this);
        this.verticalCallback = new DualScrollListenerSecond(this);
        init();
    }

    public ChartDualScrollView(Context context) {
        super(context);
        this.horizontalCallback = new DualScrollListenerFirst(this);
        this.verticalCallback = new DualScrollListenerSecond(this);
        init();
    }

    /**
     * Does nothing while horizontal scrolling is disabled, whereas scrollHorizontalTo always
     * passes its value to setStyle.
     */
    public final void scrollHorizontalByRatio(float ratio) {
        if (this.horizontalScrollEnabled) {
            this.horizontalScrollView.setOffset(ratio);
        }
    }

    public final void scrollHorizontalTo(int style) {
        this.horizontalScrollView.setStyle(style);
    }

    public final void setHorizontalBounds(int left, int top, int right, int bottom) {
        this.horizontalScrollView.setMargins(left, top, right, bottom);
    }

    /**
     * A non-null callback is handed this view at once through onViewSet; null just clears the
     * reference.
     */
    public final void setDualScrollListener(ScrollCallback callback) {
        this.dualScrollListener = callback;
        if (this.dualScrollListener != null) {
            this.dualScrollListener.onViewSet(ChartDualScrollView.this);
        }
    }

    public final boolean isHorizontalScrollEnabled() {
        return this.horizontalScrollEnabled;
    }

    public final void scrollVerticalByRatio(float ratio) {
        if (this.verticalScrollEnabled) {
            this.verticalScrollView.setOffset(ratio);
        }
    }

    public final void scrollHorizontalBoundary(int dimension) {
        this.horizontalScrollView.setEasyChartWidth(dimension);
    }

    public final void setVerticalBounds(int left, int top, int right, int bottom) {
        this.verticalScrollView.setMargins(left, top, right, bottom);
    }

    /**
     * True when either axis has a positive offset: horizontal 0 with vertical 3 gives true, and
     * zero or negative offsets on both axes give false.
     */
    public final boolean hasScrollOffset() {
        if (this.horizontalOffset > 0 || this.verticalOffset > 0) {
            return true;
        }
        return false;
    }

    public final void scrollVerticalTo(int style) {
        this.verticalScrollView.setStyle(style);
    }

    /**
     * Overrides View's scroll-bar switch without calling super: it records the flag and enables or
     * disables the inner horizontal bar instead.
     */
    @Override
    public void setHorizontalScrollBarEnabled(boolean enable) {
        this.horizontalScrollEnabled = enable;
        this.horizontalScrollView.setEnabled(enable);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enable) {
        this.verticalScrollEnabled = enable;
        this.verticalScrollView.setEnabled(enable);
    }

    /**
     * The value always reaches the bar, but visibility changes only on a transition. For example,
     * offset 5 while the bar is INVISIBLE shows it, and offset 0 while it is VISIBLE hides it. A
     * negative offset or a repeated value leaves visibility as it is.
     */
    public final void setHorizontalOffset(int offset) {
        this.horizontalOffset = offset;
        this.horizontalScrollView.setValue((float) offset);
        if (offset > 0 && this.horizontalScrollView.getVisibility() == INVISIBLE) {
            setHorizontalVisible(true);
        } else if (offset == 0 && this.horizontalScrollView.getVisibility() == VISIBLE) {
            setHorizontalVisible(false);
        }
    }

    /**
     * Same transition rule as setHorizontalOffset, applied to the vertical bar.
     */
    public final void setVerticalOffset(int offset) {
        this.verticalOffset = offset;
        this.verticalScrollView.setValue((float) offset);
        if (offset > 0 && this.verticalScrollView.getVisibility() == INVISIBLE) {
            setVerticalVisible(true);
        } else if (offset == 0 && this.verticalScrollView.getVisibility() == VISIBLE) {
            setVerticalVisible(false);
        }
    }
}
