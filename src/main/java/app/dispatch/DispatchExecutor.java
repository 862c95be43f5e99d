package app.dispatch;

import java.util.concurrent.Executor;

/**
 * The executor kind 2 of SerialExecutor hands its tasks to.
 */
public interface DispatchExecutor extends Executor {
}
