package stubs

import android.net.Network
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork
import java.net.InetAddress

/**
 * Stand-in for the device's per-network resolver: Robolectric's Network has no working
 * getAllByName (the libcore call behind it is missing on the JVM), so names resolve as the JVM
 * resolves them, through the tests' hosts file.
 */
@Implements(Network::class)
class ResolvingNetworkShadow : ShadowNetwork() {
    /**
     * The Network is ignored, so every network resolves alike, unlike Android, which resolves over
     * that network only.
     */
    @Implementation
    fun getAllByName(host: String): Array<InetAddress> = InetAddress.getAllByName(host)
}
