/*
 * Classifies finished pen strokes into one gesture kind. It tests the first requested mode against
 * shape filters from the scratch library and returns that mode on a match, or NONE. Single-stroke
 * modes examine only the points of stroke 0, the arc modes count midline crossings, and SMALL_DOTS
 * checks up to five strokes. SCRATCH_OUT also stores the scratch finder's result in a static field
 * shared by all callers.
 */
package com.samsung.android.chartbuilder.control.manager;

import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.Stroke;
import com.samsung.android.chartbuilder.library.scratch.HorizontalLineFilter;
import com.samsung.android.chartbuilder.library.scratch.ScratchFinder;
import com.samsung.android.chartbuilder.library.scratch.SmallComponentFilter;
import com.samsung.android.chartbuilder.library.scratch.VerticalLineFilter;
import com.samsung.android.chartbuilder.library.scratch.model.ScratchOut;
import com.samsung.android.chartbuilder.library.scratch.model.Segment;
import com.samsung.android.chartbuilder.library.scratch.util.LineUtils;

import java.util.List;

public final class GestureManager {
    /**
     * Holds the last result of ScratchFinder.findScratch. It is rewritten on each SCRATCH_OUT
     * check that has exactly one stroke, with null when nothing is found. It is static, so
     * concurrent recognitions share it.
     */
    private static ScratchOut scratchResult;

    static {
        GestureManager.scratchResult = null;
    }

