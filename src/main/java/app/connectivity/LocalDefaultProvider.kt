/*
 * Works as a zero-argument function object whose invoke switches on kind to produce one default
 * value. That value can be a constant or null, a fresh Compose state holder, a random int, a
 * kotlinx.serialization descriptor or a Compose foundation default. Kinds 11, 19, 20 and 21 throw
 * instead of returning, and any unlisted kind yields null. The suppressions let the file reach
 * internal members such as SerialDescriptorImpl, ClassSerialDescriptorBuilder and
 * defaultValueHolder.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "DEPRECATION")

package app.connectivity

import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.json.JsonPrimitiveSerializer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.StructureKind


import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.internal.persistentCompositionLocalHashMapOf
import androidx.compose.foundation.OverscrollConfiguration

/** Default-value factories; [kind] selects which value is produced. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
class LocalDefaultProvider(val kind: Int) : () -> Any? {

    /**
     * Constructing with any ObjectSerializer always selects kind 12, the kotlin.Unit object
     * descriptor.
     */
    constructor(owner: ObjectSerializer<*>) : this(12)

    /**
     * Every call re-runs the branch, so the state, descriptor and scroll kinds hand out a new
     * object each time. A caller that needs one shared value must keep the first result.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 -> false
            1 -> null
            // The set-valued state starts empty.
            2 -> mutableStateOf(emptySet<Any?>())
            3 -> mutableStateOf(null)
            // Kinds 4, 5, 6 and 8 give identical holders that start at 0, but each call creates a
            // separate one.
            4 -> mutableIntStateOf(0)
            5 -> mutableIntStateOf(0)
            6 -> mutableIntStateOf(0)
            // The string state starts at "HOME".
            7 -> mutableStateOf("HOME")
            8 -> mutableIntStateOf(0)
            // Random value in [65536, Int.MAX_VALUE]
            9 -> kotlin.random.Random.Default.nextInt(2147418112) + 65536
            10 -> null
            11 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            12 -> {
                // The descriptor is built by hand with the OBJECT kind and no type parameters.
                val structureKind: kotlinx.serialization.descriptors.SerialKind = StructureKind.OBJECT
                val typeParameters = arrayOf<SerialDescriptor>()
                if ("kotlin.Unit".isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                if (structureKind == StructureKind.CLASS) {
                    throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                }
                val builder = ClassSerialDescriptorBuilder("kotlin.Unit")
                // The builder receives no elements, so the descriptor ends up with zero elements.
                SerialDescriptorImpl("kotlin.Unit", structureKind, builder.elementNames.size, typeParameters.toList(), builder)
            }
            13 -> null
            // Kinds 14, 15, 17 and 18 return the existing descriptors held by the JSON
            // serializers.
            14 -> JsonPrimitiveSerializer.descriptor
            15 -> kotlinx.serialization.json.JsonNullSerializer.descriptor
            // Unlike the kinds around it, this builds a new STRING primitive descriptor on each
            // call.
            16 -> kotlinx.serialization.descriptors.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", kotlinx.serialization.descriptors.PrimitiveKind.STRING)
            17 -> JsonObjectSerializer.descriptor
            18 -> kotlinx.serialization.json.JsonArraySerializer.descriptor
            19 -> {
                // The message is passed to composeRuntimeError before the throw, so this kind never returns a
                // value.
                androidx.compose.runtime.composeRuntimeError("Unexpected call to default provider")
                throw NoWhenBranchMatchedException()
            }
            // Kinds 20 and 21 throw so that a missing composition local is reported rather than
            // given a silent default.
            20 -> throw IllegalStateException("CompositionLocal LocalHostDefaultProvider not present")
            21 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            // Trust anchor built from the bundled root certificate (tornera's nationalTrustAnchors)
            22 -> tornera.nationalTrustAnchors
            23 -> androidx.compose.runtime.retain.ForgetfulRetainedValuesStore
            24 -> null
            // LocalIndication's own default (the debug indication, a private object of foundation).
            25 -> LocalIndication.defaultValueHolder.readValue(persistentCompositionLocalHashMapOf())
            // OverscrollConfiguration is built with its default arguments.
            26 -> OverscrollConfiguration()
            // The scroll state starts at offset 0.
            27 -> ScrollState(0)
            28 -> null
            else -> null
        }
}
