/*
 * A plain holder with three public, nullable fields, all starting null, and no behaviour of its
 * own; whatever records the reads sets and reads these fields directly.
 */
package compose

import androidx.collection.MutableScatterSet

/**
 * The reads a single-subscription snapshot flow records for its one subscriber (the runtime's
 * SingleSubscriptionSnapshotFlowManager keeps them private; app.lambda.BoundLambda kind 13 records into them): the
 * subscription, the first watched object alone, and from the second on all of them in one set.
 */
class SnapshotReads {
    @JvmField var subscription: Any? = null

    @JvmField var soleWatched: Any? = null

    @JvmField var watchSet: MutableScatterSet<Any?>? = null
}
