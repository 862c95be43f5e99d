/*
 * Four check outcomes, and their declaration order gives each its ordinal.
 */
package app.health

/** How a category or site fares in the last check; StatusChips.ramp colours them in this order. */
enum class HealthState {
    WORKS,
    PARTIAL,
    DOWN,
    UNKNOWN,
}
