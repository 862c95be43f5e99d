/*
 * Binds a wide widget and draws it from a two-hour-old FILTERED snapshot, checking the title,
 * timestamp and badge scaling. It then taps the widget so the app runs a check against local test
 * sites and redraws. The check runs off the main thread and the redraw is posted to the main
 * looper, so the test alternates idling the looper with short sleeps.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.connectivity.NetworkInfoFormatter
import app.netcheck.report.NetworkMode
import app.netmode.StatusSnapshot
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.R
import name.dortalio.netmode.widget.WideModeWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ProbeSites
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
class WidgetUpdaterTest {
    @Test
    fun theWidgetDrawsASnapshotAndATapChecksAndRedraws() {
        // Trust must be in place before the check makes its HTTPS requests.
        ProbeSites.trustTestRoot()
        val app = ApplicationProvider.getApplicationContext<NetModeApp>()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // The id must be bound to the provider, or updateWidgets has no widget to draw.
        widgets.bindAppWidgetId(7, ComponentName(app, WideModeWidgetProvider::class.java))

        // A check two hours old is drawn as stale.
        val checkedAt = System.currentTimeMillis() - 2 * 3_600_000L
        WidgetUpdater.updateWidgets(app, StatusSnapshot(NetworkMode.FILTERED, null, profileId = null, profileTitle = null, lastCheckedAt = checkedAt))
        val view = widgets.getViewFor(7)
        val title = view.findViewById<TextView>(R.id.widget_title_wide)!!
        val time = view.findViewById<TextView>(R.id.widget_timestamp_wide)!!
        assertEquals("Filtered", title.text.toString())
        assertEquals(NetworkInfoFormatter.clock(checkedAt) + " · long ago", time.text.toString())
        // The badge is the widget's whole background, not a small square.
        assertEquals(ImageView.ScaleType.FIT_XY, view.findViewById<ImageView>(R.id.widget_badge_bg)!!.scaleType)
        val ring = (view.findViewById<ImageView>(R.id.widget_graphic)!!.drawable as BitmapDrawable).bitmap
        // Saved for a person to look at; nothing below reads the file.
        File("target/widget-wide.png").outputStream().use { ring.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // With that one host stalled, the check ends in NATIONAL, shown as "Domestic sites".
        ProbeSites(stalled = setOf("www.wikipedia.org")).use {
            view.findViewById<View>(R.id.widget)!!.performClick()
            val end = System.currentTimeMillis() + 60_000
            // title was looked up before the tap, so this loop relies on the redraw being applied
            // to the same view. After 60 s the loop gives up and the assertions below fail.
            while (title.text.toString() != "Domestic sites" && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        assertEquals(NetworkMode.NATIONAL, app.monitor.readOnlyState.value.mode)
        assertEquals("Domestic sites", title.text.toString())
    }
}
