/*
 * Pairs a recognition language code with its display name, ordering entries case-insensitively by
 * that name.
 */
package com.samsung.android.chartbuilder.view.dropdown;

public final class LanguageEntry implements Comparable {
    public String languageCode;
    public String displayName;

    public LanguageEntry() {
    }

    @Override
    public final int compareTo(Object valueIn) {
        LanguageEntry inEntry = (LanguageEntry)valueIn;
        // Both display names must be non-null.
        return this.displayName.compareToIgnoreCase(inEntry.displayName);
    }
}
