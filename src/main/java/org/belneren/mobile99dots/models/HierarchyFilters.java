/*
 * Holds a hierarchy type and a child level, built through Builder, and exposes them as a query map
 * or as a one-element type list.
 */
package org.belneren.mobile99dots.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.belneren.mobile99dots.utils.StringUtil;
import org.parceler.Parcel;

@Parcel
public class HierarchyFilters {

    String type;
    int childLevel;

    /**
     * Copies the Builder's two values; an unset Builder gives childLevel 0 and type null.
     */
    HierarchyFilters(Builder builder) {
        this.childLevel = builder.childLevel;
        this.type = builder.type;
    }

    HierarchyFilters() {
    }

    public int getChildLevel() {
        return childLevel;
    }

    /**
     * childLevel is always sent, as "0" if it was never set. "Type" is sent as whatever
     * StringUtil.nullToEmpty(type) returns. HashMap gives no fixed key order.
     */
    public Map<String , String> getQueryMap() {
        Map<String , String> queryMap = new HashMap<>();
        // For example, childLevel 2 is sent as "2".
        queryMap.put("childLevel" , String.valueOf(childLevel));
        queryMap.put("Type" , StringUtil.nullToEmpty(type));
        return queryMap;
    }

    /**
     * Returns a new list holding exactly one entry, type, even when type is null.
     */
    public List<String> getTypes() {
        ArrayList<String> types = new ArrayList<>();
        types.add(type);
        return types;
    }

    /**
     * Chained setters return this; build makes a new HierarchyFilters on each call.
     */
    public static class Builder {
        private String type;
        private int childLevel;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setChildLevel(int childLevel) {
            this.childLevel = childLevel;
            return this;
        }

        public HierarchyFilters build() {
            return new HierarchyFilters(this);
        }
    }
}
