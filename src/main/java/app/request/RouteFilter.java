package app.request;

import androidx.work.Constraints;
import androidx.work.impl.model.WorkSpec;
import kotlinx.coroutines.flow.Flow;

/**
 * Filter over WorkSpec values that can also build a Flow from constraints.
 */
public interface RouteFilter
{

    boolean hasConstraint(WorkSpec workspec);

    Flow track(Constraints constraints);

    boolean isCurrentlyConstrained(WorkSpec workspec);
}
