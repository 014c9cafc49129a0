/*
 * Lets outside code restart or pause pen-stroke recognition.
 */
package com.samsung.android.chartbuilder.control.input;

public interface StrokeListener {
    void resetRecognition();

    void suspendRecognition();
}
