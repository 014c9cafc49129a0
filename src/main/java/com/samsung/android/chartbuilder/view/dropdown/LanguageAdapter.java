/*
 * Supplies the rows of the language popup: each row shows one display name from items, and the row
 * whose name matches the anchor button's text is drawn in the selected color.
 */
package com.samsung.android.chartbuilder.view.dropdown;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;

import java.util.ArrayList;

final class LanguageAdapter extends ArrayAdapter {
    final LanguageDropdown owner;
    ArrayList items;
    LayoutInflater inflater;

    /**
     * Keeps objects as items, the same list the base adapter counts, so every position passed to
     * getView indexes a valid entry.
     */
    public LanguageAdapter(LanguageDropdown owner, Context context, ArrayList objects) {
        super(context, R.layout.layout_dropdown_item_language, objects);
        this.owner = owner;
        this.items = objects;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on each call instead of reusing convertView, so a highlight never
        // carries over to another row.
        View view = this.inflater.inflate(R.layout.layout_dropdown_item_language, parent, false);
        TextView itemText = (TextView)view.findViewById(R.id.item_text);
        itemText.setText((CharSequence)this.items.get(position));
        // Highlights the row whose text equals the anchor button's text, which is the chosen
        // language.
        if(this.owner.anchorView != null && ((Button)this.owner.anchorView).getText().equals(this.items.get(position))) {
            // Requires the anchor view to be a Button, because of the cast above.
            itemText.setTextColor(this.owner.context.getResources().getColor(R.color.color_selected_item));
        }

        return view;
    }
}
