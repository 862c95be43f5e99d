package app.net.probe;

/**
 * Declaration order sets ordinal(), so add new constants only at the end.
 */
public enum ConnectivityStatus
{
    WORKS,
    LOCAL_ONLY,
    ABSENT
}
