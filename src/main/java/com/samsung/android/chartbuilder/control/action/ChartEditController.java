/*
 * Runs the bar chart editing screen: it keeps the chart's values, column names and series in
 * chartData, and splits settings into userData (axis range, name, scroll offset, focused series)
 * and userState (dimming, focus indices, legend edit flags). Descriptor factories turn those three
 * objects into description objects, and the renderers show or animate them under one
 * RenderListener. Taps and edits arrive through the overridden callbacks and route through
 * handleEditor and setEditorEnabled, which swap the current TypeEditor mode, open inline editors
 * through handleButton and tidy up the mode being left. Each inline button goes through
 * handleButton to buttonRenderer. Five booleans record which inline editor is open, so
 * onCancelEdit can close it. userState has to exist before prepareChartData runs, and the current
 * description and secondaryDescription are replaced in a fixed pattern that invalidates the old
 * object.
 */
package com.samsung.android.chartbuilder.control.action;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.InputType;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ButtonInfo;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ItemInfo;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.SharedIntState;
import com.samsung.android.chartbuilder.common.TypeAlign;
import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.common.TypeLegend;
import com.samsung.android.chartbuilder.control.chartedit.BaseChartEditor;
import com.samsung.android.chartbuilder.control.chartedit.ChartEditHandler;
import com.samsung.android.chartbuilder.control.chartedit.EditControlView;
import com.samsung.android.chartbuilder.control.chartedit.EditorCallback;
import com.samsung.android.chartbuilder.control.chartedit.UnitEditController;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.library.flags.ChartPreferences;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.animation.ButtonRenderer;
import com.samsung.android.chartbuilder.render.animation.DirectAnimator;
import com.samsung.android.chartbuilder.render.animation.LegendRenderer;
import com.samsung.android.chartbuilder.render.animation.ListForwarder;
import com.samsung.android.chartbuilder.render.animation.RenderListener;
import com.samsung.android.chartbuilder.render.animation.StaticRenderer;
import com.samsung.android.chartbuilder.render.animation.TweenedBarRenderer;
import com.samsung.android.chartbuilder.render.animation.TweenedRectRenderer;
import com.samsung.android.chartbuilder.render.description.DescriptionRenderer;
import com.samsung.android.chartbuilder.render.description.BackgroundDrawer;
import com.samsung.android.chartbuilder.render.description.ChartInfoDescription;
import com.samsung.android.chartbuilder.render.description.ValueLabelRenderer;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.description.GuideBubble;
import com.samsung.android.chartbuilder.render.descriptor.BarChartDescriptor;
import com.samsung.android.chartbuilder.render.descriptor.ItemWidthDescriptor;
import com.samsung.android.chartbuilder.render.descriptor.YAxisDescriptor;
import com.samsung.android.chartbuilder.render.descriptor.YAxisDescriptor2;
import com.samsung.android.chartbuilder.render.element.RectElement;
import com.samsung.android.chartbuilder.render.element.TextLabel;
import com.samsung.android.chartbuilder.view.chart.ChartSeriesCandidateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Final controller that passes itself to its own collaborators: as secondary listener to two
 * renderers, as EditControlView to chartHandler, as EditorCallback to textFilter, and as selection
 * listener to the candidate popup.
 */
public final class ChartEditController extends BaseChartController {
  /**
   * Descriptor factories. columnFactory builds the value-label description held in description;
   * barFactory builds the axis description that axisRenderer shows; axisFactory and lineFactory
   * build the preview pieces that requestRefresh hands to candidateRenderer.
   */
  private final ItemWidthDescriptor columnFactory;
  private final YAxisDescriptor barFactory;
  private final BarChartDescriptor lineFactory;
  private final YAxisDescriptor2 axisFactory;
  /**
   * Renderers. All seven take the listener passed to drawChart. chartCanvas draws the background
   * set in updateEditButtons, axisRenderer and descriptionRenderer show or animate axis and
   * value-label descriptions, guideRenderer shows guide bubbles, and buttonRenderer receives every
   * handleButton call.
   */
  private final StaticRenderer chartCanvas;
  private final TweenedBarRenderer axisRenderer;
  private final TweenedRectRenderer descriptionRenderer;
  private final DirectAnimator guideRenderer;
  private final ListForwarder candidateRenderer;
  private final LegendRenderer legendRenderer;
  private final ButtonRenderer buttonRenderer;

  /**
   * ChartEditHandler used as a text filter; when its getLabel returns null, setItemName and
   * showError leave the name unchanged.
   */
  private final BaseChartEditor textFilter;
  /**
   * Inline-editor flags. Each of setChecked, setSelected, setRefreshing and setConfirmEnabled sets
   * its own flag and clears the other three, so after any of those calls at most one of the four
   * is true; BUILD_CHART in setEditorEnabled clears all four.
   */
  boolean axisItemEditing = false;
  boolean axisValueEditing = false;
  boolean unitNameEditing = false;
  boolean chartUnitEditing = false;
  /**
   * Set and cleared only by onItemFocusChanged and onCancelEdit, apart from the four setters
   * above.
   */
  private boolean legendNameEditing = false;
  /**
   * Lets updateEditButtons show the horizontal scroll bar on its first call and again whenever
   * eventSink reports the content is not scrollable.
   */
  private boolean pendingUpdate = false;

  // -2 means no line or name is waiting for a second tap to be removed
  private int removeLineIndex = -2;

  /**
   * Per-screen UI flags, kept apart from userData and passed as the third map to the descriptor
   * factories; getUserData returns this map, not userData.
   */
  private UserData userState;

  public ChartEditController(ChartData chartData, UserData userData) {
    super(chartData, userData);

    // userState must exist before prepareChartData runs, because appendSeries, which
    // prepareChartData may call, writes the legend name flags into userState.
    this.userState = new UserData();
    // Axis defaults are written before prepareChartData and before any descriptor build reads
    // YAXIS_MAX_VALUE, YAXIS_MIN_VALUE or YAXIS_MARK_COUNT.
    this.userData = this.ensureAxisDefaults();
    this.chartData = this.prepareChartData();

    // Factories and renderers are created only after the data is prepared, because the final
    // fields cannot be set earlier than the calls above.
    this.columnFactory = new ItemWidthDescriptor();
    this.barFactory = new YAxisDescriptor();
    this.lineFactory = new BarChartDescriptor();
    this.axisFactory = new YAxisDescriptor2();

    this.chartCanvas = new StaticRenderer();
    this.axisRenderer = new TweenedBarRenderer();
    this.descriptionRenderer = new TweenedRectRenderer();
    this.guideRenderer = new DirectAnimator();
    this.candidateRenderer = new ListForwarder();
    this.legendRenderer = new LegendRenderer();
    this.buttonRenderer = new ButtonRenderer();

    // Only these two renderers report to this controller as a secondary listener; the others only
    // get the listener passed to drawChart.
    this.axisRenderer.setSecondaryListener(this);
    this.descriptionRenderer.setSecondaryListener(this);

    // Both handlers are registered and given the current editor type; setEditorEnabled pushes
    // every later editor change to both, and casts chartHandler back to UnitEditController to ask
    // isDragging.
    this.chartHandler = new UnitEditController();
    this.textFilter = new ChartEditHandler();
    this.addHandler(this.textFilter);
    this.addHandler(this.chartHandler);
    this.chartHandler.setEditorType(this.editor);
    this.textFilter.setEditorType(this.editor);
    this.chartHandler.setRenderer((EditControlView) this);
    this.textFilter.setCallback((EditorCallback) this);

    // -1 means no focused series is stored in the userData argument.
    this.focusedSeriesIndex = userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);

