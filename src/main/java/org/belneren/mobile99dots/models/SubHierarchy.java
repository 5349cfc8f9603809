/*
 * Copies a Hierarchy's id, name and type into an object that Parceler can pass between screens,
 * and checks its type against Hierarchy.Type values.
 */
package org.belneren.mobile99dots.models;

import org.parceler.Parcel;

/** A hierarchy offered in a picker; shown by its name. */
@Parcel
public class SubHierarchy {
    public int id;
    public String name;
    public String type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public SubHierarchy() {
    }

    /**
     * Copies the three values once, so later changes to the Hierarchy's fields do not show here.
     */
    public SubHierarchy(Hierarchy hierarchy) {
        this.id = hierarchy.getId();
        this.name = hierarchy.getName();
        this.type = hierarchy.getType();
    }

    public boolean isType(Hierarchy.Type type) {
        // A null this.type gives false, since it is the argument of equals and not the receiver.
        return type.getType().equals(this.type);
    }

    @Override
    public String toString() {
        // The name alone is the display text, so two hierarchies with the same name look alike in
        // a picker.
        return name;
    }
}
