package bindings

import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator

/**
 * The views of the tech checks screen (layout activity_checks), in the order ChecksActivity
 * looks them up; [kind] is the screen's number among the binding classes.
 */
class ChecksBinding(
    val root: LinearLayout,
    val content: LinearLayout,
    val networkRows: LinearLayout,
    val pathRows: LinearLayout,
    val progressBar: LinearProgressIndicator,
    val shareButton: MaterialButton,
    val dnsRows: LinearLayout,
    val rescanButton: MaterialButton,
    val infoButton: MaterialButton,
    val summaryText: TextView,
    val toolbar: MaterialToolbar,
    val kind: Int,
)
