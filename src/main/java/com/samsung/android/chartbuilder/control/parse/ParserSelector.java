/*
 * Picks a parser from a MIME-like content type and runs it on data. setContentType must come
 * first, because it records whether the source is text or file and looks up the parser kind by
 * subtype. parseData then builds the parser for that kind; only CSV has one, and it runs only when
 * a callback is set.
 */
package com.samsung.android.chartbuilder.control.parse;

import com.samsung.android.chartbuilder.common.TypeParser;
import com.samsung.android.chartbuilder.control.common.TypeChart;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ParserSelector {
    /**
     * Keyed by lowercase subtype; a subtype that is not listed maps to null.
     */
    private static Map parserTypes = new HashMap();
    private ParseCallback callback;
    private TypeParser parserType;
    private int sourceKind;

    static {
        parserTypes.put("html", TypeParser.TYPE_PARSER_HTML);
        parserTypes.put("csv", TypeParser.TYPE_PARSER_CSV);
        parserTypes.put("json", TypeParser.TYPE_PARSER_JSON);
        parserTypes.put("xml", TypeParser.TYPE_PARSER_XML);
    }

    public final void setCallback(ParseCallback callback) {
        this.callback = callback;
    }

    public final void setContentType(String contentType) {
        int i = 0;
        // Null, or anything that does not start with text/ or file/ followed by a non-empty rest,
        // throws IllegalArgumentException.
        if (contentType == null || !contentType.matches("(^text/.+$)|(^file/.+$)")) {
            throw new IllegalArgumentException();
        }
        String[] tokens = contentType.split("/");
        // sourceKind becomes 1 for file and 0 for text.
        if (tokens[0].equals("file")) {
            i = 1;
        }
        this.sourceKind = i;
        // For example, file/CSV gives sourceKind 1 and TYPE_PARSER_CSV, and text/csv/x also
        // matches because tokens[1] is csv. Locale.ENGLISH keeps the lowercasing independent of
        // the device locale.
        this.parserType = (TypeParser) parserTypes.get(tokens[1].toLowerCase(Locale.ENGLISH));
    }

    public final void parseData(String title, String data) {
        // This check is required, because switching on a null enum throws NullPointerException.
        if (this.parserType != null) {
            DataParser parser = null;
            switch (this.parserType) {
                case TYPE_PARSER_CSV:
                    parser = new CsvParser();
                    break;
            }
            if (parser != null && this.callback != null) {
                // CsvParser.parse treats data as a file path and reads that file as tab-separated.
                parser.parse(data);
                TypeChart.fromLabel(title);
            }
        }
    }
}
