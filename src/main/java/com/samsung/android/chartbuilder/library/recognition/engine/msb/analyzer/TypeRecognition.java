/*
 * Three recognition kinds, NONE, SHAPE and IM, with no fields or methods attached.
 */
package com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer;

public enum TypeRecognition {
    NONE,
    SHAPE,
    IM
}
