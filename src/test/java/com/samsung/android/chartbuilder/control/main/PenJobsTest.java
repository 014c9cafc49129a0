package com.samsung.android.chartbuilder.control.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.view.chart.canvas.PenCanvasView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PenJobsTest {

    static PenCanvasView findPen(View v) {
        if (v instanceof PenCanvasView && v.isShown()) return (PenCanvasView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                PenCanvasView p = findPen(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void explore() throws Exception {
        ChartBuilderActivity activity = ChartBuilderLauncher.start(
                ChartBuilderLauncher.launcherIntent().putExtra("chart_type", "bar")).get();
        System.out.println(ChartBuilderLauncher.describe(activity));
        PenCanvasView pen = findPen(activity.getWindow().getDecorView());
        int[] loc = new int[2];
        pen.getLocationInWindow(loc);
        System.out.println("pen " + pen.getWidth() + "x" + pen.getHeight() + " at " + loc[0] + "," + loc[1]
                + " rectF=" + ChartDimens.getCachedRectF() + " rectA=" + ChartDimens.getCachedRectA()
                + " touchTol=" + ChartDimens.touchTolerence + " tap=" + ChartDimens.tapTouchTolerence);
        Object ctl = activity.chartViewController.chartController;
        java.lang.reflect.Field f = com.samsung.android.chartbuilder.control.action.BaseChartController.class.getDeclaredField("description");
        f.setAccessible(true);
        Object d = f.get(ctl);
        System.out.println("desc " + d);
        com.samsung.android.chartbuilder.render.description.ValueLabelRenderer r = (com.samsung.android.chartbuilder.render.description.ValueLabelRenderer) d;
        System.out.println("focus " + r.getFocusIndex() + " ann " + r.getAnnotationCount() + " groups " + r.getEntryGroupCount());
        for (int i = 0; i < r.getAnnotationCount(); i++) {
            System.out.println(" ann " + i + " " + r.getAnnotation(i).getPoint() + " entry " + (r.getEntry(Math.max(0, r.getFocusIndex()), i) == null ? null : r.getEntry(Math.max(0, r.getFocusIndex()), i).getRect()));
        }
    }
}
