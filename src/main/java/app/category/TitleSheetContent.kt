/*
 * Does one of two unrelated jobs, chosen by kind. With kind 0 it is composable content: text is
 * the language and payload the palette, and it draws the localized privacy description and then a
 * fixed caption line, both in text2. With any other kind it styles part of a Spannable. text is
 * then the Spannable and payload the paragraph intrinsics, and the arguments are a SpanStyle plus
 * start and end offsets. The typeface resolved from that style is set as a span.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package app.category

import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import androidx.compose.runtime.Composer
import app.connectivity.UiStrings
import compose.Texts
import theme.NetModeColors
import theme.TextSizes
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import android.text.style.TypefaceSpan
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

class TitleSheetContent(private val text: CharSequence, private val payload: Any, private val kind: Int) :
    (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // What each argument holds depends on kind, and a mismatch fails at the first cast below.
        if (kind == 0) {
            val language = text as String
            val palette = payload as NetModeColors
            val composer = p2 as Composer
            val changed = p3 as Int
            // p1 is not read in this branch; p2 carries the composer and p3 the changed flags.
            if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                // Each tier is a pair of font size and line height, used as the first and second
                // element of the TextStyle.
                val bodySizes = TextSizes.tier6
                Texts.BasicText(
                    UiStrings.privacyDescription.localize(language), null,
                    TextStyle(palette.text2, bodySizes.first, lineHeight = bodySizes.second), 0,
                    false, 0, 0, composer, 0, 1018
                )
                val captionSizes = TextSizes.tier8
                Texts.BasicText(
                    "NetMode 1.3.0", null,
                    TextStyle(palette.text2, captionSizes.first, lineHeight = captionSizes.second), 0,
                    false, 0, 0, composer, 0, 1018
                )
            } else {
                composer.skipToGroupEnd()
            }
        } else {
            val spannable = text as Spannable
            val paragraphIntrinsics = payload as AndroidParagraphIntrinsics
            val spanStyle = p1 as SpanStyle
            val start = p2 as Int
            val end = p3 as Int
            val fontFamily = spanStyle.fontFamily
            // Unset parts of the style fall back to Normal weight, style value 0 and full
            // synthesis before the family is resolved.
            val fontWeight = spanStyle.fontWeight ?: FontWeight.Normal
            val fontStyle = spanStyle.fontStyle?.value ?: 0
            val fontSynthesis = spanStyle.fontSynthesis?.value ?: FontSynthesis.All.value
            val result = paragraphIntrinsics.fontFamilyResolver.resolve(fontFamily, fontWeight, FontStyle(fontStyle), FontSynthesis(fontSynthesis))
            // The library keeps a pending result in a private tracker list; its current typeface
            // serves here.
            val typeface = result.value as Typeface
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range outside the
            // typeface span.
            spannable.setSpan(TypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
