/*
 * Row view of the legend list: a colored ring icon, a name, and main and sub values. Clicks on
 * these parts become LegendItemListener callbacks tagged with the row's data position. The adapter
 * binds it with setReadOnly, setValueColor, the name setters, the value setters, setPosition and
 * setState, in that order, because later setters read readOnly, valueMissing and the drawables
 * built by setValueColor. setState picks the normal, selected, edit, HWR-box, icon-selected or
 * disabled look by combining the private mode helpers. The two bounds getters return the HWR
 * boxes' screen rectangles, shifted up by the action bar height.
 */
package com.samsung.android.chartbuilder.view.chart.legend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.chartbuilder.R;
import com.samsung.android.chartbuilder.common.ChartDimens;
import com.samsung.android.chartbuilder.common.ChartUtils;
import com.samsung.android.chartbuilder.common.ResourceUtils;
import com.samsung.android.chartbuilder.view.chart.ChartFragment;
import com.samsung.android.chartbuilder.view.chart.widget.CircleDrawable;
import com.samsung.android.chartbuilder.view.chart.widget.RoundRectDrawable;

/**
 * Legend 항목 뷰. 아이콘, 이름(텍스트), 값(텍스트)을 가지고 있다.
 */
public final class LegendUnitItem extends FrameLayout implements OnClickListener {

    /**
     * 컨테이너의 테두리 표시에 사용할 drawable
     */
    private RoundRectDrawable containerBorder;
    /**
     * 편집중인 텍스트의 배경 표시에 사용할 drawable
     */
    private RoundRectDrawable textBorder;
    /**
     * 여러가지 인터랙션에 따른 아이템 클릭 이벤트를 받을 리스너 핸들
     */
    private LegendItemListener listener;
    /**
     * View의 index가 아닌 데이터상의 인덱스
     */
    private int position;
    /**
     * 읽기전용 여부
     */
    private boolean readOnly;
    /**
     * 글자 색상 (흐림/이름/주값/부값/이름 강조/주값 강조)
     */
    private int dimmedColor;
    private int nameColor;
    private int mainValueColor;
    private int subValueColor;
    private int nameLightColor;
    private int mainValueLightColor;
    /**
     * 자신이 속한 차트
     */
    private ChartFragment chartFragment;
    private int seriesIndex;
    /**
     * 값이 없어 흐린 색으로 표시하는지 여부
     */
    private boolean valueMissing;
    /**
     * 항목 색상
     */
    private int valueColor;
    /**
     * 이름 글자색이 Hint글자색과 일치하는 경우가 있기 때문에, 이 Flag로 체크
     */
    private boolean nameHint;
    private final Context context;
    private final int invalidPosition = -1;
    /**
     * 외곽선, 원형 배경을 표시하는 뷰들
     */
    private View itemContainer;
    private View itemInnerContainer;
    private View nameContainer;
    private View valueContainer;
    private TextView nameText;
    private TextView mainValueText;
    private TextView subValueText;
    /**
     * 아이템 편집 UI요소들
     * <p/>
     * nameHwrText & valueHwrText > 이름/값 변경을 위해 입력창이 나올 때 기존 값이 잘 보일수 있도록 표시하는 텍스트박스
     * valueHwrSpace > 텍스트박스 사이의 여백
     * *Button > 편집, 닫기 버튼
     */
    private TextView nameHwrText;
    private TextView valueHwrText;
    private View valueHwrSpace;
    private View valueHwrContainer;
    /**
     * Package-visible so that HideEditButtonsTask can hide them.
     */
    Button editNameButton;
    Button editNameCloseButton;
    Button editPortionButton;
    Button editPortionCloseButton;
    private ImageView iconView;
    /**
     * Its color follows the item color, and its selected flag is set only in state 8.
     */
    private CircleDrawable iconBackground;
    /**
     * 현재 표시 상태
     */
    private int state;

