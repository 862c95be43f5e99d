/*
 * Builds and shows a Material alert dialog with a fixed title and text from resources.
 */
package name.dortalio.netmode.ui

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import name.dortalio.netmode.R

/** Explains what the tech checks ask of which outside services; [onPrivacy] opens the privacy note. */
fun showChecksExplainDialog(context: Context, onPrivacy: () -> Unit) {
    // OK has no listener and only closes the dialog; the neutral button closes it and then calls
    // onPrivacy.
    MaterialAlertDialogBuilder(context)
        .setTitle(R.string.checks_explain_title)
        .setMessage(R.string.checks_explain_text)
        .setPositiveButton(android.R.string.ok, null)
        .setNeutralButton(R.string.checks_explain_privacy) { _, _ -> onPrivacy() }
        .show()
}
