/*
 * Builds the privacy page in code, without a layout resource: a heading and a body, both localized
 * strings, in a padded vertical layout inside a ScrollView. The companion's start opens it.
 */
package name.dortalio.netmode.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.connectivity.UiStrings
import java.util.Locale

/** The privacy note: what leaves the phone and what the app does not collect. */
class PrivacyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the language code, such as "de", picks the text; the region is ignored.
        val language = Locale.getDefault().language
        // 24 dp in pixels, truncated: at density 2.75 this gives 66.
        val padding = (24 * resources.displayMetrics.density).toInt()
        val page = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(this@PrivacyActivity).apply {
                text = UiStrings.aboutAndPrivacy.localize(language)
                textSize = 22f
            })
            addView(TextView(this@PrivacyActivity).apply {
                text = UiStrings.privacyDescription.localize(language)
                // Half the padding above the body separates it from the heading.
                setPadding(0, padding / 2, 0, 0)
            })
        }
        setContentView(ScrollView(this).apply { addView(page) })
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PrivacyActivity::class.java))
        }
    }
}
