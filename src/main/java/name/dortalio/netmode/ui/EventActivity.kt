/*
 * Shows the details of one recorded event. onCreate inflates the event layout, gathers its
 * required views into an EventBinding and pads the toolbar and content for system bars. It then
 * passes the activity, the event's time and its type from the launching intent to
 * EventDetailBinder. The binder's bind runs in the lifecycle scope, so the screen shows before the
 * details are filled in.
 */
package name.dortalio.netmode.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.checks.EventDetailBinder
import app.checks.PaddingInsetsListener
import com.google.android.material.appbar.MaterialToolbar
import databinding.EventBinding
import kotlinx.coroutines.launch
import name.dortalio.netmode.NetModeApp
import name.dortalio.netmode.R

class EventActivity : AppCompatActivity() {

    /**
     * Resolved on first access; the cast fails if the application is not a NetModeApp.
     */
    val appLazy = lazy { application as NetModeApp }
    lateinit var binding: EventBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_event, null, false)

        // Looks up a child view of the inflated layout; a missing one fails with its resource name.
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Every lookup throws at startup if the layout lacks the id.
        val content: LinearLayout = findRequired(R.id.eventContent)
        val connectionText: TextView = findRequired(R.id.connectionText)
        val snapshotSummary: TextView = findRequired(R.id.snapshotSummary)
        val tierScores: LinearLayout = findRequired(R.id.tierScores)
        val timeText: TextView = findRequired(R.id.timeText)
        val titleText: TextView = findRequired(R.id.titleText)
        val resultsGrid: LinearLayout = findRequired(R.id.resultsGrid)
        val tierStability: LinearLayout = findRequired(R.id.tierStability)
        val toolbar: MaterialToolbar = findRequired(R.id.toolbar)
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        val root = view as LinearLayout
        binding = EventBinding(
            root, content, connectionText, snapshotSummary, tierScores,
            timeText, titleText, resultsGrid, tierStability, toolbar
        )
        setContentView(root)

        // Edge-to-edge: pad toolbar top, content bottom for system bars.
        val toolbarView: View = binding.toolbar
        ViewCompat.setOnApplyWindowInsetsListener(
            toolbarView,
            PaddingInsetsListener(
                toolbarView.paddingStart, toolbarView.paddingEnd, true,
                toolbarView.paddingTop, false, toolbarView.paddingBottom
            )
        )
        ViewCompat.requestApplyInsets(toolbarView)
        val contentView: View = binding.content
        ViewCompat.setOnApplyWindowInsetsListener(
            contentView,
            PaddingInsetsListener(
                contentView.paddingStart, contentView.paddingEnd, false,
                contentView.paddingTop, true, contentView.paddingBottom
            )
        )
        ViewCompat.requestApplyInsets(contentView)

        binding.toolbar.setNavigationOnClickListener { finish() }
        // A missing time extra gives 0; a missing type extra stays null and is passed on as is.
        val atMs = intent.getLongExtra(EXTRA_EVENT_AT, ZERO.toLong())
        val type = intent.getStringExtra(EXTRA_EVENT_TYPE)
        // lifecycleScope cancels the bind when the activity is destroyed.
        lifecycleScope.launch {
            EventDetailBinder(
                this@EventActivity,
                atMs,
                type,
            ).bind()
        }
    }

    companion object {
        /**
         * Callers must use these keys for the two extras that onCreate reads.
         */
        const val EXTRA_EVENT_AT = "at"
        const val EXTRA_EVENT_TYPE = "type"

        const val ZERO = 0
    }
}
