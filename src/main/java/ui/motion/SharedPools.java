package ui.motion;

import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.runtime.ProvidableCompositionLocal;


public abstract class SharedPools {

  public static final ProvidableCompositionLocal pool;

  public static final BringIntoViewSpec defaults;

  static {
    // Built once at class load; pool and defaults are shared process-wide.
    pool = BringIntoViewSpec_androidKt.getLocalBringIntoViewSpec();
    defaults = BringIntoViewSpec_androidKt.getPivotBringIntoViewSpec();
  }
}
