/*
 * Base for parsers: parse fills rows, which starts as an empty list so it is empty rather than
 * null before parse runs.
 */
package com.samsung.android.chartbuilder.control.parse;

import java.util.ArrayList;
import java.util.List;

public abstract class DataParser {
    protected List rows = new ArrayList();

    public abstract void parse(String str);
}
