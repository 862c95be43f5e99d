// The copies of library helpers below reach members their libraries keep internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ComposeToolingApi::class)

package app.ui2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Trace
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.materialize
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.sp
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.tooling.ComposeToolingApi
import androidx.compose.runtime.tooling.LocationSourceInformation
import androidx.compose.runtime.tooling.ParameterSourceInformation
import androidx.compose.runtime.tooling.SourceInformation
import app.status.TierRow as ProgressRow
import components.ActionSemantics
import components.BadgeDrawer
import app.status.SemanticsAction
import app.status.HeaderComposable
import app.status.ButtonComposable
import app.status.IconComposable
import app.status.WrappedContentComposable
import androidx.compose.runtime.internal.composableLambda
import components.ProgressBarPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.Composer
import compose.Arrangements
import compose.ComposableLambdas
import compose.Foundation
import compose.Roles
import compose.Texts
import compose.Updater
import compose.VectorPainters
import icons.ModeIcons as AppIcons
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Collections
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import theme.TextSizes
import theme.Dimens
import theme.NetModeColors
import theme.StatusColor
import app.drops.BranchLambda
import app.drops.FlowRowContent
import app.drops.RouteLambda
import java.util.Locale
import kotlin.collections.builders.ListBuilder
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.TextUnit
import compose.FoundationLayout
import compose.LayoutInternals
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Abstract holder of static helpers in its companion, plus a few instance methods. The
 * transition-alpha and visibility methods read and write companion fields, so the flags they
 * change are shared by every instance and every subclass. Subclasses must implement onSuccess and
 * onFailure.
 */
