package com.samsung.android.chartbuilder.view.dropdown;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Dropdown of chart types with the current one listed first.
 */
public final class ChartDropdown extends PopupBase implements AdapterView.OnItemClickListener {
    /**
     * Context of the anchor view
     */
    final Context context;
    /**
     * Chart names in dropdown order, current chart first
     */
    private ArrayList labels;
    /**
     * Chart types matching the names in labels
     */
    private final ArrayList types;
    /**
     * Pre-defined chart names
     */
    private String[] chartNames;
    private final String[] chartTypes;
    /**
     * Interface for item-selected listener
     */
    private ItemSelectListener listener = null;

    /**
     * Constructor for set default variables
     *
     * @param view view for dropdown
     * @param chartName chart name
     */
    public ChartDropdown(View view, String chartName) {
        super(view);
        this.context = view.getContext();
        this.labels = new ArrayList();
        this.types = new ArrayList();
        this.chartNames = this.context.getResources().getStringArray(R.array.chart);
        this.chartTypes = this.context.getResources().getStringArray(R.array.chart_type);
        int length = this.chartNames.length;
        // chartName must appear in R.array.chart; otherwise indexOf gives -1 and the next line
        // throws. R.array.chart and R.array.chart_type must match in length and order.
        int currentIndex = Arrays.asList(this.chartNames).indexOf(chartName);
        this.labels.add(this.chartNames[currentIndex]);
        this.types.add(this.chartTypes[currentIndex]);

        // The rest follow in resource order with the current chart skipped. For names [A, B, C]
        // and chartName B, labels become [B, A, C].
        for(int i = 0; i < length; ++i) {
            if(!chartName.equals(this.chartNames[i])) {
                this.labels.add(this.chartNames[i]);
                this.types.add(this.chartTypes[i]);
            }
        }

        // The adapter treats position 0 as the selected item.
        this.setAdapter(new ChartNameAdapter(this, this.context, this.labels));
        this.popup.setWidth(ResourceUtils.getDimensionPixelSize(R.dimen.change_chart_dropdown_view_width));
        this.popup.setVerticalOffset(ResourceUtils.getDimensionPixelSize(R.dimen.change_chart_dropdown_pos_y));
        this.popup.setOnItemClickListener(this);
        this.configure();
    }

    /**
     * Show the Change Chart Type popup
     */
    @Override
    public final void show() {
        super.show();
    }

    /**
     * Set listener for handle item-selected action
     *
     * @param listener listener to set
     */
    public final void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }


    /**
     * Dismiss the popup and free resources
     */
    @Override
    public final void dismiss() {
        // Clears labels, so a dismissed instance cannot be shown or clicked again; create a new
        // one.
        super.dismiss();
        if(this.labels != null) {
            this.labels.clear();
            this.labels = null;
        }

        if(this.chartNames != null) {
            this.chartNames = null;
        }

    }

    /**
     * Listener for handle the item-selected action
     *
     * @param parent the Adapter for accessing data set items
     * @param view the View to present for the position
     * @param position position of data item
     * @param id the id of data item
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if(this.listener != null) {
            // The listener is called before dismiss, because dismiss clears labels.
            this.listener.onSelect((String)this.labels.get(position), (String)this.types.get(position));
        }

        this.dismiss();
    }
}
