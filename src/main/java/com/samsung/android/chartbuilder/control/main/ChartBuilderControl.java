/*
 * Runs a chart editor screen. It reads a chart type and serialized chart data from an intent
 * bundle, builds the matching chart controller (table, pie, line or bar) and four input helpers,
 * and has a ChartFragmentController show the fragment for that type. When a fragment attaches,
 * attachFragment wires the helpers to that fragment and to the controller, then draws the chart.
 * In view mode 0 an UndoManager holds snapshots of the ChartData and UserData pair: onChartChanged
 * records steps, and undo and redo restore them through resetData. initialize or initRecoveryData
 * must run before most public calls, because they use chartController without a null check;
 * destroy releases the controller, recognizer and history.
 */
package com.samsung.android.chartbuilder.control.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartLog;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.control.action.BaseChartController;
import com.samsung.android.chartbuilder.control.action.ChartEditController;
import com.samsung.android.chartbuilder.control.action.LineChartPresenter;
import com.samsung.android.chartbuilder.control.action.OnActionListener;
import com.samsung.android.chartbuilder.control.action.OnDoneListener;
import com.samsung.android.chartbuilder.control.action.OnStateChangedListener;
import com.samsung.android.chartbuilder.control.action.PieChartControl;
import com.samsung.android.chartbuilder.control.action.TableChartController;
import com.samsung.android.chartbuilder.control.input.ChartScrollController;
import com.samsung.android.chartbuilder.control.input.ControlRouter;
import com.samsung.android.chartbuilder.control.input.LegendRelay;
import com.samsung.android.chartbuilder.control.input.RecognitionSink;
import com.samsung.android.chartbuilder.control.input.StrokeRecognizer;
import com.samsung.android.chartbuilder.control.input.UndoRedoHandler;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.control.manager.ChartDataCallback;
import com.samsung.android.chartbuilder.control.manager.ChartSaver;
import com.samsung.android.chartbuilder.control.manager.ClipboardImporter;
import com.samsung.android.chartbuilder.control.manager.ExportCallback;
import com.samsung.android.chartbuilder.control.manager.ExportManager;
import com.samsung.android.chartbuilder.control.manager.UndoManager;
import com.samsung.android.chartbuilder.control.manager.UndoState;
import com.samsung.android.chartbuilder.control.parse.ParseCallback;
import com.samsung.android.chartbuilder.control.parse.ParserSelector;
import com.samsung.android.chartbuilder.library.flags.ChartDataSerializer;
import com.samsung.android.chartbuilder.library.recognition.engine.RecognitionManager;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.model.recovery.RecoveryChartData;
import com.samsung.android.chartbuilder.render.animation.RenderListener;
import com.samsung.android.chartbuilder.view.chart.ChartChangeListener;
import com.samsung.android.chartbuilder.view.chart.ChartFragment;
import com.samsung.android.chartbuilder.view.chart.ChartFragmentView;
import com.samsung.android.chartbuilder.view.chart.ChartViewButtons;
import com.samsung.android.chartbuilder.view.chart.TableChartFragment;
import com.samsung.android.chartbuilder.view.chart.ViewChangeListener;
import com.samsung.android.chartbuilder.view.chart.legend.LegendActionListener;
import com.samsung.android.chartbuilder.view.chart.legend.LegendSelectionListener;

/**
 * Registers itself with the objects it creates: the fragment controller, control router, stroke
 * recognizer, chart controller, parser, clipboard importer, export manager and attached fragments
 * all call back into this instance through the implemented interfaces.
 */
public class ChartBuilderControl implements UndoRedoHandler, RecognitionSink, OnStateChangedListener, OnDoneListener, ParseCallback, FragmentListener, ChartDataCallback, ExportCallback, ChartChangeListener, ViewChangeListener {


    public final static String CLASS_NAME = ChartBuilderControl.class.getName();
    /**
     * Set by onChartChanged once it has cleared the history and saved a baseline snapshot for the
     * current data. reinitChart reads it to mark the history dirty or clean and then clears it,
     * and resetAllData clears it, so the next change records a fresh baseline.
     */
    boolean snapshotPending = false;

    /**
     * Starts true and is set again by undo and redo. While it is true, the next handled chart
     * change only saves a snapshot instead of pushing an undo step; onChartChanged then clears it.
     */
    private boolean refreshPending = true;
    /**
     * Set by onChartDataReady so that the change event raised by the rebuild takes the
     * early-return branch in onChartChanged.
     */
    private boolean dataChangedFlag = false;

    private String pendingContentType;

    /**
     * Returns true only when the bundle holds a non-null byte array under "chart_data"; a null
     * bundle or a missing key gives false.
     */
    public static boolean hasChartData(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        byte[] data = (byte[]) bundle.getByteArray("chart_data");
        return data != null;
    }

    /**
     * Compares the Y-axis name with the localized default unit string. A missing Y-axis name falls
     * back to that default, so it counts as not custom; any other text, even an empty one, counts
     * as custom.
     */
    private static boolean hasCustomUnitName(UserData userData) {

        String UNIT_DEFAULT = ResourceUtils.getString(R.string.unit);
        String UNIT_NAME = userData.getString(ChartProperty.YAXIS_NAME, UNIT_DEFAULT);
        if (UNIT_DEFAULT.equals(UNIT_NAME)) {
            return false;
        }

        return true;
    }

    /**
     * Shared singleton from RecognitionManager.getInstance(). initLibrary fills it, and
     * ensureInitialized treats a null value as "library not yet loaded".
     */
    private RecognitionManager recognitionManager;

    final Activity activity;
    /**
     * Base context of the activity, used for resources and for the installed-package check.
     */
    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * Id of the view container in which ChartFragmentController places the chart fragments.
     */
    private final int containerId;

    /**
     * Set by attachFragment according to the fragment's class; refreshFragmentButtons needs it to
     * be attached.
     */
    private ChartFragment chartFragment = null;

