/*
 * Keeps ViewUtils.awaitAllPointersUp's place between resumptions. Label and result record where it
 * stopped and the value it resumes with, scope and pass carry its inputs, and invokeSuspend calls
 * it again with this object as the frame.
 */
package ui.motion;

import androidx.compose.ui.input.pointer.AwaitPointerEventScope;
import androidx.compose.ui.input.pointer.PointerEventPass;

import app.ui2.ViewUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation state for {@link ViewUtils#awaitAllPointersUp}. */
public final class AwaitPointersUpContinuation extends ContinuationImpl {

  public int label;

  public Object result;

  /**
   * Scope and pass survive suspension so awaitAllPointersUp resumes with them.
   */
  public AwaitPointerEventScope scope;

  public PointerEventPass pass;

  public AwaitPointersUpContinuation(Continuation completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // Stored before the label change, for the resumed call to read.
    this.result = result;
    // Setting the high bit marks this frame as resumed.
    this.label |= Integer.MIN_VALUE;
    return ViewUtils.awaitAllPointersUp(null, null, this);
  }
}
