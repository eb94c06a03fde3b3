package app.net.locale.base;

import com.google.gson.reflect.TypeToken;

/**
 * Type token for {@link Object}.
 */
public class ObjectAdapter extends TypeToken<Object> {
}
