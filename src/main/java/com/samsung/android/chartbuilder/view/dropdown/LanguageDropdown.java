package com.samsung.android.chartbuilder.view.dropdown;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.library.recognition.engine.RecognitionManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Dropdown of recognition input languages sorted by display name. The anchor must be a Button,
 * whose text shows the chosen language.
 */
public final class LanguageDropdown extends PopupBase implements AdapterView.OnItemClickListener {
    /**
     * Context of the anchor view
     */
    final Context context;
    /**
     * Language entries sorted by display name
     */
    private ArrayList languages;

    /**
     * Constructor for set default variables
     *
     * @param view select language view
     */
    public LanguageDropdown(View view) {
        super(view);
        this.context = view.getContext();
        this.languages = new ArrayList();
        // An empty list gives an empty dropdown.
        ArrayList languageCodes = RecognitionManager.getInstance().getInputLanguages();
        int langSize = languageCodes.size();

        int index;
        String langCode;
        for(index = 0; index < langSize; ++index) {
            LanguageEntry entry = new LanguageEntry();
            langCode = (String)languageCodes.get(index);
            entry.languageCode = langCode;
            entry.displayName = RecognitionManager.getInstance().toDisplayName(langCode);
            this.languages.add(entry);
        }

        // Sorts case-insensitively by display name, so every display name must be non-null.
        Collections.sort(this.languages);
        // Names are taken after sorting, so an adapter position equals the index into languages,
        // which onItemClick relies on.
        ArrayList displayNames = new ArrayList();
        langSize = this.languages.size();

        for(index = 0; index < langSize; ++index) {
            displayNames.add(((LanguageEntry)this.languages.get(index)).displayName);
        }

        this.setAdapter(new LanguageAdapter(this, this.context, displayNames));
        this.popup.setWidth(ResourceUtils.getDimensionPixelSize(R.dimen.chart_buttonview_language_dropdown_view_width));
        // The negative offset moves the popup up by the language button height.
        this.popup.setVerticalOffset(-1 * ResourceUtils.getDimensionPixelSize(R.dimen.chart_buttonview_language_height));
        this.popup.setOnItemClickListener(this);
        this.configure();
    }

    /**
     * Show the Change Language popup
     */
    @Override
    public final void show() {
        super.show();
    }

    /**
     * Dismiss the popup and free resources
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        if(this.languages != null) {
            this.languages.clear();
            this.languages = null;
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
        // Both reads happen before dismiss, which clears languages.
        RecognitionManager.getInstance().setTransformLanguage(this.context, ((LanguageEntry)this.languages.get(position)).languageCode);
        ((Button)this.anchorView).setText(((LanguageEntry)this.languages.get(position)).displayName);
        this.dismiss();
    }
}
