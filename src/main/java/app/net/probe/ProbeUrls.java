/*
 * Holds a fixed two-entry list of IP-check endpoint URLs, built once in the static initializer
 * through Kotlin's listOf before any caller can read it.
 */
package app.net.probe;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class ProbeUrls
{

    public static final List<String> IP_CHECK_URLS;

    public ProbeUrls()
    {
    }

    static 
    {
        IP_CHECK_URLS = CollectionsKt.listOf(new String[] {
            "https://ipv4-internet.yandex.net/api/v0/ip", "https://www.cloudflare.com/cdn-cgi/trace"
        });
    }
}
