/*
 * Binds a list of LegendItem objects to recycled LegendUnitItem rows of the legend list. getView
 * copies each item's selection, id, values, label and stage onto the row's setters in a fixed
 * order. The read-only flag goes first so that later color choices can see it, and state goes
 * last. It also stores the row bound at the layout's static pendingIndex in the layout's
 * pendingItem, which HwrBoxNotifyTask reads.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartUtils;

import java.util.List;

/**
 * LegendUnitItem 뷰객체를 만드는 어댑터
 */
public final class LegendUnitAdapter extends BaseAdapter {
    /**
     * Back-reference supplying the default click listener, the display options, the context for
     * strings, and the pending-item slot.
     */
    final LegendUnitLayout layout;
    /**
     * 아이템 데이터셋
     */
    private List items;

    /**
     * @param layout 범례 뷰
     * @see LegendUnitLayout
     */
    public LegendUnitAdapter(LegendUnitLayout layout) {
        this.layout = layout;
    }

    /**
     * 아이템 데이터셋을 저장.
     *
     * @param items 데이터셋
     */
    public final void setItems(List items) {
        // The list itself is stored, not a copy, so the adapter reads the caller's list directly.
        this.items = items;
    }

    /**
     * 모든 아이템이 활성화 상태인 것은 아님
     *
     * @return false
     */
    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public final int getCount() {
        // A null dataset counts as empty, so no rows appear before setItems.
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Out-of-range positions or a null dataset return -1 instead of throwing; otherwise the
        // item's own id is returned, not its position.
        if (items != null && position >= 0 && position < items.size()) {
            return ((LegendItem) items.get(position)).getId();
        }
        return -1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new row gets the layout as its listener, which is
        // replaced just below whenever the layout has a separate itemListener.
        LegendUnitItem itemView = (LegendUnitItem) convertView;
        if (itemView == null) {
            itemView = new LegendUnitItem(parent.getContext());
            itemView.setListener(layout);
        }
        LegendItem legendItem = (LegendItem) items.get(position);
        if (itemView != null && layout.itemListener != null) {
            itemView.setListener(layout.itemListener);
        }
        // Must run before setValueColor and setName, which read readOnly to choose dimmed colors;
        // a selected item is shown read-only.
        itemView.setReadOnly(legendItem.isSelected());
        itemView.setSeriesIndex(legendItem.getId());
        // A max or a min of exactly zero passes null, which dims the icon, the borders and the
        // value texts; the max check is tried first.
        if (legendItem.getMaxValue() != null && legendItem.getMaxValue() == 0.0) {
            itemView.setValueColor(null);
        } else if (legendItem.getMinValue() != null && legendItem.getMinValue() == 0.0) {
            itemView.setValueColor(null);
        } else {
            itemView.setValueColor(legendItem.getValue());
        }
        // An empty or missing label shows a numbered placeholder from item_num, counting from 1
        // (position 0 gives 1), and flags it as a hint.
        if (legendItem.getLabel() == null || legendItem.getLabel().isEmpty()) {
            itemView.setNameWithHint(String.format(layout.context.getString(R.string.item_num), position + 1), true);
        } else {
            itemView.setName(legendItem.getLabel());
        }

        String maxValue = null;
        String minValue = null;
        String percent = null;
        if (legendItem.getMaxValue() != null) {
            // Both numbers use the pattern #,##0.00; the percent text is the formatted min value
            // with a % appended.
            maxValue = ChartUtils.formatWithPattern(legendItem.getMaxValue(), "#,##0.00");
        }
        if (legendItem.getMinValue() != null) {
            minValue = ChartUtils.formatWithPattern(legendItem.getMinValue(), "#,##0.00");
            percent = minValue + "%";
        }
        // In displayMode 0 with showValues, the max is the main text and the percent the sub text;
        // in every other combination the percent is the main text, and the max appears as sub text
        // only in other modes with showValues on.
        if (layout.displayMode == 0) {
            if (layout.showValues) {
                itemView.setMainValue(maxValue);
                itemView.setSubValue(percent);
            } else {
                itemView.setMainValue(percent);
                itemView.setSubValue(null);
            }
        } else if (layout.showValues) {
            itemView.setMainValue(percent);
            itemView.setSubValue(maxValue);
        } else {
            itemView.setMainValue(percent);
            itemView.setSubValue(null);
        }
        // The data position is what the row reports back in its click callbacks.
        itemView.setPosition(position);

        // A min of zero or below remaps edit stages: 2 becomes 11 (name edit, close button
        // hidden), 3 and 4 become 10 (value edit, close button hidden), and other stages pass
        // through unchanged.
        if (legendItem.getMinValue() != null && legendItem.getMinValue() <= 0.0) {
            if (legendItem.getStage() == 2) {
                itemView.setState(11);
            } else if (legendItem.getStage() != 4 && legendItem.getStage() != 3) {
                itemView.setState(legendItem.getStage());
            } else {
                itemView.setState(10);
            }
        } else {
            itemView.setState(legendItem.getStage());
        }
        // pendingItem is only ever set here, never cleared, so it holds the last row bound at
        // pendingIndex.
        if (position == LegendUnitLayout.pendingIndex) {
            layout.pendingItem = itemView;
        }

        return itemView;
    }
}
