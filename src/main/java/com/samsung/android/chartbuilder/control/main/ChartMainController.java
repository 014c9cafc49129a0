/*
 * Controls the action bar and the switch between chart types. The dropdown button shows the
 * current type label. A choice arrives in onSelect, which snapshots the chart data and may ask for
 * confirmation in an AlertDialog or open a TableGuide for a table size. The change finishes in
 * applyChartChange, which sets the type on chartController and shows, hides or refills the table
 * pane of tableController. originalData, workingData, currentType and tableTitle carry state from
 * the selection to the apply step. setMenu must run before selections and save prompts, because
 * those paths read menu items directly.
 */
package com.samsung.android.chartbuilder.control.main;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextPaint;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ActionMenuView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.MoreTextDrawable;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.control.action.OnActionListener;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.model.data.ChartData;
import com.samsung.android.chartbuilder.model.data.ChartProperty;
import com.samsung.android.chartbuilder.model.data.UserData;
import com.samsung.android.chartbuilder.view.dropdown.ChartDropdown;
import com.samsung.android.chartbuilder.view.dropdown.ItemSelectListener;
import com.samsung.android.chartbuilder.view.table.TableGuide;
import com.samsung.android.chartbuilder.view.table.TableSizeListener;
import com.samsung.android.chartbuilder.view.tutorial.FullScreenDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dropdown choices arrive through onSelect and table sizes through onSizeSelected; onCancel only
 * dismisses an open popup.
 */
public final class ChartMainController implements ItemSelectListener, TableSizeListener {
	/**
	 * Label the dropdown shows after the next apply; it is set by onSelect and onSizeSelected.
	 */
	private String  tableTitle;
	private TableGuide tableDialog;
    private FullScreenDialog popup;
	private ViewTreeObserver viewTreeObserver;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	final ChartBuilderControl chartController;
	/**
	 * May be null, which hideTablePane allows for; it shows, hides and refills the table pane
	 * beside non-table charts.
	 */
	private final ChartBuilderControl tableController;
	/**
	 * Closed on a configuration change and re-rendered later by RenderTask; onSelect detaches its
	 * listener before dropping it.
	 */
	ChartDropdown optionsDialog;

	private Menu menu;
	private final ActionBar actionBar;
	final Activity activity;

	/** Current view(chart)type label */
	String currentType;


	/** Chart data before applied */
	private ChartData originalData;
	/** Working chart data during changing type */
	ChartData workingData;

	/** Dropdown button on actionbar */
	Button dropdownButton;
	/** ActionBar view in Activity */
	View actionBarView;

	/**
	 * Set on chartController in the constructor, and set again whenever a change leaves the chart
	 * in table mode.
	 */
	private final OnActionListener dataChangeListener = new ProgressListener(this);

