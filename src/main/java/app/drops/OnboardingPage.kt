/*
 * One page of texts: a title, a body, a primary label, optional secondary and skip labels, checks
 * and a legend flag.
 */
package app.drops

data class OnboardingPage(
    val title: String,
    val text: String,
    val primary: String,
    val secondary: String? = null,
    val skip: String? = null,
    val checks: List<String> = emptyList(),
    val showLegend: Boolean = false
)