    /**
     * containerBorder and textBorder stay null until setValueColor runs, so setState must not come
     * before it.
     */
    public LegendUnitItem(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes this FrameLayout the parent of the inflated views, so the
        // findViewById calls below search inside them.
        inflater.inflate(R.layout.layout_legend_unit_item, this, true);
        valueContainer = findViewById(R.id.legend_unit_value_container);
        valueHwrContainer = findViewById(R.id.legend_unit_value_hwr_container);
        itemContainer = findViewById(R.id.legend_unit_item_container);
        itemInnerContainer = findViewById(R.id.legend_unit_item_innercontainer);
        nameContainer = findViewById(R.id.legend_unit_name_container);
        nameText = (TextView) findViewById(R.id.legend_unit_name);
        mainValueText = (TextView) findViewById(R.id.legend_unit_main_value);
        subValueText = (TextView) findViewById(R.id.legend_unit_sub_value);
        nameHwrText = (TextView) findViewById(R.id.txt_name_hwr_box);
        valueHwrText = (TextView) findViewById(R.id.txt_value_hwr_box);
        valueHwrSpace = findViewById(R.id.txt_value_hwr_box_space);
        iconView = (ImageView) findViewById(R.id.legend_unit_icon);
        editNameButton = (Button) findViewById(R.id.btn_edit_name);
        editNameCloseButton = (Button) findViewById(R.id.btn_edit_name_close);
        editPortionButton = (Button) findViewById(R.id.btn_edit_portion);
        editPortionCloseButton = (Button) findViewById(R.id.btn_edit_portion_close);
        // Event handler 설정
        itemContainer.setOnClickListener(this);
        iconView.setOnClickListener(this);
        editNameButton.setOnClickListener(this);
        editNameCloseButton.setOnClickListener(this);
        editPortionButton.setOnClickListener(this);
        editPortionCloseButton.setOnClickListener(this);
        nameText.setOnClickListener(this);
        mainValueText.setOnClickListener(this);
        // customfont 적용
        nameHwrText.setTypeface(ResourceUtils.getCustomTypeface());
        valueHwrText.setTypeface(ResourceUtils.getCustomTypeface());
        // 색상값 저장
        dimmedColor = ResourceUtils.getColor(R.color.piechart_dimmed_color);
        nameColor = ResourceUtils.getColor(R.color.legend_unit_name_color);
        mainValueColor = ResourceUtils.getColor(R.color.legend_unit_main_value_color);
        subValueColor = ResourceUtils.getColor(R.color.legend_unit_sub_value_color);
        nameLightColor = ResourceUtils.getColor(R.color.legend_unit_name_light_color);
        mainValueLightColor = ResourceUtils.getColor(R.color.legend_unit_main_value_light_color);
        // content description 설정
        iconView.setContentDescription(context.getString(R.string.colour));
        // circle drawable
        iconBackground = new CircleDrawable();
        // The outer radius is half the icon size, so the circle spans the icon's width; the inner
        // radius comes from legendUnitIconHoleRadius.
        iconBackground.setRadius(ChartDimens.legendUnitIconSize / 2.0f);
        iconBackground.setInnerRadius(ChartDimens.legendUnitIconHoleRadius);
        iconView.setBackground(iconBackground);
    }

