package app.connectivity

import f8.w_2
import g8.v_2
import g8.y_2
import h0.j1
import h0.r_2


import v.a1_2
import v.d0_2
import v.u0_2

/** Default-value factories; [kind] selects which value is produced. */
class LocalDefaultProvider(val kind: Int) : () -> Any? {

    /**
     * This constructor ignores owner and always selects kind 12.
     */
    constructor(owner: w_2) : this(12)

    override fun invoke(): Any? =
        when (kind) {
            0 -> false
            1 -> null
            2 -> r_2.m(w6.u_2.i)
            3 -> r_2.m(null)
            4 -> j1(0)
            5 -> j1(0)
            6 -> j1(0)
            7 -> r_2.m("HOME")
            8 -> j1(0)
            // Random value in [65536, Int.MAX_VALUE]
            9 -> l7.e_2.i.a().nextInt(2147418112) + 65536
            10 -> null
            // Kinds 11, 20 and 21 throw instead of returning a value.
            11 -> throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
            12 -> {
                val structureKind = d8.i_2.e
                val typeParameters = arrayOf<d8.e_2>()
                // The name is a non-blank literal, so this check never throws here.
                if ("kotlin.Unit".isBlank()) {
                    throw IllegalArgumentException("Blank serial names are prohibited")
                }
                if (structureKind == d8.i_2.b) {
                    throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
                }
                val builder = d8.a_2("kotlin.Unit")
                // The element count comes from the builder, and the type parameter list is always
                // empty.
                d8.f("kotlin.Unit", structureKind, builder.b.size, typeParameters.toList(), builder)
            }
            13 -> null
            14 -> y_2.b
            15 -> g8.r_2.b
            16 -> g8.o_2.a
            17 -> v_2.b
            18 -> g8.f.b
            19 -> {
                // The message is passed to h0.m_2.b before the throw, so this kind never returns a
                // value.
                h0.m_2.b("Unexpected call to default provider")
                throw c4.r_2()
            }
            20 -> throw IllegalStateException("CompositionLocal LocalHostDefaultProvider not present")
            21 -> throw IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present")
            // Trust anchor built from the bundled root certificate (tornera's extraTrustAnchors)
            22 -> tornera.extraTrustAnchors
            23 -> s0.a_2.i
            24 -> null
            25 -> d0_2.a
            26 -> u0_2()
            27 -> a1_2(0)
            28 -> null
            else -> null
        }
}
