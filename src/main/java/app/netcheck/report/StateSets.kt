/*
 * Provides the fixed mode lists a profile falls back on. allModes keeps the six ladder modes in
 * declaration order, BLACKOUT through OPEN. defaultStates groups those modes into four simple
 * states with Russian and English labels.
 */
package app.netcheck.report

object StateSets {
    /** The ladder modes, the ones with an openness; simple states must cover exactly these. */
    val allModes: List<NetworkMode> = NetworkMode.entries.filter { it.openness != null }

    /** The simple states of a profile that lists none. */
    val defaultStates: List<SimpleStateSpec> = listOf(
        SimpleStateSpec(
            ConnectionState.NONE, listOf(NetworkMode.BLACKOUT),
            LocalizedText(mapOf("ru" to "Интернета нет", "en" to "No internet")),
        ),
        SimpleStateSpec(
            ConnectionState.RESTRICTED, listOf(NetworkMode.GOV_ONLY, NetworkMode.WHITELIST),
            LocalizedText(mapOf("ru" to "Только разрешённые сайты", "en" to "Allowed sites only")),
            strictModes = listOf(NetworkMode.GOV_ONLY),
        ),
        SimpleStateSpec(
            ConnectionState.DOMESTIC, listOf(NetworkMode.NATIONAL, NetworkMode.FILTERED),
            LocalizedText(mapOf("ru" to "Российские сайты", "en" to "Domestic sites")),
        ),
        SimpleStateSpec(
            ConnectionState.OPEN, listOf(NetworkMode.OPEN),
            LocalizedText(mapOf("ru" to "Открыто всё", "en" to "Everything open")),
        ),
    )
}
