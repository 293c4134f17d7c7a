/*
 * Animator listener that finishes a transition of the action mode bar on a shared ActionBarHost. A
 * nonzero mode only drops the host's animator reference and asks the container to lay out again.
 * Mode 0 hides the container and resets overlay translations. It then delivers any finish callback
 * that was deferred and asks the overlay layout for fresh window insets.
 */
package app.support;

import app.login.ViewCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import mode.ModeCallback;

public final class ActionModeFinisher extends AnimatorListenerAdapter {
    public final int mode;
    public final ActionBarHost owner;

    public ActionModeFinisher(ActionBarHost owner, int mode) {
        super();
        this.mode=mode;
        this.owner=owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if(mode != 0) {
            owner.currentAnimator = null;
            owner.container.requestLayout();
            return;
        }
        // The translations are reset only in overlay mode with a top view present, so a later show
        // animation starts from the resting position.
        if (owner.overlayMode) {
            View view = owner.topView;
            if (view != null) {
                view.setTranslationY(0.0f);
                owner.container.setTranslationY(0.0f);
            }
        }
        // Clearing currentAnimator tells the host that no transition is running any more.
        owner.container.setVisibility(View.GONE);
        owner.container.setTransitioning(false);
        owner.currentAnimator = null;
        // The callback and mode here are the pair that ActionModeWrapper.finish stored when
        // deferClose was set. Both are cleared after delivery, so onFinished fires at most once
        // for each stored pair.
        ModeCallback callback = owner.actionModeCallback;
        if (callback != null) {
            callback.onFinished(owner.actionMode);
            owner.actionMode = null;
            owner.actionModeCallback = null;
        }
        ActionBarOverlayLayout actionBarOverlayLayout = owner.overlayLayout;
        if (actionBarOverlayLayout != null) {
            ViewCompat.requestApplyInsets(actionBarOverlayLayout);
        }
    }
}
