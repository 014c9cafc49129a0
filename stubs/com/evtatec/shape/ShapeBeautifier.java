// Stand-in for the recognition engine's shape beautifier: line ends that lie close together are joined,
// each group moved to its mean so that the joined ends are equal.
package com.evtatec.shape;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;

import java.util.ArrayList;
import java.util.List;

public final class ShapeBeautifier extends EngineObject {
    private float connectionStrength = 1f;

    private ShapeBeautifier() {
    }

    public static ShapeBeautifier create(Engine engine) {
        return new ShapeBeautifier();
    }

    public void attach(ShapeKnowledge knowledge) {
    }

    public void setConnectionStrength(float strength) {
        connectionStrength = strength;
    }

    public void process(ShapeDocument document) {
        List<ShapeLine> lines = new ArrayList<>();
        for (ShapeSegment segment : document.segments) {
            for (ShapePrimitive primitive : segment.primitives) {
                if (primitive instanceof ShapeLine) {
                    lines.add((ShapeLine) primitive);
                }
            }
        }
        float tolerance = 24f * connectionStrength;
        int ends = lines.size() * 2;
        boolean[] joined = new boolean[ends];
        for (int e = 0; e < ends; e++) {
            if (joined[e]) {
                continue;
            }
            // One end per line at most, so that no line shrinks to a point.
            List<Integer> group = new ArrayList<>();
            List<Integer> groupLines = new ArrayList<>();
            group.add(e);
            groupLines.add(e / 2);
            for (int f = e + 1; f < ends; f++) {
                if (!joined[f] && !groupLines.contains(f / 2) && Math.hypot(x(lines, f) - x(lines, e),
                        y(lines, f) - y(lines, e)) <= tolerance) {
                    group.add(f);
                    groupLines.add(f / 2);
                }
            }
            float sx = 0f, sy = 0f;
            for (int g : group) {
                sx += x(lines, g);
                sy += y(lines, g);
            }
            for (int g : group) {
                joined[g] = true;
                set(lines.get(g / 2), g % 2, sx / group.size(), sy / group.size());
            }
        }
    }

    private static float x(List<ShapeLine> lines, int end) {
        ShapeLine line = lines.get(end / 2);
        return end % 2 == 0 ? line.x1 : line.x2;
    }

    private static float y(List<ShapeLine> lines, int end) {
        ShapeLine line = lines.get(end / 2);
        return end % 2 == 0 ? line.y1 : line.y2;
    }

    private static void set(ShapeLine line, int side, float x, float y) {
        if (side == 0) {
            line.x1 = x;
            line.y1 = y;
        } else {
            line.x2 = x;
            line.y2 = y;
        }
    }
}
