// Stand-in for the recognition engine's shape recognizer, doing plain geometry: each stroke of a segment
// becomes an ellipse when it is a closed round stroke, else a polyline (one line per edge, in drawing order).
package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;

import java.util.ArrayList;
import java.util.List;

public final class ShapeRecognizer extends EngineObject {
    private ShapeRecognizer() {
    }

    public static ShapeRecognizer create(Engine engine) {
        return new ShapeRecognizer();
    }

    public void attach(ShapeKnowledge knowledge) {
    }

    public void process(ShapeDocument document) {
        for (ShapeSegment segment : document.segments) {
            segment.primitives.clear();
            for (float[][] stroke : segment.strokes) {
                fit(stroke[0], stroke[1], segment.primitives);
            }
        }
    }

    private static void fit(float[] xs, float[] ys, List<ShapePrimitive> out) {
        int n = Math.min(xs.length, ys.length);
        if (n == 0) {
            return;
        }
        float left = xs[0], right = xs[0], top = ys[0], bottom = ys[0];
        float length = 0f;
        for (int i = 1; i < n; i++) {
            left = Math.min(left, xs[i]);
            right = Math.max(right, xs[i]);
            top = Math.min(top, ys[i]);
            bottom = Math.max(bottom, ys[i]);
            length += (float) Math.hypot(xs[i] - xs[i - 1], ys[i] - ys[i - 1]);
        }
        float a = (right - left) / 2f;
        float b = (bottom - top) / 2f;
        float cx = left + a;
        float cy = top + b;
        float gap = (float) Math.hypot(xs[n - 1] - xs[0], ys[n - 1] - ys[0]);
        if (n >= 8 && a > 0f && b > 0f && gap <= 0.2f * length) {
            // Round: every point lies near the ellipse inscribed in the stroke's bounds.
            float deviation = 0f;
            for (int i = 0; i < n; i++) {
                float dx = (xs[i] - cx) / a;
                float dy = (ys[i] - cy) / b;
                deviation += Math.abs((float) Math.sqrt(dx * dx + dy * dy) - 1f);
            }
            if (deviation / n < 0.1f) {
                out.add(new ShapeEllipticArc(cx, cy, Math.min(a, b), Math.max(a, b),
                        a >= b ? 0f : (float) (Math.PI / 2)));
                return;
            }
        }
        float tolerance = Math.max(8f, 0.05f * (float) Math.hypot(right - left, bottom - top));
        List<Integer> corners = new ArrayList<>();
        corners.add(0);
        simplify(xs, ys, 0, n - 1, tolerance, corners);
        for (int k = 1; k < corners.size(); k++) {
            int i = corners.get(k - 1);
            int j = corners.get(k);
            if (xs[i] != xs[j] || ys[i] != ys[j]) {
                out.add(new ShapeLine(xs[i], ys[i], xs[j], ys[j]));
            }
        }
    }

    /** Ramer-Douglas-Peucker: adds the kept indexes after first, up to and including last. */
    private static void simplify(float[] xs, float[] ys, int first, int last, float tolerance,
            List<Integer> corners) {
        if (last <= first) {
            return;
        }
        float dx = xs[last] - xs[first];
        float dy = ys[last] - ys[first];
        float norm = (float) Math.hypot(dx, dy);
        float farthest = 0f;
        int index = -1;
        for (int i = first + 1; i < last; i++) {
            float px = xs[i] - xs[first];
            float py = ys[i] - ys[first];
            float d = norm == 0f ? (float) Math.hypot(px, py) : Math.abs(dx * py - dy * px) / norm;
            if (d > farthest) {
                farthest = d;
                index = i;
            }
        }
        if (index >= 0 && farthest > tolerance) {
            simplify(xs, ys, first, index, tolerance, corners);
            simplify(xs, ys, index, last, tolerance, corners);
        } else {
            corners.add(last);
        }
    }
}
