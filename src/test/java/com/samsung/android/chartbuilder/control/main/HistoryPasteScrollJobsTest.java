package com.samsung.android.chartbuilder.control.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.model.data.ChartData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryPasteScrollJobsTest {

    @Test
    public void explore() {
        ChartBuilderActivity activity = ChartBuilderLauncher.start(ChartBuilderLauncher.launcherIntent()).get();
        System.out.println("START " + ChartBuilderLauncher.describe(activity));
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("t", "\tA\tB\nx\t1\t2\ny\t3\t4\nz\t5\t6"));
        activity.invalidateOptionsMenu();
        ChartBuilderLauncher.settle();
        System.out.println("PASTE visible " + shadowOf(activity).getOptionsMenu().findItem(R.id.menu_paste).isVisible());
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_paste));
        ChartBuilderLauncher.settle();
        System.out.println("AFTER PASTE " + ChartBuilderLauncher.describe(activity));
        View undo = activity.findViewById(R.id.btn_undo);
        View redo = activity.findViewById(R.id.btn_redo);
        System.out.println("undo " + undo + " vis " + (undo == null ? -1 : undo.getVisibility()) + " redo vis " + (redo == null ? -1 : redo.getVisibility()));
        System.out.println("undoCount " + activity.chartViewController.undoManager.getUndoCount());
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_add_dataset));
        ChartBuilderLauncher.settle();
        System.out.println("AFTER ADD " + ChartBuilderLauncher.describe(activity));
        System.out.println("undoCount " + activity.chartViewController.undoManager.getUndoCount());
        System.out.println("undo vis " + undo.getVisibility() + " shown " + undo.isShown() + " enabled " + undo.isEnabled());
        undo.performClick();
        ChartBuilderLauncher.settle();
        System.out.println("AFTER UNDO " + ChartBuilderLauncher.describe(activity));
        System.out.println("redo vis " + redo.getVisibility() + " shown " + redo.isShown());
        redo.performClick();
        ChartBuilderLauncher.settle();
        System.out.println("AFTER REDO " + ChartBuilderLauncher.describe(activity));
    }
}
