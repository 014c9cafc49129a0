package com.samsung.android.chartbuilder;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.TypedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Resource rules the code relies on without checking them. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** ColorChipView reads colorchips at every index up to rows x columns - 1. */
    @Test
    public void colorPickerHasAChipForEveryCell() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int cells = res.getInteger(R.integer.colorpicker_row_count) * res.getInteger(R.integer.colorpicker_column_count);
        TypedArray chips = res.obtainTypedArray(R.array.colorchips);
        assertTrue(chips.length() >= cells);
        chips.recycle();
    }

    /** ItemWidthDescriptor finds item_width_map1..5 by name and reads up to 12 datasets from each. */
    @Test
    public void barWidthMapsAreFoundByName() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (int k = 1; k <= 5; k++) {
            int id = res.getIdentifier("item_width_map" + k, "array", "com.samsung.android.chartbuilder");
            assertNotEquals(0, id);
            TypedArray widths = res.obtainTypedArray(id);
            assertTrue(widths.length() >= 12);
            widths.recycle();
        }
    }
}
