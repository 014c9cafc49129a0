/*
 * Builds the tutorial alert dialog from the hosting activity's intent. The chart type comes from
 * the "chart_type" extra, and is "line" when there are no extras. It picks the help layout for
 * that type, fills its numbered labels, and wires the check box and OK button.
 * CheckBoxClickListener mirrors the box into checked. TutorialOkListener reads the box and
 * chartType to store the don't-show flag. Dismissal reopens the guide when the host is
 * TableGuideActivity, and onStart resizes the window.
 */
package com.samsung.android.chartbuilder.view.tutorial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.view.table.TableGuideActivity;

public final class TutorialDialogFragment extends DialogFragment {
    private int layoutId;
    private View contentView;
    private Dialog alertDialog;
    /**
     * Seeds the check box when the dialog is built.
     */
    boolean checked = false;
    /**
     * Read by TutorialOkListener to choose which preference key to set.
     */
    String chartType;
    CheckBox checkBox;

    public TutorialDialogFragment() {
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns the dialog built in onCreateDialog, so it is null until that has run.
     */
    @Override
    public final Dialog getDialog() {
        return this.alertDialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // If extras exist but lack "chart_type", getString returns null and that null is passed to
        // TypeChart.fromLabel.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras == null) {
            this.chartType = "line";
        } else {
            this.chartType = extras.getString("chart_type");
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Any label that does not resolve to line, bar or pie gets the table layout.
        if (TypeChart.fromLabel(this.chartType) == TypeChart.TYPE_CHART_LINE) {
            this.layoutId = R.layout.layout_help_line_chart;
        } else if (TypeChart.fromLabel(this.chartType) == TypeChart.TYPE_CHART_BAR) {
            this.layoutId = R.layout.layout_help_bar_chart;
        } else if (TypeChart.fromLabel(this.chartType) == TypeChart.TYPE_CHART_PIE) {
            this.layoutId = R.layout.layout_help_pie_chart;
        } else {
            this.layoutId = R.layout.layout_help_table_chart;
        }

        // Inflated with no parent because AlertDialog.Builder.setView attaches it later.
        this.contentView = inflater.inflate(this.layoutId, null);
        TextView dataset1;
        // Line and bar fill two dataset labels, pie fills three dataset and two item labels, and
        // the table layout gets none.
        if (TypeChart.fromLabel(this.chartType) != TypeChart.TYPE_CHART_LINE && TypeChart.fromLabel(this.chartType) != TypeChart.TYPE_CHART_BAR) {
            TextView item1;
            TextView item2;
            if (TypeChart.fromLabel(this.chartType) == TypeChart.TYPE_CHART_PIE) {
                dataset1 = (TextView)this.contentView.findViewById(R.id.tutorial_dataset1);
                TextView dataset2 = (TextView)this.contentView.findViewById(R.id.tutorial_dataset2);
                TextView dataset3 = (TextView)this.contentView.findViewById(R.id.tutorial_dataset3);
                item1 = (TextView)this.contentView.findViewById(R.id.item1);
                item2 = (TextView)this.contentView.findViewById(R.id.item2);
                // Each label formats the dataset_num string with its own index, here 1, 2 and 3.
                dataset1.setText(String.format(ResourceUtils.getString(R.string.dataset_num), new Object[]{Integer.valueOf(1)}));
                dataset2.setText(String.format(ResourceUtils.getString(R.string.dataset_num), new Object[]{Integer.valueOf(2)}));
                dataset3.setText(String.format(ResourceUtils.getString(R.string.dataset_num), new Object[]{Integer.valueOf(3)}));
                item1.setText(String.format(ResourceUtils.getString(R.string.item_num), new Object[]{Integer.valueOf(1)}));
                item2.setText(String.format(ResourceUtils.getString(R.string.item_num), new Object[]{Integer.valueOf(2)}));
            }
        } else {
            dataset1 = (TextView)this.contentView.findViewById(R.id.tutorial_dataset1);
            TextView dataset2 = (TextView)this.contentView.findViewById(R.id.tutorial_dataset2);
            dataset1.setText(String.format(ResourceUtils.getString(R.string.dataset_num), new Object[]{Integer.valueOf(1)}));
            dataset2.setText(String.format(ResourceUtils.getString(R.string.dataset_num), new Object[]{Integer.valueOf(2)}));
        }

        // Looked up for every chart type, so all four help layouts must contain this id, or
        // setChecked below throws NullPointerException.
        this.checkBox = (CheckBox)this.contentView.findViewById(R.id.checkbox_linechart_tuto);
        this.checkBox.setChecked(this.checked);
        this.checkBox.setOnClickListener(new CheckBoxClickListener(this));
        // AlertDialog closes itself after the neutral button's listener runs, which then leads to
        // onDismiss.
        this.alertDialog = (new AlertDialog.Builder(getActivity())).setView(this.contentView).setTitle(R.string.tutorial).setNeutralButton(R.string.ok, new TutorialOkListener(this)).create();
        return this.alertDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = this.getActivity();
        // Lets the table guide continue once the tutorial closes.
        if(activity instanceof TableGuideActivity) {
            ((TableGuideActivity)activity).showGuide();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Copies the current attributes so that only the width changes and the other window
        // settings stay as they were.
        params.copyFrom(this.alertDialog.getWindow().getAttributes());
        params.width = ResourceUtils.getDimensionPixelSize(R.dimen.tutorial_dialog_width);
        this.alertDialog.getWindow().setAttributes(params);
    }
}
