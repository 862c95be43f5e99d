package prompts

import name.dortalio.netmode.ui.MainActivity

/**
 * What the main screen holds of its activity: the activity itself (to start the monitor, the share
 * jobs and other screens) and its request for the notification permission.
 */
class NotificationPrompt(@JvmField val activity: MainActivity, @JvmField val request: () -> Unit)
