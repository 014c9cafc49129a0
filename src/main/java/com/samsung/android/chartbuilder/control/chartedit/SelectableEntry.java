/*
 * Pairs a fixed int index with a mutable selection flag that starts false.
 */
package com.samsung.android.chartbuilder.control.chartedit;

final class SelectableEntry
{
  public final int index;
  public boolean selected = false;

  public SelectableEntry(int paramInt)
  {
    this.index = paramInt;
  }
}
