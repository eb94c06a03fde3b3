package location;

import android.app.PendingIntent;
import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

/**
 * Starts updates when the settings check succeeds. For status code 6 it shows the resolution
 * dialog, whose result returns to onActivityResult with code 900.
 */
public class ResolutionListener implements e.b.a.b.n.c_2<e.b.a.b.i.e_2> {
  public final LocationActivity activity;

  public ResolutionListener(LocationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(@NonNull e.b.a.b.n.g_2<e.b.a.b.i.e_2> task) {
    try {
      e.b.a.b.i.e_2 response = task.k(ApiException.class);
      // All location settings are satisfied. The client can initialize location requests here.

      LocationActivity.requestLocationUpdatesFor(activity);

    } catch (ApiException exception) {
      // Any other status code falls through without action, leaving the screen to the timeout.
      switch (exception.m.n) {
        case 6:
          // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
          try {
            // Cast to a resolvable exception.
            ResolvableApiException resolvable = (ResolvableApiException) exception;
            Status status = resolvable.m;
            if (status.h()) {
              // Show the resolution dialog and check the result in onActivityResult().
              PendingIntent resolution = status.p;
              d.c0.a.o(resolution);
              // Request code 900 must match the case in LocationActivity.onActivityResult.
              activity.startIntentSenderForResult(resolution.getIntentSender(), 900, null, 0, 0, 0);
            }

          } catch (IntentSender.SendIntentException | ClassCastException e) {
            // Ignore, the dialog is not shown.
          }
          break;
      }
    }

  }
}
