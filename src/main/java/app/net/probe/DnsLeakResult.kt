package app.net.probe

/**
 * exit and conclusion may be null; resolvers is an untyped list.
 */
data class DnsLeakResult(
    val exit: ExitAddress?,
    val resolvers: ArrayList<*>,
    val conclusion: String?,
)
