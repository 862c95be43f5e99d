/*
 * Acts as one Function1 whose behaviour is picked by id: formatting a timestamp, parsing the
 * category, step and probe objects of a profile, failing a deferred, cancelling a clickable node's
 * presses, or parsing a report. The receiver and the argument are cast to the types each id needs,
 * so a mismatched one throws ClassCastException. Step parsing (id 3) builds an id 4 instance over
 * the same parser to map its probe objects. Any id outside 0 to 6 falls through to report parsing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.connectivity

import app.json.JsonObjectReader
import app.profile.ProbeConfigException
import app.profile.ProfileParser
import app.netcheck.report.CategoryIcon
import app.netcheck.report.CategorySpec
import app.netcheck.report.NetworkMode
import app.netcheck.report.ProfileNode
import app.valtalio.ReportCodec
import app.netcheck.report.ProbeSpec
import app.jsonext.JsonValues
import compose.ClickableNode
import util.TimestampFormat
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

class DispatchFunction(val id: Int, private val receiver: Any?) :
    Function1<Any?, Any?> {
    override operator fun invoke(it: Any?): Any? = when (id) {
        0 -> {
            val millis = (it as Number).toLong()
            val dateTime = TimestampFormat.formatTimestamp(millis)
            // Reads the characters at indices 11 and 12 of the formatted text as an Int; a shorter
            // string, or non-digits at those places, throws.
            dateTime.substring(startIndex = 11, endIndex = 13).toInt()
        }
        1 -> {
            val obj = it as JsonObjectReader
            val rawId = obj.getString(key = "id", otherwise = "")
            // A blank id and a missing id are treated alike, since both give an empty string
            // before ifBlank.
            val id = rawId.ifBlank { null }
                ?: throw ProbeConfigException(message = "У категории нет идентификатора")
            // An absent icon key gives null, but a present key whose value matches no CategoryIcon
            // id, even an empty value, throws.
            val icon =
                if (obj.map.containsKey(key = "icon")) obj.getString(key = "icon", otherwise = "").let { s ->
                    CategoryIcon.all.firstOrNull { it.id == s } ?: throw ProbeConfigException(
                        message = "У категории ${id} неизвестный значок ${obj.getString(key = "icon", otherwise = "")}"
                    )
                } else null
            val title = obj.getString(key = "title", otherwise = id)
            val rawShort = obj.getString(key = "shortTitle", otherwise = "").ifBlank { null }
            CategorySpec(id, title, rawShort, icon)
        }
        2 -> {
            val obj = it as JsonObjectReader
            (receiver as ProfileParser).probe(obj)
        }
        3 -> {
            val obj = it as JsonObjectReader
            val parser = receiver as ProfileParser
            val id = obj.getString(key = "id", otherwise = "").ifBlank { null }
                ?: throw ProbeConfigException(message = "У ступени нет идентификатора")
            val modeId = obj.getString(key = "mode", otherwise = "")
            val mode = NetworkMode.fromKey(modeId)
                ?: throw ProbeConfigException(message = "Ступень ${id} ссылается на неизвестный режим")
            val openness = mode.openness
            // A mode without openness counts as 0, so it is rejected together with any openness
            // below 1.
            val order = openness ?: 0
            if (order < 1) throw ProbeConfigException(
                message = "Ступень ${id} ссылается на служебный режим ${mode.key}"
            )
            val probeArray = parser.orEmptyArray(obj.getArray(key = "probes"))
            // Each probe object goes through an id 4 instance, which calls parser.probe; an empty
            // result throws just below.
            val probes = parser.mapObjects(
                array = probeArray,
                transform = DispatchFunction(id = 4, receiver = parser)
            )
            if (probes.isEmpty()) {
                throw ProbeConfigException(message = "У ступени ${id} нет зондов")
            }
            val minSuccessRatioRaw = JsonValues.doubleOrNull(element = obj.map.get(key = "minSuccessRatio"))
            val minSuccessRatio = minSuccessRatioRaw ?: 0.5
            // The ratio defaults to 0.5 when doubleOrNull gives null; accepted values lie in (0,
            // 1], so 1.0 passes while 0.0 and NaN throw.
            if (minSuccessRatio.isNaN() || minSuccessRatio <= 0.0 || minSuccessRatio > 1.0)
                throw ProbeConfigException(
                    message = "У ступени ${id} доля minSuccessRatio должна быть в (0; 1]"
                )
            ProfileNode(
                id = id,
                mode = mode,
                title = obj.getString(key = "title", otherwise = id),
                description = obj.getString(key = "description", otherwise = ""),
                minSuccessRatio = minSuccessRatio,
                probes = probes as List<ProbeSpec>,
            )
        }
        4 -> {
            val obj = it as JsonObjectReader
            val probe = (receiver as ProfileParser).probe(obj)
            probe
        }
        5 -> {
            val th = it as Throwable
            (receiver as CompletableDeferred<*>).completeExceptionally(th)
            Unit
        }
        6 -> {
            val force = it as Boolean
            val node = receiver as ClickableNode
            val interactions = node.currentKeyPressInteractions
            // With force, only initializeIndicationAndInteractionSourceIfNeeded runs, and the map and pressInteraction are left unchanged.
            if (force) {
                node.initializeIndicationAndInteractionSourceIfNeeded()
            } else {
                // Cancel events are emitted only when an interaction source exists; each one is
                // sent in its own coroutine on the node's scope, so this call never suspends.
                if (node.interactionSource != null) {
                    // Обход занятых слотов карты: по восемь байтов метаданных на группу.
                    val values = interactions.values
                    val metadata = interactions.metadata
                    // The final metadata word is never scanned, since lastGroup stops one short of
                    // the end of the array.
                    val lastGroup = metadata.size - 2
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // When group is below lastGroup, (group - lastGroup).inv() is
                                // non-negative and ushr 31 gives 0, so count is 8; at group ==
                                // lastGroup, 0.inv() is -1 and ushr 31 gives 1, so count is 7.
                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                for (slot in 0 until count) {
                                    // The low byte of slots describes the current slot, and a
                                    // value below 128 marks it as occupied; the shift at the end
                                    // of the loop moves on to the next slot.
                                    if ((0xffL and slots) < 128L) {
                                        val interaction = values[(group shl 3) + slot] as PressInteraction.Press
                                        // The Press is captured before launch, so clearing the map
                                        // below does not lose it.
                                        node.coroutineScope.launch { node.interactionSource?.emit(PressInteraction.Cancel(interaction)) }
                                    }
                                    slots = slots shr 8
                                }
                                // Only the last group scans fewer than 8 slots, so the walk ends
                                // there.
                                if (count != 8) break
                            }
                            if (group == lastGroup) break
                            group++
                        }
                    }
                    // The current pressInteraction gets its own Cancel, apart from the entries in
                    // the map.
                    val last = node.pressInteraction
                    if (last != null) {
                        node.coroutineScope.launch { node.interactionSource?.emit(PressInteraction.Cancel(last)) }
                    }
                }
                // Runs whether or not node.interactionSource was null.
                interactions.clear()
                node.pressInteraction = null
            }
            Unit
        }
        else -> {
            val s = it as String
            (receiver as ReportCodec).parseReport(s)
        }
    }
}
