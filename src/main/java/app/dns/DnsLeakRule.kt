package app.dns

import app.net.probe.TechReport
import app.net.probe.Verdict

/** The DNS-leak rule of the tech checks. */
object DnsLeakRule {
    /**
     * MATCH when every resolver whose country is known sits in the exit's country, MISMATCH when
     * one does not; UNKNOWN without a leak test, an exit country or any resolver country.
     */
    fun dnsLeakVerdict(report: TechReport): Verdict {
        val leak = report.dnsLeak ?: return Verdict.UNKNOWN
        val exitCountry = leak.exit?.country ?: return Verdict.UNKNOWN
        val countries = leak.resolvers.mapNotNull { it.country }
        if (countries.isEmpty()) return Verdict.UNKNOWN
        return if (countries.all { it.equals(exitCountry, ignoreCase = true) }) Verdict.MATCH else Verdict.MISMATCH
    }
}
