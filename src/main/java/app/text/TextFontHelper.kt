/*
 * Combines several unrelated behaviours in one class, and the integer kind picks which branch some
 * methods take: a ViewModel factory that always ends in the new-instance factory, a
 * ProfileInstaller callback that logs install results, and monospace typeface lookup. The
 * companion holds static helpers that read no instance state: EmojiSpan-aware deletion around a
 * collapsed cursor, building an instance from calendar item style attributes, typeface creation
 * from a name, weight and style, and mapping a number to a share category by thresholds.
 */
package app.text

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.view.inputmethod.InputConnection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.core.util.Preconditions
import androidx.emoji2.text.EmojiSpan
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView
import androidx.profileinstaller.ProfileInstaller
import app.drops.ShareCategory
import app.ui.util.SerialKindBase
import com.google.android.material.resources.MaterialResources
import com.google.android.material.shape.ShapeAppearanceModel
import resources.StyleableIds
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass

// kind selects which of the combined behaviours an instance provides
class TextFontHelper(@JvmField val kind: Int) : ViewModelProvider.Factory, ProfileInstaller.DiagnosticsCallback {

    /**
     * Fixes kind at 19, so the kind 21 and kind 24 branches below never apply to instances made
     * this way.
     */
    constructor() : this(19)

    constructor(view: RecyclerView) : this(29)

