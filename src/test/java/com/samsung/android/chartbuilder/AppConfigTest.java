/*
 * Checks under Robolectric that AppConfig's two table-pane flags follow the screen qualifier. With
 * no qualifier, the default phone resources apply; with sw600dp on one test, the tablet resources
 * apply.
 */
package com.samsung.android.chartbuilder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.samsung.android.chartbuilder.common.ResourceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The side table pane exists on tablets (the sw600dp resources) and not on phones. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Before
    public void setUp() {
        // Set before each test so that the activity ResourceUtils holds has the resources of that
        // test's qualifiers.
        ResourceUtils.setActivity(Robolectric.buildActivity(Activity.class).create().get());
    }

    @Test
    public void phoneHasNoTablePane() {
        // Robolectric's default screen is narrower than 600dp, so both flags are expected false.
        assertFalse(AppConfig.supportsTable());
        assertFalse(AppConfig.isTableResizable());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletHasTablePane() {
        assertTrue(AppConfig.supportsTable());
        assertTrue(AppConfig.isTableResizable());
    }
}
