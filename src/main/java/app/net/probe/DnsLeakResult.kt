package app.net.probe

/**
 * exit and conclusion may be null; resolvers lists the resolvers the service saw.
 */
data class DnsLeakResult(
    val exit: ExitAddress?,
    val resolvers: List<SeenResolver>,
    val conclusion: String?,
)
