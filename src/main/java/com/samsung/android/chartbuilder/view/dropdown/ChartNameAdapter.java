package com.samsung.android.chartbuilder.view.dropdown;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

import java.util.List;

final class ChartNameAdapter extends ArrayAdapter {
    final ChartDropdown owner;

    ChartNameAdapter(ChartDropdown owner, Context context, List objects) {
        super(context, R.layout.layout_dropdown_item_changechart, objects);
        this.owner = owner;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Position 0 holds the current chart. The color is set only on a recycled view.
        // ArrayAdapter.getView then rebinds and returns that same view, so the color persists. The
        // item layout root must be a TextView.
        if(position == 0 && convertView != null) {
            ((TextView)convertView).setTextColor(this.owner.context.getResources().getColor(R.color.color_selected_item));
        }

        return super.getView(position, convertView, parent);
    }
}
