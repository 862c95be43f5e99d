/*
 * Lists the bypass modes a result can take, including an UNKNOWN value for undetermined cases.
 */
package app.net.probe;

public enum BypassMode
{
    SINGLE,
    SPLIT,
    UNKNOWN
}
