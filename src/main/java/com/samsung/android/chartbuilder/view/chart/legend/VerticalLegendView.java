/*
 * Shows one legend item per chart series in a vertical scroll view, packing the items into
 * horizontal rows of columnsPerRow. bindData builds the items for a first load and posts a
 * DataRefreshTask. refreshData later compares the model with the state last applied and adds,
 * removes or rebinds items only when something differs, then reapplies selection, dimming and the
 * color picker. Items report their events to this view, which passes most of them to the outer
 * listener. selectedIndex, nameEditing and items are shared with the scroll view and the posted
 * tasks.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.content.Context;
import android.graphics.Rect;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ButtonInfo;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.view.chart.ChartFragment;

import java.util.ArrayList;
import java.util.List;

public final class VerticalLegendView extends RelativeLayout implements LegendView, LegendActionListener, LegendValidator {
  private final Context context;

  /**
   * Receives the events this view forwards; LegendScrollView also uses it to close the legend on a
   * tap.
   */
  LegendActionListener listener;

  /**
   * Handed to every item, and given the focused color button by DataRefreshTask.
   */
  LegendViewCallback viewCallback;

  /**
   * Package-visible so the posted scroll tasks can drive it.
   */
  ScrollView scrollView;

  private LinearLayout topBorder;

  private LinearLayout contentLayout;

  private Button addButton;

  /**
   * Holds one LegendItemView per series, and a list position equals its series index; the builders
   * keep the rows in contentLayout in the same order.
   */
  List items;

  /**
   * Number of items per row, read from resources.
   */
  private int columnsPerRow;

  /**
   * The last row being filled; the add path in refreshData keeps appending to it until it holds
   * columnsPerRow items.
   */
  private LinearLayout row;

  /**
   * Focused series, or -1 for none; the scroll listeners read it while a name is edited.
   */
  int selectedIndex;

  /**
   * nameSelected, nameEditable, iconDimmed, viewDimmed and colorPickerShown record the state last
   * applied, and refreshData compares against them to decide whether to rebind.
   */
  private boolean nameSelected;

  private boolean nameEditable;

  private boolean iconDimmed;

  private boolean viewDimmed;
  /**
   * Written by both dimming methods; the one called last decides its value.
   */
  private boolean dimmed;

  ChartFragment chartFragment;

  private boolean colorPickerShown;

  /**
   * Per-legend state passed to bindData; onItemFocusChanged writes the editing flag back into it.
   */
  private UserData legendData;

  /**
   * Counts from the last bind or refresh, used by isValid.
   */
  private int seriesCount;
  private int columnCount;
  /**
   * True while an item's name edit text is active; set by onItemFocusChanged.
   */
  boolean nameEditing;

  public VerticalLegendView(final Context context, LegendActionListener listener, LegendViewCallback viewCallback) {
    super(context);
    this.context = context;

    setScrollbarFadingEnabled(false);

    // Item state starts cleared: no focus, no name mode and nothing dimmed.
    columnsPerRow = ResourceUtils.getInteger(R.integer.legend_column_count);
    selectedIndex = -1;
    nameSelected = false;
    nameEditable = false;
    iconDimmed = false;
    viewDimmed = false;
    colorPickerShown = false;
    items = new ArrayList();

    this.listener = listener;
    this.viewCallback = viewCallback;
    // The same height sets the border and the scroll view's top margin, so the list starts below
    // the border; the margin applies even when the border is not added.
    int topBorderHeight = ResourceUtils.getDimensionPixelSize(R.dimen.legend_border_height);

    //  linear_border
    topBorder = new LinearLayout(getContext());
    // -1 is MATCH_PARENT, so the border spans the full width.
    topBorder.setLayoutParams(new RelativeLayout.LayoutParams(-1, topBorderHeight));
    topBorder.setBackgroundResource(R.color.border_chart_and_legend);

    // legend(scroll)
    RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
    scrollLayoutParams.topMargin = topBorderHeight;
    scrollView = new LegendScrollView(this, getContext());
    scrollView.setLayoutParams(scrollLayoutParams);
    scrollView.setOnScrollChangeListener(new ScrollChangeHandler(this));

    // linear_root(inside scroll)
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
    contentLayout = new LinearLayout(getContext());
    contentLayout.setLayoutParams(layoutParams);
    // 1 is VERTICAL, so the rows stack top to bottom.
    contentLayout.setOrientation(1);
    contentLayout.setPadding(0, (int) ChartDimens.legendScrollviewTopPadding, 0,
            ResourceUtils.getDimensionPixelSize(R.dimen.legend_scrollview_bottom_padding));

    addButton = new Button(context);
    // A click reaches onReset through a posted runnable.
    addButton.setOnClickListener(new AddButtonClickListener(this));

    scrollView.addView(contentLayout);

    // tablet UI only
    if (ResourceUtils.isTablet()) {
      scrollView.setBackgroundResource(R.color.legend_bg);
      addView(topBorder);
    }
    addView(scrollView);
  }

  @Override
  public final void onReset() {
    listener.onReset();
  }

  @Override
  public final void onModeChanged(int mode) {
  }

  @Override
  public final void onBoundsChanged(int hintId, Rect bounds) {
    listener.onBoundsChanged(hintId, bounds);
  }

  @Override
  public final void bindData(ChartData chartData, UserData chartUserData, Object userData) {
    int focusedSeries = chartUserData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
    this.legendData = (UserData) userData;
    // With null legend data, every flag defaults to false.
    boolean nameSelected = this.legendData != null ? this.legendData.getBoolean(ChartProperty.LEGEND_SERIES_NAME_SELECTED) : false;
    boolean nameEditable = this.legendData != null ? this.legendData.getBoolean(ChartProperty.LEGEND_SERIES_NAME_EDITABLE) : false;
    boolean iconDimmed = this.legendData != null ? this.legendData.getBoolean(ChartProperty.LEGEND_ICON_DIMMED) : false;
    boolean viewDimmed = this.legendData != null ? this.legendData.getBoolean(ChartProperty.LEGEND_VIEW_DIMMED) : false;
    boolean colorPickerShown = this.legendData != null ? this.legendData.getBoolean(ChartProperty.LEGEND_COLOR_PICKER_SHOWN) : false;
    boolean isEdittext = this.legendData != null ? this.legendData.getBoolean(ChartProperty.LEGEND_EDITTEXT) : false;
    boolean doSkipAnimation = false;

    // When no series is focused, items apply their state without animation.
    if (focusedSeries == -1) {
      doSkipAnimation = true;
    }

    // Recorded so that a later refreshData with the same state finds no change.
    setSelectionState(focusedSeries, nameSelected, nameEditable, iconDimmed, viewDimmed, colorPickerShown);

    columnCount = chartData.getColumnCount();
    seriesCount = chartData.getSeriesCount();

    // Appends to items and contentLayout without clearing them first.
    for (int index = 0; index < seriesCount; index++) {
      Series series = chartData.getSeries(index);

      boolean focused = index == focusedSeries;
      LegendItemView item = createItem(this, viewCallback, series, index, focused, nameSelected, nameEditable, iconDimmed, viewDimmed, doSkipAnimation, isEdittext);

      items.add(item);

      // A new row starts at each multiple of columnsPerRow; with 2 per row, items 0 and 1 share a
      // row and item 2 starts the next one.
      if (index % columnsPerRow == 0) {
        LayoutParams rowLayoutParams = new LayoutParams(-1, -1);
        this.row = new LinearLayout(getContext());
        this.row.setLayoutParams(rowLayoutParams);
        this.row.setOrientation(0);
      }

      this.row.addView(item);

      // The row is removed and added again after each item because addView throws when a child
      // already has a parent; the row stays last either way.
      if (this.row.getParent() == contentLayout) {
        contentLayout.removeView(this.row);
      }
      contentLayout.addView(this.row);
    }


    boolean isNameEditable = this.legendData != null ? this.legendData.getBoolean(ChartProperty.LEGEND_SERIES_NAME_EDITABLE) : false;
    boolean isNameSelected = this.legendData != null ? this.legendData.getBoolean(ChartProperty.LEGEND_SERIES_NAME_SELECTED) : false;
    int supposedFocusedSeries = chartUserData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
    int seriesCount = chartData.getSeriesCount();

    // Selection, dimming, editing and the color button are applied in a posted task after this
    // method returns, with an immediate rather than a smooth scroll.
    post(new DataRefreshTask(this, seriesCount, supposedFocusedSeries, isNameSelected, isNameEditable, chartData, chartUserData, userData));
  }

  /**
   * Builds an item that reports to this view as its callback. The item gets the chartFragment held
   * at this moment, and setChartFragment does not update items built earlier. Callers pass their
   * skip-animation flag as data.
   */
  private LegendItemView createItem(LegendActionListener listener, LegendViewCallback viewCallback,
                                    Series series, int index, boolean focused,
                                    boolean nameSelected, boolean nameEditable,
                                    boolean iconDimmed, boolean viewDimmed,
                                    boolean data, boolean isEdittext) {
    LegendItemView item = new LegendItemView(getContext(), listener, viewCallback, series, index, focused, nameSelected, nameEditable, iconDimmed, viewDimmed, data, isEdittext);
    item.setCallback(this);
    item.setChartFragment(chartFragment);
    return item;
  }

  /**
   * Marks one item focused and scrolls it into view. An index past the end is clamped to the last
   * series, so 7 with 5 series becomes 4; with no series, any index of 0 or more becomes -1.
   */
  void updateSelection(int seriesCount, int selectedIndex, boolean selected, boolean editable,
                       boolean doSmoothScroll) {
    if (selectedIndex > seriesCount - 1) {
      selectedIndex = seriesCount - 1;
    }

    // With no focus, items change state without animation.
    boolean doSkipAnimation = false;
    if (selectedIndex == -1) {
      doSkipAnimation = true;
    }

    // Every item up to seriesCount gets the state, and only the focused one gets true; selected
    // and editable go to applyState in that order.
    for (int index = 0; index < seriesCount; index++) {
      if (index != selectedIndex) {
        LegendItemView item = (LegendItemView) items.get(index);
        applyItemState(item, false, selected, editable, doSkipAnimation);
      } else {
        LegendItemView item = (LegendItemView) items.get(index);
        applyItemState(item, true, selected, editable, doSkipAnimation);
      }
    }

    if (selectedIndex >= 0) {
      // The last item, when it is not also the first, is reached by scrolling to the end: either a
      // posted smooth scroll or an immediate jump to index times that item's height.
      if ((selectedIndex != 0) && (selectedIndex == this.items.size() - 1)) {
        if (doSmoothScroll) {
          post(new ScrollToBottomTask(this));
        } else {
          scrollView.scrollTo(0, selectedIndex * ((LegendItemView) items.get(selectedIndex)).getHeight());
        }

      } else {
        // Otherwise the target is the top of the contentLayout child at selectedIndex / 2, so item
        // 5 uses child 2.
        int rctPos = contentLayout.getChildAt(selectedIndex / 2).getTop();

        int itemHeight = ((LegendItemView) items.get(selectedIndex)).getHeight();
        // cmpPos is the target's offset within the visible area, so a top of 600 with scrollY 100
        // gives 500.
        int scrollY = scrollView.getScrollY();

        int scrollViewHeight = getHeight();
        int cmpPos = rctPos - scrollY;
        // Without a smooth scroll, the offset is estimated as the first item's height times the
        // index, in place of the current scroll position.
        if (!doSmoothScroll) {
          cmpPos = rctPos - ((LegendItemView) items.get(0)).getHeight() * selectedIndex;
        }

        // Scrolls only when the item is not fully inside 0 to this view's height; with a height of
        // 400, the 500 above is outside, so the view scrolls to 600.
        if ((cmpPos < 0) || (cmpPos > scrollViewHeight) || (cmpPos + itemHeight < 0) || (cmpPos + itemHeight > scrollViewHeight)) {
          if (doSmoothScroll) {
            post(new ScrollToPositionTask(this, rctPos));
          } else {
            scrollView.scrollTo(0, rctPos);
          }
        }
      }
    }
  }

  /**
   * Stores the state that refreshData compares against; nameEditing and dimmed are not touched
   * here.
   */
  private void setSelectionState(int selectedIndex, boolean nameSelected, boolean nameEditable,
                                 boolean iconDimmed, boolean viewDimmed,
                                 boolean isShowingColorPicker) {
    this.selectedIndex = selectedIndex;
    this.nameSelected = nameSelected;
    this.nameEditable = nameEditable;
    this.iconDimmed = iconDimmed;
    this.viewDimmed = viewDimmed;
    this.colorPickerShown = isShowingColorPicker;
  }

  /**
   * Drops the last removeCount items, rebinds the rest to the current series and rebuilds every
   * row. With 5 items and removeCount 2, indices 4 and 3 are removed.
   */
  private void removeItems(ChartData chartData, int removeCount) {
    int itemCount = items.size();

    for (int i = itemCount - 1; i >= itemCount - removeCount; i--) {
      LegendItemView view = (LegendItemView) items.get(i);
      // Dropped items lose their listeners and callback, so they no longer report to this view.
      view.clearListener();
      view.clearSelectionListener();
      view.setCallback(null);
      items.remove(view);
    }

    int seriesCount = chartData.getSeriesCount();
    // The caller removes exactly the surplus, so the item count and the series count match here.
    for (int i = 0; i < seriesCount; i++) {
      Series series = chartData.getSeries(i);
      LegendItemView view = (LegendItemView) items.get(i);
      view.setSeriesIndex(i);
      view.setColor(series.getPosition());
      bindItemName(view, series);
      view.setValueText(series.getSum(), series.getAverage());
    }

    // All rows are emptied and detached so that each item can join a new row; the rows are then
    // rebuilt from index 0 with the same packing as bindData.
    for (int i = contentLayout.getChildCount() - 1; i >= 0; i--) {
      LinearLayout v = (LinearLayout) contentLayout.getChildAt(i);
      v.removeAllViews();
      contentLayout.removeView(v);
    }

    for (int i = 0; i < seriesCount; i++) {
      LegendItemView view = (LegendItemView) items.get(i);

      if (i % this.columnsPerRow == 0) {
        LayoutParams rowLayoutParams = new LayoutParams(-1, -1);

        row = new LinearLayout(getContext());
        row.setLayoutParams(rowLayoutParams);
        row.setOrientation(0);
      }

      row.addView(view);

      if (row.getParent() == contentLayout) {
        contentLayout.removeView(row);
      }
      contentLayout.addView(row);
    }
  }

  /**
   * When icon dimming is on, every item except the focused series is highlighted; with no focus
   * (-1), all items are.
   */
  final void applyIconDimmed(ChartData chartData, UserData chartUserData, Object userData) {
    UserData legendData = (UserData) userData;
    boolean dimmed = legendData != null ? legendData.getBoolean(ChartProperty.LEGEND_ICON_DIMMED) : false;
    this.dimmed = dimmed;

    if (dimmed) {
      int focusedSeries = chartUserData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
      int totalSeries = chartData.getSeriesCount();

      for (int index = 0; index < totalSeries; index++) {
        if (index != focusedSeries) {
          LegendItemView item = (LegendItemView) items.get(index);
          item.highlightSeries();
        }
      }
    }
  }

  /**
   * When view dimming is on, every series item is dimmed, focused or not. Callers run this after
   * applyIconDimmed, so its flag is the one dimmed keeps.
   */
  void applyDimmedView(ChartData chartData, Object userData) {
    UserData legendData = (UserData) userData;
    boolean dimmed = legendData != null ? legendData.getBoolean(ChartProperty.LEGEND_VIEW_DIMMED) : false;
    this.dimmed = dimmed;

    if (dimmed) {
      int totalSeries = chartData.getSeriesCount();

      for (int index = 0; index < totalSeries; index++) {
        LegendItemView item = (LegendItemView) items.get(index);
        item.dimSeries();
      }
    }
  }

  /**
   * series name
   */
  private static void bindItemName(LegendItemView item, Series series) {
    String name = series.getName();
    boolean isEmpty = ChartUtils.isNullOrEmpty(name);
    // A null or empty name is replaced by the dataset label for the item's index and written back
    // to the series, so later name comparisons in refreshData match.
    if (isEmpty) {
      name = ChartUtils.datasetLabel(item.getSeriesIndex());
      series.setName(name);
    }
    item.setName(name);
  }

  private static void applyItemState(LegendItemView itemView, boolean focused, boolean nameEditable,
                                     boolean nameSelected, boolean doSkipAnimation) {
    itemView.applyState(focused, nameEditable, nameSelected, doSkipAnimation);
  }

  /**
   * The fragment is also used for touch blocking and the activity check; only items created after
   * this call receive it.
   */
  public final void setChartFragment(ChartFragment chartFragment) {
    this.chartFragment = chartFragment;
  }
  /**
   * visible
   */
  @Override
  public final void setValueVisible(boolean isEditing) {
    // Applies the flag to every item held.
    int itemCount = items.size();

    for (int index = 0; index < itemCount; index++) {
      LegendItemView item = (LegendItemView) items.get(index);
      item.setValueVisible(isEditing);
    }
  }

  @Override
  public final boolean isValid() {
    boolean isValid = true;

    // Shows the last-series warning and returns true only when there are no columns and exactly
    // one series; any other counts return false with no message.
    if ((columnCount == 0) && (seriesCount == 1)) {
      Toast.makeText(context, context.getString(R.string.warn_last_series), Toast.LENGTH_SHORT).show();
    } else {
      isValid = false;
    }
    return isValid;
  }

  boolean isActivityGone() {
    // True when there is no fragment or no activity, or when the activity is finishing or
    // destroyed; the checks run in order, so the later calls only reach a non-null activity.
    return (this.chartFragment == null) || (this.chartFragment.getActivity() == null) || (this.chartFragment.getActivity().isFinishing()) || (this.chartFragment.getActivity().isDestroyed());
  }

  /**
   * Items call these methods on this view, which passes them on to the outer listener unchanged.
   */
  @Override
  public final void onItemBind(int seriesIndex, Object userData) {
    listener.onItemBind(seriesIndex, userData);
  }

  @Override
  public final void refreshData(ChartData chartData, UserData chartUserData, Object userData) {
    // With null legend data, every flag is false.
    UserData legendData = (UserData) userData;

    int supposedFocusedSeries = chartUserData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
    boolean supposedNameSelected = legendData != null ? legendData.getBoolean(ChartProperty.LEGEND_SERIES_NAME_SELECTED) : false;
    boolean supposedNameEditable = legendData != null ? legendData.getBoolean(ChartProperty.LEGEND_SERIES_NAME_EDITABLE) : false;
    boolean supposedIconDimmed = legendData != null ? legendData.getBoolean(ChartProperty.LEGEND_ICON_DIMMED) : false;
    boolean supposedViewDimmed = legendData != null ? legendData.getBoolean(ChartProperty.LEGEND_VIEW_DIMMED) : false;
    boolean supposedIsShowingColorPicker = legendData != null ? legendData.getBoolean(ChartProperty.LEGEND_COLOR_PICKER_SHOWN) : false;
    int seriesCount = chartData.getSeriesCount();

    // dataEquals starts true on a count mismatch and becomes true at the first difference found;
    // when it stays false, the method does nothing.
    boolean dataEquals = items.size() != seriesCount;
    if (!dataEquals) {
      // The state flags are checked first, then each item's index, color, name and value text
      // against its series.
      if (selectedIndex != supposedFocusedSeries) {
        dataEquals = true;
      } else if (nameSelected != supposedNameSelected) {
        dataEquals = true;
      } else if (nameEditable != supposedNameEditable) {
        dataEquals = true;
      } else if (iconDimmed != supposedIconDimmed) {
        dataEquals = true;
      } else if (viewDimmed != supposedViewDimmed) {
        dataEquals = true;
      } else if (colorPickerShown != supposedIsShowingColorPicker) {
        dataEquals = true;
      } else {
        for (int i = 0; i < seriesCount; i++) {
          Series series = chartData.getSeries(i);
          LegendItemView item = (LegendItemView) items.get(i);

          if (item.getSeriesIndex() != i) {
            dataEquals = true;
            break;
          }

          if (item.getColor() != series.getPosition()) {
            dataEquals = true;
            break;
          }

          if (!item.getNameText().equals(series.getName())) {
            dataEquals = true;
            break;
          }

          // Value text is compared in the form that ChartUtils builds from the sum and the
          // average.
          String valueText = ChartUtils.totalAndAverageText(series.getSum(), series.getAverage());

          if (!item.getValueText().equals(valueText)) {
            dataEquals = true;
            break;
          }
        }
      }
    }

    // The new state and counts are recorded before any item is touched.
    if (dataEquals) {
      setSelectionState(supposedFocusedSeries, supposedNameSelected, supposedNameEditable, supposedIconDimmed, supposedViewDimmed, supposedIsShowingColorPicker);

      this.columnCount = chartData.getColumnCount();
      this.seriesCount = chartData.getSeriesCount();

      int localItemCount = this.items.size();

      // Same count: every item is rebound in place.
      if (this.seriesCount == localItemCount) {
        int totalSeries = chartData.getSeriesCount();
        for (int index = 0; index < totalSeries; index++) {
          Series series = chartData.getSeries(index);
          LegendItemView item = (LegendItemView) items.get(index);
          item.setSeriesIndex(index);
          item.setColor(series.getPosition());
          bindItemName(item, series);
          item.setValueText(series.getSum(), series.getAverage());
        }

      } else if (this.seriesCount > localItemCount) {
        // add series
        int newItemCount = this.seriesCount - localItemCount;
        // New items start at the old count; with 3 items and 2 per row, item 3 joins the row that
        // holds item 2, because row is still the last row.
        int totalSeries = chartData.getSeriesCount();

        int index;
        LegendItemView item;
        for (index = totalSeries - newItemCount; index < totalSeries; index++) {
          Series series = chartData.getSeries(index);
          // New items start unfocused with every flag false; updateSelection below sets their real
          // state.
          item = createItem(this, viewCallback, series, index, false, false, false, false, false, false, false);
          this.items.add(item);

          if (index % this.columnsPerRow == 0) {
            LayoutParams rowLayoutParams = new LayoutParams(-1, -1);
            this.row = new LinearLayout(getContext());
            this.row.setLayoutParams(rowLayoutParams);
            this.row.setOrientation(0);
          }

          this.row.addView(item);

          if (this.row.getParent() == contentLayout) {
            contentLayout.removeView(this.row);
          }
          contentLayout.addView(this.row);
        }

        // All items, old and new, are rebound so that index, color, name and value match the
        // series.
        for (index = 0; index < totalSeries; index++) {
          Series series = chartData.getSeries(index);
          item = (LegendItemView) items.get(index);
          item.setSeriesIndex(index);
          item.setColor(series.getPosition());
          bindItemName(item, series);
          item.setValueText(series.getSum(), series.getAverage());
        }

      } else if (this.seriesCount < localItemCount) {
        // Fewer series: the surplus items are dropped and the rows rebuilt.
        removeItems(chartData, localItemCount - this.seriesCount);
      }

      boolean isNameEditable = legendData != null ? legendData.getBoolean(ChartProperty.LEGEND_SERIES_NAME_EDITABLE) : false;
      boolean isNameSelected = legendData != null ? legendData.getBoolean(ChartProperty.LEGEND_SERIES_NAME_SELECTED) : false;
      int finalFocusedSeries = chartUserData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
      int finalSeriesCount = chartData.getSeriesCount();

      // Focus, dimming and the color picker are reapplied here, with a smooth scroll to a new
      // focus.
      updateSelection(finalSeriesCount, finalFocusedSeries, isNameSelected, isNameEditable, true);
      applyIconDimmed(chartData, chartUserData, userData);
      applyDimmedView(chartData, userData);
      applyColorPickerState(chartData, chartUserData, userData);
      chartUserData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
      chartData.getSeriesCount();
    }
  }

  /**
   * Refreshes the focused item's background only when the color picker is shown and the focus is a
   * valid series index.
   */
  final void applyColorPickerState(ChartData chartData, UserData chartUserData, Object userData) {
    UserData mapStatus = (UserData) userData;
    int focusedIndex = chartUserData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);

    boolean isShowingColorPicker = mapStatus != null ? mapStatus.getBoolean(ChartProperty.LEGEND_COLOR_PICKER_SHOWN) : false;

    if (isShowingColorPicker) {
      int seriesCount = chartData.getSeriesCount();
      if ((focusedIndex >= 0) && (focusedIndex < seriesCount)) {
        LegendItemView item = (LegendItemView) items.get(focusedIndex);
        item.refreshBackground();
      }
    }
  }

  @Override
  public final void onItemChanged(int seriesIndex, Object userData) {
  }

  @Override public void onItemSelected(int selectedItem) {
    listener.onItemSelected(selectedItem);
  }

  @Override public void onItemEdit(int editItem, Object userData) {
    listener.onItemEdit(editItem, userData);
  }

  @Override
  public final void selectItem(int index) {
    listener.selectItem(index);
  }

  /**
   * userData must be a ButtonInfo; legendData is set by bindData and may be null. A null edit
   * text means name editing ended; the flag is stored for the next bind when legendData is set.
   */
  @Override public void onItemFocusChanged(int itemIndex, Object userData) {
    listener.onItemFocusChanged(itemIndex, userData);
    ButtonInfo buttonInfo = ((ButtonInfo) userData);
    if (buttonInfo.getEditText() == null) {
      this.nameEditing = false;
    } else {
      this.nameEditing = true;
    }
    if (this.legendData != null) {
      this.legendData.put(ChartProperty.LEGEND_EDITTEXT, this.nameEditing);
    }
  }

  @Override
  public final void onItemMoved(int itemIndex) {
    listener.onItemMoved(itemIndex);
  }

  @Override
  public final void onItemRemoved(int removedSeriesIndex) {
    listener.onItemRemoved(removedSeriesIndex);
  }

  @Override
  public void onClose() {
    listener.onClose();
  }
}
