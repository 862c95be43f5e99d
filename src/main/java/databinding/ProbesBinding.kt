package databinding

import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup

/**
 * The views of the probe editor (layout activity_probes), in the order ProbesActivity looks them
 * up; [kind] is the screen's number among the binding classes.
 */
class ProbesBinding(
    val root: LinearLayout,
    val btnAdd: MaterialButton,
    val scrollView: LinearLayout,
    val presetGroup: MaterialButtonToggleGroup,
    val presetMax: MaterialButton,
    val presetMid: MaterialButton,
    val presetMin: MaterialButton,
    val probesSummary: TextView,
    val btnRestoreDefaults: MaterialButton,
    val probesList: LinearLayout,
    val toolbar: MaterialToolbar,
    val kind: Int,
)
