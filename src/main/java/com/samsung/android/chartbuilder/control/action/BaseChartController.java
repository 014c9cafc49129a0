/*
 * Holds a chart's data and user options and passes input and control events on to a list of
 * registered chart editors. Each input path first checks the lock flag and, on most paths, the
 * current editor type. Pointer, pen, stroke and motion events stop at the first editor that
 * returns true, while control, reset and selection events go to every editor. Control events also
 * set the modifying flag and report it to a state listener before the editors see them. Editors
 * are registered with addHandler, a listener with setModeListener and an activity with
 * attachActivity; dialogs, toasts, the value listener and the state callbacks rely on these.
 * Subclasses supply drawChart and override the many empty hooks.
 */
package com.samsung.android.chartbuilder.control.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.common.TypeEditor;
import com.samsung.android.chartbuilder.control.chartedit.EditControlView;
import com.samsung.android.chartbuilder.control.chartedit.BaseChartEditor;
import com.samsung.android.chartbuilder.control.chartedit.EditorCallback;
import com.samsung.android.chartbuilder.control.input.ChartScrollCallback;
import com.samsung.android.chartbuilder.control.input.ChartScrollController;
import com.samsung.android.chartbuilder.control.input.ControlHandler;
import com.samsung.android.chartbuilder.control.input.StrokeListener;
import com.samsung.android.chartbuilder.control.input.StrokeResultListener;
import com.samsung.android.chartbuilder.control.manager.GestureRecognizer;
import com.samsung.android.chartbuilder.library.recognition.engine.RecognitionManager;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.Series;
import com.samsung.android.chartbuilder.model.data.Unit;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.render.animation.DescriptionListener;
import com.samsung.android.chartbuilder.render.animation.RenderListener;
import com.samsung.android.chartbuilder.render.description.Cell2;
import com.samsung.android.chartbuilder.render.description.Description;
import com.samsung.android.chartbuilder.view.chart.candidate.CandidateSelectListener;
import com.samsung.android.chartbuilder.view.chart.colorpicker.ColorChipListener;
import com.samsung.android.chartbuilder.view.chart.legend.LegendActionListener;
import com.samsung.android.chartbuilder.view.chart.legend.LegendSelectionListener;
import com.samsung.android.chartbuilder.view.tutorial.FullScreenDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Base for concrete chart controllers, which implement drawChart and fill in whichever empty
 * callbacks their chart type needs.
 */
