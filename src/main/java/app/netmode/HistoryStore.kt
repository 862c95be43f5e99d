/*
 * Keeps a line-per-event log under the app's files directory and caches its parsed, newest-first
 * contents in memory, and separately looks up logged check reports by timestamp in a second log.
 * Appending encodes an event through ReportCodec, drops the cache and trims the file once it
 * passes HISTORY_MAX_BYTES. The next getEntries call then rebuilds the cache from the file's tail.
 * Instance methods synchronize on the store, but the companion helpers take no lock.
 */
package app.netmode

import android.content.Context
import app.netcheck.report.NetEvent
import app.netcheck.report.Verdict
import app.valtalio.ReportCodec
import java.io.File
import java.io.RandomAccessFile

class HistoryStore(context: Context) {
    val eventsFile = File(context.applicationContext.filesDir, "netmode-events.log")
    val checksFile = File(context.applicationContext.filesDir, "netmode-checks.log")
    private var entries: List<NetEvent>? = null

    @Synchronized
    fun getEntries(): List<NetEvent> = runCatching {
        entries ?: run {
            if (!eventsFile.exists()) {
                entries = emptyList()
                // This return leaves getEntries itself, because runCatching is inline, and caches
                // the empty list.
                return emptyList()
            }
            // Only the last HISTORY_MAX_BYTES are parsed, and lines ReportCodec cannot parse are
            // dropped. If reading throws, the cache stays null, so the next call retries.
            val decoded = readTail(eventsFile, HISTORY_MAX_BYTES)
                .mapNotNull { ReportCodec.parseEvent(it) }
                .sortedByDescending { it.at }
            entries = decoded
            decoded
        }
    }.getOrElse { emptyList() }

    @Synchronized
    fun append(event: NetEvent): Boolean = runCatching {
        // The cache is dropped before writing, so even a failed write forces the next read to
        // reload from the file.
        entries = null
        eventsFile.appendText(ReportCodec.encodeEvent(event) + "\n")
        if (eventsFile.length() > HISTORY_MAX_BYTES) trimFile(eventsFile, HISTORY_MAX_BYTES)
    }.isSuccess

    /** Drops the cached entries, so the next read loads the events file again. */
    @Synchronized
    fun clearCache() {
        entries = null
    }

    /**
     * The newest check logged at [timestamp], or null. Any read or parse failure yields null
     * rather than an exception.
     */
    @Synchronized
    fun findCheck(timestamp: Long): Verdict? = runCatching {
        if (!checksFile.exists()) return@runCatching null
        // Only the last 1 MiB of the checks log is searched, so older checks are not found.
        val tailLines = readTail(checksFile, 1024L * 1024L)
        // Scanning from the end makes the most recently written line with a matching time win.
        val line = tailLines
            .asReversed()
            .firstOrNull { ReportCodec.parseAt(it) == timestamp }
            ?: return@runCatching null
        ReportCodec.parseReport(line)
    }.getOrNull()

    companion object {
        const val HISTORY_MAX_BYTES = 524288L

        // Rewrites the file with the newer half of the lines in its tail. For example, 10 lines
        // keep the last 5, 1 line keeps 1, and 0 lines leave an empty file. Errors are swallowed.
        fun trimFile(file: File, maxBytes: Long) {
            runCatching {
                val kept = readTail(file, maxBytes)
                val tail = kept.takeLast((kept.size / 2).coerceAtLeast(1))
                // The trailing newline lets the next appendText start on a fresh line.
                file.writeText(tail.joinToString("\n", postfix = if (tail.isEmpty()) "" else "\n"))
            }
        }

        // Returns the non-blank lines in the last maxBytes of the file. For example, with a
        // 600000-byte file and maxBytes 524288, reading starts at 75712. If byte 75711 is not a
        // newline, the partial first line is skipped up to its newline. When the buffer has no
        // newline at all, the result is empty.
        fun readTail(file: File, maxBytes: Long): List<String> =
            RandomAccessFile(file, "r").use { raf ->
                val start = (raf.length() - maxBytes).coerceAtLeast(0L)
                val size = (raf.length() - start).toInt()
                val bytes = ByteArray(size)
                var offset = 0
                var freshStart = true
                if (start != 0L) {
                    raf.seek(start - 1)
                    freshStart = raf.read() == '\n'.code
                }
                raf.seek(start)
                raf.readFully(bytes)
                if (!freshStart) {
                    val firstNewline = bytes.indexOfFirst { it == '\n'.code.toByte() }
                    if (firstNewline >= 0) offset = firstNewline + 1 else offset = bytes.size
                }
                String(bytes, offset, bytes.size - offset, Charsets.UTF_8).lineSequence()
                    .filterNot { it.isBlank() }
                    .toList()
            }

        /** Rewrites each non-blank line through [remap]; the file is replaced only when something changed. */
        fun remapLines(file: File, remap: (String) -> String?) {
            if (!file.exists()) return
            val lines = file.readLines(Charsets.UTF_8).filter { it.isNotBlank() }
            val remapped = lines.map { remap(it) ?: it }
            // When no line changes, the file is left untouched, blank lines included.
            if (remapped == lines) return
            val temp = File(file.parentFile, file.name + ".tmp")
            temp.writeText(remapped.joinToString("\n", postfix = "\n"))
            // If the rename fails, the contents are copied over the original and the temp file is
            // removed.
            if (!temp.renameTo(file)) {
                file.writeText(temp.readText(Charsets.UTF_8))
                temp.delete()
            }
        }
    }
}
