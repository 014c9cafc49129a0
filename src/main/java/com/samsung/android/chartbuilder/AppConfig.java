package com.samsung.android.chartbuilder;

import com.samsung.android.chartbuilder.common.ResourceUtils;

/**
 * App-wide switches. Several getters are one switch read at parallel places of the line, bar and
 * pie code; each group below returns the same value. The tablet group follows the
 * {@code R.bool.tablet_config} resource, so it is read at call time rather than fixed.
 */
public final class AppConfig {

    private AppConfig() {
    }

    // Tablet: the side table pane, its resize item and the rescaling on rotation.

    public static boolean isTablet() {
        return ResourceUtils.isTablet();
    }

    public static boolean supportsTable() {
        return isTablet();
    }

    public static boolean isTableResizable() {
        return isTablet();
    }

    public static boolean isScrollRescaledOnRotation() {
        return isTablet();
    }

    public static boolean isAnimationSupported() {
        return isTablet();
    }

    // Chart only: suppresses the table pane on a tablet.

    public static boolean isChartOnly() {
        return false;
    }

    public static boolean isResizeDisabled() {
        return isChartOnly();
    }

    public static boolean isLowPower() {
        return isChartOnly();
    }

    // Suppresses the mirrored layout of a right-to-left screen in landscape.

    public static boolean isMirrorDisabled() {
        return false;
    }

    public static boolean isMirroringDisabled() {
        return isMirrorDisabled();
    }

    public static boolean isRtlDisabled() {
        return isMirrorDisabled();
    }

    public static boolean isRtlEnabled() {
        return isMirrorDisabled();
    }

    public static boolean isMirrored() {
        return isMirrorDisabled();
    }

    public static boolean isFloatingMode() {
        return isMirrorDisabled();
    }

    public static boolean isModeActive() {
        return isMirrorDisabled();
    }

    public static boolean isTabletLayout() {
        return isMirrorDisabled();
    }

    // Padded chart pane: widths are taken from the layout minus the chart fragment paddings.

    public static boolean isPaddedLayout() {
        return false;
    }

    public static boolean isEmbeddedMode() {
        return isPaddedLayout();
    }

    public static boolean isRtl() {
        return isPaddedLayout();
    }

    // Series candidate popup off.

    public static boolean isCandidateViewDisabled() {
        return false;
    }

    public static boolean isCandidateUnsupported() {
        return isCandidateViewDisabled();
    }

    // Sequential recognition: the unit editor stays enabled after a unit is removed.

    public static boolean isSequentialRecognition() {
        return false;
    }

    public static boolean isUnitColumnRemovalEnabled() {
        return isSequentialRecognition();
    }

    public static boolean isFreeInputEnabled() {
        return false;
    }

    public static boolean isIntegerMode() {
        return false;
    }

    public static boolean isTableTextEnabled() {
        return false;
    }

    public static boolean isZoomEnabled() {
        return false;
    }

    public static boolean isSpenStyle() {
        return false;
    }

    public static boolean isSimpleMode() {
        return false;
    }

    public static boolean isUndoRedoGrouped() {
        return false;
    }

    public static boolean defaultChartInfoVisible() {
        return true;
    }

    public static int getDefaultSetting() {
        return -1;
    }
}