    /**
     * NewInstanceFactory builds the model through its no-argument constructor, so modelClass must
     * have one.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ViewModelProvider.NewInstanceFactory.instance.create(modelClass)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Extras are ignored. Every overload ends in the new-instance factory.
        return create(modelClass)
    }

    /**
     * The KClass overload converts to a Java class and goes through the extras overload, so all
     * three overloads reach the same factory call.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return create(modelClass.java, extras)
    }

    private fun reset() {

    }

    private fun ignoreResult(code: Int, data: Any?) {

    }

    companion object {
        var instance: TextFontHelper? = null

        /**
         * Returns true only when text was actually deleted. It first computes a window [index,
         * nextAfterIndex) around the cursor, in code points or in chars. It then deletes only if
         * an EmojiSpan intersects that window, widened so that every such span is removed whole.
         */
        fun deleteSurroundingText(
            inputConnection: InputConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            if (editable == null) {
                return false
            }
            // Rejecting negative lengths here means both walks below start with non-negative
            // counts.
            if (beforeLength < 0 || afterLength < 0) {
                // Surrounding text length cannot be negative
                return false
            }
            val start = Selection.getSelectionStart(editable)
            val end = Selection.getSelectionEnd(editable)
            if (start == -1 || end == -1) {
                // No cursor surrounding text to delete
                return false
            }
            if (start != end) {
                // Only a collapsed cursor is handled
                return false
            }

            var index: Int
            var nextAfterIndex: Int
            if (inCodePoints) {
                // Walk back over beforeLength code points, keeping surrogate pairs together
                index = start
                var remainingBefore = max(beforeLength, 0)
                val lengthBefore = editable.length
                if (index < 0 || lengthBefore < index || remainingBefore < 0) {
                    index = -1
                } else {
                    // The walk stops once beforeLength code points are counted, or at the start of
                    // the text. For "a😀b" with the cursor at 3 and beforeLength 1, index 2 is a
                    // low surrogate, so the walk waits; index 1 is the matching high surrogate,
                    // the count reaches 0, and index ends at 1.
                    var waitingForHighSurrogate = false
                    while (true) {
                        if (remainingBefore == 0) {
                            break
                        }
                        index--
                        if (index < 0) {
                            // Running out of text early is allowed and stops at 0, unless a lone
                            // low surrogate at the start was still waiting for its partner.
                            index = if (waitingForHighSurrogate) -1 else 0
                            break
                        }
                        val c = editable[index]
                        if (waitingForHighSurrogate) {
                            if (!Character.isHighSurrogate(c)) {
                                index = -1
                                break
                            }
                            remainingBefore--
                            waitingForHighSurrogate = false
                        } else if (!Character.isSurrogate(c)) {
                            remainingBefore--
                        } else if (Character.isHighSurrogate(c)) {
                            // A high surrogate met first means the cursor sits between the two
                            // halves of a pair or the text is malformed, so the walk fails.
                            index = -1
                            break
                        } else {
                            waitingForHighSurrogate = true
                        }
                    }
                }

                // Walk forward over afterLength code points, keeping surrogate pairs together
                nextAfterIndex = end
                var remainingAfter = max(afterLength, 0)
                val lengthAfter = editable.length
                if (nextAfterIndex < 0 || lengthAfter < nextAfterIndex || remainingAfter < 0) {
                    nextAfterIndex = -1
                } else {
                    var waitingForLowSurrogate = false
                    while (true) {
                        if (remainingAfter == 0) {
                            break
                        }
                        if (nextAfterIndex >= lengthAfter) {
                            // Reaching the end early stops at the text length, unless a high
                            // surrogate was still waiting for its low half.
                            nextAfterIndex = if (waitingForLowSurrogate) -1 else lengthAfter
                            break
                        }
                        val c = editable[nextAfterIndex]
                        if (waitingForLowSurrogate) {
                            if (!Character.isLowSurrogate(c)) {
                                nextAfterIndex = -1
                                break
                            }
                            remainingAfter--
                            nextAfterIndex++
                            waitingForLowSurrogate = false
                        } else if (!Character.isSurrogate(c)) {
                            remainingAfter--
                            nextAfterIndex++
                        } else if (Character.isLowSurrogate(c)) {
                            // A low surrogate met first means the cursor splits a pair, so the
                            // walk fails.
                            nextAfterIndex = -1
                            break
                        } else {
                            nextAfterIndex++
                            waitingForLowSurrogate = true
                        }
                    }
                }
                // Any broken surrogate pair in either direction aborts the call without changing
                // the text.
                if (index == -1 || nextAfterIndex == -1) {
                    return false
                }
            } else {
                // In char mode both ends are clamped to the text, so start 2 with beforeLength 5
                // gives index 0.
                index = max(start - beforeLength, 0)
                nextAfterIndex = min(end + afterLength, editable.length)
            }
            // Deletion happens only when at least one EmojiSpan overlaps [index, nextAfterIndex).
            // Otherwise the text is left unchanged and false is returned.
            val spans = editable.getSpans(index, nextAfterIndex, EmojiSpan::class.java)
            // With a span covering [4, 8) and a window of [6, 7), the loop widens the range to [4,
            // 8), so the whole emoji goes.
            if (spans != null && spans.size > 0) {
                // Widen the deleted range so spans are removed whole
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    index = min(spanStart, index)
                    nextAfterIndex = max(spanEnd, nextAfterIndex)
                }
                val deleteStart = max(index, 0)
                val deleteEnd = min(nextAfterIndex, editable.length)
                // The batch edit brackets the deletion so the input connection sees a single edit.
                inputConnection.beginBatchEdit()
                editable.delete(deleteStart, deleteEnd)
                inputConnection.endBatchEdit()
                return true
            }
            return false
        }

        /**
         * Throws IllegalArgumentException for a zero style id or for any negative padding. The
         * start and end paddings fill the Rect's left and right, and the result always has kind
         * 11.
         */
        fun create(context: Context, styleResId: Int): TextFontHelper {
            Preconditions.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0")
            val attributes = context.obtainStyledAttributes(styleResId, StyleableIds.MaterialCalendarItem)

            val cellPaddingStart = attributes.getDimensionPixelOffset(0, 0)
            val cellPaddingTop = attributes.getDimensionPixelOffset(2, 0)
            val cellPaddingEnd = attributes.getDimensionPixelOffset(1, 0)
            val cellPaddingBottom = attributes.getDimensionPixelOffset(3, 0)
            val itemInsets = Rect(
                cellPaddingStart,
                cellPaddingTop,
                cellPaddingEnd,
                cellPaddingBottom
            )

            MaterialResources.getColorStateList(context, attributes, 4)
            MaterialResources.getColorStateList(context, attributes, 9)
            MaterialResources.getColorStateList(context, attributes, 7)
            attributes.getDimensionPixelSize(8, 0)
            val appearanceResId = attributes.getResourceId(5, 0)
            val overlayResId = attributes.getResourceId(6, 0)
            val shapeBuilder = ShapeAppearanceModel.builder(context, appearanceResId, overlayResId)
            shapeBuilder.build()
            // Recycling comes after the last read from attributes, because a TypedArray may not be
            // read once recycled.
            attributes.recycle()
            return TextFontHelper(11).apply {
                Preconditions.checkArgumentNonnegative(itemInsets.left)
                Preconditions.checkArgumentNonnegative(itemInsets.top)
                Preconditions.checkArgumentNonnegative(itemInsets.right)
                Preconditions.checkArgumentNonnegative(itemInsets.bottom)
            }
        }

        /**
         * A request with no name, normal weight and style 0 returns Typeface.DEFAULT directly. Any
         * other request takes a base family and applies the numeric weight, with style 1 meaning
         * italic; a null name with Bold and style 0 becomes Typeface.create(DEFAULT, 700, false).
         */
        fun createTypeface(name: String?, weight: FontWeight, style: Int): Typeface {
            val plainRequest = style == 0 && weight == FontWeight.Normal &&
                    (name == null || name.isEmpty())

            return when (plainRequest) {
                true -> {
                    Typeface.DEFAULT
                }

                else -> Typeface.create(
                    when (name) {
                        null -> Typeface.DEFAULT
                        else -> Typeface.create(name, Typeface.NORMAL)
                    }, weight.weight, style == 1
                )
            }
        }

        /**
         * Unlike createTypeface, this folds weight and style into a single style value through
         * SerialKindBase.typefaceStyle. A null or empty name then falls back to defaultFromStyle.
         */
        fun createTypefaceFromStyle(name: String?, weight: FontWeight, style: Int): Typeface {
            val plainRequest = style == 0 && weight == FontWeight.Normal &&
                    (name == null || name.isEmpty())
            return when (plainRequest) {
                true -> {
                    Typeface.DEFAULT
                }

                else -> {
                    val typefaceStyle = SerialKindBase.typefaceStyle(weight, style)

                    when (name.isNullOrEmpty()) {
                        false -> Typeface.create(name, typefaceStyle)
                        else -> Typeface.defaultFromStyle(typefaceStyle)
                    }
                }
            }
        }

        /**
         * Thresholds are exclusive at 1 and 5 but inclusive at 25: 0.5 is MESSAGES, 1 is
         * MUSIC_MAPS, 25 is VIDEO and 25.1 is FAST. NaN fails every comparison and lands on FAST.
         */
        fun classify(d: Double): ShareCategory {
            return when {
                d < 1 -> {
                    ShareCategory.MESSAGES
                }
                d < 5 -> {
                    ShareCategory.MUSIC_MAPS
                }
                d <= 25 -> {
                    ShareCategory.VIDEO
                }
                else -> {
                    ShareCategory.FAST
                }
            }
        }
    }

    fun resolveMonospace(
        fontFamily: GenericFontFamily,
        weight: FontWeight,
        fontStyle: Int,
    ): Typeface {
        // Kind 21 passes the exact numeric weight to the plain monospace family. Every other kind
        // chooses a family by the hundreds digit of the weight.
        return when (kind) {
            21 -> createTypeface("monospace", weight, fontStyle)
            else -> {
                // Pick a weight-specific monospace family, falling back when the device has none
                val familyName = when (weight.weight / 100) {
                    in 0..1 -> "monospace-thin"
                    in 2..3 -> "monospace-light"
                    4 -> "monospace"
                    5 -> "monospace-medium"
                    in 6..7 -> "monospace"
                    in 8..10 -> "monospace-black"
                    else -> "monospace"
                }
                var typeface: Typeface? = null
                if (familyName.length != 0) {
                    val candidate = createTypefaceFromStyle(familyName, weight, fontStyle)
                    // A candidate equal to either default-based typeface for the same weight and
                    // style is treated as a sign that the named family is missing, and plain
                    // monospace is used instead.
                    if (candidate != Typeface.create(Typeface.DEFAULT, SerialKindBase.typefaceStyle(weight, fontStyle)) &&
                        candidate != createTypefaceFromStyle(null, weight, fontStyle)
                    ) {
                        typeface = candidate
                    }
                }
                typeface ?: createTypefaceFromStyle("monospace", weight, fontStyle)
            }
        }
    }

    /**
     * The same debug message is logged whatever the code and data, except when kind is 24.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        when (kind) {
            24 -> {}
            else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
    }

    /**
     * Codes 1 to 8, 10 and 11 map to their names. Any other code, such as 9, leaves the message
     * empty and logs it at debug level.
     */
    override fun onResultReceived(resultCode: Int, diagnostic: Any?) {
        when (kind) {
            24 -> {}
            else -> {
                var resultMessage = ""
                when (resultCode) {
                    1 -> resultMessage = "RESULT_INSTALL_SUCCESS"
                    2 -> resultMessage =
                        "RESULT_ALREADY_INSTALLED"
                    3 -> resultMessage =
                        "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> resultMessage = "RESULT_NOT_WRITABLE"
                    5 -> resultMessage =
                        "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> resultMessage =
                        "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> resultMessage = "RESULT_IO_EXCEPTION"
                    8 -> resultMessage = "RESULT_PARSE_EXCEPTION"
                    10 -> resultMessage =
                        "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> resultMessage =
                        "RESULT_DELETE_SKIP_FILE_SUCCESS"
                }
                // Codes 6, 7 and 8 are logged as errors with the diagnostic attached. The cast
                // throws ClassCastException if a non-null diagnostic is not a Throwable.
                if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
                    Log.d("ProfileInstaller", resultMessage)
                } else {
                    Log.e("ProfileInstaller", resultMessage, diagnostic as Throwable?)
                }
            }
        }
    }
}
