/*
 * When the task it is attached to succeeds, it unlocks every RemoteConfigManager read guarded by
 * defaultsSet.
 */
package remoteconfig;

import com.google.android.gms.tasks.OnSuccessListener;

public class DefaultsSetListener implements OnSuccessListener<Object> {

    @Override
    public void onSuccess(Object result) {
        RemoteConfigManager.defaultsSet = true;
    }
}
