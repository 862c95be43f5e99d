/*
 * Reads and trims the URL and name fields, stopping on a blank URL, and wraps the URL and a
 * derived title in an AddTargetAction. It then opens a second dialog listing a no-tier resource
 * string followed by each tier node's title. The pick in that dialog goes to DialogClickListener
 * kind 0 together with the action and the same tier list, so the tier step happens only after this
 * handler returns.
 */
package app.checks;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;

import app.actions.ActionHandler;
import app.drops.AddTargetAction;
import app.netcheck.report.ProfileNode;
import app.util.DialogInputs;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import name.dortalio.netmode.R;

/**
 * Handles the positive button of the add dialog. It builds an AddTargetAction from the inputs and
 * then asks which tier it belongs to.
 */
public final class AddProbeDialogListener implements DialogInterface.OnClickListener {
    public final DialogInputs binding;
    public final ActionHandler handler;
    public final Context context;
    public final List tiers;

    public AddProbeDialogListener(DialogInputs dialogInputs, ActionHandler actionHandler, Context context, List tierList) {
        this.binding = dialogInputs;
        this.handler = actionHandler;
        this.context = context;
        this.tiers = tierList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogInputs dialogInputs = this.binding;
        // The binding's inputs are cast to TextInputEditText to read their text.
        Editable urlEditable = ((TextInputEditText) dialogInputs.urlInput).getText();
        String nameText = null;
        String urlText;
        // An editor with null text is treated the same as one holding an empty string.
        if (urlEditable != null) {
            urlText = urlEditable.toString();
        } else {
            urlText = null;
        }
        String empty = "";
        String url = StringsKt.trim((CharSequence) (urlText == null ? "" : urlText)).toString();
        // When this check passes, the dialog returns without adding anything.
        if (StringsKt.isBlank(url)) {
            return;
        }
        Editable nameEditable = ((TextInputEditText) dialogInputs.nameInput).getText();
        if (nameEditable != null) {
            nameText = nameEditable.toString();
        }
        // The name is optional and is trimmed the same way.
        String name = StringsKt.trim((CharSequence) (nameText != null ? nameText : empty)).toString();
        String withoutScheme = StringsKt.removePrefix(StringsKt.removePrefix(url, "https://"), "http://");
        String title = StringsKt.isBlank(name) ? StringsKt.substringBefore(withoutScheme, '/', withoutScheme) : name;
        AddTargetAction action = new AddTargetAction(this.handler, title, url, 10);
        Context context = this.context;
        List choices = CollectionsKt.listOf(context.getString(R.string.probe_tier_none));
        Iterable tierNodes;
        // 10 is only the initial capacity used when tiers is not a Collection.
        ArrayList titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tierNodes = this.tiers, 10));
        // Each element must be a ProfileNode, or the loop throws ClassCastException.
        for (ProfileNode profileNode : (Iterable<ProfileNode>) tierNodes) {
            titles.add(profileNode.getTitle());
        }
        // A resource string comes first, so each tier appears one position later in the list than
        // in tiers.
        List items = CollectionsKt.plus(choices, titles);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(R.string.probe_add_tier);
        // Copied into a String array for setItems, so each title must be a String.
        CharSequence[] itemArray = (CharSequence[]) items.toArray(new String[0]);
        // The item handler receives the same tiers list, so positions must be matched against it
        // with that one-item offset.
        DialogClickListener itemClickListener = new DialogClickListener(0, action, tierNodes);
        builder.setItems(itemArray, itemClickListener);
        // show returns at once; the tier choice arrives later through the item listener.
        builder.create().show();
    }
}
