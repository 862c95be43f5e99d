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
import app.netcheck.report.NetworkMode
import app.netcheck.report.ProbeCategory
import app.netcheck.report.ProbeProfile
import app.netcheck.report.ProbeSpec
import app.netcheck.report.ResultFilter
import app.netcheck.report.TransportType
import app.profile.ProfileOverrides
import app.status.CategoryRow
import app.status.StatusChip
import components.MeasureButton
import components.panel
import icons.ModeIcons
import kotlin.math.abs
import theme.Dimens
import theme.NetModeColors
import theme.TextSizes

class ProbeUtils(val slideDirection: Int) {

  /** Slides [view] by [distance]: 0 along y, 1 towards the left, otherwise towards the right. */
  fun slide(view: View, distance: Int): ViewPropertyAnimator =
      when (slideDirection) {
        0 -> view.animate().translationY(distance.toFloat())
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
      Column(modifier = modifier.fillMaxWidth().panel(colors)) {
        rows.forEachIndexed { index, row ->
          if (index > 0) {
            // Divider inset past the row padding, the icon box and the gap after it
            Box(
                modifier =
                    Modifier.padding(start = 12.dp + (Dimens.rowPaddingHorizontal + 32.dp))
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(colors.outline, RectangleShape)
            )
          }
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
      val detail = row.detail
      // Builds "title: status" and appends ". detail" only when a detail exists. Example: "DNS:
      // OK. 12 ms".
      val rowSummary = buildString {
        append(row.title)
        append(": ")
        append(row.status)
        if (detail != null) {
          append(". ")
          append(detail)
        }
      }
      var modifier: Modifier = Modifier.heightIn(min = Dimens.rowMinHeight)
      // Rows are clickable only when a callback is given, so read-only rows are not announced as
      // actions.
      if (onOpenCategory != null) {
        modifier = modifier.clickable { onOpenCategory(row) }
      }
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
        Box(
            modifier =
                Modifier.size(32.dp)
                    .background(colors.iconContainer, RoundedCornerShape(Dimens.iconCornerRadius)),
            contentAlignment = Alignment.Center,
        ) {
          Image(
              painter = rememberVectorPainter(categoryIcon(row.category)),
              contentDescription = null,
              modifier = Modifier.size(20.dp),
              colorFilter = ColorFilter.tint(colors.content),
          )
        }
        Column(modifier = Modifier.weight(1f)) {
          BasicText(
              row.title,
              style =
                  TextStyle(
                      color = colors.content,
                      fontSize = TextSizes.title.first,
                      fontWeight = FontWeight.SemiBold,
                      lineHeight = TextSizes.title.second,
                  ),
          )
          if (detail != null) {
            BasicText(
                detail,
                style =
                    TextStyle(
                        color = colors.contentVariant,
                        fontSize = TextSizes.body.first,
                        lineHeight = TextSizes.body.second,
                    ),
            )
          }
        }
        StatusChip(row.status, row.statusHint, colors.accent, null)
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
      // While idle the plain button is shown and no transition is created.
      if (!measuring) {
        MeasureButton(label, colors, onMeasure, null)
        return
      }
      val rotation =
          if (reduceMotion) {
            0f
          } else {
            // Linear 0 to 360 degrees over 1200 ms with restart gives a constant 0.3 degrees per
            // ms with no jump at the wrap.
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
      Row(
          modifier =
              Modifier.heightIn(min = 40.dp)
                  .border(1.dp, colors.outline, RoundedCornerShape(Dimens.buttonCornerRadius))
                  .clearAndSetSemantics { contentDescription = label }
                  .padding(horizontal = 16.dp),
          horizontalArrangement = Arrangement.spacedBy(10.dp),
          verticalAlignment = Alignment.CenterVertically,
      ) {
        Canvas(modifier = Modifier.size(20.dp)) {
          drawArc(
              color = colors.accent,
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
                    color = colors.content,
                    fontSize = TextSizes.title.first,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = TextSizes.title.second,
                ),
        )
      }
    }

    /** Packs two floats into one long, the first in the high 32 bits. */
    @JvmStatic
    fun packFloats(first: Float, second: Float): Long {
      // The mask keeps a negative second value from sign-extending over the high half. Example:
      // packFloats(1f, 2f) gives 0x3F800000_40000000, and packFloats(1f, -2f) gives
      // 0x3F800000_C0000000, not all ones on top.
      val high = first.toRawBits().toLong()
      return (second.toRawBits().toLong() and 0xFFFFFFFFL) or (high shl 32)
    }

    /**
     * Applies the user's overrides to [profile]: disabled probes are dropped and custom probes
     * are added to their group, or to the profile's custom probes when they name no group.
     */
    @JvmStatic
    fun applyOverrides(profile: ProbeProfile, overrides: ProfileOverrides): ProbeProfile {
      val resolved = overrides.forProfile(profile)
      // Disabled custom probes are dropped before grouping, so they never reach a group or the
      // ungrouped list.
      val customProbes = resolved.customProbes.filter { it.id !in resolved.disabledIds }
      // A custom probe whose group id matches no group in the profile is added nowhere.
      val byGroup = customProbes.filter { it.groupId != "" }.groupBy { it.groupId }
      val groups =
          profile.groups.mapNotNull { group ->
            val enabled = group.probes.filter { resolved.isEnabled(it) }
            val added =
                (byGroup[group.id] ?: emptyList()).map { ProbeSpec(it.id, it.name, it.address) }
            val probes = enabled + added
            // A group left with no probes is removed rather than kept empty.
            if (probes.isEmpty()) null else group.copy(probes = probes)
          }
      val ungrouped =
          customProbes.filter { it.groupId == "" }.map { ProbeSpec(it.id, it.name, it.address) }
      val probes = profile.probes.filter { resolved.isEnabled(it) }
      // Lists are compared structurally. When nothing changed, the same profile instance is
      // returned.
      if (groups == profile.groups && ungrouped.isEmpty() && probes == profile.probes) {
        return profile
      }
      return profile.copy(
          groups = groups,
          customProbes = profile.customProbes + ungrouped,
          probes = probes,
      )
    }

    /** Collects the trace entries from [group] up to the root of the writer's slot table. */
    @JvmStatic
    fun writerTrace(writer: k0.k, childOffset: Int?, group: Int, parentGroup: Int?): List<*> {
      if (!writer.w && writer.p() != 0) {
        val collector: h0.j2_2 = w0.l_2(1, writer)
        var parent: Int
        if (parentGroup != null) {
          parent = parentGroup
        } else {
          parent = writer.v
          if (parent < 0) {
            parent = writer.E(writer.b, group)
          }
        }
        var child: Any? = childOffset
        if (childOffset == null) {
          val offset = writer.i - writer.N(writer.b, writer.r(group))
          val sizes = writer.s_3
          val info = if (sizes != null) sizes.b(group) as r.b0_2? else null
          child = offset + (info?.b_3 ?: 0)
        }
        var current = group
        var dataIndex: Int
        // Five ints per group record. When the group's record does not fit inside writer.b, the
        // walk starts from the parent instead of the group itself.
        if (writer.r(current) * 5 < writer.b.size) {
          dataIndex = writer.s(current)
        } else {
          val next = if (parent >= 0) writer.E(writer.b, parent) else parent
          dataIndex = writer.s(parent)
          current = parent
          parent = next
        }
        // Walks upward until the parent index goes negative. Each level passes its own value as
        // the child of the next entry, and only the first entry gets childOffset.
        while (current >= 0) {
          val address = writer.r(current)
          collector.g(
              dataIndex,
              if ((writer.b[address * 5 + 1] and 0x20000000) != 0) writer.t(current) else h0.k.a,
              writer.O(current),
              child,
          )
          child = writer.b(current)
          if (parent >= 0) {
            val next = writer.E(writer.b, parent)
            dataIndex = writer.s(parent)
            current = parent
            parent = next
          } else {
            current = parent
          }
        }
        return collector.a as ArrayList<*>
      }
      return emptyList<Any?>()
    }

    /** Whether the centers of [items] spread wider horizontally than vertically. */
    @JvmStatic
    fun isLaidOutHorizontally(items: ArrayList<d2.q_2>): Boolean {
      // With fewer than two items this returns true, so a single child is reported as one
      // horizontal row.
      if (items.size >= 2) {
        val deltas: List<Long> =
            if (items.size <= 1) {
              emptyList()
            } else {
              val result = ArrayList<Long>()
              var previous = items[0]
              for (index in 1..items.lastIndex) {
                val current = items[index]
                // The high 32 bits of each packed position hold x and the low bits hold y. This is
                // the same layout packFloats builds.
                val dx =
                    abs(
                        Float.fromBits((previous.g().a() shr 32).toInt()) -
                            Float.fromBits((current.g().a() shr 32).toInt())
                    )
                val dy =
                    abs(
                        Float.fromBits((previous.g().a() and 0xFFFFFFFFL).toInt()) -
                            Float.fromBits((current.g().a() and 0xFFFFFFFFL).toInt())
                    )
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
            t2.a_2.b("Empty collection can't be reduced.")
          }
          var sum = deltas.first()
          for (index in 1..deltas.lastIndex) {
            sum = d1.b_2.e(sum, deltas[index])
          }
          total = sum
        }
        val deltaX = Float.fromBits((total shr 32).toInt())
        // Returns true only when the combined vertical spread is strictly smaller than the
        // horizontal one. Equal spreads and NaN both count as vertical.
        if (!(Float.fromBits((total and 0xFFFFFFFFL).toInt()) < deltaX)) {
          return false
        }
      }
      return true
    }

    @JvmStatic
    fun categoryIcon(category: ProbeCategory?): ImageVector =
        when (category) {
          ProbeCategory.CONNECTIVITY -> ModeIcons.connectivity
          ProbeCategory.DNS -> ModeIcons.dns
          ProbeCategory.WEB -> ModeIcons.web
          ProbeCategory.SECURITY -> ModeIcons.security
          // A null category falls back to the OTHER icon.
          ProbeCategory.OTHER,
          null -> ModeIcons.other
        }

    @JvmStatic
    fun checkIndexRange(fromIndex: Int, toIndex: Int, size: Int) {
      // Bounds are checked before order. For example, (5, 3, 2) throws IndexOutOfBoundsException
      // because toIndex 3 exceeds size 2. Equal indices are an allowed empty range.
      if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException(
            "fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size
        )
      }
      if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
      }
    }

    /** Counts the grouped and plain probes of [profile] whose result [filter] accepts. */
    @JvmStatic
    fun countMatching(profile: ProbeProfile, filter: ResultFilter): Int {
      // Grouped probes are counted first, then plain ones. A probe present in both lists counts
      // twice.
      val probes = profile.groups.flatMap { it.probes } + profile.probes
      if (probes.isEmpty()) {
        return 0
      }
      return probes.count { filter.matches(it.result) }
    }

    /** Finds the group between [start] and [end] that hosts the subcomposition [composition]. */
    @JvmStatic
    fun findSubcompositionGroup(reader: k0.g_2, composition: h0.o_2, start: Int, end: Int): Int? {
      val groups = reader.b_3
      var current = start
      while (current < end) {
        // Adding field 3 of the five-int record to the current index gives the next group at this
        // level. The recursion below searches only between current + 1 and that point.
        val next = groups[current * 5 + 3] + current
        if (
            reader.j(current) &&
                reader.i(current) == 206 &&
                reader.p(groups, current) == h0.m_2.e
        ) {
          val holder = reader.h(current, 0) as? h0.e2_2
          val context = holder?.c() as? h0.f0_2
          if (context != null && context.i == composition) {
            return current
          }
        }
        if (reader.d(current)) {
          // Depth-first search: the first matching group found in a nested range wins over later
          // siblings.
          val found = findSubcompositionGroup(reader, composition, current + 1, next)
          if (found != null) {
            return found
          }
        }
        current = next
      }
      return null
    }

    @JvmStatic
    fun futureOf(resolver: u2.j): u2.l_2 {
      val completer = u2.i_2()
      completer.c = u2.n_2()
      val future = u2.l_2(completer)
      completer.b = future
      completer.a = resolver.javaClass
      // The completer is fully wired before the resolver runs. An exception from the resolver goes
      // into the future instead of being thrown to the caller. The tag stays the resolver's class
      // unless the resolver returns one.
      try {
        val tag = resolver.a(completer)
        if (tag != null) {
          completer.a = tag
        }
      } catch (e: Exception) {
        future.j.i(e)
      }
      return future
    }

    @JvmStatic
    fun materialize(composer: h0.i0_2, modifier: x0.l_2): x0.l_2 {
      composer.U(439770924)
      var result = modifier
      if (!modifier.a(x0.h_2.j)) {
        composer.R(1219399079, 0, null, null)
        // The replacement runs only when modifier.a(x0.h_2.j) is false. Otherwise the modifier is
        // returned as given.
        result = modifier.b(u1.u_2(1, composer), x0.i_2.a) as x0.l_2
        composer.p(false)
      }
      composer.p(false)
      return result
    }

    @JvmStatic
    fun transportTypeOf(capabilities: NetworkCapabilities): TransportType {
      val vpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
      val wifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
      val cellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
      val ethernet = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
      val bluetooth = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
      val usb =
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
              capabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB)
      return TransportType.fromTransports(vpn, wifi, cellular, ethernet, bluetooth, usb)
    }

