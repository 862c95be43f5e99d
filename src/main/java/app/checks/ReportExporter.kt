/*
 * Builds and shares network reports in three forms: a zip of named byte entries, plain text from a
 * tech report, and a PNG status card. It also inflates the title and value rows used in report
 * tables. Before each write, the zip and image files go to cache subfolders that CacheCleaner
 * prunes. Sharing uses ACTION_SEND choosers, and the image is exposed through the app's
 * FileProvider with read permission granted.
 */
package app.checks

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBindings
import app.category.NetModeCoroutine
import app.evrovia.buildReportLines
import app.net.probe.TechReport
import app.netcheck.report.NetworkMode
import app.netmode.StatusSnapshot
import app.probe.ui.ProbeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.R
import app.lambda.SuspendDispatcher
import java.io.File
import java.util.Date
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ReportExporter {
    /**
     * Returns true only when the report zip was written and shared; any other failure gives false.
     */
    suspend fun shareReportZip(context: Context, app: NetModeApp): Boolean = try {
        // Entries are collected on the IO dispatcher before the zip is written.
        val entries = withContext(Dispatchers.IO) { app.collectReportEntries() }
        // SuspendDispatcher kind 19 writes the zip and shares it through the FileProvider with a chooser, as the specialist report does.
        withContext(Dispatchers.IO) { SuspendDispatcher(context, entries, 19).invoke(null) as Boolean }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that the caller's coroutine still cancels, rather than the
        // cancel being turned into a false result.
        throw e
    } catch (e: Throwable) {
        false
    }

    /** Sends the tech checks' report as text through a chooser; with no report there is nothing to send. */
    fun shareText(context: Context, report: TechReport?) {
        report ?: return
        val text = buildReportLines(report).joinToString("\n")
        context.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
                context.getString(R.string.checks_share_title),
            ),
        )
    }

    @JvmStatic
    fun addInfoRow(table: LinearLayout, title: String, value: String, stateColor: Int, dynamic: Boolean = false) {
        val inflater = LayoutInflater.from(table.context)
        // Passing false for attach means the row is not yet in the table; it is added at the end
        // with explicit layout sizes.
        val row = inflater.inflate(
            if (dynamic) R.layout.map_route_row_dynamic else R.layout.map_route_row_compact,
            table,
            false,
        )
        val mark = ViewBindings.findChildViewById<View>(row, R.id.routeMark)
        val titleView = ViewBindings.findChildViewById<TextView>(row, R.id.routeTitle)
        val valueView = ViewBindings.findChildViewById<TextView>(row, R.id.routeValue)
        // A missing child makes the method throw instead of adding a partial row.
        if (mark == null || titleView == null || valueView == null) {
            // Reports the first missing child, as a view binding does
            val missingId = when {
                mark == null -> R.id.routeMark
                titleView == null -> R.id.routeTitle
                else -> R.id.routeValue
            }
            throw NullPointerException("Missing required view with ID: " + row.resources.getResourceName(missingId))
        }
        titleView.text = title
        valueView.apply {
            text = value
            // The value text takes the state color only when it equals the resolved warn or
            // prohibited color; with any other color, only the mark is tinted.
            if (
                stateColor == table.context.getColor(R.color.nm_warn) ||
                stateColor == table.context.getColor(R.color.nm_prohibited)
            ) {
                setTextColor(stateColor)
            }
        }
        // mutate keeps the tint from spreading to other views that share the drawable's state. A
        // row with no background is skipped silently.
        mark.background?.mutate()?.setTint(stateColor)
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT. The cast throws if the layout's
        // root is not a LinearLayout.
        table.addView(row as LinearLayout, -1, -2)
    }

    @JvmStatic
    fun createReportZip(context: Context, entries: List<Pair<String, ByteArray>>): File? = runCatching {
        val dir = File(context.cacheDir, "reports").also {
            it.mkdirs()
            CacheCleaner.deleteOldFiles(it)
        }
        File(dir, "netmode-report-1.3.0-${UUID.randomUUID()}.zip").also { file ->
            ZipOutputStream(file.outputStream().buffered()).use { zip ->
                entries.forEach { (name, bytes) ->
                    zip.putNextEntry(ZipEntry(name))
                    // Every pair becomes one zip entry, written whole from its byte array;
                    // duplicate names are not checked here.
                    zip.write(bytes)
                    zip.closeEntry()
                }
            }
        }
    }.getOrNull()

    @JvmStatic
    fun renderStateImage(context: Context, snapshot: StatusSnapshot): File {
        // Always draw with the light (non-night) palette
        val configuration = Configuration(context.resources.configuration)
        // Only the night bits are cleared and replaced with NIGHT_NO; the other uiMode bits stay
        // as they are.
        configuration.uiMode = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv() or Configuration.UI_MODE_NIGHT_NO
        val lightContext = context.createConfigurationContext(configuration)
        // The canvas is a fixed 1080x620 card. Every line is drawn at x=64, with baselines at 108,
        // 230, 330 and 420.
        val bitmap = Bitmap.createBitmap(1080, 620, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(0xFFF8FAFC.toInt())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        paint.color = 0xFF15243A.toInt()
        paint.textSize = 48f
        paint.isFakeBoldText = true
        canvas.drawText(context.getString(R.string.report_state_brand), 64f, 108f, paint)

        val stateColor = when (snapshot.mode) {
            NetworkMode.OPEN -> R.color.nm_green
            NetworkMode.BLACKOUT -> R.color.nm_red
            NetworkMode.GOV_ONLY -> R.color.nm_orange
            NetworkMode.FILTERED -> R.color.nm_yellow
            NetworkMode.NATIONAL -> R.color.nm_blue
            NetworkMode.WHITELIST -> R.color.nm_purple
            NetworkMode.CAPTIVE_PORTAL -> R.color.nm_gold
            else -> R.color.nm_gray
        }
        // The mode color is resolved through the light context so that night variants are never
        // used; the other text uses fixed ARGB values.
        paint.color = lightContext.getColor(stateColor)
        paint.textSize = 72f
        canvas.drawText(context.getString(ProbeUtils.modeLabelRes(snapshot.mode)), 64f, 230f, paint)

        paint.isFakeBoldText = false
        paint.color = 0xFF334155.toInt()
        paint.textSize = 36f
        // A dash is shown when there is no verdict or no transport.
        val transport = snapshot.verdict?.transport?.let { context.getString(ProbeUtils.transportLabelRes(it)) } ?: "—"
        canvas.drawText(transport, 64f, 330f, paint)

        val checkedAt = snapshot.lastCheckedAt
        // A timestamp of zero or less means no check has run yet, so the not-checked string is
        // shown instead of a date.
        val time = if (checkedAt > 0) {
            "${DateFormat.getDateFormat(context).format(Date(checkedAt))} ${DateFormat.getTimeFormat(context).format(Date(checkedAt))}"
        } else {
            context.getString(R.string.screen_not_checked_yet)
        }
        canvas.drawText(time, 64f, 420f, paint)

        // The finally block recycles the bitmap whether compression succeeds or throws. Any
        // exception still propagates to the caller.
        val file = try {
            val output = File(context.cacheDir, "shared_reports").also {
                it.mkdirs()
                CacheCleaner.deleteOldFiles(it)
            }
            val image = File(output, "netmode-state-${System.currentTimeMillis()}.png")
            image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            image
        } finally {
            bitmap.recycle()
        }
        return file
    }

    suspend fun shareStateImage(context: Context, snapshot: StatusSnapshot): Boolean {
        val file = withContext(Dispatchers.IO) {
            // A null file returns false without starting a chooser.
            NetModeCoroutine(context, snapshot, 5).invoke(this) as File?
        } ?: return false
        // The authority is built from the package name plus ".fileprovider" and must match the
        // provider the app declares.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        context.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                context.getString(R.string.share_state_image),
            ),
        )
        // True means the chooser was started, not that the user finished sharing.
        return true
    }
}
