package app.core

import android.content.Context
import name.dortalio.netmode.NetModeApp

/** The app object behind any context of this process: the one lookup the services, tile, widgets and screens share. */
object AppLocator {
    @JvmStatic
    fun netModeApp(context: Context): NetModeApp = context.applicationContext as NetModeApp
}