    @JvmStatic
    fun setCollectionInfo(node: d2.q_2, info: q3.e_2) {
      // A value under this key cannot be cast to the expected type
      if (node.k().i.g(d2.u_2.f) != null) {
        throw ClassCastException()
      }
      val items = ArrayList<d2.q_2>()
      if (node.k().i.g(d2.u_2.e) != null) {
        val children = d2.q_2.j(4, node)
        for (index in 0 until children.size) {
          val child = children[index] as d2.q_2
          if (child.k().i.c(d2.u_2.F)) {
            items.add(child)
          }
        }
      }
      if (items.isNotEmpty()) {
        val horizontal = isLaidOutHorizontally(items)
        val collectionInfo =
            AccessibilityNodeInfo.CollectionInfo.obtain(
                if (horizontal) 1 else items.size,
                if (horizontal) items.size else 1,
                false,
                0,
            )
        info.a.setCollectionInfo(collectionInfo)
      }
    }

    @JvmStatic
    fun setCollectionItemInfo(node: d2.q_2, info: q3.e_2) {
      // A value under this key cannot be cast to the expected type
      if (node.k().i.g(d2.u_2.g) != null) {
        throw ClassCastException()
      }
      // Item info is set only when the parent carries key e and the node carries key F. Otherwise
      // the node is left untouched.
      val parent = node.l() ?: return
      if (parent.k().i.g(d2.u_2.e) == null) {
        return
      }
      if (parent.k().i.g(d2.u_2.f) != null) {
        throw ClassCastException()
      }
      if (!node.k().i.c(d2.u_2.F)) {
        return
      }
      val siblings = ArrayList<d2.q_2>()
      val children = d2.q_2.j(4, parent)
      var index = 0
      for (position in 0 until children.size) {
        val child = children[position] as d2.q_2
        if (child.k().i.c(d2.u_2.F)) {
          siblings.add(child)
          // The node's index is the number of counted siblings whose c.u() is smaller than its
          // own. Example: two such siblings make it index 2.
          if (child.c.u() < node.c.u()) {
            index++
          }
        }
      }
      if (siblings.isNotEmpty()) {
        val horizontal = isLaidOutHorizontally(siblings)
        val rowIndex = if (horizontal) 0 else index
        val columnIndex = if (horizontal) index else 0
        // A missing F value counts as not selected.
        val selected = (node.k().i.g(d2.u_2.F) ?: false) as Boolean
        val itemInfo =
            AccessibilityNodeInfo.CollectionItemInfo.obtain(
                rowIndex,
                1,
                columnIndex,
                1,
                false,
                selected,
            )
        info.a.setCollectionItemInfo(itemInfo)
      }
    }

