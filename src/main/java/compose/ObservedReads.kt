/*
 * Holds the state that a read recorder and the code consuming its results both touch: a lock
 * object and the reads of one scope at a time. ScopeReads keeps, per scope, maps from values to
 * pass tokens. Every field is public and plain, so recordRead, which subclasses supply, is the
 * only behaviour.
 */
package compose

import androidx.collection.MutableObjectIntMap
import androidx.collection.MutableScatterMap

/**
 * The read side of a snapshot state observer as app.lambda.BoundLambda kind 20 records into it (the runtime's
 * SnapshotStateObserver keeps its scope maps private): a lock, and the reads of the scope being
 * observed now.
 */
abstract class ObservedReads {
    @JvmField val lock = Any()

    @JvmField var current: ScopeReads? = null

    /** One observed scope: its reads with the token of the pass that made them, per scope. */
    abstract class ScopeReads {
        @JvmField var scope: Any? = null

        @JvmField var token: Int = 0

        @JvmField var reads: MutableObjectIntMap<Any>? = null

        @JvmField val scopeToValues = MutableScatterMap<Any, MutableObjectIntMap<Any>>()

        abstract fun recordRead(value: Any, token: Int, scope: Any, reads: MutableObjectIntMap<Any>)
    }
}
