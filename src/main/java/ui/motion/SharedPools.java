package ui.motion;

import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.runtime.ProvidableCompositionLocal;


public abstract class SharedPools {

  public static final ProvidableCompositionLocal localBringIntoViewSpec;

  public static final BringIntoViewSpec defaults;

  static {
    // Built once at class load; localBringIntoViewSpec and defaults are shared process-wide.
    localBringIntoViewSpec = BringIntoViewSpec_androidKt.getLocalBringIntoViewSpec();
    defaults = BringIntoViewSpec_androidKt.getPivotBringIntoViewSpec();
  }
}
