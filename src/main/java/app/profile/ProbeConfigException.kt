/*
 * An internal exception type built from a message alone, or from a message and a cause.
 */
package app.profile

internal class ProbeConfigException : Exception {
    /**
     * Passes a null cause explicitly so both constructors reach the same superclass constructor.
     */
    constructor(message: String) : super(message, null)

    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
