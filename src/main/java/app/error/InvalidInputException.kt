/*
 * Defines an IllegalArgumentException subtype, open for subclassing, built from a message alone or
 * with a cause.
 */
package app.error

open class InvalidInputException : IllegalArgumentException {
    constructor(message: String) : super(message)

    // The second argument is ignored.
    constructor(message: String?, code: Int) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
