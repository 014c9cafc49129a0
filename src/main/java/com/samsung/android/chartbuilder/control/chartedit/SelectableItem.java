/*
 * Holds a fixed int index with a mutable selection flag that starts unselected.
 */
package com.samsung.android.chartbuilder.control.chartedit;

final class SelectableItem
{
  public final int index;
  public boolean selected = false;

  public SelectableItem(int paramInt)
  {
    this.index = paramInt;
  }
}
