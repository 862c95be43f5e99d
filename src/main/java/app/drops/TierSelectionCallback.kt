package app.drops

/** Told which tier a new custom probe counts in: a tier id, or "" for none (the user's own probes). */
fun interface TierSelectionCallback {
    fun select(tierId: String)
}
