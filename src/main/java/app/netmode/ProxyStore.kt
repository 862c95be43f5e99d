/*
 * Persists one proxy's fields under fixed keys and rebuilds the proxy on load. The type is stored
 * by its enum name, so a stored name that no longer matches a constant makes load return null
 * instead of throwing.
 */
package app.netmode

import android.content.Context
import app.net.probe.ProxyConfig
import app.net.probe.ProxyType

/** The proxy saved on the proxy check screen (its "save" switch on), in prefs "netmode_proxy". */
class ProxyStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("netmode_proxy", Context.MODE_PRIVATE)

    fun save(config: ProxyConfig) {
        prefs.edit()
            .putString("type", config.type.name)
            .putString("host", config.host)
            .putInt("port", config.port)
            .putString("username", config.username)
            .putString("password", config.password)
            .apply()
    }

    /** Null when nothing is saved or what is stored no longer makes a valid proxy. */
    fun load(): ProxyConfig? = runCatching {
        ProxyConfig(
            ProxyType.valueOf(prefs.getString("type", null)!!),
            prefs.getString("host", null)!!,
            prefs.getInt("port", 0),
            prefs.getString("username", "")!!,
            prefs.getString("password", "")!!,
        )
    }.getOrNull()

    /**
     * Removes every key in this prefs file, so a later load returns null.
     */
    fun clear() {
        prefs.edit().clear().apply()
    }
}
