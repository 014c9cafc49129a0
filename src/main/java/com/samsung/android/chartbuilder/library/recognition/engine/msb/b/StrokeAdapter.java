package com.samsung.android.chartbuilder.library.recognition.engine.msb.b;

import com.evtatec.im.IStroke;

/**
 * The adapter is implementing a IStroke instance from a given Stroke and a pointCount.
 *
 */
final class StrokeAdapter implements IStroke {

  /**
   * Fixed when the adapter is built, even if the stroke grows afterwards.
   */
  final int pointCount;
  final Stroke stroke;

  StrokeAdapter(final Stroke stroke, final int pointCount) {
    this.stroke = stroke;
    this.pointCount = pointCount;
  }

  @Override
  public final int getPointCount() {
    return pointCount;
  }

  @Override
  public final float getX(int point) {
    // Each call builds a full array of coordinates just to read one of them.
    return stroke.getXs()[point];
  }

  @Override
  public final float getY(int point) {
    return stroke.getYs()[point];
  }
}
