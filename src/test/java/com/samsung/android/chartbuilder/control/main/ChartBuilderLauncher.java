package com.samsung.android.chartbuilder.control.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.samsung.android.chartbuilder.model.data.ChartData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric: the device's part (its handwriting language setting),
 * the launcher intent through the whole activity lifecycle, then a picture of the window in
 * chartbuilder.png in the build dir (-DbuildDir, else target) and a line on what the screen holds.
 * Run it with: mvn -q test -Dtest=ChartBuilderLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartBuilderLauncher {

    /** The host's part: a device holds its handwriting languages in this system setting. */
    static ActivityController<ChartBuilderActivity> start(Intent intent) {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "handwriting_language_list", "en_US;ko_KR");
        ActivityController<ChartBuilderActivity> controller =
                Robolectric.buildActivity(ChartBuilderActivity.class, intent).setup();
        settle();
        return controller;
    }

    /** Lets the main looper run the app's posted and delayed tasks. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.samsung.android.chartbuilder",
                        ChartBuilderActivity.class.getName());
    }

    static String describe(ChartBuilderActivity activity) {
        ChartData data = activity.chartViewController.getChartData();
        StringBuilder text = new StringBuilder("chart type: ")
                .append(activity.chartViewController.getChartTypeLabel());
        for (int i = 0; i < data.getSeriesCount(); i++) {
            text.append("\nseries ").append(i + 1).append(": ").append(data.getSeries(i).getName());
        }
        text.append("\nitems: ").append(data.getColumnCount());
        return text.toString();
    }

    @Test
    public void launch() throws IOException {
        ChartBuilderActivity activity = start(launcherIntent()).get();
        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File(System.getProperty("buildDir", "target"), "chartbuilder.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(describe(activity) + "\npicture: " + file.getAbsolutePath());
    }
}
