package app.request;

import app.util.DropsSpec;
import shared.HistoryStore;
import stream.Result;

/**
 * Filter over DropsSpec values that can also build a Result from history.
 */
public interface RouteFilter
{

    boolean accepts(DropsSpec dropsspec);

    Result buildResult(HistoryStore historystore);

    boolean rejects(DropsSpec dropsspec);
}
