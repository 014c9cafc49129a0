package com.samsung.android.chartbuilder.library.recognition.engine.msb.b;

import android.graphics.PointF;
import android.graphics.RectF;

import com.evtatec.im.IStroke;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple Stroke class to hold the definition of a stroke.
 * 
 */
public class Stroke {

  /** The id given to the next instance */
  private static long instanceCount = 1;

  private long strokeId;
  private boolean dirty = false;

  private List points = new ArrayList();

  /**
   * Simple constructor.<br>
   * Create a Stroke instance and increment the id counter.
   */
  public Stroke() {
    // Ids start at 1 and go up by one for every Stroke constructed, copies included.
    this.strokeId = instanceCount;
    instanceCount++;
  }

  /**
   * Factory method.<br>
   * Create a clone of the originalStoke given in input and assign a valid strokeId.
   * 
   * @param originalStroke A {@link Stroke} instance
   * @return The cloned instance
   */
  public static Stroke copy(Stroke originalStroke) {
    // The copy gets a new id and is not marked dirty. Coordinates are cut to whole numbers, so 3.7
    // becomes 3.0.
    Stroke clone = new Stroke();
    for (int i = 0, j = originalStroke.getPointCount(); i < j; i++) {
      clone.addPoint((int) originalStroke.getPoint(i).x, (int) originalStroke.getPoint(i).y);
    }
    return clone;
  }

  /**
   * @return the number of points in this stroke.
   */
  public final int getPointCount() {
    return points.size();
  }

  /**
   * Query to get a specific point of this stroke.
   * 
   * @param i The index of the point to consume.
   * @return The point at the index given
   */
  public final PointF getPoint(int i) {
    return (PointF) points.get(i);
  }

  /**
   * Add a point to this stroke.
   * 
   * @param x The x of the point to append
   * @param y The y of the point to append
   */
  public final Stroke addPoint(float x, float y) {
    points.add(new PointF(x, y));
    return this;
  }

  /**
   * This is the live list, so changes to it change the stroke.
   */
  public final List getPoints() {
    return points;
  }

  public final float[] getXs() {
    float[] xs = new float[getPointCount()];
    for (int i = 0, j = getPointCount(); i < j; i++) {
      xs[i] = getPoint(i).x;
    }
    return xs;
  }

  public final float[] getYs() {
    float[] ys = new float[getPointCount()];
    for (int i = 0, j = getPointCount(); i < j; i++) {
      ys[i] = getPoint(i).y;
    }
    return ys;
  }

  public final RectF getBounds() {
    // Needs at least one point, because getPoint(0) throws on an empty stroke.
    RectF bounds = new RectF(getPoint(0).x, getPoint(0).y, getPoint(0).x, getPoint(0).y);
    for (int i = 0, j = getPointCount(); i < j; i++) {
      bounds.union(getPoint(i).x, getPoint(i).y);
    }
    return bounds;
  }

  /**
   * Create an IStroke instance from this Stroke instance.
   * 
   * @return The IStroke instance
   */
  public final IStroke toIStroke() {
    // The adapter keeps the current point count, so points added later are not reported through
    // it.
    return new StrokeAdapter(this, getPointCount());
  }
}
