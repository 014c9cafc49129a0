// Stand-in for the recognition engine's licence holder. The licence is the vendor's and cannot be had:
// this stand-in carries no key.
package com.samsung.android.chartbuilder.library.recognition.engine.msb.b;

public final class EngineLicense {
    private EngineLicense() {
    }

    public static Object getLicense() {
        return new byte[0];
    }
}
