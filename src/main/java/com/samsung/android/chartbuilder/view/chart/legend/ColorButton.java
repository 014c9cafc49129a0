/*
 * An ImageButton that keeps one SwatchDrawable as its background. Both colour setters recolour
 * that drawable, invalidate it and install it again. getBackground does not return the swatch: it
 * returns a new ColorDrawable holding only the swatch's fill colour, and ColorButtonClickListener
 * reads that colour.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

import com.samsung.android.chartbuilder.view.chart.widget.SwatchDrawable;

final class ColorButton
    extends ImageButton{
  private final SwatchDrawable colorDrawable = new SwatchDrawable();

  public ColorButton(Context context) {
    super(context);
  }

  public final void setSelectedColor(int color) {
    this.colorDrawable.setColors(color, -1);
    this.colorDrawable.invalidateSelf();
    super.setBackground(this.colorDrawable);
  }

  /**
   * Each call builds a new ColorDrawable, so changing the returned object never affects the
   * button.
   */
  @Override
  public final Drawable getBackground() {
    ColorDrawable colorDrawable = new ColorDrawable();
    colorDrawable.setColor(this.colorDrawable.getFillColor());
    return colorDrawable;
  }

  @Override
  public final void setBackgroundColor(int color) {
    this.colorDrawable.setColors(color, null);
    this.colorDrawable.invalidateSelf();
    super.setBackground(this.colorDrawable);
  }
}
