/*
 * Defines a fixed set of network scopes, including an explicit NONE value.
 */
package tornera;

public enum NetworkScope {
    NATIONAL,
    DEVICE,
    NONE
}
