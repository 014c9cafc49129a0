/*
 * Empty type; ParserSelector only checks that one is set before parsing.
 */
package com.samsung.android.chartbuilder.control.parse;

public interface ParseCallback {
}
