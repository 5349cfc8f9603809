/*
 * Adding a single hierarchy to HierarchyRepository also caches its ancestors, each built from the
 * numbered level fields with a name, type, level and parent id. Runs under Robolectric with a
 * plain Application. Hierarchy.compareTo returns 0 for the same id, whatever the names are.
 */
package org.belneren.mobile99dots.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.belneren.mobile99dots.models.Hierarchy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** HierarchyRepository caches a hierarchy with the ancestors its level fields describe. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HierarchyRepositoryTest {

    /**
     * The level fields run from the country at level 1 down to this PHI at level 5, and each
     * level's id is the parent of the next.
     */
    private static Hierarchy phi() {
        Hierarchy phi = new Hierarchy();
        phi.id = 50;
        phi.parentId = 40;
        phi.name = "PHI A";
        phi.type = "PHI";
        phi.level = 5;
        phi.level1Id = 10; phi.level1Name = "India"; phi.level1Type = "COUNTRY";
        phi.level2Id = 20; phi.level2Name = "State"; phi.level2Type = "STATE";
        phi.level3Id = 30; phi.level3Name = "District"; phi.level3Type = "DISTRICT";
        phi.level4Id = 40; phi.level4Name = "TU 1"; phi.level4Type = "TU";
        phi.level5Id = 50; phi.level5Name = "PHI A"; phi.level5Type = "PHI";
        return phi;
    }

    @Test
    public void addingAHierarchyCachesItsAncestorsWithTheirParents() {
        HierarchyRepository repository = new HierarchyRepository();

        // One call caches the PHI and the four ancestors named in its level fields.
        repository.addHierarchy(phi());

        // The TU is built from the level 4 fields, with level 4 and parent 30, the level 3 id.
        Hierarchy tu = repository.getHierarchy(40);
        assertNotNull(tu);
        assertEquals("TU 1", tu.getName());
        assertEquals(4, tu.getLevel());
        assertEquals(30, tu.getParentId());
        assertEquals("District", tu.getLevelName(3));
        assertTrue(repository.containsHierarchy(10));
        // 60 appears in no level field, so nothing was cached for it.
        assertFalse(repository.containsHierarchy(60));
    }

    @Test
    public void hierarchiesCompareEqualByIdElseByName() {
        Hierarchy a = phi();
        Hierarchy sameId = phi();
        // Same id 50 but a different name, which should still compare as equal.
        sameId.name = "Renamed";
        Hierarchy b = phi();
        b.id = 51;
        b.name = "PHI B";

        assertEquals(0, a.compareTo(sameId));
        // b's id (51) and name ("PHI B") both sort after a's, so the result is negative whichever
        // of the two decides.
        assertTrue(a.compareTo(b) < 0);
    }
}
