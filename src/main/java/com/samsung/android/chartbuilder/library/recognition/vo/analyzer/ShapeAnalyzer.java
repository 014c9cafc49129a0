/*
 * Walks every primitive of every segment of a recognized shape document, collecting each line as a
 * start and end point pair into a container picked by chart type and noting elliptic arcs. Lines
 * take precedence: if any were collected the container is the result and arcs are ignored.
 * Otherwise exactly one arc becomes a CircleInfo, and zero or several arcs give null. analyze is
 * static and reads no field, so calling it does not need the singleton.
 */
package com.samsung.android.chartbuilder.library.recognition.vo.analyzer;

import android.graphics.PointF;

import com.evtatec.shape.ShapeDocument;
import com.evtatec.shape.ShapeEllipticArc;
import com.evtatec.shape.ShapeLine;
import com.evtatec.shape.ShapePrimitive;
import com.evtatec.shape.ShapeSegment;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.AnalysisResult;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.CircleInfo;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.IndexedPointChain;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.PointChain;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.PointPairList;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.PointPairSet;

/**
 * Turns a recognized shape document into the result the chart's editor reads: the lines, in drawing
 * order, as point pairs. Bar charts get an IndexedPointChain, line charts a PointChain, every other
 * (or unset) type a PointPairSet. A document holding one ellipse and no line gives a CircleInfo, and
 * one with no primitive gives null.
 */
public final class ShapeAnalyzer {
    private static ShapeAnalyzer instance;

    private ShapeAnalyzer() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ShapeAnalyzer getInstance() {
        if (instance == null) {
            instance = new ShapeAnalyzer();
        }
        return instance;
    }

    public static AnalysisResult analyze(ShapeDocument document, TypeChart chartType) {
        PointPairList lines;
        // All three containers are filled through the same PointPairList add call; only their
        // class depends on the chart type.
        if (chartType == TypeChart.TYPE_CHART_BAR) {
            lines = new IndexedPointChain();
        } else if (chartType == TypeChart.TYPE_CHART_LINE) {
            lines = new PointChain();
        } else {
            lines = new PointPairSet();
        }
        ShapeEllipticArc ellipse = null;
        int ellipses = 0;
        for (int i = 0, n = document.getSegmentCount(); i < n; i++) {
            ShapeSegment segment = document.getSegmentAt(i);
            for (int j = 0, m = segment.getPrimitiveCount(); j < m; j++) {
                ShapePrimitive primitive = segment.getPrimitiveAt(j);
                if (primitive instanceof ShapeLine) {
                    ShapeLine line = (ShapeLine) primitive;
                    lines.add(new PointF(line.getX1(), line.getY1()), new PointF(line.getX2(), line.getY2()));
                } else if (primitive instanceof ShapeEllipticArc) {
                    // Only the last arc seen is kept; the count decides below whether it is used.
                    ellipse = (ShapeEllipticArc) primitive;
                    ellipses++;
                }
            }
        }
        if (lines.getPairCount() > 0) {
            return (AnalysisResult) lines;
        }
        if (ellipses == 1) {
            CircleInfo circle = new CircleInfo();
            circle.setCenter(ellipse.getCenterX(), ellipse.getCenterY());
            circle.setMinRadius(ellipse.getMinRadius());
            circle.setMaxRadius(ellipse.getMaxRadius());
            // Orientation 0 is taken as a horizontal major axis: with min radius 10 and max 30,
            // extentX is 30 and extentY 10; any other orientation swaps them to 10 and 30.
            boolean wide = ellipse.getOrientation() == 0f;
            circle.setExtentX(wide ? ellipse.getMaxRadius() : ellipse.getMinRadius());
            circle.setExtentY(wide ? ellipse.getMinRadius() : ellipse.getMaxRadius());
            return circle;
        }
        // Reached when there are no lines and either no arc or more than one.
        return null;
    }
}
