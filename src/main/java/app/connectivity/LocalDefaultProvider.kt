package app.connectivity

import f8.w_2
import g8.v_2
import g8.y_2
import h0.j1
import h0.r_2

import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate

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
            // Trust anchor built from the bundled root certificate
            22 -> {
                val factory = CertificateFactory.getInstance("X.509")
                val bytes = "-----BEGIN CERTIFICATE-----\nMIIFwjCCA6qgAwIBAgICEAAwDQYJKoZIhvcNAQELBQAwcDELMAkGA1UEBhMCUlUx\nPzA9BgNVBAoMNlRoZSBNaW5pc3RyeSBvZiBEaWdpdGFsIERldmVsb3BtZW50IGFu\nZCBDb21tdW5pY2F0aW9uczEgMB4GA1UEAwwXUnVzc2lhbiBUcnVzdGVkIFJvb3Qg\nQ0EwHhcNMjIwMzAxMjEwNDE1WhcNMzIwMjI3MjEwNDE1WjBwMQswCQYDVQQGEwJS\nVTE/MD0GA1UECgw2VGhlIE1pbmlzdHJ5IG9mIERpZ2l0YWwgRGV2ZWxvcG1lbnQg\nYW5kIENvbW11bmljYXRpb25zMSAwHgYDVQQDDBdSdXNzaWFuIFRydXN0ZWQgUm9v\ndCBDQTCCAiIwDQYJKoZIhvcNAQEBBQADggIPADCCAgoCggIBAMfFOZ8pUAL3+r2n\nqqE0Zp52selXsKGFYoG0GM5bwz1bSFtCt+AZQMhkWQheI3poZAToYJu69pHLKS6Q\nXBiwBC1cvzYmUYKMYZC7jE5YhEU2bSL0mX7NaMxMDmH2/NwuOVRj8OImVa5s1F4U\nzn4Kv3PFlDBjjSjXKVY9kmjUBsXQrIHeaqmUIsPIlNWUnimXS0I0abExqkbdrXbX\nYwCOXhOO2pDUx3ckmJlCMUGacUTnylyQW2VsJIyIGA8V0xzdaeUXg0VZ6ZmNUr5Y\nBer/EAOLPb8NYpsAhJe2mXjMB/J9HNsoFMBFJ0lLOT/+dQvjbdRZoOT8eqJpWnVD\nU+QL/qEZnz57N88OWM3rabJkRNdU/Z7x5SFIM9FrqtN8xewsiBWBI0K6XFuOBOTD\n4V08o4TzJ8+Ccq5XlCUW2L48pZNCYuBDfBh7FxkB7qDgGDiaftEkZZfApRg2E+M9\nG8wkNKTPLDc4wH0FDTijhgxR3Y4PiS1HL2Zhw7bD3CbslmEGgfnnZojNkJtcLeBH\nBLa52/dSwNU4WWLubaYSiAmA9IUMX1/RpfpxOxd4Ykmhz97oFbUaDJFipIggx5sX\nePAlkTdWnv+RWBxlJwMQ25oEHmRguNYf4Zr/Rxr9cS93Y+mdXIZaBEE0KS2iLRqa\nOiWBki9IMQU4phqPOBAaG7A+eP8PAgMBAAGjZjBkMB0GA1UdDgQWBBTh0YHlzlpf\nBKrS6badZrHF+qwshzAfBgNVHSMEGDAWgBTh0YHlzlpfBKrS6badZrHF+qwshzAS\nBgNVHRMBAf8ECDAGAQH/AgEEMA4GA1UdDwEB/wQEAwIBhjANBgkqhkiG9w0BAQsF\nAAOCAgEAALIY1wkilt/urfEVM5vKzr6utOeDWCUczmWX/RX4ljpRdgF+5fAIS4vH\ntmXkqpSCOVeWUrJV9QvZn6L227ZwuE15cWi8DCDal3Ue90WgAJJZMfTshN4OI8cq\nW9E4EG9wglbEtMnObHlms8F3CHmrw3k6KmUkWGoa+/ENmcVl68u/cMRl1JbW2bM+\n/3A+SAg2c6iPDlehczKx2oa95QW0SkPPWGuNA/CE8CpyANIhu9XFrj3RQ3EqeRcS\nAQQod1RNuHpfETLU/A2gMmvn/w/sx7TB3W5BPs6rprOA37tutPq9u6FTZOcG1Oqj\nC/B7yTqgI7rbyvox7DEXoX7rIiEqyNNUguTk/u3SZ4VXE2kmxdmSh3TQvybfbnXV\n4JbCZVaqiZraqc7oZMnRoWrXRG3ztbnbes/9qhRGI7PqXqeKJBztxRTEVj8ONs1d\nWN5szTwaPIvhkhO3CO5ErU2rVdUr89wKpNXbBODFKRtgxUT70YpmJ46VVaqdAhOZ\nD9EUUn4YaeLaS8AjSF/h7UkjOibNc4qVDiPP+rkehFWM66PVnP1Msh93tc+taIfC\nEYVMxjh8zNbFuoc7fzvvrFILLe7ifvEIUqSVIC/AzplM/Jxw7buXFeGP1qVCBEHq\n391d/9RAfaZ12zkwFsl+IKwE/OZxW8AHa9i1p4GO0YSNuczzEm4=\n-----END CERTIFICATE-----"
                    .toByteArray()
                // Only the first parsed certificate becomes the anchor; malformed text throws
                // CertificateException, and an empty result makes first() throw
                // NoSuchElementException.
                val certificates = factory.generateCertificates(ByteArrayInputStream(bytes))
                    .map { it as X509Certificate }
                // Passing null name constraints puts no name restrictions on this anchor; each
                // call re-parses and returns a new set.
                setOf(TrustAnchor(certificates.first(), null))
            }
            23 -> s0.a_2.i
            24 -> null
            25 -> d0_2.a
            26 -> u0_2()
            27 -> a1_2(0)
            28 -> null
            else -> null
        }
}
