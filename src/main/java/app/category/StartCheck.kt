package app.category

import name.dortalio.netmode.NetModeApp

/**
 * "Main$measure": starts the speed test on the app's one speed holder (the diagnostics tab's
 * measure button, the home screen's speed-test action).
 */
fun startCheck(app: NetModeApp) = app.speedTests.start()
