/*
 * Reads delimited text from a Reader one record at a time, splitting on a chosen separator and
 * honouring double-quoted fields. readRecord pulls physical lines through readLine and keeps
 * reading while a quote is open, so one record may span several lines. Once the underlying reader
 * returns null, hasMore stays false and every later call returns null.
 */
package com.samsung.android.chartbuilder.control.parse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public final class CsvLineReader {
    private final int headerLines;
    private boolean headerSkipped;
    private boolean hasMore = true;
    private final BufferedReader reader;
    private final char separator;
    private final char quote;

    public CsvLineReader(Reader reader, char separator) {
        this(reader, separator, (byte) 0);
    }

    private CsvLineReader(Reader reader, char separator, byte b) {
        this.reader = new BufferedReader(reader);
        this.separator = separator;
        this.quote = '\"';
        // With this value no header lines are ever skipped.
        this.headerLines = 0;
    }

    private String readLine() throws IOException {
        if (!this.headerSkipped) {
            // Runs once, before the first data line is read.
            for (int i = 0; i < this.headerLines; i++) {
                this.reader.readLine();
            }
            this.headerSkipped = true;
        }
        String line = this.reader.readLine();
        if (line == null) {
            this.hasMore = false;
        }
        if (!this.hasMore) {
            return null;
        }
        return line;
    }

    public final String[] readRecord() throws IOException {
        String line = readLine();
        // Null marks the end of input; an empty line still yields one empty field.
        if (!this.hasMore || line == null) {
            return null;
        }
        List<String> builder = new ArrayList();
        StringBuffer sb = new StringBuffer();
        boolean inQuotes = false;
        do {
            int i;
            // A quoted field continues on the next line.
            if (inQuotes) {
                // The line break inside the quoted field is kept as a newline. If input ends
                // before the closing quote, the field collected so far is returned.
                sb.append('\n');
                line = readLine();
                if (line == null) {
                    break;
                }
            }
            int len = line.length();
            for (i = 0; i < len; i++) {
                char c = line.charAt(i);
                if (c == this.quote) {
                    // Inside quotes a doubled quote becomes one literal quote, so the field "a""b"
                    // yields a"b.
                    if (inQuotes && line.length() > i + 1 && line.charAt(i + 1) == this.quote) {
                        sb.append(line.charAt(i + 1));
                        i++;
                    } else {
                        if (inQuotes) {
                            inQuotes = false;
                        } else {
                            inQuotes = true;
                        }
                        // The quote still toggles quoting, but it is also kept as text only when
                        // it sits past index 2 with non-separator characters on both sides.
                        if (i > 2 && line.charAt(i - 1) != this.separator && line.length() > i + 1 && line.charAt(i + 1) != this.separator) {
                            sb.append(c);
                        }
                    }
                } else if (c != this.separator || inQuotes) {
                    sb.append(c);
                } else {
                    builder.add(sb.toString());
                    sb = new StringBuffer();
                }
            }
        } while (inQuotes);
        // The last field has no trailing separator, so it is added here; a,b, yields a, b and an
        // empty field.
        builder.add(sb.toString());
        return (String[]) builder.toArray(new String[0]);
    }
}
