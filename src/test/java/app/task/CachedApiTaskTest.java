/*
 * Robolectric tests of the app's API tasks against the Backend rule's local server. A
 * configuration answer is kept in ApiCacheDatabase and served from there while the server is down,
 * until its entry is expired. HTTP errors reach the task's result callback with the server's
 * status and message.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.model.ItemRecord;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.ConfigApp;
import it.galterel.yap.renrazo.Backend;
import it.galterel.yap.renrazo.db.ApiCacheDatabase;
import it.galterel.yap.renrazo.object.ObjectResult;

@RunWith(RobolectricTestRunner.class)
public class CachedApiTaskTest {
    @Rule public Backend backend = new Backend();

    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Runs a new ConfigAppTask and has Backend.await poll until its callback has stored a result.
     */
    private ObjectResult<?> config() {
        AtomicReference<ObjectResult<?>> result = new AtomicReference<>();
        new ConfigAppTask(activity, "", result::set).execute();
        Backend.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void aFreshResultComesFromTheCacheAndAnExpiredOneFromTheNetwork() {
        ObjectResult<?> first = config();
        assertNotNull(((ConfigApp) first.getObject()).getListaTipiScadenze());

        // With the server stopped, a result equal to the first can only have come from the cache.
        backend.server.stop();
        ObjectResult<?> cached = config();
        assertEquals(first.getObject(), cached.getObject());

        ApiCacheDatabase db = ApiCacheDatabase.getInstance(activity.getApplication());
        ItemRecord record = db.restApiCacheDao().findByUri(ConfigAppTask.class.getName());
        assertNotNull(record);
        // Stores the cache row again with 0L as its second value and the rest unchanged. The next
        // call finds it expired and, with the server still down, gets no object and error code 0.
        db.restApiCacheDao().insert(new ItemRecord(record.name, 0L, record.endTime, record.note, false));
        ObjectResult<?> expired = config();
        assertNull(expired.getObject());
        assertEquals(0, expired.getErrorcode());
    }

    @Test
    public void anApiErrorReachesTheCallerWithTheServersCodeAndMessage() {
        AtomicReference<ObjectResult> result = new AtomicReference<>();
        new AnagraficaTask(activity, "", Backend.MARIO_TOKEN, result::set, true).execute();
        Backend.await(() -> result.get() != null);
        // The server's 403 status and its message text reach the result unchanged.
        assertEquals(403, result.get().getErrorcode());
        assertEquals("Abbonamento non attivo: completa il pagamento per usare l'app", result.get().getMessage());
    }

    @Test
    public void anUnknownTokenGets401() {
        AtomicReference<ObjectResult> result = new AtomicReference<>();
        new AnagraficaTask(activity, "", "no-such-token", result::set, true).execute();
        Backend.await(() -> result.get() != null);
        // A token the server doesn't know gets a 401 and no object.
        assertEquals(401, result.get().getErrorcode());
        assertNull(result.get().getObject());
    }
}
