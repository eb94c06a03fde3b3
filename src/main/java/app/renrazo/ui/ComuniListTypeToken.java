/*
 * Gson type token that keeps the generic type List<Comune> at runtime despite erasure, so Gson can
 * deserialize into that list type.
 */
package app.renrazo.ui;

import com.google.gson.reflect.TypeToken;

import it.galterel.yap.renrazo.ComuniActivity;
import it.galterel.yap.renrazo.object.Comune;

import java.util.List;

public class ComuniListTypeToken extends TypeToken<List<Comune>> {
    public ComuniListTypeToken(ComuniActivity activity) {
        super();
    }
}