    /**
     * Editable shows the name on textBorder in bold light color with its edit button, and the
     * close button only when deleteBtnVisible; not editable removes the border and hides both
     * buttons.
     */
    private void setNameEditMode(boolean editable, boolean deleteBtnVisible) {
        if (editable) {
            nameText.setVisibility(VISIBLE);
            nameText.setBackground(textBorder);
            nameText.setTextColor(nameLightColor);
            nameText.setTypeface(null, Typeface.BOLD);
            editNameButton.setVisibility(VISIBLE);
            if (deleteBtnVisible) {
                editNameCloseButton.setVisibility(VISIBLE);
            } else {
                editNameCloseButton.setVisibility(INVISIBLE);
            }
            // Raising the container lets the bordered name draw over its siblings; invalidate
            // forces the redraw.
            nameContainer.bringToFront();
            nameContainer.invalidate();
        } else if (!editable) {
            // State 5 shows the name's copy in the HWR box instead, so the original text is
            // hidden; setState stores state before calling here, so this check sees the new state.
            if (state == 5) {
                nameText.setVisibility(INVISIBLE);
            } else {
                nameText.setVisibility(VISIBLE);
            }
            nameText.setBackground(null);
            if (nameHint) {
                // A placeholder name keeps the hint color so it stays distinct from a real name;
                // readOnly overrides both with the dimmed color.
                nameText.setTextColor(readOnly ? dimmedColor : ResourceUtils.getColor(R.color.piechart_hinttext_color));
            } else {
                nameText.setTextColor(readOnly ? dimmedColor : nameColor);
            }
            editNameButton.setVisibility(INVISIBLE);
            editNameCloseButton.setVisibility(INVISIBLE);
        }
    }

    private void setNameHwrVisible(boolean visible) {
        if (visible) {
            // The text is copied only at show time, so a later name change reaches the box only
            // when it is shown again; getNameHwrText and getNameHwrHint read this copy.
            nameHwrText.setText(nameText.getText());
            editNameButton.setVisibility(INVISIBLE);
            editNameCloseButton.setVisibility(INVISIBLE);
            nameHwrText.setVisibility(VISIBLE);
            nameHwrText.bringToFront();
            nameHwrText.invalidate();
        } else {
            nameHwrText.setVisibility(INVISIBLE);
        }
    }

    /**
     * Editable gives the main value textBorder, padding from dimens and the light color, shows the
     * edit button (close only when deleteBtnVisible) and raises valueContainer; not editable
     * undoes each step with zero padding.
     */
    private void setValueEditMode(boolean editable, boolean deleteBtnVisible) {
        if (editable) {
            int paddingLeft = ResourceUtils.getDimensionPixelSize(R.dimen.legend_unit_main_value_text_padding_left);
            int paddingTop = ResourceUtils.getDimensionPixelSize(R.dimen.legend_unit_main_value_text_padding_top);
            int paddingRight = ResourceUtils.getDimensionPixelSize(R.dimen.legend_unit_main_value_text_padding_right);
            int paddingBottom = ResourceUtils.getDimensionPixelSize(R.dimen.legend_unit_main_value_text_padding_bottom);
            mainValueText.setBackground(textBorder);
            mainValueText.setTextColor(mainValueLightColor);
            mainValueText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            editPortionButton.setVisibility(VISIBLE);
            if (deleteBtnVisible) {
                editPortionCloseButton.setVisibility(VISIBLE);
            } else {
                editPortionCloseButton.setVisibility(INVISIBLE);
            }
            valueContainer.bringToFront();
            valueContainer.invalidate();
            // Name clicks stay blocked while the value is edited, and setValueEditMode(false)
            // re-enables them.
            nameText.setClickable(false);
        } else if (!editable) {
            mainValueText.setBackground(null);
            // A missing value keeps the dimmed color after editing ends, as does a read-only row.
            mainValueText.setTextColor(readOnly || valueMissing ? dimmedColor : mainValueColor);
            mainValueText.setPadding(0, 0, 0, 0);
            editPortionButton.setVisibility(INVISIBLE);
            editPortionCloseButton.setVisibility(INVISIBLE);
            nameText.setClickable(true);
        }
    }

    /**
     * Works like setNameHwrVisible for the main value, but raises valueHwrContainer instead of the
     * text view itself.
     */
    private void setValueHwrVisible(boolean hwrVisible) {
        if (hwrVisible) {
            valueHwrText.setText(mainValueText.getText());
            editPortionButton.setVisibility(INVISIBLE);
            editPortionCloseButton.setVisibility(INVISIBLE);
            valueHwrText.setVisibility(VISIBLE);
            valueHwrContainer.bringToFront();
            valueHwrContainer.invalidate();
        } else {
            valueHwrText.setVisibility(INVISIBLE);
        }
    }

