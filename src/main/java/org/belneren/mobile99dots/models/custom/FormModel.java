package org.belneren.mobile99dots.models.custom;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A dynamic form as the server sends it: the parts (pages) and fields, the dependencies between
 * fields, where and how to submit, and the data of the record being edited (ExistingData).
 */
public class FormModel {
    public Form Form;
    public JsonElement ExistingData;

    public Form getForm() {
        return Form;
    }

    public static class Form {
        public String name;
        public String title;
        public Integer id;
        public String screenName;
        public List<Part> parts;
        public List<Field> fields;
        public List<FieldDependency> visibilityDependencies;
        public List<FieldDependency> valueDependencies;
        public List<FieldDependency> isRequiredDependencies;
        public List<FieldDependency> dateConstraintDependencies;
        public List<FieldDependency> valuePropertyDependencies;
        public List<FieldDependency> filterDependencies;
        public List<FieldDependency> dateDependencies;
        public List<FieldDependency> validationDependencies;
        public List<FieldDependency> autoFillDependencies;
        public List<FieldDependency> compareDependencies;
        public List<FieldDependency> enabledDependencies;
        public List<FieldDependency> defaultValueDependencies;
        public List<FieldDependency> optionDependencies;
        public List<FieldDependency> fieldDependencies;
        public List<FieldDependency> compoundValidations;
        public List<FieldDependency> fieldOptions;
        public List<RemoteUpdateConfigs> remoteUpdateConfigs;
        public List<CompoundValueDependency> compoundValueDependencies;
        public String SaveEndpoint;
        public String SaveText;
        public String FinalButtonText;
        public String SubmitKey;
        public String requestMethod;
        public Map<String, String> SaveEndpoints;

        /** A page of the form; fields name their part. Parts are equal by name. */
        public static class Part {
            public String name;
            public String title;
            public String type;
            public Integer order;
            public String itemTitle;

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof Part)) return false;
                return name != null ? name.equals(((Part) o).name) : ((Part) o).name == null;
            }

            @Override
            public int hashCode() {
                return name != null ? name.hashCode() : 0;
            }
        }

        /** A field of a part, placed by row and column. */
        public static class Field implements Serializable {
            public String name;
            public String label;
            public String component;
            public String partName;
            public Integer rowNumber;
            public Integer columnNumber;
            public List<Map<String, String>> optionsWithKeyValue;
            public List<String> optionsValue;
            public String defaultValue;
            public String value;
            public Boolean isDisabled;
            public Boolean isVisible;
            public Boolean isRequired;
            public Validations validations;
            public String addOn;
            public String remoteUrl;
            public List<String> responseDataPath;
            public Boolean loadImmediately;
            public List<String> componentVariants;
            public DisabledDateConfig disabledDateConfig;
            public List<HierarchySelectionConfig> hierarchySelectionConfigs;

            public static class Validations implements Serializable {
                public List<And> and;

                public static class And implements Serializable {
                    public String type;
                    public String regex;
                    public String errorMessage;
                    public Object value;
                }
            }

            /** The dates a date field must not offer: from and to, as dates or date expressions. */
            public static class DisabledDateConfig implements Serializable {
                public String from;
                public String to;
            }

            /** One level of a hierarchy selection field. */
            public static class HierarchySelectionConfig implements Serializable {
                public String label;
                public int level;
                public int order;
                public List<String> types;
                public List<String> optionDisplayKeys;
            }
        }

        /**
         * A rule on a field (formPart and field) that depends on the values of other fields
         * (lookups), or sets properties of fields by value (propertyAndValues).
         */
        public static class FieldDependency {
            public String formPart;
            public String field;
            public List<Dependency> lookups;
            public List<PropertyAndValues> propertyAndValues;

            public static class Dependency {
                public String formPart;
                public String field;
                public List<String> expectedValues;
                public Map<String, String> objectKeyAndValue;
                public Map<String, List<String>> objectKeyAndValues;
                public Boolean anyObjectKeyValue;
                public String attributeName;
                public String constraintName;
                public String comparisonOperator;
                public String lookupFormPart;
                public String lookupField;
                public boolean checkNotNull;
            }

            public static class PropertyAndValues {
                public Dependency dependency;
                public List<PropertyValueList> propertyValueList;
            }

            public static class PropertyValueList {
                public String property;
                public String value;
            }
        }

        /** Where a field fetches its options when other fields (urlVariables: key to [part, field]) change. */
        public static class RemoteUpdateConfigs {
            public String formPart;
            public String field;
            public String url;
            public String requestType;
            public List<String> responsePath;
            public Map<String, List<String>> urlVariables;
        }

        /** A field whose value is computed from other fields. */
        public static class CompoundValueDependency {
            public String formPart;
            public String field;
            public List<FieldDependency.Dependency> lookups;
            public String operation;
        }
    }
}