	final PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);

	public ChartMainController(final Activity activity, final ChartBuilderControl aController,
			final ChartBuilderControl tableController) {
		super();
		this.activity = activity;
		actionBar = this.activity.getActionBar();
		chartController = aController;
		this.tableController = tableController;
		this.chartController.setActionListener(dataChangeListener);
		// Runs before the custom view is built, so a table type starts with the table pane hidden.
		hideTablePane();

		actionBar.setCustomView(R.layout.layout_actionbar_chart);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

		/* Custom dropdown button on actionbar */

		int actionBarId = Resources.getSystem().getIdentifier("action_bar", "id", "android");
		// The platform action bar is found by its framework id name; the global layout listener
		// added to it stays until removeLayoutListener is called.
		actionBarView = activity.findViewById(actionBarId);
		viewTreeObserver = actionBarView.getViewTreeObserver();
		layoutListener = new LayoutListener(this);
		viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
		dropdownButton = (Button) actionBar.getCustomView().findViewById(R.id.btn_chart_dropdown);

		dropdownButton.setText(this.chartController.getChartTypeLabel());
		dropdownButton.setOnClickListener(new ToggleClickListener(this));
		if (this.activity != null && dropdownButton != null) {
			int resId = R.drawable.button_spinner_ripple;
			// The highlight background is used when ChartUtils reports button backgrounds as
			// enabled, and the ripple spinner background otherwise.
			if (ChartUtils.isButtonBackgroundEnabled(this.activity)) {
				resId = R.drawable.actionbar_highlight_bg;
			}
			dropdownButton.setBackground(this.activity.getResources().getDrawable(resId, null));
		}
	}

	/**
	 * Gives other classes of this package access to applyChartChange, passing both flags through
	 * unchanged.
	 */
	static void applyChange(final ChartMainController controller, final boolean doModify, final boolean refreshChart) {
		controller.applyChartChange(doModify, refreshChart);
	}

	/**
	 * Does nothing when there is no working copy. Otherwise the confirmation is chosen by the
	 * shape of workingData. Exactly one column with more than one series takes the bar branch,
	 * which asks before the single row becomes the dataset; any other shape takes the pie branch.
	 * For example, one column and three series ask about the row, while four columns and three
	 * series go to the missing-value check.
	 */
	private void applyWithConfirmation(final boolean animation) {
		if (workingData == null) {
			return;
		}
		final TypeChart type = workingData.getColumnCount() == 1 && workingData.getSeriesCount() > 1
				? TypeChart.TYPE_CHART_BAR : TypeChart.TYPE_CHART_PIE;

		final String TITLE = ResourceUtils.getString(R.string.change_chart_style);
		AlertDialog.Builder dialog;

		switch (type) {
			case TYPE_CHART_BAR:
				/* Ask user as the single row will become the dataset */
				dialog = new AlertDialog.Builder(activity);
				dialog.setTitle(TITLE);
				dialog.setMessage(ResourceUtils.getString(R.string.the_row_will_become_the_dataset_as_only_1_row_is_exists));
				dialog.setNegativeButton(ResourceUtils.getString(R.string.cancel), null);
				dialog.setPositiveButton(ResourceUtils.getString(R.string.ok),
						new ApplyAnimateListener(this, animation)).show();
				break;
			case TYPE_CHART_PIE:
				/* Ask user when the chart data has null values */
				boolean hasNull = workingData.hasMissingValues();
				// The dialog appears only when values are missing; with none, the case falls
				// through to default and applies at once.
				if (hasNull) {
					dialog = new AlertDialog.Builder(activity);
					dialog.setTitle(TITLE);
					dialog.setMessage(ResourceUtils.getString(R.string.warn_to_convert_pie_with_null));
					dialog.setNegativeButton(ResourceUtils.getString(R.string.cancel), null);
					dialog.setPositiveButton(ResourceUtils.getString(R.string.ok),
							new SkipAnimateListener(this, animation)).show();
					break;
				}
			default:
				// The animation flag is passed as doModify, so a true flag here also strips empty
				// series and columns before applying.
				this.applyChartChange(animation, false);
		}
	}

	/**
	 * Applies the type held in currentType. doModify first removes empty series and then empty
	 * columns from originalData, and refreshChart transposes it afterwards; either flag needs the
	 * originalData that onSelect sets. The order of the later steps matters: the label comparison
	 * uses the text from before tableTitle replaces it, and isTableMode is asked after
	 * changeChartType, so it sees the new type.
	 */
	private void applyChartChange(final boolean doModify, final boolean refreshChart) {
		if (doModify) {
			removeEmptyItems(originalData);
			removeSelectedDatasets(originalData);
		}
		if (refreshChart) {
			originalData.transpose();
		}

		String oldType;
		// getText returns a CharSequence; a spanned label is converted with toString.
		try {
			oldType = (String) dropdownButton.getText();
		} catch (ClassCastException e) {
			oldType = dropdownButton.getText().toString();
		}
		dropdownButton.setText(tableTitle);

		// An old label equal to the requested type means no real change, so only the save item is
		// enabled.
		if (oldType != null && oldType.equals(currentType)) {
			/* only modified */
			enableSaveMenu();
		}

		/* Apply the selected chart type */
		chartController.changeChartType(currentType);
		if (isTableMode()) {
			// Back in table mode, the chart gets the data change listener again and the table pane
			// is hidden.
			this.chartController.setActionListener(this.dataChangeListener);
			hideTablePane();
		} else if (AppConfig.isTableResizable() && !AppConfig.isResizeDisabled()) {
			// Needs setMenu to have run. Outside table mode, with resizing allowed, the resize
			// item returns and the table pane is refilled with the new chart data and user data.
			menu.findItem(R.id.menu_resize).setVisible(true);
			// A table the user hid stays hidden, as the resize item's title says.
			if (!ResourceUtils.isFullView()) {
				tableController.showChart();
			}
			tableController.applyChartData(chartController.getChartData(), chartController.getUserData());
		}

		if (workingData != null) {
			/* Release working data */
			workingData.release();
			// The clone is released and dropped, so the next selection clones fresh data.
			workingData = null;
		}
	}

	/**
	 * A table chart needs no table pane beside it.
	 */
	private void hideTablePane() {
		if (tableController != null && isTableMode()) {
			tableController.hideChart();
		}
	}

	/**
	 * Walks from the last series to the first so that deleting and shifting never skips a series.
	 * With series 1 and 2 empty out of four, index 2 is deleted first, and index 1 still names the
	 * right series.
	 */
	static void removeEmptyItems(final ChartData data) {
		for (int index = data.getSeriesCount() - 1; index >= 0; index--) {
			if (data.getSeries(index).isEmpty()) {
				data.deleteSeriesAndShift(index);
			}
		}
	}

	static void removeSelectedDatasets(final ChartData data) {
		// Removes each column listed by getEmptyColumnIndexes, taking the list from its end.
		ArrayList<Integer> selCols = data.getEmptyColumnIndexes();
		for (int index = selCols.size() - 1; index >= 0; index--) {
			data.removeColumn(selCols.get(index));
		}
	}

	/**
	 * HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
	 */
	static void hideKeyboard(final ChartMainController controller) {
		// Does nothing when no view has focus.
		if (controller.activity.getCurrentFocus() != null) {
			((InputMethodManager) controller.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(controller.activity.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Replaces the overflow icon of the action bar menu with a drawable using the menu text style.
	 */
	static void replaceOverflowIcon(final ChartMainController controller) {
		if (controller.actionBarView == null) {
			int actionBarId = Resources.getSystem().getIdentifier("action_bar", "id", "android");
			controller.actionBarView = controller.activity.findViewById(actionBarId);
		}

		ViewGroup barGroup = (ViewGroup) controller.actionBarView;
		if (barGroup.getChildCount() > 0) {
			// Scans the bar's children from the last one; the first ActionMenuView found ends the
			// search, whether or not its icon was replaced.
			for (int i = barGroup.getChildCount() - 1; i >= 0; i--) {
				View view = barGroup.getChildAt(i);
				if (view instanceof ActionMenuView) {
					ActionMenuView menuView = (ActionMenuView) view;
					int count = menuView.getChildCount();
					// The last child is treated as the overflow button only when it is an
					// ImageView.
					if (count > 0 && menuView.getChildAt(count - 1) instanceof ImageView) {
						View first;
						TextPaint pt;
						// The menu text paint comes from the first child when there are at least
						// two children and that child is a TextView; otherwise a new TextView
						// styled as a device-default action bar menu supplies it.
						if (count > 1 && (first = menuView.getChildAt(0)) instanceof TextView) {
							pt = ((TextView) first).getPaint();
						} else {
							pt = null;
						}
						View item = menuView.getChildAt(count - 1);
						if (item instanceof ImageView) {
							MoreTextDrawable newDrawable = new MoreTextDrawable(controller.activity.getResources());
							if (pt == null) {
								TextView t = new TextView(controller.activity);
								t.setTextAppearance(controller.activity,
										android.R.style.TextAppearance_DeviceDefault_Widget_ActionBar_Menu);
								pt = t.getPaint();
							}
							newDrawable.updatePaint(pt);
							((ImageView) item).setImageDrawable(newDrawable);
						}
					}
					return;
				}
			}
		}
	}

	/**
	 * Does nothing before setMenu has run, or when the menu has no save item.
	 */
	private void enableSaveMenu() {
		if (menu != null) {
			MenuItem item = menu.findItem(R.id.menu_save);
			if (item != null) {
				/* Enable save icon as the chart has been changed */
				item.setEnabled(true);
			}
		}
	}

	/**
	 * A new guide is built on each call, with this controller as its listener.
	 */
	final void showTableDialog() {
		tableDialog = new TableGuide(activity);
		tableDialog.setListener(this);
		tableDialog.showDialog();
	}

	static void confirmAndApply(final ChartMainController controller) {
		controller.applyWithConfirmation(true);
	}

	/**
	 * Charts offer inserting with or without dataset names, and ChartTypeListener handles the
	 * choice; a touch outside also closes the dialog.
	 */
	public final void showInsertOptions() {
		if (!isTableMode()) {
			final String[] titles = {
					ResourceUtils.getString(R.string.insert_width_dataset_names),
					ResourceUtils.getString(R.string.insert_without_dataset_names)
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(ResourceUtils.getString(R.string.select_chart_insert_option));
			builder.setItems(titles, new ChartTypeListener(this));
			AlertDialog insertOptions = builder.create();
			insertOptions.setCanceledOnTouchOutside(true);
			insertOptions.show();
		} else {
			/* In table mode the table is inserted without the options dialog. */
			this.chartController.confirmSaveThen(true);
		}
	}

	/**
	 * Rebuilds the data as an empty grid: first `column` series, each named by the dataset_num
	 * format with its 1-based count, then `row` columns. For example, row 3 and column 2 give two
	 * series, formatted with 1 and 2, and three columns. It then applies with no modification or
	 * transposition, which needs no originalData.
	 */
	@Override
    public final void onSizeSelected(final int row, final int column) {
		ChartData data = this.chartController.getChartData();
		UserData ctx = this.chartController.getUserData();

        data.clearSeries();
        for (int i = 0; i < column; i++) {
            data.appendSeries();
            int datasetCount = data.getSeriesCount();
            data.getSeries(datasetCount - 1)
					.setName(String.format(ResourceUtils.getString(R.string.dataset_num), datasetCount));
        }
        for (int i = 0; i < row; i++) {
            data.appendColumn();
        }

		tableTitle = ResourceUtils.getString(R.string.table);
		// Read before the property is overwritten, so currentType keeps the stored table type (or
		// TYPE_TABLE_GENERAL when none is stored), while the property itself becomes
		// TYPE_TABLE_GENERAL.
		currentType = ctx.getPropertyOrDefault(ChartProperty.TABLE_TYPE,
				TypeChart.TYPE_TABLE_GENERAL).toString();
        ctx.put(ChartProperty.TABLE_TYPE, TypeChart.TYPE_TABLE_GENERAL);

		applyChartChange(false, false);

		if (AppConfig.isTableResizable()) {
			menu.findItem(R.id.menu_resize).setVisible(false);
		}
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
    }

	public final void handleConfigurationChange(final Configuration newConfig) {
		// An open dropdown is closed, and RenderTask is posted to the current thread's looper 200
		// ms later.
		if (optionsDialog != null && optionsDialog.isShowing()) {
			optionsDialog.dismiss();
			optionsDialog = null;
			(new Handler()).postDelayed(new RenderTask(this), 200);
		}
		if (tableDialog != null) {
			tableDialog.onConfigurationChanged(newConfig);
			// A showing table guide is rebuilt for the new configuration. Its rows and columns are
			// read before it is dropped and then restored in the new guide.
			if (tableDialog.dialog.isShowing()) {
				tableDialog.dialog.dismiss();
				int row = tableDialog.getRows();
				int col = tableDialog.getColumns();
				tableDialog.dialog = null;
				tableDialog = null;

				showTableDialog();
				tableDialog.updateSize(row, col);
			}
		}
	}

	public final void setMenu(final Menu menu) {
		this.menu = menu;
	}

	/**
	 * Applies the chart type selected in the dropdown.
	 */
	@Override
	public final void onSelect(final String aTitle, final String aType) {
		chartController.isAllowedFor(aType);

		tableTitle = aTitle;
		currentType = aType;

		String oldType;
		try {
			oldType = (String) dropdownButton.getText();
		} catch (ClassCastException e) {
			oldType = dropdownButton.getText().toString();
		}

		// An old label equal to the new type leaves everything as it is apart from the save item;
		// no apply happens on this path.
		if (oldType != null && oldType.equals(currentType)) {
			/* Save selected chart as no change */
			enableSaveMenu();
		} else {
			/* Prepare work items according to provided chart type as chart has been changed */
			this.originalData = this.chartController.getChartData();
			// A backup is taken before any change. workingData is a clone used for the empty-data
			// checks, and it is released after the apply.
			this.chartController.setBackupData(this.chartController.createBackupData());

			workingData = (ChartData) originalData.clone();

			if (optionsDialog != null) {
				optionsDialog.setListener(null);
				optionsDialog = null;
			}

			/* Change table resize menu title */
			if (ResourceUtils.isFullView()) {
				// Full view gets the show_table title and any other state gets hide_table; this
				// needs setMenu to have run.
				menu.findItem(R.id.menu_resize).setTitle(R.string.show_table);
			} else {
				menu.findItem(R.id.menu_resize).setTitle(R.string.hide_table);
			}

			if (aType.contains("Table")) {
				// With exactly one series and no columns, a table type first asks for a size
				// through TableGuide, and onSizeSelected then completes the change.
				if (chartController.getChartData().getSeriesCount() == 1
						&& chartController.getChartData().getColumnCount() == 0) {
					showTableDialog();
					return;
				}
				if (AppConfig.isTableResizable() && !AppConfig.isResizeDisabled()) {
					// A table type gets neither the resize item nor the table pane.
					menu.findItem(R.id.menu_resize).setVisible(false);
					tableController.hideChart();
				}
			}

			// isTableMode still reports the type shown before this selection, because
			// changeChartType has not run yet.
			if (isTableMode()) {
				String txtEmpDs = null;
				String txtEmpItem = null;
				String alertMessage = "";

				List<String> listEmpDs = workingData.getEmptySeriesNames();
				List<Integer> listEmpItem = workingData.getEmptyColumnIndexes();
				int intEmpDsSize = listEmpDs.size();
				int intEmpItemSize = listEmpItem.size();

				/* Names of the single empty dataset and item */
				if (intEmpDsSize == 1) {
					// Names are taken only when exactly one dataset or exactly one item is empty;
					// the messages for several use no names.
					txtEmpDs = listEmpDs.get(0);
				}
				if (intEmpItemSize == 1) {
					int itemIndex = listEmpItem.get(0);
					txtEmpItem = workingData.getColumnName(itemIndex);
					if (ChartUtils.isNullOrEmpty(txtEmpItem)) {
						// An unnamed item is labelled by its 1-based position, so an empty item at
						// index 2 is formatted with 3.
						txtEmpItem = String.format(ResourceUtils.getString(R.string.item_num), itemIndex + 1);
					}
				}

				// The branches run from both kinds empty to one kind empty. Three empty datasets
				// and no empty item fall to warn_empty_multiple_datasets, and one empty dataset
				// plus three empty items take warn_empty_single_ds_and_multiple_items. With
				// nothing empty, the message stays empty and no dialog appears.
				if (intEmpDsSize == 1 && intEmpItemSize == 1) {
					alertMessage = String.format(ResourceUtils.getString(R.string.warn_empty_single_dataset_and_item),
							txtEmpDs, txtEmpItem, txtEmpDs, txtEmpItem);
				} else if (intEmpDsSize > 1 && intEmpItemSize > 1) {
					alertMessage = ResourceUtils.getString(R.string.warn_empty_multiple_datasets_items);
				} else if (intEmpDsSize > 1 && intEmpItemSize == 1) {
					alertMessage = String.format(ResourceUtils.getString(R.string.warn_empty_multiple_ds_and_single_item),
							txtEmpItem, txtEmpItem);
				} else if (intEmpItemSize > 1 && intEmpDsSize == 1) {
					alertMessage = String.format(ResourceUtils.getString(R.string.warn_empty_single_ds_and_multiple_items),
							txtEmpDs, txtEmpDs);
				} else if (intEmpDsSize == 1) {
					alertMessage = String.format(ResourceUtils.getString(R.string.warn_empty_single_dataset_or_item),
							txtEmpDs, txtEmpDs);
				} else if (intEmpItemSize == 1) {
					alertMessage = String.format(ResourceUtils.getString(R.string.warn_empty_single_dataset_or_item),
							txtEmpItem, txtEmpItem);
				} else if (intEmpDsSize > 1) {
					alertMessage = ResourceUtils.getString(R.string.warn_empty_multiple_datasets);
				} else if (intEmpItemSize > 1) {
					alertMessage = ResourceUtils.getString(R.string.warn_empty_multiple_and_items);
				} else {
					/* Skip empty data as no one is empty */
				}

				/* Ask user before changing the chart type when data is empty */
				if (!ChartUtils.isNullOrEmpty(alertMessage)) {
					// The change waits for OK, which ApplyChartTypeListener handles; cancel
					// applies nothing.
					AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
					dialog.setTitle(ResourceUtils.getString(R.string.change_chart_style));
					dialog.setMessage(alertMessage);
					dialog.setNegativeButton(ResourceUtils.getString(R.string.cancel), null);
					dialog.setPositiveButton(ResourceUtils.getString(R.string.ok), new ApplyChartTypeListener(this))
							.show();
					return;
				}
			}

			/* Pie chart needs confirmation before applying */
			if (TypeChart.fromLabel(currentType) == TypeChart.TYPE_CHART_PIE) {
				// A pie target goes through applyWithConfirmation without animation; every other
				// type applies directly with no modification.
				applyWithConfirmation(false);
			} else {
				this.applyChartChange(false, false);
			}
		}
	}

	public final void showSaveConfirm() {
		// Needs setMenu to have run. The prompt appears only while the save item is enabled;
		// otherwise nothing happens.
		MenuItem menu_save = menu.findItem(R.id.menu_save);
		if (menu_save != null && menu_save.isEnabled()) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setMessage(ResourceUtils.getString(R.string.exit_chrtbuilder));
			dialog.setNeutralButton(ResourceUtils.getString(R.string.cancel), null);
			dialog.setNegativeButton(ResourceUtils.getString(R.string.discard), new FinishListener(this));
			dialog.setPositiveButton(ResourceUtils.getString(R.string.save), new ResetDialogListener(this)).show();
		}
	}

	public final void showExitConfirm() {
		// Either table type gets the table wording; every other type gets the chart wording.
		String title = isTableMode() ?
				ResourceUtils.getString(R.string.create_table_title) :
				ResourceUtils.getString(R.string.create_chart_title);

		AlertDialog.Builder exitConfirm = new AlertDialog.Builder(activity);
		exitConfirm.setTitle(title);
		exitConfirm.setMessage(ResourceUtils.getString(R.string.exit_chrtbuilder));
		exitConfirm.setNegativeButton(ResourceUtils.getString(R.string.cancel), null);
		exitConfirm.setPositiveButton(ResourceUtils.getString(R.string.ok),
				new ShareDialogListener(this)).show();
	}

	public final void removeLayoutListener() {
		int resId = Resources.getSystem().getIdentifier("action_bar", "id", "android");
		// Detaches the layout listener the constructor added, using the action bar's current
		// observer.
		viewTreeObserver = activity.findViewById(resId).getViewTreeObserver();
		viewTreeObserver.removeOnGlobalLayoutListener(layoutListener);
	}

    @Override
    public final void onCancel() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

	public final boolean isTableMode() {
		return chartController.getChartType() == TypeChart.TYPE_TABLE_GENERAL
				|| chartController.getChartType() == TypeChart.TYPE_CHART_TABLE;
	}

}
