/*
 * Checks that SettingsStore starts at AppSettings.DEFAULT and publishes each update on its flow at
 * once. It also checks that each update is persisted, so a new store reads the same values,
 * including a bell cleared back to null.
 */
package app.netmode

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.netcheck.report.ConnectionState
import app.netmode.bell.BellAlert
import app.netmode.bell.BellDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsStoreTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun updateEmitsAndPersists() {
        val store = SettingsStore(context)
        assertEquals(AppSettings.DEFAULT, store.flow.value)
        val bell = BellAlert(BellDirection.RETURN, 1234L, ConnectionState.DOMESTIC)
        store.update { it.copy(intervalMinutes = 60, profileId = "ru", lightTheme = true, bell = bell) }
        assertEquals(bell, store.flow.value.bell)
        // A new store over the same context proves every field was written and not only held in
        // memory.
        assertEquals(store.current(), SettingsStore(context).current())
        store.update { it.copy(bell = null) }
        assertNull(SettingsStore(context).current().bell)
    }
}
