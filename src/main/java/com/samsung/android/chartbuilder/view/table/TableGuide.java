/*
 * Builds a table-size chooser shown inside an AlertDialog: a preview grid the user drags across,
 * plus row and column buttons that open numeric drop-downs. Both grid callbacks (onCellChanged)
 * and drop-down picks (onItemSelected) write rows and columns, while the preview itself is capped
 * at rowLimit by columnLimit cells. The clamp flags stop non-user grid callbacks from shrinking a
 * larger count picked from a menu. Done, Cancel and the back key go to the TableSizeListener, so
 * setListener must be called before the dialog takes input.
 */
package com.samsung.android.chartbuilder.view.table;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;

public final class TableGuide extends RelativeLayout implements DialogInterface.OnClickListener, DialogInterface.OnKeyListener, TableItemListener, CellChangeListener {
    /**
     * Entry count of the column drop-down; it is package-visible so ColumnButtonListener can read
     * it.
     */
    static int columnMenuMax = 12;
    /**
     * Shared by both button listeners, so only one drop-down is tracked at a time; clicking either
     * button while it shows just closes it.
     */
    TableDropDown popup;
    /**
     * One-based table counts, as shown on the buttons and reported on Done.
     */
    int rows, columns;
    private TableSizeListener listener;
    TableGridView grid;
    ScrollView scrollView;
    /**
     * Set when a chosen count exceeds its preview limit, so non-user grid callbacks leave the
     * larger count alone.
     */
    private boolean rowsClamped, columnsClamped;
    private int rowLimit, columnLimit;
    private final Context context;
    Button rowButton, columnButton;
    /**
     * Starting at zero means nothing is selected when the dialog opens.
     */
    private static int initialRows = 0;
    private static int initialColumns = 0;
    static int rowMenuMax = 12;
    public AlertDialog dialog;
    /**
     * Smallest counts at which onCellChanged enables Done.
     */
    private static int minRows = 1;
    private static int minColumns = 1;

