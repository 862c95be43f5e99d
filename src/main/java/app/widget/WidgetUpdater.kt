/*
 * Renders the two home-screen widget sizes from a monitor StatusSnapshot. updateWidgets finds the
 * placed widget ids for both providers and turns the snapshot into one WidgetModel. For each size,
 * drawWidget then paints the badge tint, a ring-and-icon bitmap and a refresh tap target, and the
 * result goes to AppWidgetManager. refreshData starts, at most once per process, a collector on
 * the shared scope that calls updateWidgets for every emitted snapshot.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.format.DateUtils
import android.widget.RemoteViews

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import app.connectivity.ConnectivityStatus
import app.connectivity.NetworkInfoFormatter
import app.core.AppLocator
import app.netcheck.report.NetworkMode
import app.evrovia.buildRingSegments
import app.evrovia.ringThickness
import app.netmode.StatusSnapshot
import app.ui.helpers.AppUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import name.dortalio.netmode.R
import name.dortalio.netmode.widget.ModeWidgetProvider
import name.dortalio.netmode.widget.WideModeWidgetProvider

import theme.NetModeColors

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

internal object WidgetUpdater {

    /**
     * Lives for the whole process; SupervisorJob keeps one failed redraw from cancelling the
     * long-running snapshot collector or later launches.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Set by refreshData and never reset here, so later calls from onUpdate or REFRESH broadcasts
     * do not start duplicate collectors.
     */
    private val refreshing = AtomicBoolean(false)

    @JvmStatic
    fun getWidgetIds(context: Context, widgetClass: Class<*>): IntArray {
        return AppWidgetManager
            .getInstance(context)
            .getAppWidgetIds(ComponentName(context, widgetClass))
    }

    @JvmStatic
    fun refreshData(
        context: Context,
    ) {
        // Starts the widget refresh only once per process
        if (!refreshing.compareAndSet(false, true)) {
            return
        }
        val app = AppLocator.netModeApp(context)
        // Each snapshot the monitor state emits is redrawn onto all placed widgets; the app object
        // is looked up once, before the coroutine starts.
        scope.launch {
            app.monitor.readOnlyState.collect { snapshot -> updateWidgets(app, snapshot) }
        }
    }

    /**
     * Tints the badge, draws a square bitmap of bitmapSide dp holding a four-segment ring and the
     * mode icon, and makes the whole widget send a REFRESH broadcast to widgetClass when tapped.
     */
    private fun drawWidget(
        widgetLayout: RemoteViews,
        context: Context,
        model: WidgetModel,
        widgetClass: Class<*>,
        bitmapSide: Int,
    ) {
        val mode = model.mode
        val profile = model.profile
        val colors = model.colors

        val badge = ConnectivityStatus.getStatusColor(mode, profile)
        // Dark themes get the stronger shade400 tint on the badge background, light themes the
        // pale shade50.
        widgetLayout.setInt(
            /* viewId = */
            R.id.widget_badge_bg,
            /* methodName = */
            "setColorFilter",
            /* value = */
            (if (colors.dark) {
                badge.shade400
            } else {
                badge.shade50
            }).toArgb(),
        )

        // Converts the dp side to pixels, truncating; 64 dp at density 2.75 gives 176 px, and 40
        // dp gives 110 px.
        val bitmapPx: Int = run {
            val density = context.resources.displayMetrics.density
            (bitmapSide * density).toInt()
        }
        val density = context.resources.displayMetrics.density
        val bitmap = Bitmap.createBitmap(bitmapPx, bitmapPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Ring width is computed in dp for four segments, then scaled to pixels
        val ringThickness = ringThickness(4, bitmapPx / density) * density
        // The current segment is drawn 2 dp wider than the others.
        val strokeWidth = 2 * density + ringThickness
        // Insetting by half the widest stroke keeps it inside the bitmap; with 176 px, density
        // 2.75 and an 11 px ring, strokeWidth 16.5 gives radius 79.75 and an oval from 8.25 to
        // 167.75.
        val margin = strokeWidth / 2f
        val radius = bitmapPx / 2f - margin
        val oval = RectF(
            bitmapPx / 2f - radius,
            bitmapPx / 2f - radius,
            bitmapPx / 2f + radius,
            bitmapPx / 2f + radius,
        )
        // Segment angles and colors come from the shared ring builder, which receives the theme's
        // line color as a packed Compose color value.
        val segments = buildRingSegments(
            mode,
            profile,
            4,
            colors.dark,
            colors.line.value.toLong(),
            radius,
            ringThickness,
        )
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
        segments.forEach { segment ->
            paint.color = Color(segment.color.toULong()).toArgb()
            paint.strokeWidth = when {
                segment.current -> strokeWidth
                else -> ringThickness
            }
            canvas.drawArc(
                oval,
                segment.startDeg,
                segment.sweepDeg,
                /* useCenter = */
                false,
                paint,
            )
        }
        // The icon uses a lighter shade on dark themes and a mid shade on light ones, separate
        // from the badge shades above.
        val iconShade = ConnectivityStatus.getStatusColor(mode, profile)
            .run {
                when {
                    colors.dark -> shade100
                    else -> shade300
                }
            }
        val iconColor = iconShade.toArgb()
        // Drawn after the ring so the icon sits on top, sized to 0.42 of the bitmap side.
        AppUtils.drawModeIcon(
            context = context,
            canvas = canvas,
            mode = mode,
            color = iconColor,
            size = bitmapPx,
            scale = 0.42f,
        )

        widgetLayout.setImageViewBitmap(R.id.widget_graphic, bitmap)

        val refreshIntent = Intent(context, widgetClass)
            .setAction("example.netmode.app.widget.REFRESH")
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent;
        // FLAG_IMMUTABLE is the mutability flag newer Android versions require.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            widgetClass.name.hashCode(), // Make the PendingIntent unique for each widget type
            refreshIntent,
            flags,
        )
        widgetLayout.setOnClickPendingIntent(R.id.widget, pendingIntent)
    }

    /**
     * The regular size gets only the graphic and description; the wide size also gets title and
     * timestamp texts.
     */
    fun updateWidgets(
        context: Context,
        snapshot: StatusSnapshot,
    ) {
        val checkedAt = snapshot.lastCheckedAt
        val manager = AppWidgetManager.getInstance(context)
        val widgetIds = getWidgetIds(context, ModeWidgetProvider::class.java)
        val widgetIdsWide = getWidgetIds(context, WideModeWidgetProvider::class.java)

        if (widgetIds.isEmpty() && widgetIdsWide.isEmpty()) {
            return
        }

        val profile = AppUtils.resolveProfile(
            context = context,
            snapshot = snapshot,
        )
        // With no resolved profile, no model is built and the widgets keep whatever they last
        // showed.
        val model = if (profile == null) {
            null
        } else {
            val mode = when {
                // A check still running with no earlier result (lastCheckedAt 0) shows CHECKING
                // instead of the snapshot's mode.
                snapshot.checking && checkedAt == 0L -> NetworkMode.CHECKING
                else -> snapshot.mode
            }
            val colors = if (!AppLocator.netModeApp(context).settingsStore.current().lightTheme) {
                NetModeColors.DARK
            } else {
                NetModeColors.LIGHT
            }

            val title = AppUtils.modeLabel(mode, profile, false)

            val shortTitle = AppUtils.modeDescription(mode, profile)

            val timestamp = NetworkInfoFormatter.buildShortSummary(
                timestampMs = checkedAt,
                net = snapshot.verdict,
                language = AppUtils.appLanguage(),
                formatTimestamp = NetworkInfoFormatter.clock,
            )

            // A zero lastCheckedAt means no check yet and never counts as stale; a check 61
            // minutes ago is stale, one 59 minutes ago is not.
            val now = System.currentTimeMillis()
            // Stale when the last check is older than one hour
            val stale = checkedAt > 0L && now - checkedAt > DateUtils.HOUR_IN_MILLIS

            WidgetModel(mode, profile, colors, title, shortTitle, timestamp, stale)
        }

        if (model == null) {
            return
        }
        // Both layouts share the same model, and each layout is pushed to all its ids in one call.
        if (widgetIds.isNotEmpty()) {
            val widget = RemoteViews(context.packageName, R.layout.app_widget_layout)
            drawWidget(widget, context, model, ModeWidgetProvider::class.java, 64)
            val description = model.describe()
            widget.setContentDescription(R.id.widget, description)
            manager.updateAppWidget(widgetIds, widget)
        }
        if (widgetIdsWide.isNotEmpty()) {
            val widget = RemoteViews(context.packageName, R.layout.app_widget_layout_wide)
            drawWidget(widget, context, model, WideModeWidgetProvider::class.java, 40)
            val stale = model.stale
            val colors = model.colors

            val shortTitle = model.shortTitle
            widget.setTextViewText(R.id.widget_title_wide, shortTitle)
            // Only a Russian default locale gets the Russian stale suffix; every other locale
            // falls back to English.
            val language = when {
                Locale.getDefault().language == "ru" -> "ru"
                else -> "en"
            }
            val russian = language == "ru"
            // A null timestamp becomes empty text, clearing the field; when stale, a separator and
            // an age word are appended to the summary.
            val ts = model.timestamp
                ?.let {
                    val withAge = when {
                        stale -> it + " \u00b7 " + if (russian) "\u0434\u0430\u0432\u043d\u043e" else "long ago"
                        else -> it
                    }
                    withAge
                }
                .orEmpty()
            widget.setTextViewText(R.id.widget_timestamp_wide, ts)
            val widgetContentColor = colors.text
            widget.setTextColor(R.id.widget_title_wide, widgetContentColor.toArgb())
            widget.setTextColor(
                /* viewId = */
                R.id.widget_timestamp_wide,
                /* color = */
                when {
                    stale -> colors.text2
                    else -> colors.text
                }.toArgb(),
            )
            val description = model.describe()
            widget.setContentDescription(R.id.widget, description)

            manager.updateAppWidget(widgetIdsWide, widget)
        }
    }
}