    /**
     * Selected puts containerBorder on the inner container, bolds the name and colors the sub
     * value with valueColor, which is already the dimmed color when the value is missing.
     * Unselected clears both container backgrounds and uses the normal sub value color, dimmed
     * when readOnly or the value is missing.
     */
    private void setItemSelected(boolean selected) {
        if (selected) {
            itemContainer.setBackground(null);
            itemContainer.setBackgroundColor(Color.TRANSPARENT);
            itemInnerContainer.setBackground(containerBorder);

            nameText.setTypeface(null, Typeface.BOLD);
            subValueText.setTextColor(readOnly ? dimmedColor : valueColor);
        } else {
            itemContainer.setBackground(null);
            itemInnerContainer.setBackground(null);
            itemInnerContainer.setBackgroundColor(Color.TRANSPARENT);
            nameText.setTypeface(null, Typeface.NORMAL);
            subValueText.setTextColor(readOnly || valueMissing ? dimmedColor : subValueColor);
        }
    }

    /**
     * Converts the name HWR box's drawing rect to screen coordinates, with y measured below the
     * action bar. Example in LTR: box at screen (100, 300), drawing rect 0,0 to 200,50,
     * actionbarHeight 56 gives 100,244 to 300,294.
     */
    protected final Rect getNameHwrBounds() {
        Rect nameTextBounds = new Rect();
        int[] nameOldLocationInWindow = new int[2];
        nameHwrText.getDrawingRect(nameTextBounds);
        nameHwrText.getLocationOnScreen(nameOldLocationInWindow);

        nameOldLocationInWindow[1] -= ChartDimens.actionbarHeight;

        // In RTL the right edge is derived from the view width rather than from the drawing
        // rect.
        if (ChartUtils.isRtlLayout()) {
            nameTextBounds = new Rect(nameOldLocationInWindow[0],
                    nameOldLocationInWindow[1] + nameTextBounds.top,
                    nameOldLocationInWindow[0] + nameHwrText.getWidth(),
                    nameOldLocationInWindow[1] + nameTextBounds.bottom);
        } else {
            nameTextBounds = new Rect(nameOldLocationInWindow[0] + nameTextBounds.left,
                    nameOldLocationInWindow[1] + nameTextBounds.top,
                    nameOldLocationInWindow[0] + nameTextBounds.right,
                    nameOldLocationInWindow[1] + nameTextBounds.bottom);
        }
        return nameTextBounds;
    }

    /**
     * 아이템의 위치 설정
     */
    public final void setPosition(int position) {
        this.position = position;
    }

    /**
     * 차트 설정
     */
    public final void setChartFragment(ChartFragment chartFragment) {
        this.chartFragment = chartFragment;
    }

    /**
     * 클릭 이벤트를 전달할 리스너 설정
     */
    public final void setListener(LegendItemListener listener) {
        this.listener = listener;
    }

