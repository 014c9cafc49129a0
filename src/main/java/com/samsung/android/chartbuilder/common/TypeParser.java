package com.samsung.android.chartbuilder.common;

/**
 * The input formats named by a content type; only CSV has a parser.
 */
public enum TypeParser {
    TYPE_PARSER_HTML,
    TYPE_PARSER_CSV,
    TYPE_PARSER_JSON,
    TYPE_PARSER_XML
}
