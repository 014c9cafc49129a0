/*
 * Empty marker type; StrokeRecognizer only stores an instance of it.
 */
package com.samsung.android.chartbuilder.control.input;

public interface RecognitionSink {
}
