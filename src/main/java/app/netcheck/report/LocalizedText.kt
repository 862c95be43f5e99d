package app.netcheck.report

/** Language-keyed text; [localize] falls back to English, the empty key, then any value. */
data class LocalizedText(val values: Map<String, String>) {
    fun localize(language: String): String {
        val key = language.lowercase()
        // The requested language is lowercased, so map keys only match when lowercase; an empty
        // map throws here.
        return values[key] ?: values["en"] ?: values[""] ?: values.values.first()
    }
}
