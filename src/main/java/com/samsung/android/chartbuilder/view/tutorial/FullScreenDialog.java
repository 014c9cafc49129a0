/*
 * Full-screen themed dialog that closes when tapped outside its window or when it is used as a
 * click listener.
 */
package com.samsung.android.chartbuilder.view.tutorial;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.chartbuilder.R;

public final class FullScreenDialog extends Dialog implements View.OnClickListener {
    private Rect insets;
    private final Context context;

    public FullScreenDialog(Context context) {
        super(context, R.style.dialog_fullscreen_theme);
        this.context = context;
        this.insets = new Rect(0, 0, 0, 0);
    }

    /**
     * insets is set to all zero in the constructor and never reassigned, so width and height both
     * come out as -2, which equals ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    public final void updateWindowSize() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = (insets.left - 2) + insets.right;
        attrs.height = (insets.top - 2) + insets.bottom;
        getWindow().setAttributes(attrs);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
    }
}