    /** Runs [block] in the caller's frame and completes [coroutine] with its result. */
    @JvmStatic
    fun runUndispatched(
        coroutine: y7.r_2,
        ignoreTimeout: Boolean,
        receiver: y7.r_2,
        block: i7.e_2,
    ): Any? {
      var result: Any? = null
      try {
        result =
            if (block !is b7.a_2) {
              o5.f.Q(block, receiver, coroutine)
            } else {
              block.invoke(receiver, coroutine)
            }
      } catch (e: t7.a0_2) {
        val cause = e.i
        val completed = t7.m_2(cause, false)
        while (true) {
          // Retries while a0 returns f_2. Any other state ends with the cause thrown.
          val state = coroutine.a0(t7.d1_2.i.get(coroutine), completed)
          if (state !== t7.u_2.d && state !== t7.u_2.e) {
            if (state === t7.u_2.f_2) {
              continue
            }
            coroutine.w(state)
          }
          throw cause
        }
      } catch (e: Throwable) {
        result = t7.m_2(e, false)
      }
      val suspended = a7.a_2.COROUTINE_SUSPENDED
      if (result === suspended) {
        return suspended
      }
      val state = coroutine.Q(result)
      if (state === t7.u_2.e) {
        return suspended
      }
      coroutine.f0()
      if (state is t7.m_2) {
        if (!ignoreTimeout) {
          val cause = state.a
          // When timeouts are not ignored and the failure is this coroutine's own o1_2, the
          // block's result is used. If that result is itself a failure, its exception is thrown.
          if (cause is t7.o1_2 && cause.i === coroutine) {
            if (result is t7.m_2) {
              throw result.a
            }
            return result
          }
        }
        throw state.a
      }
      return t7.u_2.z(state)
    }

