/*
 * Tweens pie slices from an old description toward a new one. animateTo builds one value per
 * animated angle and starts the TweenController with duration 400. The controller then calls
 * update, which writes the current values back into the old description's slices in the same
 * order. onFinish invalidates the old description and dispatches the final one, and onCancel also
 * dispatches the final one. After getIndex drops the controller, animateTo and every dispatch do
 * nothing.
 */
package com.samsung.android.chartbuilder.render.animation;

import com.samsung.android.chartbuilder.library.tweener.TweenController;
import com.samsung.android.chartbuilder.library.tweener.TweenTarget;
import com.samsung.android.chartbuilder.library.tweener.value.TweenValue;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.PieDescription;
import com.samsung.android.chartbuilder.render.element.PieSlice;

import java.util.ArrayList;
import java.util.List;

public final class PieAnimator extends BaseAnimator implements TweenTarget {
    private Description currentDescription;
    private Description targetDescription;
    private TweenController tweener = new TweenController();

    /**
     * Walks the old slices by index and appends values in slice order: one for a growing (0x4) or
     * shrinking (0x20) slice, two (start, then sweep) for a moving slice (0x8), and none for other
     * or null slices. update must read the values back in exactly this order. The new description
     * is read at the same index, so it needs a slice at every animated index.
     */
    private static TweenValue[] buildTweens(PieDescription pieDescriptionOld, PieDescription pieDescriptionNew) {
        List<TweenValue> animateValues = new ArrayList<>();
        for (int i = 0, sliceCount = pieDescriptionOld.getSliceCount(); i < sliceCount; i += 1) {
            PieSlice sliceOld = pieDescriptionOld.getSlice(i);
            if (sliceOld != null) {
                // 0x4: slice grows in from zero sweep
                if ((sliceOld.getFlags() & 4) == 4) {
                    // The old slice is moved to its new start here, so only its sweep animates,
                    // from 0.
                    sliceOld.setStartAngle(pieDescriptionNew.getSlice(i).getStartAngle());
                    animateValues.add(new TweenValue(0f, sliceOld.getSweepAngle()));
                // 0x8: slice moves and resizes to its new angles
                } else if ((sliceOld.getFlags() & 8) == 8) {
                    float startAngle = pieDescriptionNew.getSlice(i).getStartAngle();
                    // The old start is kept for the tests below, so each start tween
                    // begins from it.
                    // 0x80 and 0x100 wrap the start angle by a full turn, 0x40 starts from zero
                    if ((sliceOld.getFlags() & 0x80) == 0x80 && sliceOld.getStartAngle() > startAngle) {
                        // Example: an old start of 350 and a new start of 10 give 350 to 370,
                        // which crosses 360 going forward instead of swinging back 340 degrees.
                        animateValues.add(new TweenValue(sliceOld.getStartAngle(), startAngle + 360));
                    } else if ((sliceOld.getFlags() & 0x100) == 0x100 && sliceOld.getStartAngle() < startAngle) {
                        // Example: an old start of 10 and a new start of 350 give 10 to -10, which
                        // goes backward through zero.
                        animateValues.add(new TweenValue(sliceOld.getStartAngle(), startAngle - 360));
                    } else if ((sliceOld.getFlags() & 0x40) == 0x40) {
                        animateValues.add(new TweenValue(0f, startAngle));
                    } else {
                        animateValues.add(new TweenValue(sliceOld.getStartAngle(), startAngle));
                    }
                    animateValues.add(new TweenValue(sliceOld.getSweepAngle(), pieDescriptionNew.getSlice(i).getSweepAngle()));
                // 0x20: slice shrinks to zero sweep
                } else if ((sliceOld.getFlags() & 0x20) == 0x20) {
                    animateValues.add(new TweenValue(sliceOld.getSweepAngle(), 0));
                }
            }
        }

        TweenValue[] result = animateValues.toArray(new TweenValue[0]);
        animateValues.clear();
        return result;
    }

    /**
     * Does nothing once getIndex has nulled the controller. Otherwise it reports the start to the
     * secondary listener and hands the description to onDescriptionHide.
     */
    private void dispatchDescription(Description description) {
        if (tweener != null) {
            if (secondaryListener != null) {
                secondaryListener.onDescriptionStart(description);
            }
            if (listener != null) {
                listener.onDescriptionHide(description);
            }
        }
    }

    @Override
    public final void getIndex() {
        if (tweener != null) {
            tweener.cancel();
            tweener = null;
        }

        if (currentDescription != null) {
            currentDescription = null;
        }

        if (targetDescription != null) {
            targetDescription = null;
        }
    }
    public final void setDescription(Description description) {
        dispatchDescription(description);
    }

    /**
     * Animates toward the second description, or toward the third when the second is null. The
     * third is always the one kept as the target and dispatched at the end.
     */
    public final void animateTo(Description description, Description description0, Description description1) {
        TweenValue[] animateValues;
        PieDescription pieDescriptionOld = (PieDescription)description;
        PieDescription pieDescriptionNew = (PieDescription)description0;
        PieDescription pieDescriptionFinal = (PieDescription)description1;
        if (pieDescriptionNew != null) {
            animateValues = PieAnimator.buildTweens(pieDescriptionOld, pieDescriptionNew);
        }
        else {
            animateValues = PieAnimator.buildTweens(pieDescriptionOld, pieDescriptionFinal);
        }
        if (tweener != null) {
            // Stops any running tween before the controller and both fields are reused for the new
            // pair.
            tweener.cancel();
            tweener.startTween(animateValues, 400);
            tweener.setTarget(this);
            currentDescription = pieDescriptionOld;
            targetDescription = pieDescriptionFinal;
            // Resumes only after the target and both descriptions are set, because update reads
            // currentDescription.
            tweener.resume();
        }
    }

    @Override
    public final void update(TweenValue[] tweenValues) {
        // Repeats buildTweens' flag tests over the same slices, using up one or two values each.
        // The flags must therefore stay unchanged while a tween runs, or the indexes fall out of
        // step.
        PieDescription pieDescription = (PieDescription)currentDescription;
        int index = 0;

        for (int i = 0, sliceCount = pieDescription.getSliceCount(); i < sliceCount; i += 1) {
            PieSlice slice = pieDescription.getSlice(i);
            if (slice != null) {
                if ((slice.getFlags() & 4) == 4) {
                    slice.setSweepAngle(tweenValues[index].current);
                    index += 1;
                } else if ((slice.getFlags() & 8) == 8) {
                    slice.setStartAngle(tweenValues[index].current);
                    index += 1;
                    slice.setSweepAngle(tweenValues[index].current);
                    index += 1;
                } else if ((slice.getFlags() & 0x20) == 0x20) {
                    slice.setSweepAngle(tweenValues[index].current);
                    index += 1;
                }
            }
        }

        if (listener != null) {
            listener.onDescriptionHide(currentDescription);
        }
    }

    @Override
    public final void onCancel() {
        if (targetDescription != null) {
            dispatchDescription(targetDescription);
        }
    }

    /**
     * Cancels but keeps the controller, unlike getIndex, so animateTo still works afterwards.
     */
    public final void stop() {
        if (tweener != null) {
            tweener.cancel();
        }
    }

    @Override
    public final void onFinish() {
        // The animated old description is invalidated and released before the final one is
        // dispatched.
        if (currentDescription != null) {
            currentDescription.invalidate();
            currentDescription = null;
        }
        dispatchDescription(targetDescription);
    }
}
