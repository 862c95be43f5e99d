package bindings

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.progressindicator.LinearProgressIndicator

/** The views of the proxy check screen (layout activity_proxy_checks) that ProxyChecksActivity binds. */
class ProxyChecksBinding(
    val root: LinearLayout,
    val toolbar: MaterialToolbar,
    val progressBar: LinearProgressIndicator,
    val hostInput: EditText,
    val portInput: EditText,
    val usernameInput: EditText,
    val passwordInput: EditText,
    val httpButton: RadioButton,
    val applyProxySwitch: MaterialSwitch,
    val checkButton: MaterialButton,
    val clearButton: MaterialButton,
    val statusText: TextView,
    val resultsContainer: LinearLayout,
)