    this.resetEditing();
    this.resetScrollX();
  }

  /**
   * Treats -1 as "not set" for each axis key and fills in max 100, min 0 and 6 marks. A stored min
   * of -1 cannot be told apart from a missing one, so it also becomes 0. The same userData object
   * is returned, so the assignment in the constructor keeps the reference.
   */
  private UserData ensureAxisDefaults() {
    if (this.userData.getInt(ChartProperty.YAXIS_MAX_VALUE, -1) == -1) {
      this.userData.put(ChartProperty.YAXIS_MAX_VALUE, 100);
    }

    if (this.userData.getInt(ChartProperty.YAXIS_MIN_VALUE, -1) == -1) {
      this.userData.put(ChartProperty.YAXIS_MIN_VALUE, 0);
    }

    if (this.userData.getInt(ChartProperty.YAXIS_MARK_COUNT, -1) == -1) {
      this.userData.put(ChartProperty.YAXIS_MARK_COUNT, 6);
    }

    return this.userData;
  }

  /**
   * Makes sure at least one series exists, creating a ChartData when chartData is null, then caps
   * stored values. With one series it stores series 0 as focused, and it always resets
   * SharedIntState to 0 before returning the same chartData object.
   */
  private ChartData prepareChartData() {
    if (this.chartData == null) {
      this.chartData = new ChartData();
      this.appendSeries();
    } else if (this.chartData.getSeriesCount() == 0) {
      this.appendSeries();
    }

    int seriesCount = this.chartData.getSeriesCount();
    int columnCount = this.chartData.getColumnCount();

    // Clamp stored values to the largest value the editor accepts
    for(int seriesIndex = 0; seriesIndex < seriesCount; ++seriesIndex) {
      Series series = this.chartData.getSeries(seriesIndex);

      for(int columnIndex = 0; columnIndex < columnCount; ++columnIndex) {
        Unit unit = series.getUnit(columnIndex);
        if (unit != null) {
          Double value = unit.getValue();
          if (value != null && value > 999999D) {
            unit.setValue(999999D);
          }
        }
      }
    }

    // With a single series that series is focused automatically; with two or more the stored focus
    // is left alone.
    if (seriesCount == 1) {
      this.userData.put(ChartProperty.CHART_FOCUSED_SERIES, 0);
    }

    SharedIntState.setCurrentValue(0);
    return this.chartData;
  }

  /**
   * Passes the vertical legend type and both user maps to legendRenderer.removeLegend; callers run
   * this after changing legend flags in userState or when a scroll starts.
   */
  private void refreshLegend() {
    this.legendRenderer.removeLegend(TypeLegend.LEGEND_VERTICAL, this.chartData, this.userData, this.userState);
  }

  /**
   * Marks the controller not ready and sends guideRenderer a bar-type GuideBubble with no drawable
   * or text set, unlike the bubble setEnabled builds for an empty chart.
   */
  private void showBarGuide() {
    this.ready = false;
    GuideBubble guideBubble = new GuideBubble(TypeChart.TYPE_CHART_BAR);
    this.guideRenderer.notifyDescription(guideBubble);
  }

  /**
   * Builds the preview area from the axis label position for the stored max, which is raised to at
   * least 100, so a stored max of 50 is laid out as 100. Rect takes left, top, right and bottom,
   * so width and height here are the right and bottom edges: bottom is y plus the axis height.
   */
  private Rect computePreviewRect() {
    int yMax = this.userData.getInt(ChartProperty.YAXIS_MAX_VALUE, 100);
    yMax = yMax < 100 ? 100 : yMax;
    int x = this.axisFactory.getYLabelX(yMax) -
                   ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_start_margin_offset);
    int y = ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_axis_margin_top) -
                   ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_top_margin_offset);
    int width = this.axisFactory.getLabelX(yMax);
    int height = y + ResourceUtils.getDimensionPixelSize(R.dimen.linebar_preview_axis_height);
    return new Rect(x, y, width, height);
  }

  /**
   * Each call asks columnFactory for a new value-label description. Callers compare the result
   * with description and invalidate the old object when it differs.
   */
  private ValueLabelRenderer buildColumnDescription(ChartData data, UserData state, UserData arg) {
    ValueLabelRenderer columnRenderer = (ValueLabelRenderer) columnFactory.describe(data, state, arg);
    return columnRenderer;
  }

  // Static accessors for the private editor openers
  static void access$1800(ChartEditController controller, DescriptionRenderer axisDescription) {
    controller.openAxisItemEditor(axisDescription);
  }

  /**
   * Static entry point that opens the chart unit editor for the given value-label description on
   * the given controller.
   */
  static void access$1900(ChartEditController controller, ValueLabelRenderer columnDescription) {
    controller.openChartUnitEditor(columnDescription);
  }

  /**
   * Opens the column-name editor for the selected axis item; -1 means nothing is selected and
   * nothing happens. A column without a name gets the item_num text with a 1-based number, so
   * index 2 shows number 3, passed in the third ButtonInfo slot; a named column passes its name in
   * the second slot. The editor is anchored at the label's top-left corner.
   */
  private void openAxisItemEditor(DescriptionRenderer axisRenderer) {
    int index = axisRenderer.getSelectedIndex();
    if (index != -1) {
      Rect bounds = axisRenderer.getPrimaryLabel(index).getBounds();
      ButtonInfo info;
      if (this.chartData.getColumnName(index) == null || this.chartData.getColumnName(index).isEmpty()) {
        String label = String.format(this.context.getString(R.string.item_num), index + 1);
        info = new ButtonInfo(null, null, label, 0, null, bounds);
      } else {
        String label = this.chartData.getColumnName(index);
        info = new ButtonInfo(null, label, null, 0, null, bounds);
      }
      Point action = new Point();
      action.x = bounds.left;
      action.y = bounds.top;
      this.handleButton(TypeButton.BTN_EDIT_AXIS_ITEM, action, true, info, null);
    }
  }

  /**
   * Opens the value editor for one bar. getGroupSize gives the column and getFocusIndex the
   * series, the label text goes through ChartUtils.formatDecimal as the starting value, and input
   * is limited to decimal numbers. The returned label bounds are shifted right and down by the
   * edit-text paddings, and no anchor point is passed.
   */
  private void openChartUnitEditor(ValueLabelRenderer columnRenderer) {
    Rect bounds = columnRenderer.getLabelBounds();
    bounds.top = bounds.top + ResourceUtils.getDimensionPixelSize(R.dimen.edittext_top_padding);
    bounds.left += ResourceUtils.getDimensionPixelSize(R.dimen.edittext_left_padding);
    int column = columnRenderer.getGroupSize();
    TextLabel unit = columnRenderer.getLabel(columnRenderer.getFocusIndex(), column);
    String value = ChartUtils.formatDecimal(unit.getText(), 2);

    ButtonInfo info = new ButtonInfo(null, value, null, InputType.TYPE_CLASS_NUMBER |
                                                        InputType.TYPE_NUMBER_FLAG_DECIMAL, 6, bounds);
    this.handleButton(TypeButton.BTN_EDIT_CHART_UNIT, null, true, info, null);
  }

  /**
   * Before describing, pushes the label x for the stored max into axisRenderer through
   * onIndexChanged. Every axis rebuild therefore also updates axisRenderer's index, and setLocked
   * and updateYAxisRenderer rely on that.
   */
  private DescriptionRenderer buildBarDescription(ChartData data, UserData userData, UserData arg) {
    int yMax = userData.getInt(ChartProperty.YAXIS_MAX_VALUE, 100);
    int maxHeight = this.barFactory.getYLabelX(yMax);
    this.onIndexChanged(maxHeight);
    DescriptionRenderer axisRenderer = (DescriptionRenderer) this.barFactory.describe(data, userData, arg, TypeChart.TYPE_CHART_BAR);
    return axisRenderer;
  }

  /**
   * Static entry point that opens the Y-axis value editor on the given controller.
   */
  static void access$2100(ChartEditController controller, DescriptionRenderer axisDescription) {
    controller.openAxisValueEditor(axisDescription);
  }

  /**
   * Opens the Y-axis value editor for the focused line, using that line's secondary label text as
   * the starting value and decimal number input; -1 means no line is focused and nothing happens.
   */
  private void openAxisValueEditor(DescriptionRenderer axisRenderer) {
    int index = axisRenderer.getFocusedIndex();
    if (index != -1) {
      Rect bounds = axisRenderer.getSecondaryLabel(index).getBounds();

      ButtonInfo info = new ButtonInfo(null, axisRenderer.getSecondaryLabel(index).getText(), null,
                                    InputType.TYPE_CLASS_NUMBER |
                                      InputType.TYPE_NUMBER_FLAG_DECIMAL, 6, bounds);

      Point action = new Point();
      action.x = bounds.left;
      action.y = bounds.top;
      this.handleButton(TypeButton.BTN_EDIT_AXISY_VALUE, action, true, info, null);
    }
  }

  /**
   * Static entry point that opens the unit-name editor on the given controller.
   */
  static void access$2300(ChartEditController controller, DescriptionRenderer axisDescription) {
    controller.openUnitNameEditor(axisDescription);
  }

  /**
   * Opens a plain-text editor, input type 0, on the axis description's selected label. There is no
   * index check here, so a selected label must exist.
   */
  private void openUnitNameEditor(DescriptionRenderer axisRenderer) {
    Rect bounds = (axisRenderer.getSelectedLabel()).getBounds();
    ButtonInfo info = new ButtonInfo(null, axisRenderer.getSelectedLabel().getText(), null, 0, null, bounds);
    Point action = new Point();
    action.x = bounds.left;
    action.y = bounds.top;
    this.handleButton(TypeButton.BTN_EDIT_UNIT_NAME, action, true, info, null);
  }

  @Override
  public final UserData getUserData() {
    return this.userState;
  }

  /**
   * Stores the scroll offset under CHART_VIEW_SCROLL_INIT_X; applyConfiguration reads it back to
   * rescale it.
   */
  @Override
  public final void setAxisScale(float scale) {
    this.userData.put(ChartProperty.CHART_VIEW_SCROLL_INIT_X, scale);
  }

  /**
   * A negative index clears the legend dimming and axis-frame focus, any other index sets both.
   * The index itself, including -1, is stored as XAXIS_FOCUSED_INDEX.
   */
  @Override
  public final void setIndex(int index) {
    if (index < 0) {
      this.userState.put(ChartProperty.LEGEND_VIEW_DIMMED, false);
      this.userState.put(ChartProperty.AXIS_FRAME_FOCUSED, false);
    } else {
      this.userState.put(ChartProperty.LEGEND_VIEW_DIMMED, true);
      this.userState.put(ChartProperty.AXIS_FRAME_FOCUSED, true);
    }

    this.userState.put(ChartProperty.XAXIS_FOCUSED_INDEX, index);
  }

  /**
   * Only the mark count and maximum change; YAXIS_MIN_VALUE is left as stored.
   */
  @Override
  public final void setRange(int markCount, int maxValue) {
    this.userData.put(ChartProperty.YAXIS_MARK_COUNT, markCount);
    this.userData.put(ChartProperty.YAXIS_MAX_VALUE, maxValue);
  }

  /**
   * A column outside 0..columnCount-1 is ignored, but seriesIndex is not checked. Both branches
   * clear the unit. With autoDelete the column is also removed once no series holds a unit there:
   * with two series, clearing series 0 in column 3 while series 1 is already empty there removes
   * column 3.
   */
  @Override
  public final void updateItem(int seriesIndex, int columnIndex, boolean autoDelete) {
    int columnCount = this.chartData.getColumnCount();
    if (columnIndex >= 0 && columnIndex < columnCount) {
      if (autoDelete) {
        this.chartData.getSeries(seriesIndex).setUnit(columnIndex, (Unit)null);
        int seriesCount = this.chartData.getSeriesCount();
        boolean itemEmpty = true;

        for(int i = 0; i < seriesCount; ++i) {
          if (this.chartData.getSeries(i).getUnit(columnIndex) != null) {
            itemEmpty = false;
            break;
          }
        }

        if (itemEmpty) {
          this.chartData.removeColumn(columnIndex);
        }
        return;
      }

      // Without autoDelete the column stays even when every series is now empty in it.
      this.chartData.getSeries(seriesIndex).setUnit(columnIndex, (Unit)null);
    }
  }

  /**
   * A negative index clears the legend icon dimming, any other index sets it. The index and the
   * value before editing are stored in userState; handleControl and setEditorEnabled pass -1 and
   * null to drop unit focus.
   */
  @Override
  public final void setItemValue(int index, Object value) {
    if (index < 0) {
      this.userState.put(ChartProperty.LEGEND_ICON_DIMMED, false);
    } else {
      this.userState.put(ChartProperty.LEGEND_ICON_DIMMED, true);
    }

    this.userState.put(ChartProperty.UNIT_FOCUSED_INDEX, index);
    this.userState.put(ChartProperty.UNIT_FOCUSED_ORIGINAL_VALUE, value);
  }

  /**
   * Applies the filtered name only when textFilter accepts it. Whether or not it was applied, it
   * then ends legend name editing, returns to BUILD_CHART and redraws the legend.
   */
  @Override
  public final void setItemName(int index, String value) {
    String validLabel = this.textFilter.getLabel(value);
    if (validLabel != null) {
      super.setItemName(index, validLabel);
    }

    this.userState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
    this.userState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
    this.handleEditor(TypeEditor.BUILD_CHART);
    this.refreshLegend();
  }

  @Override
  public final void applyConfiguration(Configuration config) {
    // On tablets the stored scroll offset is rescaled for the new orientation: landscape
    // (orientation 2) multiplies it by 3/2 and anything else by 2/3, so 300 becomes 450 and 450
    // becomes 300. It is written to userData and to columnFactory.
    if (AppConfig.isTablet()) {
      float offsetX = this.userData.getFloat(ChartProperty.CHART_VIEW_SCROLL_INIT_X, 0F);
      if (config.orientation == 2) {
        offsetX = offsetX * 3.0F / 2.0F;
      } else {
        offsetX = offsetX * 2.0F / 3.0F;
      }

      this.setAxisScale(offsetX);
      this.columnFactory.setScrollOffset(offsetX);
    }

    // In the listed editing modes the current editor is kept through the configuration change; in
    // any other mode the controller returns to BUILD_CHART.
    switch(this.editor) {
      case EDIT_AXIS_Y_REMOVE_LINE:
      case EDIT_AXIS_Y_VALUE:
      case EDIT_UNIT_VALUE:
      case EDIT_UNIT_VALUE_REMOVE:
      case EDIT_YAXIS_NAME:
      case EDIT_YAXIS_NAME_REMOVE:
      case EDIT_UNIT_LABEL:
      case EDIT_UNIT_LABEL_REMOVE:
      case EDIT_SERIES_NAME:
      case EDIT_SERIES_NAME_REMOVE:
        break;
      default:
        this.handleEditor(TypeEditor.BUILD_CHART);
    }
  }

  /**
   * Builds a value-label description for the new bounds and hands it to descriptionRenderer. When
   * a different previous description exists it is invalidated before being replaced, the same
   * pattern used in onHorizontalScroll, dismissEditor and onDescriptionStart.
   */
  @Override
  public final void setBounds(Rect bounds) {
    ValueLabelRenderer columnRenderer = this.buildColumnDescription(this.chartData, this.userData, this.userState);
    this.descriptionRenderer.onBoundsChanged(columnRenderer, bounds);
    if (this.description != null && columnRenderer != this.description) {
      this.description.invalidate();
      this.description = null;
    }
    this.description = columnRenderer;
  }

  @Override
  public final void handleButton(TypeButton button, Point action, Boolean enabled, Object info, Object arg) {
    // Cancel buttons and BTN_EDIT_LEGEND hide the progress indicator only when enabled is true,
    // with null counting as false. Remove buttons and BTN_EDIT_LEGEND_UNIT_NAME leave the keyboard
    // alone, and every other button hides it.
    switch(button) {
      case BTN_CANCEL_UNIT:
      case BTN_CANCEL_LINE:
      case BTN_CANCEL_YNAME:
      case BTN_CANCEL_COLUMN:
      case BTN_EDIT_LEGEND:
        if (enabled != null && enabled) {
          super.hideProgress();
        }
        break;
      case BTN_REMOVE_UNIT:
      case BTN_REMOVE_YNAME:
      case BTN_EDIT_LEGEND_UNIT_NAME:
      case BTN_REMOVE_COLUMN:
      case BTN_REMOVE_LINE:
        break;
      default:
        super.hideKeyboard();
    }

    // An ItemInfo anchor is moved right by rectPaddingH and up by rectPaddingV before reaching
    // buttonRenderer; with paddings of 8 and 4, point (100, 200) becomes (108, 196). The point
    // returned by getPoint is changed in place and then set again.
    if (arg instanceof ItemInfo) {
      ItemInfo itemInfo = (ItemInfo)arg;
      if (itemInfo.isPointSet()) {
        Point offsetAction = itemInfo.getPoint();
        offsetAction.set(offsetAction.x + ChartDimens.rectPaddingH, offsetAction.y - ChartDimens.rectPaddingV);
        itemInfo.setPoint(offsetAction);
      }
    }

    // enabled is unboxed here for these two buttons, so callers must pass a non-null value with
    // them; closing either editor clears its flag.
    if (button == TypeButton.BTN_EDIT_AXISY_VALUE && !enabled) {
      this.axisValueEditing = false;
    } else if ((button == TypeButton.BTN_EDIT_AXIS_ITEM) && !enabled) {
      this.axisItemEditing = false;
    }

    this.buttonRenderer.onButtonClick(button, action, enabled, info, arg);
  }

  @Override
  public final void setButtonState(TypeButton button, Boolean enabled, int visibility) {
    // Forwards a button state change with a visibility value but no point, info or arg.
    this.buttonRenderer.onButtonClick(button, null, enabled, null, null, visibility);
  }

  /**
   * Before the base class handles the control, the value labels clear their row highlight (-1),
   * take value as the focused series, and unit focus is dropped. Afterwards setEnabled(true)
   * animates from the current labels to freshly built ones. description must already hold a
   * ValueLabelRenderer.
   */
  @Override
  public final void handleControl(TypeControl control, int value) {
    ValueLabelRenderer columnRenderer = (ValueLabelRenderer) this.description;
    ItemWidthDescriptor.clearRow(columnRenderer, -1);
    ItemWidthDescriptor.setFocusedSeries(columnRenderer, value);
    this.setItemValue(-1, null);
    super.handleControl(control, value);
    this.setEnabled(true);
  }

  @Override
  public final void modifyValue(TypeControl control, int seriesIndex, int columnIndex, double value) {
    // A column is added when columnIndex is past the last column and also when the target cell
    // already holds a unit. An existing empty cell is filled in place without adding a column.
    if (columnIndex >= this.chartData.getColumnCount()) {
      this.chartData.addColumn(columnIndex);
    } else if (this.chartData.getSeries(seriesIndex).getUnit(columnIndex) != null) {
      this.chartData.addColumn(columnIndex);
    }

    this.chartData.getSeries(seriesIndex).setUnit(columnIndex, new Unit(Double.valueOf(value)));
    int columnCount = this.chartData.getColumnCount();
    // Scrolls so the edited column is in view, using the column count after any insertion, and
    // stores the resulting offset.
    float scroll = this.columnFactory.scrollToItem(columnCount, columnIndex);
    this.setAxisScale(scroll);
  }

  /**
   * Changes the value of an existing unit; the cell must already hold a unit, and value may be
   * null.
   */
  @Override
  public final void modifyBoxedValue(TypeControl control, int seriesIndex, int columnIndex, Double value) {
    Series series = this.chartData.getSeries(seriesIndex);
    Unit unit = series.getUnit(columnIndex);
    unit.setValue(value);
    series.setUnit(columnIndex, unit);
  }

  /**
   * The seriesIndex argument is used as the column index whose name is set.
   */
  @Override
  public final void modifyText(TypeControl control, int seriesIndex, String value) {
    this.chartData.setColumnName(seriesIndex, value);
  }

  @Override
  public final void handleEditor(TypeEditor newEditor) {
    // Every editor switch through this method runs setEditorEnabled with enabled true, so the
    // transition work below also runs.
    super.handleEditor(newEditor);
    this.setEditorEnabled(newEditor, true);
  }

  @Override
  public final void setEditorEnabled(TypeEditor newEditor, boolean enabled) {
    super.setEditorEnabled(newEditor, enabled);
    DescriptionRenderer axisRenderer = (DescriptionRenderer) this.secondaryDescription;
    ValueLabelRenderer columnRenderer = (ValueLabelRenderer) this.description;
    // While zoomed out, every requested editor except EDIT_SERIES_NAME is turned into
    // DONT_MODIFY_CHART before any of the checks below, so only series-name editing gets through
    // in that state.
    boolean isZoomMode = this.userState.getBoolean(ChartProperty.CHART_VIEW_ZOOM_OUT);
    TypeEditor editorType = newEditor;
    if (isZoomMode) {
      switch(newEditor) {
        case EDIT_SERIES_NAME:
          break;
        default:
          editorType = TypeEditor.DONT_MODIFY_CHART;
      }
    }

    // Returning to BUILD_CHART drops any pending second tap, clears all four inline-editor flags
    // and closes each of the five edit buttons by passing enabled false.
    if (editorType == TypeEditor.BUILD_CHART) {
      this.removeLineIndex = -2;
      this.chartUnitEditing = false;
      this.unitNameEditing = false;
      this.axisItemEditing = false;
      this.axisValueEditing = false;
      this.handleButton(TypeButton.BTN_EDIT_AXIS_ITEM, null, false, null, null);
      this.handleButton(TypeButton.BTN_EDIT_AXISY_VALUE, null, false, null, null);
      this.handleButton(TypeButton.BTN_EDIT_UNIT_NAME, null, false, null, null);
      this.handleButton(TypeButton.BTN_EDIT_CHART_UNIT, null, false, null, null);
      this.handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT_NAME, null, false, null, null);
    }

    // When the axis labels are dimmed and shown, entering item-label removal hides the remove
    // button, freezes the axis description and opens the column-name editor on the selected item.
    if (editorType == TypeEditor.EDIT_UNIT_LABEL_REMOVE) {
      if (axisRenderer.isDimmed() && axisRenderer.isLabelShown() && enabled) {
        this.handleButton(TypeButton.BTN_REMOVE_COLUMN, null, false, null, null);
        axisRenderer.freeze();
        this.openAxisItemEditor(axisRenderer);
      }
    }

    // A second tap on the same line opens its editor
    if (editorType == TypeEditor.EDIT_AXIS_Y_REMOVE_LINE) {
      if (axisRenderer.isDimmed() && axisRenderer.getFocusedIndex() == this.removeLineIndex && enabled) {
        this.handleButton(TypeButton.BTN_REMOVE_LINE, null, false, null, null);
        axisRenderer.freeze();
        this.openAxisValueEditor(axisRenderer);
        this.removeLineIndex = -2;
      } else {
        this.removeLineIndex = axisRenderer.getFocusedIndex();
      }
    }

    // The Y-axis name follows the same two-tap rule and shares removeLineIndex with the line path.
    // A first call with focused index 3 stores 3, a second call with 3 opens the editor and resets
    // to -2, and a call with any other index re-arms with that index.
    if (editorType == TypeEditor.EDIT_YAXIS_NAME_REMOVE) {
      if (axisRenderer.isDimmed() && axisRenderer.getFocusedIndex() == this.removeLineIndex && enabled) {
        this.handleButton(TypeButton.BTN_REMOVE_YNAME, null, false, null, null);
        axisRenderer.freeze();
        this.openUnitNameEditor(axisRenderer);
        this.removeLineIndex = -2;
      } else {
        this.removeLineIndex = axisRenderer.getFocusedIndex();
      }
    }

    // The value editor opens from remove mode only while chartHandler reports a drag in progress;
    // the value labels are disabled first.
    if (editorType == TypeEditor.EDIT_UNIT_VALUE_REMOVE && enabled
        && ((UnitEditController)this.chartHandler).isDragging()) {
      columnRenderer.disableLabels();
      this.openChartUnitEditor(columnRenderer);
    }

    if (editorType == TypeEditor.BUILD_CHART && this.editEnabled) {
      this.hideKeyboard();
    }

    // The new editor is stored and pushed to both handlers before the transition checks, while
    // oldEditor keeps the mode being left for the comparison below.
    TypeEditor oldEditor = this.editor;
    this.editor = editorType;
    this.chartHandler.setEditorType(this.editor);
    this.textFilter.setEditorType(this.editor);
    if (editorType == TypeEditor.BUILD_CHART) {
      this.legendRenderer.setLegendVisible(true);
    }

    // Nothing below runs when the mode is unchanged. axisRenderer stays enabled only in the two
    // Y-axis line modes.
    if (editorType != oldEditor) {
      switch(editorType) {
        case EDIT_AXIS_Y_REMOVE_LINE:
        case EDIT_AXIS_Y_VALUE:
          this.axisRenderer.setEnabled(true);
          break;
        default:
          this.axisRenderer.setEnabled(false);
      }

      // Leaving a mode clears that mode's focus. When the next mode is series-name editing or
      // BUILD_CHART, that mode's remove button is also closed and listeners are notified.
      switch(oldEditor) {
        case EDIT_AXIS_Y_REMOVE_LINE:
        case EDIT_AXIS_Y_VALUE:
          this.setSelection(-1);
          switch(editorType) {
            case EDIT_SERIES_NAME:
            case EDIT_SERIES_NAME_REMOVE:
            case BUILD_CHART:
              this.handleButton(TypeButton.BTN_REMOVE_LINE, null, false, null, null);
              this.notifyChanged();
            default:
              break;
          }

          // When enabled is false, as in resetData and onEditFinished, these follow-up rebuilds
          // are skipped and left to the caller.
          if (enabled) {
            this.setLocked(false);
          }
          break;
        case EDIT_UNIT_VALUE:
        case EDIT_UNIT_VALUE_REMOVE:
          this.setItemValue(-1, null);
          switch(editorType) {
            case EDIT_SERIES_NAME:
            case EDIT_SERIES_NAME_REMOVE:
            case BUILD_CHART:
              this.handleButton(TypeButton.BTN_REMOVE_UNIT, null, false, null, null);
              this.notifyChanged();
            default:
              break;
          }

          // setEnabled(false) rebuilds the value labels without an animated transition from the
          // old ones.
          if (enabled) {
            this.setEnabled(false);
          }
          break;
        case EDIT_YAXIS_NAME:
        case EDIT_YAXIS_NAME_REMOVE:
          this.setFocusable(false);
          switch(editorType) {
            case EDIT_SERIES_NAME:
            case EDIT_SERIES_NAME_REMOVE:
            case BUILD_CHART:
              this.handleButton(TypeButton.BTN_REMOVE_YNAME, null, false, null, null);
              this.notifyChanged();
            default:
              break;
          }

          if (enabled) {
            this.setLocked(false);
            this.setEnabled(false);
          }
          break;
        case EDIT_UNIT_LABEL:
        case EDIT_UNIT_LABEL_REMOVE:
          this.setIndex(-1);
          switch(editorType) {
            case EDIT_SERIES_NAME:
            case EDIT_SERIES_NAME_REMOVE:
            case BUILD_CHART:
              this.handleButton(TypeButton.BTN_REMOVE_COLUMN, null, false, null, null);
              this.notifyChanged();

            default:
              break;
          }

          if (enabled) {
            this.setLocked(false);
          }
          break;
        // Leaving series-name editing for removal or BUILD_CHART clears the legend icon and name
        // flags, closes the legend edit button and shows the legend again. Moving on to
        // EDIT_SERIES_NAME only redraws the legend.
        case EDIT_SERIES_NAME:
        case EDIT_SERIES_NAME_REMOVE:
          switch(editorType) {
            case EDIT_SERIES_NAME_REMOVE:
            case BUILD_CHART:
              this.userState.put(ChartProperty.LEGEND_ICON_DIMMED, false);
              this.userState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
              this.userState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
              this.handleButton(TypeButton.BTN_EDIT_LEGEND, null, false, null, null);
              this.notifyChanged();
              this.legendRenderer.setLegendVisible(true);
          }

          if (enabled) {
            this.refreshLegend();
          }
      }

    }
  }

  @Override
  public final void resetData(ChartData data, UserData userData) {
    // BUILD_CHART is applied with enabled false so the transition code skips its own setLocked and
    // setEnabled calls, which follow here explicitly.
    super.resetData(data, userData);
    this.setEditorEnabled(TypeEditor.BUILD_CHART, false);
    this.resetEditing();
    this.setLocked(false);
    this.setEnabled(false);
    this.hideKeyboard();
  }

  @Override
  public final void drawChart(RenderListener listener) {
    if (this.chartCanvas != null) {
      this.chartCanvas.setListener(listener);
    }

    if (this.axisRenderer != null) {
      this.axisRenderer.setListener(listener);
    }

    if (this.descriptionRenderer != null) {
      this.descriptionRenderer.setListener(listener);
    }

    if (this.guideRenderer != null) {
      this.guideRenderer.setListener(listener);
    }

    if (this.candidateRenderer != null) {
      this.candidateRenderer.setListener(listener);
    }

    if (this.legendRenderer != null) {
      this.legendRenderer.setListener(listener);
    }

    if (this.buttonRenderer != null) {
      this.buttonRenderer.setListener(listener);
    }
  }

  @Override
  public final void onDescriptionStart(Description description) {
    super.onDescriptionStart(description);
    // A value-label description replaces description. If the axis no longer matches the data, the
    // axis is rebuilt through setLocked(false), and in either remove mode the matching remove
    // button is shown enabled.
    if (description instanceof ValueLabelRenderer) {
      if (this.description != null && description != this.description) {
        this.description.invalidate();
        this.description = null;
      }

      this.description = description;
      DescriptionRenderer axisRenderer = (DescriptionRenderer) this.secondaryDescription;
      if (YAxisDescriptor.hasChanged(this.chartData, this.userData, this.userState, axisRenderer)) {
        this.setLocked(false);
      }

      this.refreshLegend();
      switch(this.editor) {
        case EDIT_UNIT_VALUE_REMOVE:
          this.handleButton(TypeButton.BTN_REMOVE_UNIT, null, true, null, null);
          break;
        case EDIT_UNIT_LABEL_REMOVE:
          this.handleButton(TypeButton.BTN_REMOVE_COLUMN, null, true, null, null);
      }
    } else {
      // An axis description replaces secondaryDescription, and if the value labels no longer match
      // the settings they are animated to a fresh build; description must already hold a
      // ValueLabelRenderer.
      if (description instanceof DescriptionRenderer) {
        if (this.secondaryDescription != null && description != this.secondaryDescription) {
          this.secondaryDescription.invalidate();
          this.secondaryDescription = null;
        }

        this.secondaryDescription = description;
        ValueLabelRenderer columnRenderer = (ValueLabelRenderer) this.description;
        if (ItemWidthDescriptor.hasChanged(this.userData, this.userState, columnRenderer)) {
          this.setEnabled(true);
        }

      }
    }
  }

  /**
   * Writes the Y-axis name; onTitleEdited and showToast write the same key.
   */
  @Override
  public final void showText(String text) {
    this.userData.put(ChartProperty.YAXIS_NAME, text);
  }

  @Override
  public final void setItems(List items) {
    int size = items.size();
    // The candidate popup opens only for 2 to 12 items when candidates are supported, so lists of
    // 1 or 13 items show nothing.
    if (size >= 2 && size <= 12 && !AppConfig.isCandidateUnsupported()) {
      ChartSeriesCandidateView candidateView = new ChartSeriesCandidateView(this.getContext());
      candidateView.setSelectListener(this);
      candidateView.addCandidateView(items, this.chartData);
      this.showPopup(candidateView);
    }
  }

  @Override
  public final void setVisible2(boolean visible) {
    if (visible) {
      this.legendRenderer.setLegendVisible(false);
    } else {
      this.legendRenderer.setLegendVisible(true);
    }

    this.userState.put(ChartProperty.UNIT_PENMODE_ENABLED, visible);
  }

  @Override
  public final void releaseRecognizer() {
    // Invalidates both current descriptions, then notifies and passes null to drawChart so no
    // renderer keeps the old listener.
    super.releaseRecognizer();
    if (this.description != null) {
      this.description.invalidate();
    }

    if (this.secondaryDescription != null) {
      this.secondaryDescription.invalidate();
    }

    if (this.chartCanvas != null) {
      this.chartCanvas.getIndex();
    }

    if (this.axisRenderer != null) {
      this.axisRenderer.getIndex();
    }

    if (this.descriptionRenderer != null) {
      this.descriptionRenderer.getIndex();
    }

    if (this.guideRenderer != null) {
      this.guideRenderer.getIndex();
    }

    if (this.candidateRenderer != null) {
      this.candidateRenderer.getIndex();
    }

    this.notifyChanged();
    this.drawChart(null);
  }

  @Override
  public final void onHorizontalScroll(float offsetX) {
    // The offset goes to userData and columnFactory before the labels are rebuilt, so the new
    // description is built with the new scroll position.
    super.onHorizontalScroll(offsetX);
    this.setAxisScale(offsetX);
    this.columnFactory.setScrollOffset(offsetX);

    ValueLabelRenderer columnRenderer = buildColumnDescription(this.chartData, this.userData, this.userState);
    this.descriptionRenderer.show(columnRenderer);
    if (this.description != null && columnRenderer != this.description) {
      this.description.invalidate();
      this.description = null;
    }

    this.description = columnRenderer;
  }

  @Override
  public final void setSelection(int index) {
    if (index < 0) {
      this.axisRenderer.setEnabled(false);
      this.userState.put(ChartProperty.LEGEND_VIEW_DIMMED, false);
      this.userState.put(ChartProperty.AXIS_FRAME_FOCUSED, false);
    } else {
      this.axisRenderer.setEnabled(true);
      this.userState.put(ChartProperty.LEGEND_VIEW_DIMMED, true);
      this.userState.put(ChartProperty.AXIS_FRAME_FOCUSED, true);
    }

    this.userState.put(ChartProperty.YAXIS_FOCUSED_INDEX, index);
  }

  @Override
  public final void onItemBind(int seriesIndex, Object button) {
    int focusedSeries = this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
    if (focusedSeries == seriesIndex && this.userState.getBoolean(ChartProperty.LEGEND_SERIES_NAME_EDITABLE)) {
      this.handleButton(TypeButton.BTN_EDIT_LEGEND, (Point)button, true, null, null);
    } else {
      this.userState.put(ChartProperty.LEGEND_ICON_DIMMED, true);
      this.userState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, true);
      this.focusSeries(seriesIndex);
      this.handleEditor(TypeEditor.EDIT_SERIES_NAME);
      this.setEnabled(false);
      this.legendRenderer.setLegendVisible(false);
      this.handleButton(TypeButton.BTN_EDIT_LEGEND, (Point)button, true, null, null);
    }
  }

  @Override
  public final void renameItem(int index, String label) {
    this.chartData.setColumnName(index, label);
  }

  @Override
  public final void onControlChanged(TypeControl control, int value) {
    if (control == TypeControl.MODIFY_YAXIS_VALUE_MIN) {
      this.userData.put(ChartProperty.YAXIS_MIN_VALUE, value);
    } else {
      this.userData.put(ChartProperty.YAXIS_MAX_VALUE, value);
    }
  }

  @Override
  public final void onDescriptionEnd(Description description) {
    super.onDescriptionEnd(description);
    if (description instanceof ValueLabelRenderer) {
      if (this.description != null && description != this.description) {
        this.description.invalidate();
        this.description = null;
      }

      this.description = description;
      DescriptionRenderer axisRenderer = (DescriptionRenderer) this.secondaryDescription;
      if (YAxisDescriptor.hasChanged(this.chartData, this.userData, this.userState, axisRenderer)) {
        this.updateYAxisRenderer();
      }
    } else {
      if (description instanceof DescriptionRenderer) {
        if (this.secondaryDescription != null && description != this.secondaryDescription) {
          this.secondaryDescription.invalidate();
          this.secondaryDescription = null;
        }

        this.secondaryDescription = description;
      }
    }

  }

  @Override
  public final void onTitleEdited(String text) {
    this.showText(text);
  }

  @Override
  public final void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    if (this.isChartEmpty()) {
      GuideBubble guideBubble = new GuideBubble(TypeChart.TYPE_CHART_BAR);
      Drawable guide = ResourceUtils.getDrawable(R.drawable.chart_guide_drawing_bar);
      int iconX;
      int iconY;
      if (ResourceUtils.isFullView()) {
        iconX = ResourceUtils.getDimensionPixelSize(R.dimen.barchart_full_view_guide_image_margin_left);
        iconY = ResourceUtils.getDimensionPixelSize(R.dimen.barchart_full_view_guide_image_margin_top);
      } else {
        iconY = ResourceUtils.getDimensionPixelSize(R.dimen.barchart_guide_image_margin_top);
        if (ChartUtils.isRtlLayout() && !AppConfig.isRtlDisabled() && ResourceUtils.isLandscape()) {
          iconX = ResourceUtils.getDimensionPixelSize(R.dimen.barchart_guide_image_margin_left_rtl) -
                  guide.getIntrinsicWidth();
        } else {
          iconX = ResourceUtils.getDimensionPixelSize(R.dimen.barchart_guide_image_margin_left);
        }
      }

      guideBubble.setGuide(guide, new Point(iconX, iconY));
      int talkW = ResourceUtils.getDimensionPixelSize(R.dimen.guide_talk_width);
      int talkH = ResourceUtils.getDimensionPixelSize(R.dimen.barchart_guide_talk_height);
      int talkX;
      int talkY;
      if (ResourceUtils.isFullView()) {
        talkX = ResourceUtils.getDimensionPixelSize(R.dimen.barchart_full_view_guide_talk_margin_right);
        talkY = ResourceUtils.getDimensionPixelSize(R.dimen.barchart_full_view_guide_talk_margin_bottom);
        guideBubble.setText(ResourceUtils.getString(R.string.barchart_guide_talk), new Point(talkX, talkY), talkW,
                            talkH);
      } else {
        talkX = ResourceUtils.getDimensionPixelSize(R.dimen.barchart_guide_talk_margin_right);
        talkY = ResourceUtils.getDimensionPixelSize(R.dimen.barchart_guide_talk_margin_bottom);
        guideBubble.setText(ResourceUtils.getString(R.string.barchart_guide_talk), new Point(talkX, talkY), talkW,
                            talkH);
      }

      this.guideRenderer.notifyDescription(guideBubble);
    } else {
      this.showBarGuide();
    }

    // With a current description and enabled true the labels animate from the old object to a
    // fresh build; otherwise a fresh build is shown with its own animation.
    if (this.description != null && enabled) {
      ValueLabelRenderer columnRenderer = (ValueLabelRenderer) this.description;
      ValueLabelRenderer newRenderer = this.buildColumnDescription(this.chartData, this.userData, this.userState);
      this.descriptionRenderer.animateTo(columnRenderer, newRenderer);
    } else {
      ValueLabelRenderer columnRenderer = this.buildColumnDescription(this.chartData, this.userData, this.userState);
      this.descriptionRenderer.showAnimated(columnRenderer);
    }
  }

  @Override
  public final void updateEditButtons() {
    super.updateEditButtons();
    // Trace: the first call shows the scroll bar and sets pendingUpdate. Later calls skip it while
    // eventSink is scrollable. A call while it is not scrollable resets the flag and shows the bar
    // again at once.
    if (!this.eventSink.isScrollable() && this.pendingUpdate) {
      this.pendingUpdate = false;
    }

    if (!this.pendingUpdate) {
      this.pendingUpdate = true;
      this.eventSink.showHorizontalScrollBar();
    }

    // Both preview factories get the same bounds from computePreviewRect.
    if (this.lineFactory != null && this.axisFactory != null) {
      Rect bounds = this.computePreviewRect();
      this.axisFactory.setBounds(bounds);
      this.lineFactory.setBounds(bounds);
    }

    BackgroundDrawer background = new BackgroundDrawer();
    // In RTL landscape, unless RTL is disabled, the background split is mirrored by measuring the
    // left margin from the screen width.
    if (ChartUtils.isRtlLayout() && !AppConfig.isRtlDisabled() && ResourceUtils.isLandscape()) {
      background.setSplitPosition(ChartUtils.screenWidth((Activity)this.context) -
                                  (int)ChartDimens.boundaryLinebarMarginLeft,
                                  (int)ChartDimens.boundaryLinebarMarginTop);
    } else {
      background.setSplitPosition((int)ChartDimens.boundaryLinebarMarginLeft,
                                  (int)ChartDimens.boundaryLinebarMarginTop);
    }

    this.chartCanvas.setDescription(background);
    // Rebuilds the axis and value labels first, so the remove buttons below are anchored on
    // current label bounds.
    this.setLocked(false);
    this.setEnabled(false);

    DescriptionRenderer axisRenderer = (DescriptionRenderer) this.secondaryDescription;
    // Anchors the Y-name remove button at the label's right edge and vertical middle; a label with
    // top 40 and height 20 gives y 50. enabled is null, which handleButton accepts for remove
    // buttons because it does not unbox it for them.
    Rect labelBounds = axisRenderer.getSelectedLabel().getBounds();
    Point labelAction = new Point(labelBounds.right, labelBounds.top);
    labelAction.y = labelBounds.top + labelBounds.height() / 2;
    TypeAlign[] alignment = new TypeAlign[]{TypeAlign.CENTER, TypeAlign.BOTTOM};
    ItemInfo labelInfo = new ItemInfo(null, null);
    labelInfo.setPoint(labelAction);
    this.handleButton(TypeButton.BTN_REMOVE_YNAME, labelAction, null, alignment, labelInfo);

    ValueLabelRenderer columnRenderer = (ValueLabelRenderer) this.description;
    int targetRow = columnRenderer.getGroupSize();
    int columnCount = columnRenderer.getAnnotationCount();
    // The unit remove button is placed only when the target column lies within the annotation
    // count. Its box is raised by unitValueBoxYShift plus half the bar width, and the bar's center
    // y replaces its top when the element has a center.
    if (targetRow >= 0 && targetRow < columnCount) {
      int barWidth = this.columnFactory.getBarWidth(columnRenderer.getEntryGroupCount(), columnCount) / 2;
      RectElement element = columnRenderer.getEntry(columnRenderer.getFocusIndex(), targetRow);
      Rect bounds = element.getRect();
      if (element.hasCenter()) {
        bounds = new Rect(bounds.left, element.getCenter().y, bounds.right, bounds.bottom);
      }

      Point btnAction = new Point((bounds.left + bounds.right) / 2, bounds.top);
      int centerX = btnAction.x;
      int centerY = btnAction.y;
      int label2Y = centerY + ResourceUtils.getDimensionPixelSize(R.dimen.chart_unit_rect_padding_v);
      alignment = new TypeAlign[]{TypeAlign.CENTER, TypeAlign.BOTTOM};
      int padding = ChartDimens.textBoxPadding;
      Rect padRect = new Rect(padding, padding, padding, padding);
      int offset = ChartDimens.unitValueBoxYShift + barWidth;
      int focusedSeries = columnRenderer.getFocusIndex();
      TextLabel text = columnRenderer.getLabel(focusedSeries, targetRow);
      String currentValue = text.getText();
      int inputType = columnRenderer.getEntry(focusedSeries, targetRow).getSize();
      ItemInfo itemInfo = new ItemInfo(currentValue, inputType);
      Point valueAnchor = ItemWidthDescriptor.getLabelAnchor(text, currentValue, new Point(centerX, label2Y), padRect, offset);
      itemInfo.setPoint(valueAnchor);
      itemInfo.setSelected(false);
      Point offsetPoint = ItemWidthDescriptor.toOffsetPoint(centerX, label2Y);
      this.handleButton(TypeButton.BTN_REMOVE_UNIT, offsetPoint, null, alignment, itemInfo);
    }

    // The column remove button is placed only for a selected index inside the primary label count,
    // anchored at that label's right middle.
    DescriptionRenderer axisRenderer2 = (DescriptionRenderer) this.secondaryDescription;
    int seriesIndex = axisRenderer2.getSelectedIndex();
    int seriesCount = axisRenderer2.getPrimaryCount();
    if (seriesIndex >= 0 && seriesIndex < seriesCount) {
      Rect seriesBounds = axisRenderer2.getPrimaryLabel(seriesIndex).getBounds();
      Point seriesAction = new Point(seriesBounds.right, seriesBounds.top);
      seriesAction.y = seriesBounds.top + seriesBounds.height() / 2;
      alignment = new TypeAlign[]{TypeAlign.CENTER, TypeAlign.TOP};
      ItemInfo seriesInfo = new ItemInfo(null, null);
      seriesInfo.setPoint(seriesAction);
      this.handleButton(TypeButton.BTN_REMOVE_COLUMN, seriesAction, null, alignment, seriesInfo);
    }

    // The line remove button is placed only for a focused index inside the secondary label count,
    // aligned right and centered.
    DescriptionRenderer axisRenderer3 = (DescriptionRenderer) this.secondaryDescription;
    int lineIndex = axisRenderer3.getFocusedIndex();
    int lineCount = axisRenderer3.getSecondaryCount();
    if (lineIndex >= 0 && lineIndex < lineCount) {
      Rect lineBounds = axisRenderer3.getSecondaryLabel(lineIndex).getBounds();
      Point lineAction = new Point(lineBounds.right, lineBounds.top);
      lineAction.y = lineBounds.top + lineBounds.height() / 2;
      alignment = new TypeAlign[]{TypeAlign.RIGHT, TypeAlign.CENTER};
      ItemInfo lineInfo = new ItemInfo(null, null);
      lineInfo.setPoint(lineAction);
      this.handleButton(TypeButton.BTN_REMOVE_LINE, lineAction, null, alignment, lineInfo);
    }

    // Schedules RemoveActionTask after the rotation delay. new Handler() takes the calling
    // thread's Looper, so this must run on a thread that has one.
    int updateDelay = ChartDimens.chartRotationShowSipDelay;
    (new Handler()).postDelayed(new RemoveActionTask(this), updateDelay);
  }

  @Override
  public final void onIndexChanged(int index) {
    this.axisRenderer.setIndex(index);
  }

  @Override
  public final void onItemChanged(int index, Object data) {
  }

  @Override
  public final void addItem(int seriesIndex, String value) {
    // Unparsable text is ignored and values above 999999 are capped, so "1500000" is treated as
    // 999999. A negative seriesIndex changes nothing. Otherwise the new minimum and maximum come
    // from YAxisDescriptor and are written min first, then max.
    DescriptionRenderer axisRenderer = (DescriptionRenderer) this.secondaryDescription;
    Float numericValue = ChartUtils.parseFloatOrNull(value);
    if (numericValue != null) {
      if (numericValue > 999999) {
        numericValue = 999999F;
      }

      if (seriesIndex >= 0) {
        int scrollValue = YAxisDescriptor.calcScrollValue(axisRenderer, seriesIndex, numericValue);
        int maxValue = YAxisDescriptor.calcMaxValue(axisRenderer, seriesIndex, numericValue);
        this.onControlChanged(TypeControl.MODIFY_YAXIS_VALUE_MIN, scrollValue);
        this.onControlChanged(TypeControl.MODIFY_YAXIS_VALUE, maxValue);
      }
    }
  }

  @Override
  public final void showToast(String text) {
    this.userData.put(ChartProperty.YAXIS_NAME, text);
  }

  @Override
  public final void setLocked(boolean locked) {
    super.setLocked(locked);
    if (this.secondaryDescription != null && locked) {
      DescriptionRenderer axisRenderer = (DescriptionRenderer) this.secondaryDescription;
      DescriptionRenderer newRenderer = this.buildBarDescription(this.chartData, this.userData, this.userState);
      this.axisRenderer.animateTo(axisRenderer, newRenderer);
    } else {
      DescriptionRenderer axisRenderer = this.buildBarDescription(this.chartData, this.userData, this.userState);
      this.axisRenderer.show(axisRenderer);
    }
  }

  @Override
  public final void resetSelection() {
    this.requestRefresh(false);
  }

  @Override
  public final void focusSeries(int index) {
    super.focusSeries(index);
    ValueLabelRenderer columnRenderer = (ValueLabelRenderer) this.description;
    if (columnRenderer != null) {
      columnRenderer.setFocusIndex(index);
    }

    this.notifyChanged();
  }

  @Override
  public final void onValueBind(int seriesIndex, Object actionPoint) {
  }

  @Override
  public final void showError(String text) {
    ValueLabelRenderer columnRenderer = (ValueLabelRenderer) this.description;
    String validLabel = this.textFilter.getLabel(text);
    if (validLabel != null) {
      super.setItemName(columnRenderer.getFocusIndex(), validLabel);
    }

    this.userState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
    this.userState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
  }

  @Override
  public final void setFocusable(boolean visible) {
    if (!visible) {
      this.userState.put(ChartProperty.LEGEND_VIEW_DIMMED, false);
      this.userState.put(ChartProperty.AXIS_FRAME_FOCUSED, false);
    } else {
      this.userState.put(ChartProperty.LEGEND_VIEW_DIMMED, true);
      this.userState.put(ChartProperty.AXIS_FRAME_FOCUSED, true);
    }

    this.userState.put(ChartProperty.YAXIS_NAME_FOCUSED, visible);
  }

  @Override
  public final void releaseChartData() {
    super.releaseChartData();
    // Starts from a new userData with axis defaults, then prepareChartData adds a series when
    // chartData is empty or creates a ChartData when it is null.
    this.userData = new UserData();
    this.ensureAxisDefaults();
    this.prepareChartData();
  }

  @Override
  public final void onItemSelected(int seriesIndex) {
    int focusedSeries = this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
    if (seriesIndex != focusedSeries) {
      this.focusSeries(seriesIndex);
    }

    this.userState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
    this.userState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
    this.handleEditor(TypeEditor.BUILD_CHART);
    this.dismissEditor();
  }

  @Override
  public final void onItemEdit(int seriesIndex, Object button) {
  }

  @Override
  public final void showTitle(String title) {
  }

  @Override
  public final void onEnabledChanged(boolean visible) {
    if (visible) {
      this.userState.put(ChartProperty.LEGEND_COLOR_PICKER_SHOWN, true);
    } else {
      this.userState.put(ChartProperty.LEGEND_COLOR_PICKER_SHOWN, false);
    }

    this.legendRenderer.updateLegend(TypeLegend.LEGEND_VERTICAL, this.chartData, this.userData, this.userState);
  }

  @Override
  public final void dismissEditor() {
    // Replaces the value-label description with a fresh build through onDescriptionSet,
    // invalidating the previous object when it differs.
    ValueLabelRenderer columnRenderer = this.buildColumnDescription(this.chartData, this.userData, this.userState);
    this.descriptionRenderer.onDescriptionSet(columnRenderer);
    if (this.description != null && columnRenderer != this.description) {
      this.description.invalidate();
      this.description = null;
    }

    this.description = columnRenderer;
  }

  @Override
  public final void selectItem(int seriesIndex) {
    boolean removed = true;
    int focusedSeries = this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
    if (seriesIndex != focusedSeries) {
      this.userState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
      this.userState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
      this.focusSeries(seriesIndex);
      removed = false;
    } else {
      if (this.userState.getBoolean(ChartProperty.LEGEND_SERIES_NAME_SELECTED)) {
        this.userState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
        removed = false;
      } else {
        this.userState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, true);
      }

      this.userState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
      this.focusSeries(seriesIndex);
    }

    if (removed) {
      this.handleEditor(TypeEditor.EDIT_SERIES_NAME_REMOVE);
      this.setEnabled(false);
      this.closeEditor();
    } else {
      this.handleEditor(TypeEditor.BUILD_CHART);
      this.setEnabled(false);
    }

  }

  @Override
  public final void onItemFocusChanged(int index, Object data) {
    ButtonInfo info = (ButtonInfo)data;
    if (info.getBounds() == null) {
      this.handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT_NAME, null, false, null, null);
      super.setModifying(false);
      this.legendNameEditing = false;
    } else {
      Point action = new Point();
      action.x = info.getBounds().left;
      action.y = info.getBounds().top;
      this.handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT_NAME, action, true, info, null);
      super.setModifying(true);
      this.legendNameEditing = true;
    }

  }

  @Override
  public final void setNeedsRefresh(boolean refresh) {
    super.setNeedsRefresh(refresh);
    this.showBarGuide();
  }

  @Override
  public final void updateYAxisRenderer() {
    DescriptionRenderer axisRenderer = this.buildBarDescription(this.chartData, this.userData, this.userState);
    this.axisRenderer.onDescriptionSet(axisRenderer);
  }

  @Override
  public final void onItemMoved(int seriesIndex) {
    int numberOfSeries = this.chartData.getSeriesCount();
    int focusedSeries = this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
    if (seriesIndex != focusedSeries) {
      this.userState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
      this.userState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
      this.focusSeries(seriesIndex);
    } else {
      if (this.userState.getBoolean(ChartProperty.LEGEND_SERIES_NAME_SELECTED)) {
        this.focusSeries(seriesIndex);
      } else if (numberOfSeries == 1) {
        this.focusSeries(seriesIndex);
      }

      this.userState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
      this.userState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
    }

    this.handleEditor(TypeEditor.BUILD_CHART);
    this.setEnabled(false);
  }

  @Override
  public final void requestRefresh(boolean regenerate) {
    super.requestRefresh(regenerate);
    Rect bounds = this.computePreviewRect();
    List children = new ArrayList();
    ChartData data = this.chartData;
    UserData dataInfo = this.userData;
    this.axisFactory.setBounds(bounds);
    DescriptionRenderer axisRenderer = (DescriptionRenderer) this.axisFactory.describe(data, dataInfo);
    children.add(axisRenderer);
    data = this.chartData;
    dataInfo = this.userData;
    this.lineFactory.setBounds(bounds);
    ValueLabelRenderer lineRenderer = (ValueLabelRenderer) this.lineFactory.describe(data, dataInfo);
    children.add(lineRenderer);
    if (this.needsRefresh) {
      data = this.chartData;
      boolean showLabel = ChartPreferences.isChartInfoVisible();
      ChartInfoDescription legendRenderer = new ChartInfoDescription(data, showLabel);
      children.add(legendRenderer);
    }

    Rect previewBounds = new Rect(0, 0, ChartDimens.linebarPreviewWidth, ChartDimens.linebarPreviewHeight);
    this.candidateRenderer.onDataChanged(children, previewBounds);
  }

  @Override
  public final void refreshView() {
    this.notifyChanged();
  }

  @Override
  public final void onItemRemoved(int index) {
    this.chartData.deleteSeriesAndShift(index);
    this.userState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
    this.userState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
    this.focusSeries(-1);
    if (this.chartData.getSeriesCount() == 0) {
      this.chartData = null;
      this.chartData = new ChartData();
      this.appendSeries();
    }

    if (this.chartData.getSeriesCount() == 1) {
      this.focusSeries(0);
    }

    this.handleEditor(TypeEditor.BUILD_CHART);
    this.resetEditing();
    this.setEnabled(false);
  }

  @Override
  public final void setRefreshing(boolean refreshing) {
    this.unitNameEditing = refreshing;
    this.axisItemEditing = false;
    this.axisValueEditing = false;
    this.chartUnitEditing = false;
    if (refreshing) {
      super.setModifying(true);
    } else {
      super.setModifying(false);
    }
  }

  @Override
  public final void updateView() {
    this.userState.put(ChartProperty.CHART_VIEW_ZOOM_OUT, false);
    this.handleEditor(TypeEditor.BUILD_CHART);
  }

  @Override
  public final void onColorSelected(int selectedColor) {
    super.onColorSelected(selectedColor);
    this.setEnabled(false);
  }

  @Override
  public final void setRemovable(boolean removable) {
  }

  @Override
  public final void setConfirmEnabled(boolean enabled) {
    this.chartUnitEditing = enabled;
    this.unitNameEditing = false;
    this.axisItemEditing = false;
    this.axisValueEditing = false;

    if (enabled) {
      super.setModifying(true);
    } else {
      super.setModifying(false);
    }
  }

  @Override
  public final void onCancel() {
    this.userState.put(ChartProperty.CHART_VIEW_ZOOM_OUT, true);
    this.handleEditor(TypeEditor.DONT_MODIFY_CHART);
  }

  @Override
  public final void setChecked(boolean checked) {
    this.axisItemEditing = checked;
    this.unitNameEditing = false;
    this.axisValueEditing = false;
    this.chartUnitEditing = false;

    if (checked) {
      super.setModifying(true);
    } else {
      super.setModifying(false);
    }
  }

  @Override
  public final void clearSeriesSelection() {
    if (this.userState.getBoolean(ChartProperty.LEGEND_SERIES_NAME_SELECTED)) {
      this.userState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
      this.userState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
    } else if (this.chartData.getSeriesCount() != 1) {
      this.focusSeries(-1);
    }

    this.handleEditor(TypeEditor.BUILD_CHART);
    this.setEnabled(false);
  }

  @Override
  public final void appendSeries() {
    super.appendSeries();
    this.userState.put(ChartProperty.LEGEND_SERIES_NAME_EDITABLE, false);
    this.userState.put(ChartProperty.LEGEND_SERIES_NAME_SELECTED, false);
  }

  @Override
  public final void setSelected(boolean selected) {
    this.axisValueEditing = selected;
    this.unitNameEditing = false;
    this.axisItemEditing = false;
    this.chartUnitEditing = false;

    if (selected) {
      super.setModifying(true);
    } else {
      super.setModifying(false);
    }
  }

  @Override
  public final void setLoading(boolean loading) {
  }

  @Override
  public final void onScrollStart() {
    this.refreshLegend();
    switch(this.editor) {
      case EDIT_AXIS_Y_REMOVE_LINE:
      case EDIT_AXIS_Y_VALUE:
        break;
      default:
        this.handleEditor(TypeEditor.BUILD_CHART);
    }
  }

  @Override
  public final void reload() {
  }

  @Override
  public final void onEditFinished() {
    this.setEditorEnabled(TypeEditor.BUILD_CHART, false);
    this.setEnabled(false);
    this.notifyChanged();
  }

  @Override
  public final void onCancelEdit() {
    if (this.axisItemEditing) {
      this.handleButton(TypeButton.BTN_EDIT_AXIS_ITEM, null, false, null, null);
      super.setModifying(false);
      this.axisItemEditing = false;
    } else if (this.axisValueEditing) {
      this.handleButton(TypeButton.BTN_EDIT_AXISY_VALUE, null, false, null, null);
      super.setModifying(false);
      this.axisValueEditing = false;
    } else if (this.unitNameEditing) {
      this.handleButton(TypeButton.BTN_EDIT_UNIT_NAME, null, false, null, null);
      super.setModifying(false);
      this.unitNameEditing = false;
    } else if (this.chartUnitEditing) {
      this.handleButton(TypeButton.BTN_EDIT_CHART_UNIT, null, false, null, null);
      super.setModifying(false);
      this.chartUnitEditing = false;
    } else if (this.legendNameEditing) {
      this.handleButton(TypeButton.BTN_EDIT_LEGEND_UNIT_NAME, null, false, null, null);
      super.setModifying(false);
      this.legendNameEditing = false;
    }

    this.handleEditor(TypeEditor.BUILD_CHART);
  }
}
