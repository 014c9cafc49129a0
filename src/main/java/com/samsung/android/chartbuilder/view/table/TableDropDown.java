/*
 * A drop-down list of the numbers 1 to maxCellCount, anchored to a view and used to pick one table
 * dimension. The current size is kept 1-based in selectedIndex, which show scrolls to and
 * TableSizeAdapter highlights. A click reports the 0-based position to the listener and closes the
 * list.
 */
package com.samsung.android.chartbuilder.view.table;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.view.dropdown.PopupBase;

import java.util.ArrayList;

public final class TableDropDown extends PopupBase implements AdapterView.OnItemClickListener {
    private TableItemListener listener = null;

    private boolean hasSelection = false;

    final Context context;
    int selectedIndex;

    public TableDropDown(final View anchor, final int maxCellCount, final int size) {
        super(anchor);
        this.context = anchor.getContext();
        this.hasSelection = false;
        this.selectedIndex = size;

        final ArrayList<String> data = new ArrayList<>();
        for (int i = 1; i <= maxCellCount; i++) {
            data.add(String.valueOf(i));
        }

        super.setAdapter(new TableSizeAdapter(this, this.context, data));
        super.popup.setWidth(ResourceUtils.getDimensionPixelSize(R.dimen.tableguide_info_drop_down_width));
        super.popup.setHeight(ResourceUtils.getDimensionPixelSize(R.dimen.chart_dropdown_list_view_height));
        // The negative offset shifts the list up by one info-button height.
        super.popup.setVerticalOffset(0 - ResourceUtils.getDimensionPixelSize(R.dimen.tableguide_info_button_height));
        super.popup.setOnItemClickListener(this);

        super.configure();
    }

    @Override
    public final void show() {
        super.show();
        // List positions are 0-based, so size 3 selects the row showing "3" at position 2.
        super.popup.setSelection(this.selectedIndex - 1);
    }

    public final void setListener(final TableItemListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int index, final long id) {
        if (this.listener != null) {
            // index is the 0-based position, so the chosen size is index + 1.
            this.listener.onItemSelected(this.anchorView, index);
        }
        this.dismiss();
    }
}
