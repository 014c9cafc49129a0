/*
 * Hosts the table-size guide. On creation it prepares handwriting recognition resources, then
 * shows either a tutorial or the TableGuide dialog. When the guide reports a size, it builds empty
 * chart data with that many series and items, sends it to ChartBuilderActivity and finishes;
 * cancel and back both just finish. A configuration change rebuilds an open dialog and keeps the
 * chosen size.
 */
package com.samsung.android.chartbuilder.view.table;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.TypeInteract;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.library.recognition.engine.handwriting.impl.HwrLanguageManager;
import com.samsung.android.chartbuilder.library.recognition.engine.handwriting.sdk.HwrSdkHolder;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.CopyResourcesTask;
import com.samsung.android.chartbuilder.library.flags.ChartDataSerializer;
import com.samsung.android.chartbuilder.library.flags.ChartPreferences;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.UserData;

public class TableGuideActivity extends Activity implements TableSizeListener {
    private TableGuide guide;
    private BroadcastReceiver finishReceiver;
    boolean hideTutorial;
    com.samsung.android.chartbuilder.view.tutorial.TutorialLauncher tutorialFragment;

    public final void showGuide() {
        this.guide = new TableGuide(this);
        this.guide.setListener(this);
        this.guide.showDialog();
    }

    @Override
    public final void onSizeSelected(final int rows, final int columns) {
        final ChartData chartData = new ChartData();
        final UserData drawOption = new UserData();

        // Get Package Name from Intent Extras
        String packageName = this.getIntent().getExtras()
                .getString("package_name", TypeInteract.TypePackageName.TYPE_PACKAGE_DEFAULT.toString());

        // Each chosen column becomes a series named from the dataset_num format with its 1-based
        // position; e.g. the third column gets 3.
        for (int i = 0; i < columns; i++) {
            chartData.appendSeries();
            int count = chartData.getSeriesCount();
            chartData.getSeries(count - 1).setName(
                    String.format(ResourceUtils.getString(R.string.dataset_num), count));
        }
        // Each chosen row becomes an item, appended only after all series exist.
        for (int i = 0; i < rows; i++) {
            chartData.appendColumn();
        }

        drawOption.put(ChartProperty.TABLE_TYPE, TypeChart.TYPE_TABLE_GENERAL);

        final Intent intent = new Intent("android.intent.action.CHARTBUILDER_LOAD_CHART");
        // The target class is named inside this app's own package.
        intent.setClassName(getPackageName(), getPackageName() + ".control.main.ChartBuilderActivity");
        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to
        // ChartBuilderActivity, so a result still reaches whoever started the guide even though
        // this activity finishes right away.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("chart_data", ChartDataSerializer.serialize(chartData));
        intent.putExtra("user_data", ChartDataSerializer.serialize(drawOption));
        intent.putExtra("chart_type", TypeChart.TYPE_TABLE_GENERAL.toString());

        // Send Package Name Intent
        intent.putExtra("package_name", packageName);
        intent.putExtra("from_table_guide", true);

        startActivity(intent);
        this.finish();
    }

    @Override
    public final void onCancel() {
        // Cancel goes through onBackPressed, which drops the guide reference and finishes without
        // calling super.
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (this.guide != null) {
            this.guide = null;
        }
        this.finish();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.guide != null) {
            this.guide.onConfigurationChanged(newConfig);

            // An open dialog is replaced by a new TableGuide shown under the new configuration.
            // The rows and columns are read before the old guide is dropped, and they are
            // reapplied with updateSize only after showDialog.
            if (this.guide.dialog != null && this.guide.dialog.isShowing()) {
                this.guide.dialog.dismiss();
                int rows = this.guide.getRows();
                int columns = this.guide.getColumns();

                this.guide.dialog = null;
                this.guide = null;
                this.guide = new TableGuide(this);
                this.guide.setListener(this);
                this.guide.showDialog();
                this.guide.updateSize(rows, columns);

            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_guide);
        // Recognition setup comes first, in this order: the SDK holder, then the input language
        // list, then CopyResourcesTask started with this activity as its only parameter.
        HwrSdkHolder.ensureInitialized(this);

        HwrLanguageManager.buildInputLanguages2(this);

        new CopyResourcesTask().execute(new Context[]{this});

        // ResourceUtils receives this activity before any guide is shown; onSizeSelected later
        // reads a string through it.
        ResourceUtils.setActivity(this);

        // A fresh start counts as tutorial-open, so the hide_tutorial extra and the TableChecked
        // preference decide between the tutorial and the guide. After a restore in which no
        // tutorial fragment was present, the guide is shown directly.
        boolean tutorialOpen = true;
        if (savedInstanceState != null) {
            tutorialOpen = savedInstanceState.getBoolean("tutorial_open", true);
        }

        if (tutorialOpen) {
            this.hideTutorial = super.getIntent().getBooleanExtra("hide_tutorial", false);
            if (this.hideTutorial || ChartPreferences.getBoolean("TableChecked")) {
                showGuide();
            } else {
                this.tutorialFragment = new com.samsung.android.chartbuilder.view.tutorial.TutorialLauncher(this.getFragmentManager());
                this.tutorialFragment.show(null);
            }
        } else {
            showGuide();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.samsung.android.snote.control.ui.note.NoteActivity.finish");
        if (finishReceiver == null) {
            // The receiver is unregistered and its field cleared in onDestroy.
            finishReceiver = new FinishReceiver(TableGuideActivity.this);
        }
        registerReceiver(finishReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            unregisterReceiver(finishReceiver);
            finishReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(final Bundle out) {
        // Whether a fragment tagged "tutorial" exists is saved before super, so that on restore
        // onCreate can choose between the tutorial and the guide.
        boolean tutorialOpen = this.getFragmentManager().findFragmentByTag("tutorial") != null;
        out.putBoolean("tutorial_open", tutorialOpen);
        super.onSaveInstanceState(out);
    }

}
