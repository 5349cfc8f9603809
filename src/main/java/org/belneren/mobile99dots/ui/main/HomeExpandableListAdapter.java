/*
 * Supplies an ExpandableListView with header rows and child rows built from
 * ExpandableMenuItemsModel objects. Groups come from an ordered list, and each group's children
 * are looked up in a map keyed by that group object. The list view asks for counts through
 * getGroupCount and getChildrenCount, then for rows through getGroupView and getChildView. Both
 * row methods reuse a recycled row when one is passed in. Child rows whose text matches either of
 * two fixed labels are drawn in bold.
 */
package org.belneren.mobile99dots.ui.main;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import org.belneren.mobile99dots.models.ExpandableMenuItemsModel;
import org.rntcp.nikshay.R;

public class HomeExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * getChildView compares child labels against these two case-insensitively, so "presumptive tb"
     * also matches and is drawn in bold.
     */
    private String presumptiveLabel = "Presumptive TB";
    private String notifiedLabel = "Diagnosed TB (NOTIFIED)";

    /**
     * Keys are the same objects held in groups, so lookups depend on the model's equals and
     * hashCode. A group with no entry here reports zero children.
     */
    private final HashMap<ExpandableMenuItemsModel, List<ExpandableMenuItemsModel>> childrenByGroup;
    private final Context context;
    private final List<ExpandableMenuItemsModel> groups;

    public HomeExpandableListAdapter(Context context, List<ExpandableMenuItemsModel> groups, HashMap<ExpandableMenuItemsModel, List<ExpandableMenuItemsModel>> children) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = children;
    }

    @Override
    public ExpandableMenuItemsModel getChild(int groupPosition, int childPosition) {
        // Throws NullPointerException for a group with no map entry. The list view only asks for
        // children that getChildrenCount reported, and that method returns 0 for such a group.
        return this.childrenByGroup.get(this.groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public ExpandableMenuItemsModel getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        if (this.childrenByGroup.get(this.groups.get(groupPosition)) == null)
            return 0;

        return this.childrenByGroup.get(this.groups.get(groupPosition)).size();
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list view does not treat
        // them as stable across data changes.
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ExpandableMenuItemsModel child = getChild(groupPosition, childPosition);
        String childText = child.menuName;
        // A non-null convertView is a recycled child row that already contains the submenu
        // TextView, so only new rows are inflated.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_submenu, null);
        }

        TextView txtListChild = (TextView) convertView.findViewById(R.id.submenu);
        // The typeface is reset to normal first because a recycled row may still be bold from a
        // highlighted child it showed earlier.
        txtListChild.setTypeface(null, Typeface.NORMAL);

        if (childText.equalsIgnoreCase(presumptiveLabel) || childText.equalsIgnoreCase(notifiedLabel)) {
            txtListChild.setTypeface(null, Typeface.BOLD);
        }
        txtListChild.setText(childText);

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ExpandableMenuItemsModel group = (ExpandableMenuItemsModel) getGroup(groupPosition);
        String headerTitle = group.menuName;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.listheader, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        ((TextView) convertView.findViewById(R.id.title_icon)).setText(getGroup(groupPosition).iconText);

        // Both branches set visibility because a recycled header may still carry the previous
        // group's arrow state.
        if (!getGroup(groupPosition).hasChildren)
            convertView.findViewById(R.id.down_arrow).setVisibility(View.GONE);
        else
            convertView.findViewById(R.id.down_arrow).setVisibility(View.VISIBLE);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
