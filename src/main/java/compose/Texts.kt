/*
 * Runs foundation's BasicText inside composer.emit for Java callers, mapping primitive arguments
 * onto its parameters. A set defaults bit, or a null modifier or style, gives BasicText's default
 * instead: Modifier, TextStyle.Default, Clip, soft wrap on, no line limit and one minimum line.
 */
package compose

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

/**
 * BasicText for the screens that pass their composer explicitly: defaults has a bit per parameter of BasicText (1 modifier,
 * 2 style, 4 overflow, 5 softWrap, 6 maxLines, 7 minLines) that is set when it takes its default.
 */
object Texts {
    /**
     * Indexed by the overflow argument: 1 gives Clip, 2 Ellipsis and 3 Visible, while 0 also gives
     * Clip and any larger index throws.
     */
    private val overflows = listOf(TextOverflow.Clip, TextOverflow.Clip, TextOverflow.Ellipsis, TextOverflow.Visible)

    @JvmStatic fun BasicText(
        text: String, modifier: Modifier?, style: TextStyle?, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
        composer: Composer, changed: Int, defaults: Int,
    ) = composer.emit {
        BasicText(
            text,
            if (defaults and 2 != 0 || modifier == null) Modifier else modifier,
            if (defaults and 4 != 0 || style == null) TextStyle.Default else style,
            overflow = if (defaults and 16 != 0) TextOverflow.Clip else overflows[overflow],
            softWrap = defaults and 32 != 0 || softWrap,
            maxLines = if (defaults and 64 != 0) Int.MAX_VALUE else maxLines,
            minLines = if (defaults and 128 != 0) 1 else minLines,
        )
    }
}
