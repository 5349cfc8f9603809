package org.belneren.mobile99dots.models;

import java.util.List;

/** A registry hierarchy with its ancestors, top level first. */
public class HierarchyResponseRegistry {
    public Hierarchy hierarchy;
    public List<Hierarchy> ancestors;

    public Hierarchy getHierarchy() {
        return hierarchy;
    }

    public List<Hierarchy> getAncestors() {
        return ancestors;
    }
}
