package app.autofill

import android.view.View
import android.view.autofill.AutofillManager

/**
 * The autofill manager VirtualViewEntered reports for (compose ui's AndroidAutofillManager, whose
 * view and platform manager are internal): the platform side it calls and the view the virtual
 * children belong to.
 */
abstract class AndroidAutofillManager(val platformAutofill: PlatformAutofill, val view: View) {
    /** The platform side of the manager (compose ui's PlatformAutofillManagerImpl). */
    class PlatformAutofill(val manager: AutofillManager)
}
