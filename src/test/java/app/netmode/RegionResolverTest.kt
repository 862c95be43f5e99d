/*
 * Checks the bundled ru profile and the order pickRegion follows: an explicit id, then the MCC of
 * the network operator and then of the SIM, then the default locale's language, then the index's
 * default, then the first region. Each step is reached by clearing whatever the step before it
 * matched.
 */
package app.netmode

import android.app.Application
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import app.netcheck.report.ConnectionState
import app.netcheck.report.NetworkMode
import app.regions.parseRegionIndex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegionResolverTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun resolvesTheBundledProfile() {
        val profile = RegionResolver(context).resolveProfile("ru")
        assertEquals("ru", profile.id)
        assertEquals(
            listOf(NetworkMode.GOV_ONLY, NetworkMode.WHITELIST, NetworkMode.NATIONAL, NetworkMode.FILTERED, NetworkMode.OPEN),
            profile.tiers.map { it.mode },
        )
        // One simple state per ConnectionState entry, in declaration order.
        assertEquals(ConnectionState.entries, profile.simpleStates.map { it.id })
        assertEquals("Filtered", profile.stateFor(NetworkMode.FILTERED)!!.overrides[NetworkMode.FILTERED]!!.title!!.localize("en"))
        assertNotNull(profile.captiveProbe)
        assertNotNull(profile.bell)
    }

    @Test
    fun picksByIdThenMccThenLanguageThenDefaultThenFirst() {
        val index = parseRegionIndex(
            """{"default": "c", "regions": [{"id": "a", "asset": "a.json", "mcc": ["250"]},
               {"id": "b", "asset": "b.json", "locales": ["kk"]}, {"id": "c", "asset": "c.json"}]}""",
        )
        val resolver = RegionResolver(context)
        val phone = shadowOf(context.getSystemService(TelephonyManager::class.java))
        val locale = Locale.getDefault()
        // Locale.setDefault is JVM-wide, so the finally restores it for later tests.
        try {
            Locale.setDefault(Locale("kk"))
            phone.setNetworkOperator("25001")
            // The id b wins even though operator 25001 carries MCC 250, which matches a.
            assertEquals("b", resolver.pickRegion(index, "b").id)
            assertEquals("a", resolver.pickRegion(index, "x").id)
            phone.setNetworkOperator("")
            phone.setSimOperator("25002")
            // With no network operator, the SIM operator's MCC 250 is used.
            assertEquals("a", resolver.pickRegion(index, "x").id)
            phone.setSimOperator("")
            // With no operator at all, the kk language picks b.
            assertEquals("b", resolver.pickRegion(index, "x").id)
            Locale.setDefault(Locale.ENGLISH)
            // English matches no region, so the default c is taken.
            assertEquals("c", resolver.pickRegion(index, "x").id)
            // With no default, the first region, a, is chosen.
            assertEquals("a", resolver.pickRegion(index.copy(defaultId = null), "x").id)
        } finally {
            Locale.setDefault(locale)
        }
    }
}
