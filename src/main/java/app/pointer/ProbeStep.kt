/*
 * A suspend block that sets the activity's profile on the IO dispatcher and then rebuilds its
 * probe list. The completion and kind arguments are ignored.
 */
package app.pointer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import name.dortalio.netmode.ui.ProbesActivity
import kotlin.coroutines.Continuation

/**
 * The probe editor's load ([kind] 9): the region profile of the settings, read off the main
 * thread, with the probe selection's overrides moved onto renamed probes; then the list is built.
 */
class ProbeStep(
    private val activity: ProbesActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val app = activity.app
        activity.profile = withContext(Dispatchers.IO) {
            // A missing profile id is passed on as an empty string rather than skipping the
            // lookup.
            app.regionResolver.resolveProfile(app.settingsStore.current().profileId ?: "").also(app.probeRepository::remapFormerIds)
        }
        // Runs back on the caller's dispatcher after withContext, so the list is rebuilt only once
        // the profile is stored.
        activity.rebuildProbeList()
    }
}
