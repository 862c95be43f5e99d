/*
 * Three outcomes a check can report: match, mismatch, or unknown.
 */
package app.net.probe;

public enum Verdict
{
    MATCH,
    MISMATCH,
    UNKNOWN
}