    /**
     * 항목 색상 설정. null이면 흐린 색으로 표시
     */
    public final void setValueColor(Integer color) {
        // Null means the value is missing: the color falls back to dimmedColor and valueMissing is
        // set, and the later value setters read that flag to dim their text.
        if (color == null) {
            color = dimmedColor;
            valueMissing = true;
        } else {
            valueMissing = false;
        }
        valueColor = color;
        // Both drawables are rebuilt on every call, so a border that setState has already
        // installed keeps the old instance until setState runs again; setState must therefore
        // follow this call.
        containerBorder = new RoundRectDrawable((int) ChartDimens.dpToPx(1));
        containerBorder.setInset((int) ChartDimens.dpToPx(1));
        containerBorder.setStrokeWidth((int) ChartDimens.dpToPx(1));
        textBorder = new RoundRectDrawable((int) ChartDimens.dpToPx(1));
        textBorder.disableStroke();
        iconView.setDrawingCacheEnabled(true);
        // readOnly, set before this call, swaps every color here for dimmedColor.
        if (!readOnly) {
            iconBackground.setColor(valueColor);
            containerBorder.setStrokeColor(valueColor);
            containerBorder.setFillColor(valueColor, 77);
            textBorder.setFillColor(valueColor, 255);
        } else {
            iconBackground.setColor(dimmedColor);
            containerBorder.setStrokeColor(dimmedColor);
            containerBorder.setFillColor(dimmedColor, 77);
            textBorder.setFillColor(dimmedColor, 255);
        }
        iconView.setDrawingCacheEnabled(false);
    }

    /**
     * 이름 설정
     */
    public final void setName(String name) {
        setNameWithHint(name, false);
    }

    /**
     * Sets the text, the width limits of the name and of its HWR box, and the name color: dimmed
     * when readOnly or for a hint, light when the last state was 2, and otherwise the normal name
     * color. name must not be null, because its length is measured.
     */
    public final void setNameWithHint(String name, boolean hint) {
        this.nameHint = hint;
        Rect normalBounds = new Rect();
        Rect textBounds = new Rect();
        nameContainer.getDrawingRect(normalBounds);
        nameText.getPaint().getTextBounds(name, 0, name.length(), textBounds);
        nameText.setText(name);
        nameText.setMinWidth((int) ChartDimens.legendUnitNameMinwidth);
        nameText.setMaxWidth((int) ChartDimens.legendUnitNameMaxwidth);
        nameHwrText.setMinWidth((int) ChartDimens.legendUnitHwrboxMinwidth);
        nameHwrText.setMaxWidth((int) ChartDimens.legendUnitHwrboxMaxwidth);
        if (!readOnly) {
            if (state == 2) {
                nameText.setTextColor(nameLightColor);
                return;
            }
            if (!hint) {
                nameText.setTextColor(nameColor);
                return;
            }
        }
        nameText.setTextColor(dimmedColor);
    }

    /**
     * Only stores the flag; it takes effect through the color choices of the setters called after
     * it, so it must be called first.
     */
    public final void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * The width and height come from the name HWR box's measured size, and the top-left corner is
     * the value HWR box's screen position moved up by actionbarHeight. In RTL the width is the
     * value box's own width instead. Example in LTR: value box at (400, 300), name box measured
     * 200x50, action bar 56 gives 400,244 to 600,294.
     */
    protected final Rect getValueHwrBounds() {
        Rect textBounds = new Rect();
        int[] valueOldLocationInWindow = new int[2];
        textBounds.left = nameHwrText.getLeft();
        textBounds.top = nameHwrText.getTop();
        textBounds.right = textBounds.left + nameHwrText.getMeasuredWidth();
        textBounds.bottom = textBounds.top + nameHwrText.getMeasuredHeight();
        valueHwrText.getLocationOnScreen(valueOldLocationInWindow);

        valueOldLocationInWindow[1] -= ChartDimens.actionbarHeight;

        if (ChartUtils.isRtlLayout()) {
            textBounds = new Rect(valueOldLocationInWindow[0], valueOldLocationInWindow[1],
                    valueOldLocationInWindow[0] + valueHwrText.getWidth(),
                    valueOldLocationInWindow[1] + textBounds.height());
        } else {
            textBounds = new Rect(valueOldLocationInWindow[0], valueOldLocationInWindow[1],
                    valueOldLocationInWindow[0] + textBounds.width(),
                    valueOldLocationInWindow[1] + textBounds.height());
        }

        return textBounds;
    }

    /**
     * Text of the name HWR box for its editor. A hint name counts as no name and goes to the hint.
     */
    final String getNameHwrText() {
        return nameHint ? "" : nameHwrText.getText().toString();
    }

