package app.category

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.runtime.Composer
import androidx.lifecycle.a1_2
import app.connectivity.UiStrings
import theme.NetModeColors
import theme.TextSizes
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Kind 0 draws the about text and needs text to be the language and payload to be a palette. Any
 * other kind applies a typeface span, reading the span style, start and end from the three invoke
 * arguments.
 */
class TitleSheetContent(private val text: CharSequence, private val payload: Any, private val kind: Int) :
    (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        if (kind == 0) {
            val language = text as String
            val palette = payload as NetModeColors
            val induction = composer as Composer
            val flags = changed as Int
            if (induction.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                val bodySizes = TextSizes.body
                g5.v_2.a(
                    UiStrings.aboutText.localize(language), null,
                    TextStyle(palette.secondaryText, bodySizes.first.a, null, 0, bodySizes.second.a, 16646140), 0,
                    false, 0, 0, induction, 0, 1018
                )
                val captionSizes = TextSizes.caption
                g5.v_2.a(
                    "NetMode 1.3.0", null,
                    TextStyle(palette.secondaryText, captionSizes.first.a, null, 0, captionSizes.second.a, 16646140), 0,
                    false, 0, 0, induction, 0, 1018
                )
            } else {
                induction.skipToGroupEnd()
            }
        } else {
            val spannable = text as Spannable
            val paragraphIntrinsics = payload as n2.c_2
            val spanStyle = scope as g2.d0_2
            val start = composer as Int
            val end = changed as Int
            val fontFamily = spanStyle.f
            // A missing weight, style or synthesis falls back to a fixed default before the font
            // is resolved.
            val fontWeight = spanStyle.c ?: FontWeight.Normal
            val fontStyle = spanStyle.d?.a ?: 0
            val fontSynthesis = spanStyle.e?.a ?: 65535
            val owner = paragraphIntrinsics.i
            val result = (owner.e as j2.e_2).b(fontFamily, fontWeight, fontStyle, fontSynthesis)
            val typeface: Typeface
            // A resolved result gives its typeface directly. Any other result gets a new tracker,
            // which receives the previous owner.j_2 value.
            if (result !is j2.r_2) {
                // Keep track of the pending result so the text can be laid out again once it resolves.
                val tracker = a1_2(result, owner.j_2)
                owner.j_2 = tracker
                typeface = tracker.d as Typeface
            } else {
                typeface = result.i as Typeface
            }
            spannable.setSpan(i2.b_2(1, typeface), start, end, 33)
        }
    }
}
