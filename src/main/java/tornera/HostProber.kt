package tornera

/** What a probe checker is to its callers; [ReachabilityChecker] is the one the check builds. */
interface HostProber
