/*
 * Routes each emitted value to one of several receivers chosen by kind, casting both the value and
 * the owner to the types that kind expects. The caller must therefore pair kind, flow element type
 * and owner correctly, or the cast fails at emit time. Kinds 0, 1 and 2 update a view model, an
 * animator scale holder and a downstream Boolean collector; every other kind updates the proxy
 * checks screen.
 */
package app.netmode

import app.proxycheck.AnimatorScaleHolder
import kotlinx.coroutines.flow.FlowCollector
import name.dortalio.netmode.R
import name.dortalio.netmode.ui.ProxyChecksActivity

class ProbeFlowCollector<T>(
    private val kind: Int,
    private val owner: Any
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (kind) {
            // The pair holds a network key and a flag; a changed key, or a flagged event while a
            // report exists, discards the report and bumps counter.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val event = value as Pair<String, Boolean>

                val v = owner as TechChecksViewModel
                if (
                    v.state.value.networkKey != event.first ||
                        (event.second && v.state.value.report != null)
                ) {
                    v.counter += 1
                    v.state.value = TechState(false, null, event.first)
                }

            }
            1 -> {
                val event = (value as Number).toFloat()

                val v = owner as AnimatorScaleHolder
                v.scale.floatValue = event
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val event = value as AppSettings

                @Suppress("UNCHECKED_CAST")
                (owner as FlowCollector<Boolean>).emit(event.lightTheme)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val event = value as String

                val v = owner as ProxyChecksActivity
                // Results are cleared only while results are shown and the network key differs from
                // the one they were taken on.
                if (v.showingResults && v.resultsNetworkKey != event) {
                    v.showingResults = false
                    v.binding.resultsContainer.removeAllViews()
                    v.binding.statusText.setText(R.string.proxy_checks_idle)
                }

            }
        }
    }
}
