/*
 * Builds an Excel workbook on a background thread, holding the chart picture and a table of the
 * chart's values, then on the UI thread shows the save location and asks the media scanner to
 * index the file. exportWorkbook runs from doInBackground. It fills an ordered map of rows with
 * fillData, anchors a PNG of the bitmap near the top of the sheet, lays the rows out below it with
 * writeRows and writes the workbook to the export file. The exportFailed flag is set only in the
 * background and read in onPostExecute, and it decides whether anything is reported.
 */
package com.samsung.android.chartbuilder.control.export;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.model.data.ChartData;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Row;

public final class ExcelExportTask extends AsyncTask {
    private Context context = null;
    private ChartData chartData = null;
    private Bitmap bitmap = null;
    private boolean exportFailed = false;

    public ExcelExportTask(Context context, ChartData chartData, Bitmap bitmap) {
        this.context = context;
        this.chartData = chartData;
        this.bitmap = bitmap;
    }

    private Void exportWorkbook() {
        FileOutputStream fileOutputStream = null;
        HSSFWorkbook workbook = new HSSFWorkbook();
        HSSFSheet sheet = workbook.createSheet("SheetA");
        // A LinkedHashMap keeps insertion order, so writeRows emits the header row first and the
        // column rows after it in order.
        Map map = new LinkedHashMap();
        fillData(map);
        if (this.bitmap != null) {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] pictureBytes;
            try {
                pictureBytes = byteArrayOutputStream.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
                pictureBytes = null;
            }
            HSSFPatriarch patriarch = sheet.createDrawingPatriarch();
            // The picture spans from column 1, row 1 to column 12, row 26 (zero-based), ending 20
            // units into the last row. MOVE_DONT_RESIZE lets it move with the cells while keeping
            // its size.
            HSSFClientAnchor hSSFClientAnchor = new HSSFClientAnchor(0, 0, 0, 20, (short) 1, 1, (short) 12, 26);
            hSSFClientAnchor.setAnchorType(ClientAnchor.AnchorType.MOVE_DONT_RESIZE);
            // 6 is the workbook's PNG picture type, which matches the PNG compression above.
            patriarch.createPicture(hSSFClientAnchor, workbook.addPicture(pictureBytes, 6));
            CreationHelper creationHelper = workbook.getCreationHelper();
            sheet.createDrawingPatriarch();
            ClientAnchor createClientAnchor = creationHelper.createClientAnchor();
            createClientAnchor.setCol1(10);
            createClientAnchor.setRow1(5);
        }
        writeRows(sheet, map);
        try {
            // Open and write failures are logged, and onPostExecute then reports no save location.
            fileOutputStream = new FileOutputStream(ExportPaths.createExportFile());
            workbook.write(fileOutputStream);
        } catch (Exception e) {
            e.printStackTrace();
            this.exportFailed = true;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /** Puts a header row of series names and one row of formatted values per column, keyed by row number. */
    private void fillData(Map map) {
        // Slot 0 of every row holds the row label, so each row is one longer than the series
        // count.
        Object[] header = new Object[(this.chartData.getSeriesCount() + 1)];
        header[0] = "";
        for (int i = 1; i < header.length; i++) {
            if (this.chartData.getSeries(i - 1) == null || this.chartData.getSeries(i - 1).getName() == null) {
                // Example: with series named "Sales" and null, the header becomes "", "Sales",
                // "Dataset 2". The number is the series' 1-based position.
                header[i] = "Dataset " + i;
            } else {
                header[i] = this.chartData.getSeries(i - 1).getName();
            }
        }
        map.put("1", header);
        for (int column = 0; column < this.chartData.getColumnCount(); column++) {
            Object[] values = new Object[(this.chartData.getSeriesCount() + 1)];
            if (this.chartData.getColumnName(column) != null) {
                values[0] = this.chartData.getColumnName(column);
            } else {
                values[0] = "Enter name";
            }
            for (int series = 0; series < this.chartData.getSeriesCount(); series++) {
                // A missing unit or value gives an empty string. Otherwise the value is formatted
                // as text, so 1234.5 becomes "1,234.5" and 2.0 becomes "2". The cells therefore
                // hold strings, not numbers.
                values[series + 1] = (this.chartData.getSeries(series).getUnit(column) == null || this.chartData.getSeries(series).getUnit(column).getValue() == null) ? "" : ChartUtils.formatWithPattern(this.chartData.getSeries(series).getUnit(column).getValue().doubleValue(), "#,##0.##");
            }
            // Keys run "2", "3", … after the header's "1"; writeRows uses only their insertion
            // order, not their values.
            map.put(Integer.toString(column + 2), values);
        }
    }

    /** Writes the rows below the chart picture, starting at row index 37. */
    private static void writeRows(HSSFSheet sheet, Map map) {
        int i = 37;
        for (String key : (Set<String>) map.keySet()) {
            int nextRow = i + 1;
            Row row = sheet.createRow(i);
            int column = 0;
            for (Object value : (Object[]) map.get(key)) {
                int nextColumn = column + 1;
                Cell cell = row.createCell(column);
                // Only String, Integer and Double values are written. A null or any other type
                // leaves the created cell empty.
                if (value instanceof String) {
                    cell.setCellValue((String) value);
                } else if (value instanceof Integer) {
                    cell.setCellValue((double) ((Integer) value).intValue());
                } else if (value instanceof Double) {
                    cell.setCellValue(((Double) value).doubleValue());
                }
                column = nextColumn;
            }
            i = nextRow;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return exportWorkbook();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // AsyncTask calls this on the UI thread after doInBackground returns, so the flag set
        // there is visible here.
        if (this.exportFailed) {
            super.onPostExecute(obj);
            return;
        }
        Toast.makeText(this.context, ExportPaths.getSaveLocationMessage(), Toast.LENGTH_SHORT).show();
        if (Build.VERSION.SDK_INT >= 24) {
            this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProvider.getUriForFile(this.context, "com.samsung.android.chartbuilder.fileProvider", ExportPaths.createExportFile())));
        } else {
            this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + ExportPaths.createExportFile())));
        }
        super.onPostExecute(obj);
    }
}
