package com.samsung.android.chartbuilder.view.dropdown;

/**
 * Interface for handle item-selected action
 */
public interface ItemSelectListener {

    /**
     * Callback when item-selected action detected
     *
     * @param name item name
     * @param type item type
     */
    void onSelect(String name, String type);
}
