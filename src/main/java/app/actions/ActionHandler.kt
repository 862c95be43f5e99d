/*
 * Adds a custom probe to the stored probe configuration, then has the activity rebuild its list
 * and rerun the check.
 */
package app.actions

import app.profile.CustomProbe
import name.dortalio.netmode.ui.ProbesActivity
import java.util.UUID

/**
 * The probe editor's add action ([kind] 3, the one its callers make): a custom probe joins the
 * probe selection under a "custom_" id, then the list is rebuilt and the check runs again.
 */
class ActionHandler(@Suppress("UNUSED_PARAMETER") kind: Int, private val activity: ProbesActivity) {
    fun addProbe(title: String, target: String, tierId: String) {
        val store = activity.app.probeRepository
        // Holding the repository's lock from read to save means another update that also locks on
        // it cannot land between the two and be lost.
        synchronized(store) {
            val config = store.getProbeConfig()
            val probe = CustomProbe("custom_" + UUID.randomUUID(), title, target, tierId)
            store.saveProbeConfig(config.copy(customProbes = config.customProbes + probe))
        }
        activity.rebuildProbeList()
        activity.recheck()
    }
}
