package app.netmode;

/** Continuation state for the collector's {@code emit}. */
public final class EmitContinuation extends b7.c_2 {

  public int label;

  public Object result;

  public final k5.m_2 collector;

  public EmitContinuation(k5.m_2 collector, z6.c_2 completion) {
    super(completion);
    this.collector = collector;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    // The null value is passed because a resumed emit reads its state from this frame.
    return this.collector.emit(null, this);
  }
}
