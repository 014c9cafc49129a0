/*
 * Callback contract for resetting, refreshing and attaching a fragment to its host.
 */
package com.samsung.android.chartbuilder.control.main;

import android.app.Fragment;

/**
 * Fragment listener interface
 */
public interface FragmentListener {
    void reset();

    void refresh();

    void attachFragment(Fragment fragment);
}
