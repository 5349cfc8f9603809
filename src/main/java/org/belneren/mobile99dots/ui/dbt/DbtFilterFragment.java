/*
 * Builds a slide-in filter panel for one DBT list type and only hands the filter back to the host
 * DbtTabActivity once it passes validation. onViewCreated takes the activity's filter for listType
 * and serializes and parses it with Gson to get a separate DbtFilterOption object tree.
 * FilterAdapter shows one row per filter, and each row lists the filter's sub-menu labels.
 * expandedFilterPosition and selectedSubMenuPosition pick which sub-menu's controls are drawn into
 * the shared layoutFilterComponent, and those controls write straight into the copied components.
 * Apply validates the expanded filter, stores the copy on the activity, publishes ApplyDbtFilter
 * on RxBus and pops the fragment; Clear reloads from the activity.
 */
package org.belneren.mobile99dots.ui.dbt;

import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.belneren.mobile99dots.models.DbtFilterOption;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

public class DbtFilterFragment extends BaseFragment {

  /**
   * Shared by defaultDate and onDateSet, so picked and default dates use the same text form:
   * two-digit day, short month name and two-digit year, joined by dashes.
   */
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy");
  FilterAdapter adapter;
  LinearLayoutManager layoutManager;
  /**
   * The working copy built in onViewCreated and replaced by reloadFilterOptions; the adapter is
   * given the same reference, so edits made by the controls land here.
   */
  DbtFilterOption filterOption;
  Gson gson;
  /**
   * The last date picked in any date field, shared across all fields, and used as the starting
   * date of the next picker.
   */
  LocalDate selectedDate;
  @BindView(R.id.recycler_view_filter_category)
  RecyclerView recyclerViewFilterCategory;
  @BindView(R.id.tv_apply_filter)
  TextView tvApplyFilter;
  @BindView(R.id.tv_close_filter)
  TextView tvCloseFilter;
  @BindView(R.id.tv_clear_filter)
  TextView tvClearFilter;
  @BindView(R.id.layout_filter_component)
  LinearLayout layoutFilterComponent;
  @BindView(R.id.layout_recycler_container)
  LinearLayout layoutRecyclerContainer;
  /**
   * Holds the selected filter type, used for navigating the relevant filterOption.
   */
  private String listType;
  /**
   * Adapter position of the expanded filter row, or -1 when every row is collapsed; it starts at
   * the activity's active menu position.
   */
  private int expandedFilterPosition;
  /**
   * Index of the shown sub-menu within the expanded filter; onFilterClick resets it to 0 when a
   * different row expands, and a reload keeps it.
   */
  private int selectedSubMenuPosition = 0;

  public DbtFilterFragment() {
    // Required empty public constructor
  }

