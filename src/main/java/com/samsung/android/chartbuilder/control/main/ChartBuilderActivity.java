/*
 * Runs the chart editor screen. It holds a chart controller built with 0 and, when tables are
 * supported and the app is not chart-only, a table controller built with 1, plus a
 * ChartMainController that ties both to the options menu. onCreate fills the shared PaintCache and
 * ChartDimens statics and builds the chart controller. It then calls setupContent, which wires
 * callbacks, lays out the panes for the current orientation, may show the tutorial or a recovery
 * dialog, and registers a broadcast receiver. onIndexSelected and onChartLoaded keep the two panes
 * in step through delayed tasks. onSaveInstanceState serializes the chart so onCreate can restore
 * it.
 */
package com.samsung.android.chartbuilder.control.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartLog;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.PaintCache;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.ScreenSize;
import com.samsung.android.chartbuilder.control.action.OnValueChangedListener;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.control.manager.ClipboardImporter;
import com.samsung.android.chartbuilder.library.flags.ChartDataSerializer;
import com.samsung.android.chartbuilder.library.flags.ChartPreferences;
import com.samsung.android.chartbuilder.library.flags.PermissionHelper;
import com.samsung.android.chartbuilder.library.recognition.engine.handwriting.impl.HwrLanguageManager;
import com.samsung.android.chartbuilder.library.recognition.engine.handwriting.sdk.HwrSdkHolder;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.b.CopyResourcesTask;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.view.chart.AbstractChartFragment;
import com.samsung.android.chartbuilder.view.chart.ChartFragment;
import com.samsung.android.chartbuilder.view.tutorial.TutorialLauncher;

