package com.samsung.android.chartbuilder.view.dropdown;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

import java.util.List;

final class ChartNameAdapter extends ArrayAdapter {
    final ChartDropdown owner;
    private ColorStateList defaultTextColors;

    ChartNameAdapter(ChartDropdown owner, Context context, List objects) {
        super(context, R.layout.layout_dropdown_item_changechart, objects);
        this.owner = owner;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Position 0 holds the current chart. The color is set on the bound view; other rows get
        // the layout's default colors back, so a recycled highlighted view does not keep it. The
        // item layout root must be a TextView.
        TextView view = (TextView)super.getView(position, convertView, parent);
        if(convertView == null && this.defaultTextColors == null) {
            this.defaultTextColors = view.getTextColors();
        }
        if(position == 0) {
            view.setTextColor(this.owner.context.getResources().getColor(R.color.color_selected_item));
        } else if(this.defaultTextColors != null) {
            view.setTextColor(this.defaultTextColors);
        }

        return view;
    }
}
