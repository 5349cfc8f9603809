/*
 * Binds SearchableListActivity's searchView and listView to the views found by id. It fails at
 * once if either view is missing or has the wrong type, and unbind clears both fields again.
 */
package org.belneren.mobile99dots.ui.util;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class SearchableListActivity_ViewBinding implements Unbinder {
    private SearchableListActivity target;

    public SearchableListActivity_ViewBinding(SearchableListActivity target) {
        // With no explicit source, the lookups start at the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SearchableListActivity_ViewBinding(SearchableListActivity target, View source) {
        this.target = target;
        target.searchView =
                Utils.findRequiredViewAsType(source, R.id.search, "field 'searchView'", SearchView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    }

    @Override public void unbind() {
        SearchableListActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.searchView = null;
        target.listView = null;
    }
}