    final String getNameHwrHint() {
        return nameHint ? nameHwrText.getText().toString() : null;
    }

    public final void setSeriesIndex(int index) {
        seriesIndex = index;
    }

    /**
     * Text that isNullOrEmpty rejects is wrapped in parentheses, e.g. 12.50% becomes (12.50%), and
     * the spacer becomes INVISIBLE so it still takes room; otherwise the text and the spacer both
     * become GONE.
     */
    public final void setSubValue(String text) {
        if (!ChartUtils.isNullOrEmpty(text)) {
            subValueText.setVisibility(VISIBLE);
            valueHwrSpace.setVisibility(INVISIBLE);
            subValueText.setText("(" + text + ")");
        } else {
            subValueText.setVisibility(GONE);
            valueHwrSpace.setVisibility(GONE);
            subValueText.setText("");
        }
        // When the adapter binds, this color is provisional, because setState runs afterwards and
        // setItemSelected recolors the sub value.
        if (!readOnly) {
            subValueText.setTextColor(valueMissing ? dimmedColor : subValueColor);
        } else {
            subValueText.setTextColor(dimmedColor);
        }
    }

    /**
     * state is stored first because setNameEditMode checks it for state 5. In each edit case the
     * enabling helper runs after the resets of the other parts; for example, case 2 resets value
     * edit, which makes the name clickable, before setNameEditMode(true, true).
     */
    public final void setState(int state) {
        this.state = state;
        // Any value not listed, including 0, falls to the default normal look.
        switch (state) {
            // 선택 상태
            case 1:
                setItemSelected(true);
                setNameEditMode(false, false);
                setValueEditMode(false, false);
                setNameHwrVisible(false);
                setValueHwrVisible(false);
                iconBackground.setSelected(false);
                break;
            // 선택 + 이름 편집 (닫기 버튼 표시)
            case 2:
                setValueEditMode(false, false);
                setNameHwrVisible(false);
                setValueHwrVisible(false);
                iconBackground.setSelected(false);
                setItemSelected(true);
                setNameEditMode(true, true);
                break;
            // 선택 + 값 편집 (닫기 버튼 표시)
            case 3:
                setNameEditMode(false, false);
                setNameHwrVisible(false);
                setValueHwrVisible(false);
                iconBackground.setSelected(false);
                setItemSelected(true);
                setValueEditMode(true, true);
                break;
            // Same look as state 3.
            case 4:
                setNameEditMode(false, false);
                setNameHwrVisible(false);
                setValueHwrVisible(false);
                iconBackground.setSelected(false);
                setItemSelected(true);
                setValueEditMode(true, true);
                break;
            // 선택 + 이름 HWR 박스 표시
            case 5:
                setItemSelected(true);
                setNameEditMode(false, false);
                setValueEditMode(false, false);
                setNameHwrVisible(true);
                setValueHwrVisible(false);
                iconBackground.setSelected(false);
                break;
            // 선택 + 값 HWR 박스 표시
            case 6:
                setItemSelected(true);
                setNameEditMode(false, false);
                setValueEditMode(false, false);
                setNameHwrVisible(false);
                setValueHwrVisible(true);
                iconBackground.setSelected(false);
                break;
            // Same look as state 6.
            case 7:
                setItemSelected(true);
                setNameEditMode(false, false);
                setValueEditMode(false, false);
                setNameHwrVisible(false);
                setValueHwrVisible(true);
                iconBackground.setSelected(false);
                break;
            // 선택 + 아이콘 선택 표시
            case 8:
                setItemSelected(true);
                setNameEditMode(false, false);
                setValueEditMode(false, false);
                setNameHwrVisible(false);
                setValueHwrVisible(false);
                // Only state 8 marks the icon ring as selected; every other case clears it.
                iconBackground.setSelected(true);
                break;
            // 비활성화 상태. 아이콘, 텍스트들 모두 흐린 색
            case 9:
                itemContainer.setBackground(null);
                itemInnerContainer.setBackground(null);
                itemInnerContainer.setBackgroundColor(Color.TRANSPARENT);
                nameHwrText.setVisibility(View.INVISIBLE);
                valueHwrText.setVisibility(View.INVISIBLE);
                nameText.setTypeface(null, Typeface.NORMAL);
                nameText.setTextColor(dimmedColor);
                nameText.setBackground(null);
                mainValueText.setBackground(null);
                mainValueText.setTextColor(dimmedColor);
                subValueText.setBackground(null);
                subValueText.setTextColor(dimmedColor);
                // Only the icon ring is recolored here; containerBorder and textBorder keep their
                // colors. The edit buttons are hidden by a task posted to run later, not directly.
                iconBackground.setColor(dimmedColor);
                iconBackground.setSelected(false);
                post(new HideEditButtonsTask(this));
                break;
            // 선택 + 값 편집 (닫기 버튼 숨김)
            case 10:
                setNameEditMode(false, false);
                setNameHwrVisible(false);
                setValueHwrVisible(false);
                iconBackground.setSelected(false);
                setItemSelected(true);
                setValueEditMode(true, false);
                break;
            // 선택 + 이름 편집 (닫기 버튼 숨김)
            case 11:
                setValueEditMode(false, false);
                setNameHwrVisible(false);
                setValueHwrVisible(false);
                iconBackground.setSelected(false);
                setItemSelected(true);
                setNameEditMode(true, false);
                break;
            // 일반 상태
            default:
                setItemSelected(false);
                setNameEditMode(false, false);
                setValueEditMode(false, false);
                setNameHwrVisible(false);
                setValueHwrVisible(false);
                iconBackground.setSelected(false);
                break;
        }
    }

