/*
 * Composes the app root by passing the activity's app, the prompt, the current composer and 0 to
 * ScreenContent.showApp.
 */
package name.dortalio.netmode.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.category.ScreenContent
import prompts.NotificationPrompt

/** The activity's content: the app root. */
@Composable
fun MainScreen(activity: MainActivity, prompt: NotificationPrompt) {
    ScreenContent.showApp(activity.app, prompt, currentComposer, 0)
}
