/*
 * Checks the favourite-place DAO on a fresh database. It covers the three seeded places on each
 * side, lookups by text, existence checks per side, and how save inserts a new place and then
 * updates the same row.
 */
package sk.obdevex.database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sk.obdevex.AppTestCase;
import sk.obdevex.model.FavoriteModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDaoTest extends AppTestCase {

    @Test
    public void seedQueryExistsAndSave() {
        FavoriteDao dao = new DatabaseHelper(RuntimeEnvironment.getApplication()).getFavoriteDao();
        // The boolean picks start (true) or finish (false) places, and empty or null text returns
        // all three seeded entries.
        assertEquals(3, dao.getFavorites(true, "").size());
        assertEquals(3, dao.getFavorites(false, null).size());
        // A lower-case query still finds the capitalised entry.
        assertEquals("Letisko M. R. Štefánika, Ivanská cesta", dao.getFavorites(true, "letisko").get(0).getOption());
        assertEquals(0, dao.getFavorites(true, "Eurovea").size());
        // This text exists on the finish side only, so existence is checked per side.
        assertTrue(dao.exists(false, "Eurovea, Pribinova"));
        assertFalse(dao.exists(true, "Eurovea, Pribinova"));
        // Empty text counts as existing on the start side.
        assertTrue(dao.exists(true, ""));

        FavoriteModel model = new FavoriteModel();
        model.setStart(true);
        model.setOption("Obchodná 12");
        assertTrue(dao.save(model));
        // A first save assigns a positive id to the model.
        assertTrue(model.getId() > 0);
        model.setOption("Obchodná 14");
        // Saving a model that has an id updates its row: one match remains, and it keeps that id.
        assertTrue(dao.save(model));
        assertEquals(1, dao.getFavorites(true, "Obchodná").size());
        assertEquals(model.getId(), dao.getFavorites(true, "Obchodná 14").get(0).getId());
    }
}
