/*
 * Round-trips a UserData holding a Cell-keyed text map through ChartDataSerializer. It then looks
 * a text up with a fresh Cell, which only succeeds if Cell equality and hashing go by value and
 * survive the trip.
 */
package com.samsung.android.chartbuilder.common;

import static org.junit.Assert.assertEquals;

import com.samsung.android.chartbuilder.library.flags.ChartDataSerializer;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.UserData;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Table cell texts are saved in the user data keyed by Cell and found again after a save and load. */
@RunWith(RobolectricTestRunner.class)
public class CellTest {

    @Test
    public void cellTextsSurviveSerializationAndAreFoundByPosition() {
        HashMap<Cell, String> texts = new HashMap<>();
        texts.put(new Cell(1, 2), "old");
        // Same position as the line above, so the map keeps one entry and "note" replaces "old";
        // the size check after loading depends on this.
        texts.put(new Cell(1, 2), "note");
        UserData userData = new UserData();
        userData.put(ChartProperty.TABLE_TEXT_DATA, texts);

        UserData loaded = (UserData) ChartDataSerializer.deserialize(ChartDataSerializer.serialize(userData));

        Map<?, ?> loadedTexts = (Map<?, ?>) loaded.get(ChartProperty.TABLE_TEXT_DATA);
        assertEquals(1, loadedTexts.size());
        // A new Cell instance, not the stored key, so the lookup rests on equals and hashCode.
        assertEquals("note", loadedTexts.get(new Cell(1, 2)));
    }
}
