/*
 * Exposes two static references fetched from the foundation library's Android BringIntoViewSpec
 * helpers: the composition local for the bring-into-view spec and the pivot spec.
 */
package ui.motion;

import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.runtime.ProvidableCompositionLocal;


public abstract class SharedPools {

  public static final ProvidableCompositionLocal localBringIntoViewSpec;

  public static final BringIntoViewSpec pivotBringIntoViewSpec;

  static {
    // Built once at class load; localBringIntoViewSpec and pivotBringIntoViewSpec are shared process-wide.
    localBringIntoViewSpec = BringIntoViewSpec_androidKt.getLocalBringIntoViewSpec();
    pivotBringIntoViewSpec = BringIntoViewSpec_androidKt.getPivotBringIntoViewSpec();
  }
}