    public TableGuide(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_table_guide, this, true);
        rowLimit = ResourceUtils.getInteger(R.integer.tableguide_row_count);
        columnLimit = ResourceUtils.getInteger(R.integer.tableguide_column_count);
        rowsClamped = false;
        columnsClamped = false;
        rows = initialRows;
        columns = initialColumns;
        // The grid gets the preview limits and the starting counts, and reports changes back
        // through onCellChanged.
        grid = new TableGridView(this.context);
        grid.setup(rowLimit, columnLimit, rows, columns);
        grid.setOnCellChangeListener(TableGuide.this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        ((RelativeLayout) layout.findViewById(R.id.layout_table_guide)).addView(grid);
        grid.setOnTouchListener(new TableGuideTouchListener(this));
        rowButton = (Button) layout.findViewById(R.id.btn_table_guide_row);
        columnButton = (Button) layout.findViewById(R.id.btn_table_guide_col);
        rowButton.setOnClickListener(new RowButtonListener(this));
        columnButton.setOnClickListener(new ColumnButtonListener(this));
        if (context != null) {
            int bg_button = R.drawable.ripple_rounded_corners;
            if (ChartUtils.isButtonBackgroundEnabled(context)) {
                bg_button = R.drawable.tw_text_action_btn_material_light;
            }
            if (rowButton != null) {
                rowButton.setBackground(context.getResources().getDrawable(bg_button, null));
            }
            if (columnButton != null) {
                columnButton.setBackground(context.getResources().getDrawable(bg_button, null));
            }
        }
        // No popup exists yet, so this call only forwards the current configuration to the
        // superclass.
        onConfigurationChanged(this.context.getResources().getConfiguration());
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(ResourceUtils.getString(R.string.create_table_title));
        // This view becomes the dialog body; both buttons route to onClick below and keys route to
        // onKey.
        builder.setView(this);
        builder.setPositiveButton(ResourceUtils.getString(R.string.done), TableGuide.this);
        builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), TableGuide.this);
        builder.setOnKeyListener(this);
        dialog = builder.create();
    }

    public final void showDialog() {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copy the current attributes so that only the width is overridden.
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = ResourceUtils.getDimensionPixelSize(R.dimen.tableguide_layout_width);
            dialog.getWindow().setAttributes(layoutParams);
            // Done stays disabled until a cell change reports at least one row and one column.
            // getButton is called after show because AlertDialog creates its buttons then.
            Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            ok.setEnabled(false);
        }
    }

    @Override
    public final void onCellChanged(int row, int column, boolean isUserAction) {
        // Grid indices are zero-based, so cell (2, 4) gives 3 rows and 5 columns. If a drop-down
        // picked more rows than the preview shows, a non-user callback keeps that count, but a
        // user drag replaces it.
        if ((!rowsClamped || isUserAction)) {
            rows = row + 1;
        }
        if ((!columnsClamped || isUserAction)) {
            columns = column + 1;
        }
        rowButton.setText("" + rows);
        columnButton.setText("" + columns);
        // While rows or columns is still zero, Done is disabled; otherwise it is enabled.
        if (rows < minRows || columns < minColumns) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        } else if (rows + columns > 0) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        }
        if (listener != null) {
            grid.isTouching();
        }
    }

    /**
     * Handles a drop-down pick. The view tells which button opened the list, and position is
     * zero-based, so position 7 means 8. The full count is stored, while the preview selection is
     * capped at the limit and the clamp flag is set. A count still at zero on the other axis
     * becomes 1, so picking 3 rows at the start yields 3 x 1 in both the counts and the preview.
     */
    @Override
    public final void onItemSelected(View view, int position) {
        if (view.getId() == rowButton.getId()) {
            rows = (position + 1);
            rowButton.setText("" + rows);
        } else {
            columns = (position + 1);
            columnButton.setText("" + columns);
        }

        int row, column;

        // The grid preview shows at most rowLimit x columnLimit cells
        if (rows > rowLimit) {
            row = rowLimit;
            rowsClamped = true;
        } else {
            row = rows;
            rowsClamped = false;
        }

        if (columns > columnLimit) {
            column = columnLimit;
            columnsClamped = true;
        } else {
            column = columns;
            columnsClamped = false;
        }

        if (column == 0) {
            column = 1;
            columns = 1;
        }

        if (row == 0) {
            row = 1;
            rows = 1;
        }

        this.grid.setSelection(row, column);
    }

    /**
     * Sets the counts from outside the dialog; each count is written only if its button exists.
     * The preview is then capped as in onItemSelected, but zero is not raised to one.
     */
    public final void updateSize(int rows, int columns) {
        if (rowButton != null) {
            this.rows = rows;
            this.rowButton.setText("" + this.rows);
        }

        if (columnButton != null) {
            this.columns = columns;
            this.columnButton.setText("" + this.columns);
        }

        int row, column;

        if (this.rows > rowLimit) {
            row = rowLimit;
            rowsClamped = true;
        } else {
            row = this.rows;
            rowsClamped = false;
        }

        if (this.columns > columnLimit) {
            column = columnLimit;
            columnsClamped = true;
        } else {
            column = this.columns;
            columnsClamped = false;
        }
        this.grid.setSelection(row, column);
    }

    @Override
    public final void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        // Closes any open drop-down, which is anchored to a button whose position may change; the
        // user reopens it by clicking the button again.
        if (this.popup != null)
            this.popup.dismiss();
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            default:
                break;
            // Back reports a cancel; returning false lets the dialog still handle the key itself.
            case KeyEvent.KEYCODE_BACK:
                listener.onCancel();
        }
        return false;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Reports the counts as stored, which can exceed the preview limits when chosen
                // from a drop-down.
                listener.onSizeSelected(rows, columns);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                listener.onCancel();
                break;
        }
    }

    public final int getRows() {
        return rows;
    }

    public final int getColumns() {
        return columns;
    }

    public final void setListener(TableSizeListener listener) {
        this.listener = listener;
    }
}
