package databinding

import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar

/** The views of the event screen (layout activity_event), in the order EventActivity looks them up. */
class EventBinding(
    val root: LinearLayout,
    val content: LinearLayout,
    val connectionText: TextView,
    val snapshotSummary: TextView,
    val tierScores: LinearLayout,
    val timeText: TextView,
    val titleText: TextView,
    val resultsGrid: LinearLayout,
    val tierStability: LinearLayout,
    val toolbar: MaterialToolbar,
)