    /**
     * Needs a non-null modes array with at least one element, since modes[0] is always read. A
     * mode that fails its test ends in NONE, and so does NONE itself, which no case handles.
     */
    public static GestureMode recognize(List strokes, GestureMode[] modes) {
        // Only the first requested mode is evaluated
        for (int index = 0; index <= 0; ++index) {
            GestureMode mode = modes[index];
            boolean matched;
            switch (mode) {
                case HORIZONTAL_LINE:
                    // Null or multi-stroke input short-circuits to false before the filter runs,
                    // so strokes.get(0) is reached only with exactly one stroke.
                    if (!isSingleStroke(strokes) ? false : HorizontalLineFilter
                            .isHorizontalScratch(((Stroke)strokes.get(0)).getPoints())) {
                        matched = true;
                    } else {
                        matched = false;
                    }

                    if (matched) {
                        return GestureMode.HORIZONTAL_LINE;
                    }
                    break;
                case VERTICAL_LINE:
                    if (!isSingleStroke(strokes) ? false : VerticalLineFilter
                            .isVerticalScratch(((Stroke)strokes.get(0)).getPoints())) {
                        matched = true;
                    } else {
                        matched = false;
                    }

                    if (matched) {
                        return GestureMode.VERTICAL_LINE;
                    }
                    break;
                case UPWARD_ARC:
                    if (!isSingleStroke(strokes)) {
                        matched = false;
                    } else {
                        // Exactly two crossings are required, with the first not rising and the
                        // second rising. For example, crossings [not rising, rising] give
                        // UPWARD_ARC, while [rising, not rising], one crossing or three crossings
                        // do not.
                        List crossings = LineUtils
                                .horizontalMidlineCrossings(((Stroke)strokes.get(0)).getPoints());
                        if (crossings.size() != 2) {
                            matched = false;
                        } else {
                            Segment first = (Segment)crossings.get(0);
                            Segment second = (Segment)crossings.get(1);
                            matched = !first.isRising() && second.isRising() ? true : false;
                        }
                    }

                    if (matched) {
                        return GestureMode.UPWARD_ARC;
                    }
                    break;
                case DOWNWARD_ARC:
                    if (!isSingleStroke(strokes)) {
                        matched = false;
                    } else {
                        // Mirror of the upward test on the same horizontal midline: the first
                        // crossing rising, the second not rising.
                        List crossings = LineUtils
                                .horizontalMidlineCrossings(((Stroke)strokes.get(0)).getPoints());
                        if (crossings.size() != 2) {
                            matched = false;
                        } else {
                            Segment first = (Segment)crossings.get(0);
                            Segment second = (Segment)crossings.get(1);
                            matched = first.isRising() && !second.isRising() ? true : false;
                        }
                    }

                    if (matched) {
                        return GestureMode.DOWNWARD_ARC;
                    }
                    break;
                case LEFTWARD_ARC:
                    if (!isSingleStroke(strokes)) {
                        matched = false;
                    } else {
                        // Uses the vertical midline, with the same not-rising-then-rising order as
                        // UPWARD_ARC.
                        List crossings = LineUtils
                                .verticalMidlineCrossings(((Stroke)strokes.get(0)).getPoints());
                        if (crossings.size() != 2) {
                            matched = false;
                        } else {
                            Segment first = (Segment)crossings.get(0);
                            Segment second = (Segment)crossings.get(1);
                            matched = !first.isRising() && second.isRising() ? true : false;
                        }
                    }

                    if (matched) {
                        return GestureMode.LEFTWARD_ARC;
                    }
                    break;
                case RIGHTWARD_ARC:
                    if (!isSingleStroke(strokes)) {
                        matched = false;
                    } else {
                        // Vertical midline with the rising-then-not-rising order of DOWNWARD_ARC.
                        List crossings = LineUtils
                                .verticalMidlineCrossings(((Stroke)strokes.get(0)).getPoints());
                        if (crossings.size() != 2) {
                            matched = false;
                        } else {
                            Segment first = (Segment)crossings.get(0);
                            Segment second = (Segment)crossings.get(1);
                            matched = first.isRising() && !second.isRising() ? true : false;
                        }
                    }

                    if (matched) {
                        return GestureMode.RIGHTWARD_ARC;
                    }
                    break;
                case SCRATCH_OUT:
                    // The assignment runs inside the condition, so scratchResult is updated before
                    // matched is decided; a non-null result means a scratch was found.
                    if (!isSingleStroke(strokes) ? false : (scratchResult = ScratchFinder
                            .findScratch(((Stroke)strokes.get(0)).getPoints())) != null) {
                        matched = true;
                    } else {
                        matched = false;
                    }

                    if (matched) {
                        return GestureMode.SCRATCH_OUT;
                    }
                    break;
                case SMALL_DOT:
                    // As with the line filters, only stroke 0's point list is examined, so a
                    // single small stroke matches.
                    if (!isSingleStroke(strokes) ? false : SmallComponentFilter
                            .isSmallComponent(((Stroke)strokes.get(0)).getPoints())) {
                        matched = true;
                    } else {
                        matched = false;
                    }

                    if (matched) {
                        return GestureMode.SMALL_DOT;
                    }
                    break;
                case SMALL_DOTS:
                    // matched starts true, so an empty list matches. For example, 0 strokes give
                    // SMALL_DOTS and 6 strokes fail on the count. With 3 strokes, the loop stops
                    // at the first stroke that is not a small component. A null list throws at
                    // size().
                    matched = true;
                    int count = strokes.size();
                    if (count > 5) {
                        matched = false;
                    } else {
                        for (int strokeIndex = 0; strokeIndex < count; ++strokeIndex) {
                            if (!SmallComponentFilter
                                    .isSmallComponent(((Stroke)strokes.get(strokeIndex)).getPoints())) {
                                matched = false;
                                break;
                            }
                        }
                    }

                    if (matched) {
                        return GestureMode.SMALL_DOTS;
                    }
                    break;
            }
        }

        return GestureMode.NONE;
    }

    /**
     * True only for a non-null list with exactly one element; null and empty lists both give
     * false.
     */
    private static boolean isSingleStroke(List strokes) {
        boolean single = false;
        if (strokes != null && strokes.size() == 1) {
            single = true;
        }
        return single;
    }

    /**
     * Result kinds of recognize; NONE means the requested mode did not match.
     */
    public enum GestureMode {
        NONE,
        SMALL_DOT,
        SMALL_DOTS,
        HORIZONTAL_LINE,
        VERTICAL_LINE,
        DOWNWARD_ARC,
        UPWARD_ARC,
        RIGHTWARD_ARC,
        LEFTWARD_ARC,
        SCRATCH_OUT;
    }
}
