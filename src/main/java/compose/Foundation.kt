/*
 * Adapts foundation's background, clickable, canvas, image and scroll calls for callers that hand
 * in a Composer explicitly. Colours come as packed longs and are unpacked into Color.
 * Default-taking arguments are chosen by mask bits. Composable calls run through emit under the
 * given composer, and a small helper shrinks corner radii for inner border corners.
 */
package compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role

/**
 * Background, clickable, canvas, image and vertical scroll of foundation for the screens that pass their composer explicitly.
 * Colours arrive as packed Color longs; a mask bit set means that argument takes its default.
 */
object Foundation {
    /**
     * The long is reinterpreted as Color's packed bits, with no channel conversion.
     */
    @JvmStatic fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

    /**
     * Not exported as static, so Java callers reach only the packed-long overload.
     */
    fun background(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    /**
     * Mask bit 1 forces enabled to true, bit 2 drops the label and bit 4 drops the role. For
     * example, mask 6 with enabled false gives a disabled click with no label and no role.
     */
    @JvmStatic @JvmName("clickable") fun clickable(modifier: Modifier, enabled: Boolean, label: String?, role: Role?, onClick: () -> Unit, mask: Int): Modifier =
        modifier.clickable(
            enabled = mask and 1 != 0 || enabled,
            onClickLabel = if (mask and 2 != 0) null else label,
            role = if (mask and 4 != 0) null else role,
            onClick = onClick,
        )

    /**
     * With indication null there is no ripple, but presses are still reported to source.
     */
    @JvmStatic fun clickable(modifier: Modifier, source: MutableInteractionSource, onClick: () -> Unit): Modifier =
        modifier.clickable(interactionSource = source, indication = null, onClick = onClick)

    @JvmStatic fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

    @JvmStatic fun rememberScrollState(composer: Composer): ScrollState {
        var state: ScrollState? = null
        // The composable runs synchronously inside emit, so state is set before the non-null
        // assertion reads it. Calling this at the same place on each composition returns the same
        // remembered ScrollState.
        composer.emit { state = rememberScrollState() }
        return state!!
    }

    @JvmStatic fun Canvas(modifier: Modifier, onDraw: (DrawScope) -> Unit, composer: Composer, changed: Int) =
        composer.emit { Canvas(modifier, onDraw) }

    @JvmStatic fun Image(painter: Painter, modifier: Modifier, unused: Any?, unused2: Any?, unused3: Float, colorFilter: ColorFilter?, composer: Composer, changed: Int) =
        composer.emit { Image(painter, null, modifier, colorFilter = colorFilter) }

    /** A corner radius shrunk by [value] on both axes, never below zero (a border's inner corners). */
    @JvmStatic fun shrink(corner: CornerRadius, value: Float): CornerRadius =
        CornerRadius(maxOf(0f, corner.x - value), maxOf(0f, corner.y - value))
}