    @JvmStatic
    fun modeLabelRes(mode: NetworkMode): Int =
        when (mode.ordinal) {
          0 -> 2131755200
          1 -> 2131755216
          2 -> 2131755197
          3 -> 2131755218
          4 -> 2131755199
          5 -> 2131755198
          6 -> 2131755214
          7 -> 2131755220
          8 -> 2131755215
          9 -> 2131755213
          10 -> 2131755217
          11 -> 2131755219
          else -> throw NoWhenBranchMatchedException()
        }

    /** Collects the trace entries from [group] up to the root of the reader's slot table. */
    @JvmStatic
    fun readerTrace(reader: k0.g_2, group: Int, childOffset: Int?): ArrayList<*> {
      var child: Any? = childOffset
      val collector: h0.j2_2 = w0.l_2(0, reader)
      var current = group
      var parent = reader.q(group)
      var anchor: k0.b_2 = reader.a(group)
      while (current >= 0) {
        // A key is read only when reader.k holds for the group; otherwise h0.k.a is used.
        val key = if (reader.k(current)) reader.p(reader.b_3, current) else h0.k.a
        collector.g(reader.i(current), key, reader.a.g(current), child)
        if (parent >= 0) {
          val parentAnchor = reader.a(parent)
          val grandParent = reader.q(parent)
          child = anchor
          anchor = parentAnchor
          current = parent
          parent = grandParent
        } else {
          current = parent
          child = anchor
        }
      }
      return collector.a as ArrayList<*>
    }

    @JvmStatic
    fun transportLabelRes(state: TransportType): Int =
        when (state.ordinal) {
          0 -> 2131755442
          1 -> 2131755446
          2 -> 2131755440
          3 -> 2131755441
          4 -> 2131755439
          5 -> 2131755444
          6 -> 2131755445
          7 -> 2131755443
          else -> throw NoWhenBranchMatchedException()
        }
  }
}