    /**
     * Null hides the text but keeps its space (INVISIBLE), whereas setSubValue collapses; an empty
     * string is still shown.
     */
    public final void setMainValue(String text) {
        if (text != null) {
            mainValueText.setVisibility(VISIBLE);
            mainValueText.setText(text);
        } else {
            mainValueText.setVisibility(INVISIBLE);
            mainValueText.setText("");
        }
        if (!readOnly) {
            // Dimmed when readOnly or the value is missing; setValueEditMode(false) applies the
            // same rule again when setState runs.
            mainValueText.setTextColor(valueMissing ? dimmedColor : mainValueColor);
        } else {
            mainValueText.setTextColor(dimmedColor);
        }
    }

    @Override
    public final void onClick(View view) {
        // Each case forwards the row's data position. The edit buttons pass the whole row, the
        // icon, name and value pass the clicked child, and the close buttons and the container
        // pass only the position. With no listener set, clicks are ignored.
        switch (view.getId()) {
            case R.id.legend_unit_item_container:
                if (listener != null) {
                    listener.onItemClick(position);
                }
                break;
            case R.id.legend_unit_icon:
                if (listener != null) {
                    listener.onIconClick(view, position);
                }
                break;
            case R.id.btn_edit_portion_close:
                if (listener != null) {
                    listener.onEditPortionCloseClick(position);
                }
                break;
            case R.id.btn_edit_portion:
                if (listener != null) {
                    listener.onEditPortionClick(this, position);
                }
                break;
            case R.id.legend_unit_main_value:
                if (listener != null) {
                    listener.onMainValueClick(view, position);
                }
                break;
            case R.id.legend_unit_name:
                if (listener != null) {
                    listener.onNameClick(view, position);
                }
                break;
            case R.id.btn_edit_name:
                if (listener != null) {
                    listener.onEditNameClick(this, position);
                }
                break;
            case R.id.btn_edit_name_close:
                if (listener != null) {
                    listener.onEditNameCloseClick(position);
                }
                break;
            default:
                break;
        }
    }
}
