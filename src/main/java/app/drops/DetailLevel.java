/*
 * Lists the detail levels that ResultCard calls receive.
 */
package app.drops;

public enum DetailLevel {
    FULL, COMPACT, MINIMAL
}
