package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Helpers to format epoch milliseconds according to the default time zone.
 */
object TimestampFormat {
    private val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT)
    private val lock = Any()

    /**
     * SimpleDateFormat keeps mutable state, so resetting the zone and formatting both run under
     * one lock.
     */
    fun formatTimestamp(timestampMillis: Long): String = synchronized(lock) {
        formatter.timeZone = TimeZone.getDefault()
        formatter.format(Date(timestampMillis))
    }
}
