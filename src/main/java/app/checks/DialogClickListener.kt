/*
 * Handles a dialog button click in one of two ways chosen by kind: kind 0 passes the chosen
 * profile id to a tier callback, and any other kind removes a probe from the saved probe config,
 * then rebuilds and rechecks the probes screen.
 */
package app.checks

import android.content.DialogInterface
import app.drops.TierSelectionCallback
import app.netcheck.report.ProfileNode
import name.dortalio.netmode.ui.ProbesActivity

internal class DialogClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // Button 0 selects an empty id; button n maps to list entry n-1, so which 2 picks the
            // second node.
            0 -> (target as TierSelectionCallback).select(
                if (which == 0) "" else (payload as List<ProfileNode>)[which - 1].id,
            )
            else -> (target as ProbesActivity).apply {
                val probeId = payload as String
                val store = app.probeRepository
                // Locking on the repository keeps this read, copy and save from interleaving with
                // other writers that also lock on it.
                synchronized(store) {
                    val config = store.getProbeConfig()
                    store.saveProbeConfig(
                        config.copy(
                            disabledProbeIds = store.getProbeConfig().disabledProbeIds - probeId,
                            customProbes = store.getProbeConfig().customProbes.filterNot { it.probeId == probeId },
                        ),
                    )
                }
                rebuildProbeList()
                recheck()
            }
        }
    }
}
