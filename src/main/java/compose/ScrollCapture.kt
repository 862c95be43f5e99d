/*
 * Turns the callback-based ScrollCaptureCallback image request into a suspending call that returns
 * the captured area as a Compose IntRect.
 */
package compose

import android.os.CancellationSignal
import android.view.ScrollCaptureCallback
import android.view.ScrollCaptureSession
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.graphics.toComposeIntRect
import androidx.compose.ui.unit.IntRect
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The image request of a scroll capture as kind 2 of app.lambda.CoroutineLambda makes it (ui's
 * ComposeScrollCaptureCallback keeps its suspending form private): handed on to the callback's
 * own request, the area it captured coming back through the consumer.
 */
object ScrollCapture {
    @JvmStatic
    suspend fun onScrollCaptureImageRequest(callback: ScrollCaptureCallback, session: ScrollCaptureSession, area: IntRect): IntRect =
        suspendCancellableCoroutine { continuation ->
            val signal = CancellationSignal()
            // Cancelling the coroutine cancels the signal, which tells the callback to stop its
            // request.
            continuation.invokeOnCancellation { signal.cancel() }
            // The consumer resumes the coroutine, converting the Android Rect it reports back into
            // an IntRect.
            callback.onScrollCaptureImageRequest(session, signal, area.toAndroidRect()) { continuation.resume(it.toComposeIntRect()) }
        }
}
