/*
 * Reads delimited records into a list of String arrays, either from a caller's reader with any
 * separator or from a tab-separated file named by path. parse stores the file's rows in the
 * inherited rows field. Read errors are printed, and the rows read so far are returned.
 */
package com.samsung.android.chartbuilder.control.parse;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class CsvParser extends DataParser {
    public static List readCsv(BufferedReader dataReader, char separator) {
        List<String[]> rows = new ArrayList();
        try {
            CsvLineReader csvReader = new CsvLineReader(dataReader, separator);
            while (true) {
                String[] row = csvReader.readRecord();
                if (row == null) {
                    break;
                }
                rows.add(row);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rows;
    }

    private static List readTabFile(String input) {
        List<String[]> rows = new ArrayList();
        // try-with-resources closes the stream. A missing file throws FileNotFoundException, which
        // is caught below, so the result is an empty list.
        try (FileInputStream in = new FileInputStream(input)) {
            // InputStreamReader built without a charset decodes with the platform default.
            CsvLineReader csvReader = new CsvLineReader(new InputStreamReader(in), '\t');
            while (true) {
                String[] row = csvReader.readRecord();
                if (row == null) {
                    break;
                }
                rows.add(row);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    public final void parse(String fileInput) {
        // The argument is a file path, not the data itself.
        this.rows = readTabFile(fileInput);
    }
}
