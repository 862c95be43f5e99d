package app.drops

import app.actions.ActionHandler

/** A custom probe being added, [title] and [target] entered; once its tier is chosen, [handler] stores it. */
class AddTargetAction(
    private val handler: ActionHandler,
    private val title: String,
    private val target: String,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : TierSelectionCallback {
    override fun select(tierId: String) = handler.addProbe(title, target, tierId)
}
