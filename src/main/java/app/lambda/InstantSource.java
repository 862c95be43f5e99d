/*
 * Declares one method for turning a parse result into a kotlin.time Instant.
 */
package app.lambda;

import kotlin.time.Instant;

/**
 * A parse result that yields an Instant (kotlin.time's own InstantParseResult is package-private).
 */
public interface InstantSource {
    Instant toInstant();
}
