/*
 * Holds probe settings in which only the user agent is a field; the timeouts, parallelism and
 * slack are fixed literals.
 */
package tornera;

import app.text.Strings;

public final class ProbeConfig {
    public final String userAgent = "NetMode/1.0 (network reachability probe)";

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProbeConfig)) {
            return false;
        }
        ProbeConfig probeConfig = (ProbeConfig) other;
        // Only userAgent is compared, since every other setting is the same for all instances.
        return this.userAgent.equals(probeConfig.userAgent);
    }

    @Override
    public final int hashCode() {
        // Mixes userAgent with the same fixed literals that toString prints.
        return Integer.hashCode(1500) + Strings.mixString(Strings.mixInt(32, Strings.mixInt(3000, Integer.hashCode(3000) * 31, 31), 31), 31, this.userAgent);
    }

    @Override
    public final String toString() {
        return Strings.concat("ProbeConfig(connectTimeoutMs=3000, readTimeoutMs=3000, parallelism=32, userAgent=", this.userAgent, ", slackMs=1500)");
    }
}
