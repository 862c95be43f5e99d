package app.ui;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import androidx.core.view.ViewPropertyAnimatorListener;

public final class ContextModeCallback implements ViewPropertyAnimatorListener {
    public int finalVisibility;
    public final ActionBarContextView contextView;
    public boolean canceled;

    public ContextModeCallback(ActionBarContextView contextView) {
        this.contextView = contextView;
        canceled = false;
    }

    @Override
    public final void onAnimationEnd(View view) {
        // Cancel sets canceled and start clears it, so this runs only if no cancel came after the
        // last start.
        if (canceled) {
            return;
        }
        ActionBarContextView contextView = this.contextView;
        // The view's running-animation field is protected: its public setVisibility ends that
        // animation and then sets the final visibility.
        contextView.setVisibility(finalVisibility);
    }

    @Override
    public final void onAnimationStart(View view) {
        canceled = false;
    }

    @Override
    public final void onAnimationCancel(View view) {
        contextView.setVisibility(View.VISIBLE);
        canceled = true;
    }
}
