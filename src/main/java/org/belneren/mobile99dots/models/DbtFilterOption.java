/*
 * Models a filter screen's options and turns the user's choices into a request body. A
 * DbtFilterOption holds page sizes, the default sort and a list of Filter groups. Each Filter
 * holds SubMenu entries, and each SubMenu holds Component choices. The user's picks are recorded
 * by each Component's isSelected flag, or for radio fields by the SubMenu's index value.
 * getAppliedFilters walks one Filter's sub-menus and builds a DefaultFilter. Ordinary sub-menus
 * become AppliedFilter name/value lists, and a selected search sub-menu becomes the SearchById,
 * while sort and paging keep their field defaults.
 */
package org.belneren.mobile99dots.models;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DbtFilterOption {
    List<Integer> pageSizeOptions = null;

    Integer defaultPageSize;

    int activeMenuPosition = 1;

    String defaultSortOption;

    Boolean defaultSortAscending;

    List<Filter> filter = null;

    /**
     * One selectable choice: displayText is what the user sees, value is what getAppliedFilters
     * sends, and isSelected marks it as picked for non-radio fields.
     */
    public static class Component {
        String displayText;

        String value;

        boolean isSelected = false;

        public String getDisplayText() {
            return displayText;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setDisplayText(String displayText) {
            this.displayText = displayText;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One field of a filter group, whose fieldType steers getAppliedFilters: "radio" reads the
     * chosen index in value, "date" may fill an empty component value with a computed date, and
     * any other type collects every selected Component.
     */
    public static class SubMenu {
        List<Component> component = null;

        String fieldType;

        String label;

        boolean isRequired;

        String name;

        /**
         * When true, the sub-menu is a search: only its first Component is consulted, and it
         * becomes the DefaultFilter's search instead of an AppliedFilter.
         */
        boolean isTypeSearch = false;

        /**
         * Index into component of the chosen radio option, where -1 means none chosen; for example
         * value 2 sends component.get(2).getValue(), while -1 makes getAppliedFilters fall back to
         * scanning isSelected flags.
         */
        int value = -1;

        public List<Component> getComponent() {
            return component;
        }

        public String getFieldType() {
            return fieldType;
        }

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public boolean isRequired() {
            return isRequired;
        }

        public boolean isTypeSearch() {
            return isTypeSearch;
        }

        public void setComponent(List<Component> component) {
            this.component = component;
        }

        public void setFieldType(String fieldType) {
            this.fieldType = fieldType;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRequired(boolean required) {
            isRequired = required;
        }

        public void setTypeSearch(boolean typeSearch) {
            isTypeSearch = typeSearch;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public static class Filter {
        String label;

        List<SubMenu> subMenu = null;

        public String getLabel() {
            return label;
        }

        public List<SubMenu> getSubMenu() {
            return subMenu;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setSubMenu(List<SubMenu> subMenu) {
            this.subMenu = subMenu;
        }
    }

    /**
     * One sub-menu name with its collected values; getAppliedFilters adds one to
     * DefaultFilter.filters only when at least one value was collected.
     */
    public static class AppliedFilter {
        String name;

        List<String> values;

        AppliedFilter() {}

        public String getName() {
            return name;
        }

        public List<String> getValues() {
            return values;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }
    }

    /**
     * A fresh Sort orders ascending by the key shown, since byDescending starts false.
     */
    public static class Sort {
        String key = "BeneficiaryName";

        boolean byDescending = false;

        Sort() {}

        public String getKey() {
            return key;
        }

        public boolean isByDescending() {
            return byDescending;
        }

        public void setByDescending(boolean byDescending) {
            this.byDescending = byDescending;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

    public static class SearchById {
        String key;
        String value;

        SearchById() {}

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Request body assembled by getAppliedFilters; pageSize 100 and pageNumber 1 apply unless a
     * caller changes them, scheme and status stay null here, and search stays null unless a search
     * sub-menu's first component is selected.
     */
    public static class DefaultFilter {
        String scheme;
        String status;
        List<AppliedFilter> filters;
        Sort sort;
        int pageSize = 100, pageNumber = 1;
        SearchById search;

        public List<AppliedFilter> getFilters() {
            return filters;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public int getPageSize() {
            return pageSize;
        }

        public String getScheme() {
            return scheme;
        }

        public SearchById getSearch() {
            return search;
        }

        public Sort getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public void setFilters(List<AppliedFilter> filters) {
            this.filters = filters;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public void setSearch(SearchById search) {
            this.search = search;
        }

        public void setSort(Sort sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public int getActiveMenuPosition() {
        return activeMenuPosition;
    }

    public Integer getDefaultPageSize() {
        return defaultPageSize;
    }

    public Boolean getDefaultSortAscending() {
        return defaultSortAscending;
    }

    public String getDefaultSortOption() {
        return defaultSortOption;
    }

    public List<Filter> getFilter() {
        return filter;
    }

    public List<Integer> getPageSizeOptions() {
        return pageSizeOptions;
    }

    public void setActiveMenuPosition(int activeMenuPosition) {
        this.activeMenuPosition = activeMenuPosition;
    }

    public void setDefaultPageSize(Integer defaultPageSize) {
        this.defaultPageSize = defaultPageSize;
    }

    public void setDefaultSortAscending(Boolean defaultSortAscending) {
        this.defaultSortAscending = defaultSortAscending;
    }

    public void setDefaultSortOption(String defaultSortOption) {
        this.defaultSortOption = defaultSortOption;
    }

    public void setFilter(List<Filter> filter) {
        this.filter = filter;
    }

    public void setPageSizeOptions(List<Integer> pageSizeOptions) {
        this.pageSizeOptions = pageSizeOptions;
    }

    /**
     * Builds a DefaultFilter from one Filter group's current selections. getSubMenu() and each
     * sub-menu's component list must be non-null, and a search sub-menu must hold at least one
     * Component because get(0) is called on it. Selected date components with empty values get a
     * computed date written back, so the passed-in Filter is changed as a side effect.
     */
    public static DefaultFilter getAppliedFilters(Filter appliedFilter) {
        DefaultFilter defaultFilter = new DefaultFilter();

        List<AppliedFilter> filters = new ArrayList<>();
        // A default Sort is always attached, so the result never carries a null sort.
        defaultFilter.setSort(new Sort());

        Component component;

        for (SubMenu subMenu : appliedFilter.getSubMenu()) {
            if (!subMenu.isTypeSearch) {
                AppliedFilter filter = new AppliedFilter();

                List<String> values = new ArrayList<>();

                // A radio field with a chosen index contributes exactly that option's value; a
                // radio field still at -1 drops into the else branch and is handled like a
                // checkbox list.
                if (subMenu.fieldType.equals("radio") && subMenu.getValue() >= 0) {
                    values.add(subMenu.getComponent().get(subMenu.getValue()).getValue());
                } else {
                    for (Component eachComponent : subMenu.getComponent()) {
                        if (eachComponent.isSelected) {
                            // The computed date is stored on the component, so a later call sends
                            // the same value instead of recomputing it.
                            if (subMenu.fieldType.equals("date") && eachComponent.value.isEmpty()) {
                                eachComponent.setValue(getDate(eachComponent.displayText));
                            }
                            values.add(eachComponent.value);
                        }
                    }
                }

                // Sub-menus with nothing selected are left out entirely rather than sent with an
                // empty list.
                if (!values.isEmpty()) {
                    filter.setName(subMenu.name);
                    filter.setValues(values);

                    filters.add(filter);
                }
            } else {
                // If several search sub-menus are selected, each overwrites the previous search,
                // so the last one wins.
                component = subMenu.getComponent().get(0);
                if (component.isSelected) {
                    SearchById searchById = new SearchById();
                    searchById.setKey(subMenu.getName());
                    searchById.setValue(component.getValue());
                    defaultFilter.setSearch(searchById);
                }
            }
        }

        // Set even when empty, so filters is never null in the result.
        defaultFilter.setFilters(filters);

        return defaultFilter;
    }

    /**
     * Returns a default date string for a date component: six months back for "From", today for
     * any other display text.
     */
    private static String getDate(String displayText) {
        // The pattern gives a two-digit day, an abbreviated month name and a two-digit year; with
        // no Locale given, the month name follows the device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yy");
        Calendar calendar = Calendar.getInstance();

        // A "From" date defaults to six months before today, any other to today
        if (displayText.equals("From")) {
            // Calendar.add moves the year back when needed and clamps the day, so a 31st becomes
            // the last day of a shorter target month.
            calendar.add(Calendar.MONTH, -6);
        }

        return simpleDateFormat.format(calendar.getTime());
    }
}
