/*
 * Adapter for TableDropDown that shows each size string in the tableguide drop-down row layout and
 * colors the owner's current size with the selected-item color.
 */
package com.samsung.android.chartbuilder.view.table;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

import java.util.ArrayList;

final class TableSizeAdapter extends ArrayAdapter {
    ArrayList items;
    LayoutInflater inflater;
    final TableDropDown owner;

    public TableSizeAdapter(final TableDropDown owner, final Context context, final ArrayList<String> items) {
        super(context, R.layout.layout_dropdown_item_tableguide, items);
        this.owner = owner;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View layoutView;
        // A fresh row is inflated on every call. The text color is only ever set and never reset,
        // so reusing convertView could carry the highlight onto other positions.
        layoutView = inflater.inflate(R.layout.layout_dropdown_item_tableguide, parent, false);
        TextView textView = (TextView) layoutView.findViewById(R.id.item_text);
        textView.setText((CharSequence) items.get(position));
        // selectedIndex is 1-based, so its label sits at position selectedIndex − 1.
        if (position == owner.selectedIndex - 1) {
            textView.setTextColor(owner.context.getResources().getColor(R.color.color_selected_item));
        }
        return layoutView;
    }
}