    /**
     * Only checked for null in onDone, where it decides whether the table's button state counts as
     * pending input.
     */
    private TableChartFragment tableFragment = null;

    /**
     * Replaced on every initControl call; its concrete class depends on the chart type, and it
     * holds the live ChartData and UserData.
     */
    BaseChartController chartController;
    /**
     * Created once by initView and kept across rebuilds, so a type change reuses the same fragment
     * controller.
     */
    ChartFragmentController fragmentController;

    /**
     * The four input helpers are recreated on every initControl call; attachFragment binds the
     * current set to the fragment.
     */
    private StrokeRecognizer strokeRecognizer;
    private ControlRouter controlRouter;
    private LegendRelay legendRelay;
    private ChartScrollController scrollController;

    /**
     * Receives onChartLoaded and related notifications. Most calls are made only on tablets and
     * only when it is non-null; ensureInitialized's delayed task uses it without a check.
     */
    ChartViewCallback viewCallback;
    ExportManager exportManager;
    UndoManager undoManager;

    int exportFormat;
    /**
     * Current chart type. initialize and changeChartType assign it; loadChartFromIntent,
     * onChartDataReady and initRecoveryData rebuild with the stored value.
     */
    TypeChart chartType;

    /**
     * Read from the "from_table_guide" extra. When true, the pie controller is not told that its
     * data came from the input bundle.
     */
    private boolean fromTableGuide;

    // True when the input bundle carries serialized chart data.
    private boolean hasInputChartData;
    /**
     * Set by startExport and cleared by onCancel; onViewChanged passes it to ChartSaver as the
     * export mode.
     */
    boolean exporting = false;

    // True while an undo or redo is being applied.
    boolean historyLoading;

    // View mode; mode 0 keeps an undo history.
    int viewMode = -1;

    // Set when the input data is empty and the recovery app is not installed.
    private boolean needRecovery = false;

    // Set when the table editor reports that it is done.
    private boolean tableEdited = false;

    /**
     * ORed into hasUnsavedChanges, so setting it reports unsaved changes whatever the history
     * says.
     */
    private boolean forceRefresh = false;
    /**
     * Last value returned by the controller's isModifying, cached by isEditing.
     */
    private boolean modifyingState = false;
    /**
     * True only while applyChartData runs resetData. onChartChanged skips its tablet notification
     * after a pushed step while this is set.
     */
    private boolean updatingData;

    /**
     * Kept so that onChartDataReady can hand it to the new table controller after a rebuild.
     */
    private OnActionListener actionListener;
    private ChartData backupData;

    /**
     * Only stores its arguments; nothing is built until initialize or initRecoveryData runs.
     */
    public ChartBuilderControl(Activity activity, FragmentManager fragmentManager, int containerId, int viewMode) {
        this.activity = activity;
        this.context = activity.getBaseContext();
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.viewMode = viewMode;

        this.updatingData = false;
    }


    /**
     * Fetches the shared recognition engine and initializes it with the base context. initChart
     * calls it, and ensureInitialized calls it lazily.
     */
    private void initLibrary() {
        ChartLog.trace(this, "initLibrary()");
        recognitionManager = RecognitionManager.getInstance();
        recognitionManager.initialize(this.context);
    }

