/*
 * Tweens a single row height or column width of a table description. animateTo copies the scroll
 * position to the target and picks the row or column from the current description's data kind and
 * data source. It then starts a one-value tween with duration 400. update writes the value into
 * the current description and reports it along with the maximum scroll extents. When a scroll axis
 * is pinned to its end, update also reports the scroll offsets. The target is dispatched when the
 * tween finishes or is cancelled, and getIndex drops the controller for good.
 */
package com.samsung.android.chartbuilder.render.animation;

import com.samsung.android.chartbuilder.library.tweener.TweenController;
import com.samsung.android.chartbuilder.library.tweener.TweenTarget;
import com.samsung.android.chartbuilder.library.tweener.value.TweenValue;
import com.samsung.android.chartbuilder.render.description.Cell2;
import com.samsung.android.chartbuilder.render.description.ChartTableDescription;
import com.samsung.android.chartbuilder.render.description.Description;

import java.util.ArrayList;
import java.util.List;

public final class TableAnimator extends BaseAnimator implements TweenTarget {
    private Description currentDescription;
    private Description targetDescription;
    private TweenController tweener = new TweenController();

    /**
     * Besides passing the description on, this reports its maximum scroll X and Y through
     * onSizeChanged. Because of the cast, anything passed here must be a ChartTableDescription.
     */
    private void dispatchDescription(Description description) {
        if (tweener != null) {
            if (secondaryListener != null) {
                secondaryListener.onDescriptionStart(description);
            }
            if (listener != null) {
                listener.onDescriptionHide(description);
                listener.onSizeChanged(((ChartTableDescription)description).getMaxScrollX(), ((ChartTableDescription)description).getMaxScrollY());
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

    public final void updateViewport(int width, int height) {
        if (listener != null) {
            listener.onViewportChanged(width, height);
        }
    }

    public final void setDescription(Description description) {
        dispatchDescription(description);
    }
    /**
     * The target takes over the current scroll offsets first, so the view does not jump between
     * descriptions. The data source's xPos selects a row and its yPos selects a column. Any other
     * data kind adds no value, and update then changes nothing for it.
     */
    public final void animateTo(Description currentDescription, Description targetDescription) {
        if (tweener != null) {
            ((ChartTableDescription)targetDescription).setScrollX(((ChartTableDescription)currentDescription).getScrollX());
            ((ChartTableDescription)targetDescription).setScrollY(((ChartTableDescription)currentDescription).getScrollY());
            ChartTableDescription current = (ChartTableDescription)currentDescription;
            ChartTableDescription target = (ChartTableDescription)targetDescription;
            List values = new ArrayList();
            Cell2 dataSource;
            switch (current.getDataKind()) {
                // row grows from zero height
                case 3:
                    dataSource = current.getDataSource();
                    // Example: a target row height of 48 gives 0 to 48, so the new row opens up
                    // from nothing.
                    values.add(new TweenValue(0, target.getRowHeight(dataSource.xPos)));

                    break;
                // row shrinks to zero height
                case 5:
                    dataSource = current.getDataSource();
                    values.add(new TweenValue(current.getRowHeight(dataSource.xPos), 0));

                    break;
                // column grows from zero width
                case 4:
                    dataSource = current.getDataSource();
                    values.add(new TweenValue(0, target.getColumnWidth(dataSource.yPos)));

                    break;
                // column shrinks to zero width
                case 6:
                    dataSource = current.getDataSource();
                    values.add(new TweenValue(current.getColumnWidth(dataSource.yPos), 0));

                    break;
                // column width changes to its new size
                case 9:
                    dataSource = current.getDataSource();
                    // Example: a width going from 120 to 80 narrows the column; both sizes are
                    // read at the same yPos.
                    values.add(new TweenValue(current.getColumnWidth(dataSource.yPos), target.getColumnWidth(dataSource.yPos)));

                    break;
            }
            TweenValue[] animateValues = (TweenValue[])values.toArray(new TweenValue[0]);
            // Stops any running tween before restarting with the new values and descriptions.
            tweener.cancel();
            tweener.startTween(animateValues, 400);
            tweener.setTarget(this);
            this.currentDescription = currentDescription;
            this.targetDescription = targetDescription;
            tweener.resume();
        }
    }

    @Override
    public final void update(TweenValue[] tweenValues) {
        // Values are truncated to int before they are stored, so 47.6 becomes 47. Kinds 3 and 5
        // share the row path, and kinds 4, 6 and 9 share the column path, because the tween
        // carries only the current size.
        ChartTableDescription tableDescription  = (ChartTableDescription)currentDescription;
        switch (tableDescription.getDataKind()) {
            case 3:
            case 5:
                tableDescription.setRowHeight(tableDescription.getDataSource().xPos, (int)tweenValues[0].current);

                break;
            case 4:
            case 6:
                tableDescription.setColumnWidth(tableDescription.getDataSource().yPos, (int)tweenValues[0].current);

                break;
            case 9:
                tableDescription.setColumnWidth(tableDescription.getDataSource().yPos, (int)tweenValues[0].current);

                break;
        }

        if (listener != null) {
            listener.onDescriptionHide(currentDescription);
            listener.onSizeChanged(tableDescription.getMaxScrollX(), tableDescription.getMaxScrollY());
            // When either axis is kept at its end, the current scroll offsets follow the maxima.
            if (tableDescription.isKeepScrollXAtEnd() || tableDescription.isKeepScrollYAtEnd()) {
                // The offsets are truncated to int and passed as the width and height arguments of
                // updateViewport.
                updateViewport((int) tableDescription.getScrollX(), (int) tableDescription.getScrollY());
            }
        }
    }

    /**
     * Dispatches the target, so the listener ends on the final layout even when the tween is cut
     * short.
     */
    @Override
    public final void onCancel() {
        if (targetDescription != null) {
            dispatchDescription(targetDescription);
        }
    }

    /**
     * Passes the offsets to onSizeChanged, the same call that carries maximum scroll extents
     * elsewhere in this class.
     */
    public final void setOffset(int offsetX, int offsetY) {
        if (listener != null) {
            listener.onSizeChanged(offsetX, offsetY);
        }
    }

    @Override
    public final void onFinish() {
        // Unlike PieAnimator, both descriptions are cleared after the final dispatch, and the
        // current one is not invalidated.
        dispatchDescription(targetDescription);
        currentDescription = null;
        targetDescription = null;
    }
}
