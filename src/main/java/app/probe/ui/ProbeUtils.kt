// The copies of library helpers below reach members their libraries keep internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(InternalComposeApi::class)

package app.probe.ui

import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RememberObserverHolder
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.reference
import androidx.compose.runtime.referenceKey
import androidx.compose.runtime.tooling.buildTrace
import androidx.compose.runtime.tooling.traceForGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.materialize
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.netcheck.report.CategoryIcon
import app.netcheck.report.NetworkMode
import app.netcheck.report.ProbePreset
import app.netcheck.report.ProbeSpec
import app.netcheck.report.RegionProfile
import app.netcheck.report.TransportType
import app.profile.ProfileOverrides
import app.status.CategoryRow
import app.status.StatusChip
import app.ui2.ViewUtils
import com.google.common.util.concurrent.ListenableFuture
import icons.ModeIcons
import kotlin.math.abs
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn
import kotlinx.coroutines.intrinsics.startUndispatchedOrReturnIgnoreTimeout
import name.dortalio.netmode.R
import theme.TextSizes
import theme.Dimens
import theme.NetModeColors

class ProbeUtils(val slideDirection: Int) {

  /** Slides [view] by [distance]: 0 along y, 1 towards the left, otherwise towards the right. */
  fun slide(view: View, distance: Int): ViewPropertyAnimator =
      when (slideDirection) {
        // Direction 0 moves vertically by the signed distance: distance 40 gives translationY 40,
        // and a negative distance moves the view up instead.
        0 -> view.animate().translationY(distance.toFloat())
        // Direction 1 negates the distance, so distance 40 gives translationX -40; any other
        // value, negatives included, falls to the else branch and moves right.
        1 -> view.animate().translationX((-distance).toFloat())
        else -> view.animate().translationX(distance.toFloat())
      }

