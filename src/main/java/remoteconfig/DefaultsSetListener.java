package remoteconfig;

import e.b.a.b.n.e_2;

/**
 * Sets the flag that getValue, fetchConfig and the readers check before reading any value.
 */
public class DefaultsSetListener implements e_2 {

    @Override
    public void d(Object result) {
        RemoteConfigManager.defaultsSet = true;
    }
}
