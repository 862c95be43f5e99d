package app.connectivity

/**
 * How far a mode's network reaches, from the simple state the region profile gives the mode;
 * SERVICE is a mode the profile gives no state (offline, checking or unknown).
 */
enum class NetworkClass {
    NONE,
    RESTRICTED,
    DOMESTIC,
    OPEN,
    SERVICE,
}
