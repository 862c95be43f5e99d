package app.status

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Holds the most recently posted text together with its sequence number.
 */
class EventHolder {
    /** Bumped on every post so that repeated texts still produce a new value. */
    private var counter = 0L
    /**
     * The value is null until the first post.
     */
    val latest: MutableState<Pair<String, Long>?> = mutableStateOf(null)

    fun post(text: String) {
        // The counter is incremented before assigning, so the first post carries 1.
        counter++
        latest.value = text to counter
    }
}
