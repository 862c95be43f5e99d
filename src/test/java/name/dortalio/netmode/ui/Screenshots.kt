/*
 * Saves an activity's window as a PNG, and waits until the check MainActivity starts on opening
 * has ended, for UI tests.
 */
package name.dortalio.netmode.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import java.io.File

/** Draws [activity]'s window into target/[name].png, for a look at the screen a test left. */
fun saveScreenshot(activity: Activity, name: String) {
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    // PNG is lossless, so the quality of 100 is ignored; the target folder must exist, or the
    // stream fails to open.
    File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/**
 * Waits for the check that opening [MainActivity] started; its job ends on the main thread, so
 * the rule idles that too before a test checks again.
 */
fun AndroidComposeTestRule<*, MainActivity>.awaitOpenCheck() {
    waitUntil(60_000) { !activity.app.monitor.readOnlyState.value.checking }
    waitForIdle()
}
