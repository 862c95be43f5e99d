/*
 * Adapts foundation-layout's size, padding, offset, spacer and flow-row calls for callers that
 * hand in a Composer explicitly. Sizes arrive as float dp values. The private pick helper turns a
 * mask bit into the default for each optional argument. The flow rows run their content lambda
 * with the flow-row scope under the current composer.
 */
package compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Size, padding, offset, spacer and flow row of foundation-layout for the screens that pass their composer explicitly.
 * Sizes arrive as dp floats; a mask bit set means that argument takes its default.
 */
@OptIn(ExperimentalLayoutApi::class)
object FoundationLayout {
    /**
     * Built once and shared, since a fill-max modifier carries no per-call state.
     */
    @JvmField val fillMaxWidth: Modifier = Modifier.fillMaxWidth()
    @JvmField val fillMaxHeight: Modifier = Modifier.fillMaxHeight()
    @JvmField val fillMaxSize: Modifier = Modifier.fillMaxSize()

    @JvmStatic fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    @JvmStatic fun size(width: Float, height: Float): Modifier = Modifier.size(width.dp, height.dp)

    @JvmStatic fun width(width: Float): Modifier = Modifier.width(width.dp)

    @JvmStatic fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    @JvmStatic fun heightIn(modifier: Modifier, min: Float, max: Float, mask: Int): Modifier =
        modifier.heightIn(pick(min, mask, 1, Dp.Unspecified), pick(max, mask, 2, Dp.Unspecified))

    @JvmStatic fun widthIn(modifier: Modifier, max: Float, mask: Int): Modifier =
        if (mask and 1 != 0) modifier.widthIn(max = max.dp) else modifier.widthIn(min = 0.dp)

    @JvmStatic fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    @JvmStatic fun padding(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(pick(horizontal, mask, 1, 0.dp), pick(vertical, mask, 2, 0.dp))

    @JvmStatic fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        modifier.padding(pick(start, mask, 1, 0.dp), pick(top, mask, 2, 0.dp), pick(end, mask, 4, 0.dp), pick(bottom, mask, 8, 0.dp))

    @JvmStatic fun offset(modifier: Modifier, x: Float, y: Float): Modifier = modifier.offset(x.dp, y.dp)

    @JvmStatic fun Spacer(composer: Composer, modifier: Modifier) = composer.emit { Spacer(modifier) }

    /** FlowRow with its arrangements; the overflow, item and line limits take their defaults. */
    @JvmStatic fun FlowRow(
        modifier: Modifier, horizontal: Arrangement.Horizontal, vertical: Arrangement.Vertical, unused: Any?, maxItems: Int,
        maxLines: Int, content: ComposableLambda, composer: Composer, changed: Int, defaults: Int,
    ) = composer.emit { FlowRow(modifier, horizontal, vertical) { content.invoke(this, currentComposer, 0) } }

    /**
     * A set bit picks default. Otherwise the float becomes dp as given.
     */
    private fun pick(value: Float, mask: Int, bit: Int, default: Dp): Dp = if (mask and bit != 0) default else value.dp

    /** FlowRow with its arrangements and the items' vertical alignment; the item and line limits take their defaults. */
    @JvmStatic fun FlowRow(
        modifier: Modifier, horizontal: Arrangement.Horizontal, itemAlignment: Alignment.Vertical, vertical: Arrangement.Vertical,
        content: ComposableLambda, composer: Composer, changed: Int,
    ) = composer.emit { FlowRow(modifier, horizontal, vertical, itemAlignment) { content.invoke(this, currentComposer, 0) } }
}
