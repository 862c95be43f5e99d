/*
 * A MotionDurationScale whose factor starts at 1 and can be reassigned. Its nullable scope is
 * exposed to Java as a plain field.
 */
package app.proxycheck

import androidx.compose.ui.MotionDurationScale
import kotlinx.coroutines.CoroutineScope

/**
 * A window recomposer's motion duration scale as kind 13 of app.lambda.CoroutineLambda sets it up (ui's
 * own implementation is private to its file): [scope] is the scope it follows the system animation
 * scale in, given when the recomposer starts.
 */
class WindowMotionDurationScale(override var scaleFactor: Float = 1f) : MotionDurationScale {
    @JvmField var scope: CoroutineScope? = null
}
