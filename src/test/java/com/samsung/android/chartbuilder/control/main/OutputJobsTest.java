/*
 * Robolectric tests that open the chart builder on a two-series, three-item bar chart, then drive
 * its menus, shortcuts and dialogs and check what comes out: exported files, rows in the chart
 * content provider, the result intent, the state kept across a restart and the close on a host
 * broadcast. Every test starts the activity through ChartBuilderLauncher with an intent built by
 * loadIntent. Tests that need background work install a PausedExecutorService for AsyncTask, so
 * nothing runs until finishTasks drains it, and tearDown shuts it down. Exports go through
 * exportAs, then chooseFormat, then export, then nameAndExport, which finally calls finishTasks.
 */
package com.samsung.android.chartbuilder.control.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.control.export.ExportPaths;
import com.samsung.android.chartbuilder.library.flags.ChartDataSerializer;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.UserData;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** J2, J14, J15, J17, J27, J28: what the app hands out (files, rows, intents) and how it opens and closes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The export folder is read once per process: j14, which writes files, comes before j15, which only opens the export dialogs.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OutputJobsTest {

    /** A bar chart of two series over three items, as the host note app stores it. */
    private static ChartData barChart() {
        ChartData data = new ChartData();
        data.setChartType(TypeChart.TYPE_CHART_BAR);
        for (int s = 0; s < 2; s++) {
            // appendSeries returns the new series, so it is named in place as "Series 1" and
            // "Series 2".
            data.appendSeries().setName("Series " + (s + 1));
        }
        for (int c = 0; c < 3; c++) {
            // The column is appended first, then named and filled at index c, so it already exists
            // when its name and values are set.
            data.appendColumn();
            data.setColumnName(c, "Item " + (c + 1));
            for (int s = 0; s < 2; s++) {
                // Each value is 10 × (item number) + series index, so series index 1 at column 2
                // gives 10 × 3 + 1 = 31.0, the value the tests check after load, save and restart.
                data.getSeries(s).setValue(c, 10.0 * (c + 1) + s);
            }
        }
        return data;
    }

    private static Intent loadIntent(ChartData data, UserData userData) {
        // The chart type travels as the string "bar" next to the serialized data and user data.
        return ChartBuilderLauncher.withChart(ChartBuilderLauncher.loadChartIntent(), "bar", data, userData);
    }

    private static ActivityController<ChartBuilderActivity> startBarChart() {
        UserData userData = new UserData();
        // This Y-axis name is read back in j2 and j27 to show that user data survives loading and
        // recreation.
        userData.put(ChartProperty.YAXIS_NAME, "Sales");
        return ChartBuilderLauncher.start(loadIntent(barChart(), userData));
    }

    private static ChartBuilderActivity openBarChart() {
        // Drops the controller, so tests that must recreate the activity call startBarChart
        // instead.
        return startBarChart().get();
    }

    /** True when the picture holds more than its background colour. */
    private static boolean isDrawn(Bitmap picture) {
        // The colour at (0,0) is taken as the background, so the bitmap needs at least one pixel
        // or getPixel throws.
        int background = picture.getPixel(0, 0);
        // Only every second row and column is sampled, about a quarter of the pixels, which is
        // enough for a drawn chart but could miss a one-pixel mark on odd rows and columns.
        for (int y = 0; y < picture.getHeight(); y += 2) {
            for (int x = 0; x < picture.getWidth(); x += 2) {
                if (picture.getPixel(x, y) != background) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Bitmap decode(byte[] bytes, int offset) {
        // The offset lets a caller decode an image embedded in a larger file, such as the JPEG
        // inside the PDF, and the length runs from there to the end of the array.
        return BitmapFactory.decodeByteArray(bytes, offset, bytes.length - offset);
    }

    @Test
    public void j2_opensTheChartGivenInTheIntent() {
        ChartBuilderControl control = openBarChart().chartViewController;
        assertEquals(TypeChart.TYPE_CHART_BAR, control.getChartType());
        ChartData data = control.getChartData();
        assertEquals(2, data.getSeriesCount());
        assertEquals(3, data.getColumnCount());
        assertEquals("Series 2", data.getSeries(1).getName());
        assertEquals("Item 3", data.getColumnName(2));
        // 31.0 is series index 1, column 2 from barChart: 10 × 3 + 1.
        assertEquals(31.0, data.getSeries(1).getUnit(2).getValue(), 0);
        assertEquals("Sales", control.getUserData().getString(ChartProperty.YAXIS_NAME, null));
    }

    @Test
    public void j2_emptyDataWithoutTheRecoveryAppIsNotSupported() throws Exception {
        // A chart stored by an old version deserializes with its lists unset.
        ChartData empty = new ChartData();
        // getDeclaredField throws NoSuchFieldException if ChartData has no field by one of these
        // names, which fails the test before the activity starts.
        for (String field : new String[] {"series", "columnNames", "columnValues"}) {
            Field f = ChartData.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(empty, null);
        }
        ChartBuilderActivity activity = ChartBuilderLauncher.start(loadIntent(empty, new UserData())).get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.string_format_not_supported),
                shadowOf(dialog).getMessage().toString());
        // The activity stays open while the message is shown and only finishes once the positive
        // button is clicked.
        assertFalse(activity.isFinishing());
        ChartBuilderLauncher.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void j14_exportsXlsPdfJpegAndHtml() throws Exception {
        ChartBuilderActivity activity = openBarChart();
        // The executor is installed after the activity is open, so only tasks started from here on
        // queue until finishTasks runs them.
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);

        // The storage permission is asked first; the export starts once it is granted.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_export));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The grant is recorded on the application first, so any permission check the app makes
        // inside onRequestPermissionsResult passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});

        // The name dialog refuses an empty name and cuts a long one at 50 characters.
        AlertDialog nameDialog = chooseFormat(0);
        EditText name = nameDialog.findViewById(R.id.folder_name_edit);
        // Two spaces count as empty, so the positive button stays disabled.
        name.setText("  ");
        assertFalse(nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // Sixty characters are typed, but the field keeps 50 and a toast warns that the limit was
        // exceeded.
        name.setText("x".repeat(60));
        assertEquals(50, name.length());
        assertEquals(activity.getString(R.string.maximum_number_of_characters_exceeded), ShadowToast.getTextOfLatestToast());
        File xls = export(nameDialog, "sales", ".xls");
        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls))) {
            HSSFSheet sheet = workbook.getSheetAt(0);
            // Rows and cells are zero-based POI indices: row 37 holds the series names with
            // "Series 2" in column 2, and row 40, three rows below, holds "Item 3" with its Series
            // 2 value stored as the text "31", without a decimal part.
            assertEquals("Series 2", sheet.getRow(37).getCell(2).getStringCellValue());
            assertEquals("Item 3", sheet.getRow(40).getCell(0).getStringCellValue());
            assertEquals("31", sheet.getRow(40).getCell(2).getStringCellValue());
            // The workbook must hold exactly one embedded picture.
            assertEquals(1, workbook.getAllPictures().size());
        }

        byte[] pdf = Files.readAllBytes(exportAs(activity, 1, ".pdf").toPath());
        // ISO-8859-1 maps each byte to one char, so char indices in pdfText equal byte offsets in
        // the file.
        String pdfText = new String(pdf, StandardCharsets.ISO_8859_1);
        assertTrue(pdfText.startsWith("%PDF") && pdfText.trim().endsWith("%%EOF"));
        // Adding 9 skips the keyword "startxref", leaving the number before "%%EOF", which is the
        // byte offset where the xref table must begin.
        String startxref = pdfText.substring(pdfText.lastIndexOf("startxref") + 9, pdfText.lastIndexOf("%%EOF")).trim();
        assertTrue("startxref " + startxref, pdfText.startsWith("xref", Integer.parseInt(startxref)));
        // The JPEG stream is found by its start bytes FF D8, searched from the first "/Subtype
        // /Image" onward.
        Bitmap pdfImage = decode(pdf, pdfText.indexOf("\u00ff\u00d8", pdfText.indexOf("/Subtype /Image")));
        assertTrue(isDrawn(pdfImage));

        byte[] jpeg = Files.readAllBytes(exportAs(activity, 2, ".jpg").toPath());
        Bitmap picture = decode(jpeg, 0);
        assertTrue(isDrawn(picture));
        // The standalone JPEG must match the image inside the PDF in width and height.
        assertEquals(pdfImage.getWidth(), picture.getWidth());
        assertEquals(pdfImage.getHeight(), picture.getHeight());

        String page = new String(Files.readAllBytes(exportAs(activity, 3, ".html").toPath()), StandardCharsets.UTF_8);
        assertTrue(page.contains("src='data:image/png;base64,"));
        // Adding 7 skips "base64,", and the data ends at the first "' />" after it, the close of
        // the img tag.
        byte[] png = Base64.decode(page.substring(page.indexOf("base64,") + 7, page.indexOf("' />")), Base64.DEFAULT);
        assertTrue(isDrawn(decode(png, 0)));
    }

    /** A file that can't be written, here because a folder stands in its place, is not reported as saved. */
    @Test
    public void j14b_anExportThatCannotBeWrittenIsNotReportedAsSaved() throws Exception {
        ChartBuilderActivity activity = openBarChart();
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The blocking folders are made inside the folder ExportPaths reports.
        ExportPaths.setFileName("");
        File exportFolder = new File(ExportPaths.getExportPath());
        String[] extensions = {".xls", ".pdf", ".jpg", ".html"};
        for (int format = 0; format < extensions.length; format++) {
            File taken = new File(exportFolder, "taken" + extensions[format]);
            // A folder with a file inside takes each target's name. mkdirs and createNewFile must
            // both succeed or the loop stops here.
            assertTrue(taken.mkdirs() && new File(taken, "keep").createNewFile());
            // The broadcast count and toast list are reset or recorded per format, so any saved
            // toast or scan broadcast from this export shows up as a change.
            int broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
            ShadowToast.reset();

            activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_export));
            nameAndExport(chooseFormat(format), "taken");

            // The message argument names the format that failed.
            assertEquals(extensions[format], 0, ShadowToast.shownToastCount());
            assertEquals(extensions[format], broadcasts, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        }
    }

    @Test
    public void j15_savesTheChartAndHandsItBack() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Ten older rows are inserted first, so saving one more chart goes over the limit of ten.
        for (int i = 0; i < 10; i++) {
            ContentValues old = new ContentValues();
            old.put("chart_id", "old" + i);
            old.put("chart_type", "line");
            resolver.insert(CHART_LIST, old);
        }
        ChartBuilderActivity activity = openBarChart();
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);

        // An export left by a tap outside its format menu, or outside its options, leaves no trace.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChartBuilderLauncher.ctrl(activity, KeyEvent.KEYCODE_E);
        tapOutside(ShadowAlertDialog.getLatestAlertDialog());
        ChartBuilderLauncher.ctrl(activity, KeyEvent.KEYCODE_E);
        // The name dialog is confirmed as it stands, so the dialog then tapped away is the one
        // with the export options.
        ChartBuilderLauncher.click(chooseFormat(0).getButton(DialogInterface.BUTTON_POSITIVE));
        tapOutside(ShadowAlertDialog.getLatestAlertDialog());

        // Ctrl+S opens the save menu, and its first item leads to the save confirmation.
        ChartBuilderLauncher.ctrl(activity, KeyEvent.KEYCODE_S);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.warn_save_chart), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save runs on the paused executor, so the result intent only exists after
        // finishTasks.
        finishTasks();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("android.intent.action.CHARTBUILDER_SEND_CREATED_CHART", result.getAction());
        // The result intent carries the new row's URI as the string extra "chart_uri".
        try (Cursor row = resolver.query(Uri.parse(result.getStringExtra("chart_uri")), null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("bar", row.getString(row.getColumnIndexOrThrow("chart_type")));
            ChartData stored = (ChartData) ChartDataSerializer.deserialize(row.getBlob(row.getColumnIndexOrThrow("chart_data")));
            // The stored chart's title must equal the row's chart_id.
            assertEquals(row.getString(row.getColumnIndexOrThrow("chart_id")), stored.getTitle());
            assertEquals(31.0, stored.getSeries(1).getUnit(2).getValue(), 0);
            assertTrue(isDrawn(decode(row.getBlob(row.getColumnIndexOrThrow("chart_capture_image")), 0)));
        }
        // The history keeps at most 10 charts: the oldest one made room.
        try (Cursor all = resolver.query(CHART_LIST, new String[] {"chart_id"}, null, null, "_id ASC")) {
            // Eleven rows were inserted in all and ten remain, so exactly one was dropped. Ordered
            // by _id, the first is old1, so that one was old0.
            assertEquals(10, all.getCount());
            all.moveToFirst();
            assertEquals("old1", all.getString(0));
        }
    }

    @Test
    public void j17_previewShowsTheChartInADialog() {
        ChartBuilderActivity activity = openBarChart();
        ChartBuilderLauncher.clickMenu(activity, R.id.menu_preview);
        AlertDialog preview = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(preview.isShowing());
        // The chart view is the first child of the preview layout, and ChartBuilderLauncher.draw
        // renders it to a bitmap.
        View chart = ((ViewGroup) preview.findViewById(R.id.preview_layout)).getChildAt(0);
        assertTrue(isDrawn(ChartBuilderLauncher.draw(chart)));
    }

    @Test
    public void j27_keepsTheChartAcrossARestart() {
        ActivityController<ChartBuilderActivity> controller = startBarChart();
        ChartBuilderActivity activity = controller.get();
        ChartBuilderLauncher.clickMenu(activity, R.id.menu_add_dataset);
        // Adding a dataset takes the chart from two series to three.
        assertEquals(3, activity.chartViewController.getChartData().getSeriesCount());

        // recreate destroys this instance and builds a new one, and settle lets the work it posts
        // run.
        controller.recreate();
        ChartBuilderLauncher.settle();
        ChartBuilderControl restarted = controller.get().chartViewController;
        assertTrue(controller.get() != activity);
        assertEquals(TypeChart.TYPE_CHART_BAR, restarted.getChartType());
        assertEquals(3, restarted.getChartData().getSeriesCount());
        // The original values stay next to the added series.
        assertEquals(31.0, restarted.getChartData().getSeries(1).getUnit(2).getValue(), 0);
        assertEquals("Sales", restarted.getUserData().getString(ChartProperty.YAXIS_NAME, null));
    }

    @Test
    public void j28_closesWhenTheHostNoteFinishes() {
        ChartBuilderActivity activity = openBarChart();
        // The broadcast is sent with the host note's finish action, and settle delivers it before
        // the check.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.samsung.android.snote.control.ui.note.NoteActivity.finish"));
        ChartBuilderLauncher.settle();
        assertTrue(activity.isFinishing());
    }

    /**
     * The chart history table, used for the inserts and queries in j15.
     */
    private static final Uri CHART_LIST = Uri.parse("content://samsung.chartbuilder.provider/chart_list");
    /**
     * JUnit makes a new test instance for each test, so this stays null unless the test installs
     * an executor.
     */
    private PausedExecutorService executor;

    @After
    public void tearDown() {
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    /** Runs the app's background tasks and the main-thread work they post, until none is left. */
    private void finishTasks() {
        // Each round runs every queued task and then the main-thread work they post, which may
        // queue more tasks. Ten rounds cover such chains, and a longer chain would stay partly
        // unrun.
        for (int i = 0; i < 10; i++) {
            executor.runAll();
            ChartBuilderLauncher.settle();
        }
    }

    private static void tapOutside(AlertDialog dialog) {
        assertTrue(dialog.isShowing());
        // An ACTION_OUTSIDE touch at (0, 0) stands for a tap outside the dialog, and the dialog
        // must be gone once the looper settles.
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        ChartBuilderLauncher.settle();
        assertFalse(dialog.isShowing());
    }

    private static AlertDialog chooseFormat(int format) {
        // Clicks an item in the newest dialog, the format list, then returns the dialog that the
        // click opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(format);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private File exportAs(ChartBuilderActivity activity, int format, String extension) {
        // The export menu is opened again for each format. The permission was already granted
        // earlier in j14.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_export));
        return export(chooseFormat(format), "sales", extension);
    }

    /** Names the file, picks the first export option and lets the export run. */
    private void nameAndExport(AlertDialog nameDialog, String name) {
        ((EditText) nameDialog.findViewById(R.id.folder_name_edit)).setText(name);
        ChartBuilderLauncher.click(nameDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Item 0 is the first option in the dialog that follows the name.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        finishTasks();
    }

    /** Exports under the name, and checks where the file went and the scan intent. */
    private File export(AlertDialog nameDialog, String name, String extension) {
        nameAndExport(nameDialog, name);

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast must be the media scan for this file. Its content URI encodes the
        // space in "S Note Export" as %20.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("content://com.samsung.android.chartbuilder.fileProvider/export/S%20Note%20Export/"
                + name + extension, scan.getDataString());
        // The app reads the storage root once per process (ExportPaths) while each test gets its own
        // external storage, so the file is looked for in the folder the toast names.
        String saved = ShadowToast.getTextOfLatestToast();
        // The toast ends with the save folder in parentheses after a line break.
        assertTrue(saved, saved.endsWith("/S Note Export/)"));
        // Adding 2 skips "\n(" and dropping the last character removes ")", leaving the folder
        // path, which is joined with the name and extension.
        File file = new File(saved.substring(saved.indexOf("\n(") + 2, saved.length() - 1), name + extension);
        // File.length returns 0 for a missing file, so this checks both that the file exists and
        // that it is not empty.
        assertTrue(file.length() > 0);
        return file;
    }
}
