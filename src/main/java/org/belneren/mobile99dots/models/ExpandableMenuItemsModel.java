/*
 * Holds one menu row's label, visibility, child flag, icon text and numeric id as public fields,
 * with read-only getters and value equality over all five fields.
 */
package org.belneren.mobile99dots.models;

/** A drawer menu entry (id as the menu action) with its icon text; equal by all fields. */
public class ExpandableMenuItemsModel {
    public String menuName;
    public boolean visible;
    public boolean hasChildren;
    public String iconText;
    public int id;

    /**
     * Leaves both strings null, both flags false and id 0; equals treats two such items as equal,
     * because Objects.equals matches null with null.
     */
    public ExpandableMenuItemsModel() {
    }

    public ExpandableMenuItemsModel(String menuName, boolean visible, boolean hasChildren, String iconText, int id) {
        this.menuName = menuName;
        this.visible = visible;
        this.hasChildren = hasChildren;
        this.iconText = iconText;
        this.id = id;
    }

    public String getMenuName() {
        return menuName;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public String getIconText() {
        return iconText;
    }

    public int getId() {
        return id;
    }

    /**
     * Two items are equal only when all five fields match, so items with the same id but different
     * labels differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExpandableMenuItemsModel)) return false;
        ExpandableMenuItemsModel that = (ExpandableMenuItemsModel) o;
        return visible == that.visible && hasChildren == that.hasChildren && id == that.id
                && java.util.Objects.equals(menuName, that.menuName) && java.util.Objects.equals(iconText, that.iconText);
    }

    /**
     * Hashes the same five fields that equals compares, so equal items get equal hashes. The
     * fields are public and mutable, so changing one after the item is stored in a HashSet or used
     * as a HashMap key leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hash(menuName, visible, hasChildren, iconText, id);
    }
}
