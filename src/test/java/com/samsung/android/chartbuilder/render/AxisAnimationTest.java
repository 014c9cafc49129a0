/*
 * Builds a bar y-axis description twice from the same data, once with default settings and once
 * with a maximum of 200. It then animates a TweenedBarRenderer from the first to the second and
 * watches its secondary listener. The activity is set up only so dimensions and resources load,
 * and the cached rects give the descriptor a 1000 by 800 area. After 100 ms of main-looper time
 * nothing has been adopted. After 500 ms in all, onDescriptionStart has fired exactly once, with
 * the target description itself.
 */
package com.samsung.android.chartbuilder.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;

import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.control.main.ChartBuilderActivity;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.animation.DescriptionListener;
import com.samsung.android.chartbuilder.render.animation.TweenedBarRenderer;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.DescriptionRenderer;
import com.samsung.android.chartbuilder.render.descriptor.YAxisDescriptor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An axis change tweens on the main looper (300 ms, the global easing) and then adopts the target. */
@RunWith(RobolectricTestRunner.class)
public class AxisAnimationTest {

    @Test
    public void axisTweenEndsOnTheTargetAfterItsDuration() {
        // A handwriting language list is stored in system settings before the activity is built.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "handwriting_language_list", "en_US");
        Robolectric.buildActivity(ChartBuilderActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        ChartDimens.setCachedRectA(new Rect(0, 0, 1000, 800));
        // The plot sits inside the area with 44 px left, 24 top, 16 right and 32 bottom margins.
        ChartDimens.setCachedRectB(new Rect(44, 24, 984, 768));
        ChartData data = new ChartData();
        data.setChartType(TypeChart.TYPE_CHART_BAR);
        data.appendColumn();
        data.appendSeries().setValue(0, 50.0);
        UserData userData = new UserData();
        UserData viewState = new UserData();
        YAxisDescriptor descriptor = new YAxisDescriptor();
        DescriptionRenderer from = (DescriptionRenderer) descriptor.describe(data, userData, viewState, TypeChart.TYPE_CHART_BAR);
        // YAXIS_MAX_VALUE is the only difference between the from and to descriptions; the
        // descriptor, data and view state are shared.
        userData.put(ChartProperty.YAXIS_MAX_VALUE, 200);
        DescriptionRenderer to = (DescriptionRenderer) descriptor.describe(data, userData, viewState, TypeChart.TYPE_CHART_BAR);

        // Collects what onDescriptionStart receives; onDescriptionEnd is left empty.
        List<Description> adopted = new ArrayList<>();
        TweenedBarRenderer renderer = new TweenedBarRenderer();
        renderer.setSecondaryListener(new DescriptionListener() {
            @Override
            public void onDescriptionEnd(Description targetDescription) {
            }

            @Override
            public void onDescriptionStart(Description currentDescription) {
                adopted.add(currentDescription);
            }
        });
        renderer.animateTo(from, to);
        // 100 ms is still inside the 300 ms tween, so nothing may be adopted yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(adopted.isEmpty());
        // Another 400 ms brings the total to 500 ms, past the tween's end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, adopted.size());
        // Compared with ==, so the renderer must hand over the very target object.
        assertTrue(adopted.get(0) == to);
    }
}