  /**
   * The "LIST_TYPE" key must match the key that onCreate reads back.
   */
  public static DbtFilterFragment newInstance(String listType) {
    DbtFilterFragment fragment = new DbtFilterFragment();
    Bundle args = new Bundle();
    args.putString("LIST_TYPE", listType);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Only required sub-menus are checked, and a filter with no required sub-menus is valid; for
   * example, a required checkbox sub-menu passes once any one component is selected and has a
   * non-empty value.
   */
  private boolean isFilterValid(DbtFilterOption.Filter filter) {
    for (DbtFilterOption.SubMenu subMenu : filter.getSubMenu()) {

      if (subMenu.isRequired()) {

        int count = 0;

        for (DbtFilterOption.Component component : subMenu.getComponent()) {

          // Date components count when they are selected even if their value is empty, while every
          // other field type also needs a non-empty value.
          if (component.isSelected() && (!component.getValue().equals("") || subMenu.getFieldType()
              .equals("date")))
            ++count;
        }

        // A date sub-menu needs every component counted; for example, with From and To components
        // and only From selected, count is 1 against a size of 2, so the filter is rejected.
        if (count < 1 || (subMenu.getFieldType().equals("date") && count != subMenu
            .getComponent()
            .size()))
          return false;
      }
    }
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments listType stays null and is passed on as null to getFilter and setFilter.
    if (getArguments() != null)
      listType = getArguments().getString("LIST_TYPE");
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_dbt_filter;
  }

  @Override
  public void onResume() {
    // The panel hides the host's app bar while it is resumed, and onStop shows it again; both
    // casts expect the host to be a DbtTabActivity.
    super.onResume();
    ((DbtTabActivity) getActivity()).setAppBarVisible(false);
  }

  @Override
  public void onStop() {
    super.onStop();
    ((DbtTabActivity) getActivity()).setAppBarVisible(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    layoutManager = new LinearLayoutManager(getContext());
    recyclerViewFilterCategory.setLayoutManager(layoutManager);
    gson = new Gson();
    // Serializing and then parsing gives new objects, so edits in the panel leave the activity's
    // filter untouched until applyFilter calls setFilter.
    String jsonObj = gson.toJson(((DbtTabActivity) getContext()).getFilter(listType, false));
    filterOption = gson.fromJson(jsonObj, DbtFilterOption.class);
    // Opens the panel with the last applied filter expanded.
    expandedFilterPosition = filterOption.getActiveMenuPosition();
    adapter = new FilterAdapter(filterOption);
    recyclerViewFilterCategory.setAdapter(adapter);
    tvApplyFilter.setOnClickListener(this::onApplyClick);
    tvCloseFilter.setOnClickListener(this::onCloseClick);
    tvClearFilter.setOnClickListener(this::onClearClick);
  }

  private void applyFilter() {
    // With every filter collapsed, the filter applied last is validated and applied again.
    if (expandedFilterPosition == -1)
      expandedFilterPosition = filterOption.getActiveMenuPosition();
    // Only the filter at expandedFilterPosition is validated and saved as active; choices left in
    // the other filters' sub-menus are stored with the copy but are not checked.
    if (isFilterValid(filterOption.getFilter().get(expandedFilterPosition))) {
      // Recording the position makes the next panel open with this filter expanded, and gives the
      // fallback above a filter when all rows are collapsed.
      filterOption.setActiveMenuPosition(expandedFilterPosition);
      ((DbtTabActivity) getContext()).setFilter(filterOption, listType);

      // Posts an ApplyDbtFilter event on the RxBus.
      RxBus.INSTANCE.publish(new RxEvent.ApplyDbtFilter(listType));

      // Closes the {@link DbtFilterFragment} fragment.
      getActivity().onBackPressed();
    } else
      new EWToast(getContext()).showMessage("Please select required options", 1);
  }

  private void reloadFilterOptions() {
    // Same copy step as in onViewCreated, but getFilter gets true in place of false. The expanded and
    // sub-menu positions are kept across the reload.
    String jsonObj = gson.toJson(((DbtTabActivity) getContext()).getFilter(listType, true));
    filterOption = gson.fromJson(jsonObj, DbtFilterOption.class);
    // A new adapter is needed because the old one still holds the replaced filterOption object.
    adapter = new FilterAdapter(filterOption);
    recyclerViewFilterCategory.setAdapter(adapter);
  }

  private void onApplyClick(View view) {
    applyFilter();
  }

  private void onCloseClick(View view) {
    getActivity().onBackPressed();
  }

  private void onClearClick(View view) {
    reloadFilterOptions();
  }

  /**
   * Rows show the filter title and sub-menu labels, while the controls of the chosen sub-menu are
   * drawn outside the list into layoutFilterComponent during onBindViewHolder.
   */
  public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    private DbtFilterOption filterOption;

    public FilterAdapter(DbtFilterOption filterOption) {
      this.filterOption = filterOption;
    }

    /**
     * Adds a header from the sub-menu label, then one checkbox per component followed by a
     * divider, with each checkbox's state taken from the component's selected flag.
     */
    private void addCheckBoxes(DbtFilterOption.SubMenu subMenu) {
      layoutFilterComponent.addView(createHeaderView(subMenu.getLabel()));

      for (int i = 0; i < subMenu.getComponent().size(); i++) {
        CheckBox checkBox = new CheckBox(getContext());
        checkBox.setText(subMenu.getComponent().get(i).getDisplayText());
        checkBox.setChecked(subMenu.getComponent().get(i).isSelected());
        // The lambda needs a final copy of the loop index to reach the matching component later.
        int finalI = i;
        checkBox.setOnCheckedChangeListener(
            (compoundButton, isChecked) -> setCheckboxSelected(subMenu, finalI, compoundButton,
                isChecked));
        layoutFilterComponent.addView(checkBox);
        layoutFilterComponent
            .addView(getLayoutInflater().inflate(R.layout.divider_line, layoutFilterComponent, false));
      }
    }

    /**
     * Each component gets a header from its own display text and a read-only field whose value is
     * set through the date picker.
     */
    private void addDateFields(DbtFilterOption.SubMenu subMenu) {
      for (int i = 0; i < subMenu.getComponent().size(); i++) {
        EditText etVal = new EditText(getContext());

        // A selected component with no value is given a default, so the field never opens empty
        // while it is selected.
        if (subMenu.getComponent().get(i).getValue().isEmpty() && subMenu.getComponent()
            .get(i)
            .isSelected())
          subMenu.getComponent()
              .get(i)
              .setValue(defaultDate(subMenu.getComponent().get(i).getDisplayText()));

        etVal.setText(subMenu.getComponent().get(i).getValue());
        etVal.setPadding(12, 24, 12, 24);
        // Not focusable, so no keyboard opens and the click listener on the next line is the only
        // way to change the date.
        etVal.setFocusable(false);
        etVal.setOnClickListener(view -> onDateFieldClick(etVal, view));
        // Marking components that have a value as selected lets prefilled dates count in
        // isFilterValid.
        if (!subMenu.getComponent().get(i).getValue().isEmpty())
          subMenu.getComponent().get(i).setSelected(true);
        int finalI = i;
        // setComponentValue is registered on etVal, so text written by onDateSet is stored into
        // the component and marks it selected.
        Util
            .addTextChangeAction(() -> setComponentValue(subMenu, finalI, etVal), etVal);
        etVal.setBackground(getResources().getDrawable(R.drawable.enrollment_background));
        layoutFilterComponent.addView(createHeaderView(subMenu.getComponent()
            .get(i)
            .getDisplayText()));
        layoutFilterComponent.addView(etVal);
      }
    }

    /**
     * Each component gets a header and a number-only field, prefilled only when the component is
     * selected.
     */
    private void addTextFields(DbtFilterOption.SubMenu subMenu) {
      for (int i = 0; i < subMenu.getComponent().size(); i++) {

        EditText editText = new EditText(getContext());
        editText.setPadding(12, 24, 12, 24);
        if (subMenu.getComponent().get(i).isSelected())
          editText.setText(subMenu.getComponent().get(i).getValue());
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.clearFocus();
        editText.setBackground(getResources().getDrawable(R.drawable.enrollment_background));

        int finalI = i;
        editText.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

          }

          @Override
          public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Each change is stored at once: "0" deselects the component, and any other text, even
            // empty, selects it; an empty value still does not count in isFilterValid.
            subMenu.getComponent().get(finalI).setValue(charSequence.toString());
            if (!charSequence.toString().equals("0"))
              subMenu.getComponent().get(finalI).setSelected(true);
            else
              subMenu.getComponent().get(finalI).setSelected(false);
          }

          @Override
          public void afterTextChanged(Editable editable) {
            // The blank-field error is shown only for required sub-menus and does not block
            // typing.
            if (editText.getText().toString().trim().equalsIgnoreCase("") && subMenu
                .isRequired())
              editText.setError("This field can not be blank");
          }
        });
        layoutFilterComponent.addView(createHeaderView(subMenu.getComponent()
            .get(i)
            .getDisplayText()));
        layoutFilterComponent.addView(editText);
      }
    }

    /**
     * The sub-menu's integer value holds the index of the checked component, and button ids are
     * set to the same indexes.
     */
    private void addRadioButtons(DbtFilterOption.SubMenu subMenu) {
      layoutFilterComponent.addView(createHeaderView(subMenu.getLabel()));
      RadioGroup radioGroup = new RadioGroup(getContext());
      LinearLayout.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.setMargins(0, 0, 0, 10);
      radioGroup.clearCheck();
      for (int i = 0; i < subMenu.getComponent().size(); i++) {
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setText(subMenu.getComponent().get(i).getDisplayText());
        // With ids equal to component indexes, the checkedId passed to onRadioSelected can index
        // the component list directly.
        radioButton.setId(i);

        if (subMenu.getValue() == i) {
          radioButton.setChecked(true);
        } else {
          radioButton.setChecked(false);
          // Components other than the checked one have their selected flag cleared on each render,
          // and the checked one keeps its flag.
          subMenu.getComponent().get(i).setSelected(false);
        }
        radioButton.setLayoutParams(params);
        radioGroup.addView(radioButton);
      }

      // The listener is attached after the initial setChecked calls, so drawing the group does not
      // call onRadioSelected.
      radioGroup.setOnCheckedChangeListener((radioGroup1, checkedId) -> onRadioSelected(subMenu,
          radioGroup1,
          checkedId));
      layoutFilterComponent.addView(radioGroup);
    }

    private TextView createHeaderView(String headerString) {
      TextView textView = new TextView(getContext());
      textView.setText(headerString.toUpperCase());
      textView.setTextSize(12);
      textView.setTypeface(null, Typeface.BOLD);
      textView.setTextColor(getResources().getColor(R.color.caldroid_black));
      textView.setPadding(0, 24, 0, 24);
      return textView;
    }

    /**
     * "From" gets the date six months before today, and any other label gets today, both formatted
     * with dateFormat.
     */
    private String defaultDate(String displayText) {
      Calendar calendar = Calendar.getInstance();
      if (displayText.equals("From"))
        calendar.add(Calendar.MONTH, -6);
      Date date = calendar.getTime();
      return dateFormat.format(date);
    }

    /**
     * Sets the selected flag for a given checkbox item.
     *
     * @param subMenu           The current {@link DbtFilterOption.SubMenu} containing the
     *                          checkbox object.
     * @param position          The position of the checkbox (in the checkbox array).
     * @param compoundButton    The android checkbox instance.
     * @param isCheckBoxChecked The checked-status of the checkbox ('true', if checked, else
     *                          'false').
     */
    private void setCheckboxSelected(DbtFilterOption.SubMenu subMenu, int position,
                                     CompoundButton compoundButton, boolean isCheckBoxChecked) {
      subMenu.getComponent().get(position).setSelected(isCheckBoxChecked);
    }

    /**
     * Callback method for when a date-field is clicked.
     *
     * @param etDate The edit-text View instance.
     * @param view   The android View instance.
     */
    private void onDateFieldClick(EditText etDate, View view) {
      showDatePicker(etDate);
    }

    /**
     * Runs on each text change of a date field, storing the text and marking the component
     * selected even when the text is empty.
     */
    private void setComponentValue(DbtFilterOption.SubMenu subMenu, int i, EditText editText)
        throws Throwable {

      subMenu.getComponent().get(i).setValue(editText.getText().toString());
      subMenu.getComponent().get(i).setSelected(true);
    }

    private void onRadioSelected(DbtFilterOption.SubMenu subMenu, RadioGroup radioGroup, int i) {
      // The previously checked component's flag is left set here and is cleared by addRadioButtons
      // the next time this sub-menu is drawn.
      subMenu.setValue(i);
      subMenu.getComponent().get(i).setSelected(true);
    }

    /**
     * Callback method for when a separate Sub-Menu is clicked.
     *
     * @param view The Sub-Menu {@link TextView} instance.
     */
    private void onSubMenuClick(View view) {
      // The tag holds the sub-menu index set in onBindViewHolder; rebinding every row redraws the
      // controls for that sub-menu. Only the expanded row's labels are visible, so the index
      // always refers to the expanded filter.
      selectedSubMenuPosition = (int) view.getTag();
      notifyDataSetChanged();
    }

    /**
     * Callback method for when a separate Filter is clicked.
     *
     * @param filterHolder  The FilterHolder instance.
     * @param filterPosition The adapter position of the clicked filter.
     * @param view          The android View instance.
     */
    private void onFilterClick(FilterHolder filterHolder, int filterPosition, View view) {

      // Tapping the expanded row collapses all rows, and tapping another row expands it with its
      // first sub-menu shown and the keyboard hidden.
      if (expandedFilterPosition == filterPosition)
        expandedFilterPosition = -1;
      else {
        if (expandedFilterPosition != filterPosition)
          expandedFilterPosition = filterPosition;
        selectedSubMenuPosition = 0;
        ((DbtTabActivity) getContext()).hideKeyboard();
      }
      notifyDataSetChanged();
    }

    private void onDateSet(EditText editText, DatePicker view, int year, int monthOfYear,
                           int dayOfMonth) {
      // DatePicker months start at 0 and Joda months at 1, so month 0 becomes 1 for January;
      // setText then starts the field's text-change action, which stores the value.
      selectedDate = new LocalDate(year, monthOfYear + 1, dayOfMonth);
      editText.setText(dateFormat.format(selectedDate.toDate()));
    }

    private void showDatePicker(EditText editText) {

      // Every picker opens on the last date picked in any field, or on today before the first
      // pick.
      LocalDate yesterday = selectedDate != null ? selectedDate : new LocalDate();
      DatePickerDialog datePicker = new DatePickerDialog(getContext(),
          (view, year, monthOfYear, dayOfMonth) -> onDateSet(editText, view, year, monthOfYear,
              dayOfMonth),
          yesterday.getYear(),
          yesterday.getMonthOfYear() - 1,
          yesterday.getDayOfMonth());

      // Prevents selecting a date after today.
      datePicker.getDatePicker().setMaxDate(new Date().getTime());
      datePicker.show();
    }

    /**
     * Clears the previous controls and builds new ones by field type; an unknown type leaves the
     * area empty.
     */
    private void showSubMenu(DbtFilterOption.SubMenu subMenu) {
      layoutFilterComponent.removeAllViews();
      switch (subMenu.getFieldType()) {
        case "checkbox":
          addCheckBoxes(subMenu);
          break;
        case "radio":
          addRadioButtons(subMenu);
          break;
        case "date":
          addDateFields(subMenu);
          break;
        case "edit_text":
          addTextFields(subMenu);
          break;
      }
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder filterHolder, int filterPosition) {
      // Rows with no sub-menus only get their title in this bind; no click listener, icon or
      // visibility is set for them.
      int subMenuSize = filterOption.getFilter().get(filterPosition).getSubMenu().size();
      filterHolder.titleView.setText(filterOption.getFilter()
          .get(filterPosition)
          .getLabel());

      if (subMenuSize > 0) {
        filterHolder.dropDownIcon.setVisibility(View.VISIBLE); // Makes the drop-down icon visible.
        // Holders are recycled, so old labels must be removed before new ones are added.
        filterHolder.subMenuLayout.removeAllViews(); // Removes all sub-menu views from the holder.

        // Creates new Sub-Menu components.
        for (int i = 0; i < subMenuSize; i++) {
          TextView subMenuView = new TextView(getContext());
          subMenuView.setTag(i);
          // Required sub-menus get a trailing '*' on their label.
          String labelText = filterOption.getFilter().get(filterPosition).getSubMenu().get(i)
              .isRequired() ? (filterOption.getFilter().get(filterPosition).getSubMenu()
              .get(i)
              .getLabel() + '*') : filterOption.getFilter().get(filterPosition).getSubMenu().get(i)
              .getLabel();
          subMenuView.setText(labelText);
          subMenuView.setPadding(48, 24, 0, 24);
          subMenuView.setTextColor(getResources().getColor(R.color.caldroid_black));
          subMenuView.setOnClickListener(this::onSubMenuClick);
          filterHolder.subMenuLayout
              .addView(getLayoutInflater().inflate(R.layout.horizontal_line, filterHolder.subMenuLayout, false));

          // The controls are built while the expanded row is bound, so each notifyDataSetChanged
          // rebuilds them from the component data.
          if (filterPosition == expandedFilterPosition && i == selectedSubMenuPosition) {
            showSubMenu(filterOption.getFilter().get(filterPosition).getSubMenu().get(i));
            subMenuView.setBackgroundColor(getResources().getColor(R.color.light_blue));
          }
          filterHolder.subMenuLayout.addView(subMenuView);
        }

        // An expanded row has its icon turned upside down, its labels shown and a white
        // background; a collapsed row has the icon reset, its labels hidden and a light gray
        // background.
        if (filterPosition == expandedFilterPosition) {
          filterHolder.dropDownIcon.setRotation(180f);
          filterHolder.subMenuLayout.setVisibility(View.VISIBLE);
          filterHolder.mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
          filterHolder.dropDownIcon.setRotation(0f);
          filterHolder.subMenuLayout.setVisibility(View.GONE);
          filterHolder.mainLayout.setBackgroundColor(getResources().getColor(R.color.gray_very_light));
        }
        filterHolder.headerLayout.setOnClickListener(view -> onFilterClick(filterHolder,
            filterPosition,
            view));

        // With fewer than two sub-menus for the filter, don't show the expand icon
        if (subMenuSize < 2) {
          // With one sub-menu the label list stays hidden, but its controls are still drawn when
          // the row is expanded, because showSubMenu already ran in the loop above.
          filterHolder.dropDownIcon.setVisibility(View.GONE);
          filterHolder.subMenuLayout.setVisibility(View.GONE);
        }
      }
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
      View itemView = LayoutInflater.from(getContext())
          .inflate(R.layout.dbt_filter_category_cell, viewGroup, false);

      return new FilterHolder(itemView);
    }

    @Override
    public int getItemCount() {
      return filterOption.getFilter().size();
    }

    /**
     * Caches the views of one dbt_filter_category_cell row so binding does not look them up again.
     */
    public class FilterHolder extends RecyclerView.ViewHolder {
      TextView titleView;
      RelativeLayout headerLayout;
      ImageView dropDownIcon;
      LinearLayout subMenuLayout, mainLayout;

      public FilterHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.tv_filter_name);
        headerLayout = view.findViewById(R.id.layout_dbt_filter_category);
        dropDownIcon = view.findViewById(R.id.img_drop_down);
        subMenuLayout = view.findViewById(R.id.layout_sub_menu);
        mainLayout = view.findViewById(R.id.linear_layout_main);
      }
    }
  }
}