public class ChartBuilderActivity extends Activity
    implements OnValueChangedListener, ChartViewCallback {
  /**
   * Used as the log tag in onActivityResult.
   */
  public static final String className = ChartBuilderActivity.class.getName();

  /**
   * The last menu received in onCreateOptionsMenu. setupContent passes it to each new
   * ChartMainController, so it can still be null on the first call from onCreate.
   */
  private Menu optionsMenu;

  /**
   * Set by applyConfiguration and cleared when onChartLoaded receives id 0. While it is set,
   * onIndexSelected ignores selections, so the table is not put into editing before the chart has
   * reloaded for the new configuration.
   */
  private boolean configChanging = false;
  private boolean stateFlag = false;

  /**
   * Package-private so helper tasks and listeners that receive this activity can reach the
   * controllers; tableViewController stays null unless setupContent builds it.
   */
  ChartBuilderControl chartViewController;
  ChartBuilderControl tableViewController;
  private ChartMainController chartMenuController;
  /**
   * Created once and kept across setupContent calls, then unregistered and cleared in onDestroy.
   */
  private BroadcastReceiver noteFinishReceiver;

  @Override
  public void onIndexSelected(int index) {
    if (!AppConfig.supportsTable()) {
      return;
    }
    if (index != 0) {
      return;
    }
    if (tableViewController == null) {
      return;
    }
    if (chartMenuController.isTableMode()) {
      return;
    }
    if (configChanging) {
      return;
    }
    if (chartViewController != null) {
      tableViewController.onIndexSelected(chartViewController.getSelectedIndex());
    }
    tableViewController.setEditing(true);
    // A Handler made with no arguments posts to the looper of the thread that calls this method.
    final Handler handler = new Handler();
    handler.postDelayed(new ChartRefreshTask(this), 400);
  }

  @Override
  public void onChartLoaded(int id, ChartData settings, UserData data) {
    if (!hasTableViewController()) {
      return;
    }

    if (id == 0) {
      configChanging = false;
      if (!chartMenuController.isTableMode()) {
        ChartLog.debug(this, "0 changed, table updated");
        // Example: a pie chart waits 450 ms before ChartUpdateTask pushes the data to the table,
        // and every other chart type waits 100 ms.
        int time = 100;
        if (chartViewController.getChartType() == TypeChart.TYPE_CHART_PIE) {
          time = 450;
        }
        final Handler handler = new Handler();
        handler.postDelayed(new ChartUpdateTask(this, settings, data), time);
      }
    } else if (id == 1) {
      ChartLog.debug(this, "1 changed, chart updated");
      chartViewController.applyChartData(settings, data);
    }
  }

  /**
   * The options menu depends on the item count, so it is rebuilt.
   */
  @Override
  public void onScrollStateChanged(int itemCount) {
    invalidateOptionsMenu();
  }

  @Override
  public void onValueChanged(boolean flag) {
    stateFlag = flag;
  }

  private void refreshChartFragment() {
    // Finds the chart fragment by its container id and casts it to ChartFragment to reach
    // refreshButtons, so that container must hold a ChartFragment.
    final AbstractChartFragment fragment = (AbstractChartFragment) getFragmentManager()
        .findFragmentById(R.id.fragment_chartview);
    if (fragment != null) {
      ((ChartFragment)fragment).refreshButtons();
    }
  }

  private void applyConfiguration(Configuration newConfig) {
    // Reloads ChartDimens for the new orientation and records the screen size as it would be in
    // portrait. Example: a landscape display of 1920×1080 gives portraitScreenWidth 1080 and
    // portraitScreenHeight 1920.
    ChartDimens.loadResources(getResources(), newConfig.orientation);
    ScreenSize.setOrientation(newConfig.orientation);
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      ChartDimens.portraitScreenHeight = getDisplayHeight();
      ChartDimens.portraitScreenWidth = getDisplayWidth();
    } else {
      ChartDimens.portraitScreenWidth = getDisplayHeight();
      ChartDimens.portraitScreenHeight = getDisplayWidth();
    }
    // Stays 0 when there is no action bar, when it is hidden, or when the theme cannot resolve
    // actionBarSize.
    int actionBarHeight = 0;
    if (getActionBar() != null
        && getActionBar().isShowing()) {
      // Calculate ActionBar height
      TypedValue tv = new TypedValue();
      if (getTheme().resolveAttribute(android.R.attr.actionBarSize,
          tv, true)) {
        actionBarHeight = TypedValue.complexToDimensionPixelSize(
            tv.data, getResources().getDisplayMetrics());
      }
    }
    ChartDimens.actionbarHeight = actionBarHeight;

    // Tablet only. Portrait gives the chart the full width and ChartDimens.layoutHeight. Landscape
    // gives it ChartDimens.layoutWidth and the full height.
    if (AppConfig.isTablet()) {
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
          ((FrameLayout) findViewById(R.id.layout_chart)).getLayoutParams();
      // The table pane covers the chart pane past the chart's own size: below it in portrait,
      // beside it in landscape.
      FrameLayout.LayoutParams tableParams = (FrameLayout.LayoutParams)
          findViewById(R.id.layout_table).getLayoutParams();
      if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) ChartDimens.layoutHeight;
        tableParams.setMargins(0,
            getResources().getDimensionPixelSize(R.dimen.fragment_chartview_height), 0, 0);
      } else {
        layoutParams.width = (int) ChartDimens.layoutWidth;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        tableParams.setMargins(
            getResources().getDimensionPixelSize(R.dimen.fragment_chartview_width), 0, 0, 0);
      }
    }
    // Stays true until the chart controller reports a load through onChartLoaded(0). The menu
    // controller is told about the change last, after the dimensions above are in place.
    configChanging = true;
    chartMenuController.handleConfigurationChange(newConfig);
  }

  /**
   * Called from onCreate and again from onActivityResult. It destroys any previous table
   * controller and detaches the previous menu controller's layout listener before building new
   * ones, so a second call does not leave the old instances running.
   */
  private void setupContent(Bundle savedInstanceState, boolean tutorialOpen) {
    chartViewController.setViewCallback(this);
    if (AppConfig.isChartOnly()) {
      chartViewController.setChartVisible(true);
    }

    if (AppConfig.supportsTable() && !AppConfig.isChartOnly()) {
      if (tableViewController != null) {
        tableViewController.destroy();
      }
      // Mirrors the chart controller's setup, but uses the table fragment container, id 1 and the
      // tag "table".
      tableViewController = new ChartBuilderControl(
          this, getFragmentManager(), R.id.fragment_tableview, 1);
      tableViewController.setContentType(getIntent().getAction());
      tableViewController.initialize(savedInstanceState);
      tableViewController.setViewCallback(this);
      tableViewController.setTag("table");
    }
    if (chartMenuController != null) {
      chartMenuController.removeLayoutListener();
    }
    // Receives the current tableViewController, which is null when no table pane is built.
    chartMenuController = new ChartMainController(this,
        chartViewController, tableViewController);
    // onCreateOptionsMenu also hands its menu to this controller, which covers the case where the
    // menu is created after this runs.
    chartMenuController.setMenu(optionsMenu);

    // The chart fills the screen while no table pane stands beside it.
    ResourceUtils.setFullView(!hasTableViewController());
    // applyConfiguration sets configChanging, so selections are ignored until the chart's first
    // load is reported.
    Configuration configuration = getResources().getConfiguration();
    applyConfiguration(configuration);
    // Passes true for the input-method flag, whereas onConfigurationChanged asks
    // InputMethodManager whether text input is active.
    chartViewController.applyConfiguration(configuration, true);
    if (hasTableViewController()) {
      tableViewController.applyConfiguration(configuration, true);
    }

    // The tutorial appears only when the intent carries no chart data (hasChartData),
    // tutorialOpen is true and no recovery is needed. onActivityResult passes false, so it never
    // reappears there.
    if (!ChartBuilderControl.hasChartData(getIntent().getExtras())
        && tutorialOpen && !chartViewController.isNeedRecovery()) {
      new TutorialLauncher(getFragmentManager()).show(
        chartViewController.getChartType());
    }

    // The dialog cannot be cancelled, so only its OK button, through ActivityFinishListener,
    // leaves it.
    if (chartViewController.isNeedRecovery()) {
      AlertDialog dialog = new AlertDialog.Builder(this)
          .setMessage(R.string.string_format_not_supported)
          .setPositiveButton(R.string.ok, new ActivityFinishListener(this))
          .create();
      dialog.setCancelable(false);
      dialog.show();
    }

    // Listens for one fixed broadcast action and hands it to NoteFinishReceiver, which keeps a
    // reference to this activity.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.samsung.android.snote.control.ui.note.NoteActivity.finish");
    if (noteFinishReceiver == null) {
      noteFinishReceiver = new NoteFinishReceiver(this);
    }
    registerReceiver(noteFinishReceiver, intentFilter);
  }

  /**
   * Checks both conditions so that callers can use tableViewController right after a true result.
   */
  final boolean hasTableViewController() {
    return AppConfig.supportsTable() && tableViewController != null;
  }

  @Override
  public void invalidateOptionsMenu() {
    super.invalidateOptionsMenu();
    if (hasTableViewController()) {
      TypeChart type = chartViewController.getChartType();
      if (type != TypeChart.TYPE_CHART_TABLE
          && type != TypeChart.TYPE_TABLE_GENERAL) {
        tableViewController.refreshTableMenu();
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode,
      Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ChartLog.debugFormat(className, " onActivityResult requestCode = " + requestCode);
    if (data == null) {
      return;
    }
    switch (requestCode) {
      case 0:
        chartViewController.loadChartFromIntent(data);
        break;
      case 1:
        chartViewController.initRecoveryData(data.getExtras());
        break;
    }
    setupContent(data.getExtras(), false);
  }

  @Override
  public void onBackPressed() {
    if (chartViewController.isEditing()) {
      chartViewController.enterBuildMode();
    }
    if (chartViewController != null
        && chartViewController.hasUnsavedChanges()) {
      chartMenuController.showSaveConfirm();
    } else {
      finish();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    applyConfiguration(newConfig);
    final InputMethodManager inputManager = (InputMethodManager)
        getSystemService(Context.INPUT_METHOD_SERVICE);
    final boolean imShowing =
        inputManager.isAcceptingText();
    chartViewController.applyConfiguration(newConfig, imShowing);
    if (hasTableViewController()) {
      tableViewController.applyConfiguration(newConfig, imShowing);
    }
    super.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chart_builder);

    HwrSdkHolder.initializeRecognizer(this);
    HwrLanguageManager.buildInputLanguages2(this);
    // The copy task is started with this activity as its only argument.
    new CopyResourcesTask().execute(new Context[]{this});

    ResourceUtils.setActivity(this);
    ResourceUtils.preloadFont();

    // Uses the requested orientation because the configuration-based applyConfiguration runs
    // later, from setupContent.
    ChartDimens.loadResources(getResources(), getRequestedOrientation());
    ScreenSize.setOrientation(getRequestedOrientation());

    // The PaintCache fields are static and shared by drawing code. Each onCreate replaces every
    // one with a fresh instance built from the current ChartDimens and resources.
    PaintCache.paintOne = null;
    PaintCache.paintOne = new Paint();
    PaintCache.paintOne.setAntiAlias(true);
    PaintCache.paintOne.setStrokeWidth(1);
    PaintCache.paintOne.setStyle(Paint.Style.FILL);
    PaintCache.paintOne.setColor(Color.GRAY);

    PaintCache.paintTwo = null;
    PaintCache.paintTwo = new Paint();
    PaintCache.paintTwo.setAntiAlias(true);
    PaintCache.paintTwo.setStrokeWidth(1);
    PaintCache.paintTwo.setStyle(Paint.Style.STROKE);
    PaintCache.paintTwo.setColor(Color.BLACK);
    PaintCache.paintTwo.setStrokeCap(Paint.Cap.SQUARE);
    PaintCache.paintTwo.setStrokeJoin(Paint.Join.MITER);
    PaintCache.paintTwo.setDither(true);

    PaintCache.paintSix = null;
    PaintCache.paintSix = new Paint();
    PaintCache.paintSix.setAntiAlias(true);
    PaintCache.paintSix.setStrokeWidth(1);
    PaintCache.paintSix.setStyle(Paint.Style.FILL);
    PaintCache.paintSix.setColor(ResourceUtils.getColor(R.color.color_light_gray));
    // paintSix is brightened after its color is set, while paintEight has the same settings
    // without brightening.
    ChartUtils.brightenPaint(PaintCache.paintSix);

    PaintCache.paintEight = null;
    PaintCache.paintEight = new Paint();
    PaintCache.paintEight.setAntiAlias(true);
    PaintCache.paintEight.setStrokeWidth(1);
    PaintCache.paintEight.setStyle(Paint.Style.FILL);
    PaintCache.paintEight.setColor(ResourceUtils.getColor(R.color.color_light_gray));

    PaintCache.paintSeven = null;
    PaintCache.paintSeven = new Paint();
    PaintCache.paintSeven.setAntiAlias(true);
    PaintCache.paintSeven.setStrokeWidth(1);
    PaintCache.paintSeven.setStyle(Paint.Style.STROKE);
    PaintCache.paintSeven.setColor(ResourceUtils.getColor(R.color.color_light_gray));

    PaintCache.paintThree = null;
    PaintCache.paintThree = new Paint();
    PaintCache.paintThree.setAntiAlias(true);
    PaintCache.paintThree.setStrokeWidth(1);
    PaintCache.paintThree.setStyle(Paint.Style.FILL);
    PaintCache.paintThree.setColor(Color.BLACK);
    PaintCache.paintThree.setTextSize(ChartDimens.normalTextSize);
    PaintCache.paintThree.setTextAlign(Paint.Align.CENTER);

    PaintCache.paintFour = null;
    PaintCache.paintFour = new Paint();
    PaintCache.paintFour.setAntiAlias(true);
    PaintCache.paintFour.setStrokeWidth(5);
    PaintCache.paintFour.setStyle(Paint.Style.STROKE);
    PaintCache.paintFour.setColor(Color.BLACK);
    PaintCache.paintFour.setTextSize(ChartDimens.normalTextSize);
    PaintCache.paintFour.setTextAlign(Paint.Align.CENTER);

    PaintCache.paintFive = null;
    PaintCache.paintFive = new Paint();
    PaintCache.paintFive.setAntiAlias(true);
    PaintCache.paintFive.setStrokeWidth(1);
    PaintCache.paintFive.setStyle(Paint.Style.STROKE);
    PaintCache.paintFive.setColor(ResourceUtils.getColor(R.color.color_light_gray));

    PaintCache.paintNine = null;
    PaintCache.paintNine = new Paint();
    PaintCache.paintNine.setAntiAlias(true);
    PaintCache.paintNine.setStrokeWidth(0.6f);
    PaintCache.paintNine.setStyle(Paint.Style.STROKE);
    PaintCache.paintNine.setColor(ResourceUtils.getColor(R.color.color_light_gray));
    ChartUtils.brightenPaint(PaintCache.paintNine);

    // paintTen gets no color here, so its users must set one.
    PaintCache.paintTen = new Paint();
    PaintCache.paintTen.setAntiAlias(true);
    PaintCache.paintTen.setStyle(Paint.Style.FILL);

    PaintCache.textPaintOne = new TextPaint();
    PaintCache.textPaintOne.setAntiAlias(true);
    PaintCache.textPaintOne.setStrokeWidth(1);
    PaintCache.textPaintOne.setTextSize(ChartDimens.piechartTextSize);
    PaintCache.textPaintOne.setTextAlign(Paint.Align.CENTER);
    PaintCache.textPaintOne.setColor(Color.WHITE);
    PaintCache.textPaintOne.setStyle(Paint.Style.FILL);

    PaintCache.textPaintTwo = new TextPaint();
    PaintCache.textPaintTwo.setAntiAlias(true);
    PaintCache.textPaintTwo.setStrokeWidth(1);
    PaintCache.textPaintTwo.setTextSize(ChartDimens.piechartPreviewTextSize);
    PaintCache.textPaintTwo.setTextAlign(Paint.Align.CENTER);
    PaintCache.textPaintTwo.setColor(Color.WHITE);
    PaintCache.textPaintTwo.setStyle(Paint.Style.FILL);

    PaintCache.paintEleven = new Paint();
    PaintCache.paintEleven.setAntiAlias(true);
    // Stroke widths from ChartDimens scale with density, while the constants above stay in raw
    // pixels.
    PaintCache.paintEleven.setStrokeWidth(ChartDimens.oneDp);
    PaintCache.paintEleven.setColor(Color.parseColor("#FFF3F3F3"));
    PaintCache.paintEleven.setStyle(Paint.Style.STROKE);

    PaintCache.paintTwelve = new Paint();
    PaintCache.paintTwelve.setAntiAlias(true);
    PaintCache.paintTwelve.setStrokeWidth(ChartDimens.dpToPx(2));
    PaintCache.paintTwelve.setColor(Color.rgb(10, 10, 10));
    PaintCache.paintTwelve.setStyle(Paint.Style.STROKE);

    PaintCache.paintThirteen = new Paint();
    PaintCache.paintThirteen.setAntiAlias(true);
    PaintCache.paintThirteen.setStrokeWidth(1);
    PaintCache.paintThirteen.setColor(Color.rgb(10, 10, 10));
    PaintCache.paintThirteen.setStyle(Paint.Style.STROKE);

    PaintCache.paintFourteen = new Paint();
    PaintCache.paintFourteen.setColor(Color.rgb(70, 70, 70));
    PaintCache.paintFourteen.setStyle(Paint.Style.FILL);

    PaintCache.paintFifteen = new Paint(Paint.ANTI_ALIAS_FLAG);
    PaintCache.paintFifteen.setStrokeWidth(ChartDimens.dpToPx(1));
    PaintCache.paintFifteen.setStyle(Paint.Style.STROKE);

    PaintCache.paintSixteen = new Paint(Paint.ANTI_ALIAS_FLAG);
    PaintCache.paintSixteen.setStrokeWidth(ChartDimens.dpToPx(2));
    PaintCache.paintSixteen.setStyle(Paint.Style.STROKE);

    PaintCache.paintSeventeen = new Paint(Paint.ANTI_ALIAS_FLAG);
    PaintCache.paintSeventeen.setStrokeWidth(ChartDimens.dpToPx(2));
    PaintCache.paintSeventeen.setStyle(Paint.Style.STROKE);

    PaintCache.textPaintThree = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    PaintCache.textPaintThree.setStyle(Paint.Style.FILL_AND_STROKE);
    PaintCache.textPaintThree.setColor(Color.argb(255, 89, 89, 99));
    PaintCache.textPaintThree.setTextSize(ChartDimens.tableHeaderTextSize);
    PaintCache.textPaintThree.setTextAlign(Paint.Align.LEFT);
    PaintCache.textPaintThree.setAntiAlias(true);

    PaintCache.textPaintFour = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    PaintCache.textPaintFour.setStyle(Paint.Style.FILL_AND_STROKE);
    PaintCache.textPaintFour.setColor(ResourceUtils.getColor(R.color.table_unit_danwi_color));
    PaintCache.textPaintFour.setTextSize(ChartDimens.normalTextSize);
    PaintCache.textPaintFour.setTextAlign(Paint.Align.LEFT);

    // getInt returns -1 when the value is unset, so the app default is written only once.
    if (ChartPreferences.getInt("key_chartinfo_visible") == -1) {
      ChartPreferences.setChartInfoVisible(AppConfig.defaultChartInfoVisible());
    }

    // On a fresh launch there is no saved state, so the launch intent's extras supply the chart
    // data and the tutorial flag.
    if (savedInstanceState == null) {
      savedInstanceState = getIntent().getExtras();
    }

    // Defaults to true when the bundle is missing or lacks the key.
    boolean tutorialOpen = savedInstanceState != null
        ? savedInstanceState.getBoolean("tutorial_open", true)
        : true;

    // The chart controller must exist and be initialized before setupContent, which wires and
    // configures it.
    chartViewController = new ChartBuilderControl(
        this, getFragmentManager(), R.id.fragment_chartview, 0);

    chartViewController.setContentType(getIntent().getAction());
    chartViewController.initialize(savedInstanceState);

    setupContent(savedInstanceState, tutorialOpen);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu, menu);

    if (hasTableViewController()) {
      ViewConfiguration config = ViewConfiguration.get(this);
      if (config.hasPermanentMenuKey()) {
        int menuItemsSize = menu.size();
        Resources res = getResources();
        // Example: with 12 items, items 2 to 11 are matched by id, and items with other ids keep
        // their icons.
        for (int i = 2; i < menuItemsSize; ++i) {
          MenuItem item = menu.getItem(i);
          if (item != null) {
            switch (item.getItemId()) {
              case R.id.menu_add_dataset:
                item.setIcon(res.getDrawable(R.drawable.add_column));
                break;
              case R.id.menu_export:
                item.setIcon(res.getDrawable(R.drawable.tw_action_bar_icon_export_holo_light));
                break;
              case R.id.menu_add_item:
                item.setIcon(res.getDrawable(R.drawable.add_row));
                break;
              case R.id.menu_delete_dataset:
                item.setIcon(res.getDrawable(R.drawable.delete_column));
                break;
              case R.id.menu_delete_data:
                item.setIcon(res.getDrawable(R.drawable.delete_row));
                break;
              case R.id.menu_paste:
                item.setIcon(res.getDrawable(R.drawable.paste));
                break;
              case R.id.menu_pie_display_value:
                item.setIcon(res.getDrawable(R.drawable.value_formats));
                break;
              case R.id.menu_reset_data:
                item.setIcon(res.getDrawable(R.drawable.icon_help_holo_light));
                break;
              case R.id.menu_preview:
                item.setIcon(res.getDrawable(R.drawable.preview));
                break;
              case R.id.menu_resize:
                // The resize icon follows ResourceUtils.isFullView at the time the menu is created;
                // onOptionsItemSelected updates it on toggle.
                if (ResourceUtils.isFullView()) {
                  item.setIcon(res.getDrawable(R.drawable.show_table));
                } else {
                  item.setIcon(res.getDrawable(R.drawable.hide_table));
                }
                break;
              case R.id.menu_show_total_average:
                item.setIcon(res.getDrawable(R.drawable.show_total_average));
                break;
              case R.id.menu_hide_total_average:
                item.setIcon(res.getDrawable(R.drawable.hide_total_average));
                break;
            }
          }
        }
      }
    }
    // Stored so a later setupContent can give the menu to the ChartMainController it builds.
    optionsMenu = menu;
    chartMenuController.setMenu(menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (chartViewController != null) {
      chartViewController.destroy();
    }
    if (hasTableViewController()) {
      tableViewController.destroy();
    }
    if (chartMenuController != null) {
      chartMenuController.removeLayoutListener();
      chartMenuController = null;
    }
    if (noteFinishReceiver != null) {
      unregisterReceiver(noteFinishReceiver);
      noteFinishReceiver = null;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_MENU) {
      invalidateOptionsMenu();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyShortcut(int keyCode, KeyEvent event) {
    // Ctrl shortcuts: any modifier other than Ctrl disables them
    final int metaState = event.getMetaState() & ~KeyEvent.META_CTRL_MASK;

    if (KeyEvent.metaStateHasNoModifiers(metaState)) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_D:
          chartMenuController.showSaveConfirm();
          break;
        case KeyEvent.KEYCODE_E:
          if (PermissionHelper.ensurePermission(this,
              Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            chartViewController.startExport();
          }
          break;
        case KeyEvent.KEYCODE_N:
          chartMenuController.showExitConfirm();
          break;
        case KeyEvent.KEYCODE_S:
          chartMenuController.showInsertOptions();
          break;
      }
    }

    // Example: for Ctrl+Shift+N the first check fails because Shift remains after removing Ctrl.
    // This check passes because only Ctrl and Shift are removed and Shift is pressed.
    final int metaStateCaps = event.getMetaState() & ~KeyEvent.META_CTRL_MASK
        & ~KeyEvent.META_SHIFT_MASK;

    if (KeyEvent.metaStateHasNoModifiers(metaStateCaps)
        && event.isShiftPressed()) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_N:
          chartViewController.addSeries();
          break;
      }
    }
    return false;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    boolean handled = true;
    switch (keyCode) {
      case KeyEvent.KEYCODE_F1:
        // no-op
        break;
      case KeyEvent.KEYCODE_F5:
        if (event.isShiftPressed()) {
          chartViewController.refreshFragmentButtons();
        }
        break;
      case KeyEvent.KEYCODE_F12:
        openOptionsMenu();
        break;
      default:
        handled = super.onKeyUp(keyCode, event);
        break;
    }
    return handled;
  }

  @Override
  public boolean onMenuOpened(int featureId, Menu menu) {
    return super.onMenuOpened(featureId, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    final AbstractChartFragment fragment =
        (AbstractChartFragment) getFragmentManager().findFragmentById(R.id.fragment_chartview);
    if (fragment != null) {
      ((ChartFragment)fragment).onTouchBlocked();
    }
    if (chartViewController != null) {
      chartViewController.onMenuItemSelected(menuItem);
    }
    switch (menuItem.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        break;
      case R.id.menu_save:
        refreshChartFragment();
        chartMenuController.showInsertOptions();
        break;
      case R.id.menu_resize:
        // Without table support the resize item does nothing here.
        if (AppConfig.supportsTable()) {
          // Each press flips between hiding and showing the table according to
          // ResourceUtils.isFullView, keeping the chart visibility, title and hardware-key icon in
          // step.
          if (ResourceUtils.isFullView()) {
            tableViewController.showChart();
            chartViewController.setChartVisible(false);
            menuItem.setTitle(R.string.hide_table);
            if (ViewConfiguration.get(this).hasPermanentMenuKey()) {
              menuItem.setIcon(R.drawable.hide_table);
            }
          } else {
            tableViewController.hideChart();
            chartViewController.setChartVisible(true);
            menuItem.setTitle(R.string.show_table);
            if (ViewConfiguration.get(this).hasPermanentMenuKey()) {
              menuItem.setIcon(R.drawable.show_table);
            }
          }
        }
        break;
      case R.id.menu_paste:
        chartViewController.startClipboardImport();
        break;
      case R.id.menu_preview:
        chartViewController.refreshFragmentButtons();
        break;
      case R.id.menu_pie_display_value:
          if (chartViewController != null) {
            // The single-choice list opens with the chart controller's selected index already
            // checked.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.RadioDialogTheme);
            alertDialog.setTitle(R.string.value_formats);
            alertDialog.setSingleChoiceItems(
              R.array.value_format_type, chartViewController.getSelectedIndex(),
              new ChartDataDialogListener(this));
            alertDialog.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
            AlertDialog alert = alertDialog.create();
            alert.show();
          }
        break;
      case R.id.menu_add_dataset:
        chartViewController.addSeries();
        break;
      case R.id.menu_show_total_average:
        ChartPreferences.setChartInfoVisible(true);
        chartViewController.setTotalAverageVisible(true);
        break;
      case R.id.menu_hide_total_average:
        ChartPreferences.setChartInfoVisible(false);
        chartViewController.setTotalAverageVisible(false);
        break;
      case R.id.menu_export:
        if (PermissionHelper.ensurePermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          chartViewController.startExport();
        }
        break;
      case R.id.menu_reset_data:
        if (chartViewController != null) {
          chartViewController.confirmReset();
        }
        break;
      default:
        // Unmatched items reach the table controller only when the chart is a pie. getChartData
        // must not be null here.
        ChartData sett = chartViewController.getChartData();
        if (hasTableViewController()
            && sett.getChartType() == TypeChart.TYPE_CHART_PIE) {
          tableViewController.onMenuItemSelected(menuItem);
        }
        break;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public void onOptionsMenuClosed(Menu menu) {
    super.onOptionsMenuClosed(menu);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (chartViewController.isEditing()) {
      chartViewController.enterBuildMode();
    }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    invalidateOptionsMenu();
    if (chartViewController != null) {
      final MenuItem showTotalAverage = menu.findItem(R.id.menu_show_total_average);
      final MenuItem hideTotalAverage = menu.findItem(R.id.menu_hide_total_average);

      if (ChartPreferences.isChartInfoVisible()) {
        hideTotalAverage.setVisible(true);
        hideTotalAverage.setEnabled(true);
        showTotalAverage.setVisible(false);
      } else {
        showTotalAverage.setVisible(true);
        showTotalAverage.setEnabled(true);
        hideTotalAverage.setVisible(false);
      }

      if (ClipboardImporter.hasClipboardText(this)) {
        final MenuItem paste = menu.findItem(R.id.menu_paste);
        paste.setVisible(true);
      } else {
        final MenuItem paste = menu.findItem(R.id.menu_paste);
        paste.setVisible(false);
      }

      // True when there is no table support, the app is chart-only, or table mode is on. In each
      // case the dataset item is shown and resize is hidden.
      if (!AppConfig.supportsTable() || AppConfig.isChartOnly()
          || (AppConfig.supportsTable() && chartMenuController.isTableMode())) {
        final MenuItem entries = menu.findItem(R.id.menu_add_dataset);
        entries.setVisible(true);
        final MenuItem resize = menu.findItem(R.id.menu_resize);
        resize.setVisible(false);
      }

      // When the chart fills the screen outside table mode, resize is titled to show the table,
      // matching the toggle in onOptionsItemSelected.
      if (AppConfig.supportsTable() && ResourceUtils.isFullView() && !chartMenuController.isTableMode()) {
        final MenuItem resize = menu.findItem(R.id.menu_resize);
        resize.setTitle(R.string.show_table);
      }
      chartViewController.prepareMenu(menu);
    }
    // Runs whenever a table controller exists, without checking table support.
    if (tableViewController != null) {
      tableViewController.ensureInitialized();
    }
    refreshChartFragment();
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case 1:
        // An interrupted request delivers empty arrays
        if (grantResults.length == 0 || permissions.length == 0) {
          break;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          if (chartViewController != null) {
            chartViewController.startExport();
          }
        } else if (!shouldShowRequestPermissionRationale(permissions[0])) {
          PermissionHelper.showPermissionDeniedDialog(this, permissions[0]);
        }
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    chartViewController.onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    ChartData settings = chartViewController.getChartData();
    UserData data = chartViewController.getUserData();
    if (settings != null) {
      byte[] results = ChartDataSerializer.serialize(settings);
      byte[] result = ChartDataSerializer.serialize(data);

      outState.putString("chart_type", chartViewController.getChartType().toString());
      outState.putByteArray( "chart_data", results);
      outState.putByteArray( "user_data", result);
      outState.putBoolean("tutorial_open",
          getFragmentManager().findFragmentByTag("tutorial") != null);
    }
    super.onSaveInstanceState(outState);
  }

  private int getDisplayHeight() {
    // getDisplayHeight and getDisplayWidth read the default display's size in its current
    // orientation, so they swap on rotation. applyConfiguration relies on this.
    final Display display = getWindowManager().getDefaultDisplay();
    Point s = new Point();
    display.getSize(s);
    return s.y;
  }

  private int getDisplayWidth() {
    final Display display = getWindowManager().getDefaultDisplay();
    Point s = new Point();
    display.getSize(s);
    return s.x;
  }
}