abstract class ViewUtils {
    companion object {

        /**
         * Rethrows failures that came from inside a method called by reflection, and only logs the
         * rest. For an InvocationTargetException the cause is thrown unchanged when it is a
         * RuntimeException, and wrapped in a new RuntimeException otherwise, including when the
         * cause is null. Any other exception, such as a missing method or field, is logged at
         * verbose level under the "Trace" tag with methodName in the message, and the call returns
         * normally.
         */
        @JvmStatic
        fun logReflectionError(methodName: String, e: Exception) {
            if (e is InvocationTargetException) {
                val cause = e.cause
                if (cause !is RuntimeException) throw RuntimeException(cause)
                throw cause
            }
            Log.v("Trace", "Unable to call $methodName via reflection", e)
        }

        /**
         * On Q and later this asks Trace.isEnabled directly. Below Q it reads the TRACE_TAG_APP
         * constant and looks up the isTagEnabled(long) method once, caches both in traceTagApp and
         * isTagEnabledMethod, and then invokes the method on each call. A failed lookup is logged
         * and gives false. An exception thrown by isTagEnabled itself is rethrown through
         * logReflectionError, so this method can throw.
         */
        @JvmStatic
        fun isTraceTagEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return Trace.isEnabled()
            } else {
                try {
                    // The null check on the method is the only cache guard. traceTagApp is written
                    // first, so if getMethod fails the field is read again on the next call.
                    if (isTagEnabledMethod == null) {
                        val fieldApp = Trace::class.java.getField("TRACE_TAG_APP")
                        traceTagApp = fieldApp.getLong(null)
                        isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                    }
                    // The method is static, so the receiver passed to invoke is null, and the
                    // boxed result is cast back to Boolean.
                    return isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
                } catch (e: Exception) {
                    logReflectionError("isTagEnabled", e)
                    return false
                }
            }
        }
        /**
         * Cached isTagEnabled(long) method. It stays null until the first successful lookup in
         * isTraceTagEnabled below Q.
         */
        @JvmStatic
        var isTagEnabledMethod: Method? = null
        /**
         * Normalizes a list by its size. An empty list gives the shared emptyList(), and one
         * element gives a new immutable singleton list holding it. Two or more elements return the
         * same list instance, so later changes to a mutable input show through the result.
         */
        @JvmStatic
        fun simplifyList(list: List<Any?>): List<Any?> {
            return when (list.size) {
                0 -> emptyList()
                1 -> singletonList(list[0])
                else -> list
            }
        }
        /**
         * Value of Trace.TRACE_TAG_APP read by reflection. It stays 0 until isTraceTagEnabled has
         * run below Q.
         */
        @JvmStatic
        var traceTagApp:Long =  0L
        /**
         * Wraps Collections.singletonList, whose list is immutable and always has size one. The
         * element may be null.
         */
        @JvmStatic
        fun singletonList(element: Any?): List<Any?> {
            return Collections.singletonList(element)
        }

        /**
         * Returns size - 1, so an empty list gives -1 and a three-element list gives 2.
         */
        @JvmStatic
        fun lastIndex(list: List<*>): Int {
            return list.size - 1
        }
        /**
         * Parses a source-information signature into a SourceInformation by walking a
         * SignatureCursor from left to right. The parts are read in this order: an optional
         * leading C or CC with an optional method name in parentheses, then any number of
         * letter-and-parenthesis groups, then a comma-separated location list ending at ':', then
         * a type up to '#', then a method text after '#'. The whole input string is passed through
         * as the last argument. For example "C(Foo)12@34:File.kt#abc" gives methodName Foo, one
         * location holding 13, type File.kt and method abc.
         */
        @JvmStatic
        fun parseMethodSignature(signature: String): SourceInformation {
            val cursor = SignatureCursor()
            cursor.text = signature
            var method: String? = null
            val methodName: String?
            val hasMethodDesc: Boolean

            // A leading C sets hasMethodDesc. A second C right after it is stepped over and
            // changes nothing else. Without a leading C, methodName stays null and hasMethodDesc
            // is false.
            if (cursor.isAt('C')) {
                cursor.position++
                if (cursor.isAt('C')) {
                    cursor.position++  // Skip extra 'C'
                }
                // The name is read up to the first ')', so a method name cannot itself contain
                // ')'.
                if (cursor.isAt('(')) {
                    cursor.position++  // Skip '('
                    methodName = cursor.readUntil(")")  // Read method name
                    cursor.expectCloseParen()
                    cursor.position++  // Skip ')'
                    hasMethodDesc = true
                } else {
                    // A C with no '(' after it still counts as a method description, but its name
                    // is null.
                    hasMethodDesc = true
                    methodName = null
                }
            } else {
                hasMethodDesc = false
                methodName = null
            }

            // Parameter groups of the form X(...)
            while (cursor.position < signature.length - 1 && Character.isLetter(signature[cursor.position]) &&
                signature[cursor.position + 1] == '('
            ) {
                // The loop condition keeps position below length - 1, so the lookahead at position + 1 stays
                // in bounds; a single letter at the very end is never taken as a group.
                val kind = signature[cursor.position]
                // An N group lists names, each optionally followed by ':' and a class name that
                // goes through resolveClassName. Each entry adds a ParameterSourceInformation
                // whose index is the number of entries before it, so "N(a,b:c#X)" gives indices 0
                // and 1.
                if (kind == 'N') {
                    cursor.position += 2
                    val names = ArrayList<ParameterSourceInformation>()
                    while (!cursor.atEnd() && !cursor.isAt(')')) {
                        cursor.readUntil(":,)")
                        if (cursor.isAt(':')) {
                            cursor.position++
                            resolveClassName(cursor.readUntil(",)"))
                        }
                        names.add(ParameterSourceInformation(names.size))
                        if (cursor.isAt(',')) {
                            cursor.position++
                        }
                    }
                    cursor.expectCloseParen()
                    cursor.position++
                } else if (kind == 'P') {
                    cursor.position += 2
                    val params = ArrayList<ParameterSourceInformation>()
                    var fillGap = false
                    while (!cursor.atEnd() && !cursor.isAt(')')) {
                        if (cursor.isAt('!')) {
                            cursor.position++
                            val countText = cursor.readUntil("!,)")
                            if (countText.length == 0) {
                                fillGap = true
                            } else {
                                // Add the given number of the lowest indices not yet taken
                                var remaining = countText.toInt()
                                var index = 0
                                // A count of zero or less adds nothing. A count that is not a
                                // number has already thrown NumberFormatException in toInt.
                                while (remaining > 0) {
                                    if (params.any { it.sortedIndex == index }) {
                                        index++
                                        continue
                                    }
                                    params.add(ParameterSourceInformation(index))
                                    remaining--
                                }
                            }
                        } else {
                            // A position may carry ':' and a class name, which goes through
                            // resolveClassName. The index added is the number itself, whatever the
                            // class is.
                            val position = cursor.readInt("!:,)")
                            if (cursor.isAt(':')) {
                                cursor.position++
                                resolveClassName(cursor.readUntil("!,)"))
                            }
                            // Clearing fillGap here means only the first number after a bare "!"
                            // fills the gap below it. An index already present is skipped by the
                            // any check rather than added again.
                            if (fillGap) {
                                // Add every free index below this position
                                var index = 0
                                while (index < position) {
                                    if (params.any { it.sortedIndex == index }) {
                                        index++
                                        continue
                                    }
                                    params.add(ParameterSourceInformation(index))
                                }
                                fillGap = false
                            }
                            params.add(ParameterSourceInformation(position))
                        }
                        if (cursor.isAt(',')) {
                            cursor.position++
                        }
                    }
                    cursor.expectCloseParen()
                    cursor.position++
                } else {
                    // Skip an unknown group, keeping track of nested parentheses
                    cursor.position += 2
                    // depth counts the '(' seen inside the group, so "S(a(b))" is skipped as a
                    // whole: the inner ')' brings depth back to 0, and only the next ')' ends the
                    // loop. If the text ends first, fail is called and an exception is thrown.
                    var depth = 0
                    while (depth > 0 || !cursor.isAt(')')) {
                        if (cursor.atEnd()) {
                            cursor.fail("unexpected end")
                            throw NullPointerException()
                        }
                        if (cursor.isAt('(')) {
                            depth++
                        } else if (cursor.isAt(')')) {
                            depth--
                        }
                        cursor.position++
                    }
                    cursor.expectCloseParen()
                    cursor.position++
                }
            }

            // Holds either an empty list, when the text goes straight to ':' with no locations, or
            // the ArrayList filled below. Either one is passed on as the location list.
            val paramList: Any
            if (cursor.isAt(':')) {
                cursor.position++  // Skip ':'
                paramList = emptyList<Any>()
            } else {
                val locations = ArrayList<LocationSourceInformation>()
                paramList = locations
                // Each location is an optional '*', an optional start number before '@', a number
                // after '@', and an optional 'L' number, with entries separated by commas and the
                // list ended by ':'. Only the start is kept: it is stored plus one, or as -1 when
                // the entry begins with '@', and the other fields are fixed. For "12@34L5" the
                // entry holds 13, and for "@7" it holds -1.
                while (!cursor.atEnd() && !cursor.isAt(':')) {
                    if (cursor.isAt('*')) {
                        cursor.position++  // Skip '*' prefix
                    }
                    val startPos: Int? = if (cursor.isAt('@')) {
                        null
                    } else {
                        cursor.readInt("@") + 1
                    }
                    cursor.position++  // Skip '@'
                    cursor.readInt("L,:")
                    if (cursor.isAt('L')) {
                        cursor.position++
                        cursor.readInt(",:")
                    }
                    locations.add(LocationSourceInformation(startPos ?: -1, -1, -1, false))

                    if (cursor.isAt(',')) {
                        cursor.position++  // Skip ','
                    }
                }
                // Steps over the ':' that ended the loop.
                cursor.position++  // Skip ':'
            }

            // An empty type text becomes null. The method text is everything after the first '#'
            // up to the end of the string, and it stays null when there is no '#'.
            val type = cursor.readUntil("#").ifEmpty { null }
            if (cursor.isAt('#')) {
                method = signature.substring(++cursor.position, signature.length)
            }

            // The cast is unchecked. When ':' came first the value is an empty list of Any, which
            // has no element that could fail the cast on access.
            @Suppress("UNCHECKED_CAST")
            return SourceInformation(hasMethodDesc, false, methodName, type, emptyList(), method, paramList as List<LocationSourceInformation>, signature)
        }

        /**
         * Returns a fixed-size list backed by the elements array, so writes to that array show
         * through the list; a Java caller that passes its own array can make such writes. With no
         * elements, the shared empty list is returned instead.
         */
        @JvmStatic
        fun listOfElements(vararg elements: Any?): List<Any?> {
            if (elements.size > 0) {
                return elements.asList()
            }
            return emptyList()
        }

        /**
         * Style for secondary text: the given color at 13 sp with an 18 sp line height, and every
         * other field at its TextStyle default. It is used for the info table cells and the
         * progress count.
         */
        @JvmStatic @JvmName("secondaryTextStyle")
        fun secondaryTextStyle(color: Color): TextStyle {
            val fontSize = 13.sp
            val lineHeight = 18.sp
            return TextStyle(color = color, fontSize = fontSize, lineHeight = lineHeight)
        }

        /**
         * Always returns a new ArrayList that copies the elements, so later changes to the list
         * and to the vararg array do not affect each other.
         */
        @JvmStatic
        fun mutableListOfElements(vararg elements: Any?): ArrayList<Any?> {
            if (elements.size == 0) {
                return ArrayList()
            }
            return ArrayList(elements.asList())
        }

        /**
         * Tints the end icon of a TextInputLayout with the single color that list gives for the
         * combined state. Nothing happens when the button has no drawable, list is null, or list
         * does not vary by state. The drawable is mutated before tinting, so the tint does not
         * spread to other drawables loaded from the same resource, and is then set back on the
         * button.
         */
        @JvmStatic
        fun refreshIconDrawableState(layout: TextInputLayout, button: CheckableImageButton, list: ColorStateList?) {
            val drawable = button.drawable
            if (button.drawable != null && list != null && list.isStateful) {
                val layoutState = layout.drawableState
                val buttonState = button.drawableState
                val length = layoutState.size
                // The merged state is the layout's state followed by the button's. For example,
                // layout state [a, b] and button state [c] give [a, b, c]: copyOf pads the new
                // tail with zeros and arraycopy fills it.
                val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
                System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
                val color = list.getColorForState(mergedState, list.defaultColor)
                val tinted = drawable.mutate()
                tinted.setTintList(ColorStateList.valueOf(color))
                button.setImageDrawable(tinted)
            }
        }

        /** Replaces the first "c#" with the compose package prefix. */
        @JvmStatic
        fun resolveClassName(name: String): String {
            // For example "c#ui.Modifier" becomes "androidx.compose.ui.Modifier". A name without
            // "c#" is returned as the same string.
            val start = name.indexOf("c#")
            if (start < 0) {
                return name
            }
            return name.replaceRange(start, start + 2, "androidx.compose.").toString()
        }

        /**
         * Sets the icon button's focus, click and accessibility flags from its listeners.
         * Clickable and pressable follow whether the button already has a click listener.
         * Long-clickable follows only whether listener is non-null. The button is focusable and
         * important for accessibility when either is true, and excluded from accessibility when
         * neither is. For example, a button with no click listener and a non-null listener is
         * focusable and long-clickable but not clickable.
         */
        @JvmStatic
        fun setIconClickable(button: CheckableImageButton, listener: View.OnLongClickListener?) {
            val hasOnClickListeners = button.hasOnClickListeners()
            val hasLongClick = listener != null
            val focusable = hasOnClickListeners || hasLongClick
            button.isFocusable = focusable
            button.isClickable = hasOnClickListeners
            button.setPressable(hasOnClickListeners)
            button.isLongClickable = hasLongClick
            button.importantForAccessibility =
                if (focusable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        /**
         * Builds a style from a color, a weight and a size pair such as the TextSizes values used
         * below. weight may be null, which leaves the TextStyle default.
         */
        @JvmStatic @JvmName("textStyle")
        fun textStyle(color: Color, sizes: Pair<*, *>, weight: FontWeight?): TextStyle {
            // sizes must hold two TextUnit values, font size first and line height second; any other
            // type fails with ClassCastException.
            val fontSize = sizes.first as TextUnit
            val lineHeight = sizes.second as TextUnit
            return TextStyle(color = color, fontSize = fontSize, fontWeight = weight, lineHeight = lineHeight)
        }

        /**
         * Never returns normally: every call throws ArithmeticException with the count message.
         */
        @JvmStatic
        fun throwCountOverflow() {
            throw ArithmeticException("Count overflow has happened.")
        }

        /**
         * Never returns normally: every call throws ArithmeticException with the index message.
         */
        @JvmStatic
        fun throwIndexOverflow() {
            throw ArithmeticException("Index overflow has happened.")
        }

        /**
         * Keeps at most the first 127 characters. A 200-character tag becomes its first 127, and a
         * tag of 127 or fewer is returned as the same string.
         */
        @JvmStatic
        fun truncateTag(tag: String): String {
            if (tag.length <= 127) {
                return tag
            }
            return tag.substring(0, 127)
        }

        /**
         * Composable that draws image as a 24 dp Image tinted with tint, with no content
         * description. The values 4 and 2 mark image as changed or unchanged, and 32 and 16 do the
         * same for tint; both are ORed into the caller's changed.
         */
        @JvmStatic @JvmName("tintedIcon")
        fun tintedIcon(image: ImageVector, tint: Color, composer: Composer, changed: Int) {
            composer.startRestartGroup(2097725570)
            // Example: changed 0 with both arguments unchanged gives 2 or 16 = 18, and 18 and 0x13
            // = 18, so shouldExecute is told nothing changed. A changed tint gives 34, which masks
            // to 2, so the body must run.
            val dirty = (if (composer.changed(image)) 4 else 2) or changed or (if (composer.changed(tint)) 32 else 16)
            if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                val painter = VectorPainters.rememberVectorPainter(image, composer)
                val colorFilter = ColorFilter.tint(tint)
                Foundation.Image(painter, FoundationLayout.size(Modifier, 24f), null, null, 0.0f, colorFilter, composer, 440)
            } else {
                // When the body is skipped, skipToGroupEnd keeps the Image emitted last time in
                // place of emitting it again.
                composer.skipToGroupEnd()
            }
            // When endRestartGroup returns a scope, updateScope stores the block the runtime calls
            // to recompose this function. That block gets the same image, the tint's raw bits as a
            // Long, and the caller's changed.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(IconComposable(image, tint.value.toLong(), changed) as (Composer, Int) -> Unit)
            }
        }

        /**
         * Composable card listing label and value pairs, one row per line. Each line must be a
         * Pair of two Strings, or it fails with ClassCastException. Labels sit in a fixed-width
         * column sized from the longest label, and values fill the rest of each row. Rows are
         * spaced 4 apart inside a card background with card padding.
         */
        @JvmStatic
        fun infoTable(lines: List<*>, colors: NetModeColors, modifier: Modifier?, composer: Composer, changed: Int) {
            composer.startRestartGroup(-2086410991)
            // The caller's bits for lines are used when non-zero. Only when they are zero is
            // changedInstance asked, and it compares by instance, so a new list with equal
            // contents counts as changed.
            val dirtyLines = if ((changed and 6) == 0) {
                changed or (if (composer.changedInstance(lines)) 4 else 2)
            } else {
                changed
            }
            // 0x180 marks the modifier slot as unchanged in every case. The body is skipped only
            // when the masked bits equal 146, meaning lines, colors and modifier all read as
            // unchanged and the lowest bit is clear.
            val dirty = (if ((changed and 0x30) == 0) dirtyLines or (if (composer.changed(colors)) 32 else 16) else dirtyLines) or 0x180
            val modifierOut: Modifier?
            if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                // Example: labels "IP" and "Gateway" give longestLabel 7, labelChars 9 and a label
                // width of 72. An empty list gives labelChars 2 and emits no rows.
                val longestLabel = lines.maxOfOrNull { ((it as Pair<*, *>).first as String).length }
                // Label column width in characters
                val labelChars = (longestLabel ?: 0) + 2
                // Padding is applied after the card background, so it lies inside the card while
                // the background fills the full width.
                val columnModifier = FoundationLayout.padding(cardBackground(FoundationLayout.fillMaxWidth, colors), Dimens.cardPadding)
                val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangements.spacedBy(4f), Alignment.Start, composer, 6)
                val columnHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = composer.materialize(columnModifier)
                val factory = ComposeUiNode.Constructor
                // Every layout node in this class is emitted the same way. First a reusable node
                // is started, and it is created when the composer is inserting or reused
                // otherwise. Then the measure policy, composition locals, key hash and modifier
                // are set, the children are emitted, and endNode closes it. Each startReusableNode
                // here is matched by exactly one endNode.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, ComposeUiNode.SetMeasurePolicy, columnPolicy)
                Updater.set(composer, ComposeUiNode.SetResolvedCompositionLocals, columnLocals)
                Updater.set(composer, ComposeUiNode.SetCompositeKeyHash, columnHash)
                Updater.reconcile(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set(composer, ComposeUiNode.SetModifier, columnMaterialized)
                // The loop sits in a replace group, so the number of rows can change between
                // compositions without shifting the groups after it.
                composer.startReplaceGroup(1791311823)
                for (line in lines) {
                    val pair = line as Pair<*, *>
                    val label = pair.first as String
                    val value = pair.second as String
                    val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                    val rowHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(Modifier)
                    val rowFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(composer, ComposeUiNode.SetMeasurePolicy, rowPolicy)
                    Updater.set(composer, ComposeUiNode.SetResolvedCompositionLocals, rowLocals)
                    Updater.set(composer, ComposeUiNode.SetCompositeKeyHash, rowHash)
                    Updater.reconcile(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater.set(composer, ComposeUiNode.SetModifier, rowMaterialized)
                    val labelStyle = secondaryTextStyle(colors.text2)
                    // Every row uses the same label width of labelChars × 8, so all values start
                    // at the same x.
                    Texts.BasicText(label, FoundationLayout.width((labelChars * 8).toFloat()), labelStyle, 0, false, 0, 0, composer, 0, 1016)
                    val valueStyle = secondaryTextStyle(colors.text)
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // A weight of 1 with fill set gives the value all the width left after the
                    // label.
                    Texts.BasicText(value, LayoutInternals.rowWeight(1.0f, true), valueStyle, 0, false, 0, 0, composer, 0, 1016)
                    composer.endNode()
                }
                composer.endReplaceGroup()
                composer.endNode()
                modifierOut = Modifier
            } else {
                composer.skipToGroupEnd()
                modifierOut = modifier
            }
            // The restarter keeps the caller's changed value, not the computed dirty bits. It
            // receives Modifier in place of modifier whenever the body ran.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(app.drops.IndexedListSlot(lines, colors, modifierOut, changed, 2) as (Composer, Int) -> Unit)
            }
        }

        /**
         * Composable flow of chips that wraps onto new lines, with 8 of spacing both across and
         * down. Bit 8 of defaults means onChipClick was left out, and a remembered no-op handler
         * is used instead. When that bit is clear, onChipClick must be non-null, because it is
         * asserted with !! when the content lambda is built.
         */
        @JvmStatic
        fun chipRow(
            chips: List<*>,
            colors: NetModeColors,
            modifier: Modifier?,
            onChipClick: ((Any?) -> Unit)?,
            composer: Composer,
            changed: Int,
            defaults: Int,
        ) {
            composer.startRestartGroup(753670613)
            // The caller's bits for chips and colors are not checked first here. changedInstance
            // and changed are always asked, and their results are ORed into changed.
            val dirty = changed or (if (composer.changedInstance(chips)) 4 else 2) or (if (composer.changed(colors)) 32 else 16)
            val dirtyWithModifier = dirty or 0x180
            val clickDefaulted = defaults and 8
            val dirtyAll: Int
            var onClick = onChipClick
            // With the click defaulted, 0xd80 marks both the modifier slot and the click slot as
            // fixed, and changedInstance is not asked about onChipClick. Otherwise the modifier is
            // fixed and the click slot gets 2048 or 1024 from changedInstance.
            if (clickDefaulted != 0) {
                dirtyAll = dirty or 0xd80
            } else {
                dirtyAll = dirtyWithModifier or (if (composer.changedInstance(onChipClick)) 2048 else 1024)
            }
            val modifierOut: Modifier?
            if (composer.shouldExecute((dirtyAll and 0x493) != 1170, dirtyAll and 1)) {
                if (clickDefaulted != 0) {
                    // The no-op handler is built only when the value read back is Composer.Empty;
                    // otherwise the lambda read back is reused, so the chips see the same instance
                    // each time.
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = { _: Any? -> }
                        composer.updateRememberedValue(remembered)
                    }
                    @Suppress("UNCHECKED_CAST")
                    onClick = remembered as (Any?) -> Unit
                }
                val fillWidth = FoundationLayout.fillMaxWidth
                val spacing = 8f
                // The chip content is a remembered composable lambda around FlowRowContent, which
                // receives the chips, the colors and the resolved click handler.
                FoundationLayout.FlowRow(
                    fillWidth, Arrangements.spacedBy(spacing), Arrangements.spacedBy(spacing), null, 0, 0,
                    ComposableLambdas.rememberComposableLambda(-804963142, FlowRowContent(chips, colors, onClick!!, 2), composer),
                    composer, 1573296, 56
                )
                modifierOut = Modifier
            } else {
                composer.skipToGroupEnd()
                modifierOut = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // When the body ran with a defaulted click, onClick now holds the remembered
                // no-op, and that value is what the restart lambda receives.
                scope.updateScope(app.status.LayoutComposable(changed, defaults, colors, onClick, chips, modifierOut) as (Composer, Int) -> Unit)
            }
        }

        /**
         * Composable filled button: a row at least 40 high with its content centered both ways. It
         * has the button color on a rounded shape, runs onClick when clicked, has 20 of horizontal
         * padding, and shows label in the on-button color at tier6 size and medium weight. Each
         * argument's bits from changed are used when non-zero; only unset slots are checked
         * against the composer.
         */
        @JvmStatic
        fun filledButton(
            label: String,
            colors: NetModeColors,
            onClick: () -> Unit,
            modifier: Modifier,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-1234360026)
            // Example: with changed 0, an unchanged label adds 2 to the label slot and a changed
            // one adds 4. A caller that already set the slot keeps its own value.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(label)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onClick)) 256 else 128)
            }
            val dirtyAll = if ((changed and 0xc00) == 0) dirty or (if (composer.changed(modifier)) 2048 else 1024) else dirty
            // The body is skipped only when label, colors, onClick and modifier all read as
            // unchanged (masked value 1170) and the lowest bit is clear.
            if (composer.shouldExecute((dirtyAll and 0x493) != 1170, dirtyAll and 1)) {
                // Modifiers apply in order: minimum height, then background, then click, then
                // padding. So the 20 of padding lies inside both the colored area and the click
                // target.
                val buttonModifier = FoundationLayout.padding(
                    Foundation.clickable(
                        Foundation.background(FoundationLayout.heightIn(modifier, 40f, 0.0f, 2), colors.button, RoundedCornerShape(Dimens.buttonCornerRadius)),
                        false, null, Roles.fromValue(0), onClick, 11
                    ),
                    20f, 0.0f, 2
                )
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Center, centerVertically, composer, 54)
                val rowHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = composer.materialize(buttonModifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, ComposeUiNode.SetMeasurePolicy, rowPolicy)
                Updater.set(composer, ComposeUiNode.SetResolvedCompositionLocals, rowLocals)
                Updater.set(composer, ComposeUiNode.SetCompositeKeyHash, rowHash)
                Updater.reconcile(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set(composer, ComposeUiNode.SetModifier, rowMaterialized)
                // Passes the label's slot bits (dirtyAll and 0xe) so BasicText can tell whether
                // its text changed.
                Texts.BasicText(
                    label, null, textStyle(colors.onButton, TextSizes.tier6, FontWeight.Medium),
                    0, false, 0, 0, composer, dirtyAll and 0xe, 1018
                )
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // ButtonComposable is shared with outlinedButton. Its last argument is 0 here and
                // 1 there.
                scope.updateScope(ButtonComposable(label, colors, onClick, modifier, changed, 0) as (Composer, Int) -> Unit)
            }
        }

        /**
         * Composable outlined button with the same row shape as filledButton. It has a 1 dp border
         * in the line color instead of a fill, 16 of horizontal padding, the label in the text
         * color, and content aligned to the start. 0xc00 marks the modifier slot as fixed, and the
         * node is built from the bare Modifier; the modifier argument reaches only the restart
         * lambda, and only when the body is skipped.
         */
        @JvmStatic
        fun outlinedButton(
            label: String,
            colors: NetModeColors,
            onClick: () -> Unit,
            modifier: Modifier?,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-710448524)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(label)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 32 else 16)
            }
            // onClick is compared by instance, so a new lambda with the same behavior counts as
            // changed.
            val dirtyAll = (if ((changed and 0x180) == 0) dirty or (if (composer.changedInstance(onClick)) 256 else 128) else dirty) or 0xc00
            val modifierOut: Modifier?
            if (composer.shouldExecute((dirtyAll and 0x493) != 1170, dirtyAll and 1)) {
                val base = Modifier
                val minHeight = FoundationLayout.heightIn(base, 40f, 0.0f, 2)
                val borderColor = colors.line
                val shape = RoundedCornerShape(Dimens.buttonCornerRadius)
                val brush = SolidColor(borderColor)
                val buttonModifier = FoundationLayout.padding(
                    Foundation.clickable(minHeight.border(1.dp, brush, shape), false, null, Roles.fromValue(0), onClick, 11),
                    16f, 0.0f, 2
                )
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                val rowHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = composer.materialize(buttonModifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, ComposeUiNode.SetMeasurePolicy, rowPolicy)
                Updater.set(composer, ComposeUiNode.SetResolvedCompositionLocals, rowLocals)
                Updater.set(composer, ComposeUiNode.SetCompositeKeyHash, rowHash)
                Updater.reconcile(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set(composer, ComposeUiNode.SetModifier, rowMaterialized)
                Texts.BasicText(
                    label, null, textStyle(colors.text, TextSizes.tier6, FontWeight.Medium),
                    0, false, 0, 0, composer, dirtyAll and 0xe, 1018
                )
                composer.endNode()
                modifierOut = base
            } else {
                composer.skipToGroupEnd()
                modifierOut = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(ButtonComposable(label, colors, onClick, modifierOut, changed, 1) as (Composer, Int) -> Unit)
            }
        }

        /**
         * Composable progress entry: a column with the title and a "done/total" count on one line,
         * and a 4 high bar below it, spaced 6 apart. The bar's fill switches from the secondary
         * text color to row.color once the passed share reaches row.threshold. The track is a red
         * shade that depends on the theme.
         */
        @JvmStatic
        fun progressRow(row: ProgressRow, colors: NetModeColors, modifier: Modifier, composer: Composer, changed: Int) {
            // total and passed are read before the restart group opens, both from the row given in
            // this call.
            val total = row.total
            val done = row.passed
            // barColor starts as text2. It can be replaced by row.color only after the count text
            // has been emitted.
            var barColor = colors.text2
            composer.startRestartGroup(694657114)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(row)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
            }
            if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                val fillWidth = FoundationLayout.fillMaxWidth
                // then puts the caller's modifier first and fill-width after it.
                val columnModifier = modifier.then(fillWidth)
                val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangements.spacedBy(6f), Alignment.Start, composer, 6)
                val columnHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = composer.materialize(columnModifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set(composer, setMeasurePolicy, columnPolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set(composer, setLocals, columnLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                Updater.set(composer, setKeyHash, columnHash)
                val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile(composer, deactivatedAssertion)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set(composer, setModifier, columnMaterialized)
                val centerVertically = Alignment.CenterVertically
                // The inner row holds the title and the count, centered vertically and packed from
                // the start.
                val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                val rowHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = composer.materialize(Modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setMeasurePolicy, rowPolicy)
                Updater.set(composer, setLocals, rowLocals)
                Updater.setThenReconcile(rowHash, composer, setKeyHash, composer, deactivatedAssertion)
                Updater.set(composer, setModifier, rowMaterialized)
                val label = row.title
                val labelStyle = textStyle(colors.text, TextSizes.tier6, FontWeight.Normal)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                // With a weight of 1, the title takes all the width the count text leaves.
                Texts.BasicText(label, LayoutInternals.rowWeight(1.0f, true), labelStyle, 0, false, 0, 0, composer, 0, 1016)
                // The count text is built before barColor can switch to row.color, so it is
                // always drawn in colors.text2. Only the bar painter sees the reached color.
                Texts.BasicText("$done/$total", null, secondaryTextStyle(barColor), 0, false, 0, 0, composer, 0, 1018)
                composer.endNode()
                // A total of zero or less gives fraction 0 and keeps barColor at colors.text2,
                // instead of the NaN or Infinity that dividing by zero would give. For example, 3
                // of 4 gives 0.75.
                val fraction = if (total > 0) {
                    done.toFloat() / total
                } else {
                    0.0f
                }
                // The comparison uses doubles and is inclusive: with threshold 0.75, 3 of 4
                // already switches to row.color.
                if (total > 0 && done.toDouble() / total >= row.threshold) {
                    barColor = row.color
                }
                // The track color depends only on the dark flag: red shade 400 in the dark theme
                // and shade 100 in the light one.
                val trackColor = if (colors.dark) {
                    StatusColor.RED.shade400
                } else {
                    StatusColor.RED.shade100
                }
                val barModifier = FoundationLayout.height(fillWidth, 4f)
                // rowChanged is true when the row slot reads 4. The colors check against 32 works
                // the same way for slot 1.
                val rowChanged = (dirty and 0xe) == 4
                // or on Boolean does not short-circuit, so both composer.changed calls run on
                // every composition. This keeps the remembered values they read in the same order
                // each time. The painter is rebuilt when the track color, row, colors, bar color
                // or fraction changes, or when nothing is stored yet.
                val invalid = composer.changed(trackColor) or rowChanged or ((dirty and 0x70) == 32) or
                    composer.changed(barColor) or composer.changed(fraction)
                var onDraw = composer.rememberedValue()
                if (invalid || onDraw === Composer.Empty) {
                    val painter = ProgressBarPainter(trackColor, barColor, fraction)
                    composer.updateRememberedValue(painter)
                    onDraw = painter
                }
                @Suppress("UNCHECKED_CAST")
                Foundation.Canvas(barModifier, onDraw as (DrawScope) -> Unit, composer, 6)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(RouteLambda(row, colors, modifier, changed, 3) as (Composer, Int) -> Unit)
            }
        }

        /**
         * Composable card stacking one progressRow per entry, 12 apart, inside a card background
         * with card padding. Each entry must be a ProgressRow, or it fails with
         * ClassCastException. spoken is handed to each row's semantics lambda together with that
         * row.
         */
        @JvmStatic
        fun progressList(
            list: ArrayList<*>,
            colors: NetModeColors,
            spoken: (Any?) -> Any?,
            modifier: Modifier?,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(932109546)
            // 0xc00 marks the modifier slot as fixed. The list is compared by instance, so a new
            // list with equal rows still counts as changed.
            val dirty = changed or (if (composer.changedInstance(list)) 4 else 2) or (if (composer.changed(colors)) 32 else 16) or 0xc00
            val modifierOut: Modifier?
            if (composer.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
                val columnModifier = FoundationLayout.padding(cardBackground(FoundationLayout.fillMaxWidth, colors), Dimens.cardPadding)
                val columnPolicy = LayoutInternals.columnMeasurePolicy(Arrangements.spacedBy(12f), Alignment.Start, composer, 6)
                val columnHash = composer.compositeKeyHashCode.hashCode()
                val columnLocals = composer.currentCompositionLocalMap
                val columnMaterialized = composer.materialize(columnModifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, ComposeUiNode.SetMeasurePolicy, columnPolicy)
                Updater.set(composer, ComposeUiNode.SetResolvedCompositionLocals, columnLocals)
                Updater.set(composer, ComposeUiNode.SetCompositeKeyHash, columnHash)
                Updater.reconcile(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Updater.set(composer, ComposeUiNode.SetModifier, columnMaterialized)
                composer.startReplaceGroup(-195511893)
                val size = list.size
                var index = 0
                while (index < size) {
                    // Remembered values are matched by position in the loop. After rows are
                    // reordered, entry i reads the value stored for the old entry i;
                    // composer.changed(row) then returns true and the lambda is rebuilt for the
                    // new row.
                    val row = list[index] as ProgressRow
                    index++
                    val rowChanged = composer.changed(row)
                    // A row's semantics lambda is rebuilt only when that row's check returns true
                    // or the value read back is Composer.Empty.
                    var semantics = composer.rememberedValue()
                    if (rowChanged || semantics === Composer.Empty) {
                        semantics = BranchLambda(20, spoken, row)
                        composer.updateRememberedValue(semantics)
                    }
                    // Only this call's colors bits are passed on, in the same slot progressRow
                    // uses for colors. The row and modifier slots stay zero, so progressRow checks
                    // them itself.
                    @Suppress("UNCHECKED_CAST")
                    progressRow(row, colors, Modifier.semantics(properties = semantics as (SemanticsPropertyReceiver) -> Unit), composer, dirty and 0x70)
                }
                composer.endReplaceGroup()
                composer.endNode()
                modifierOut = Modifier
            } else {
                composer.skipToGroupEnd()
                modifierOut = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart lambda gets the caller's changed, the colors, spoken, the list, and
                // the modifier chosen above.
                scope.updateScope(app.drops.ItemSlot(changed, 2, colors, spoken, list, modifierOut) as (Composer, Int) -> Unit)
            }
        }

        /**
         * Composable header: a weighted title box, a bell toggle and a share button in a row of
         * header height. The row has screen padding at the start and 4 at the end. While
         * bellActive, the bell shows a navPill circle behind its icon, and a badge in badgeColor
         * is always drawn at its top end. Toggling calls onBell whatever the new value is, so the
         * shown state changes only when the caller passes a new bellActive.
         */
        @JvmStatic @JvmName("header")
        fun header(
            colors: NetModeColors,
            bellActive: Boolean,
            badgeColor: Color,
            bellLabel: String,
            bellInfo: Pair<*, *>?,
            shareLabel: String,
            onBell: () -> Unit,
            onShare: () -> Unit,
            modifier: Modifier?,
            composer: Composer,
            changed: Int,
        ) {
            // iconTint is read before the restart group opens, so both icons use colors.text from
            // this call.
            val iconTint = colors.text
            composer.startRestartGroup(1935341682)
            // Each argument has its own three-bit slot. The values 4, 32, 256, 2048, 16384,
            // 131072, 1048576 and 8388608 mark the first eight slots as changed, and half of each
            // marks them as unchanged. 0x30000000 marks the modifier slot as fixed. The first slot
            // is checked against the constant "NetMode", not against an argument.
            val dirty = changed or (if (composer.changed("NetMode")) 4 else 2) or (if (composer.changed(colors)) 32 else 16) or
                (if (composer.changed(bellActive)) 256 else 128) or (if (composer.changed(badgeColor)) 2048 else 1024) or
                (if (composer.changed(bellLabel)) 16384 else 8192) or (if (composer.changed(bellInfo)) 131072 else 65536)
            val dirtyAll = dirty or (if (composer.changed(shareLabel)) 1048576 else 524288) or
                (if (composer.changedInstance(onBell)) 8388608 else 4194304) or 0x30000000
            val modifierOut: Modifier?
            if (composer.shouldExecute((dirtyAll and 0x12492493) != 306783378, dirtyAll and 1)) {
                val rowModifier = FoundationLayout.padding(FoundationLayout.height(FoundationLayout.fillMaxWidth, Dimens.headerHeight), Dimens.screenPadding, 0.0f, 4f, 0.0f, 10)
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = LayoutInternals.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                val rowHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = composer.materialize(rowModifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                Updater.set(composer, setMeasurePolicy, rowPolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                Updater.set(composer, setLocals, rowLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                Updater.set(composer, setKeyHash, rowHash)
                val deactivatedAssertion = ComposeUiNode.ApplyOnDeactivatedNodeAssertion
                Updater.reconcile(composer, deactivatedAssertion)
                val setModifier = ComposeUiNode.SetModifier
                Updater.set(composer, setModifier, rowMaterialized)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight; must be greater than zero")
                }
                val weightModifier = LayoutInternals.rowWeight(1.0f, true)
                val topStart = Alignment.TopStart
                val titlePolicy = LayoutInternals.maybeCachedBoxMeasurePolicy(topStart)
                val titleHash = composer.compositeKeyHashCode.hashCode()
                val titleLocals = composer.currentCompositionLocalMap
                val titleMaterialized = composer.materialize(weightModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setMeasurePolicy, titlePolicy)
                Updater.set(composer, setLocals, titleLocals)
                Updater.setThenReconcile(titleHash, composer, setKeyHash, composer, deactivatedAssertion)
                Updater.set(composer, setModifier, titleMaterialized)
                val boxScope = BoxScopeInstance
                // The title content is a composable lambda built around HeaderTitleLambda with
                // colors. It is wrapped and invoked right away inside the weighted box.
                WrappedContentComposable(composableLambda(composer, -205354705, true, HeaderTitleLambda(11, colors)), 6).invoke(composer, 0)
                composer.endNode()
                val iconButtonSize = Dimens.iconButtonSize
                val base = Modifier
                val bellButtonModifier = FoundationLayout.size(base, iconButtonSize)
                val switchRole = Roles.fromValue(2)
                // onBellBits isolates the onBell slot, where 8388608 means onBell changed.
                val onBellBits = 0x1c00000 and dirtyAll
                val onBellChanged = onBellBits == 8388608
                var onToggle = composer.rememberedValue()
                val empty = Composer.Empty
                // The toggle handler captures onBell, so it is rebuilt only when that slot reads
                // as changed or nothing is stored yet.
                if (onBellChanged || onToggle === empty) {
                    onToggle = { _: Boolean -> onBell() }
                    composer.updateRememberedValue(onToggle)
                }
                @Suppress("UNCHECKED_CAST")
                val toggleModifier = bellButtonModifier.toggleable(bellActive, role = switchRole, onValueChange = onToggle as (Boolean) -> Unit)
                // The bell semantics capture bellLabel, bellActive, bellInfo and onBell. They are
                // rebuilt when any of those four slots reads as changed.
                val bellSemanticsChanged = (onBellBits == 8388608) or ((0xe000 and dirtyAll) == 16384) or
                    ((dirtyAll and 0x380) == 256) or ((0x70000 and dirtyAll) == 131072)
                var bellSemantics = composer.rememberedValue()
                if (bellSemanticsChanged || bellSemantics === empty) {
                    // bellInfo is cast to a non-null Pair, so a null bellInfo throws here whenever
                    // the semantics are built, including on first composition.
                    @Suppress("UNCHECKED_CAST")
                    bellSemantics = SemanticsAction(bellLabel, bellActive, bellInfo as Pair<String, String>, onBell)
                    composer.updateRememberedValue(bellSemantics)
                }
                @Suppress("UNCHECKED_CAST")
                val bellModifier = toggleModifier.semantics(properties = bellSemantics as (SemanticsPropertyReceiver) -> Unit)
                val center = Alignment.Center
                val bellPolicy = LayoutInternals.maybeCachedBoxMeasurePolicy(center)
                val bellHash = composer.compositeKeyHashCode.hashCode()
                val bellLocals = composer.currentCompositionLocalMap
                val bellMaterialized = composer.materialize(bellModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setMeasurePolicy, bellPolicy)
                Updater.set(composer, setLocals, bellLocals)
                Updater.setThenReconcile(bellHash, composer, setKeyHash, composer, deactivatedAssertion)
                Updater.set(composer, setModifier, bellMaterialized)
                // The inner box is 24 square and holds the optional circle, the bell icon and the
                // badge, in that drawing order.
                val iconSize = 24f
                val iconModifier = FoundationLayout.size(base, iconSize)
                val iconPolicy = LayoutInternals.maybeCachedBoxMeasurePolicy(topStart)
                val iconHash = composer.compositeKeyHashCode.hashCode()
                val iconLocals = composer.currentCompositionLocalMap
                val iconMaterialized = composer.materialize(iconModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setMeasurePolicy, iconPolicy)
                Updater.set(composer, setLocals, iconLocals)
                Updater.setThenReconcile(iconHash, composer, setKeyHash, composer, deactivatedAssertion)
                Updater.set(composer, setModifier, iconMaterialized)
                // Each branch has its own replace group key, so switching bellActive replaces the
                // group instead of reusing the circle's slots. The inactive branch emits nothing.
                if (bellActive) {
                    composer.startReplaceGroup(1200631901)
                    LayoutInternals.Box(Foundation.background(FoundationLayout.size(base, iconSize), colors.navPill, CircleShape), composer, 0)
                } else {
                    composer.startReplaceGroup(-1435020631)
                }
                composer.endReplaceGroup()
                // The bell icon is emitted after the optional circle, so it is drawn on top of it.
                tintedIcon(AppIcons.bell.value as ImageVector, iconTint, composer, 0)
                // align comes from the box scope and places the badge at the top end of the 24
                // box. offset then moves it 2 right and 2 up.
                val badgeModifier = FoundationLayout.offset(with(boxScope) { FoundationLayout.size(base, Dimens.badgeSize).align(Alignment.TopEnd) }, 2f, -2f)
                // The badge drawer captures colors and badgeColor and is rebuilt when either slot
                // reads as changed.
                val badgeChanged = ((dirtyAll and 0x70) == 32) or ((dirtyAll and 0x1c00) == 2048)
                var drawBadge = composer.rememberedValue()
                if (badgeChanged || drawBadge === empty) {
                    drawBadge = BadgeDrawer(colors, badgeColor)
                    composer.updateRememberedValue(drawBadge)
                }
                @Suppress("UNCHECKED_CAST")
                Foundation.Canvas(badgeModifier, drawBadge as (DrawScope) -> Unit, composer, 0)
                // These two endNode calls close the 24 icon box and then the bell box.
                composer.endNode()
                composer.endNode()
                // The share click uses shareLabel as its click label. Like the bell, the button is
                // iconButtonSize square.
                val shareButtonModifier = Foundation.clickable(FoundationLayout.size(base, iconButtonSize), false, shareLabel, Roles.fromValue(0), onShare, 9)
                // The share semantics capture shareLabel and onShare, and are rebuilt only when
                // the shareLabel slot reads 1048576 or nothing is stored yet.
                val shareChanged = (dirtyAll and 0x380000) == 1048576
                var shareSemantics = composer.rememberedValue()
                if (shareChanged || shareSemantics === empty) {
                    shareSemantics = ActionSemantics(shareLabel, onShare)
                    composer.updateRememberedValue(shareSemantics)
                }
                @Suppress("UNCHECKED_CAST")
                val shareModifier = shareButtonModifier.semantics(properties = shareSemantics as (SemanticsPropertyReceiver) -> Unit)
                val sharePolicy = LayoutInternals.maybeCachedBoxMeasurePolicy(center)
                val shareHash = composer.compositeKeyHashCode.hashCode()
                val shareLocals = composer.currentCompositionLocalMap
                val shareMaterialized = composer.materialize(shareModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.set(composer, setMeasurePolicy, sharePolicy)
                Updater.set(composer, setLocals, shareLocals)
                Updater.setThenReconcile(shareHash, composer, setKeyHash, composer, deactivatedAssertion)
                Updater.set(composer, setModifier, shareMaterialized)
                tintedIcon(AppIcons.share.value as ImageVector, iconTint, composer, 0)
                // These two endNode calls close the share box and then the header row.
                composer.endNode()
                composer.endNode()
                modifierOut = base
            } else {
                composer.skipToGroupEnd()
                modifierOut = modifier
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(
                    HeaderComposable(colors, bellActive, badgeColor.value.toLong(), bellLabel, bellInfo, shareLabel, onBell, onShare, modifierOut, changed)
                        as (Composer, Int) -> Unit,
                )
            }
        }

        /**
         * Applies a tint list and a tint mode to the end icon of a TextInputLayout, mutating the
         * drawable first. A stateful list is resolved to the one color for the combined layout and
         * button state, as in refreshIconDrawableState. A list that does not vary by state is set
         * as it is, and null clears the tint. The mode is set only when it is non-null.
         */
        @JvmStatic
        fun applyIconTint(
            layout: TextInputLayout,
            button: CheckableImageButton,
            list: ColorStateList?,
            mode: PorterDuff.Mode?,
        ) {
            var drawable: Drawable? = button.drawable
            if (drawable != null) {
                drawable = drawable.mutate()
                if (list != null && list.isStateful) {
                    val layoutState = layout.drawableState
                    val buttonState = button.drawableState
                    val length = layoutState.size
                    val mergedState = Arrays.copyOf(layoutState, layoutState.size + buttonState.size)
                    System.arraycopy(buttonState, 0, mergedState, length, buttonState.size)
                    drawable.setTintList(ColorStateList.valueOf(list.getColorForState(mergedState, list.defaultColor)))
                } else {
                    drawable.setTintList(list)
                }
                if (mode != null) {
                    drawable.setTintMode(mode)
                }
            }
            // mutate can return a different instance, so the button is given the drawable only
            // when it differs from the one it holds. With no drawable, both sides are null and
            // nothing is set.
            if (button.drawable !== drawable) {
                button.setImageDrawable(drawable)
            }
        }

        /**
         * Always returns a new ArrayList that copies the elements, like mutableListOfElements.
         */
        @JvmStatic
        fun arrayListOfElements(vararg elements: Any?): ArrayList<Any?> {
            if (elements.size == 0) {
                return ArrayList()
            }
            return ArrayList(elements.asList())
        }

        /** Waits until no pointer of the current event is pressed. */
        @JvmStatic
        suspend fun AwaitPointerEventScope.awaitAllPointersUp(pass: PointerEventPass) {
            // The current event is checked before anything else, so the call returns at once when
            // none of its changes has pressed set. Each further event is read through awaitPointerEvent with the
            // given pass.
            var changes = currentEvent.changes
            while (changes.any { it.pressed }) {
                changes = awaitPointerEvent(pass).changes
            }
        }

        /**
         * Suspends the producer until its channel closes, then runs block. The check requires the
         * caller to run in the producer coroutine itself, whose Job is scope. block runs in
         * finally, so it also runs when the wait is cancelled. invokeOnClose accepts one handler
         * per channel, so a second call on the same scope throws IllegalStateException.
         */
        @JvmStatic
        suspend fun awaitProducerClose(scope: ProducerScope<*>, block: () -> Unit) {
            check(coroutineContext[Job] === scope) { "awaitClose() can only be invoked from the producer context" }
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    scope.invokeOnClose { continuation.resume(Unit) }
                }
            } finally {
                block()
            }
        }

        /**
         * builder must come from newListBuilder. It is cast to ListBuilder, and any other list
         * fails with ClassCastException.
         */
        @JvmStatic
        fun finishList(builder: MutableList<Any?>): List<Any?> {
            // build() marks it read only before the check. A builder whose size is zero is then dropped
            // and the shared empty list is returned, so callers must use the return value and not
            // the builder they passed.
            return (builder as ListBuilder<Any?>).build()
        }

        /**
         * Card surface: the surface color on a shape rounded by cardCorner, drawn over the
         * incoming modifier.
         */
        @JvmStatic
        fun cardBackground(modifier: Modifier, colors: NetModeColors): Modifier {
            val shape = RoundedCornerShape(Dimens.cardCorner)
            val background = Foundation.background(modifier, colors.surface, shape)
            // In the dark theme the card gets no outline. In the light theme a 1 dp border in
            // colors.line, on the same rounded shape, is added after the background.
            if (colors.dark) {
                return background
            }
            val outline = colors.line
            val brush = SolidColor(outline)
            return background.border(1.dp, brush, shape)
        }

        /**
         * Maps an int to a scale type: 0 FIT_XY, 1 FIT_START, 2 FIT_CENTER, 3 FIT_END, 5
         * CENTER_CROP and 6 CENTER_INSIDE. The value 4 and every other value, negative ones
         * included, give CENTER.
         */
        @JvmStatic
        fun toScaleType(value: Int): ImageView.ScaleType {
            return when (value) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        @JvmStatic
        fun newListBuilder(): MutableList<Any?> {
            // Starts with room for 10 elements and grows as needed. The list must later go through
            // finishList.
            return ListBuilder(10)
        }

        /** Doubles quotes and wraps the value in quotes when it holds a separator, quote or line break. */
        @JvmStatic
        fun escapeCsv(value: String): String {
            // Worked: a"b becomes a""b and is then wrapped as "a""b", x,y becomes "x,y", and plain
            // text comes back unchanged. The scan runs on the doubled text, so any quote in the
            // input also causes wrapping.
            var escaped = value.replace("\"", "\"\"")
            for (ch in escaped) {
                if (ch == ',' || ch == '"' || ch == '\n' || ch == '\r') {
                    escaped = "\"" + escaped + "\""
                    break
                }
            }
            return escaped
        }

        /** Fast cube root: a bit-level estimate refined by two Newton steps. */
        @JvmStatic
        fun fastCbrt(value: Float): Float {
            // The first guess comes from the raw float bits: they are widened to a long, masked,
            // divided by 3, and a fixed offset is added.
            val estimate = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
            // Each of the two lines is one Newton step for x³ = value, computing x - (x -
            // value/x²)/3, with 0.33333334f as the float for one third. For value 8 and a guess of
            // 2, the step gives 2 - (2 - 8/4)/3 = 2, so an exact root is left as it is.
            val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
            return refined - (refined - value / (refined * refined)) * 0.33333334f
        }

        /**
         * Returns the holder stored in the view's tag under a fixed key. The first call creates
         * and stores one, so later calls on the same view return the same instance. A tag of
         * another type under that key fails the cast with ClassCastException.
         */
        @JvmStatic
        fun getTagHolder(view: View): PoolingContainerListenerHolder {
            var holder = view.getTag(2131231120) as PoolingContainerListenerHolder?
            if (holder == null) {
                holder = PoolingContainerListenerHolder()
                view.setTag(2131231120, holder)
            }
            return holder
        }

        /** Quotes the string and escapes it as a JSON string literal. */
        @JvmStatic
        fun quoteJson(value: String): String {
            val builder = StringBuilder("\"")
            for (ch in value) {
                when (ch) {
                    '\u000C' -> builder.append("\\f")
                    '\r' -> builder.append("\\r")
                    '"' -> builder.append("\\\"")
                    '\\' -> builder.append("\\\\")
                    '\b' -> builder.append("\\b")
                    '\t' -> builder.append("\\t")
                    '\n' -> builder.append("\\n")
                    else -> {
                        // Other control characters below space are written as \\u escapes. Every
                        // character from space upward, including non-ASCII, is copied unchanged.
                        if (ch < ' ') {
                            builder.append(String.format(Locale.ROOT, "\\u%04x", ch.code))
                        } else {
                            builder.append(ch)
                        }
                    }
                }
            }
            return builder.append('"').toString()
        }

        /**
         * Adds Pair(label text, value) only when value is non-null and has a non-whitespace
         * character, so null and "  " add nothing. The pair has the String and String shape that
         * infoTable casts each line to.
         */
        @JvmStatic
        fun addIfNotBlank(list: ArrayList<Any?>, context: Context, labelRes: Int, value: String?) {
            if (value != null && !value.isBlank()) {
                val label = context.getString(labelRes)
                list.add(Pair(label, value))
            }
        }

        @JvmStatic
        var spareTraceMethod: Method? = null

        @JvmStatic
        var extraTraceMethod: Method? = null

        /**
         * Starts true and is set false the first time transitionAlpha throws NoSuchMethodError.
         * From then on both transition-alpha methods use plain alpha, for every instance.
         */
        @JvmStatic
        var canUseTransitionAlpha = true

        /**
         * The mViewFlags field found by reflection. It is null when the lookup failed or has not
         * run yet.
         */
        @JvmStatic
        var viewFlagsField: Field? = null

        /**
         * Set after the first lookup attempt whether or not it succeeded, so a failed lookup is
         * never retried.
         */
        @JvmStatic
        var fetchedViewFlags = false
    }

    /**
     * Sets transitionAlpha when the platform provides it, and otherwise falls back to alpha. A
     * NoSuchMethodError also turns off the transition path for getTransitionAlpha.
     */
    @Suppress("MemberVisibilityCanBePrivate", "DEPRECATION")
    fun setTransitionAlpha(view: View, alpha: Float) {
        if (canUseTransitionAlpha) {
            try {
                view.transitionAlpha = alpha
                return
            } catch (ignored: NoSuchMethodError) {
                canUseTransitionAlpha = false
            }

        }
        // Since transitionAlpha failed (or wasn't tried), call setAlpha directly
        view.alpha = alpha

    }
    /**
     * Reads transitionAlpha when the platform provides it, and otherwise alpha. A
     * NoSuchMethodError here also makes setTransitionAlpha use plain alpha.
     */
    @Suppress("MemberVisibilityCanBePrivate", "DEPRECATION")
    fun getTransitionAlpha(view: View): Float {
        if (canUseTransitionAlpha) {
            try {
                return view.transitionAlpha
            } catch (ignored: NoSuchMethodError) {
                canUseTransitionAlpha = false
            }

        }
        // Since transitionAlpha failed (or wasn't tried), call getAlpha directly
        return view.alpha

    }
    /**
     * Writes the visibility bits straight into the view's mViewFlags field and never calls
     * setVisibility. When the field cannot be found or accessed, the view is left unchanged:
     * NoSuchFieldException is logged once, and IllegalAccessException is ignored.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun setViewVisibility(child: View, visibility: Int) {
        if (!fetchedViewFlags) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }

            fetchedViewFlags = true
        }

        if (viewFlagsField != null) {
            try {
                // Clear the visibility bits before applying the new value
                val currentVis = viewFlagsField!!.getInt(child) and 0xc.inv()
                // Example: flags whose visibility bits hold 8 (GONE), set with visibility 0
                // (VISIBLE), have the 8 cleared by the mask and nothing added back. Any bits of
                // visibility outside 0xc are ORed in as well.
                viewFlagsField!!.setInt(child, currentVis or visibility)
            } catch (ignored: IllegalAccessException) {
            }

        }

    }
    /**
     * Abstract callbacks a subclass provides; nothing in this class calls them.
     */
    abstract fun onSuccess(value: Any?)
    abstract fun onFailure(throwable: Throwable)

}
