/*
 * Drives touch editing of a chart's data table, turning taps, drags, hover events, recognised text
 * and editor control events into cell edits, row and column inserts and deletes, and guide-line
 * changes. Each edit asks the TableDescriptor for a ControlEventQueue, and setManager replays that
 * queue onto the inherited renderer as series, name and value updates. The editor mode, read with
 * getEditorType and changed with renderer.handleEditor, decides what a touch means. refreshEditor
 * closes the edit box and returns the table to its unfocused state. Shared state holds the last
 * pointer position for panning, the buffered unit text that becomes the Y-axis name, whether the
 * unit button is touched on refresh, and a guard that keeps a second delete dialog from opening
 * while one is up.
 */
package com.samsung.android.chartbuilder.control.chartedit;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.MotionEvent;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.ChartBuilder;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ButtonInfo;
import com.samsung.android.chartbuilder.common.Cell;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ControlEvent;
import com.samsung.android.chartbuilder.common.ControlEventQueue;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.AnalysisResult;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.ItemSequence;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.PointPairList;
import com.samsung.android.chartbuilder.library.recognition.engine.msb.analyzer.TypeRecognition;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.render.description.ChartTableDescription;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.render.descriptor.TableDescriptor;
import com.samsung.android.chartbuilder.render.element.ValueLabel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TableEditController
  extends BaseChartEditor
{
  /**
   * Provides cell hit-testing, cell geometry and the ControlEventQueues for each table change; its
   * orientation value picks which axis a series or unit insert or delete works on.
   */
  final TableDescriptor descriptor;
  /**
   * Set when a delete-confirmation dialog opens and cleared by finishDialog; while it is true,
   * drags in the two remove modes do nothing, so only one dialog is shown at a time.
   */
  boolean deleteGuard = false;
  /**
   * Gates the drag-to-scroll step in onMotionEvent.
   */
  private boolean panEnabled = true;
  /**
   * Pointer position from the previous down or move event. Each move scrolls by the difference and
   * then stores the new position, so panning follows the finger step by step.
   */
  private float lastX;
  private float lastY;

  /**
   * True from an EDIT_TABLE_UNIT_DANWI_MODIFYING event until commitUnitEdit or
   * EDIT_TABLE_UNIT_DANWI_DONE runs; while true, unitText holds text not yet written to the Y-axis
   * name.
   */
  private boolean unitEditing = false;
  private String unitText;

  /**
   * Decides whether refreshEditor also sends the unit button a false state. It is cleared when a
   * cell loses focus, and set again by editCell on a null cell, by DANWI_DONE and by
   * resetUnitAndRefresh.
   */
  private boolean unitButtonVisible = true;

  /**
   * Chooses the input-type code for data cells and how their text is prepared in editCell.
   */
  private final boolean useIntegerInput;

  public TableEditController(TableDescriptor paramTableDescriptor) {
    this.descriptor = paramTableDescriptor;
    // Read once, so a later change in AppConfig does not reach this instance.
    this.useIntegerInput = AppConfig.isIntegerMode();
  }

  /**
   * Returns 6 only for the bottom-right cell, where the row is at or past the last row and the
   * column at or past the last column, and 5 for any other cell. For example, in a 4-row, 3-column
   * table cell (3,2) gives 6 and (3,1) gives 5. The value goes into ButtonInfo for the edit box.
   */
  private static int resolveCellFlags(ChartTableDescription paramChartTableDescription, int paramInt1, int paramInt2) {
    boolean bool = (paramInt1 >= paramChartTableDescription.getRowCount() - 1) && (paramInt2 >= paramChartTableDescription.getColumnCount() - 1);
    return bool ? 6 : 5;
  }

  // Applies the queued control events to the renderer.
  private void setManager(ControlEventQueue paramControlEventQueue) {
    // A null queue is skipped, so descriptor results can be passed in without a check.
    if (paramControlEventQueue != null) {
      Iterator localIterator = paramControlEventQueue.iterator();
      while (localIterator.hasNext()) {
        ControlEvent localControlEvent = (ControlEvent)localIterator.next();
        TypeControl localTypeControl = localControlEvent.getControl();
        String str;
        int k;
        // Data slots follow a pattern: slot 0 feeds the series-level renderer calls, slot 1 the
        // unit-level calls, slot 2 the new text or Double value. Controls with no case are
        // ignored.
        switch (localTypeControl) {
        default:
          break;
        case ADD_SERIES:
          int l = ((Integer)localControlEvent.getData(0)).intValue();
          this.renderer.insertSeries(l);
          break;
        case REMOVE_SERIES:
          int m = ((Integer)localControlEvent.getData(0)).intValue();
          this.renderer.deleteSeries(m);
          break;
        case MODIFY_SERIES_NAME:
          int j = ((Integer)localControlEvent.getData(0)).intValue();
          str = (String)localControlEvent.getData(2);
          this.renderer.setItemName(j, str);
          break;
        case ADD_UNIT:
          k = ((Integer)localControlEvent.getData(1)).intValue();

          this.renderer.dispatchControl(localTypeControl, k);
          break;
        case MODIFY_COLUMN_NAME:
          int i = ((Integer)localControlEvent.getData(1)).intValue();
          str = (String)localControlEvent.getData(2);
          this.renderer.modifyText(TypeControl.MODIFY_COLUMN_NAME, i, str);
          break;
        
        case MODIFY_UNIT:
          int i2 = ((Integer)localControlEvent.getData(0)).intValue();
          k = ((Integer)localControlEvent.getData(1)).intValue();
          Double localDouble = (Double)localControlEvent.getData(2);
          this.renderer.modifyBoxedValue(TypeControl.MODIFY_UNIT, i2, k, localDouble);
          break;
        case REMOVE_UNIT:
          k = ((Integer)localControlEvent.getData(1)).intValue();
          this.renderer.handleControl(TypeControl.REMOVE_UNIT, k);
          break;
        // Slot 7 holds a count n and slot 8 a list of Doubles. Values for units 0 through n-2 are
        // written into series i3, and then the list is cleared. For example, n = 4 with list
        // [10.0, 20.0, 30.0, 40.0] writes units 0, 1 and 2.
        case MODIFY_ITEM_PERCENT:
          int i3 = ((Integer)localControlEvent.getData(0)).intValue();
          int n = ((Integer)localControlEvent.getData(7)).intValue();
          ArrayList localArrayList2 = (ArrayList)localControlEvent.getData(8);
          // An empty list skips the writes and the clear.
          if (localArrayList2.size() > 0) {
            for (int i1 = 0; i1 < n - 1; i1++) {
              this.renderer.modifyBoxedValue(TypeControl.MODIFY_UNIT, i3, i1, (Double)localArrayList2.get(i1));
            }
            localArrayList2.clear();
          }
          break;
        }
      }
    }
  }

  // Lets the delete dialog listeners apply their queue.
  static void enqueueEvent(TableEditController paramTableEditController, ControlEventQueue paramControlEventQueue)
  {
    paramTableEditController.setManager(paramControlEventQueue);
  }

  // Called by every delete dialog listener when the dialog closes, so the next tap may open one.
  static void finishDialog(TableEditController paramTableEditController)
  {
    paramTableEditController.deleteGuard = false;
  }

  /**
   * Passing -1 as the focused index drops the guide-line highlight before the redraw.
   */
  private void clearHighlight(ChartTableDescription paramChartTableDescription)
  {
    TableDescriptor.setFocusedSeries(paramChartTableDescription, -1, false);
    this.renderer.refresh();
  }

  /**
   * Whatever the descriptor resolves for the point, null included, goes straight to editCell,
   * which decides between opening the edit box and closing the editor.
   */
  private void selectCellAt(ChartTableDescription paramChartTableDescription, Point paramPoint)
  {
    Cell localCell = this.descriptor.findCellAt(paramChartTableDescription, (float)paramPoint.x, (float)paramPoint.y);
    editCell(paramChartTableDescription, localCell);
  }

  /**
   * Writes text to cell (row, column) through the descriptor, replays the events, then either
   * moves the edit box on (when the last argument is true) or closes the editor. A negative index
   * means no cell and does nothing.
   */
  private void commitCellText(ChartTableDescription paramChartTableDescription, int paramInt1, int paramInt2, String paramString, boolean paramBoolean)
  {
    if ((paramInt1 < 0) || (paramInt2 < 0)) {
      return;
    }

    ChartTableDescription localChartTableDescription = paramChartTableDescription;
    ControlEventQueue localControlEventQueue = null;
    // On a tablet pie chart every non-zero column maps onto column getPieDataOffset()+1, while
    // column 0 stays 0. For example, offset 2 and column 1 write to column 3.
    if ((ResourceUtils.isTablet()) && (localChartTableDescription.getChartType() == TypeChart.TYPE_CHART_PIE))
    {
      localControlEventQueue = this.descriptor.updateCellText(localChartTableDescription, paramInt1, paramInt2 > 0 ? localChartTableDescription.getPieDataOffset() + 1 : 0, paramString);
    }
    else localControlEventQueue = this.descriptor.updateCellText(localChartTableDescription, paramInt1, paramInt2, paramString);

    setManager(localControlEventQueue);

    // Move on to the next cell, or close the editor after the last one.
    int i = localChartTableDescription.getRowCount();
    int j = localChartTableDescription.getColumnCount();
    // The edit box moves down the current column first. Past the last row it goes to the next
    // column, starting at row 1, or at row 0 when the table has one row. In a 3-row, 4-column
    // table, committing (2,1) opens (1,2) and committing (2,3) closes the editor.
    if ((paramInt1 + 1 < i) && (paramBoolean)) {
      editCell(localChartTableDescription, new Cell(paramInt1 + 1, paramInt2));
    }
    else if ((paramInt2 + 1 < j) && (paramBoolean)) {
      if (i == 1)
        editCell(localChartTableDescription, new Cell(0.0F, paramInt2 + 1));
      else {
        editCell(localChartTableDescription, new Cell(1.0F, paramInt2 + 1));
      }
    }
    else
    {
      // Reached at the last cell, or when the last argument is false (focus lost): the edit box is
      // closed and the mode goes back to BUILD_CHART.
      refreshEditor(localChartTableDescription);
      this.renderer.handleEditor(TypeEditor.BUILD_CHART);
    }

    // Clears the keep-at-end scroll flags that ADD_SERIES or rebuildSeries may have set.
    localChartTableDescription.setKeepScrollXAtEnd(false);
    localChartTableDescription.setKeepScrollYAtEnd(false);

    if (localChartTableDescription.getDataKind() == 9)
      this.renderer.setEnabled(true);
  }

  /**
   * Normalises unit text: null or empty gives an empty string, any other text is trimmed, so "  kg
   * " becomes "kg".
   */
  private static String trimOrEmpty(String paramString)
  {
    return ChartUtils.isNullOrEmpty(paramString) ? "" : paramString.trim();
  }

  @Override
  public final void onControlEvent(TypeControl paramTypeControl, Description paramDescription1, Description paramDescription2, Object paramObject)
  {
    // The first description is cast without a check, so callers must pass a ChartTableDescription.
    ChartTableDescription localChartTableDescription = (ChartTableDescription)paramDescription1;
    switch (paramTypeControl) {
    // Done commits the text and moves to the next cell. Losing focus, below, commits without
    // moving on.
    case EDIT_TABLE_CELL_DONE:
      Cell localCell2 = localChartTableDescription.getSelectedCell();
      if (localCell2 == null) {
        return;
      }
      commitCellText(localChartTableDescription, (int)localCell2.x, (int)localCell2.y, (String)paramObject, true);
      break;
    case EDIT_TABLE_CELL_LOOSE_FOCUS:
      Cell localCell1 = localChartTableDescription.getSelectedCell();
      if (localCell1 == null) {
        return;
      }
      // Cleared before the commit so the refreshEditor call inside commitCellText leaves the unit
      // button alone.
      this.unitButtonVisible = false;   
      commitCellText(localChartTableDescription, (int)localCell1.x, (int)localCell1.y, (String)paramObject, false);
      break;     
    case WINDOW_DETACHED:
      break;
    // Only buffers the unit text and returns without a refresh; the text reaches the chart when
    // commitUnitEdit or DANWI_DONE runs.
    case EDIT_TABLE_UNIT_DANWI_MODIFYING:
      String str2 = (String)paramObject;
      this.unitEditing = true;
      this.unitText = str2;
      return;
    // Enters series-delete mode: orientation 1 sets the column delete mode, any other orientation
    // the row mode. The unit case below uses the other axis.
    case EDIT_TABLE_SERIES:
      refreshEditor(localChartTableDescription);
      if (this.descriptor.getOrientation() == 1) {
          deleteWithMode(localChartTableDescription, ChartTableDescription.DELETE_MODE.DELETE_COLUMN);
      }
      else {
          deleteWithMode(localChartTableDescription, ChartTableDescription.DELETE_MODE.DELETE_ROW);
      }
      this.renderer.handleEditor(TypeEditor.EDIT_REMOVE_SERIES);
      this.renderer.refresh();
      break;
    case EDIT_TABLE_UNIT:
      refreshEditor((ChartTableDescription)paramDescription1);    
      if (this.descriptor.getOrientation() == 1) {
          deleteWithMode((ChartTableDescription)paramDescription1, ChartTableDescription.DELETE_MODE.DELETE_ROW);
      }
      else {
          deleteWithMode((ChartTableDescription)paramDescription1, ChartTableDescription.DELETE_MODE.DELETE_COLUMN);
      }
      this.renderer.handleEditor(TypeEditor.EDIT_REMOVE_UNIT);
      this.renderer.refresh();
      break;
    case ADD_SERIES:
        TableDescriptor localTableDescriptor = this.descriptor;                
        
        // The limit counts columns. A table with 13 columns is refused with a message showing 12,
        // while one with 12 columns still gets its insert.
        if (localChartTableDescription.getColumnCount() > 12) {
          String errorStr = String.format(ResourceUtils.getString(R.string.exceed_series_max_number), new Object[] { Integer.valueOf(12) });
          this.renderer.showMessage(errorStr);
        } else {          
          ControlEventQueue localControlEventQueue;
          // The new series is appended at the end, at an index equal to the current count, and the
          // keep-at-end flag is set only on the axis that grows.
          if (localTableDescriptor.getOrientation() == 1) {
              localChartTableDescription.setKeepScrollXAtEnd(true);
              localChartTableDescription.setKeepScrollYAtEnd(false);
              localControlEventQueue = localTableDescriptor.createColumnInsert(localChartTableDescription, localChartTableDescription.getColumnCount());
          }
          else {
              localChartTableDescription.setKeepScrollXAtEnd(false);
              localChartTableDescription.setKeepScrollYAtEnd(true);
              localControlEventQueue = localTableDescriptor.createRowInsert(localChartTableDescription, localChartTableDescription.getRowCount());                    
          }
          setManager(localControlEventQueue);              
          this.renderer.setEnabled(true);
          this.renderer.handleEditor(TypeEditor.EDIT_ADD_SERIES);
        }
        break;
    // Live update while typing: each change is written to the selected cell, without moving on or
    // closing the editor.
    case EDIT_TABLE_CELL_MODIFYING:
      Cell localCell = localChartTableDescription.getSelectedCell();
      if (localCell == null) {
        return;
      }
      int i = (int)localCell.x;
      int j = (int)localCell.y;
      String str1 = (String)paramObject;
      if ((i < 0) || (j < 0)) {
        return;
      }
      
      // A value starting with a decimal point gets a leading zero.
      if (((localChartTableDescription.hasHeader()) && (i > 0) && (j > 0)) || (!localChartTableDescription.hasHeader()))
      {
        if (str1.startsWith(".")) {
          str1 = "0" + str1;
          localCell = localChartTableDescription.getSelectedCell();
          // The edit box is sent the patched text, so the field shows "0.5" after ".5" is typed;
          // the same patched text is then written to the cell below.
          ButtonInfo localButtonInfo = new ButtonInfo(localCell, str1, null, 8194, resolveCellFlags(localChartTableDescription, i, j), null);
          this.renderer.handleButton(TypeButton.BTN_EDIT_BOX, null, Boolean.valueOf(true), localButtonInfo, null);
        }
      }
      ControlEventQueue localControlEventQueue;
      // Same tablet pie column mapping as in commitCellText.
      if ((ResourceUtils.isTablet()) && (localChartTableDescription.getChartType() == TypeChart.TYPE_CHART_PIE))
      {
        localControlEventQueue = this.descriptor.updateCellText(localChartTableDescription, i, j > 0 ? localChartTableDescription.getPieDataOffset() + 1 : 0, str1);
      }
      else {
        localControlEventQueue = this.descriptor.updateCellText(localChartTableDescription, i, j, str1);
      }
      setManager(localControlEventQueue);
      break;
    // The guide-line add and remove modes are entered by switching the editor type; the OFF cases
    // go back to BUILD_CHART.
    case ADD_LINE_ON:     
      refreshEditor(localChartTableDescription);
      this.renderer.handleEditor(TypeEditor.EDIT_ADD_GUIDE_LINE);

      break;
    case ADD_LINE_OFF:
      refreshEditor(localChartTableDescription);
      this.renderer.handleEditor(TypeEditor.BUILD_CHART);
      break;
    case REMOVE_LINE_ON:
      refreshEditor(localChartTableDescription);
      this.renderer.handleEditor(TypeEditor.EDIT_REMOVE_GUIDE_LINE);
      break;
    case REMOVE_LINE_OFF:
      refreshEditor(localChartTableDescription);
      this.renderer.handleEditor(TypeEditor.BUILD_CHART);
      break;
    // Commits the unit text directly: the delete mode is cleared, the unit flags reset, the
    // trimmed text shown on the unit button, and empty text stored as a null Y-axis name. A null
    // payload becomes "" on the button and null on the axis.
    case EDIT_TABLE_UNIT_DANWI_DONE:
      deleteWithMode(localChartTableDescription, ChartTableDescription.DELETE_MODE.NONE);
      String str3 = (String)paramObject;
      // Cleared before refreshEditor below, so the commitUnitEdit call inside it does not apply
      // the older buffered text again.
      this.unitEditing = false;    
      this.unitButtonVisible = true;
      str3 = trimOrEmpty(str3);
      Cell localCell3 = localChartTableDescription.getSelectedCell();
      ButtonInfo localButtonInfo = new ButtonInfo(localCell3, str3, null, 1, 6, null);
      this.renderer.handleButton(TypeButton.BTN_EDIT_TABLE_UNIT, null, Boolean.valueOf(true), localButtonInfo, null);

      this.unitText = str3;
      String str4 = ChartUtils.isNullOrEmpty(str3) ? null : str3;
      this.renderer.setProperty(ChartProperty.YAXIS_NAME, str4);    
      refreshEditor(localChartTableDescription);
      this.renderer.handleEditor(TypeEditor.BUILD_CHART);
      break;
    case CHANGE_ROW:
      refreshEditor(localChartTableDescription);
      localChartTableDescription.setScrollX(0.0F);
      localChartTableDescription.setScrollY(0.0F);
      // A table with zero rows or zero columns only updates the change-row button instead of
      // reloading.
      boolean bool = (localChartTableDescription.getRowCount() > 0) && (localChartTableDescription.getColumnCount() > 0);
      if (!bool)
        this.renderer.setButtonState(TypeButton.BTN_CHANGE_ROW, Boolean.valueOf(true), 2);
      else
        this.renderer.reload();
      break;
    default:
      refreshEditor(localChartTableDescription);
      this.renderer.handleEditor(TypeEditor.BUILD_CHART);
    }
  }

  /**
   * Acts only in BUILD_CHART mode and only on a PointPairList result: the point pairs become a
   * range-selection queue that is replayed. Other results and modes are ignored, and paramObject1
   * must be the table description.
   */
  @Override
  public final void onAnalyzed(AnalysisResult paramAnalysisResult, Object paramObject1, Object paramObject2)
  {
    TypeEditor localTypeEditor = getEditorType();
    switch (localTypeEditor) {
    case BUILD_CHART:
      ChartTableDescription localChartTableDescription = (ChartTableDescription)paramObject1;
      if ((paramAnalysisResult instanceof PointPairList)) {
        List localList = ((PointPairList)paramAnalysisResult).getPairs();
        ControlEventQueue localControlEventQueue = this.descriptor.buildRangeSelection(localChartTableDescription, localList);
        setManager(localControlEventQueue);
        this.renderer.setEnabled(true);
      }
      break;
    default:
      break;
    }
  }

  @Override
  public final void onCancelled()
  {
  }

  @Override
  public final boolean onPointTouched(Point paramPoint, Description paramDescription)
  {
    return false;
  }

  /**
   * Opens the edit box on a cell: scrolls it into view, picks the input type and editor mode from
   * its header or data role, loads its current text and hands it to the renderer. A null cell, or
   * the top-left corner of a headed table, closes the editor instead.
   */
  public final void editCell(ChartTableDescription paramChartTableDescription, Cell paramCell)
  {
    if (paramCell == null) {
        this.unitButtonVisible = true;
        refreshEditor(paramChartTableDescription);
        this.renderer.handleEditor(TypeEditor.BUILD_CHART);
        return;
    }
    
    // The corner cell (0,0) of a headed table is never edited.
    if(paramChartTableDescription.hasHeader() && ((int)paramCell.x == 0) && ((int)paramCell.y == 0)){
        refreshEditor(paramChartTableDescription);
        this.renderer.handleEditor(TypeEditor.BUILD_CHART);
        return;
    }

    // Passes the cell coordinates to the descriptor; refreshEditor makes the same call with -1,-1
    // when the editor closes.
    TableDescriptor.setScrollOffset(paramChartTableDescription, paramCell.x, paramCell.y);

    // Header cells take text input, data cells numeric input.
    int i;
    if ((paramChartTableDescription.hasHeader()) && (((int)paramCell.x == 0) || ((int)paramCell.y == 0))) {
        i = 16384;
        this.renderer.handleEditor(TypeEditor.EDIT_UNIT_LABEL);
    }
    else {
        i = this.useIntegerInput ? 1 : 8194;
        this.renderer.handleEditor(TypeEditor.EDIT_UNIT_VALUE);
    }

    int j = resolveCellFlags(paramChartTableDescription, (int)paramCell.x, (int)paramCell.y);
    int k = (int)paramCell.x;
    int l = (int)paramCell.y;
    // The cell rectangle is measured twice: before scrolling to work out the scroll, and after it
    // to place the edit box where the cell now lies.
    Rect localRect1 = TableDescriptor.cellRect(paramChartTableDescription, k, l);
    RectF localRectF = paramChartTableDescription.getBounds();
    // Scroll so that the edited cell lies inside the visible bounds.
    float f1 = 0.0F;
    float f2 = 0.0F;
    // Each axis corrects one side only, and left or top wins. For example, bounds left 0 and cell
    // left -30 give f1 = 30, then scrollXBy(-30), the same sign a rightward drag gives in
    // onMotionEvent. A cell already inside gives 0.
    if (localRect1.left < localRectF.left) {
        f1 = localRectF.left - localRect1.left;
    }
    else if (localRect1.right > localRectF.right) {
        f1 = localRectF.right - localRect1.right;
    }

    if (localRect1.top < localRectF.top) {
        f2 = localRectF.top - localRect1.top;
    }
    else if (localRect1.bottom > localRectF.bottom) {
        f2 = localRectF.bottom - localRect1.bottom;
    }

    paramChartTableDescription.scrollXBy(-f1);
    paramChartTableDescription.scrollYBy(-f2);
    Rect localRect2 = TableDescriptor.cellRect(paramChartTableDescription, k, l);

    ValueLabel str;

    // On a tablet pie chart the text is read from the same mapped column that commitCellText
    // writes to.
    if ((ResourceUtils.isTablet()) && (paramChartTableDescription.getChartType() == TypeChart.TYPE_CHART_PIE) && ((int)paramCell.y != 0))
    {
        str = paramChartTableDescription.getCell((int)paramCell.x, paramChartTableDescription.getPieDataOffset() + 1);
    }
    else {
        str = paramChartTableDescription.getCell((int)paramCell.x, (int)paramCell.y);
    }

    Object localObject2 = null;
    String str2 = null;

    // The condition reduces to: the table has a header and the cell is in row 0 or column 0. Such
    // cells show their stored text, and an empty one in column 0 gets a hint from the item_num
    // string with its row index.
    if ((paramChartTableDescription.hasHeader()) && ((!paramChartTableDescription.hasHeader()) || ((int)paramCell.x <= 0) || ((int)paramCell.y <= 0)))
    {
      str2 = str.getText();
      if ((ChartUtils.isNullOrEmpty(str2)) && ((int)paramCell.y == 0))
        localObject2 = String.format(ResourceUtils.getString(R.string.item_num), new Object[] { Integer.valueOf((int)paramCell.x) });
    }
    else if (!this.useIntegerInput) {
        if (str.getValue() != null) {
            double d = str.getValue().doubleValue();
            ChartUtils.formatWithPattern(d, "#0.00");
        }
        str2 = str.getText();
    }
    else {
        str2 = str.getText();
        if ((str2 != null) && (ChartUtils.isNumeric(str2)))
            str2 = str2.replace(",", "");
    }

    // Uses the rectangle measured after scrolling, so the box lines up with the cell as it is now
    // drawn.
    ButtonInfo localButtonInfo = new ButtonInfo(paramCell, str2, (String)localObject2, i, j, localRect2);
    this.renderer.handleButton(TypeButton.BTN_EDIT_BOX, null, Boolean.valueOf(true), localButtonInfo, null);
    this.renderer.refresh();
    // Flushes any buffered unit text, so moving to a cell also saves a pending unit name.
    commitUnitEdit();
  }

  /**
   * Appends one row (orientation 1) or one column (any other orientation) at the end, sets
   * keep-at-end on the axis that grows, replays the insert events and re-enables the renderer.
   */
  public final void rebuildSeries(ChartTableDescription paramChartTableDescription)
  {
    TableDescriptor localTableDescriptor = this.descriptor;
    ControlEventQueue localControlEventQueue;
    if (localTableDescriptor.getOrientation() == 1){
        localControlEventQueue = localTableDescriptor.createRowInsert(paramChartTableDescription, paramChartTableDescription.getRowCount());                
        paramChartTableDescription.setKeepScrollXAtEnd(false);
        paramChartTableDescription.setKeepScrollYAtEnd(true);
    }
    else {
            localControlEventQueue = localTableDescriptor.createColumnInsert(paramChartTableDescription, paramChartTableDescription.getColumnCount());
            paramChartTableDescription.setKeepScrollXAtEnd(true);
            paramChartTableDescription.setKeepScrollYAtEnd(false);
    }

    setManager(localControlEventQueue);

    this.renderer.setEnabled(true);
  }

    /**
     * Handles a point on the table by editor mode and always reports it as consumed. Build, edit
     * and guide-line-add modes select the cell under the point; guide-line removal deletes a row
     * or column; series and unit removal ask for confirmation in a dialog.
     */
    @Override
    public final boolean onPointDragged(Point paramPoint, Description desc, Description paramDescription2) {
        ControlEventQueue localControlEventQueue = null;
        ChartTableDescription localObject = (ChartTableDescription) desc;
        TypeEditor localTypeEditor = getEditorType();
        switch (localTypeEditor) {
            case BUILD_CHART:
            case EDIT_UNIT_LABEL:
            case EDIT_UNIT_VALUE:
            case EDIT_ADD_GUIDE_LINE:
                selectCellAt(localObject, paramPoint);
                break;
            case EDIT_REMOVE_GUIDE_LINE:
                Cell localCell = this.descriptor.snapToCell(localObject, (float) paramPoint.x, (float) paramPoint.y);
                // Null, or a result with both indices negative, means no row or column was hit.
                if ((localCell == null) || ((localCell.x < 0.0F) && (localCell.y < 0.0F))) {
                    break;
                }

                // A row index removes that row only while more than 2 rows exist; failing that, a
                // column index removes that column only while more than 2 columns exist. When
                // neither applies the queue stays null and setManager skips it.
                if ((localCell.x >= 0.0F) && (localObject.getRowCount() > 2))
                    localControlEventQueue = TableDescriptor.buildRemoveRow(localObject, (int) localCell.x);
                else if ((localCell.y >= 0.0F) && (localObject.getColumnCount() > 2)) {
                    localControlEventQueue = TableDescriptor.buildRemoveColumn(localObject, (int) localCell.y);
                }
                setManager(localControlEventQueue);
                this.renderer.setEnabled(true);
                break;
            case EDIT_REMOVE_SERIES:
                // Ignored while a confirmation dialog is already open.
                if (this.deleteGuard) {
                    break;
                }
                int i = this.descriptor.findRowAt(localObject, paramPoint.x, paramPoint.y);
                if (i >= 0) {
                    this.deleteGuard = true;
                    // The hit index moves one past the header, so a hit of 0 in a headed table
                    // targets table index 1.
                    if (localObject.hasHeader()) {
                        i++;
                    }

                    // The series name comes from the header cell on the series axis, row 0 for
                    // orientation 1 and column 0 otherwise; an empty name falls back to the
                    // dataset_num string with the index.
                    String seriesName;
                    if (this.descriptor.getOrientation() == 1)
                        seriesName = localObject.getCell(0, i).getText();
                    else {
                        seriesName = localObject.getCell(i, 0).getText();
                    }
                    String seriesLabel = ChartUtils.isNullOrEmpty(seriesName)
                            ? String.format(ResourceUtils.getString(R.string.dataset_num), new Object[]{Integer.valueOf(i)})
                            : seriesName;

                    AudioManager localAudioManager = (AudioManager) ChartBuilder.getInstance().getSystemService(Context.AUDIO_SERVICE);
                    // Effect 0 is AudioManager.FX_KEY_CLICK, the standard key-click sound played
                    // before the dialog.
                    localAudioManager.playSoundEffect(0);
                    String localString = String.format(ResourceUtils.getString(R.string.warn_series_will_be_deleted), new Object[]{seriesLabel});
                    this.renderer.showDialog(null, localString, new DescriptionConfirmListener(this, localObject, i), new ClickCancelListener(this), new DismissCancelListener(this));
                    break;
                }
                // A miss leaves delete mode (NONE) and treats the point as a plain cell selection.
                deleteWithMode(localObject, ChartTableDescription.DELETE_MODE.NONE);
                selectCellAt(localObject, paramPoint);
                break;
            case EDIT_REMOVE_UNIT:
                if (this.deleteGuard) {
                    break;
                }
                int j = this.descriptor.findColumnAt(localObject, paramPoint.x, paramPoint.y);
                if (j >= 0) {
                    this.deleteGuard = true;
                    if (localObject.hasHeader()) {
                        j++;
                    }

                    // The unit name is always read from column 0 of the hit row, whatever the
                    // orientation; an empty name falls back to the item_num string.
                    String unitName = localObject.getCell(j, 0).getText();
                    String unitLabel = ChartUtils.isNullOrEmpty(unitName)
                            ? String.format(ResourceUtils.getString(R.string.item_num), new Object[]{Integer.valueOf(j)})
                            : unitName;

                    AudioManager localAudioManager = (AudioManager) ChartBuilder.getInstance().getSystemService(Context.AUDIO_SERVICE);
                    localAudioManager.playSoundEffect(0);
                    String localString = String.format(ResourceUtils.getString(R.string.warn_series_will_be_deleted), new Object[]{unitLabel});
                    this.renderer.showDialog(null, localString, new DescriptionApplyListener(this, localObject, j), new ClickCancelListenerAlt(this), new DismissCancelListenerAlt(this));
                    break;
                }
                deleteWithMode(localObject, ChartTableDescription.DELETE_MODE.NONE);
                selectCellAt(localObject, paramPoint);
                break;
            default:
                break;
        }
        return true;
    }

  /**
   * Raw touch stream. Down (0) records the start point and, in the remove modes, highlights the
   * row or column under it; move (2) pans; up clears that highlight. Always returns true.
   */
  @Override
  public final boolean onMotionEvent(MotionEvent paramMotionEvent, Description paramDescription)
  {
    ChartTableDescription localChartTableDescription = (ChartTableDescription)paramDescription;
    switch (paramMotionEvent.getAction()) {
    case 0:
      this.lastX = paramMotionEvent.getX();
      this.lastY = paramMotionEvent.getY();
      int i;
      if (getEditorType() == TypeEditor.EDIT_REMOVE_SERIES) {
        i = this.descriptor.findRowAt(localChartTableDescription, (int)this.lastX, (int)this.lastY);
        if (i >= 0) {
          TableDescriptor.setRowSelected(localChartTableDescription, i, true);
          this.renderer.refresh();
        }

      }
      else if (getEditorType() == TypeEditor.EDIT_REMOVE_UNIT) {
        i = this.descriptor.findColumnAt(localChartTableDescription, (int)this.lastX, (int)this.lastY);
        if (i >= 0) {
          TableDescriptor.setColumnSelected(localChartTableDescription, i, true);
          this.renderer.refresh();
        }
      }
      break;
    case 2:
      // Any move while a cell is being edited closes the edit box before the table scrolls.
      if ((getEditorType() == TypeEditor.EDIT_UNIT_LABEL) || (getEditorType() == TypeEditor.EDIT_UNIT_VALUE)) {
        refreshEditor(localChartTableDescription);
        this.renderer.handleEditor(TypeEditor.BUILD_CHART);
      }
      if (this.panEnabled) {
        // The delta is previous minus current, so dragging right by 10 pixels scrolls X by -10.
        float f1 = this.lastX - paramMotionEvent.getX();
        float f2 = this.lastY - paramMotionEvent.getY();
        localChartTableDescription.scrollXBy(f1);
        localChartTableDescription.scrollYBy(f2);
      }
      this.lastX = paramMotionEvent.getX();
      this.lastY = paramMotionEvent.getY();
      this.renderer.refresh();
      break;
     case MotionEvent.ACTION_UP:
      if (getEditorType() == TypeEditor.EDIT_REMOVE_SERIES) {
        TableDescriptor.setRowSelected(localChartTableDescription, -1, false);
        this.renderer.refresh();
      }
      else if (getEditorType() == TypeEditor.EDIT_REMOVE_UNIT) {
        TableDescriptor.setColumnSelected(localChartTableDescription, -1, false);
        this.renderer.refresh();
      }
      break;
    default:
      break;
    }
    return true;
  }

      
  /**
   * In build and guide-line modes the drawn items are sent on with SHAPE recognition; in any other
   * mode they are ignored. Always returns true.
   */
  @Override
  public final boolean onItemsChanged(List paramList, Description paramDescription1, Description paramDescription2)
  {
    TypeEditor localTypeEditor = getEditorType();
    ChartTableDescription localChartTableDescription = (ChartTableDescription)paramDescription1;
    switch (localTypeEditor) {
    case BUILD_CHART:
      notifyRecognition(TypeRecognition.SHAPE);
      dispatch(paramList, this, localChartTableDescription, null);
      break;
    case EDIT_ADD_GUIDE_LINE:
      notifyRecognition(TypeRecognition.SHAPE);
      dispatch(paramList, this, localChartTableDescription, null);
      break;
    case EDIT_REMOVE_GUIDE_LINE:
      notifyRecognition(TypeRecognition.SHAPE);
      dispatch(paramList, this, localChartTableDescription, null);
      break;
    default:
      break;
    }
    return true;
  }

  @Override
  public final void onRecognized(Object paramObject1, Object paramObject2, Object paramObject3)
  {
    // Any payload other than an ItemSequence or a String leaves the text empty.
    String str = "";
    if ((paramObject1 instanceof ItemSequence)) {
      str = ((ItemSequence)paramObject1).toString();
    }
    else if ((paramObject1 instanceof String)) {
      str = (String)paramObject1;
    }
    // Recognised text is put on one line, so "12\n5" becomes "12 5" where the system line
    // separator is "\n".
    str = str.replace(System.getProperty("line.separator"), " ");
    ChartTableDescription localChartTableDescription = (ChartTableDescription)paramObject2;
    TypeControl localTypeControl = (TypeControl)paramObject3;
    // Nothing is committed without a table or a selected cell, and only MODIFY_UNIT commits,
    // moving on to the next cell.
    if (localChartTableDescription == null) {
      return;
    }
    Cell localCell = localChartTableDescription.getSelectedCell();
    if (localCell == null) return;
    switch(localTypeControl){
        case MODIFY_UNIT:
            commitCellText(localChartTableDescription, (int)localCell.x, (int)localCell.y, str, true);
            break;
    default:
            break;
    }
  }

  @Override
  public final boolean onToggled(boolean paramBoolean, Description paramDescription)
  {
    return false;
  }

  // Highlights the guide line under the hover pointer while removing guide lines.
  @Override
  public final boolean onMotionReleased(MotionEvent paramMotionEvent, Description paramDescription)
  {
    boolean bool;
    // Outside guide-line removal the event is left unhandled, with a false result.
    if (getEditorType() != TypeEditor.EDIT_REMOVE_GUIDE_LINE) {
        bool = false;
    }
    else {
        ChartTableDescription localChartTableDescription0 = (ChartTableDescription)paramDescription;

        switch (paramMotionEvent.getAction())
        {
        case MotionEvent.ACTION_HOVER_MOVE:
        case MotionEvent.ACTION_HOVER_ENTER:
            Cell localCell2 = this.descriptor.snapToCell(localChartTableDescription0, paramMotionEvent.getX(), paramMotionEvent.getY());
            if (localCell2 == null) {
                clearHighlight(localChartTableDescription0);
                break;
            }
            if ((localCell2.x < 0.0F) && (localCell2.y < 0.0F))
            {
                clearHighlight(localChartTableDescription0);
                break;
            }

            float f1 = localCell2.x;
            float f2 = localCell2.y;
            // A row index is preferred and focused with flag true; otherwise a column index is
            // focused with flag false.
            if (f1 >= 0.0F)
            TableDescriptor.setFocusedSeries(localChartTableDescription0, (int)f1, true);
            else if (f2 >= 0.0F)
            TableDescriptor.setFocusedSeries(localChartTableDescription0, (int)f2, false);

            this.renderer.refresh();
            break;
        case MotionEvent.ACTION_HOVER_EXIT:
            clearHighlight(localChartTableDescription0);
            break;
        default:
            break;
        }
        bool = true;
    }

    return bool;
  }

  /**
   * Closes cell editing: flushes buffered unit text, clears the cell coordinates with -1,-1,
   * redraws and hides the edit box. The unit button gets the same false call only while
   * unitButtonVisible is true.
   */
  public final void refreshEditor(ChartTableDescription paramChartTableDescription)
  {
    commitUnitEdit();

    TableDescriptor.setScrollOffset(paramChartTableDescription, -1.0F, -1.0F);
    this.renderer.refresh();
    this.renderer.handleButton(TypeButton.BTN_EDIT_BOX, null, Boolean.valueOf(false), null, null);
    if (this.unitButtonVisible)
      this.renderer.handleButton(TypeButton.BTN_EDIT_TABLE_UNIT, null, Boolean.valueOf(false), null, null);
  }

  /**
   * Sets the table's delete mode, then passes the table's maximum scroll extents to the renderer
   * as its scale range.
   */
  public final void deleteWithMode(ChartTableDescription paramChartTableDescription, ChartTableDescription.DELETE_MODE paramDELETE_MODE)
  {
    if (paramChartTableDescription != null)
      paramChartTableDescription.setDeleteMode(paramDELETE_MODE);
    this.renderer.setScaleRange(paramChartTableDescription.getMaxScrollX(), paramChartTableDescription.getMaxScrollY());
  }

  /**
   * Restores unitButtonVisible before refreshing, undoing the focus-loss case in onControlEvent.
   */
  public final void resetUnitAndRefresh(ChartTableDescription chartTableDescription)
  {
    this.unitButtonVisible = true;
    refreshEditor(chartTableDescription);
  }

  /**
   * Does nothing unless DANWI_MODIFYING has buffered text. The text is trimmed and shown on the
   * unit button, then empty text is stored as null so the Y-axis name is cleared rather than set
   * to "". " cm " gives "cm", and "" gives null.
   */
  public final void commitUnitEdit()
  {
    if (this.unitEditing){
      this.unitText = trimOrEmpty(this.unitText);
      ButtonInfo localButtonInfo = new ButtonInfo(null, this.unitText, null, 1, 6, null);
      this.renderer.handleButton(TypeButton.BTN_EDIT_TABLE_UNIT, null, Boolean.valueOf(true), localButtonInfo, null);
      if (ChartUtils.isNullOrEmpty(this.unitText))
        this.unitText = null;
      this.unitEditing = false;      
      this.renderer.setProperty(ChartProperty.YAXIS_NAME, this.unitText);
    }
  }
}
