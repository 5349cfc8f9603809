/*
 * Caches hierarchy nodes in memory by id, along with a sorted set of children for each parent id,
 * and records ids as loaded, pending or synced. Loaded ids are nodes added directly. Ancestors
 * derived from a node are cached only when no loaded node with that id exists, so derived copies
 * never overwrite loaded ones.
 */
package org.belneren.mobile99dots.data;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.belneren.mobile99dots.models.Hierarchy;

public class HierarchyRepository {
  private SparseArray<Hierarchy> hierarchies = new SparseArray<>();
  private SparseArray<Set<Hierarchy>> childrenByParent = new SparseArray<>();
  private SparseBooleanArray pendingIds = new SparseBooleanArray();
  private SparseBooleanArray syncedIds = new SparseBooleanArray();
  private SparseBooleanArray loadedIds = new SparseBooleanArray();

  private void cacheHierarchy(Hierarchy hierarchy) {
    // Id 0 is never cached, and parent id 0 means no child set is updated. Children go into a
    // TreeSet, so Hierarchy must be comparable, and a node equal by compareTo to one already in
    // the set is not added again.
    if (hierarchy.getId() != 0) {
      hierarchies.put(hierarchy.getId(), hierarchy);
      Set<Hierarchy> children = null;
      if (hierarchy.getParentId() != 0) {
        children = childrenByParent.get(hierarchy.getParentId());
        if (children == null) {
          children = new TreeSet<>();
          childrenByParent.put(hierarchy.getParentId(), children);
        }
        children.add(hierarchy);
      }
    }
  }

  private void cacheAncestors(Hierarchy hierarchy) {
    for (Hierarchy ancestor : hierarchy.constructAncestors()) {
      if (!loadedIds.get(ancestor.getId())) {
        cacheHierarchy(ancestor);
      }
    }
  }

  public void addHierarchy(Hierarchy hierarchy) {
    loadedIds.put(hierarchy.getId(), true);
    cacheHierarchy(hierarchy);
    cacheAncestors(hierarchy);
  }

  public void addAll(List<Hierarchy> hierarchyList) {
    if (!hierarchyList.isEmpty()) {
      // Only the first element's ancestors are cached, and before any list item is marked loaded.
      // If an ancestor is also in the list, the loop below then replaces its derived entry with
      // the list entry.
      cacheAncestors(hierarchyList.get(0));
    }

    for (Hierarchy hierarchy : hierarchyList) {
      loadedIds.put(hierarchy.getId(), true);
      cacheHierarchy(hierarchy);
    }
  }

  public Hierarchy getHierarchy(int id) {
    return hierarchies.get(id);
  }

  public boolean containsHierarchy(int id) {
    return getHierarchy(id) != null;
  }

  public void markPending(int id) {
    pendingIds.put(id, true);
  }

  public void markAllPending(List<Hierarchy> hierarchies) {
    for (Hierarchy hierarchy : hierarchies) {
      markPending(hierarchy);
    }
  }

  public void markPending(Hierarchy hierarchy) {
    markPending(hierarchy.getId());
  }

  public void markSynced(int id) {
    syncedIds.put(id, true);
  }

  public void markAllSynced(List<Hierarchy> hierarchies) {
    for (Hierarchy hierarchy : hierarchies) {
      markSynced(hierarchy);
    }
  }

  public void markSynced(Hierarchy hierarchy) {
    markSynced(hierarchy.getId());
  }

  // Intentionally empty; subclasses may override.
  public void setDebugMode(boolean debugMode) {
  }
}
