package app.ui;

import androidx.appcompat.widget.ActionBarContextView;

import animation.Lifecycled;

public final class ContextModeCallback implements Lifecycled {
    public int closeAnimationState;
    public final ActionBarContextView contextView;
    public boolean finished;

    public ContextModeCallback(ActionBarContextView contextView) {
        this.contextView = contextView;
        finished = false;
    }

    @Override
    public final void onAnimationEnd() {
        // Start sets finished and cancel clears it, so this runs only if cancel came after the
        // last start, or start never ran.
        if (finished) {
            return;
        }
        ActionBarContextView contextView = this.contextView;
        contextView.n = null;
        ActionBarContextView.b(contextView, closeAnimationState);
    }

    @Override
    public final void onAnimationStart() {
        finished = true;
    }

    @Override
    public final void onAnimationCancel() {
        ActionBarContextView.a(contextView);
        finished = false;
    }
}
