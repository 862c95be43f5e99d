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

/**
 * Handles the positive button of the add dialog. It builds an AddTargetAction from the inputs and
 * then asks which proxy it belongs to.
 */
public final class AddProxyDialogListener implements DialogInterface.OnClickListener {
    public final DialogInputs binding;
    public final ActionHandler proxyForm;
    public final Context context;
    public final List proxies;

    public AddProxyDialogListener(DialogInputs dialogInputs, ActionHandler actionHandler, Context context, List list) {
        this.binding = dialogInputs;
        this.proxyForm = actionHandler;
        this.context = context;
        this.proxies = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogInputs dialogInputs = this.binding;
        Editable text = ((TextInputEditText) dialogInputs.urlInput).getText();
        String str = null;
        String str1;
        // An editor with null text is treated the same as one holding an empty string.
        if (text != null) {
            str1 = text.toString();
        } else {
            str1 = null;
        }
        String empty = "";
        String label = StringsKt.trim((CharSequence) (str1 == null ? "" : str1)).toString();
        // When this check passes, the dialog returns without adding anything.
        if (StringsKt.isBlank(label)) {
            return;
        }
        Editable text2 = ((TextInputEditText) dialogInputs.nameInput).getText();
        if (text2 != null) {
            str = text2.toString();
        }
        String address = StringsKt.trim((CharSequence) (str != null ? str : empty)).toString();
        String bare = StringsKt.removePrefix(StringsKt.removePrefix(label, "https://"), "http://");
        String strSubstringBefore = StringsKt.isBlank(address) ? StringsKt.substringBefore(bare, '/', bare) : address;
        AddTargetAction action = new AddTargetAction(this.proxyForm, strSubstringBefore, label, 10);
        Context context = this.context;
        List choices = CollectionsKt.listOf(context.getString(2131755338));
        Iterable nodes;
        ArrayList names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nodes = this.proxies, 10));
        for (ProfileNode profileNode : (Iterable<ProfileNode>) nodes) {
            names.add(profileNode.getTitle());
        }
        // A resource string comes first, so each proxy appears one position later in the list than
        // in proxies.
        List listPlus = CollectionsKt.plus(choices, names);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(2131755326);
        CharSequence[] array = (CharSequence[]) listPlus.toArray(new String[0]);
        // The item handler receives the same proxies list, so positions must be matched against it
        // with that one-item offset.
        DialogClickListener itemClickListener = new DialogClickListener(0, action, nodes);
        builder.setItems(array, itemClickListener);
        builder.create().show();
    }
}
