package app.checks;

import android.view.View;

import name.dortalio.netmode.ui.ProbesActivity;

/**
 * Long-pressing a probe opens a dialog with the title. Confirming hands the text to
 * DialogClickListener variant 1.
 */
public final class ProbeLongClickListener implements View.OnLongClickListener {
    public final ProbesActivity activity;
    public final String text;
    public final String title;

    public ProbeLongClickListener(ProbesActivity probesActivity, String str, String str2) {
        this.activity = probesActivity;
        this.text = str;
        this.title = str2;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int i1 = ProbesActivity.ordinal_zero;
        ProbesActivity probesActivity;
        h8.k builder = new h8.k(probesActivity = this.activity);
        i.b_2 params = (i.b_2) builder.j;
        params.d = this.title;
        params.f = params.a.getText(2131755334);
        params.i = params.a.getText(android.R.string.cancel);
        DialogClickListener dialogClickListener = new DialogClickListener(1, probesActivity, this.text);
        params.g = params.a.getText(2131755333);
        params.h = dialogClickListener;
        builder.h().show();
        // Returning true consumes the long press, so no regular click follows it.
        return true;
    }
}
