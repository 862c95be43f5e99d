/*
 * Boots the app under Robolectric and prints its state: preferences and channels after onCreate,
 * then, once the chosen component has run, started services, notifications, tile, widget views and
 * the activity's view and Compose trees. Local test sites answer every check for the whole run and
 * are closed before the report.
 */
package name.dortalio.netmode

import android.app.Activity
import android.app.NotificationManager
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.service.quicksettings.TileService
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.ProbeSites

/**
 * The README's start: the app under Robolectric, its host here. `-Dstart=` names what to start:
 * an activity of name.dortalio.netmode.ui (MainActivity by default), `service` (the monitor),
 * `tile` (listening, then a click), `widget` or `boot`. It lets the app run for `-Dseconds=` (4) with the probed sites' stand-ins answering, prints what the screen
 * shows and saves a screenshot to target/start-<name>.png. Not one of the tests (`mvn -Dtest=Start`).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    private val app = ApplicationProvider.getApplicationContext<NetModeApp>()

    @Test
    fun start() {
        // Any name other than the four keywords is taken as an activity class in the ui package.
        val what = System.getProperty("start", "MainActivity")!!
        // Printed before anything starts, so it shows what onCreate alone produced.
        println("NetModeApp.onCreate ran: channels=" +
            app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id })
        for (name in listOf("netmode_migrations", "netmode_settings", "netmode_probes")) {
            println("prefs $name: " + app.getSharedPreferences(name, Context.MODE_PRIVATE).all)
        }
        var activity: Activity? = null
        var tile: TileService? = null
        var widget: Int? = null
        // The sites the checks reach are the tests' stand-ins (stubs/ProbeSites.kt), all answering.
        ProbeSites.trustTestRoot()
        // No host is stalled here.
        val sites = ProbeSites()
        when (what) {
            "service" -> Robolectric.buildService(cls("service.MonitorService") as Class<Service>)
                .create().startCommand(0, 1)
            "tile" -> tile = (Robolectric.buildService(cls("tile.NetModeTileService") as Class<Service>)
                .create().get() as TileService).also { it.onStartListening(); it.onClick() }
            "widget" -> {
                // Placed as the system does: the id bound to the provider, then its update broadcast.
                val provider = ComponentName(app, cls("widget.ModeWidgetProvider"))
                shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(1, provider)
                // The update intent names id 1 explicitly, and the idle runs the receiver so the
                // widget is drawn before the wait.
                app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(1)))
                shadowOf(Looper.getMainLooper()).idle()
                widget = 1
                println("widget placed: 1")
            }
            "boot" -> app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
            else -> activity = Robolectric.buildActivity(cls("ui.$what") as Class<Activity>).setup().get()
        }
        val seconds = System.getProperty("seconds", "4").toLong()
        // Each round sleeps 100 ms of real time for background work, then moves the main looper's
        // clock 100 ms. The default of 4 seconds makes 40 rounds.
        repeat((seconds * 10).toInt()) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // Closed before the report, so nothing printed afterwards depends on the sites.
        sites.close()
        // peek leaves the intent queued; only one started service is shown.
        shadowOf(app).peekNextStartedService()?.let { println("started service: ${it.component?.className} ${it.action}") }
        for (n in shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications) {
            println("notification: ${n.extras.getCharSequence("android.title")} | ${n.extras.getCharSequence("android.text")}")
        }
        tile?.qsTile?.let { println("tile: state=${it.state} label=${it.label} subtitle=${it.subtitle}") }
        widget?.let { dump(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(it), 0) }
        // Every case but an activity ends here, so only activities get a view dump and a
        // screenshot.
        val root = activity?.window?.decorView ?: return
        dump(root, 0)
        // At least 1×1, because a view that was never laid out can report zero size, which
        // createBitmap rejects.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/start-$what.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }

    private fun cls(name: String): Class<*> = Class.forName("name.dortalio.netmode.$name")

    /**
     * A hidden view ends the walk for its whole subtree. A view's label is its TextView text, or
     * else its content description, and is left out when empty.
     */
    private fun dump(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val text = ((view as? TextView)?.text ?: view.contentDescription)?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + text)
        // Compose content is not made of child Views, so its semantics tree is walked instead, one
        // level deeper.
        if (view is ViewRootForTest) dump(view.semanticsOwner.unmergedRootSemanticsNode, depth + 1)
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }

    /**
     * Prints a node only when it carries text, a description or a toggle state, but recurses into
     * every child, so the depth still counts silent nodes.
     */
    private fun dump(node: SemanticsNode, depth: Int) {
        val c = node.config
        val parts = listOfNotNull(
            c.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.let { "text=\"$it\"" },
            c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "desc=\"$it\"" },
            c.getOrNull(SemanticsProperties.ToggleableState)?.let { "state=$it" },
        )
        if (parts.isNotEmpty()) println("  ".repeat(depth) + "compose: " + parts.joinToString(" "))
        node.children.forEach { dump(it, depth + 1) }
    }
}
