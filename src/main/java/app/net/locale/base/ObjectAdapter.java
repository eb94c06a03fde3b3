package app.net.locale.base;

/**
 * Type token for {@link Object}.
 */
public class ObjectAdapter extends e.b.d.d0.a<Object> {
}
