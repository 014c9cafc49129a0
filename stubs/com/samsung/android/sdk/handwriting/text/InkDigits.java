// Part of the device SDK stand-in (also used by the recognition engine stand-in): reads ink as digits.
// Each stroke, taken left to right, is one digit by its shape: a straight stroke is "1", a closed loop "0".
package com.samsung.android.sdk.handwriting.text;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class InkDigits {
    private InkDigits() {
    }

    /**
     * Reads the strokes ({xs, ys} each). Returns null when there is no ink or a stroke is neither
     * straight nor a closed loop. When order is given, it receives the stroke indexes left to right.
     */
    public static String read(List<float[][]> strokes, List<Integer> order) {
        List<Integer> indexes = new ArrayList<>();
        for (int i = 0; i < strokes.size(); i++) {
            indexes.add(i);
        }
        indexes.sort(Comparator.comparingDouble(i -> min(strokes.get(i)[0])));
        StringBuilder text = new StringBuilder();
        for (int i : indexes) {
            char digit = classify(strokes.get(i)[0], strokes.get(i)[1]);
            if (digit == 0) {
                return null;
            }
            text.append(digit);
        }
        if (text.length() == 0) {
            return null;
        }
        if (order != null) {
            order.addAll(indexes);
        }
        return text.toString();
    }

    private static char classify(float[] xs, float[] ys) {
        int n = Math.min(xs.length, ys.length);
        if (n < 2) {
            return 0;
        }
        float length = 0f;
        for (int i = 1; i < n; i++) {
            length += (float) Math.hypot(xs[i] - xs[i - 1], ys[i] - ys[i - 1]);
        }
        if (length == 0f) {
            return 0;
        }
        float chord = (float) Math.hypot(xs[n - 1] - xs[0], ys[n - 1] - ys[0]);
        if (chord >= 0.9f * length) {
            return '1';
        }
        float width = max(xs) - min(xs);
        float height = max(ys) - min(ys);
        // A loop: its ends meet and its path runs around a box that is not a thin sliver.
        if (chord <= 0.2f * length && Math.min(width, height) >= 0.2f * Math.max(width, height)
                && length >= 1.2f * (width + height)) {
            return '0';
        }
        return 0;
    }

    private static float min(float[] values) {
        float m = Float.MAX_VALUE;
        for (float v : values) {
            m = Math.min(m, v);
        }
        return m;
    }

    private static float max(float[] values) {
        float m = -Float.MAX_VALUE;
        for (float v : values) {
            m = Math.max(m, v);
        }
        return m;
    }
}
