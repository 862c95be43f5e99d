package ui.motion;

import app.lambda.LambdaDispatcher;

public abstract class SharedPools {

  public static final h0.u_2 pool;

  public static final HistoryStore defaults;

  static {
    // Built once at class load; pool and defaults are shared process-wide.
    LambdaDispatcher info = new LambdaDispatcher(20);
    pool = new h0.u_2(info);
    defaults = new HistoryStore();
  }
}
