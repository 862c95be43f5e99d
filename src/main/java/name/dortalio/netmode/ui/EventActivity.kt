package name.dortalio.netmode.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.checks.EventDetailBinder
import app.checks.PaddingInsetsListener
import com.google.android.material.appbar.MaterialToolbar
import databinding.EventBinding
import f5.e0_2
import i.i_2
import kotlinx.coroutines.launch
import name.dortalio.netmode.NetModeApp
import p3.b0_2
import p3.z_2

class EventActivity : i_2() {

    private val appLazy by lazy { application as NetModeApp }
    private lateinit var binding: EventBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131427357, null, false)

        // Looks up a child view of the inflated layout; a missing one fails with its resource name.
        fun <T : View> findRequired(id: Int): T =
            e0_2.D(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val headerSection: LinearLayout = findRequired(2131230841)
        val primaryText: TextView = findRequired(2131230853)
        val secondaryText: TextView = findRequired(2131230868)
        val detailSection: LinearLayout = findRequired(2131230872)
        val noteText: TextView = findRequired(2131230930)
        val extraText: TextView = findRequired(2131230931)
        val historySection: LinearLayout = findRequired(2131231136)
        val footerSection: LinearLayout = findRequired(2131231266)
        val toolbar: MaterialToolbar = findRequired(2131231272)
        val root = view as LinearLayout
        // Arguments are positional and must follow the EventBinding constructor's parameter order.
        binding = EventBinding(
            root, headerSection, primaryText, secondaryText, detailSection,
            noteText, extraText, historySection, footerSection, toolbar
        )
        setContentView(root)

        // Edge-to-edge: pad toolbar top, content bottom for system bars.
        val toolbarView: View = binding.toolbar
        b0_2.j(
            toolbarView,
            PaddingInsetsListener(
                toolbarView.paddingStart, toolbarView.paddingEnd, true,
                toolbarView.paddingTop, false, toolbarView.paddingBottom
            )
        )
        z_2.c(toolbarView)
        val contentView: View = binding.content
        b0_2.j(
            contentView,
            PaddingInsetsListener(
                contentView.paddingStart, contentView.paddingEnd, false,
                contentView.paddingTop, true, contentView.paddingBottom
            )
        )
        z_2.c(contentView)

        binding.toolbar.setNavigationOnClickListener { finish() }
        // A missing timestamp becomes 0 and a missing type stays null; both are passed through
        // unchanged.
        val atMs = intent.getLongExtra(EXTRA_EVENT_AT, ZERO.toLong())
        val type = intent.getStringExtra(EXTRA_EVENT_TYPE)
        // Binding runs in the lifecycle scope, so it is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            EventDetailBinder.bind(
                this@EventActivity, binding,
                atMs = atMs,
                type = type,
            )
        }
    }

    companion object {
        /**
         * Callers must put the event time as a Long and the type as a String under these keys.
         */
        const val EXTRA_EVENT_AT = "at"
        const val EXTRA_EVENT_TYPE = "type"

        const val ZERO = 0
    }
}
