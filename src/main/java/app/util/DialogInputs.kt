package app.util

import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText

/** The views of the add-probe dialog (layout dialog_add_probe): the target URL and an optional name. */
class DialogInputs(
    @JvmField val root: LinearLayout,
    @JvmField val urlInput: TextInputEditText,
    @JvmField val nameInput: TextInputEditText,
)
