/*
 * Forwards a virtual child's bounds, given as left, top, right and bottom, to the platform
 * autofill manager as a view-entered event.
 */
package app.autofill

import android.graphics.Rect

class VirtualViewEntered(
    private val owner: AndroidAutofillManager,
    private val virtualId: Int,
) : (Int, Int, Int, Int) -> Unit {
    override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
        owner.platformAutofill.manager.notifyViewEntered(
            owner.view,
            virtualId,
            Rect(left, top, right, bottom),
        )
    }
}