  companion object {

    @JvmStatic
    @Composable
    fun CategoryRows(
        rows: List<CategoryRow>,
        colors: NetModeColors,
        modifier: Modifier = Modifier,
        onOpenCategory: ((CategoryRow) -> Unit)?,
    ) {
      // The card wraps the whole column, so an empty rows list still draws an empty card
      // background.
      Column(modifier = ViewUtils.cardBackground(modifier.fillMaxWidth(), colors)) {
        // A divider is emitted only before rows after the first, so n rows get n - 1 dividers and
        // a single row gets none.
        rows.forEachIndexed { index, row ->
          if (index > 0) {
            // Divider inset past the row padding, the icon box and the gap after it
            Box(
                modifier =
                    Modifier.padding(start = 12.dp + (Dimens.rowPaddingHorizontal + 32.dp))
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(colors.line, RectangleShape)
            )
          }
          // Every row shares the same callback; a null callback leaves all rows unclickable.
          CategoryRowItem(row, colors, onOpenCategory)
        }
      }
    }

    @JvmStatic
    @Composable
    fun CategoryRowItem(
        row: CategoryRow,
        colors: NetModeColors,
        onOpenCategory: ((CategoryRow) -> Unit)?,
    ) {
      // Subtitle is read once so the visible detail text and the spoken summary come from the same
      // value.
      val detail = row.subtitle
      // Spoken summary example: title "DNS", answer "Blocked", subtitle "Port 53" gives "DNS:
      // Blocked. Port 53"; with no subtitle it stops at "DNS: Blocked".
      val rowSummary = buildString {
        append(row.title)
        append(": ")
        append(row.answer)
        if (detail != null) {
          append(". ")
          append(detail)
        }
      }
      // The minimum height and the click handler come before padding in the chain, so the touch
      // area covers the padding too.
      var modifier: Modifier = Modifier.heightIn(min = Dimens.rowMinHeight)
      // Without a callback no clickable is added, so the row is not announced or focused as an
      // actionable element.
      if (onOpenCategory != null) {
        modifier = modifier.clickable { onOpenCategory(row) }
      }
      // clearAndSetSemantics discards the children's semantics, so the title, detail and chip are
      // read as the single rowSummary instead of separately.
      Row(
          modifier =
              modifier
                  .clearAndSetSemantics { contentDescription = rowSummary }
                  .padding(
                      horizontal = Dimens.rowPaddingHorizontal,
                      vertical = Dimens.rowPaddingVertical,
                  ),
          horizontalArrangement = Arrangement.spacedBy(12.dp),
          verticalAlignment = Alignment.CenterVertically,
      ) {
        // This 32 dp icon box is the same 32 dp used in the divider inset in CategoryRows;
        // changing one without the other misaligns the dividers.
        Box(
            modifier =
                Modifier.size(32.dp)
                    .background(colors.surface2, RoundedCornerShape(Dimens.iconCornerRadius)),
            contentAlignment = Alignment.Center,
        ) {
          // No content description here because the row's summary already describes it.
          Image(
              painter = rememberVectorPainter(categoryIcon(row.icon)),
              contentDescription = null,
              modifier = Modifier.size(20.dp),
              colorFilter = ColorFilter.tint(colors.text),
          )
        }
        // weight(1f) gives the text column all leftover width, keeping the chip at the end and
        // letting long titles wrap instead of pushing the chip out.
        Column(modifier = Modifier.weight(1f)) {
          BasicText(
              row.title,
              style =
                  TextStyle(
                      color = colors.text,
                      fontSize = TextSizes.tier6.first,
                      fontWeight = FontWeight.SemiBold,
                      lineHeight = TextSizes.tier6.second,
                  ),
          )
          if (detail != null) {
            BasicText(
                detail,
                style =
                    TextStyle(
                        color = colors.text2,
                        fontSize = TextSizes.tier7.first,
                        lineHeight = TextSizes.tier7.second,
                    ),
            )
          }
        }
        // The chip shows the same answer that the summary speaks, styled by row.state.
        StatusChip(row.answer, row.state, false)
      }
    }

    @JvmStatic
    @Composable
    fun SpeedMeasureButton(
        label: String,
        measuring: Boolean,
        colors: NetModeColors,
        onMeasure: () -> Unit,
        reduceMotion: Boolean,
    ) {
      // While not measuring, a plain outlined button runs onMeasure; the composer and a zero
      // changed-flags value are passed explicitly in the compiled calling form.
      if (!measuring) {
        ViewUtils.outlinedButton(label, colors, onMeasure, null, currentComposer, 0)
        return
      }
      // With reduceMotion the arc stays at 0 degrees. The infinite transition exists only in the
      // other branch, so toggling reduceMotion during a measurement adds or removes it from
      // composition.
      val rotation =
          if (reduceMotion) {
            0f
          } else {
            // One full turn every 1200 ms at constant speed: after 300 ms the arc starts at 90
            // degrees, and the restart from 360 back to 0 lands on the same visual angle.
            val transition = rememberInfiniteTransition(label = "speed-measurement")
            transition
                .animateFloat(
                    initialValue = 0f,
                    targetValue = 360f,
                    animationSpec =
                        infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
                    label = "speed-rotation",
                )
                .value
          }
      // The measuring row has no click handler, so onMeasure cannot fire again until measuring
      // turns false; its semantics carry only the label.
      Row(
          modifier =
              Modifier.heightIn(min = 40.dp)
                  .border(1.dp, colors.line, RoundedCornerShape(Dimens.buttonCornerRadius))
                  .clearAndSetSemantics { contentDescription = label }
                  .padding(horizontal = 16.dp),
          horizontalArrangement = Arrangement.spacedBy(10.dp),
          verticalAlignment = Alignment.CenterVertically,
      ) {
        Canvas(modifier = Modifier.size(20.dp)) {
          // A 270 degree sweep leaves a 90 degree gap, which is what makes the rotation visible.
          drawArc(
              color = colors.header,
              startAngle = rotation,
              sweepAngle = 270f,
              useCenter = false,
              style = Stroke(width = 2.dp.toPx()),
          )
        }
        BasicText(
            label,
            style =
                TextStyle(
                    color = colors.text,
                    fontSize = TextSizes.tier6.first,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = TextSizes.tier6.second,
                ),
        )
      }
    }

    /** Packs two floats into one long, the first in the high 32 bits. */
    @JvmStatic
    fun packFloats(first: Float, second: Float): Long {
      // toLong sign-extends, but the shift below pushes those extension bits out, so only the
      // float's own 32 bits remain in the high half.
      val high = first.toRawBits().toLong()
      // The mask matters for negative second values: -1f has a negative bit pattern whose toLong
      // fills the upper 32 bits with ones, which would overwrite first without the mask. The
      // layout matches Offset's packed value, x high and y low.
      return (second.toRawBits().toLong() and 0xFFFFFFFFL) or (high shl 32)
    }

    /**
     * Applies the user's overrides to [profile]: disabled probes are dropped and custom probes
     * are added to their group, or to the profile's custom probes when they name no group.
     */
    @JvmStatic
    fun applyOverrides(profile: RegionProfile, overrides: ProfileOverrides): RegionProfile {
      // Former ids are remapped first so the disabled set, the custom probes' tierIds and the
      // profile's ids are compared in the same id space.
      val resolved = overrides.remapFormerIds(profile)
      // Disabled custom probes are removed before grouping, so disabling applies to grouped and
      // ungrouped custom probes alike.
      val customProbes = resolved.customProbes.filter { it.probeId !in resolved.disabledProbeIds }
      // An empty tierId marks a custom probe that belongs to no group.
      val byGroup = customProbes.filter { it.tierId != "" }.groupBy { it.tierId }
      val groups =
          profile.tiers.mapNotNull { group ->
            val enabled = group.probes.filter { resolved.isEnabled(it) }
            // Custom probes are appended after the group's enabled built-in probes, matched by
            // group.id.
            val added =
                (byGroup[group.id] ?: emptyList()).map { ProbeSpec(it.probeId, it.title, it.target) }
            val probes = enabled + added
            // A group left with no probes is dropped, e.g. a tier whose probes are all disabled
            // and that has no custom additions disappears from the result.
            if (probes.isEmpty()) null else group.copy(probes = probes)
          }
      // Ungrouped custom probes are appended after the existing extraProbes, keeping their order.
      val ungrouped =
          customProbes.filter { it.tierId == "" }.map { ProbeSpec(it.probeId, it.title, it.target) }
      // Standalone probes are only filtered; custom probes are never added to this list.
      val probes = profile.standaloneProbes.filter { resolved.isEnabled(it) }
      // List equality is structural, so when nothing changed the same profile instance is
      // returned. An input tier that already had no probes is dropped by mapNotNull, which makes
      // this check fail and forces a copy.
      if (groups == profile.tiers && ungrouped.isEmpty() && probes == profile.standaloneProbes) {
        return profile
      }
      return profile.copy(
          tiers = groups,
          extraProbes = profile.extraProbes + ungrouped,
          standaloneProbes = probes,
      )
    }

    /** Collects the trace entries from [group] up to the root of the writer's slot table. */
    @JvmStatic
    fun writerTrace(writer: SlotWriter, childOffset: Int?, group: Int, parentGroup: Int?): List<*> {
      // The runtime's own walk: five ints per group record, each level passing itself as the
      // child of the next entry, and only the first entry getting childOffset.
      return writer.buildTrace(childOffset, group, parentGroup)
    }

    /** Whether the centers of [items] spread wider horizontally than vertically. */
    @JvmStatic
    fun isLaidOutHorizontally(items: ArrayList<SemanticsNode>): Boolean {
      // Fewer than two nodes cannot be compared and count as horizontal, returning true.
      if (items.size >= 2) {
        val deltas: List<Long> =
            if (items.size <= 1) {
              emptyList()
            } else {
              val result = ArrayList<Long>()
              var previous = items[0]
              for (index in 1..items.lastIndex) {
                val current = items[index]
                // The center's packed value holds x in the high 32 bits and y in the low ones.
                // Deltas are taken between neighbours in list order, not in screen order.
                val dx =
                    abs(
                        Float.fromBits((previous.boundsInRoot.center.packedValue shr 32).toInt()) -
                            Float.fromBits((current.boundsInRoot.center.packedValue shr 32).toInt())
                    )
                val dy =
                    abs(
                        Float.fromBits((previous.boundsInRoot.center.packedValue and 0xFFFFFFFFL).toInt()) -
                            Float.fromBits((current.boundsInRoot.center.packedValue and 0xFFFFFFFFL).toInt())
                    )
                // Each neighbour pair becomes one Offset-shaped value of absolute dx and dy so the
                // pairs can be summed.
                result.add(packFloats(dx, dy))
                previous = current
              }
              result
            }
        val total: Long
        if (deltas.size == 1) {
          total = deltas.first()
        } else {
          if (deltas.isEmpty()) {
            throw UnsupportedOperationException("Empty collection can't be reduced.")
          }
          var sum = deltas.first()
          for (index in 1..deltas.lastIndex) {
            // Offset addition is component-wise, so this accumulates total dx and total dy
            // separately.
            sum = (Offset(sum) + Offset(deltas[index])).packedValue
          }
          total = sum
        }
        // Example: centers (0,0), (10,2), (25,1) give deltas (10,2) and (15,1), totals dx 25 and
        // dy 3, and since 3 < 25 the result is true.
        val deltaX = Float.fromBits((total shr 32).toInt())
        // Ties return false: items spread equally in both directions, or all at one point, count
        // as vertical, as does a NaN coordinate.
        if (!(Float.fromBits((total and 0xFFFFFFFFL).toInt()) < deltaX)) {
          return false
        }
      }
      return true
    }

    /**
     * A null category is passed straight through to ModeIcons.category.
     */
    @JvmStatic
    fun categoryIcon(category: CategoryIcon?): ImageVector = ModeIcons.category(category)

    @JvmStatic
    fun checkIndexRange(fromIndex: Int, toIndex: Int, size: Int) {
      // Bounds are checked before ordering, so (-1, -5, 3) reports IndexOutOfBoundsException
      // rather than IllegalArgumentException.
      if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException(
            "fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size
        )
      }
      // Equal indices pass, allowing an empty range: (2, 2, 5) is accepted, (3, 2, 5) throws.
      if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
      }
    }

    /** Counts the tier and standalone probes of [profile] that [preset] runs. */
    @JvmStatic
    fun countMatching(profile: RegionProfile, preset: ProbePreset): Int {
      // Only tier probes and standalone probes are counted; extraProbes is not included.
      val probes = profile.tiers.flatMap { it.probes } + profile.standaloneProbes
      if (probes.isEmpty()) {
        return 0
      }
      // Each probe is matched through its set field, so two probes in the same set are counted
      // twice.
      return probes.count { preset.isEnabled(it.set) }
    }

    /** Finds the group between [start] and [end] that hosts the subcomposition [composition]. */
    @JvmStatic
    fun findSubcompositionGroup(reader: SlotReader, composition: CompositionContext, start: Int, end: Int): Int? {
      // Walks the sibling groups between start and end depth-first and returns the first match
      // found, which may lie inside an earlier sibling's subtree.
      var current = start
      while (current < end) {
        // Adding the group's size to the current index gives the next group at this level. The
        // recursion below searches only between current + 1 and that point.
        val next = reader.groupSize(current) + current
        // A subcomposition host is a group keyed by referenceKey with reference as its object key.
        if (
            reader.hasObjectKey(current) &&
                reader.groupKey(current) == referenceKey &&
                reader.groupObjectKey(current) == reference
        ) {
          // The host's first slot holds a RememberObserverHolder wrapping the context holder; the
          // safe casts turn any other slot content into null instead of throwing.
          val holder = reader.groupGet(current, 0) as? RememberObserverHolder
          val context = holder?.wrapped as? GapComposer.CompositionContextHolder
          // The key match alone is not enough: the holder's ref must be this exact composition,
          // since several subcompositions can share the same key.
          if (context != null && context.ref == composition) {
            return current
          }
        }
        // Subtrees without a mark are skipped entirely; only marked groups can contain the host.
        if (reader.containsMark(current)) {
          val found = findSubcompositionGroup(reader, composition, current + 1, next)
          if (found != null) {
            return found
          }
        }
        // Moving to next jumps over the whole subtree, so each group is visited at most once.
        current = next
      }
      // Null means no group in the range hosts this composition.
      return null
    }

    @JvmStatic
    fun futureOf(resolver: CallbackToFutureAdapter.Resolver<Any?>): ListenableFuture<Any?> {
      // The completer is fully wired before the resolver runs. An exception from the resolver goes
      // into the future instead of being thrown to the caller.
      return CallbackToFutureAdapter.getFuture(resolver)
    }

    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier): Modifier {
      // The outer replace group is always opened and closed, keeping the slot table balanced
      // whichever branch runs.
      composer.startReplaceGroup(439770924)
      var result = modifier
      // ComposedModifier is private to its file: an `is` check on it fails at run time, isInstance does not.
      val composed = Class.forName("androidx.compose.ui.ComposedModifier")
      // all returns true when no element is a ComposedModifier, so the expansion is skipped and
      // the modifier instance is returned unchanged.
      if (!modifier.all { !composed.isInstance(it) }) {
        // The inner group exists only when something is expanded; as a replace group it lets the
        // composer discard or create it when the modifier switches between having composed
        // elements and not.
        composer.startReplaceGroup(1219399079)
        // The replacement runs only when some element is a ComposedModifier. Otherwise the modifier is
        // returned as given.
        result = modifier.foldIn<Modifier>(Modifier) { acc, element -> acc.then(if (composed.isInstance(element)) composer.materialize(element) else element) }
        // Closes the inner group before the outer one, matching the open order.
        composer.endReplaceGroup()
      }
      composer.endReplaceGroup()
      return result
    }

    @JvmStatic
    fun transportTypeOf(capabilities: NetworkCapabilities): TransportType {
      // The flags are read independently; which type wins when several are set is left to
      // TransportType.classify.
      val vpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
      val wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
      val cellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
      val ethernet = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
      val bluetooth = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
      // TRANSPORT_USB exists only from API 31, and the short-circuit skips the query on older
      // releases, where usb stays false.
      val usb =
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
              capabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB)
      return TransportType.classify(vpn, wifi, cellular, ethernet, bluetooth, usb)
    }

    @JvmStatic
    fun setCollectionInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
      // A value under this key cannot be cast to the expected type
      if (node.config.getOrNull(SemanticsProperties.CollectionInfo) != null) {
        throw ClassCastException()
      }
      // Only direct children are considered, not deeper descendants.
      val items = ArrayList<SemanticsNode>()
      // Nodes without SelectableGroup get no collection info at all.
      if (node.config.getOrNull(SemanticsProperties.SelectableGroup) != null) {
        val children = node.children
        for (index in 0 until children.size) {
          val child = children[index]
          // Presence of the Selected key is what counts, not its value, so unselected tabs are
          // included.
          if (SemanticsProperties.Selected in child.config) {
            items.add(child)
          }
        }
      }
      if (items.isNotEmpty()) {
        // Horizontal items become one row of n columns, otherwise n rows of one column; e.g. three
        // tabs side by side give 1 by 3.
        val horizontal = isLaidOutHorizontally(items)
        // The arguments are row count, column count, not hierarchical, and selection mode 0.
        val collectionInfo =
            AccessibilityNodeInfo.CollectionInfo.obtain(
                if (horizontal) 1 else items.size,
                if (horizontal) items.size else 1,
                false,
                0,
            )
        // unwrap gives the platform node, since the platform CollectionInfo object is set
        // directly.
        info.unwrap().setCollectionInfo(collectionInfo)
      }
    }

    @JvmStatic
    fun setCollectionItemInfo(node: SemanticsNode, info: AccessibilityNodeInfoCompat) {
      // A value under this key cannot be cast to the expected type
      if (node.config.getOrNull(SemanticsProperties.CollectionItemInfo) != null) {
        throw ClassCastException()
      }
      // Item info is set only when the parent carries key SelectableGroup and the node carries key Selected. Otherwise
      // the node is left untouched.
      val parent = node.parent ?: return
      // A node outside a SelectableGroup parent is left untouched.
      if (parent.config.getOrNull(SemanticsProperties.SelectableGroup) == null) {
        return
      }
      if (parent.config.getOrNull(SemanticsProperties.CollectionInfo) != null) {
        throw ClassCastException()
      }
      // Without the Selected key the node is not treated as a collection item.
      if (SemanticsProperties.Selected !in node.config) {
        return
      }
      // Siblings are the parent's children carrying the Selected key, the same set
      // setCollectionInfo uses, so item positions agree with the parent's row and column counts.
      val siblings = ArrayList<SemanticsNode>()
      val children = parent.children
      var index = 0
      for (position in 0 until children.size) {
        val child = children[position]
        if (SemanticsProperties.Selected in child.config) {
          siblings.add(child)
          // The node's index is the number of counted siblings placed before it in their parent; its
          // own. Example: two such siblings make it index 2.
          if (child.layoutNode.placeOrder < node.layoutNode.placeOrder) {
            // Position follows layout placement order, not the children list order.
            index++
          }
        }
      }
      if (siblings.isNotEmpty()) {
        val horizontal = isLaidOutHorizontally(siblings)
        // Horizontal layouts put every item in row 0 and use the index as the column; vertical
        // ones do the reverse.
        val rowIndex = if (horizontal) 0 else index
        val columnIndex = if (horizontal) index else 0
        // A missing Selected value counts as not selected.
        val selected = node.config.getOrNull(SemanticsProperties.Selected) ?: false
        // Each item spans one row and one column, is not a heading, and reports its selected
        // value.
        val itemInfo =
            AccessibilityNodeInfo.CollectionItemInfo.obtain(
                rowIndex,
                1,
                columnIndex,
                1,
                false,
                selected,
            )
        info.unwrap().setCollectionItemInfo(itemInfo)
      }
    }

    /** Runs [block] in the caller's frame and completes [coroutine] with its result. */
    @JvmStatic
    fun runUndispatched(
        coroutine: ScopeCoroutine<Any?>,
        ignoreTimeout: Boolean,
        receiver: Any?,
        block: suspend Any?.() -> Any?,
    ): Any? {
      // When timeouts are not ignored and the failure is this coroutine's own timeout, the
      // block's result is used; any other failure is thrown.
      return if (ignoreTimeout) {
        // Receiver and block are passed through unchanged; the result is the block's value when it
        // completes without suspending.
        coroutine.startUndispatchedOrReturn(receiver, block)
      } else {
        coroutine.startUndispatchedOrReturnIgnoreTimeout(receiver, block)
      }
    }

    @JvmStatic
    fun modeLabelRes(mode: NetworkMode): Int =
        when (mode.ordinal) {
          // The mapping goes by ordinal, so reordering or inserting NetworkMode constants silently
          // changes which label each mode gets; an ordinal past 11 throws.
          0 -> R.string.mode_checking
          1 -> R.string.mode_no_network
          2 -> R.string.mode_airplane
          3 -> R.string.mode_radios_off
          4 -> R.string.mode_captive_portal
          5 -> R.string.mode_blackout
          6 -> R.string.mode_gov_only
          7 -> R.string.mode_whitelist
          8 -> R.string.mode_national
          9 -> R.string.mode_filtered
          10 -> R.string.mode_open
          11 -> R.string.mode_unknown
          else -> throw NoWhenBranchMatchedException()
        }

    /** Collects the trace entries from [group] up to the root of the reader's slot table. */
    @JvmStatic
    fun readerTrace(reader: SlotReader, group: Int, childOffset: Int?): List<*> {
      // A key is read only when the group has an object key; each level passes its anchor as the
      // child of the next entry.
      return reader.traceForGroup(group, childOffset)
    }

    @JvmStatic
    fun transportLabelRes(state: TransportType): Int =
        when (state.ordinal) {
          // Also keyed by ordinal: TransportType's constant order must match these eight labels,
          // and any extra constant throws.
          0 -> R.string.transport_none
          1 -> R.string.transport_wifi
          2 -> R.string.transport_cellular
          3 -> R.string.transport_ethernet
          4 -> R.string.transport_bluetooth
          5 -> R.string.transport_usb
          6 -> R.string.transport_vpn
          7 -> R.string.transport_unknown
          else -> throw NoWhenBranchMatchedException()
        }
  }
}
