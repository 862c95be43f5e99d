package tornera

/** Shared hostname hygiene. */
internal object HostNames {
    /**
     * Canonical form for hostname comparison: trimmed, the trailing DNS-root
     * dot dropped (`"a.b."` must equal `"a.b"`), lowercased.
     */
    fun normalizeHost(host: String): String =
        host.trim().trimEnd('.').lowercase()
}
