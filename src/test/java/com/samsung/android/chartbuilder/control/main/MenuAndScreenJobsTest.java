/*
 * Tests the options-menu view settings, the tablet's table pane beside the chart, leaving through
 * the back key and Ctrl shortcuts with their prompts, layout after rotation, and the per-type
 * tutorial. Each test drives the activity through menu items, key events and dialog buttons, then
 * reads menu state, preferences, legend views or pane geometry. views and shownText walk view
 * trees to find views of one class and the texts a user would see. panes reduces the layout to the
 * positions of the chart and table panes, so that a rotated activity can be compared as text with
 * one started new in the target orientation.
 */
package com.samsung.android.chartbuilder.control.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ScreenSize;
import com.samsung.android.chartbuilder.common.SharedIntState;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.library.flags.ChartPreferences;
import com.samsung.android.chartbuilder.render.description.ChartTableDescription;
import com.samsung.android.chartbuilder.render.descriptor.TableDescriptor;
import com.samsung.android.chartbuilder.view.chart.canvas.PenCanvasView;
import com.samsung.android.chartbuilder.view.chart.legend.LegendItemView;
import com.samsung.android.chartbuilder.view.chart.legend.LegendUnitItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J18-J23: the options menu's view settings, the tablet's side table, leaving, rotating and the tutorial. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuAndScreenJobsTest {

    /**
     * Resource qualifiers for a tablet-sized screen, used by the tests that need the table pane
     * beside the chart.
     */
    private static final String TABLET = "sw600dp-w800dp-h1280dp";

    private static void press(AlertDialog dialog, int button) {
        ChartBuilderLauncher.click(dialog.getButton(button));
    }

    /** The views of the given class in a view tree, in drawing order. */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A matching view is taken whole and its children are not searched, so nested matches are
        // never returned twice. Other groups are walked depth-first, in child order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The texts a view shows, visible ones only, in drawing order. */
    private static String shownText(View view) {
        // Only the view's own visibility is checked. The recursion stops at any group that is not
        // VISIBLE, so nothing below a hidden or gone group is included.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Buttons and check boxes are TextViews too, so their labels are included. Each text
            // ends with a space so neighbouring texts do not run together.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(shownText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    @Test
    public void j18_hidesAndShowsTotalAndAverage() {
        // The first dataset holds 10, 40 and 70: total 120 and average 120 / 3 = 40, shown to two
        // decimals.
        ChartBuilderActivity activity = ChartBuilderLauncher.open("line", new double[][] {{10, 40, 70}, {20, 50, 30}});
        Menu menu = shadowOf(activity).getOptionsMenu();
        List<LegendItemView> legend = views(ChartBuilderLauncher.pane(activity, R.id.fragment_chartview), LegendItemView.class);
        assertEquals("Total : 120.00\n Average : 40.00", ((TextView) legend.get(0).getChildAt(0)).getText().toString());

        ChartBuilderLauncher.clickMenu(activity, R.id.menu_hide_total_average);
        // Hiding writes the flag to ChartPreferences, and the menu swaps the Hide item for the
        // Show item.
        assertFalse(ChartPreferences.isChartInfoVisible());
        assertTrue(menu.findItem(R.id.menu_show_total_average).isVisible());
        assertFalse(menu.findItem(R.id.menu_hide_total_average).isVisible());
        // The legend views are searched again after the change. Every legend item's first child,
        // the total and average text, must be GONE.
        for (LegendItemView item : views(ChartBuilderLauncher.pane(activity, R.id.fragment_chartview), LegendItemView.class)) {
            assertEquals(View.GONE, item.getChildAt(0).getVisibility());
        }

        ChartBuilderLauncher.clickMenu(activity, R.id.menu_show_total_average);
        assertTrue(ChartPreferences.isChartInfoVisible());
        assertTrue(menu.findItem(R.id.menu_hide_total_average).isVisible());
        legend = views(ChartBuilderLauncher.pane(activity, R.id.fragment_chartview), LegendItemView.class);
        assertEquals(View.VISIBLE, legend.get(1).getChildAt(0).getVisibility());
    }

    private static String firstSlice(ChartBuilderActivity activity, int format) {
        // format is the index of the list entry clicked in the display-value dialog. The first
        // LegendUnitItem's text is read after settling, once the legend has been updated.
        ChartBuilderLauncher.clickMenu(activity, R.id.menu_pie_display_value);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(format);
        ChartBuilderLauncher.settle();
        return shownText(views(ChartBuilderLauncher.pane(activity, R.id.fragment_chartview), LegendUnitItem.class).get(0));
    }

    @Test
    public void j19_showsPieValuesAsValuesOrPercentages() {
        // The values sum to 100, so the first slice's 10 is also 10%, which keeps both orders easy
        // to check.
        ChartBuilderActivity activity = ChartBuilderLauncher.open("pie", new double[][] {{10, 30, 60}});

        // Entry 1 puts the percentage first and the value in brackets, and it is kept as
        // SharedIntState's current value.
        String slice = firstSlice(activity, 1);
        assertTrue(slice, slice.contains("10.00% (10.00)"));
        assertEquals(1, SharedIntState.getCurrentValue());

        // Entry 0 puts the value first. The chart's selection must still be index 0 after the
        // change.
        slice = firstSlice(activity, 0);
        assertTrue(slice, slice.contains("10.00 (10.00%)"));
        assertEquals(0, activity.chartViewController.getSelectedIndex());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void j20_showsOrHidesTheTableBesideTheChartKeptInStep() {
        ChartBuilderActivity activity = ChartBuilderLauncher.open("line", new double[][] {{10, 40, 70}});
        MenuItem resize = shadowOf(activity).getOptionsMenu().findItem(R.id.menu_resize);
        View table = ChartBuilderLauncher.pane(activity, R.id.fragment_tableview);
        assertTrue(resize.isVisible());
        // On the tablet layout the table pane has its own controller, which shows the data as a
        // table while the chart pane shows the line.
        assertEquals(TypeChart.TYPE_CHART_TABLE, activity.tableViewController.getChartType());
        assertEquals("Hide table", resize.getTitle().toString());
        assertTrue(table.isShown());
        // The chart pane's height while the table is beside it, kept to compare after the table is
        // hidden and shown again.
        int besideTable = ChartBuilderLauncher.pane(activity, R.id.fragment_chartview).getHeight();

        ChartBuilderLauncher.clickMenu(activity, R.id.menu_resize);
        assertEquals("Show table", resize.getTitle().toString());
        assertFalse(table.isShown());
        int fullSize = ChartBuilderLauncher.pane(activity, R.id.fragment_chartview).getHeight();
        // Hiding the table gives its room to the chart pane, so the pane must grow.
        assertTrue(fullSize > besideTable);
        ChartBuilderLauncher.pickChartType(activity, "Bar");
        assertEquals(TypeChart.TYPE_CHART_BAR, activity.chartViewController.getChartType());
        // The menu item is looked up again after the type change, so the title is checked on the
        // menu as it stands. The hidden state and the full height must carry over to the new chart
        // type.
        resize = shadowOf(activity).getOptionsMenu().findItem(R.id.menu_resize);
        assertEquals("Show table", resize.getTitle().toString());
        assertFalse(table.isShown());
        assertEquals(fullSize, ChartBuilderLauncher.pane(activity, R.id.fragment_chartview).getHeight());

        ChartBuilderLauncher.clickMenu(activity, R.id.menu_resize);
        assertEquals("Hide table", resize.getTitle().toString());
        assertTrue(table.isShown());
        // Showing the table again must return the chart pane to exactly its earlier height.
        assertEquals(besideTable, ChartBuilderLauncher.pane(activity, R.id.fragment_chartview).getHeight());
        ChartBuilderLauncher.clickMenu(activity, R.id.menu_add_dataset);
        assertEquals(2, activity.chartViewController.getChartData().getSeriesCount());
        // A dataset added from the menu must reach both controllers.
        assertEquals(2, activity.tableViewController.getChartData().getSeriesCount());

        ChartTableDescription cells = ChartBuilderLauncher.chartControllerField(activity.tableViewController, "description");
        // A cell is tapped on the table pane's own pen canvas, at the centre of the cell rectangle
        // the table description gives. The assertion below ties that cell to the first dataset's
        // second item.
        Rect cell = TableDescriptor.cellRect(cells, 2, 1);
        ChartBuilderLauncher.tap(views(table, PenCanvasView.class).get(0), cell.centerX(), cell.centerY());
        EditText editor = table.findViewById(R.id.edit_text);
        ChartBuilderLauncher.enter(editor, "42");
        // The value entered in the table must show in the chart controller's data.
        assertEquals(42.0, activity.chartViewController.getChartData().getSeries(0).getUnit(1).getValue(), 0.0);
    }

    @Test
    public void j21_leavesByBackKeyCtrlDAndCtrlNWithTheirPrompts() {
        ChartBuilderActivity activity = ChartBuilderLauncher.open("line", new double[][] {{10, 40, 70}});
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        // Each new window adds one view to the window manager, so a count one higher after F12
        // means the options menu opened.
        int windowCount = windows.getViews().size();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F12));
        ChartBuilderLauncher.settle();
        assertEquals("F12 opens the options menu", windowCount + 1, windows.getViews().size());

        // Adding a dataset gives the back key something to ask about. The neutral button on the
        // exit prompt keeps the activity open.
        ChartBuilderLauncher.clickMenu(activity, R.id.menu_add_dataset);
        activity.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.exit_chrtbuilder), shadowOf(prompt).getMessage().toString());
        press(prompt, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(activity.isFinishing());

        ChartBuilderLauncher.ctrl(activity, KeyEvent.KEYCODE_D);
        // Accepting the Ctrl+D prompt leads to a second dialog, titled with the insert options,
        // which is dismissed to continue.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.select_chart_insert_option),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ChartBuilderLauncher.ctrl(activity, KeyEvent.KEYCODE_N);
        // The negative answer to Ctrl+N leaves the data as it is (2 datasets). The positive answer
        // replaces it with one empty dataset without finishing the activity.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, activity.chartViewController.getChartData().getSeriesCount());
        ChartBuilderLauncher.ctrl(activity, KeyEvent.KEYCODE_N);
        AlertDialog newChart = ShadowAlertDialog.getLatestAlertDialog();
        press(newChart, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, activity.chartViewController.getChartData().getSeriesCount());
        assertEquals(0, activity.chartViewController.getChartData().getColumnCount());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // After the new empty chart, back finishes straight away. The latest dialog is still the
        // Ctrl+N prompt, which shows no exit prompt was raised.
        assertTrue("a new empty chart has nothing to save", activity.isFinishing());
        assertEquals(newChart, ShadowAlertDialog.getLatestAlertDialog());

        ChartBuilderActivity other = ChartBuilderLauncher.open("bar", new double[][] {{10, 40, 70}});
        // A separate chart that was opened but never edited still raises a prompt on Ctrl+D, and
        // its negative answer finishes the activity.
        ChartBuilderLauncher.ctrl(other, KeyEvent.KEYCODE_D);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(other.isFinishing());
    }

    /**
     * The place in the window's content of the chart pane and of the table pane where a table controller shows
     * one: the pane's left and top, and its gaps to the content's right and bottom.
     */
    private static String panes(ChartBuilderActivity activity) {
        // Positions are taken relative to the content view's top-left corner, so offsets from
        // window decoration cancel out of the comparison.
        View content = activity.findViewById(android.R.id.content);
        int[] origin = new int[2];
        content.getLocationInWindow(origin);
        StringBuilder text = new StringBuilder();
        for (int id : new int[] {R.id.fragment_chartview, R.id.fragment_tableview}) {
            View pane = ChartBuilderLauncher.pane(activity, id);
            // The table pane is included only when it is shown and the activity has a table
            // controller, so a shown but unused pane does not add an entry.
            if (pane.isShown() && (id == R.id.fragment_chartview || activity.tableViewController != null)) {
                int[] at = new int[2];
                pane.getLocationInWindow(at);
                int left = at[0] - origin[0];
                int top = at[1] - origin[1];
                // Each pane becomes "[left top rightGap bottomGap]". For example, a pane filling a
                // 800-wide content area from the left with nothing below it, 600 high, would give
                // "[0 0 0 bottomGap]" where bottomGap is the content height minus 600.
                text.append(String.format("[%d %d %d %d] ", left, top, content.getWidth() - left - pane.getWidth(),
                        content.getHeight() - top - pane.getHeight()));
            }
        }
        return text.toString();
    }

    /** Starts in one orientation, turns the device, then checks the panes against a fresh start in the new one. */
    private static void turnLooksLikeAFreshStart(String from, String to) {
        Intent chart = ChartBuilderLauncher.chartIntent("bar", new double[][] {{10, 40, 70, 20}, {20, 30, 40, 50}});
        // The "+" prefix adds the orientation on top of the test's own qualifiers, so the
        // screen-size qualifiers from @Config are kept.
        RuntimeEnvironment.setQualifiers("+" + from);
        ActivityController<ChartBuilderActivity> controller = ChartBuilderLauncher.start(chart);
        RuntimeEnvironment.setQualifiers("+" + to);
        // The orientation is changed first and the activity is then sent the resulting
        // configuration, which is the path a real rotation takes.
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        ChartBuilderLauncher.settle();
        // ScreenSize.screenSize must follow the new decor width after the turn.
        assertEquals(controller.get().getWindow().getDecorView().getWidth(), ScreenSize.screenSize);
        String turned = panes(controller.get());
        // The qualifiers are still set to the new orientation here, so this fresh start is the
        // reference the turned layout must match.
        assertEquals(from + " to " + to, panes(ChartBuilderLauncher.start(chart).get()), turned);
    }

    @Test
    @Config(qualifiers = TABLET)
    public void j22_tabletLayoutFollowsTheOrientation() {
        turnLooksLikeAFreshStart("port", "land");
        turnLooksLikeAFreshStart("land", "port");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void j22_phoneLayoutFollowsTheOrientation() {
        turnLooksLikeAFreshStart("port", "land");
        turnLooksLikeAFreshStart("land", "port");
    }

    private static View tutorial(ChartBuilderActivity activity) {
        DialogFragment tutorial = (DialogFragment) activity.getFragmentManager().findFragmentByTag("tutorial");
        // Returns null when no "tutorial" fragment exists. Otherwise it returns the root of the
        // dialog's view tree, found from its check box, so the tutorial's texts and buttons can be
        // searched.
        return tutorial == null ? null : tutorial.getDialog().findViewById(R.id.checkbox_linechart_tuto).getRootView();
    }

    @Test
    public void j23_tutorialPerChartTypeUntilDontShowAgain() {
        ChartBuilderActivity activity = ChartBuilderLauncher.open("bar");
        assertTrue(shownText(tutorial(activity)).contains(activity.getString(R.string.barchart_guide_talk)));
        CheckBox dontShowAgain = tutorial(activity).findViewById(R.id.checkbox_linechart_tuto);
        assertEquals(activity.getString(R.string.do_not_show_again), dontShowAgain.getText().toString());
        // Ticking "do not show again" and closing with the neutral button must keep the bar
        // tutorial from showing on the next bar chart opened.
        dontShowAgain.performClick();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertNull(tutorial(ChartBuilderLauncher.open("bar")));

        ChartBuilderActivity pie = ChartBuilderLauncher.open("pie");
        assertTrue(shownText(tutorial(pie)).contains(pie.getString(R.string.piechart_guide_talk)));
        // The pie tutorial has its own guide text and also shows the dataset names "Dataset 2" and
        // "Dataset 3".
        assertTrue(shownText(tutorial(pie)).contains("Dataset 2") && shownText(tutorial(pie)).contains("Dataset 3"));
        // Closed without ticking the box, the pie tutorial must show again on the next pie chart,
        // and the bar setting must not affect it.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertTrue(shownText(tutorial(ChartBuilderLauncher.open("pie"))).contains(pie.getString(R.string.piechart_guide_talk)));
    }
}
