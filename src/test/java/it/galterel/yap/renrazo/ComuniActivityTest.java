/*
 * Checks that the municipality picker filters its built-in list by search text regardless of
 * letter case and returns the tapped row. The test types a region, clears the query, types it
 * again in lower case, then clicks a match and reads the result the activity hands back.
 */
package it.galterel.yap.renrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ComuniActivity as UtenteActivity opens it, before any list was downloaded (the built-in list). */
@RunWith(RobolectricTestRunner.class)
public class ComuniActivityTest {

    @Test
    public void typedTextFiltersTheWholeListAndTheChosenMunicipalityIsReturned() {
        ComuniActivity comuni = Robolectric.buildActivity(ComuniActivity.class,
                new Intent(Backend.context(), ComuniActivity.class)).setup().get();
        // The unfiltered count is captured first so that clearing the query can be checked against
        // it instead of against a fixed list size.
        int all = comuni.adapter.getCount();
        comuni.searchView.setQuery("LAZIO", false);
        Backend.await(() -> comuni.adapter.getCount() == 2);
        comuni.searchView.setQuery("", false);
        Backend.await(() -> comuni.adapter.getCount() == all);
        comuni.searchView.setQuery("lazio", false);
        Backend.await(() -> comuni.adapter.getCount() == 2);

        // Position 1 is the second of the two matches; the expected result shows the whole row
        // label, not just the typed text.
        comuni.comuniListView.performItemClick(null, 1, 1);
        assertTrue(comuni.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(comuni).getResultCode());
        assertEquals("Latina (LT) - Lazio", shadowOf(comuni).getResultIntent().getStringExtra("search"));
    }
}
