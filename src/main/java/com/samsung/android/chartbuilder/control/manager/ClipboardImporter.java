/*
 * Turns text on the system clipboard into a new ChartData. pasteFromClipboard reads the first clip
 * item and picks a delimiter. CsvParser splits the text into rows, which are then padded to equal
 * length. A fresh ChartData is then filled as one cell, one series, or a grid with an optional
 * header row and header column, with series and categories each capped at 12. The result is kept
 * in chartData and given to listener at once when the current data is empty, or after the user
 * confirms a replace dialog through ReplaceConfirmListener.
 */
package com.samsung.android.chartbuilder.control.manager;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.control.parse.CsvParser;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ClipboardImporter {
    /**
     * The context given to this importer, used by its own pastes and by showPasteWarning.
     */
    private final Context context;
    /**
     * Package-private so ReplaceConfirmListener can reach it; when null, parsed data is built but
     * never delivered.
     */
    ChartDataCallback listener;
    /**
     * Only read, to decide whether a paste needs the replace confirmation; it is never changed
     * here.
     */
    private final ChartData currentData;
    /**
     * Result of the latest paste, stored before any dialog appears so the confirm listener can
     * deliver it later.
     */
    ChartData chartData;

    public ClipboardImporter(Context context, ChartData chartData) {
        this.context = context;
        currentData = chartData;
    }

    /**
     * Removes commas and spaces, then keeps only digits and dots. For example, "$1,234.5kg"
     * becomes "$1234.5kg"; the leading '$' sets the flag, digits follow, and 'k' ends the scan,
     * giving 1234.5. "12a34" has no leading symbol, so the 'a' is skipped and the result is
     * 1234.0. A leading minus sign is dropped like any symbol, so "-5" gives 5.0. "abc" keeps
     * nothing and "1.2.3" is not a valid double, so both return null.
     */
    private static Double parseNumber(String text) {
        if (text != null) {
            text = text.replace(",", "").replace(" ", "");
            StringBuffer stringBuffer = new StringBuffer();

            int i;
            boolean digitFound = false;
            boolean firstCharFound = false;
            // stop at a non-digit only when the text started with a non-digit and digits followed it
            for (i = 0; i < text.length(); i++) {

                if ((Character.isDigit(text.charAt(i)) == true) || (text.charAt(i) == '.')) {

                    stringBuffer.append(text.charAt(i));
                    if (digitFound == true) {
                        firstCharFound = true;
                    }
                } else {
                    if (i == 0) {
                        digitFound = true;
                    } else if (firstCharFound == true) {
                        break;
                    }
                }
            }
            try {
                return Double.valueOf(stringBuffer.toString());
            } catch (NumberFormatException nfe) {
                return null;
            }
        } else {
            return Double.valueOf("");
        }
    }

    /**
     * Takes the first item of the primary clip. Styled text is not a String, so the failed cast
     * falls back to toString. Returns null when there is no manager, no clip or no item.
     */
    private static String readClipboardText(ClipboardManager clipboard) {
        if (clipboard != null) {
            ClipData data = clipboard.getPrimaryClip();
            ClipData.Item item = null;
            if (data != null) {
                item = data.getItemAt(0);
            }
            if (item != null) {
                try {
                    return (String) item.getText();
                } catch (ClassCastException cce) {
                    return item.getText().toString();
                }
            }
        }
        return null;
    }

    /**
     * Gathers the position value of every series. pickUnusedColor takes this set as the values
     * already in use, so each new series gets one not yet taken.
     */
    private static Set collectSeriesNames(ChartData chartData) {
        Set set = new HashSet();
        int i = 0;
        int seriesCount = chartData.getSeriesCount();
        while (i < seriesCount) {
            set.add(chartData.getSeries(i).getPosition());
            i++;
        }
        return set;
    }

    /**
     * Handles a paste that is a single row or a single column, without looking for headers, so
     * every cell is data. It builds one series with the first numbered dataset name and adds one
     * category per cell, up to 12. For example, one row "3,x,5" gives columnCount 3 and rowCount
     * 1, so the row is walked and the units are 3.0, null and 5.0.
     */
    private static void fillSeriesFromRows(List list, ChartData chartData, int columnCount, int rowCount) {
        int unitCount;
        int i;
        Series series;
        Unit unit;
        String seriesName = String.format(ResourceUtils.getString(R.string.dataset_num), 1);
        series = chartData.appendSeries();
        series.setName(seriesName);
        series.setPosition(ChartUtils.pickUnusedColor(collectSeriesNames
                (chartData)));
        // At most 12 categories are taken from a single row or column; extra cells are ignored.
        if (columnCount > 12) {
            unitCount = 12;
        } else {
            unitCount = columnCount;

        }

        if (rowCount > 12) {
            rowCount = 12;
        }

        // paste unit data to series
        if (unitCount > rowCount) {
            // More cells across than down means the data is a single row, so the cells are read
            // from row 0; otherwise they are read down column 0.
            for (i = 0; i < unitCount; i++) {
                unit = null;
                chartData.appendColumn();
                String value = ((String[]) list.get(0))[i];
                if (parseNumber(value) == null) {

                    series.setUnit(i, unit);
                } else {
                    unit = new Unit();
                    unit.setValue(parseNumber(((String[]) list.get(0))[i]));
                    series.setUnit(i, unit);
                }
            }
        } else {

            for (i = 0; i < rowCount; i++) {
                unit = null;
                chartData.appendColumn();

                String value = ((String[]) list.get(i))[0];
                if (parseNumber(value) == null) {
                    series.setUnit(i, unit);
                } else {
                    unit = new Unit();
                    unit.setValue(parseNumber(((String[]) list.get(i))[0]));
                    series.setUnit(i, unit);
                }
            }
        }
    }

    /**
     * True only when the clipboard has a primary clip, that clip can be read, and the first item's
     * text is non-empty.
     */
    public static boolean hasClipboardText(Context context) {
        boolean hasText = false;
        // A missing clipboard service makes the result false rather than throwing.
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip() != null) {
            String clipboardString = readClipboardText(clipboard);
            if (clipboardString != null) {
                if (clipboardString.isEmpty() == false) {
                    hasText = true;
                }
            }
        }
        return hasText;
    }

    /**
     * Looks at cells 1 through min(length, 10) - 1 of the first row, skipping the corner cell, and
     * returns false as soon as one parses as a Double. True therefore means the first row looks
     * like labels. For example, ["", "Q1", "Q2"] gives true, while ["x", "3", "4"] gives false.
     */
    private static boolean isNumericColumn(List list) {
        String[] strArr = (String[]) list.get(0);
        Double d = null;
        int size = strArr.length;

        int i = 10;
        if (size <= 10) {
            i = size;
        }

        for (size = 1; size < i; size++) {
            // This writes back into the row array held in the list. Series names that
            // fillChartData later reads from this row therefore have their commas already removed.
            strArr[size] = strArr[size].replace(",", "");
            try {
                d = Double.valueOf(strArr[size]);
            } catch (NumberFormatException nfe) {
            }
            if (d != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shown when the clipboard holds no text or the pasted text has no digit.
     */
    private void showPasteWarning() {
        String warn_paste = ResourceUtils.getString(R.string.warn_paste);
        android.widget.Toast.makeText(context, warn_paste, Toast.LENGTH_LONG).show();
    }

    /**
     * Fills a grid paste, where columns become series and rows become categories. It first decides
     * whether row 0 holds series names and column 0 holds category names. Each header uses up one
     * row or column before the counts are capped at 12. For example, the rows ["", "A", "B"],
     * ["Jan", "1", "2"] and ["Feb", "3", "4"] give series A = 1.0, 3.0 and B = 2.0, 4.0, with
     * categories Jan and Feb.
     */
    private static void fillChartData(List list, ChartData chartData, int columnCount, int rowCount) {
        int i;
        int value;
        int value1;
        String categoryName;
        boolean hasColumnName = false;
        boolean hasRowName = false;
        boolean columnNameEmpty = false;
        boolean rowNameEmpty = false;
        Series series;
        int startColumn = 0;
        int startRow = 0;

        // The top-left corner cell decides the layout: when it is empty, both headers are assumed.
        String columnName = ((String[]) list.get(0))[0];
        // check column name of the first column
        if (columnName == null || (columnName != null && columnName.isEmpty())) {
            columnNameEmpty = true;
        }

        // check first row for series names
        if (isNumericColumn(list)) {
            // For example, ["1", "2"], ["3", "4"] has a numeric first row and a numeric first
            // column, so neither header is used. That grid gets generated series names and unnamed
            // categories.
            hasColumnName = true;
        }

        // check first column for category names
        if (hasNonNumeric(list)) {
            hasRowName = true;
        }

        // An empty corner is the usual spreadsheet layout, so both headers are assumed even if the
        // two tests above disagreed.
        if (columnNameEmpty == true) {
            hasColumnName = true;
            hasRowName = true;
        }

        // value and value1 re-add the header offset to loop bounds, so the loops still reach the
        // last data row and column after the counts were reduced.
        if (hasColumnName) {
            startRow = 1;
            rowCount--;
            value = 1;
        } else {
            value = 0;
        }

        if (hasRowName) {
            startColumn = 1;
            columnCount--;
            value1 = 1;
        } else {
            value1 = 0;
        }

        // series count 12 cut, category count 12
        if (columnCount > 12) {
            // The cap applies after the header is removed, so up to 12 data series or categories
            // survive.
            columnCount = 12;
        }
        if (rowCount > 12) {
            rowCount = 12;
        }

        // Header cells start at startColumn, so the corner cell is never used as a series name.
        // Names longer than 40 characters are cut to 40.
        if (hasColumnName) {
            String[] rows = (String[]) list.get(0);
            i = startColumn;
            while (i < columnCount + value1) {
                String seriesName = rows[i];
                if (seriesName.length() > 40) {
                    seriesName = seriesName.substring(0, 40);
                }
                series = chartData.appendSeries();
                series.setName(seriesName);
                // Only series named from the header row are marked dirty; series with generated
                // names are not.
                series.markDirty();
                series.setPosition(ChartUtils.pickUnusedColor(collectSeriesNames
                        (chartData)));
                i++;
            }
        } else {
            for (i = 0; i < columnCount; i++) {
                String seriesName = String.format(ResourceUtils.getString(R.string.dataset_num),
                        i + 1);
                series = chartData.appendSeries();
                series.setName(seriesName);
                series.setPosition(ChartUtils.pickUnusedColor(collectSeriesNames
                        (chartData)));
            }
        }

        if (hasRowName) {
            i = startRow;
            while (i < rowCount + value) {
                categoryName = ((String[]) list.get(i))[0];
                if (categoryName.length() > 40) {
                    categoryName = categoryName.substring(0, 40);
                }
                chartData.appendColumn();

                // Subtracting startRow makes the first data row category 0.
                chartData.setColumnName((int) (i - startRow), categoryName);
                i++;
            }
        } else {
            for (i = 0; i < rowCount; i++) {
                chartData.appendColumn();
            }
        }

        // The cell at row i and column j goes to series j - startColumn at index i - startRow. An
        // empty cell or one that parseNumber rejects is stored as null.
        for (i = startRow; i < rowCount + value; i++) {
            String[] values = (String[]) list.get(i);
            for (int j = startColumn; j < columnCount + value1; j++) {
                Series targetSeries = chartData.getSeries((int) (j - startColumn));
                if (targetSeries != null) {
                    Double d;
                    if (values[j].isEmpty()) {
                        targetSeries.setUnit(i - startRow, null);
                    } else {
                        d = null;
                        try {
                            d = parseNumber(values[j]);

                            if (d == null) {
                                targetSeries.setUnit(i - startRow, null);
                            } else {
                                Unit unit = new Unit();
                                unit.setValue(d);
                                targetSeries.setUnit(i - startRow, unit);
                            }
                        } catch (NumberFormatException nfe) {
                            targetSeries.setUnit(i - startRow, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies column 0 of every row, then checks rows 1 through min(size, 12) - 1 with
     * Double.valueOf after removing commas. It returns true at the first one that fails.
     * Double.valueOf is stricter than parseNumber, so "$5" counts as non-numeric here. Strings are
     * only replaced in the local copy, so the list is untouched.
     */
    private static boolean hasNonNumeric(List list) {
        int i;
        int number = list.size();
        String[] categoryList = new String[number];
        for (i = 0; i < number; i++) {
            categoryList[i] = ((String[]) list.get(i))[0];
        }

        if (number > 12) {
            i = 12;
        } else {
            i = number;
        }

        for (int j = 1; j < i; j++) {
            categoryList[j] = categoryList[j].replace(",", "");
            Double d = null;
            try {
                d = Double.valueOf(categoryList[j]);
            } catch (NumberFormatException nfe) {
            }
            if (d == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the longest row and replaces each shorter row with a copy padded with "" cells. Later
     * code can then index any column of any row. For example, rows of lengths 3 and 1 make the
     * second row [x, "", ""], and those cells later become null units.
     */
    private static void padRows(List list) {
        int rowNo = list.size();
        int lengthSize = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String[] str = (String[]) it.next();
            lengthSize = lengthSize < str.length ? str.length : lengthSize;
        }
        for (int i = 0; i < rowNo; i++) {
            if (((String[]) list.get(i)).length < lengthSize) {
                String[] newRows = new String[lengthSize];
                String[] originalRows = (String[]) list.get(i);

                int j;
                int number = originalRows.length;
                for (j = 0; j < number; j++) {
                    newRows[j] = originalRows[j];
                }

                for (j = number; j < lengthSize; j++) {
                    newRows[j] = "";
                }
                list.set(i, newRows);
            }
        }
    }

    /**
     * Each paste rebuilds chartData from scratch. Text with no digit, or no readable text, only
     * shows the paste warning.
     */
    public final void pasteFromClipboard() {
        if (hasClipboardText(context) == false) {
            showPasteWarning();
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A tab wins over a comma. Text with only newlines is split on tabs, so each line becomes
        // a one-cell row. For example, "5\n6" becomes a single column of two rows, while
        // "1,2\n3,4" is split on commas.
        int delimiter = 0;
        String pastString = readClipboardText(clipboard);
        if (pastString != null) {
            if (pastString.contains("\t")) {
                delimiter = 9;// tab
            } else if (pastString.contains(",")) {
                delimiter = 44;// comma
            } else if (pastString.contains("\n")) {
                delimiter = 9;// tab
            } else {
                delimiter = 32;// space
            }
        } else {
            delimiter = 120;// unknown
        }

        // The scan stops at the first digit found. One digit anywhere in the text is enough to
        // attempt the paste.
        boolean isDigit = false;

        // check pasted string
        if (pastString != null) {
            for (char temp : pastString.toCharArray()) {
                isDigit = Character.isDigit(temp);

                if (isDigit) {
                    break;
                }
            }
        } else {
            isDigit = false;
        }


        // paste only when data has a digit and a delimiter was found
        if (isDigit == true && delimiter != 120) {
            // 120 is only the marker for unreadable text, so only tab, comma and space reach the
            // parser.
            InputStreamReader spreadsheetFile;
            CsvParser csvParser = new CsvParser();
            // getBytes and InputStreamReader both use the platform default charset, so the text
            // round-trips unchanged.
            ByteArrayInputStream inStream = new ByteArrayInputStream(pastString.getBytes());
            spreadsheetFile = new InputStreamReader(inStream);
            List<String[]> rientries = CsvParser.readCsv(new BufferedReader(spreadsheetFile), (char) delimiter);

            // Padding each row that is shorter than the longest row
            ClipboardImporter.padRows(rientries);

            // The column count comes from row 0; after padding, every row has that length.
            int rowCount = rientries.size();
            int columnCount = rientries.get(0).length;

            chartData = new ChartData();
            // A single cell gives one series with one category, whose unit is null if the cell is
            // not a number.
            if (columnCount == 1 && rowCount == 1) {
                String value = ((String[]) rientries.get(0))[0];
                ChartData newData = chartData;

                String seriesName = String.format(ResourceUtils.getString(R.string.dataset_num), 1);
                Series series = newData.appendSeries();
                series.setName(seriesName);
                series.setPosition(ChartUtils.pickUnusedColor(collectSeriesNames
                        (newData)));
                newData.appendColumn();

                Double d = null;
                Unit unit = null;
                d = ClipboardImporter.parseNumber(value);
                if (d != null) {
                    unit = new Unit();
                    unit.setValue(d);
                }
                series.setUnit(0, unit);
            } else if (columnCount == 1 || rowCount == 1) {
                fillSeriesFromRows(rientries, chartData, columnCount, rowCount);
            } else {
                fillChartData(rientries, chartData, columnCount, rowCount);
            }
            // Current data counts as empty when it has exactly one series and no categories, so it
            // is replaced without asking.
            if (currentData.getSeriesCount() == 1 && currentData.getColumnCount() == 0) {
                if (listener != null) {
                    listener.onChartDataReady(chartData);
                }
            } else {
                // warn replace data
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Cancel has no listener and leaves the current data as it is; OK delivers the
                // stored chartData through ReplaceConfirmListener.
                builder.setTitle(ResourceUtils.getString(R.string.replace_data));
                builder.setMessage(ResourceUtils.getString(R.string.warn_the_current_data_will_be_replaced));
                builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), null);
                builder.setPositiveButton(ResourceUtils.getString(R.string.ok), new ReplaceConfirmListener(this)).show();
            }
            return;
        }
        showPasteWarning();
    }

    public final void setListener(ChartDataCallback listener) {
        this.listener = listener;
    }
}
