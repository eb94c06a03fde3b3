/*
 * Routes process lifecycle events to RenraZoApplication: ON_START calls onApplicationStart,
 * ON_STOP calls onApplicationStop, and every other event does nothing. When a MethodCallsLogger is
 * supplied, each call runs only if the logger approves it, which keeps one method from running
 * twice in the same dispatch.
 */
package it.galterel.yap.renrazo;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class RenraZoApplication_LifecycleAdapter implements GeneratedAdapter {
     public final RenraZoApplication mReceiver;

     public RenraZoApplication_LifecycleAdapter(RenraZoApplication mReceiver) {
          this.mReceiver = mReceiver;
     }

     @Override
     public void callMethods(final LifecycleOwner source,
             final Lifecycle.Event event,
             final boolean onAny,
             final MethodCallsLogger logger) {

          final boolean hasLogger = logger != null;
          // The receiver has no ON_ANY methods, so that pass returns at once.
          if (onAny) {
               return;
          }

          if (event == Lifecycle.Event.ON_START) {
               if (!hasLogger || logger.approveCall(
                       "onApplicationStart", 1)) {
                    mReceiver.onApplicationStart();
               }
               return;
          }
          if (event == Lifecycle.Event.ON_STOP) {
               if (!hasLogger || logger.approveCall("onApplicationStop", 1)) {
                    mReceiver.onApplicationStop();
               }
          }

     }
}
