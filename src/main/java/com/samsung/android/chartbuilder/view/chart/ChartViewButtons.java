/*
 * Places floating controls over a chart and reports what the user does with them. These controls
 * include pen, cancel and remove groups for the Y-axis name, unit, line and column, the undo,
 * redo, language, write and add-dataset buttons, and inline edit fields for table cells and chart
 * labels. Callers describe each change as a TypeButton event through enqueueButton. Events that
 * arrive before inflation wait in pendingButtons, and inflateLayout posts them to the handler once
 * it sets init. applyButtonEvent maps one ButtonEvent onto the views its type names. In the other
 * direction, clicks, editor actions and attach or detach become TypeControl values, which
 * notifyControl passes to the single ControlChangeListener.
 */
package com.samsung.android.chartbuilder.view.chart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.chartbuilder.AppConfig;
import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ButtonInfo;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ItemInfo;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.common.RoundedBorderDrawable;
import com.samsung.android.chartbuilder.common.TypeAlign;
import com.samsung.android.chartbuilder.common.TypeButton;
import com.samsung.android.chartbuilder.common.TypeControl;
import com.samsung.android.chartbuilder.control.common.TypeChart;
import com.samsung.android.chartbuilder.library.recognition.engine.RecognitionManager;
import com.samsung.android.chartbuilder.view.dropdown.LanguageDropdown;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChartViewButtons extends RelativeLayout implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * The one receiver of every TypeControl this view reports. While it is null, notifyControl
     * drops events, so clicks before setControlListener have no effect beyond local view changes.
     */
    private ControlChangeListener controlListener;
    /**
     * Created in init() on the constructing thread's looper. Both initTask and every button event
     * are posted through it, so they run one at a time, in posting order, after the current
     * message finishes.
     */
    Handler handler;
    /**
     * False until inflateLayout finishes wiring the views. enqueueButton reads it to decide
     * whether an event is stored in pendingButtons or posted at once.
     */
    boolean init;
    /**
     * Set true whenever an edit event shows one of the chart edit fields. It is set false when
     * such a field is hidden by an event or by hideEditText. tableCellEdit and editUnitDanwi do
     * not change it.
     */
    boolean editActive;
    /**
     * Gates showKeyboard. onClick sets it back to true on every click, so a click always allows
     * the next field shown to raise the keyboard.
     */
    boolean clickEnabled = true;
    TableChartFragment tableUnitPanel;
    ChartFragment chartFragment;

    /**
     * True only when all of the following hold: full view, a chart fragment whose type is
     * TYPE_CHART_TABLE or TYPE_TABLE_GENERAL, and an editUnitDanwi that exists and has focus. Undo
     * and redo use it to report pending unit text before acting.
     */
    private boolean isTableUnitFocused() {
        return ResourceUtils.isFullView() && this.chartFragment != null &&
                (this.chartFragment.getChartType() == TypeChart.TYPE_CHART_TABLE || this.chartFragment.getChartType() == TypeChart.TYPE_TABLE_GENERAL) && this.editUnitDanwi != null && this.editUnitDanwi.hasFocus();
    }

    /**
     * One listener instance is shared by tableCellEdit and every chart edit field. editUnitDanwi
     * gets its own EditBoxFocusListener instead.
     */
    final View.OnFocusChangeListener focusListener = new EditTableFocusListener(this);
    /**
     * Each watcher below is built once per view and added to exactly one edit field in
     * inflateLayout, with this view passed in so it can reach the shared flags.
     */
    final TextWatcher axisXItemWatcher = new XAxisItemTextWatcher(this);
    final TextWatcher pieLegendValueWatcher = new PieLegendValueTextWatcher(this);

    /**
     * Set by a DONE editor action. bindEditField's hide branch consumes it: it hides the keyboard
     * and resets the flag. Showing the pie dataset field also resets it without hiding anything.
     */
    boolean unitFocusPending = false;
    /**
     * True only while text is written into an edit field from code, which marks that text change
     * as not typed by the user.
     */
    boolean settingText = false;
    final TextWatcher unitDanwiWatcher = new TableUnitTextWatcher(this);
    final TextWatcher axisUnitWatcher = new ChartUnitTextWatcher(this);
    final TextWatcher legendNameWatcher = new LegendItemNameTextWatcher(this);
    final TextWatcher pieUnitNameWatcher = new PieUnitNameTextWatcher(this);
    final TextWatcher pieDatasetWatcher = new PieDatasetTextWatcher(this);
    final TextWatcher pieLegendNameWatcher = new PieLegendNameTextWatcher(this);
    Handler delayHandler = new Handler();
    /**
     * Read and then always reset by warnInvalidCharacters. The invalid-character toast can appear
     * only if this was true when that method ran.
     */
    boolean invalidCharWarning = false;
    final TextWatcher axisYValueWatcher = new EditYAxisTextWatcher(this);
    final TextWatcher chartUnitWatcher = new UnitValueTextWatcher(this);
    final TextWatcher pieUnitWatcher = new PieUnitTextWatcher(this);
    boolean filterActive = false;
    final TextWatcher cellWatcher = new TableCellTextWatcher(this);
    /**
     * A single filter instance goes on tableCellEdit, axisYItemText, chartUnitValue, pieUnit and
     * pieLegendValue, so any state it keeps is shared across those five fields.
     */
    InputFilter symbolFilter = new DelayedInputFilter(this);

    /**
     * Resets the queueing state and defers view setup to the message loop, so initTask runs only
     * after the constructor has returned. Java runs all field initializers, including initTask
     * declared below, before any constructor body, so the Runnable posted here already exists.
     */
    private void init() {
        init = false;
        pendingButtons = new ArrayList();
        controlListener = null;
        handler = new Handler();
        handler.post(initTask);
    }

    /**
     * Posted once from init(). It must be built before init() runs, and Java's field
     * initialization order guarantees this even though it is declared after the method.
     */
    final Runnable initTask = new DelayedHideRunnable(this);
    static boolean stateFlag;
    Button undoButton, redoButton, addDatasetButton, languageButton, writeBoxButton;
    LinearLayout undoRedoLayout, columnInfoLayout, lineInfoLayout, unitInfoLayout, unitDanwiButtons, yAxisNameInfoLayout, topButtonLayout;
    RelativeLayout columnInfoBg, lineInfoBg, unitInfoBg, yAxisNameInfoBg, editLegendUnitLayout, editLegendLayout;
    TextView columnInfoView, lineInfoView, unitInfoView, yAxisNameInfoView;
    ImageButton linePenButton, columnPenButton, unitPenButton, yAxisNamePenButton, unitDanwiPenButton;
    ImageButton lineCancelButton, columnCancelButton, unitCancelButton, yAxisNameCancelButton, unitDanwiCancelButton, editLegendCancelButton, editLegendUnitCancelButton;
    ImageButton lineRemoveButton, columnRemoveButton, unitRemoveButton, yAxisNameRemoveButton, unitDanwiRemoveButton;
    /**
     * Kept so that a later BTN_LANGUAGE event can tell whether a dropdown is still showing and
     * rebuild it on the refreshed button.
     */
    LanguageDropdown languageAnimator;
    /**
     * Raw list of ButtonEvent objects waiting for inflation. inflateLayout replays it and sets it
     * to null. After that, enqueueButton never reads it, because init is true.
     */
    List pendingButtons;
    /**
     * Every chart field here is located by id in inflateLayout and moved by its own edit event.
     * The fields are repositioned by margins inside this RelativeLayout rather than re-inflated.
     */
    EditText tableCellEdit, axisXItemText, axisYItemText, axisUnitText, legendDatasetName,
            pieUnitName, pieUnit, pieDataset, pieLegendName, pieLegendValue, chartUnitValue;
    /**
     * focusedEdit starts as the R.id.medittext view. Each chart edit event that shows a field
     * repoints it there. Every hide branch hides this field, not necessarily the one the hide
     * event names.
     */
    EditText editUnitDanwi, focusedEdit;
    TextView unitLabel;
    LinearLayout tableUnitDanwiContainer;
    ImageView undoRedoBar;
    /**
     * Created on the first warning and reused afterwards. Its text is set again before each show.
     */
    Toast toast;

    /**
     * Kept from the constructor. Several paths cast it to Activity (bindEditField,
     * computeButtonMargin), so those paths need the view built with an Activity context.
     */
    final Context context;

    public ChartViewButtons(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ChartViewButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Chooses the undo and redo backgrounds from ChartUtils.isButtonBackgroundEnabled: shaped
     * backgrounds when it is true, ripple ovals otherwise. Both buttons must already be inflated.
     * inflateLayout and the undo/redo events call it only after that point.
     */
    final void updateUndoRedoBackground() {
        int redoBg, undoBg;
        if (this.context != null) {
            if (ChartUtils.isButtonBackgroundEnabled(context)) {
                redoBg = R.drawable.redo_shape_bg;
                undoBg = R.drawable.undo_shape_bg;
            } else {
                redoBg = R.drawable.ripple_oval_background_left;
                undoBg = R.drawable.ripple_oval_background_right;
            }
            // getDrawable with a null theme loads each drawable without theme attributes applied.
            this.redoButton.setBackground(this.context.getResources().getDrawable(redoBg, null));
            this.undoButton.setBackground(this.context.getResources().getDrawable(undoBg, null));
        }
    }

    /**
     * Makes the same background choice for the language button. Unlike the undo/redo version, it
     * returns quietly if the button is not inflated yet.
     */
    final void updateLanguageBackground() {
        if (this.context != null && this.languageButton != null) {
            int bg = ChartUtils.isButtonBackgroundEnabled(context) ? R.drawable.tw_text_action_btn_material_light : R.drawable.ripple_rounded_corners;
            this.languageButton.setBackground(this.context.getResources().getDrawable(bg, null));
        }
    }

    public final void setTableUnitPanel(TableChartFragment panel) {
        this.tableUnitPanel = panel;
    }

    /**
     * The chart fragment is optional on most paths. BTN_EDIT_CHART_UNIT and the tablet branch of
     * the language click dereference it, so it must be set before those are used.
     */
    public final void setChartFragment(ChartFragment fragment) {
        this.chartFragment = fragment;
    }

    /**
     * Fills, positions and shows or hides tableCellEdit for a BTN_EDIT_BOX event. Pass null data
     * to change only visibility, and a null visible to change only content and position.
     */
    private void bindEditField(Integer visible, Object data) {
        if (data != null) {
            ButtonInfo buttonInfo = (ButtonInfo) data;
            // IME_FLAG_NO_FULLSCREEN is OR'd into whatever options the caller supplied. This keeps
            // the keyboard from switching to its full-screen extract mode, so the cell field stays
            // on screen in landscape.
            if (buttonInfo.getImeOptions() != null) {
                this.tableCellEdit.setImeOptions(buttonInfo.getImeOptions()
                        | EditorInfo.IME_FLAG_NO_FULLSCREEN);
            }
            this.tableCellEdit.setInputType(buttonInfo.getInputType());
            this.tableCellEdit.setHint(buttonInfo.getHint());
            this.tableCellEdit.setText(buttonInfo.getText());
            // Puts the cursor at the end of the new text. If bounds are present, selectAll further
            // down replaces this with a full selection.
            tableCellEdit.setSelection(tableCellEdit.getText().length(),
                    tableCellEdit.getText()
                            .length());
            if (buttonInfo.getBounds() != null) {
                Rect rect = buttonInfo.getBounds();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.tableCellEdit.getLayoutParams();
                // In RTL the field is anchored by its right margin: the distance from the right
                // edge to rect.right. That edge is the screen width when a chart fragment is set,
                // and layout_chartview2's width otherwise. Example: screen width 1080 and
                // rect.right 900 give rightMargin 180.
                if (ChartUtils.isRtlLayout()) {
                    if (this.chartFragment != null) {
                        layoutParams.rightMargin = ChartUtils.screenWidth((Activity) this.context) - rect.right;
                    } else {
                        RelativeLayout layout = (RelativeLayout) ((Activity) this.context).findViewById(R.id.layout_chartview2);
                        layoutParams.rightMargin = layout.getWidth() - rect.right;
                    }
                } else {
                    // In LTR only the left margin is set. A right margin left over from an earlier
                    // RTL pass is not cleared here.
                    layoutParams.leftMargin = rect.left;
                }
                layoutParams.topMargin = rect.top;
                // The field takes the cell rect's exact width and height, so its size tracks the
                // cell being edited.
                layoutParams.width = rect.width();
                layoutParams.height = rect.height();
                tableCellEdit.setLayoutParams(layoutParams);
                tableCellEdit.selectAll();
            }
        }
        if (visible != null) {
            if (visible.intValue() == View.VISIBLE) {
                // Focus is requested before showKeyboard, because the input method needs the
                // focused view to attach to.
                this.tableCellEdit.setVisibility(View.VISIBLE);
                this.tableCellEdit.requestFocus();
                showKeyboard(tableCellEdit);
            } else {
                // Hiding does not clear focus. The keyboard is hidden only when a DONE action has
                // set unitFocusPending, and that flag is consumed here.
                this.tableCellEdit.setVisibility(View.INVISIBLE);
                if (this.unitFocusPending) {
                    hideKeyboard(tableCellEdit);
                    this.unitFocusPending = false;
                }
            }
        }
    }

    /**
     * Shows the pie legend value field for a BTN_EDIT_PIE_LEGEND_VALUE event, editing only the
     * part of the stored text before a percent sign. buttonInfo.getText() must be non-null,
     * because its length is read at once.
     */
    final void bindLegendValue(Integer visibility, Object data) {
        if (data != null) {
            ButtonInfo buttonInfo = (ButtonInfo) data;
            String text = buttonInfo.getText();
            // The buffer is as long as the whole text, so the copy below can never run past it.
            char[] buffer = new char[text.length()];

            pieLegendValue.setInputType(buttonInfo.getInputType());

            if (buttonInfo.getImeOptions() != null) {
                pieLegendValue.setImeOptions(buttonInfo.getImeOptions()
                        | EditorInfo.IME_ACTION_DONE);
            }
            // Keep only the text in front of the percent sign
            int i;
            // Copies characters until the first '%'. Examples: "45%" becomes "45", "12%3" becomes
            // "12", text without '%' is kept whole, and "%" alone becomes "".
            for (i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch != '%') {
                    buffer[i] = ch;
                } else {
                    break;
                }
            }

            String trimmedText = new String(buffer, 0, i);
            // settingText stays false during this setText, unlike the other pie fields, so
            // watchers see the value change as it is.
            this.pieLegendValue.setText(trimmedText);

            this.pieLegendValue.setInputType(buttonInfo.getInputType());

            if (buttonInfo.getBounds() != null) {
                Rect rect = buttonInfo.getBounds();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.pieLegendValue.getLayoutParams();
                // The minimum width keeps a short value from shrinking the field below
                // edit_text_width_normal.
                int widthNormal = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_width_normal);
                this.pieLegendValue.setMinimumWidth(widthNormal);

                if (ChartUtils.isRtlLayout()) {
                    // RTL right margin is layoutWidth minus rect.left minus the field's current
                    // width. Example: 1080 - 300 - 200 = 580.
                    layoutParams.rightMargin = (int) (ChartDimens.layoutWidth -
                            (float) rect.left - (float) layoutParams.width);
                } else {
                    // LTR left margin is rect.left minus a fixed 20 px minus
                    // legend_edittext_left_padding. Example: rect.left 300 and a 12 px padding
                    // give 268.
                    layoutParams.leftMargin = rect.left - 20 -
                            ResourceUtils.getDimensionPixelSize(R.dimen.legend_edittext_left_padding);
                }
                layoutParams.topMargin = rect.top;
                // Only the height is fixed here. The width stays whatever the params already held.
                layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_height_small);
                pieLegendValue.setLayoutParams(layoutParams);
                pieLegendValue.selectAll();
            }
        }
        if (visibility != null) {
            if (visibility.intValue() == View.VISIBLE) {
                // The shown field becomes focusedEdit, so the next hide event for any chart field
                // hides this one.
                this.focusedEdit = this.pieLegendValue;
                this.focusedEdit.setVisibility(View.VISIBLE);
                this.focusedEdit.requestFocus();
                showKeyboard(this.focusedEdit);
                this.editActive = true;
            } else {
                // Hides whatever focusedEdit currently is. That is pieLegendValue only if it was
                // the last chart field shown.
                this.focusedEdit.setVisibility(View.INVISIBLE);

                hideKeyboard(this.focusedEdit);
                this.editActive = false;
            }
        }
    }

    /**
     * Follows the bindLegendValue pattern for pieUnit: cut the text at '%', position it from the
     * bounds, then show or hide. getText() must be non-null here too.
     */
    private void bindPieUnit(Integer visible, Object data) {
        if (data != null) {
            ButtonInfo buttonInfo = (ButtonInfo) data;
            String text = buttonInfo.getText();
            char[] buffer = new char[text.length()];

            pieUnit.setInputType(buttonInfo.getInputType());
            if (buttonInfo.getImeOptions() != null) {
                pieUnit.setImeOptions(buttonInfo.getImeOptions()
                        | EditorInfo.IME_ACTION_DONE);
            }
            // Keep only the text in front of the percent sign
            int i;
            for (i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch != '%') {
                    buffer[i] = ch;
                } else {
                    break;
                }
            }
            String trimmedText = new String(buffer, 0, i);
            // settingText brackets the setText, so a watcher checking it treats this change as
            // coming from code, not from typing.
            this.settingText = true;
            pieUnit.setText(trimmedText);
            this.settingText = false;
            if (buttonInfo.getBounds() != null) {
                Rect rect = buttonInfo.getBounds();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pieUnit.getLayoutParams();
                if (ChartUtils.isRtlLayout()) {
                    // In RTL, mirrorOffset turns rect.left and the field's current width into a
                    // right margin.
                    layoutParams.rightMargin = mirrorOffset(rect.left,
                            layoutParams.width);
                } else {
                    layoutParams.leftMargin = rect.left;
                }
                // The field sits 11 px above the rect's top and gets the normal edit-text height.
                layoutParams.topMargin = rect.top - 11;
                layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_height_normal);
                pieUnit.setLayoutParams(layoutParams);
                pieUnit.selectAll();
            }
        }
        if (visible != null) {
            if (visible.intValue() == View.VISIBLE) {
                // Showing repoints focusedEdit and sets editActive. Hiding acts on focusedEdit,
                // which may be a different field if another one was shown since.
                this.focusedEdit = pieUnit;
                this.focusedEdit.setVisibility(View.VISIBLE);
                this.focusedEdit.requestFocus();
                showKeyboard(this.focusedEdit);
                this.editActive = true;
            } else {
                this.focusedEdit.setVisibility(View.INVISIBLE);
                hideKeyboard(this.focusedEdit);
                this.editActive = false;
            }
        }
    }

    /**
     * For three cancel types it first hides the matching layout or button. It then passes every
     * type, those three included, to the listener with null data.
     */
    private void onControlAction(TypeControl type) {
        switch (type) {
            case LEGEND_EDIT_CANCEL:
                this.editLegendLayout.setVisibility(View.GONE);
                break;
            case LEGEND_UNIT_EDIT_CANCEL:
                this.editLegendUnitLayout.setVisibility(View.GONE);
                break;
            case CANCEL_UNIT_DANWI:
                this.unitDanwiCancelButton.setVisibility(View.GONE);
                break;
        }
        notifyControl(type, null);
    }

    /**
     * Does nothing when no listener is set. There is no queue, so events reported before
     * setControlListener are lost.
     */
    void notifyControl(TypeControl type, Object data) {
        if (this.controlListener != null) {
            this.controlListener.onControlChanged(type, data);
        }
    }

    /**
     * These static forwarders give code that holds only a ChartViewButtons reference a way into
     * the package-private instance methods.
     */
    static void sendControl(ChartViewButtons buttons, TypeControl type, Object data) {
        buttons.notifyControl(type, data);
    }

    static void updateTableCellEdit(ChartViewButtons buttons, Integer visibility) {
        buttons.bindEditField(visibility, null);
    }

    // Shows a toast when the text holds anything other than digits, dots and commas
    static void warnInvalidCharacters(ChartViewButtons buttons, String text) {
        // Acts only when invalidCharWarning was armed. The flag is reset at the end on every path,
        // so one armed flag yields at most one toast.
        if (buttons.invalidCharWarning) {
            // Strips digits, then dots, then commas, and anything left is invalid. Example:
            // "1,2a.5" leaves "a" with length 1, so the toast shows. "1,234.5" leaves "" and
            // nothing is shown.
            String invalid = text.toString().replaceAll("\\d", "").replaceAll("\\.", "").replaceAll("\\,", "");
            if (invalid != null && invalid.length() > 0 && buttons.context != null) {
                if (buttons.toast == null) {
                    buttons.toast = Toast.makeText(buttons.context, buttons.context.getString(R.string.string_invalid_character), Toast.LENGTH_SHORT);
                }
                // The text is set again even on a freshly made toast, so a reused toast always
                // shows the current string resource.
                buttons.toast.setText(buttons.context.getString(R.string.string_invalid_character));
                buttons.toast.show();
            }
        }
        buttons.invalidCharWarning = false;
    }

    // Mirrors a left offset into a right margin for RTL layouts
    private static int mirrorOffset(int offset, int extraOffset) {
        // In embedded landscape it mirrors against layoutHeight and subtracts only half of
        // extraOffset, because the division binds to extraOffset alone. Otherwise it subtracts
        // both from layoutWidth. Example: offset 100 and extra 200 give 800 - 100 - 100 = 600 with
        // layoutHeight 800, and 1080 - 100 - 200 = 780 with layoutWidth 1080.
        return AppConfig.isEmbeddedMode() && ResourceUtils.isLandscape() ? (int)(ChartDimens.layoutHeight - ((float) offset) - ((float) extraOffset) / 2) : (int)(ChartDimens.layoutWidth - ((float) offset) - extraOffset);
    }

    /**
     * Computes the RTL right margin for button groups. Embedded mode measures from
     * layout_chartview's width, subtracting the unit left-margin dimension for pie charts and
     * adding it for other types. Otherwise it measures from ChartDimens.layoutWidth and subtracts
     * the dimension. Example: width 1000, x 300, offset 20 gives 680 for pie and 720 for the rest.
     */
    private int computeButtonMargin(Point point) {
        int offset = ResourceUtils.getDimensionPixelSize(R.dimen.chart_button_unit_left_margin);
        int diffWidth;
        if (AppConfig.isEmbeddedMode()) {
            RelativeLayout layout = (RelativeLayout) ((Activity) this.context).findViewById(R.id.layout_chartview);
            if (this.chartFragment != null && this.chartFragment.getChartType() == TypeChart.TYPE_CHART_PIE) {
                diffWidth = layout.getWidth() - point.x - offset;
            } else {
                diffWidth = layout.getWidth() - point.x + offset;
            }
        } else {
            diffWidth = (int) ChartDimens.layoutWidth - point.x - offset;
        }
        return diffWidth;
    }

    /**
     * Turns an event's text into an ItemInfo. A String becomes a new ItemInfo with a null second
     * argument, and an ItemInfo is used as it is. Anything else, null included, takes the label
     * view's current text, or "" when that view is null.
     */
    private static ItemInfo resolveButtonText(Object text, TextView view) {
        String label = "";
        ItemInfo itemInfo;
        if (text instanceof String) {
            itemInfo = new ItemInfo((String) text, null);
        } else if (text instanceof ItemInfo) {
            itemInfo = (ItemInfo)text;
        } else {
            if (view != null) {
                try {
                    // getText can return a spanned CharSequence, so the plain String cast can
                    // fail. The fallback converts it with toString.
                    label = (String) view.getText();
                } catch (ClassCastException err) {
                    label = view.getText().toString();
                }
            }
            itemInfo = new ItemInfo(label, null);
        }
        return itemInfo;
    }

    /**
     * Positions one button group in one of three modes. With no point, only visibility changes.
     * When the ItemInfo carries its own point, the group goes there with its background hidden.
     * Otherwise the label text is measured, and the group is aligned around point by alignXY.
     */
    final void layoutButtonGroup(
            LinearLayout parent, RelativeLayout background, TextView label,
            Point point, ItemInfo opitonalInfo, TypeAlign[] alignXY, int visible,
            boolean relativeLayout) {
        // INVISIBLE is mapped to GONE, so a hidden group never keeps its space in this layout.
        if (visible == View.INVISIBLE) {
            visible = View.GONE;
        }
        if (point == null) {
            parent.setVisibility(visible);
        } else if (opitonalInfo.isPointSet()) {
            background.setVisibility(View.GONE);
            if (opitonalInfo.isSelected()) {
                parent.setVisibility(View.GONE);
            } else {
                int left = 0, right = 0;
                point = opitonalInfo.getPoint();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
                // Only this branch mirrors for RTL, through computeButtonMargin. The measured
                // branch below always sets left and top margins.
                if (ChartUtils.isRtlLayout()) {
                    right = computeButtonMargin(point);
                } else {
                    left = point.x;
                }
                layoutParams.setMargins(left, point.y, right, 0);
                parent.setLayoutParams(layoutParams);
                parent.setVisibility(visible);
            }
        } else {
            String text = opitonalInfo.getLabel();
            int x = point.x;
            int y = point.y;

            // The label text is set before measuring, because the measurement uses this label's
            // paint and text size.
            label.setText(text);

            TypeAlign alignX = alignXY[0];
            TypeAlign alignY = alignXY[1];

            int w, h;
            // relativeLayout is true for the unit and line groups. Width and height are the text
            // bounds plus 18 dp. If that width exceeds unitButtonPredictedWidth, the text is
            // remeasured at the small size and the height padding grows to 20 dp. Other groups use
            // the label's laid-out size, which is 0 before the first layout pass.
            if (relativeLayout) {
                Rect rect = new Rect();

                label.setTextSize(ChartDimens.unitButtonTextNormalSize);
                label.getPaint().getTextBounds(text, 0, text.length(), rect);
                w = rect.width() + (int) ChartDimens.dpToPx(18);
                h = rect.height() + (int) ChartDimens.dpToPx(18);

                if (w > ChartDimens.unitButtonPredictedWidth) {
                    label.setTextSize(ChartDimens.unitButtonTextSmallSize);
                    label.getPaint().getTextBounds(text, 0, text.length(), rect);
                    w = rect.width() + (int) ChartDimens.dpToPx(18);
                    h = rect.height() + (int) ChartDimens.dpToPx(20);
                }
            } else {
                w = label.getWidth();
                h = label.getHeight();
            }

            // x and y start at point, so an alignment value not listed leaves that axis at point.
            // Example with point.x 500 and w 120: LEFT gives 500, RIGHT 380, CENTER 440.
            switch (alignX) {
                case LEFT:
                    x = point.x;
                    break;
                case RIGHT:
                    x = point.x - w;
                    break;
                case CENTER:
                    x = point.x - w / 2;
                    break;
            }

            // Example with point.y 200 and h 40: TOP gives 200, CENTER 180, BOTTOM 160. alignXY
            // must hold at least two entries, X first.
            switch (alignY) {
                case CENTER:
                    y = point.y - h / 2;
                    break;
                case TOP:
                    y = point.y;
                    break;
                case BOTTOM:
                    y = point.y - h;
                    break;
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            layoutParams.setMargins(x, y, 0, 0);
            parent.setLayoutParams(layoutParams);
            parent.setVisibility(visible);
        }
    }

    // Applies a queued button event to the views it targets
    static void applyButtonEvent(ChartViewButtons buttons, ButtonEvent event) {
        // A null event is ignored. Otherwise the event's fields are read once, and the type
        // decides which views change and how data and text are cast.
        if (event != null) {
            TypeButton type = event.type;
            Point point = event.point;
            Integer visibility = event.visibility;
            Object data = event.data;
            Object text = event.text;
            int flags = event.flags;
            switch (type) {
                case BTN_REMOVE_YNAME:
                case BTN_CANCEL_YNAME:
                case BTN_PEN_YNAME:
                case BTN_REMOVE_UNIT:
                case BTN_CANCEL_UNIT:
                case BTN_PEN_UNIT:
                case BTN_REMOVE_LINE:
                case BTN_CANCEL_LINE:
                case BTN_PEN_LINE:
                case BTN_REMOVE_COLUMN:
                case BTN_CANCEL_COLUMN:
                // The twelve pen, cancel and remove types first pick one view group by target
                // (Y-axis name, unit, line or column), then apply the action. Remove and pen show
                // the pen and remove buttons. Cancel shows only the cancel button. Unit and line
                // groups measure their text, while the Y-axis name and column groups use the
                // label's laid-out size.
                case BTN_PEN_COLUMN: {
                    boolean measureText = false;
                    ImageButton cancelButton;
                    ImageButton penButton;
                    TextView groupLabel;
                    RelativeLayout groupBg;
                    LinearLayout groupLayout;
                    ImageButton removeButton;
                    switch (type) {
                        case BTN_REMOVE_YNAME:
                        case BTN_CANCEL_YNAME:
                        case BTN_PEN_YNAME:
                            measureText = false;
                            groupLayout = buttons.yAxisNameInfoLayout;
                            groupBg = buttons.yAxisNameInfoBg;
                            groupLabel = buttons.yAxisNameInfoView;
                            penButton = buttons.yAxisNamePenButton;
                            cancelButton = buttons.yAxisNameCancelButton;
                            removeButton = buttons.yAxisNameRemoveButton;
                            break;
                        case BTN_REMOVE_UNIT:
                        case BTN_CANCEL_UNIT:
                        case BTN_PEN_UNIT:
                            measureText = true;
                            groupLayout = buttons.unitInfoLayout;
                            groupBg = buttons.unitInfoBg;
                            groupLabel = buttons.unitInfoView;
                            penButton = buttons.unitPenButton;
                            cancelButton = buttons.unitCancelButton;
                            removeButton = buttons.unitRemoveButton;
                            break;
                        case BTN_REMOVE_LINE:
                        case BTN_CANCEL_LINE:
                        case BTN_PEN_LINE:
                            measureText = true;
                            groupLayout = buttons.lineInfoLayout;
                            groupBg = buttons.lineInfoBg;
                            groupLabel = buttons.lineInfoView;
                            penButton = buttons.linePenButton;
                            cancelButton = buttons.lineCancelButton;
                            removeButton = buttons.lineRemoveButton;
                            break;
                        case BTN_REMOVE_COLUMN:
                        case BTN_CANCEL_COLUMN:
                        case BTN_PEN_COLUMN:
                            measureText = false;
                            groupLayout = buttons.columnInfoLayout;
                            groupBg = buttons.columnInfoBg;
                            groupLabel = buttons.columnInfoView;
                            penButton = buttons.columnPenButton;
                            cancelButton = buttons.columnCancelButton;
                            removeButton = buttons.columnRemoveButton;
                            break;
                        default:
                            cancelButton = null;
                            penButton = null;
                            groupLabel = null;
                            groupBg = null;
                            groupLayout = null;
                            removeButton = null;
                            break;
                    }
                    // Resolved against the group's label, so an event without text keeps the
                    // label's current text.
                    ItemInfo itemInfo = resolveButtonText(text, groupLabel);
                    switch (type) {
                        case BTN_REMOVE_YNAME:
                        case BTN_REMOVE_UNIT:
                        case BTN_REMOVE_LINE:
                        case BTN_REMOVE_COLUMN:
                            // With a visibility, the group is laid out with data cast to
                            // TypeAlign[], then restyled and shown in pen/remove form. Without
                            // one, the event only moves the group, and only when both point and
                            // alignment data are present. In that case the group keeps its current
                            // visibility and style.
                            if (visibility != null) {
                                buttons.layoutButtonGroup(groupLayout, groupBg, groupLabel, point, itemInfo,
                                        (TypeAlign[]) data, visibility.intValue(), measureText);
                                // Styling follows layout. The background and label colors come
                                // from the item even when layout hid the group or only changed
                                // visibility.
                                applyButtonStyle(groupBg, groupLabel, itemInfo, ButtonStyle.BTN_STYLE_REMOVE);
                                penButton.setVisibility(View.VISIBLE);
                                cancelButton.setVisibility(View.INVISIBLE);
                                removeButton.setVisibility(View.VISIBLE);
                                break;
                            }
                            if (point != null && data != null) {
                                buttons.layoutButtonGroup(groupLayout, groupBg, groupLabel, point, itemInfo,
                                        (TypeAlign[]) data, groupLayout.getVisibility(), measureText);
                            }
                            break;
                        case BTN_CANCEL_YNAME:
                        case BTN_CANCEL_UNIT:
                        case BTN_CANCEL_LINE:
                        case BTN_CANCEL_COLUMN:
                            // Cancel styling falls back to dark gray when the item has no color,
                            // and switches the label to the custom typeface.
                            applyButtonStyle(groupBg, groupLabel, itemInfo, ButtonStyle.BTN_STYLE_CANCEL);
                            cancelButton.setVisibility(View.VISIBLE);
                            penButton.setVisibility(View.INVISIBLE);
                            removeButton.setVisibility(View.INVISIBLE);
                            break;
                        case BTN_PEN_YNAME:
                        case BTN_PEN_UNIT:
                        case BTN_PEN_LINE:
                        case BTN_PEN_COLUMN:
                            // Pen styling matches remove styling. Only the cancel style differs.
                            applyButtonStyle(groupBg, groupLabel, itemInfo, ButtonStyle.BTN_STYLE_PEN);
                            penButton.setVisibility(View.VISIBLE);
                            cancelButton.setVisibility(View.INVISIBLE);
                            removeButton.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case BTN_EDIT_LEGEND_UNIT:
                case BTN_EDIT_LEGEND: {
                    RelativeLayout legendLayout;
                    if (type == TypeButton.BTN_EDIT_LEGEND_UNIT) {
                        legendLayout = buttons.editLegendUnitLayout;
                    } else {
                        legendLayout = buttons.editLegendLayout;
                    }
                    // Negative coordinates mean no move. The Point is shifted in place, so the
                    // event's own object changes. Example: x 400 with editLegendOffset 30 gives
                    // 370, used as the left margin in LTR and as the right margin in RTL.
                    if (point != null && point.x >= 0 && point.y >= 0) {
                        point.x -= ChartDimens.editLegendOffset;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) legendLayout.getLayoutParams();
                        if (ChartUtils.isRtlLayout()) {
                            layoutParams.setMargins(0, point.y, point.x, 0);
                        } else {
                            layoutParams.setMargins(point.x, point.y, 0, 0);
                        }
                        legendLayout.setLayoutParams(layoutParams);
                    }
                    // Only VISIBLE shows the layout. Any other value makes it INVISIBLE, and a
                    // null visibility leaves it as it was.
                    if (visibility != null) {
                        if (visibility.intValue() == View.VISIBLE) {
                            legendLayout.setVisibility(View.VISIBLE);
                            break;
                        }
                        legendLayout.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
                case BTN_EDIT_BOX:
                    buttons.bindEditField(visibility, data);
                    break;
                case BTN_EDIT_UNIT_DANWI:
                case BTN_CANCEL_UNIT_DANWI:
                    // The same non-negative guard applies. In RTL the right margin comes from
                    // computeButtonMargin, not from the raw x.
                    if (point != null && point.x >= 0 && point.y >= 0) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.unitDanwiButtons.getLayoutParams();
                        if (ChartUtils.isRtlLayout()) {
                            layoutParams.setMargins(0, point.y, buttons.computeButtonMargin(point), 0);
                        } else {
                            layoutParams.setMargins(point.x, point.y, 0, 0);
                        }
                        buttons.unitDanwiButtons.setLayoutParams(layoutParams);
                    }
                    if (visibility != null) {
                        if (visibility.intValue() == View.VISIBLE) {
                            buttons.unitDanwiButtons.setVisibility(View.VISIBLE);
                        } else {
                            buttons.unitDanwiButtons.setVisibility(View.INVISIBLE);
                        }
                    }
                    // Edit shows the pen and remove buttons and hides cancel. Cancel does the
                    // reverse. The container's own visibility is set separately above.
                    switch (type) {
                        case BTN_EDIT_UNIT_DANWI:
                            buttons.unitDanwiCancelButton.setVisibility(View.INVISIBLE);
                            buttons.unitDanwiPenButton.setVisibility(View.VISIBLE);
                            buttons.unitDanwiRemoveButton.setVisibility(View.VISIBLE);
                            break;
                        case BTN_CANCEL_UNIT_DANWI:
                            buttons.unitDanwiPenButton.setVisibility(View.INVISIBLE);
                            buttons.unitDanwiRemoveButton.setVisibility(View.INVISIBLE);
                            buttons.unitDanwiCancelButton.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                    break;
                case BTN_CHANGE_ROW:
                case BTN_SELECT_ALL:
                case BTN_LANGUAGE:
                case BTN_UNDO:
                case BTN_REDO:
                case BTN_WRITE_BOX:
                case BTN_ADD_DATASET:
                    switch (type) {
                        case BTN_LANGUAGE: {
                            buttons.languageButton.getLayoutParams();
                            // setVisibility unboxes visibility, so a language event must carry
                            // one. flags & 1 selects the button and flags & 2 disables it.
                            // Example: flags 3 gives selected and disabled, and flags 0 gives
                            // unselected and enabled.
                            buttons.languageButton.setVisibility(visibility);
                            buttons.languageButton.setSelected((flags & 1) == 1);
                            buttons.languageButton.setEnabled((flags & 2) != 2);
                            // Reopen the language dropdown on the refreshed button
                            if (buttons.languageAnimator != null && buttons.languageAnimator.isShowing()) {
                                buttons.languageAnimator.dismiss();
                                buttons.languageAnimator = new LanguageDropdown(buttons.languageButton);
                                buttons.languageAnimator.show();
                            }
                            buttons.updateLanguageBackground();
                            break;
                        }
                        case BTN_UNDO:
                        case BTN_REDO: {
                            // Refreshes the undo/redo backgrounds, then sizes the top bar. In
                            // full-view landscape it spans the full width with right gravity;
                            // otherwise it gets the fixed chart_buttonview_top_width. In both
                            // cases the right padding becomes chart_buttonview_margin_right.
                            buttons.updateUndoRedoBackground();
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.topButtonLayout.getLayoutParams();
                            int marginRight = (int) buttons.context.getResources()
                                    .getDimension(R.dimen.chart_buttonview_margin_right);
                            if (ResourceUtils.isFullView() && ResourceUtils.isLandscape()) {
                                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                buttons.topButtonLayout.setGravity(Gravity.RIGHT);
                            } else {
                                layoutParams.width = (int) buttons.context.getResources()
                                        .getDimension(R.dimen.chart_buttonview_top_width);
                            }
                            buttons.topButtonLayout.setPadding(buttons.topButtonLayout.getPaddingStart(),
                                    buttons.topButtonLayout.getPaddingTop(), marginRight,
                                    buttons.topButtonLayout.getPaddingBottom());
                            buttons.topButtonLayout.setLayoutParams(layoutParams);
                            break;
                        }
                        case BTN_WRITE_BOX:
                            // visibility is unboxed here too, so it must be non-null. Any value
                            // other than VISIBLE hides the button with GONE.
                            if (visibility.intValue() == View.VISIBLE) {
                                // The label is the write string, upper-cased in the default locale
                                // before it is measured, so the measured width matches the text
                                // shown.
                                String label = buttons.context.getResources()
                                        .getString(R.string.write)
                                        .toUpperCase(Locale.getDefault());
                                int paddingLeft = (int) buttons.context.getResources()
                                        .getDimension(R.dimen.toast_write_padding_left);
                                int paddingRight = (int) buttons.context.getResources()
                                        .getDimension(R.dimen.toast_write_padding_right);
                                buttons.writeBoxButton.setText(label);
                                buttons.writeBoxButton.setVisibility(View.VISIBLE);
                                buttons.writeBoxButton.setPadding(paddingLeft, 0, paddingRight, 0);
                                Rect rect = new Rect();
                                buttons.writeBoxButton.getPaint().getTextBounds(label, 0, label.length(), rect);
                                // The width is both paddings plus the text width plus one average
                                // character width. Example: paddings of 20 and 20 and a 100 px
                                // text of 5 characters give 20 + 100 + 20 + 20 = 160.
                                int width = paddingLeft + rect.width() + paddingRight + rect.width() / label.length();
                                if (ResourceUtils.isFullView()) {
                                    ResourceUtils.isLandscape();
                                }
                                // Centers the button in a strip of chart_buttonview_top_width:
                                // half the strip minus half the button. Example: a 400 px strip
                                // and a 160 px button give 120, used as the left margin in LTR and
                                // as the right margin in RTL.
                                int marginSide = (int) buttons.context.getResources()
                                        .getDimension(R.dimen.chart_buttonview_top_width)
                                        / 2 - width / 2;
                                int buttonViewTop = ResourceUtils.getDimensionPixelSize(R.dimen.chart_buttonview_margin_top);
                                // The top margin is toast_write_margin_top added to the button
                                // view's own top margin, so the button sits below the top button
                                // row.
                                int marginTop = ResourceUtils.getDimensionPixelSize(R.dimen.toast_write_margin_top)
                                        + buttonViewTop;
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.writeBoxButton.getLayoutParams();
                                layoutParams.width = width;
                                if (ChartUtils.isRtlLayout()) {
                                    layoutParams.setMargins(0, marginTop, marginSide, 0);
                                } else {
                                    layoutParams.setMargins(marginSide, marginTop, 0, 0);
                                }
                                buttons.writeBoxButton.setLayoutParams(layoutParams);
                                break;
                            }
                            buttons.writeBoxButton.setVisibility(View.GONE);
                            break;
                        case BTN_ADD_DATASET:
                            // The add-dataset button is touched only on tablet configurations
                            // outside simple mode. Elsewhere this event has no effect.
                            if (buttons.context.getResources().getBoolean(R.bool.tablet_config)
                                    && !AppConfig.isSimpleMode()) {
                                buttons.addDatasetButton.setVisibility(visibility);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.addDatasetButton.getLayoutParams();
                                layoutParams.width = (int) buttons.context.getResources()
                                        .getDimension(R.dimen.add_dataset_width);
                                layoutParams.height = (int) buttons.context.getResources()
                                        .getDimension(R.dimen.add_dataset_height);
                                // Full-view landscape uses its own left margin. The width, height
                                // and top margin are the same in every mode.
                                if (ResourceUtils.isFullView() && ResourceUtils.isLandscape()) {
                                    layoutParams.leftMargin = (int) buttons.context.getResources()
                                            .getDimension(R.dimen.add_dataset_full_view_margin_left);
                                } else {
                                    layoutParams.leftMargin = (int) buttons.context.getResources()
                                            .getDimension(R.dimen.add_dataset_margin_left);
                                }
                                layoutParams.topMargin = (int) buttons.context.getResources()
                                        .getDimension(R.dimen.add_dataset_margin_top);
                                // bringToFront moves the button to the end of this layout's child
                                // list, so it draws above its siblings.
                                buttons.addDatasetButton.bringToFront();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                // For this type the event's text slot carries a TypeChart, not a label, and it is
                // cast as one further down.
                case BTN_EDIT_TABLE_UNIT:
                    if (data != null) {
                        ButtonInfo buttonInfo = (ButtonInfo) data;
                        if (buttonInfo.getText() != null) {
                            // settingText is true only for the length of this setText, so a
                            // watcher checking it sees this change as programmatic.
                            buttons.settingText = true;
                            // Text is written only when the info has some, so an info with null
                            // text keeps the field's current content.
                            buttons.editUnitDanwi.setText(buttonInfo.getText());
                            buttons.settingText = false;
                        }
                        if (buttonInfo.getImeOptions() != null) {
                            buttons.editUnitDanwi.setImeOptions(buttonInfo.getImeOptions().intValue()
                                    | EditorInfo.IME_FLAG_NO_FULLSCREEN);
                        }
                        buttons.editUnitDanwi.setInputType(buttonInfo.getInputType());
                        buttons.editUnitDanwi.setHint(buttonInfo.getHint());
                        // The cursor goes to the end of the field's text after the new options and
                        // hint are applied.
                        buttons.editUnitDanwi.setSelection(buttons.editUnitDanwi.getText().length(),
                                buttons.editUnitDanwi.getText().length());
                    }
                    if (visibility != null) {
                        // Both branches leave the container and field visible. Any value other
                        // than VISIBLE only clears focus and hides the keyboard.
                        if (visibility.intValue() == View.VISIBLE) {
                            buttons.tableUnitDanwiContainer.setVisibility(View.VISIBLE);
                            buttons.editUnitDanwi.setVisibility(View.VISIBLE);
                        } else {
                            buttons.tableUnitDanwiContainer.setVisibility(View.VISIBLE);
                            buttons.editUnitDanwi.setVisibility(View.VISIBLE);
                            buttons.editUnitDanwi.clearFocus();
                            buttons.hideKeyboard(buttons.editUnitDanwi);
                        }
                    }
                    if (text != null) {
                        TypeChart chart = (TypeChart) text;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.tableUnitDanwiContainer.getLayoutParams();
                        if (layoutParams != null) {
                            // The sub-table left margin applies only when the table unit panel
                            // exists and is visible and the chart is TYPE_CHART_TABLE. Otherwise
                            // the current params are reapplied unchanged.
                            if (buttons.tableUnitPanel != null && buttons.tableUnitPanel.isVisible()
                                    && chart == TypeChart.TYPE_CHART_TABLE) {
                                layoutParams.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.sub_table_unit_danwi_left_margin);
                            }
                            buttons.tableUnitDanwiContainer.setLayoutParams(layoutParams);
                        }
                    }
                    break;
                case BTN_EDIT_AXIS_ITEM:
                    if (data != null) {
                        ButtonInfo buttonInfo = (ButtonInfo) data;
                        buttons.axisXItemText.setHint(buttonInfo.getHint());
                        buttons.axisXItemText.setText(buttonInfo.getText());
                        // With bounds, the field follows the rect and is mirrored in RTL. Without
                        // bounds, it uses the event point as left and top margins at the small
                        // width, so point must be non-null, and this fallback does not mirror.
                        if (buttonInfo.getBounds() != null) {
                            Rect rect = buttonInfo.getBounds();
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.axisXItemText.getLayoutParams();
                            if (ChartUtils.isRtlLayout()) {
                                layoutParams.rightMargin = mirrorOffset(rect.left, layoutParams.width);
                            } else {
                                layoutParams.leftMargin = rect.left;
                            }
                            layoutParams.topMargin = rect.top;
                            layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_height_normal);
                            buttons.axisXItemText.setLayoutParams(layoutParams);
                            buttons.axisXItemText.selectAll();
                        } else {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.axisXItemText.getLayoutParams();
                            layoutParams.leftMargin = point.x;
                            layoutParams.topMargin = point.y;
                            layoutParams.width = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_width_small);
                            buttons.axisXItemText.setLayoutParams(layoutParams);
                            buttons.axisXItemText.selectAll();
                        }
                    }
                    if (visibility != null) {
                        if (visibility.intValue() == View.VISIBLE) {
                            // Showing makes this field focusedEdit, focuses it, raises the
                            // keyboard and sets editActive. The hide path below acts on
                            // focusedEdit.
                            buttons.focusedEdit = buttons.axisXItemText;
                            buttons.focusedEdit.setVisibility(View.VISIBLE);
                            buttons.focusedEdit.requestFocus();
                            buttons.showKeyboard(buttons.focusedEdit);
                            buttons.editActive = true;
                            break;
                        }
                        buttons.focusedEdit.setVisibility(View.INVISIBLE);
                        buttons.hideKeyboard(buttons.focusedEdit);
                        buttons.editActive = false;
                    }
                    break;
                case BTN_EDIT_AXISY_VALUE:
                    if (data != null) {
                        ButtonInfo buttonInfo = (ButtonInfo) data;
                        buttons.axisYItemText.setText(buttonInfo.getText());
                        buttons.axisYItemText.setInputType(buttonInfo.getInputType());
                        if (buttonInfo.getImeOptions() != null) {
                            // DONE is OR'd into the caller's options rather than replacing them.
                            buttons.axisYItemText.setImeOptions(buttonInfo.getImeOptions().intValue()
                                    | EditorInfo.IME_ACTION_DONE);
                        }
                        if (buttonInfo.getBounds() != null) {
                            Rect rect = buttonInfo.getBounds();
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.axisYItemText.getLayoutParams();
                            // The width is set before mirroring, so mirrorOffset works with the
                            // small width. The top margin is raised by
                            // linebar_axisy_value_top_padding.
                            layoutParams.width = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_width_small);
                            if (ChartUtils.isRtlLayout()) {
                                layoutParams.rightMargin = mirrorOffset(rect.left, layoutParams.width);
                            } else {
                                layoutParams.leftMargin = rect.left;
                            }
                            layoutParams.topMargin = rect.top
                                    - ResourceUtils.getDimensionPixelSize(R.dimen.linebar_axisy_value_top_padding);
                            layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_height_small);
                            buttons.axisYItemText.setLayoutParams(layoutParams);
                            buttons.axisYItemText.selectAll();
                        } else {
                            // The fallback without bounds places the field at the raw event point
                            // at the small width, with no RTL mirroring.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.axisYItemText.getLayoutParams();
                            layoutParams.leftMargin = point.x;
                            layoutParams.topMargin = point.y;
                            layoutParams.width = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_width_small);
                            buttons.axisYItemText.setLayoutParams(layoutParams);
                            buttons.axisYItemText.selectAll();
                        }
                    }
                    if (visibility != null) {
                        if (visibility.intValue() == View.VISIBLE) {
                            buttons.focusedEdit = buttons.axisYItemText;
                            buttons.focusedEdit.setVisibility(View.VISIBLE);
                            buttons.focusedEdit.requestFocus();
                            buttons.showKeyboard(buttons.focusedEdit);
                            buttons.editActive = true;
                            break;
                        }
                        buttons.focusedEdit.setVisibility(View.INVISIBLE);
                        buttons.hideKeyboard(buttons.focusedEdit);
                        buttons.editActive = false;
                    }
                    break;
                case BTN_EDIT_UNIT_NAME:
                    if (data != null) {
                        ButtonInfo buttonInfo = (ButtonInfo) data;
                        // settingText wraps the setText so the unit watcher can tell a code write
                        // from typing.
                        buttons.settingText = true;
                        buttons.axisUnitText.setText(buttonInfo.getText());
                        buttons.settingText = false;
                        if (buttonInfo.getBounds() != null) {
                            Rect rect = buttonInfo.getBounds();
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.axisUnitText.getLayoutParams();
                            // The normal width is set before mirrorOffset for the same reason as
                            // on the Y-axis field: the mirror needs the final width.
                            layoutParams.width = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_width_normal);
                            if (ChartUtils.isRtlLayout()) {
                                layoutParams.rightMargin = mirrorOffset(rect.left, layoutParams.width);
                            } else {
                                layoutParams.leftMargin = rect.left;
                            }
                            layoutParams.topMargin = rect.top;
                            layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_height_normal);
                            buttons.axisUnitText.setLayoutParams(layoutParams);
                            buttons.axisUnitText.selectAll();
                        } else {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.axisUnitText.getLayoutParams();
                            layoutParams.leftMargin = point.x;
                            layoutParams.topMargin = point.y;
                            layoutParams.width = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_width_small);
                            buttons.axisUnitText.setLayoutParams(layoutParams);
                            buttons.axisUnitText.selectAll();
                        }
                    }
                    if (visibility != null) {
                        if (visibility.intValue() == View.VISIBLE) {
                            buttons.focusedEdit = buttons.axisUnitText;
                            buttons.focusedEdit.setVisibility(View.VISIBLE);
                            buttons.focusedEdit.requestFocus();
                            buttons.showKeyboard(buttons.focusedEdit);
                            buttons.editActive = true;
                            break;
                        }
                        buttons.focusedEdit.setVisibility(View.INVISIBLE);
                        buttons.hideKeyboard(buttons.focusedEdit);
                        buttons.editActive = false;
                    }
                    break;
                case BTN_EDIT_CHART_UNIT:
                    if (data != null) {
                        // Line and bar charts push the field down by
                        // chart_edittext_unit_value_offset, and other chart types use 0.
                        // chartFragment must be set for this event.
                        int offset = buttons.chartFragment.getChartType() != TypeChart.TYPE_CHART_LINE
                                && buttons.chartFragment.getChartType() != TypeChart.TYPE_CHART_BAR ? 0
                                : ResourceUtils.getDimensionPixelSize(R.dimen.chart_edittext_unit_value_offset);
                        ButtonInfo buttonInfo = (ButtonInfo) data;
                        buttons.settingText = true;
                        buttons.chartUnitValue.setText(buttonInfo.getText());
                        buttons.settingText = false;
                        buttons.chartUnitValue.setInputType(buttonInfo.getInputType());
                        if (buttonInfo.getImeOptions() != null) {
                            buttons.chartUnitValue.setImeOptions(buttonInfo.getImeOptions().intValue()
                                    | EditorInfo.IME_ACTION_DONE);
                        }
                        if (buttonInfo.getBounds() != null) {
                            Rect rect = buttonInfo.getBounds();
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.chartUnitValue.getLayoutParams();
                            if (ChartUtils.isRtlLayout()) {
                                // RTL in landscape measures from layoutWidth without
                                // subtracting the field width. Portrait subtracts it.
                                if (ResourceUtils.isLandscape()) {
                                    layoutParams.rightMargin = (int) (ChartDimens.layoutWidth - rect.left);
                                } else {
                                    layoutParams.rightMargin = (int) (ChartDimens.layoutWidth
                                            - rect.left - layoutParams.width);
                                }
                            } else {
                                layoutParams.leftMargin = rect.left;
                            }
                            // The top margin adds the chart-type offset to rect.top. Example:
                            // rect.top 200 with an offset of 12 gives 212 on a bar chart and 200
                            // on a pie chart.
                            layoutParams.topMargin = offset + rect.top;
                            layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_height_small);
                            buttons.chartUnitValue.setLayoutParams(layoutParams);
                            buttons.chartUnitValue.selectAll();
                        }
                    }
                    if (visibility != null) {
                        if (visibility.intValue() == View.VISIBLE) {
                            buttons.focusedEdit = buttons.chartUnitValue;
                            buttons.focusedEdit.setVisibility(View.VISIBLE);
                            buttons.focusedEdit.requestFocus();
                            buttons.showKeyboard(buttons.focusedEdit);
                            buttons.editActive = true;
                            break;
                        }
                        buttons.focusedEdit.setVisibility(View.INVISIBLE);
                        buttons.hideKeyboard(buttons.focusedEdit);
                        buttons.editActive = false;
                    }
                    break;
                case BTN_EDIT_LEGEND_UNIT_NAME:
                    if (data != null) {
                        ButtonInfo buttonInfo = (ButtonInfo) data;
                        buttons.settingText = true;
                        buttons.legendDatasetName.setText(buttonInfo.getText());
                        buttons.settingText = false;
                        if (buttonInfo.getBounds() != null) {
                            Rect rect = buttonInfo.getBounds();
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.legendDatasetName.getLayoutParams();
                            // The minimum width is taken from the rect's bottom coordinate plus
                            // 10, not from its width.
                            buttons.legendDatasetName.setMinWidth(rect.bottom + 10);
                            if (ChartUtils.isRtlLayout()) {
                                // RTL sets the start margin to layoutWidth minus
                                // edit_legenditemname_margin_right, whatever rect.left is.
                                int marginRight = (int) buttons.getResources()
                                        .getDimension(R.dimen.edit_legenditemname_margin_right);
                                layoutParams.setMarginStart((int) ChartDimens.layoutWidth - marginRight);
                            } else {
                                layoutParams.leftMargin = rect.left
                                        - ResourceUtils.getDimensionPixelSize(R.dimen.legend_edittext_left_padding);
                            }
                            // Both the LTR left margin and the top margin are pulled back by
                            // legend padding dimensions, so the field lines up over the legend
                            // text.
                            layoutParams.topMargin = rect.top
                                    - ResourceUtils.getDimensionPixelSize(R.dimen.legend_edittext_top_padding);
                            layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_height_small);
                            buttons.legendDatasetName.setLayoutParams(layoutParams);
                            buttons.legendDatasetName.selectAll();
                        }
                    }
                    if (visibility != null) {
                        if (visibility.intValue() == View.VISIBLE) {
                            buttons.focusedEdit = buttons.legendDatasetName;
                            buttons.focusedEdit.setVisibility(View.VISIBLE);
                            buttons.focusedEdit.requestFocus();
                            buttons.showKeyboard(buttons.focusedEdit);
                            buttons.editActive = true;
                            break;
                        }
                        buttons.focusedEdit.setVisibility(View.INVISIBLE);
                        buttons.hideKeyboard(buttons.focusedEdit);
                        buttons.editActive = false;
                    }
                    break;
                case BTN_EDIT_PIE_UNIT:
                    buttons.bindPieUnit(visibility, data);
                    break;
                case BTN_EDIT_PIE_UNIT_NAME:
                    if (data != null) {
                        ButtonInfo buttonInfo = (ButtonInfo) data;
                        buttons.settingText = true;
                        buttons.pieUnitName.setText(buttonInfo.getText());
                        buttons.settingText = false;
                        if (buttonInfo.getBounds() != null) {
                            Rect rect = buttonInfo.getBounds();
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.pieUnitName.getLayoutParams();
                            if (ChartUtils.isRtlLayout()) {
                                // Bounds and point branches both mirror in RTL through
                                // mirrorOffset, unlike the axis-item fields.
                                layoutParams.rightMargin = mirrorOffset(rect.left, layoutParams.width);
                            } else {
                                layoutParams.leftMargin = rect.left;
                            }
                            layoutParams.topMargin = rect.top;
                            layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_height_small);
                            buttons.pieUnitName.setLayoutParams(layoutParams);
                            buttons.pieUnitName.selectAll();
                        } else {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.pieUnitName.getLayoutParams();
                            if (ChartUtils.isRtlLayout()) {
                                layoutParams.rightMargin = mirrorOffset(point.x, layoutParams.width);
                            } else {
                                layoutParams.leftMargin = point.x;
                            }
                            layoutParams.topMargin = point.y;
                            layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_height_small);
                            buttons.pieUnitName.setLayoutParams(layoutParams);
                            buttons.pieUnitName.selectAll();
                        }
                    }
                    if (visibility != null) {
                        if (visibility.intValue() == View.VISIBLE) {
                            buttons.focusedEdit = buttons.pieUnitName;
                            buttons.focusedEdit.setVisibility(View.VISIBLE);
                            buttons.focusedEdit.requestFocus();
                            buttons.showKeyboard(buttons.focusedEdit);
                            buttons.editActive = true;
                            break;
                        }
                        buttons.focusedEdit.setVisibility(View.INVISIBLE);
                        buttons.hideKeyboard(buttons.focusedEdit);
                        buttons.editActive = false;
                    }
                    break;
                case BTN_EDIT_PIE_DATASET_NAME:
                    if (data != null) {
                        ButtonInfo buttonInfo = (ButtonInfo) data;
                        buttons.settingText = true;
                        buttons.pieDataset.setText(buttonInfo.getText());
                        buttons.settingText = false;
                        if (buttonInfo.getBounds() != null) {
                            Rect rect = buttonInfo.getBounds();
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.pieDataset.getLayoutParams();
                            // The width is bounded on both sides: at least rect.bottom + 10 and at
                            // most legendHorizontalHwrboxMaxwidth.
                            buttons.pieDataset.setMinimumWidth(rect.bottom + 10);
                            buttons.pieDataset.setMaxWidth((int) ChartDimens.legendHorizontalHwrboxMaxwidth);
                            if (ChartUtils.isRtlLayout()) {
                                layoutParams.rightMargin = (int) (ChartDimens.layoutWidth
                                        - rect.left - layoutParams.width);
                            } else {
                                // LTR shifts the start left by pie_dataset_name_start_offset,
                                // where the other legend fields use the legend padding.
                                layoutParams.leftMargin = rect.left
                                        - ResourceUtils.getDimensionPixelSize(R.dimen.pie_dataset_name_start_offset);
                            }
                            layoutParams.topMargin = rect.top
                                    - ResourceUtils.getDimensionPixelSize(R.dimen.legend_edittext_top_padding);
                            layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_height_small);
                            buttons.pieDataset.setLayoutParams(layoutParams);
                            buttons.pieDataset.selectAll();
                        }
                    }
                    if (visibility != null) {
                        if (visibility.intValue() == View.VISIBLE) {
                            buttons.focusedEdit = buttons.pieDataset;
                            buttons.focusedEdit.setVisibility(View.VISIBLE);
                            buttons.focusedEdit.requestFocus();
                            // Showing this field resets unitFocusPending, so a DONE made earlier
                            // elsewhere no longer makes the next table-cell hide drop the
                            // keyboard.
                            buttons.unitFocusPending = false;
                            buttons.showKeyboard(buttons.focusedEdit);
                            buttons.editActive = true;
                            break;
                        }
                        buttons.focusedEdit.setVisibility(View.INVISIBLE);
                        buttons.hideKeyboard(buttons.focusedEdit);
                        buttons.editActive = false;
                    }
                    break;
                case BTN_EDIT_PIE_LEGEND_NAME:
                    if (data != null) {
                        ButtonInfo buttonInfo = (ButtonInfo) data;
                        // The hint is set first, so an empty text still shows the caller's hint.
                        buttons.pieLegendName.setHint(buttonInfo.getHint());
                        buttons.settingText = true;
                        buttons.pieLegendName.setText(buttonInfo.getText());
                        buttons.settingText = false;
                        if (buttonInfo.getBounds() != null) {
                            Rect rect = buttonInfo.getBounds();
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttons.pieLegendName.getLayoutParams();
                            // This field's minimum width also comes from rect.bottom + 10. It has
                            // no maximum set here.
                            buttons.pieLegendName.setMinimumWidth(rect.bottom + 10);
                            if (ChartUtils.isRtlLayout()) {
                                layoutParams.rightMargin = (int) (ChartDimens.layoutWidth
                                        - rect.left - layoutParams.width);
                            } else {
                                layoutParams.leftMargin = rect.left
                                        - ResourceUtils.getDimensionPixelSize(R.dimen.legend_edittext_left_padding);
                            }
                            layoutParams.topMargin = rect.top
                                    - ResourceUtils.getDimensionPixelSize(R.dimen.legend_edittext_top_padding);
                            layoutParams.height = ResourceUtils.getDimensionPixelSize(R.dimen.edit_text_height_small);
                            buttons.pieLegendName.setLayoutParams(layoutParams);
                            buttons.pieLegendName.selectAll();
                        }
                    }
                    if (visibility != null) {
                        if (visibility.intValue() == View.VISIBLE) {
                            buttons.focusedEdit = buttons.pieLegendName;
                            buttons.focusedEdit.setVisibility(View.VISIBLE);
                            buttons.focusedEdit.requestFocus();
                            buttons.showKeyboard(buttons.focusedEdit);
                            buttons.editActive = true;
                            break;
                        }
                        buttons.focusedEdit.setVisibility(View.INVISIBLE);
                        buttons.hideKeyboard(buttons.focusedEdit);
                        buttons.editActive = false;
                    }
                    break;
                case BTN_EDIT_PIE_LEGEND_VALUE:
                    // Pie legend value and pie unit both go through helpers that cut the text at
                    // '%' before showing it.
                    buttons.bindLegendValue(visibility, data);
                    break;
                default:
                    break;
            }
        }
    }

    // Inflates the button layout, wires the listeners and replays queued button events
    static void inflateLayout(ChartViewButtons buttons) {
        ((LayoutInflater) buttons.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_chartview_buttons, buttons, true);
        // The layout was inflated into this view with attachToRoot true, so every findViewById
        // below searches the children just added.
        buttons.topButtonLayout = (LinearLayout) buttons.findViewById(R.id.layout_chartbuttonview_top_button);
        buttons.languageButton = (Button) buttons.findViewById(R.id.btn_input_language);
        buttons.undoRedoLayout = (LinearLayout) buttons.findViewById(R.id.layout_undo_redo);
        // RTL puts undo/redo at the start and centers the language text. LTR aligns undo/redo to
        // the end and leaves the language gravity as inflated.
        if (ChartUtils.isRtlLayout()) {
            buttons.undoRedoLayout.setGravity(Gravity.START);
            buttons.languageButton.setGravity(Gravity.CENTER);
        } else {
            buttons.undoRedoLayout.setGravity(Gravity.END);
        }
        buttons.undoButton = (Button) buttons.findViewById(R.id.btn_undo);
        buttons.redoButton = (Button) buttons.findViewById(R.id.btn_redo);
        buttons.undoRedoBar = (ImageView) buttons.findViewById(R.id.img_undoredo_bar);
        buttons.writeBoxButton = (Button) buttons.findViewById(R.id.btn_write_box);
        buttons.yAxisNameInfoLayout = (LinearLayout) buttons.findViewById(R.id.yAxisNameInfoLayout);
        buttons.yAxisNameInfoBg = (RelativeLayout) buttons.findViewById(R.id.yAxisNameInfoBG);
        buttons.yAxisNameInfoView = (TextView) buttons.findViewById(R.id.yAxisNameInfoView);
        buttons.yAxisNamePenButton = (ImageButton) buttons.findViewById(R.id.yAxisNamePenButton);
        buttons.yAxisNameCancelButton = (ImageButton) buttons.findViewById(R.id.yAxisNameCancelButton);
        buttons.yAxisNameRemoveButton = (ImageButton) buttons.findViewById(R.id.yAxisNameRemoveButton);
        buttons.unitInfoLayout = (LinearLayout) buttons.findViewById(R.id.unitInfoLayout);
        buttons.unitInfoBg = (RelativeLayout) buttons.findViewById(R.id.unitInfoBG);
        buttons.unitInfoView = (TextView) buttons.findViewById(R.id.unitInfoView);
        buttons.unitPenButton = (ImageButton) buttons.findViewById(R.id.unitPenButton);
        buttons.unitCancelButton = (ImageButton) buttons.findViewById(R.id.unitCancelButton);
        buttons.unitRemoveButton = (ImageButton) buttons.findViewById(R.id.unitRemoveButton);
        buttons.lineInfoLayout = (LinearLayout) buttons.findViewById(R.id.lineInfoLayout);
        buttons.lineInfoBg = (RelativeLayout) buttons.findViewById(R.id.lineInfoBG);
        buttons.lineInfoView = (TextView) buttons.findViewById(R.id.lineInfoView);
        buttons.linePenButton = (ImageButton) buttons.findViewById(R.id.linePenButton);
        buttons.lineCancelButton = (ImageButton) buttons.findViewById(R.id.lineCancelButton);
        buttons.lineRemoveButton = (ImageButton) buttons.findViewById(R.id.lineRemoveButton);
        buttons.columnInfoLayout = (LinearLayout) buttons.findViewById(R.id.columnInfoLayout);
        buttons.columnInfoBg = (RelativeLayout) buttons.findViewById(R.id.columnInfoBG);
        buttons.columnInfoView = (TextView) buttons.findViewById(R.id.columnInfoView);
        buttons.columnPenButton = (ImageButton) buttons.findViewById(R.id.columnPenButton);
        buttons.columnCancelButton = (ImageButton) buttons.findViewById(R.id.columnCancelButton);
        buttons.columnRemoveButton = (ImageButton) buttons.findViewById(R.id.columnRemoveButton);
        buttons.unitDanwiButtons = (LinearLayout) buttons.findViewById(R.id.layout_textInfoButtons);
        buttons.unitDanwiPenButton = (ImageButton) buttons.findViewById(R.id.btn_pencil_unit_danwi);
        buttons.unitDanwiCancelButton = (ImageButton) buttons.findViewById(R.id.btn_cancel_unit_danwi);
        buttons.unitDanwiRemoveButton = (ImageButton) buttons.findViewById(R.id.btn_remove_unit_danwi);
        buttons.tableUnitDanwiContainer = (LinearLayout) buttons.findViewById(R.id.table_unit_danwi_container);
        buttons.unitLabel = (TextView) buttons.findViewById(R.id.label_unit);
        buttons.editUnitDanwi = (EditText) buttons.findViewById(R.id.edit_unit_danwi);
        buttons.addDatasetButton = (Button) buttons.findViewById(R.id.btn_layout_add_dataset);
        // This view is the click listener for every button in the groups. onClick tells them apart
        // by id.
        buttons.languageButton.setOnClickListener(buttons);
        buttons.undoButton.setOnClickListener(buttons);
        buttons.redoButton.setOnClickListener(buttons);
        buttons.addDatasetButton.setOnClickListener(buttons);
        buttons.yAxisNamePenButton.setOnClickListener(buttons);
        buttons.yAxisNameCancelButton.setOnClickListener(buttons);
        buttons.yAxisNameRemoveButton.setOnClickListener(buttons);
        buttons.unitPenButton.setOnClickListener(buttons);
        buttons.unitCancelButton.setOnClickListener(buttons);
        buttons.unitRemoveButton.setOnClickListener(buttons);
        buttons.linePenButton.setOnClickListener(buttons);
        buttons.lineCancelButton.setOnClickListener(buttons);
        buttons.lineRemoveButton.setOnClickListener(buttons);
        buttons.columnPenButton.setOnClickListener(buttons);
        buttons.columnCancelButton.setOnClickListener(buttons);
        buttons.columnRemoveButton.setOnClickListener(buttons);
        buttons.unitDanwiPenButton.setOnClickListener(buttons);
        buttons.unitDanwiCancelButton.setOnClickListener(buttons);
        buttons.unitDanwiRemoveButton.setOnClickListener(buttons);
        // The language button starts with the selected language name from RecognitionManager.
        buttons.languageButton.setText(RecognitionManager.getInstance().getSelectedLanguageName(buttons.context));
        buttons.editLegendLayout = (RelativeLayout) buttons.findViewById(R.id.editLegendLayout);
        buttons.editLegendCancelButton = (ImageButton) buttons.findViewById(R.id.editLegendCancelButton);
        buttons.editLegendUnitLayout = (RelativeLayout) buttons.findViewById(R.id.editLegendUnitLayout);
        buttons.editLegendUnitCancelButton = (ImageButton) buttons.findViewById(R.id.editLegendUnitCancelButton);
        buttons.axisXItemText = (EditText) buttons.findViewById(R.id.axisx_item_text);
        buttons.axisYItemText = (EditText) buttons.findViewById(R.id.axisy_item_text);
        buttons.axisUnitText = (EditText) buttons.findViewById(R.id.axis_unit_text);
        buttons.chartUnitValue = (EditText) buttons.findViewById(R.id.chart_unit_value);
        buttons.legendDatasetName = (EditText) buttons.findViewById(R.id.legend_dataset_name);
        buttons.pieUnit = (EditText) buttons.findViewById(R.id.pie_unit);
        buttons.pieUnitName = (EditText) buttons.findViewById(R.id.pie_unit_name);
        buttons.pieDataset = (EditText) buttons.findViewById(R.id.pie_dataset);
        buttons.pieLegendName = (EditText) buttons.findViewById(R.id.pie_legend_name);
        buttons.pieLegendValue = (EditText) buttons.findViewById(R.id.pie_legend_value);
        // focusedEdit gets a non-null starting value here, so a hide event before any show has a
        // view to act on.
        buttons.focusedEdit = (EditText) buttons.findViewById(R.id.medittext);
        buttons.editLegendCancelButton.setOnClickListener(buttons);
        buttons.editLegendUnitCancelButton.setOnClickListener(buttons);
        buttons.tableCellEdit = (EditText) buttons.findViewById(R.id.edit_text);
        // The private IME option asks keyboards that support it to leave out emoticon input in
        // this field.
        buttons.tableCellEdit.setPrivateImeOptions("disableEmoticonInput=true");
        buttons.tableCellEdit.setOnEditorActionListener(buttons);
        buttons.tableCellEdit.addTextChangedListener(buttons.cellWatcher);
        buttons.tableCellEdit.setOnFocusChangeListener(buttons.focusListener);
        // setFilters replaces the whole filter array, so any length limit declared in the layout
        // for this field no longer applies. The same holds for each field given symbolFilter.
        buttons.tableCellEdit.setFilters(new InputFilter[]{buttons.symbolFilter});
        buttons.axisXItemText.setPrivateImeOptions("disableEmoticonInput=true");
        buttons.axisXItemText.setOnEditorActionListener(buttons);
        buttons.axisXItemText.addTextChangedListener(buttons.axisXItemWatcher);
        buttons.axisYItemText.setPrivateImeOptions("disableEmoticonInput=true");
        buttons.axisYItemText.setOnEditorActionListener(buttons);
        buttons.axisYItemText.addTextChangedListener(buttons.axisYValueWatcher);
        buttons.axisYItemText.setFilters(new InputFilter[]{buttons.symbolFilter});
        buttons.axisUnitText.setOnEditorActionListener(buttons);
        buttons.axisUnitText.addTextChangedListener(buttons.axisUnitWatcher);
        buttons.axisUnitText.setOnClickListener(buttons);
        buttons.chartUnitValue.setOnEditorActionListener(buttons);
        buttons.chartUnitValue.addTextChangedListener(buttons.chartUnitWatcher);
        buttons.chartUnitValue.setOnClickListener(buttons);
        buttons.chartUnitValue.setFilters(new InputFilter[]{buttons.symbolFilter});
        buttons.legendDatasetName.setOnEditorActionListener(buttons);
        buttons.legendDatasetName.addTextChangedListener(buttons.legendNameWatcher);
        buttons.legendDatasetName.setMaxWidth((int) buttons.context.getResources()
                .getDimension(R.dimen.legend_max_width));
        buttons.legendDatasetName.setOnClickListener(buttons);
        buttons.pieUnit.setOnEditorActionListener(buttons);
        buttons.pieUnit.addTextChangedListener(buttons.pieUnitWatcher);
        buttons.pieUnit.setOnClickListener(buttons);
        buttons.pieUnit.setFilters(new InputFilter[]{buttons.symbolFilter});
        buttons.pieUnitName.setOnEditorActionListener(buttons);
        buttons.pieUnitName.addTextChangedListener(buttons.pieUnitNameWatcher);
        buttons.pieUnitName.setOnClickListener(buttons);
        buttons.pieDataset.setOnEditorActionListener(buttons);
        buttons.pieDataset.addTextChangedListener(buttons.pieDatasetWatcher);
        buttons.pieDataset.setOnClickListener(buttons);
        // All chart edit fields share focusListener with tableCellEdit. Only editUnitDanwi gets
        // its own listener further down.
        buttons.pieUnit.setOnFocusChangeListener(buttons.focusListener);
        buttons.pieUnitName.setOnFocusChangeListener(buttons.focusListener);
        buttons.pieDataset.setOnFocusChangeListener(buttons.focusListener);
        buttons.pieLegendName.setOnFocusChangeListener(buttons.focusListener);
        buttons.pieLegendValue.setOnFocusChangeListener(buttons.focusListener);
        buttons.axisXItemText.setOnFocusChangeListener(buttons.focusListener);
        buttons.axisYItemText.setOnFocusChangeListener(buttons.focusListener);
        buttons.axisUnitText.setOnFocusChangeListener(buttons.focusListener);
        buttons.chartUnitValue.setOnFocusChangeListener(buttons.focusListener);
        buttons.legendDatasetName.setOnFocusChangeListener(buttons.focusListener);
        buttons.pieLegendName.setOnEditorActionListener(buttons);
        buttons.pieLegendName.addTextChangedListener(buttons.pieLegendNameWatcher);
        buttons.pieLegendName.setOnClickListener(buttons);
        buttons.pieLegendValue.setOnEditorActionListener(buttons);
        buttons.pieLegendValue.addTextChangedListener(buttons.pieLegendValueWatcher);
        buttons.pieLegendValue.setOnClickListener(buttons);
        buttons.pieLegendValue.setFilters(new InputFilter[]{buttons.symbolFilter});
        buttons.editUnitDanwi.setOnEditorActionListener(buttons);
        buttons.editUnitDanwi.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        // The over-length message is read once here and handed to the filter, rather than looked
        // up on each rejected input.
        String maxLengthMessage = buttons.context.getString(R.string.maximum_number_of_characters_exceeded);
        // The unit field's only filter is LengthLimitToastFilter, which receives the over-length message.
        buttons.editUnitDanwi.setFilters(new InputFilter.LengthFilter[]{
                new LengthLimitToastFilter(buttons, buttons.context, maxLengthMessage)});
        buttons.editUnitDanwi.addTextChangedListener(buttons.unitDanwiWatcher);
        buttons.editUnitDanwi.setOnClickListener(buttons);
        // editUnitDanwi is the only field with a fresh focus listener instance rather than the
        // shared one.
        buttons.editUnitDanwi.setOnFocusChangeListener(new EditBoxFocusListener(buttons));
        // The unit label shows the unit string followed by " : ".
        buttons.unitLabel.setText(buttons.getResources().getString(R.string.unit) + " : ");
        buttons.unitLabel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // init is set before the replay, so an event enqueued during or after it is posted
        // directly instead of added to the list that is about to be dropped.
        buttons.init = true;
        int size = buttons.pendingButtons.size();
        // Each pending event is posted rather than applied here. They run after this method
        // returns, in their original order, ahead of any event posted later.
        for (int i = 0; i < size; i++) {
            ButtonEvent buttonEvent = (ButtonEvent) buttons.pendingButtons.get(i);
            buttons.handler.post(new PendingRemovalRunnable(buttons, buttonEvent));
        }
        // The list is released. enqueueButton no longer reads it, because init is now true.
        buttons.pendingButtons = null;
        // Backgrounds are applied only now, since both helpers need the inflated buttons.
        buttons.updateLanguageBackground();
        buttons.updateUndoRedoBackground();
    }

    /**
     * Reads the static flag, which is shared by every instance of this class.
     */
    public static boolean getStateFlag() {
        return ChartViewButtons.stateFlag;
    }

    /**
     * True when the part after the first dot has more than two characters. Examples: "12.345"
     * splits to "12" and "345" and gives true. "12.34", "12" and "12." (split drops the trailing
     * empty part) give false. "1.2.345" checks only "2" and gives false.
     */
    public static boolean hasExcessDecimals(String text) {
        String[] sections = text.split("\\.");
        return sections.length > 1 ? sections[1].length() > 2 : false;
    }

    /**
     * Hides the keyboard for this view's window only when the input method reports it is accepting
     * text. Otherwise nothing happens.
     */
    public final void hideKeyboard(TextView view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isAcceptingText()) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Uses this view's own window token, so it works without knowing which field holds focus.
     */
    public final void hideKeyboardForce() {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isAcceptingText()) {
            manager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * Colors a group's background and label. For every style the fill comes from the item's index.
     * Only cancel marks the label as selected and falls back to dark gray. When no fill results
     * (remove or pen with no index), nothing changes and the previous background stays.
     */
    static void applyButtonStyle(View button, TextView labelView, ItemInfo info, ButtonStyle btnStyle) {
        boolean isSelected = false;
        Integer fillColor = null, strokeColor = null;
        switch (btnStyle) {
            case BTN_STYLE_REMOVE:
                fillColor = info.getIndex();
                break;
            case BTN_STYLE_CANCEL:
                isSelected = true;
                fillColor = info.getIndex();
                if (fillColor == null) {
                    fillColor = ResourceUtils.getColor(R.color.color_dark_gray);
                }
                break;
            case BTN_STYLE_PEN:
                fillColor = info.getIndex();
                break;
            default:
                break;
        }
        if (fillColor != null) {
            int textColor = ResourceUtils.getColor(R.color.color_white);

            // A white fill gets a dark border and dark text
            if (fillColor.equals(ResourceUtils.getColor(R.color.color_white))) {
                strokeColor = ResourceUtils.getColor(R.color.color_dark_gray);
                textColor = ResourceUtils.getColor(R.color.color_text_black);
            }

            // A new drawable is built on each call, so groups never share one background instance.
            RoundedBorderDrawable roundedBorderDrawable = new RoundedBorderDrawable();
            roundedBorderDrawable.setColors(fillColor, strokeColor);
            button.setBackground(roundedBorderDrawable);

            labelView.setTextColor(textColor);

            // Selected (cancel) labels use the custom typeface, and all others go back to the
            // default typeface.
            if (isSelected) {
                labelView.setTypeface(ResourceUtils.getCustomTypeface());
            } else {
                labelView.setTypeface(null);
            }
        }
    }

    /**
     * Does nothing while clickEnabled is false. In landscape, the ten chart edit fields ask for
     * the keyboard with flag 2 (SHOW_FORCED). Every other case, including tableCellEdit,
     * editUnitDanwi and portrait, uses 1 (SHOW_IMPLICIT).
     */
    final void showKeyboard(TextView view) {
        if (this.clickEnabled) {
            InputMethodManager manager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            int id = view.getId();
            if (ResourceUtils.isLandscape() && (
                    id == R.id.chart_unit_value
                            || id == R.id.pie_unit
                            || id == R.id.pie_unit_name
                            || id == R.id.axisy_item_text
                            || id == R.id.axis_unit_text
                            || id == R.id.axisx_item_text
                            || id == R.id.pie_legend_value
                            || id == R.id.legend_dataset_name
                            || id == R.id.pie_legend_name
                            || id == R.id.pie_dataset)) {
                manager.showSoftInput(view, 2);
            } else {
                manager.showSoftInput(view, 1);
            }
        }
    }

    /**
     * enabled drives visibility (0 is VISIBLE, 8 is GONE) and focusable drives setEnabled. The
     * separator bar follows undo's visibility unless simple mode is on. Before inflation the call
     * does nothing.
     */
    public final void setUndoState(boolean enabled, boolean focusable) {
        if (this.undoButton != null) {
            if (!AppConfig.isSimpleMode()) {
                this.undoRedoBar.setVisibility(enabled ? 0 : 8);
            }
            this.undoButton.setVisibility(enabled ? 0 : 8);
            this.undoButton.setEnabled(focusable);
        }
    }

    /**
     * In grouped mode, the bar's parent view follows redo's visibility, so hiding redo hides that
     * whole container, undo included if it sits there.
     */
    public final void setRedoState(boolean enabled, boolean focusable) {
        if (this.redoButton != null) {
            this.redoButton.setVisibility(enabled ? 0 : 8);
            this.redoButton.setEnabled(focusable);
            if (AppConfig.isUndoRedoGrouped()) {
                ((View) this.undoRedoBar.getParent()).setVisibility(enabled ? 0 : 8);
            }
        }
    }

    /**
     * Before init, the event is only stored. After init, it is wrapped in PendingRemovalRunnable
     * and posted, so its views never change inside this call.
     */
    public final void enqueueButton(TypeButton type, Point point, Integer anchor, Object selected, Object text, int animated) {
        if (!this.init) {
            this.pendingButtons.add(new ButtonEvent(type, point, anchor, selected, text, animated));
        } else {
            this.handler.post(new PendingRemovalRunnable(this, new ButtonEvent(type, point, anchor, selected, text, animated)));
        }
    }

    @Override
    public void onClick(View view) {
        // Every click turns showKeyboard back on before the click is handled.
        this.clickEnabled = true;
        switch (view.getId()) {
            case R.id.linePenButton:
                // Pen on the line group first hides the Y-axis value field, and pen on the column
                // group hides the X-axis item field. The listener then hears the modify request
                // with no field left open.
                hideEditText(this.axisYItemText);
                onControlAction(TypeControl.MODIFY_YAXIS_VALUE);
                break;
            case R.id.lineCancelButton:
                onControlAction(TypeControl.CANCEL_YAXIS_VALUE);
                break;
            case R.id.lineRemoveButton:
                onControlAction(TypeControl.REMOVE_LINE);
                break;
            case R.id.columnPenButton:
                hideEditText(this.axisXItemText);
                onControlAction(TypeControl.MODIFY_COLUMN_NAME);
                break;
            case R.id.columnCancelButton:
                onControlAction(TypeControl.CANCEL_COLUMN_NAME);
                break;
            case R.id.columnRemoveButton:
                onControlAction(TypeControl.REMOVE_COLUMN);
                break;
            case R.id.unitPenButton:
                onControlAction(TypeControl.MODIFY_UNIT);
                // Unit pen also hides the color picker when a chart fragment is set.
                if (this.chartFragment != null) {
                    this.chartFragment.hideColorPicker();
                    break;
                }
                break;
            case R.id.unitCancelButton:
                onControlAction(TypeControl.CANCEL_UNIT_VALUE);
                break;
            case R.id.unitRemoveButton:
                onControlAction(TypeControl.REMOVE_UNIT);
                break;
            case R.id.btn_pencil_unit_danwi:
                onControlAction(TypeControl.MODIFY_UNIT_DANWI);
                break;
            case R.id.btn_cancel_unit_danwi:
                onControlAction(TypeControl.CANCEL_UNIT_DANWI);
                break;
            case R.id.btn_remove_unit_danwi:
                onControlAction(TypeControl.REMOVE_UNIT_DANWI);
                break;
            case R.id.yAxisNamePenButton:
                onControlAction(TypeControl.MODIFY_YAXIS_NAME);
                break;
            case R.id.yAxisNameCancelButton:
                onControlAction(TypeControl.CANCEL_YAXIS_NAME);
                break;
            case R.id.yAxisNameRemoveButton:
                onControlAction(TypeControl.REMOVE_YAXIS_NAME);
                break;
            case R.id.btn_input_language:
                // Each click builds a new dropdown and keeps it in languageAnimator, so a later
                // BTN_LANGUAGE event can find it.
                this.languageAnimator = new LanguageDropdown(this.languageButton);
                int delayTime = 0;
                // On tablets the keyboard is hidden first so the dropdown opens after it is gone
                if (ResourceUtils.getResources().getBoolean(R.bool.tablet_config) && this.chartFragment.getActivity().getCurrentFocus() != null) {
                    ((InputMethodManager) this.chartFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(this.chartFragment.getActivity().getCurrentFocus().getWindowToken(), 2);

                    // On tablets with a focused view, the keyboard is hidden with flag 2
                    // (HIDE_NOT_ALWAYS). Portrait then waits 400 ms before posting the runnable,
                    // while landscape and phones post with no delay. This branch needs a non-null
                    // chartFragment.
                    if (ResourceUtils.isPortrait()) {
                        delayTime = 400;
                    }
                }
                // A fresh Handler on the current looper runs ChartButtonsRunnable after the chosen
                // delay.
                new Handler().postDelayed(new ChartButtonsRunnable(this), (long) delayTime);
                break;
            case R.id.btn_undo:
                // When the table unit field has focus, the keyboard is hidden and its text is
                // reported as EDIT_TABLE_UNIT_DANWI_DONE first. The listener therefore receives
                // the unit text before UNDO. Redo follows the same order.
                if (isTableUnitFocused()) {
                    hideKeyboard(this.editUnitDanwi);
                    notifyControl(TypeControl.EDIT_TABLE_UNIT_DANWI_DONE, this.editUnitDanwi.getText().toString());
                }
                onControlAction(TypeControl.UNDO);
                break;
            case R.id.btn_redo:
                if (isTableUnitFocused()) {
                    hideKeyboard(this.editUnitDanwi);
                    notifyControl(TypeControl.EDIT_TABLE_UNIT_DANWI_DONE, this.editUnitDanwi.getText().toString());
                }
                onControlAction(TypeControl.REDO);
                break;
            case R.id.editLegendCancelButton:
                onControlAction(TypeControl.LEGEND_EDIT_CANCEL);
                break;
            case R.id.editLegendUnitCancelButton:
                onControlAction(TypeControl.LEGEND_UNIT_EDIT_CANCEL);
                break;
            case R.id.btn_layout_add_dataset:
                onControlAction(TypeControl.ADD_SERIES);
                break;
        }
    }

    public final void setControlListener(ControlChangeListener listener) {
        this.controlListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        // The listener is told about attach before the superclass handles it. Detach likewise
        // notifies before calling super.
        onControlAction(TypeControl.WINDOW_ATTACHED);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        onControlAction(TypeControl.WINDOW_DETACHED);
        super.onDetachedFromWindow();
    }

    /**
     * Does nothing unless the field is VISIBLE. Otherwise it hides the field and the keyboard and
     * resets editActive.
     */
    void hideEditText(EditText editText) {
        if (editText.getVisibility() == View.VISIBLE) {
            editText.setVisibility(View.INVISIBLE);
            hideKeyboard(editText);
            this.editActive = false;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        TypeControl type = null;
        // Maps the field id to a report type. The table cell and unit fields have their own done
        // types, and every chart field shares EDIT_CHART_DONE. Any other id leaves type null, so
        // the action is not consumed.
        switch (v.getId()) {
            case R.id.edit_text:
                type = TypeControl.EDIT_TABLE_CELL_DONE;
                break;
            case R.id.axisx_item_text:
                type = TypeControl.EDIT_CHART_DONE;
                break;
            case R.id.axisy_item_text:
                type = TypeControl.EDIT_CHART_DONE;
                break;
            case R.id.axis_unit_text:
                type = TypeControl.EDIT_CHART_DONE;
                break;
            case R.id.chart_unit_value:
                type = TypeControl.EDIT_CHART_DONE;
                break;
            case R.id.legend_dataset_name:
                type = TypeControl.EDIT_CHART_DONE;
                break;
            case R.id.pie_unit:
                type = TypeControl.EDIT_CHART_DONE;
                break;
            case R.id.pie_unit_name:
                type = TypeControl.EDIT_CHART_DONE;
                break;
            case R.id.pie_dataset:
                type = TypeControl.EDIT_CHART_DONE;
                break;
            case R.id.pie_legend_name:
                type = TypeControl.EDIT_CHART_DONE;
                break;
            case R.id.pie_legend_value:
                type = TypeControl.EDIT_CHART_DONE;
                break;
            case R.id.edit_unit_danwi:
                type = TypeControl.EDIT_TABLE_UNIT_DANWI_DONE;
                break;
        }
        // Accepts DONE, SEARCH, NEXT or PREVIOUS, or an Enter key-down event when the action id is
        // something else.
        if (type != null && (actionId == EditorInfo.IME_ACTION_DONE || actionId
                == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT || actionId
                == EditorInfo.IME_ACTION_PREVIOUS || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event
                .getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            // DONE sets unitFocusPending, so the next hide of tableCellEdit also hides the
            // keyboard.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                this.unitFocusPending = true;
            }
            // PREVIOUS is consumed without a report. Every other accepted action reports the field
            // text, except Enter with Shift held, which returns false and leaves the key to
            // default handling. Example: NEXT with a null event reports and returns true.
            if (actionId == EditorInfo.IME_ACTION_PREVIOUS) {
                flag = true;
            } else if (event == null || !event.isShiftPressed()) {
                notifyControl(type, v.getText().toString());
                flag = true;
            }
        }
        return flag;
    }
}
