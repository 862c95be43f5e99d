package app.request;

import androidx.work.Constraints;
import androidx.work.impl.model.WorkSpec;
import kotlinx.coroutines.flow.Flow;

/**
 * Filter over WorkSpec values that can also build a Flow from constraints.
 */
public interface RouteFilter
{

    boolean accepts(WorkSpec workspec);

    Flow buildResult(Constraints constraints);

    boolean rejects(WorkSpec workspec);
}