    /**
     * Rebuilds the options menu 400 ms later instead of at once. new Handler() binds to the
     * calling thread's Looper, so this must run on a thread that has one, normally the main
     * thread.
     */
    private void postRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.invalidateOptionsMenu();
            }
        }, 400);

    }

    /**
     * Releases the current controller's data before new data replaces it; null data is tolerated,
     * but a null controller is not.
     */
    private void releaseChartData() {
        ChartData data = chartController.getChartData();
        if (data != null) {
            data.release();
        }
    }

    /**
     * Creates the fragment controller on the first call only, registers this as its listener
     * again, and shows the fragment for the given type.
     */
    private void initView(TypeChart chartType) {

        ChartLog.trace(this, "initView()");

        if (fragmentController == null) {
            fragmentController = new ChartFragmentController(fragmentManager, containerId);
        }
        fragmentController.setListener(this);
        fragmentController.showChartOfType(chartType);
    }

    /**
     * The order matters: the undo manager must exist before initControl so that the starting state
     * is snapshotted, the library must be loaded before initControl hands its engine to the
     * controller, and the view comes last so that an attaching fragment finds the controller and
     * helpers built.
     */
    private void initChart(TypeChart chartType, ChartData input, UserData extras) {

        if (viewMode == 0) {
            undoManager = new UndoManager();
        }

        initLibrary();
        initControl(chartType, input, extras);
        initView(chartType);
    }

    private void initControl(TypeChart chartType, ChartData input, UserData extras) {

        ChartLog.trace(this, "initControl()");

        // Releases the old controller's recognizer before the controller is replaced.
        if (chartController != null) {
            chartController.releaseRecognizer();
            chartController = null;
        }

        // Null or invalid input becomes a fresh ChartData, and null extras become a fresh
        // UserData, so no later step sees null.
        if (input == null || input.isInvalid()) {
            input = new ChartData();
        }

        if (extras == null) {
            extras = new UserData();
        }

        // The undo manager exists only in view mode 0; this snapshot is the starting point of the
        // history.
        if (undoManager != null) {
            undoManager.saveSnapshot(input, extras);
        }

        // In mode 0 the requested type is stamped on the data, so a type switch carries the same
        // data under the new type.
        if (viewMode == 0) {
            input.setChartType(chartType);
        }

        // Both table types share TableChartController, which also reports resizes to this class.
        // TYPE_INVALID never arrives from initialize, because initialize maps it to the line type
        // first.
        switch (chartType) {
            case TYPE_CHART_TABLE:
            case TYPE_TABLE_GENERAL:
                chartController = new TableChartController(input, extras);
                chartController.onResizeChanged(this);
                break;
            case TYPE_CHART_PIE:
                // The flag is true only for data that came from the input bundle without the table
                // guide. It is cleared right away, so later rebuilds as a pie pass false. Example:
                // a bundle with chart_data and from_table_guide false gives true on the first
                // build; after changeChartType it gives false.
                chartController = new PieChartControl(input, extras, hasInputChartData && !fromTableGuide);
                hasInputChartData = false;
                break;
            case TYPE_CHART_LINE:
                chartController = new LineChartPresenter(input, extras);
                break;
            case TYPE_CHART_BAR:
                chartController = new ChartEditController(input, extras);
                break;
            default:
                break;
        }

        chartController.attachActivity(this.activity);
        chartController.setRecognitionEngine(recognitionManager);

        // Fresh helpers for each build; they stay unbound until attachFragment runs for the new
        // fragment.
        strokeRecognizer = new StrokeRecognizer();
        controlRouter = new ControlRouter();
        legendRelay = new LegendRelay();
        scrollController = new ChartScrollController();

        if (chartController != null) {
            // The scroll controller becomes the controller's event sink; attachFragment later
            // makes it call back into the controller.
            chartController.setEventSink(scrollController);
        }

    }

    /**
     * Like initChart but without creating a new undo manager or reloading the library, so the
     * existing history gets one more snapshot from initControl. If a baseline had been recorded,
     * the history is marked dirty unless the rebuilt data is still empty.
     */
    private void reinitChart(TypeChart chartType, ChartData chartData, UserData extras) {

        initControl(chartType, chartData, extras);
        initView(chartType);

        if (snapshotPending) {
            if (undoManager != null) {
                // Example: switching type while there are no values and the unit name is the
                // default gives init true, so the history stays clean; any data or a renamed unit
                // marks it dirty.
                boolean init = !getChartData().hasData() && !hasCustomUnitName(getUserData());
                if (init) {
                    undoManager.setDirty(false);
                } else {
                    undoManager.setDirty(true);
                }
            }
            snapshotPending = false;
        }
    }

    /**
     * Returns null when the extras are null or do not deserialize. Data with no names, no series,
     * zero columns and no values is treated as empty. If the recovery app is missing, needRecovery
     * is set and the empty data is returned. If it is installed, the recovery activity is started
     * and null is returned.
     */
    private ChartData getChartDataFromIntent(Bundle extras) {
        ChartData chartData = null;

        if (extras != null) {

            chartData = (ChartData) ChartDataSerializer.deserialize(extras.getByteArray("chart_data"));
            if (chartData == null) {
                return null;
            }

            // Force initialize if needs to prevent NPE.
            if (chartData != null && chartData.getColumnValues() == null) {
                // Creates a column value list sized to the column count, so the emptiness check
                // below and later reads never see null.
                chartData.initColumnValues(chartData.getColumnCount());
            }

            ChartLog.debug(CLASS_NAME, "getChartDataFromIntent chartData.getColumnValues() : " + chartData.getColumnValues(), new Object[0]);
            ChartLog.debug(CLASS_NAME, "getChartDataFromIntent chartData.getSeriesList() : " + chartData.getSeriesList(), new Object[0]);
            ChartLog.debug(CLASS_NAME, "getChartDataFromIntent chartData.getColumnCount() : " + chartData.getColumnCount(), new Object[0]);
            ChartLog.debug(CLASS_NAME, "getChartDataFromIntent chartData.getColumnNames() : " + chartData.getColumnNames(), new Object[0]);

            // All four checks must hold; data with even one column or one series is used as it
            // stands.
            if ((chartData.getColumnNames() == null) && (chartData.getSeriesList() == null) && chartData.getColumnCount() == 0
                    && (chartData.getColumnValues().isEmpty())) {
                if (!ChartUtils.isPackageInstalled(context, "com.samsung.android.recoverychart")) {
                    needRecovery = true;
                } else {
                    byte[] chartDataSerialized = extras.getByteArray("chart_data");
                    byte[] userDataSerialized = extras.getByteArray("user_data");

                    // An explicit intent carrying the original serialized bytes, this app's
                    // package name, the recovery action and the chart type label;
                    // FLAG_ACTIVITY_CLEAR_TOP clears activities above the target if it is already
                    // running.
                    Intent it = new Intent();
                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    it.putExtra("chart_data", chartDataSerialized != null ? chartDataSerialized : null);
                    it.putExtra("user_data", userDataSerialized != null ? userDataSerialized : null);
                    it.putExtra("package_name", "com.samsung.android.chartbuilder");
                    it.setAction("android.intent.action.RECOVER_CHART");
                    it.setClassName("com.samsung.android.recoverychart", "com.samsung.android.chartbuilder.control.main.ChartBuilderActivity");
                    it.putExtra("chart_type", extras.getString("chart_type"));
                    // Started for a result with request code 1; if the activity cannot be found,
                    // the exception is only printed.
                    try {
                        activity.startActivityForResult(it, 1);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The recovery app delivers the data instead.
                    chartData = null;
                }
            }
        }

        return chartData;
    }

    /**
     * A null bundle, or a bundle with none of the three keys, gives the line type. A label that
     * maps to a known type returns that type. Anything else is handed to a ParserSelector, and the
     * method returns TYPE_INVALID, which initialize turns into the line type; an
     * IllegalArgumentException or NullPointerException from the parser also gives the line type.
     */
    private TypeChart parseChartType(Bundle extras) {

        if (extras == null) {
            return TypeChart.TYPE_CHART_LINE;
        }

        String chartLabel = extras.getString("chart_type");
        String value = extras.getString("chart_data");
        String contentType = extras.getString("content-type");

        if (chartLabel == null && value == null && contentType == null) {
            ChartLog.warn(this, "parseInput:" + chartLabel + "," + value + "," + contentType);
            return TypeChart.TYPE_CHART_LINE;
        } else if (TypeChart.fromLabel(chartLabel) == TypeChart.TYPE_TABLE_GENERAL) {
            return TypeChart.TYPE_TABLE_GENERAL;
        } else if (TypeChart.fromLabel(chartLabel) == TypeChart.TYPE_CHART_TABLE) {
            return TypeChart.TYPE_CHART_TABLE;
        } else if (TypeChart.fromLabel(chartLabel) == TypeChart.TYPE_CHART_LINE) {
            return TypeChart.TYPE_CHART_LINE;
        } else if (TypeChart.fromLabel(chartLabel) == TypeChart.TYPE_CHART_BAR) {
            return TypeChart.TYPE_CHART_BAR;
        } else if (TypeChart.fromLabel(chartLabel) == TypeChart.TYPE_CHART_PIE) {
            return TypeChart.TYPE_CHART_PIE;
        }

        // The parser reports its results through the callback interfaces this class implements.
        ParserSelector selector = new ParserSelector();
        selector.setCallback(this);
        try {
            selector.setContentType(contentType);
            selector.parseData(chartLabel, value);
        } catch (IllegalArgumentException e) {
            return TypeChart.TYPE_CHART_LINE;
        } catch (NullPointerException e) {
            return TypeChart.TYPE_CHART_LINE;
        }
        return TypeChart.TYPE_INVALID;
    }

    /**
     * Does nothing until both the router and the fragment controller exist. Enabling routes undo
     * and redo to this class and shows the grid; disabling removes the undo/redo handler and hides
     * the grid.
     */
    private void setChartInputEnabled(boolean enabled) {

        if (controlRouter == null || fragmentController == null) {
            return;
        }

        if (enabled) {
            controlRouter.setUndoRedo((UndoRedoHandler) this);
        } else {
            controlRouter.setUndoRedo((UndoRedoHandler) null);
        }

        fragmentController.setChartShowGrid(enabled);
    }

    // Clears all chart data and starts a fresh undo history.
    static void resetAllData(ChartBuilderControl control) {
        // Switches to the build editor before the controller releases its data.
        control.chartController.setEditorEnabled(TypeEditor.BUILD_CHART, true);
        control.chartController.releaseChartData();

        // The old history is dropped. In mode 0 a new one starts from the emptied state, and
        // snapshotPending is cleared so the next chart change records a fresh baseline.
        if (control.undoManager != null) {
            control.undoManager.release();
            control.undoManager = null;
        }

        ChartData chartData = control.chartController.getChartData();
        UserData userData = control.chartController.getUserData2();

        if (control.viewMode == 0) {
            control.undoManager = new UndoManager();
            control.undoManager.saveSnapshot(chartData, userData);
            control.snapshotPending = false;
        }

        // Pushes the emptied data back into the controller with updatingData set around the call.
        control.applyChartData(chartData, userData);

        if (ResourceUtils.isTablet() && control.viewCallback != null) {
            control.viewCallback.onChartLoaded(0, chartData, userData);
        }

        if (control.chartType != TypeChart.TYPE_CHART_TABLE) {
            TypeChart tableType = TypeChart.TYPE_TABLE_GENERAL;
        }
    }

    // <-- APIs for public access -->

    public final boolean isEditing() {
        // Asks the controller whether a modification is in progress; onChartChanged uses this to
        // skip history work during an edit.
        modifyingState = chartController.isModifying();
        return modifyingState;
    }

    /**
     * needRecovery is set only by getChartDataFromIntent, when the input is empty and the recovery
     * app is not installed.
     */
    public final boolean isNeedRecovery() {
        ChartLog.debug(CLASS_NAME, "ChartBuilderControl isNeedRecovery : " + needRecovery, new Object[0]);
        return needRecovery;
    }

    public final void lockChart() {
        chartController.lock();
    }

    /**
     * Marks the table as edited, which hasUnsavedChanges reports for table types. On a tablet it
     * may post an onChartLoaded call 100 ms later.
     */
    @Override
    public final void onDone() {
        this.tableEdited = true;

        // isAcceptingText reports whether the current input connection accepts text, that is,
        // whether a text field is taking typed input.
        boolean semIsInputMethodShown = ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isAcceptingText();
        boolean stateFlag = (tableFragment != null) && ChartViewButtons.getStateFlag();
        boolean hasInput = semIsInputMethodShown || stateFlag;

        // Posting happens on a tablet with a callback and a controller when any of these holds:
        // animations off, low power, no pending input, or no history loading. Example: with
        // animations on, power normal, the keyboard accepting text and historyLoading true, none
        // holds and nothing is posted.
        if ((!AppConfig.isAnimationSupported() || AppConfig.isLowPower() || !hasInput || !historyLoading)
                && ResourceUtils.isTablet() && viewCallback != null && chartController != null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewCallback.onChartLoaded(viewMode, chartController.getChartData(), chartController.getUserData2());
                }
            }, 100);
        }
    }

    /**
     * Forwards the selected index to the controller as its display type.
     */
    public final void onIndexSelected(int index) {
        chartController.setDisplayType(index);
    }

    /**
     * Stores the chosen format and refreshes the chart with the editable flag.
     */
    @Override
    public final void onExport(int format, boolean editable) {
        this.exportFormat = format;
        this.refreshChart(editable);
    }

    // <-- APIs for fragment life-cycle -->

    @Override
    public final void attachFragment(Fragment fragment) {

        // Missing pieces are only logged. The method goes on, and each later step checks its own
        // target for null.
        if (chartController == null ||
                strokeRecognizer == null ||
                controlRouter == null ||
                legendRelay == null ||
                fragment == null) {
            ChartLog.warn(this, "onChartInflated()");
            ChartLog.warn(this, " - mChartControl:" + chartController);
            ChartLog.warn(this, " - mLegendControl:" + legendRelay);
            ChartLog.warn(this, " - mPenCanvasControl:" + strokeRecognizer);
            ChartLog.warn(this, " - mButtonViewControl:" + controlRouter);
            ChartLog.warn(this, " - mScrollControl:" + scrollController);
            ChartLog.warn(this, " - fragment:" + fragment);
        }

        // Records the fragment by kind; a fragment of any other class is still bound below.
        if (fragment instanceof ChartFragment) {
            chartFragment = (ChartFragment) fragment;
        } else if (fragment instanceof TableChartFragment) {
            tableFragment = (TableChartFragment) fragment;
        }

        // The fragment gets the four helpers and the controller, and reports view and chart
        // changes back to this class.
        if (fragment != null) {
            ((ChartFragmentView) fragment).bindControllers(
                    strokeRecognizer,
                    controlRouter,
                    legendRelay,
                    scrollController,
                    chartController);

            ((ChartFragmentView) fragment).setViewChangeListener(this);
            ((ChartFragmentView) fragment).setChartChangeListener(this);
        }

        // The casts need the controller to implement both legend listener interfaces; otherwise a
        // ClassCastException is thrown.
        if (legendRelay != null) {
            legendRelay.setPrimaryLegend((LegendActionListener) chartController);
            legendRelay.setSecondaryLegend((LegendSelectionListener) chartController);
        }

        // The router sends control events to the chart controller and undo/redo requests to this
        // class.
        if (controlRouter != null) {
            controlRouter.setHandler(chartController);
            controlRouter.setUndoRedo(this);
        }

        // Recognized stroke data goes to this class, and recognition results go to the controller.
        if (strokeRecognizer != null) {
            strokeRecognizer.setDataSink(this);
            strokeRecognizer.setResultListener(chartController);
        }

        if (chartController != null) {
            chartController.setStrokeListener(strokeRecognizer);
            chartController.setModeListener(this);
        }

        // The fragment is passed as the RenderListener, so every attached fragment class must
        // implement that interface.
        if (chartController != null && fragment != null) {
            chartController.drawChart((RenderListener) fragment);
        }

        // Closes the loop set up in initControl: the controller feeds the scroll controller, which
        // calls back into the controller.
        if (scrollController != null) {
            scrollController.setListener(chartController);
        }

    }

    /**
     * Rebuilds with the current chart type from the intent's serialized chart and user data. A
     * null intent, or extras that do not deserialize, give an empty chart. Unlike initialize, no
     * empty-data recovery check is made.
     */
    public final void loadChartFromIntent(Intent intent) {
        if (intent != null) {
            ChartData chartData = (ChartData) ChartDataSerializer.deserialize(intent.getByteArrayExtra("chart_data"));
            UserData extras = (UserData) ChartDataSerializer.deserialize(intent.getByteArrayExtra("user_data"));
            reinitChart(chartType, chartData, extras);
        } else {
            reinitChart(chartType, null, null);
        }
    }

    /**
     * Passes on the keyboard state and the new configuration; each step is skipped when its target
     * is not built yet.
     */
    public final void applyConfiguration(Configuration configuration, boolean keyboardShown) {

        if (this.fragmentController != null) {
            this.fragmentController.setKeyboardShown(keyboardShown);
        }

        if (this.chartController != null) {
            this.chartController.applyConfiguration(configuration);
        }
    }

    public final void initialize(Bundle extras) {

        TypeChart chartType = parseChartType(extras);
        // Content that names no known chart opens as a line chart, like other unclear input.
        if (chartType == TypeChart.TYPE_INVALID) {
            chartType = TypeChart.TYPE_CHART_LINE;
        }
        // Computed before any deserialization, so a bundle whose bytes later fail to deserialize
        // still counts as having input data for the pie controller.
        hasInputChartData = hasChartData(extras);

        if (extras != null) {
            fromTableGuide = extras.getBoolean("from_table_guide", false);
        }

        ChartData chartData = null;
        UserData userData = null;

        // User data is kept only when chart data was obtained. If the recovery activity was
        // launched, both stay null and an empty chart is built.
        if (hasInputChartData) {

            UserData savedUserData;
            if (extras == null) {
                savedUserData = null;
            } else {
                savedUserData = (UserData) ChartDataSerializer.deserialize(extras.getByteArray("user_data"));
            }

            chartData = getChartDataFromIntent(extras);

            if (chartData == null) {
                ChartLog.debug(CLASS_NAME, "initialize - chartData is null", new Object[0]);
            } else {
                userData = savedUserData;
            }
        }

        // If chartData or userData is null, new instances will be created.
        initChart(chartType, chartData, userData);
        // Assigned after initChart returns, so during this first build the field still holds its
        // earlier value.
        this.chartType = chartType;
    }

    /**
     * Lets the controller adjust the menu, then decides whether "reset data" stays enabled. With
     * no controller the item is always disabled.
     */
    public final void prepareMenu(Menu menu) {

        if (chartController != null) {
            chartController.prepareMenu(menu);
            chartController.setEditorEnabled(TypeEditor.BUILD_CHART, true);
            chartController.notifyHandler();
        }

        boolean hasDataToReset = false;

        if (this.chartController != null) {
            ChartData data = chartController.getChartData();
            UserData extras = chartController.getUserData2();

            // A missing maximum is read as 100, the same value the emptiness test below treats as
            // untouched.
            int maxValue = extras.getInt(ChartProperty.YAXIS_MAX_VALUE, 100);
            int seriesCount = data.getSeriesCount();
            int columnCount = data.getColumnCount();

            boolean tableMode = chartType == TypeChart.TYPE_CHART_TABLE || chartType == TypeChart.TYPE_TABLE_GENERAL;

            hasDataToReset = true;
            // Table types and charts with zero columns and one series disable reset only when they
            // hold no data, keep the default unit and have maximum 100. Any other chart keeps
            // reset enabled. Example: a bar chart with 3 columns keeps reset; an empty bar chart
            // with 0 columns, 1 series and maximum 100 loses it.
            if (tableMode ? true : columnCount == 0 && seriesCount == 1) {
                boolean oneEmptySeries = (data.hasData() == false &&
                        hasCustomUnitName(extras) == false &&
                        maxValue == 100);
                hasDataToReset = oneEmptySeries == false;
            }
        }

        if (!hasDataToReset) {
            MenuItem resetDataItem = menu.findItem(R.id.menu_reset_data);
            resetDataItem.setEnabled(false);

            Drawable icon = resetDataItem.getIcon();
            if (icon != null) {
                // mutate gives this icon its own drawable state, so the tint does not change other
                // users of the same drawable resource.
                icon.mutate().setColorFilter(0xFF888888, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    public final void onMenuItemSelected(MenuItem item) {
        if (this.chartController != null) {
            this.chartController.onMenuItemSelected(item);
        }
    }
    // <-- end of APIs for fragment life-cycle -->


    @Override
    public final void onViewChanged(View view) {
        // Saves the given view together with the current data and type. Bitmap and intent results
        // come back through listeners that hold this instance.
        ChartSaver saver = new ChartSaver(activity, view, chartController.getChartData(), chartController.getUserData2(), chartType);
        saver.setExportMode(this.exporting);
        saver.setBitmapCallback(new BitmapListener(this));
        saver.setIntentCallback(new ResultListener(this));
        saver.startSave();
    }

    /**
     * Needs a built controller; the listener is also kept for later rebuilds.
     */
    public final void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
        chartController.onLayoutChanged(listener);
    }

    public final void setViewCallback(ChartViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }


    /**
     * Parsed or imported data replaces the current chart together with fresh, empty user data,
     * using the current type.
     */
    @Override
    public final void onChartDataReady(ChartData output) {

        reinitChart(chartType, output, new UserData());

        // A rebuild creates a new table controller, so the stored action listener has to be
        // attached again.
        if (chartType == TypeChart.TYPE_TABLE_GENERAL || chartType == TypeChart.TYPE_CHART_TABLE) {
            setActionListener(actionListener);
        }

        // The rebuild raises a chart change; this flag makes onChartChanged take its early-return
        // branch for it.
        dataChangedFlag = true;

        if (ResourceUtils.isTablet() && viewCallback != null) {
            viewCallback.onChartLoaded(viewMode, chartController.getChartData(), chartController.getUserData2());
        }
    }

    /**
     * Does nothing before a controller exists. updatingData is true for any change event raised
     * while resetData runs.
     */
    public final void applyChartData(ChartData chartData, UserData extras) {
        if (chartController != null) {
            updatingData = true;
            chartController.resetData(chartData, extras);
            updatingData = false;
        }
    }

    public final void setContentType(String pendingContentType) {
        this.pendingContentType = pendingContentType;
    }

    // <-- APIs from OnStateChangedListener -->
    @Override
    public final void onStateChanged(boolean editing) {
        // The chart can be selected only while the controller reports editing.
        if (fragmentController != null) {
            fragmentController.setChartSelectable(editing);
        }
    }

    // <-- APIs from UndoRedoHandler -->

    @Override
    public final void undo() {

        // Without an undo manager (any view mode other than 0) only the menu refresh below runs.
        if (undoManager != null) {
            historyLoading = true;
            UndoState state = undoManager.undo();
            // Animation is turned off once no undo steps remain.
            if (undoManager.getUndoCount() <= 0) {
                fragmentController.setChartAnimated(false);
            } else {
                fragmentController.setChartAnimated(true);
            }
            fragmentController.setChartShowLegend(true);

            // The old data is released before the restored state is loaded, and refreshPending
            // makes the resulting change event save a snapshot instead of pushing a new step.
            if (state != null) {
                refreshPending = true;
                releaseChartData();
                ChartData input = state.getChartData();
                UserData extras = state.getUserData();
                chartController.resetData(input, extras);
            }

            // On a tablet the restored data is stamped with the current type, a table controller
            // is told about the change explicitly, and the callback gets the restored data.
            if (ResourceUtils.isTablet() && chartController != null) {

                chartController.getChartData().setChartType(chartType);
                if (chartController instanceof TableChartController) {
                    chartController.notifyChanged();
                }

                if (viewCallback != null) {
                    viewCallback.onChartLoaded(viewMode, chartController.getChartData(), chartController.getUserData2());
                    viewCallback.onIndexSelected(viewMode);
                }
            }
        }

        // The menu is refreshed even when there was no history.
        this.postRefresh();
    }

    /**
     * Keeps the current data and user data under the new type. Table types also record the type in
     * the user data; without a controller, fresh user data is used and initControl supplies empty
     * chart data.
     */
    public final void changeChartType(String typeName) {
        TypeChart newType = TypeChart.fromLabel(typeName);

        ChartData inputData = null;
        UserData extras = null;

        if (chartController != null) {
            inputData = chartController.getChartData();
        }
        if (chartController != null) {
            extras = chartController.getUserData2();
        } else {
            extras = new UserData();
        }

        if (newType == TypeChart.TYPE_TABLE_GENERAL || newType == TypeChart.TYPE_CHART_TABLE) {
            extras.put(ChartProperty.TABLE_TYPE, newType);
        }

        chartType = newType;
        // The data is now the user's: a pie built from it works out its own has-value flags.
        hasInputChartData = false;
        reinitChart(chartType, inputData, extras);
    }

    /**
     * Resumes the controller before changing interactivity; both controllers must be built.
     */
    public final void setInteractive(boolean interactive) {
        chartController.onResume();
        fragmentController.setChartInteractive(interactive);
    }

    /**
     * Works like undo, except that the legend is shown only while redo steps remain and animation
     * is always turned on.
     */
    @Override
    public final void redo() {

        if (undoManager != null) {
            historyLoading = true;
            UndoState state = undoManager.redo();
            if (undoManager.getRedoCount() <= 0) {
                fragmentController.setChartShowLegend(false);
            } else {
                fragmentController.setChartShowLegend(true);
            }
            fragmentController.setChartAnimated(true);

            if (state != null) {
                refreshPending = true;
                releaseChartData();
                ChartData input = state.getChartData();
                UserData extras = state.getUserData();
                chartController.resetData(input, extras);
            }

            if (ResourceUtils.isTablet() && chartController != null) {

                chartController.getChartData().setChartType(chartType);
                if (chartController instanceof TableChartController) {
                    chartController.notifyChanged();
                }

                if (viewCallback != null) {
                    viewCallback.onChartLoaded(viewMode, chartController.getChartData(), chartController.getUserData2());
                    viewCallback.onIndexSelected(viewMode);
                }
            }
        }

        this.postRefresh();
    }
    // <-- end of APIs from UndoRedoHandler -->


    public final void initRecoveryData(Bundle mExtra) {
        // The extras must not be null, and chartType must already be set, because the log line
        // calls toString on it. The recovery data fills a fresh ChartData; if it does not
        // deserialize, an empty chart is built. initChart then runs the full build, including a
        // new undo manager in mode 0.
        RecoveryChartData chartData = (RecoveryChartData) ChartDataSerializer.deserialize(mExtra.getByteArray("chart_data"));
        UserData userData = (UserData) ChartDataSerializer.deserialize(mExtra.getByteArray("user_data"));

        ChartLog.debug(CLASS_NAME,
                "initRecoveryData - mTypeChart : " + chartType.toString() + " - Recovery chart data" + chartData, new Object[0]);

        ChartData recoveredData = new ChartData();
        if (chartData != null) {
            chartData.makeRecovery(recoveredData);
        }

        initChart(chartType, recoveredData, userData);
    }

    /**
     * While the chart is visible, the user confirms first; Save hands the editable flag to
     * ApplyFlagListener, and Cancel does nothing. Otherwise the chart is refreshed at once.
     */
    public final void confirmSaveThen(boolean editable) {
        if (fragmentController.isChartVisible()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.warn_save_chart));
            builder.setNegativeButton(activity.getString(R.string.cancel), null);
            builder.setPositiveButton(activity.getResources().getString(R.string.save),
                    new ApplyFlagListener(this, editable)).show();

        } else {
            refreshChart(editable);
        }
    }

    public final boolean isAllowedFor(String targetLabel) {
        TypeChart.fromLabel(targetLabel);
        return this.chartController.isAllowed();
    }

    /**
     * Runs only while the recognition manager is null. For non-pie types it also shows the chart,
     * enables input and, 100 ms later, reports the column name count to viewCallback, which must
     * then be set and have non-null column names.
     */
    public final void ensureInitialized() {
        if (recognitionManager == null) {
            initLibrary();

            if (fragmentController != null && chartType != TypeChart.TYPE_CHART_PIE) {
                fragmentController.showChartOfType(chartType);
                setChartInputEnabled(true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewCallback.onScrollStateChanged(chartController.getChartData().getColumnNames().size());
                    }
                }, 100);
            }
        }
    }

    /**
     * Pie charts keep their focused series; other types have it set to -1 before refreshing with
     * the given flag.
     */
    public final void refreshChart(boolean z) {
        if (this.chartType != TypeChart.TYPE_CHART_PIE) {
            this.chartController.getUserData2().put(ChartProperty.CHART_FOCUSED_SERIES, -1);
        }

        this.fragmentController.enableChart();
        this.chartController.setNeedsRefresh(z);
        this.chartController.requestRefresh(true);
    }

    public final TypeChart getChartType() {
        return chartType;
    }

    /**
     * Undo and redo set historyLoading to true; this is the only place where it can be set to
     * false.
     */
    public final void setEditing(boolean historyLoading) {
        this.historyLoading = historyLoading;
    }

    public final ChartData getChartData() {
        return this.chartController.getChartData();
    }

    public final void setLocked(boolean locked) {
        this.fragmentController.setChartEditable(locked);
    }

    public final UserData getUserData() {
        return this.chartController.getUserData2();
    }

    /**
     * True makes hasUnsavedChanges report changes no matter what the history or the table flag
     * say.
     */
    public final void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    /**
     * Both table types share one label; any other type gives an empty string.
     */
    public final String getChartTypeLabel() {
        Resources res = context.getResources();

        String chartName;

        switch (chartType) {

            case TYPE_CHART_BAR:
                chartName = res.getString(R.string.bar);
                break;

            case TYPE_CHART_LINE:
                chartName = res.getString(R.string.line);
                break;

            case TYPE_CHART_PIE:
                chartName = res.getString(R.string.pie);
                break;

            case TYPE_CHART_TABLE:
            case TYPE_TABLE_GENERAL:
                chartName = res.getString(R.string.table);
                break;

            default:
                chartName = "";
        }

        return chartName;
    }

    /**
     * Needs a chart fragment to be attached, since chartFragment is used without a check.
     */
    public final void refreshFragmentButtons() {
        this.chartFragment.setVisibleState(false);
        this.chartController.requestRefresh(false);
    }

    /**
     * A new ExportManager is made on each call. The exporting flag set here is passed to
     * ChartSaver, and onCancel clears it.
     */
    public final void startExport() {
        this.exporting = true;
        this.exportManager = new ExportManager(this.activity);
        this.exportManager.setCallback(this);
        this.exportManager.showExportMenu();
    }

    /**
     * The importer works on the current chart data and reports back through the listener
     * interfaces this class implements.
     */
    public final void startClipboardImport() {
        ClipboardImporter importer = new ClipboardImporter(this.activity, this.chartController.getChartData());
        importer.setListener(this);
        importer.pasteFromClipboard();
    }

    /**
     * Sends ADD_SERIES to the controller with no payload.
     */
    public final void addSeries() {
        chartController.dispatchControlEvent(TypeControl.ADD_SERIES, null);
    }

    public final void enterBuildMode() {
        chartController.setEditorEnabled(TypeEditor.BUILD_CHART, true);
    }

    public final int getSelectedIndex() {
        return chartController.getDefaultValue();
    }

    /**
     * Only tablets tell the controller about the change on resume.
     */
    public final void onResume() {
        if (ResourceUtils.isTablet()) {
            chartController.notifyChanged();
        }
    }

    public final void unlockChart() {
        if (ResourceUtils.isTablet()) {
            chartController.unlock();
        }
    }

    /**
     * Refreshes the controller's edit buttons when a controller exists.
     */
    @Override
    public final void refresh() {
        if (chartController != null) {
            chartController.updateEditButtons();
        }
    }

    @Override
    public final void reset() {
        if (chartController != null) {
            chartController.resetSelection();
        }
    }

    @Override
    public final void onCancel() {
        exporting = false;
    }

    /**
     * Tablets first get the selected index. History work runs when animations are supported, power
     * is normal and the view mode is not 1, or for any non-table type; otherwise undo/redo is
     * unhooked and the grid hidden. Example: a table in mode 1 takes the else branch, while a line
     * chart always enters.
     */
    @Override
    public final void onChartChanged() {

        if (ResourceUtils.isTablet() && viewCallback != null) {
            viewCallback.onIndexSelected(viewMode);
        }

        if ((AppConfig.isAnimationSupported() && !AppConfig.isLowPower() && viewMode != 1)
                || (chartType != TypeChart.TYPE_CHART_TABLE && chartType != TypeChart.TYPE_TABLE_GENERAL)) {
            // No history work happens while the controller is modifying, or without an undo
            // manager.
            if (!isEditing() && undoManager != null) {
                // The first change after a rebuild enables input, clears the history and saves the
                // current state as its baseline.
                if (!snapshotPending) {
                    setChartInputEnabled(true);
                    undoManager.clearHistory();
                    undoManager.saveSnapshot(chartController.getChartData(), chartController.getUserData2());
                    snapshotPending = true;
                }

                // Newly loaded data is recorded without an undo step.
                if (dataChangedFlag) {
                    dataChangedFlag = false;
                    undoManager.saveSnapshot(chartController.getChartData(), chartController.getUserData2());
                    return;
                }

                // Right after construction or an undo or redo, the change is only saved as a
                // snapshot. Otherwise the history tries to push a step; when it reports success,
                // animation is turned on, and with no redo steps the legend is hidden and the redo
                // history cleared.
                if (refreshPending) {
                    ChartLog.debug(this, "onChartFragmentUpdated: skip update");
                    undoManager.saveSnapshot(chartController.getChartData(), chartController.getUserData2());
                } else if (undoManager.pushUndo(chartController.getChartData(), chartController.getUserData2(), false)) {
                    fragmentController.setChartAnimated(true);
                    if (undoManager.getRedoCount() <= 0) {
                        fragmentController.setChartShowLegend(false);
                        // This clear the redo history when new data is added.
                        undoManager.clearRedo();
                    }

                    // No notification is sent while applyChartData is replacing data.
                    if (ResourceUtils.isTablet() && viewCallback != null && !updatingData) {
                        viewCallback.onChartLoaded(viewMode, chartController.getChartData(), chartController.getUserData2());
                    }
                } else if (undoManager.hasChangedSince(chartController.getUserData2())) {
                    if (ResourceUtils.isTablet() && viewCallback != null) {
                        viewCallback.onChartLoaded(viewMode, chartController.getChartData(), chartController.getUserData2());
                    }
                }

                // Cleared after every handled change, so only one change per undo, redo or build
                // is treated as a plain snapshot.
                refreshPending = false;
            }
        } else {
            setChartInputEnabled(false);
        }

        this.chartController.getUserData2().getInt(ChartProperty.YAXIS_MAX_VALUE, 100);

    }

    /**
     * For table types, tableEdited replaces the history result. Example: a table whose history
     * changed but that never got onDone reports false unless forceRefresh is set.
     */
    public final boolean hasUnsavedChanges() {
        boolean changed = false;
        if (undoManager != null) {
            changed = undoManager.isChanged();
        }

        if (chartType == TypeChart.TYPE_CHART_TABLE || chartType == TypeChart.TYPE_TABLE_GENERAL) {
            changed = tableEdited;
        }

        return changed || forceRefresh;
    }

    /**
     * OK hands control to ActionBarIconClickListener; Cancel closes the dialog with no action.
     */
    public final void confirmReset() {

        String resetMessage = ResourceUtils.getString(R.string.string_all_data_will_be_deleted);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setMessage(resetMessage);
        builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), null);
        builder.setPositiveButton(ResourceUtils.getString(R.string.ok),
                new ActionBarIconClickListener(this)).show();
    }

    public final boolean isHistoryLoading() {
        return historyLoading;
    }

    public final void showChart() {
        this.fragmentController.showChartFragment();
    }

    public final void hideChart() {
        this.fragmentController.hideChartFragment();
    }

    // The chart fills the screen while the table pane is hidden.
    public final void setChartVisible(boolean fullView) {
        if (this.fragmentController != null) {
            this.fragmentController.refreshLayout(fullView);
        }
    }

    /**
     * Treats the tag as a chart type label and switches to that type.
     */
    public final void setTag(String tag) {
        changeChartType(tag);
    }

    public final void refreshTableMenu() {
        refresh();
    }

    // The legend shows or hides each series' total and average now, the next preview or save draws
    // them as set; the menu swaps its items.
    public final void setTotalAverageVisible(boolean visible) {
        setLocked(visible);
        postRefresh();
    }

    /**
     * Returns ChartData.clone() of the current data, cast back to ChartData.
     */
    public final ChartData createBackupData() {
        return (ChartData) getChartData().clone();
    }

    public final void setBackupData(ChartData backupData) {
        this.backupData = backupData;
    }

    /**
     * Releases the data and recognizer, drops all controller references, and releases the shared
     * recognition engine and the history. After this, methods that use chartController or
     * fragmentController without a check throw NullPointerException.
     */
    public final void destroy() {

        ChartLog.debug(this, "destroy()");

        if (chartController != null) {
            releaseChartData();
            chartController.releaseRecognizer();
        }
        chartController = null;
        fragmentController = null;
        strokeRecognizer = null;
        controlRouter = null;
        legendRelay = null;
        scrollController = null;

        if (recognitionManager != null) {
            recognitionManager.release();
        }

        if (undoManager != null) {
            undoManager.release();
            undoManager = null;
        }
    }

}