public abstract class BaseChartController implements 
		EditControlView, EditorCallback, ControlHandler,
		ChartScrollCallback, StrokeResultListener, DescriptionListener,
		CandidateSelectListener, ColorChipListener,
		LegendActionListener, LegendSelectionListener {

	/**
	 * Set only by attachActivity and null until then; showPopup returns early without it, and the
	 * dialog and toast helpers need it set.
	 */
	protected Context context;
	protected ChartData chartData;
	protected UserData userData;
	protected Description description;
	protected Description secondaryDescription;
	/**
	 * Wrapper built by setRecognitionEngine and shared with the registered editors;
	 * releaseRecognizer cancels it and clears the field.
	 */
	protected GestureRecognizer recognitionManager;
	/**
	 * Receives onSelected from notifyHandler, and only when it is non-null.
	 */
	protected BaseChartEditor chartHandler;
	/**
	 * When this is DONT_MODIFY_CHART, most event paths return before any editor sees the event.
	 */
	protected TypeEditor editor;
	protected ChartScrollController eventSink;
	protected StrokeListener actionListener;
	private OnStateChangedListener modeListener;
	/**
	 * -1 means no series has focus; focusSeries keeps this field and the CHART_FOCUSED_SERIES
	 * option in step.
	 */
	protected int focusedSeriesIndex;
	protected boolean needsRefresh;
	/**
	 * Set by dispatchControlEvent and setModifying, and cleared at the start of interceptTouch
	 * without telling any listener.
	 */
	private boolean modifying = false;
	/**
	 * The attached activity cast to OnValueChangedListener; setModifying calls it without a null
	 * check.
	 */
	private OnValueChangedListener host = null;
	protected boolean editEnabled;
	/**
	 * While true, event paths return early, and the two touch methods report the event as
	 * consumed.
	 */
	private boolean locked;
	/**
	 * BaseChartEditor instances in registration order; earlier editors get the first chance to
	 * consume an event.
	 */
	protected List handlers;
	protected boolean ready;
	/**
	 * Last toast shown, kept so the next message can cancel it instead of queueing behind it.
	 */
	private Toast toast;
	/**
	 * At most one popup is referenced; showPopup dismisses the previous one before creating
	 * another.
	 */
	private FullScreenDialog popupDialog;

	public BaseChartController(ChartData chartData, UserData userData) {
		this.chartData = chartData;
		this.userData = userData;
		this.editor = TypeEditor.BUILD_CHART;
		this.handlers = new ArrayList();
		// The stored focus index defaults to -1 when the option is absent.
		this.focusedSeriesIndex = userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);
		this.ready = true;
		this.locked = false;
		// Gives every series still at position -1 a color that no other series uses.
		assignSeriesIds(this.chartData);

		if (this.chartData == null || this.userData == null) {
			throw new RuntimeException("chartdata is null or user data is null");
		}

		int seriesCount = this.chartData.getSeriesCount();
		int focusedIndex = this.userData.getInt(ChartProperty.CHART_FOCUSED_SERIES, -1);

		// reset a focus index that no longer points to an existing series
		if (focusedIndex < -1 || focusedIndex >= seriesCount) {
			StringBuffer buffer = new StringBuffer("");
			buffer.append("series count is ");
			buffer.append(seriesCount);
			buffer.append(", focus index is ");
			buffer.append(focusedIndex);

			// With 3 series, valid stored indexes are -1 to 2, so a stored 3 or -2 is replaced by
			// -1 in the options.
			this.userData.put(ChartProperty.CHART_FOCUSED_SERIES, -1);
		}
	}

	/**
	 * A series' position holds its color, and -1 marks a series with no color yet.
	 */
	private void assignSeriesIds(ChartData data) {

		if (data == null) {
			return;
		}

		// The set grows as colors are handed out, so two uncolored series in one pass cannot
		// receive the same color.
		Set ids = getSeriesIds();
		Iterator iter = data.iterator();

		while (iter.hasNext()) {
			Series series = (Series) iter.next();

			if (series.getPosition() == -1) {
				int color = ChartUtils.pickUnusedColor(ids);
				ids.add(color);
				series.setPosition(color);
			}
		}
	}

	/**
	 * Returns false at the first non-null unit in the series-by-column grid. With zero series or
	 * zero columns the loops never run and the chart counts as empty.
	 */
	public final boolean isChartEmpty() {
		int seriesSize = chartData.getSeriesCount();
		int countSize = chartData.getColumnCount();

		for (int snum = 0; snum < seriesSize; snum++) {
			Series series = chartData.getSeries(snum);

			for (int cnum = 0; cnum < countSize; cnum++) {
				if (series.getUnit(cnum) != null) {
					return false;
				}
			}
		}

		return true;
	}

	protected final boolean isLocked() {
		return this.locked;
	}

	public final void resetScrollX() {
		// The offset is stored as a float.
		userData.put(ChartProperty.CHART_VIEW_SCROLL_INIT_X, (float) 0.0);
	}

	public void loadChart() {
	}

	public void modifyChart() {
	}
	
	public void setAxisScale(float scale) {
	}

	/**
	 * Raises the Y axis maximum when the data's largest value no longer fits the visible range.
	 */
	public final void resetEditing() {
		// Without a cached chart rect, an empty rect is used instead.
		Rect rect = ChartDimens.getCachedRectC();

		if (null == rect) {
			rect = new Rect(0, 0, 0, 0);
		}

		int max = this.chartData.getMaxValue();
		this.chartData.getMinValue();
		int ymin = this.userData.getInt(ChartProperty.YAXIS_MIN_VALUE, 0);
		int ymax = this.userData.getInt(ChartProperty.YAXIS_MAX_VALUE, 100);
		int rmin = this.userData.getInt(ChartProperty.YAXIS_TOP_POSITION,
				rect.top);
		// Scales the axis range to the full rect height. For example, with top 100, bottom 500,
		// ymin 0 and ymax 100, the default rmin of 100 gives 400*100/400 = 100. A stored top
		// position of 300 gives 400*100/200 = 200. With the empty fallback rect, 0/0 is NaN in
		// float, and the int cast turns it into 0.
		float val = (float) (rect.height() * (ymax - ymin)) / (rect.bottom - rmin) + ymin;
		int value = (int) val;

		// Values above 999999 are capped at 999999. Otherwise the axis grows to max only when max
		// exceeds both ymax and the scaled value. The request goes to onControlChanged, which does
		// nothing in this class.
		if (max > 999999.0F) {
			this.onControlChanged(TypeControl.MODIFY_YAXIS_VALUE, 999999);
		} else if (max > ymax && max > value) {
			this.onControlChanged(TypeControl.MODIFY_YAXIS_VALUE, max);
		}
	}

	public int getDefaultValue() {
		return 0;
	}

	public final boolean isModifying() {
		return modifying;
	}

	/**
	 * Both the start and the end of a description clear the lock, so input reaches the editors
	 * again.
	 */
	public void onDescriptionStart(Description description) {
		this.locked = false;
	}

	public void onDescriptionEnd(Description description) {
		this.locked = false;
	}

	public UserData getUserData() {
		return null;
	}

	protected final Context getContext() {
		return this.context;
	}

	/**
	 * Does nothing when no stroke listener has been set.
	 */
	public final void closeEditor() {
		if (this.actionListener != null)
			this.actionListener.suspendRecognition();
	}

	/**
	 * Collects the position (color) of every series; series sharing a color count once.
	 */
	protected final Set getSeriesIds() {
		Set set = new HashSet();

		int numSeries = chartData.getSeriesCount();

		for (int index = 0; index < numSeries; index++) {
			Series series = chartData.getSeries(index);
			set.add(series.getPosition());
		}

		return set;
	}

	public final int getMode() {
		return this.chartData.getMinValue();
	}

	/**
	 * The configuration is not read; it only reports the non-modifying state through handleEditor.
	 */
	public void applyConfiguration(Configuration config) {
		handleEditor(TypeEditor.BUILD_CHART);
	}

	/**
	 * Sends ADD_SERIES with the current descriptions to every editor, with no early stop.
	 */
	public void onReset() {
		if (!locked) {
			if (editor == TypeEditor.DONT_MODIFY_CHART) {
				return;
			}

			int count = handlers.size();

			for (int i = 0; i < count; i++) {
				BaseChartEditor handler = (BaseChartEditor) handlers.get(i);
				handler.onControlEvent(TypeControl.ADD_SERIES, description,
						secondaryDescription, null);
			}
		}
	}

	public void onBoundsChanged(int index, Rect bounds) {
	}

	public void setChartBounds(Rect bounds) {
	}

	public void setItemValue(int index, Object data) {
	}

	public void updateItem(int index, int subIndex, boolean refreshed) {
	}

	public void setItemName(int index, String name) {
		Series series = this.chartData.getSeries(index);

		if (null != series) {
			// A series whose dirty state is 0 is marked dirty only when the new name differs. The
			// name is written in every case, and nothing happens when getSeries yields null.
			if (series.getDirtyState() == 0) {
				if (!series.getName().equals(name)) {
					series.markDirty();
				}
			}
			series.setName(name);
		}
	}

	public void prepareMenu(Menu menu) {
	}

	public void onLayoutChanged(OnActionListener listener) {
	}

	public void onResizeChanged(OnDoneListener listener) {
	}

	public void onMenuItemSelected(MenuItem item) {
		notifyHandler();
	}

	public void showDescription(int index, Cell2 cell) {
	}
	
	public void onHorizontalScroll(float dx) {
	}
	
	public void onVerticalScroll(float dy) {
	}

	/**
	 * Applies the color as the position of the focused series. Nothing happens when no series has
	 * focus (-1) or the index is past the last series.
	 */
	public void onColorSelected(int color) {
		int numSeries = this.chartData.getSeriesCount();

		if ((this.focusedSeriesIndex >= 0)
				&& (this.focusedSeriesIndex < numSeries)) {
			Series series = this.chartData.getSeries(this.focusedSeriesIndex);
			series.setPosition(color);
		}
	}

	public void onCancel() {
	}

	public void onShown() {
	}

	public void setEnabled(boolean enabled) {
		locked = true;
	}

	public void onClose() {
	}

	public void onQuit(int item) {
	}

	public final void showDialog(String title, String content,
			DialogInterface.OnClickListener positiveClick,
			DialogInterface.OnClickListener negativeClick,
			DialogInterface.OnDismissListener dismiss) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(content);
		// The cancel and OK labels come from string resources; each button calls the listener
		// passed in for it.
		builder.setNegativeButton(ResourceUtils.getString(R.string.cancel), negativeClick);
		builder.setPositiveButton(ResourceUtils.getString(R.string.ok), positiveClick);
		builder.setOnDismissListener(dismiss);
		builder.show();
	}

	@Override
	public void onItemBind(int index, Object data) {
	}

	@Override
	public void showText(String text) {
	}

	/**
	 * Returns without showing anything when there is no context or no chart data.
	 */
	protected final void showPopup(View panel) {
		if (this.context == null) {
			return;
		}

		if (this.chartData == null) {
			return;
		}

		if (this.popupDialog != null) {
			this.popupDialog.dismiss();
			this.popupDialog = null;
		}

		this.popupDialog = new FullScreenDialog(this.context);

		// Fresh layout params that carry only the dim-behind flag and 0.5 dim amount replace the
		// window attributes. The size update and content are applied after that.
		WindowManager.LayoutParams lpGrid = new WindowManager.LayoutParams();
		lpGrid.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpGrid.dimAmount = 0.5f;
		this.popupDialog.getWindow().setAttributes(lpGrid);
		this.popupDialog.updateWindowSize();
		this.popupDialog.setContentView(panel);
		this.popupDialog.show();
	}

	/**
	 * Only sets the flag, and only when disallowRegister is false; setNeedsRefresh is the way to
	 * clear it.
	 */
	public void requestRefresh(boolean disallowRegister) {
		if (disallowRegister == false) {
			needsRefresh = true;
		}
	}

	public void notifyRefresh() {
	}

	/**
	 * The activity must implement OnValueChangedListener, or the cast here throws
	 * ClassCastException.
	 */
	public final void attachActivity(Activity host) {
		this.context = host;
		this.host = (OnValueChangedListener) host;
	}

	public final void replaceData(ChartData data, UserData options) {
		resetData(data, options);
	}

	public void rebuildChart() {
		handleEditor(TypeEditor.BUILD_CHART);
	}

	public void setLocked(boolean hold) {
		locked = true;
	}

	/**
	 * Only BUILD_CHART reports a non-modifying state. Unlike dispatchControlEvent, this path has
	 * no null check on the listener, so setModeListener must come first.
	 */
	public void handleEditor(TypeEditor provider) {
		if (provider == TypeEditor.BUILD_CHART) {
			modeListener.onStateChanged(false);
		}
	}

	public void setEditorEnabled(TypeEditor type, boolean enable) {
		if (type == TypeEditor.BUILD_CHART) {
			modeListener.onStateChanged(false);
		}
	}

	public void dismissEditor() {
	}

	public void handleButton(TypeButton type, Point coordX, Boolean word, Object control, Object extra) {
	}

	public void setButtonState(TypeButton type, Boolean state, int index) {
	}

	public void setFocusable(boolean result) {
	}

	/**
	 * Writes straight into the options; nothing is redrawn or notified here.
	 */
	public void setProperty(ChartProperty key, Object value) {
		userData.put(key, value);
	}

	/**
	 * The action is not read; item is used as the index of the column to remove.
	 */
	public void handleControl(TypeControl action, int item) {
		chartData.removeColumn(item);
	}

	public void onControlChanged(TypeControl action, int value) {
	}

	public void onToggled(boolean item) {
	}

	/**
	 * Adds a column at the type index, then stores the value there as a new Unit in series source,
	 * so type works as a column index.
	 */
	public void modifyValue(TypeControl action, int source, int type,
			double value) {
		chartData.addColumn(type);

		Series series = chartData.getSeries(source);
		Unit unit = new Unit(Double.valueOf(value));
		series.setUnit(type, unit);
	}

	public void modifyBoxedValue(TypeControl control, int item, int id,
			Double value) {
		Series series = chartData.getSeries(item);

		if (null != series) {
			series.setValue(id, value);
		}
	}

	public void modifyText(TypeControl action, int index, String content) {
		chartData.setColumnName(index, content);
	}

	/**
	 * Sets the modifying flag and tells the state listener before the editors see the event, so
	 * listeners see the new state first.
	 */
	public void dispatchControlEvent(TypeControl control, Object extra) {
		if (!locked) {
			if (editor == TypeEditor.DONT_MODIFY_CHART) {
				return;
			}

			switch (control) {
			case MODIFY_UNIT:
			case MODIFY_UNIT_DANWI:
			case MODIFY_YAXIS_NAME:
			case MODIFY_COLUMN_NAME:
			case MODIFY_SERIES_NAME:
			case MODIFY_ITEM_PERCENT:
			case MODIFY_YAXIS_VALUE:
			case EDIT_XAXIS_ITEM_MODIFYING:
			case EDIT_YAXIS_ITEM_MODIFYING:
			case EDIT_CHART_UNIT_MODIFYING:
			case EDIT_CHART_UNIT_VALUE_MODIFYING:
			case EDIT_LEGEND_ITEM_NAME_MODIFYING:
			case EDIT_PIE_UNIT_MODIFYING:
			case EDIT_PIE_UNIT_NAME_MODIFYING:
			case EDIT_PIE_DATASET_MODIFYING:
			case EDIT_PIE_LEGEND_NAME_MODIFYING:
			case EDIT_PIE_LEGEND_VALUE_MODIFYING:
			case EDIT_TABLE_CELL_MODIFYING:
			case EDIT_TABLE_UNIT_DANWI_MODIFYING:
			case EDIT_TABLE_UNIT_DANWI_FOCUSSED: {
				// Each listed editing control marks the controller as modifying; any other control
				// clears the flag.
				this.modifying = true;
				break;
			}

			default:
				this.modifying = false;
			}

			if (modeListener != null) {
				modeListener.onStateChanged(modifying);
			}

			// The focus event only updates the modifying state and listener and is not passed to
			// the editors.
			if (TypeControl.EDIT_TABLE_UNIT_DANWI_FOCUSSED == control) {
				return;
			}

			final int size = handlers.size();

			// Every editor receives the event; none can stop the others.
			for (int index = 0; index < size; index++) {
				BaseChartEditor handler = (BaseChartEditor) handlers.get(index);
				handler.onControlEvent(control, description, secondaryDescription, extra);
			}
		}
	}

	public void updateView() {
	}

	/**
	 * Both edit buttons follow editEnabled; setButtonState does nothing in this class, so
	 * subclasses decide what happens.
	 */
	public void updateEditButtons() {
		if (editEnabled) {
			setButtonState(TypeButton.BTN_WRITE_BOX, true, 0);
			setButtonState(TypeButton.BTN_LANGUAGE, true, 0);
		} else {
			setButtonState(TypeButton.BTN_WRITE_BOX, false, 0);
			setButtonState(TypeButton.BTN_LANGUAGE, false, 0);
		}
	}

	public abstract void drawChart(RenderListener renderer);

	public void onIndexChanged(int item) {
	}

	/**
	 * Clearing the field after release makes a second call do nothing. Methods that read chartData
	 * will fail until resetData supplies new data.
	 */
	public void releaseChartData() {
		if (this.chartData != null) {
			this.chartData.release();
			this.chartData = null;
		}
	}

	public void onResume() {
	}

	public void onMove(int item) {
	}

	public void setIndex(int index) {
	}

	public boolean isAllowed() {
		return true;
	}

	public void onPause() {
	}

	public void release() {
	}

	public void onDestroy() {
	}

	public final void setModeListener(OnStateChangedListener host) {
		this.modeListener = host;
	}

	public void setScaleRange(float scale, float scale2) {
	}

	/**
	 * Offers the point to each editor's onPointDragged until one returns true.
	 */
	public final void onHoverPoint(Point coord) {
		if (locked) {
			return;
		}

		if (editor == TypeEditor.DONT_MODIFY_CHART) {
			return;
		}

		int count = handlers.size();

		for (int i = 0; i < count; i++) {
			BaseChartEditor handler = (BaseChartEditor) handlers.get(i);

			if (handler.onPointDragged(coord, description, secondaryDescription)) {
				break;
			}
		}
	}

	/**
	 * Like onHoverPoint, but passes only the primary description to onPointTouched.
	 */
	public final void onStrokePoint(Point coord) {
		if (locked) {
			return;
		}

		if (editor == TypeEditor.DONT_MODIFY_CHART) {
			return;
		}

		int count = handlers.size();

		for (int i = 0; i < count; i++) {
			BaseChartEditor handler = (BaseChartEditor) handlers.get(i);

			if (handler.onPointTouched(coord, description)) {
				break;
			}
		}
	}

	public void releaseRecognizer() {
		if (recognitionManager != null) {
			recognitionManager.cancel();
			recognitionManager = null;
		}
	}

	/**
	 * Builds one recognizer around the engine and gives the same instance to every editor
	 * registered so far. Editors added later do not receive it here.
	 */
	public final void setRecognitionEngine(RecognitionManager engine) {
		recognitionManager = new GestureRecognizer(engine);

		int count = handlers.size();

		for (int i = 0; i < count; i++) {
			BaseChartEditor handler = (BaseChartEditor) handlers.get(i);
			handler.setGestureRecognizer(recognitionManager);
		}
	}

	public void selectItem(int key) {
	}

	/**
	 * Registration order decides which editor gets the first chance in the stop-at-first loops.
	 */
	public final void addHandler(BaseChartEditor handler) {
		this.handlers.add(handler);
	}

	public final void setEventSink(ChartScrollController eventSink) {
		this.eventSink = eventSink;
	}

	public final void setStrokeListener(StrokeListener handler) {
		this.actionListener = handler;
	}

	public void setColumnCount(int count) {
	}

	public final void insertSeries(int index) {
		// A chart holds at most 12 series. At the cap a toast reports the limit if a context is
		// attached, and no series is added.
		if (this.chartData.getSeriesCount() >= 12) {
			if (context != null) {
				String text = String.format(
						ResourceUtils.getString(R.string.exceed_series_max_number),
						Integer.valueOf(12));
				Toast.makeText(this.context, text, Toast.LENGTH_SHORT).show();
			}
		} else {
			Series series = chartData.addSeries(index);

			int size = this.chartData.getSeriesCount();

			// The name uses the count after insertion: with 3 series before, the new one is
			// formatted with 4.
			String name = String.format(ResourceUtils.getString(R.string.dataset_num), Integer.valueOf(size));
			series.setPosition(ChartUtils.pickUnusedColor(getSeriesIds()));
			series.setName(name);

			// Focus moves to the new series.
			focusSeries(index);
			userData.put(ChartProperty.CHART_FOCUSED_SERIES, index);
		}
	}

	public void onHighlight(int index, Rect bounds) {
	}

	public void onSelectBounds(int index, Rect bounds) {
	}

	public void onDeselectBounds(int index, Rect bounds) {
	}

	public void onEditBounds(int index, Rect bounds) {
	}

	public void setDisplayType(int type) {
	}

	public void onEnabledChanged(boolean result) {
	}

	public void deleteSeries(int index) {
		this.chartData.deleteSeriesAndShift(index);
	}

	/**
	 * Inserts at the end, so the 12-series cap and naming rules of insertSeries still apply.
	 */
	public void appendSeries() {
		this.insertSeries(chartData.getSeriesCount());
	}

	public final ChartData getChartData() {
		return chartData;
	}

	/**
	 * Returns the options held here; resetData swaps them together with the chart data.
	 */
	public final UserData getUserData2() {
		return this.userData;
	}

	/**
	 * Clears both descriptions, so editors receive null descriptions until new ones are set.
	 */
	public void resetData(ChartData data, UserData options) {
		description = null;
		secondaryDescription = null;

		this.chartData = data;
		this.userData = options;
	}

	public void onPrevious(int item) {
	}

	public void onNext(int item) {
	}

	public void onRefresh() {
	}

	public void onOpen(int item) {
	}

	/**
	 * Only the lock is checked; the editor type is not, so pen toggles still reach the editors
	 * under DONT_MODIFY_CHART.
	 */
	public final void onPenModeChanged(boolean enabled) {
		if (locked) {
			return;
		}

		int count = handlers.size();

		for (int i = 0; i < count; i++) {
			BaseChartEditor handler = (BaseChartEditor) handlers.get(i);

			if (handler.onToggled(enabled, description)) {
				break;
			}
		}
	}

	/**
	 * The recognized list goes to each editor's onItemsChanged with both descriptions until one
	 * consumes it.
	 */
	public final void onStrokesRecognized(List list) {
		if (locked) {
			return;
		}

		if (editor == TypeEditor.DONT_MODIFY_CHART) {
			return;
		}

		int size = handlers.size();

		for (int i = 0; i < size; i++) {
			BaseChartEditor handler = (BaseChartEditor) handlers.get(i);

			if (handler.onItemsChanged(list, description, secondaryDescription)) {
				break;
			}
		}
	}

	public void onScrollStop() {
		handleEditor(TypeEditor.BUILD_CHART);
	}

	/**
	 * Needs a chart handler, no lock, an editor other than DONT_MODIFY_CHART and a non-null
	 * description before onSelected is called.
	 */
	public final void notifyHandler() {
		if (chartHandler != null) {
			if (locked) {
				return;
			}

			if (editor == TypeEditor.DONT_MODIFY_CHART) {
				return;
			}

			if (description != null) {
				chartHandler.onSelected(description);
			}
		}
	}

	/**
	 * When both type and index are non-negative, each editor gets onItemChanged; otherwise each
	 * gets onItemSelected. No editor can stop the loop.
	 */
	public final void select(int type, int index) {
		int size = handlers.size();

		for (int i = 0; i < size; i++) {
			BaseChartEditor controller = (BaseChartEditor) handlers.get(i);

			if (index >= 0 && type >= 0) {
				controller.onItemChanged(type, index, description);
			} else {
				controller.onItemSelected(type, description);
			}
		}
		
		// The popup is dismissed but the reference is kept; the next showPopup dismisses it again
		// and replaces it.
		if (popupDialog!= null) {
			popupDialog.dismiss();
		}
	}

	public void onItemChanged(int key, int position) {
	}

	public void onItemSelected(int type) {
	}

	public void onItemRemoved(int type) {
	}

	public void onItemMoved(int type) {
	}

	public void setSelection(int type) {
	}

	/**
	 * Asks the stroke listener, if one is set, to reset recognition.
	 */
	public final void notifyChanged() {
		if (this.actionListener != null) {
			this.actionListener.resetRecognition();
		}
	}

	public void setNeedsRefresh(boolean refresh) {
		this.needsRefresh = refresh;
	}

	/**
	 * Calls the host without a null check, so attachActivity must have run first.
	 */
	public final void setModifying(boolean modifying) {
		this.modifying = modifying;
		host.onValueChanged(modifying);
	}

	/**
	 * Writes both the field and the CHART_FOCUSED_SERIES option so they stay in step.
	 */
	public void focusSeries(int index) {
		this.focusedSeriesIndex = index;
		this.userData.put(ChartProperty.CHART_FOCUSED_SERIES, index);
	}

	public void refresh() {
		notifyChanged();
	}

	/**
	 * A lock or DONT_MODIFY_CHART reports the event as consumed. Otherwise the result is true only
	 * when some editor's onMotionEvent returns true.
	 */
	public final boolean interceptTouch(MotionEvent event) {
		if (locked) {
			return true;
		}

		if (editor == TypeEditor.DONT_MODIFY_CHART) {
			return true;
		}

		modifying = false;

		int remain = 0;

		for (int i = 0, size = handlers.size(); i < size; i++) {
			BaseChartEditor handler = (BaseChartEditor) handlers.get(i);

			if (handler.onMotionEvent(event, description)) {
				remain = 1;
				break;
			}
		}

		return remain == 1;
	}

	/**
	 * Uses the same guards as interceptTouch but offers the event to onMotionReleased, and leaves
	 * the modifying flag alone.
	 */
	public final boolean handleTouch(MotionEvent event) {
		boolean remain = false;

		if (locked) {
			return true;
		}

		if (editor == TypeEditor.DONT_MODIFY_CHART) {
			return true;
		}

		final int count = handlers.size();

		for (int i = 0; i < count; i++) {
			BaseChartEditor handler = (BaseChartEditor) handlers.get(i);

			if (handler.onMotionReleased(event, description)) {
				remain = true;
				break;
			}
		}

		return remain;
	}

	/**
	 * Disables both edit buttons and clears editEnabled, the same state updateEditButtons would
	 * apply for false.
	 */
	public final void hideKeyboard() {
		setButtonState(TypeButton.BTN_WRITE_BOX, false, 0);
		setButtonState(TypeButton.BTN_LANGUAGE, false, 0);
		editEnabled = false;
	}

	/**
	 * The counterpart of hideKeyboard: enables both edit buttons and sets editEnabled.
	 */
	public final void hideProgress() {
		setButtonState(TypeButton.BTN_WRITE_BOX, true, 0);
		setButtonState(TypeButton.BTN_LANGUAGE, true, 0);
		editEnabled = true;
	}

	/**
	 * Cancels any previous toast so a new message replaces it at once, then shows the new one for
	 * the long duration.
	 */
	protected final void showToast2(String msg) {
		if (toast != null) {
			toast.cancel();
		}

		toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.show();
	}

	public void onPrepare() {
	}

	/**
	 * lock and unlock set the flag that every guarded event path checks.
	 */
	public final void lock() {
		this.locked = true;
	}

	public final void unlock() {
		this.locked = false;
	}

	public void showMessage(String msg) {
		showToast2(msg);
	}

	public void finishEditing() {
	}

	public void onCancelEdit() {
	}

	public void resetSelection() {
	}

	public void clearSeriesSelection() {
	}

	public void onEditFinished() {
	}

	public void onTitleEdited(String text) {
	}

	public void onTextChanged(String text) {
	}

	public void refreshView() {
	}

	public void updateYAxisRenderer() {
	}

	public void setVisible2(boolean visible) {
	}

	public void setConfirmEnabled(boolean enabled) {
	}

	public void setVisible(boolean visible) {
	}

	public void setEditable(boolean editable) {
	}

	public void setHighlighted(boolean highlighted) {
	}

	public void setRemovable(boolean removable) {
	}

	public void setLoading(boolean loading) {
	}

	public void setChecked(boolean checked) {
	}

	public void setSelected(boolean selected) {
	}

	public void setRefreshing(boolean refreshing) {
	}

	public void setRange(int min, int max) {
	}

	public void setBounds(Rect bounds) {
	}

	public void showTitle(String title) {
	}

	public void reload() {
	}

	public void onScrollStart() {
	}

	public void onItemChanged(int index, Object data) {
	}

	public void onItemEdit(int index, Object data) {
	}

	public void onValueBind(int index, Object data) {
	}

	/**
	 * The action is not read; type is used as the index at which a column is added.
	 */
	public void dispatchControl(TypeControl action, int type) {
		chartData.addColumn(type);
	}

}
