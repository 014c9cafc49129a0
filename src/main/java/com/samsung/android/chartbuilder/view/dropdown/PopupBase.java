package com.samsung.android.chartbuilder.view.dropdown;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

/**
 * Wraps a ListPopupWindow anchored to a view. Subclasses set the adapter and sizes, then call
 * configure before show.
 */
public class PopupBase {
    protected final ListPopupWindow popup;
    protected final View anchorView;

    /**
     * Create a list popup anchored to the given view
     *
     * @param view anchor view
     */
    public PopupBase(View view) {
        this.anchorView = view;
        // The popup uses the anchor's context, so it belongs to the anchor's window.
        this.popup = new ListPopupWindow(this.anchorView.getContext());
    }

    /**
     * Show the popup
     */
    protected void show() {
        this.popup.show();
    }

    /**
     * Set the adapter that provides the data and the views to represent the data in this widget
     *
     * @param adapter provides the data and views
     */
    protected final void setAdapter(ArrayAdapter adapter) {
        this.popup.setAdapter(adapter);
    }

    /**
     * Register a callback to be invoked when this popup is dismissed.
     *
     * @param listener listener to set
     */
    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.popup.setOnDismissListener(listener);
    }

    /**
     * Dismiss the popup window
     */
    public void dismiss() {
        this.popup.dismiss();
    }

    /**
     * Set anchor view and configure modal
     */
    public final void configure() {
        // The anchor must be set before show, since ListPopupWindow positions itself against it.
        this.popup.setAnchorView(this.anchorView);
        // A modal popup takes all touch and key input while it is shown.
        this.popup.setModal(true);
    }

    /**
     * Declare whether the popup window is showing on screen
     *
     * @return true if the popup is showing
     *         false otherwise
     */
    public final boolean isShowing() {
        return this.popup.isShowing();
    }
}
