package ui.motion;

import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.lambda.LambdaDispatcher;

public abstract class SharedPools {

  public static final ProvidableCompositionLocal pool;

  public static final BringIntoViewSpec defaults;

  static {
    // Built once at class load; pool and defaults are shared process-wide.
    LambdaDispatcher info = new LambdaDispatcher(20);
    pool = CompositionLocalKt.compositionLocalWithComputedDefaultOf(info);
    defaults = BringIntoViewSpec_androidKt.getPivotBringIntoViewSpec();
  }
}
