/*
 * Keeps the action bar's views and the mode state used for action modes. Showing or hiding a
 * mode's context view is immediate; only when the bar is up just for the mode does it also animate
 * the container's translationY, with the top content joining in overlay mode. The running
 * AnimatorSet is kept in currentAnimator.
 */
package app.support;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ActionBarOverlayLayout;

import mode.ActionModeBase;
import mode.ModeCallback;

/**
 * The action bar's side of action modes: the bar container, the context view a mode fills, and
 * the mode that is running.
 */
public final class ActionBarHost {
    public final Context context;
    public final ActionBarOverlayLayout overlayLayout;
    public final ActionBarContainer container;
    public final ActionBarContextView contextView;
    /** Content that moves with the bar when overlayMode is set; may be null. */
    public final View topView;
    public ActionModeBase activeActionMode;
    /** A finished mode and its callback, waiting for the bar to hide. */
    public ActionModeBase actionMode;
    public ModeCallback actionModeCallback;
    /** The bar is up only for the mode, so a mode's end waits for the bar to hide. */
    public boolean deferClose;
    /** The overlay's hide-on-content-scroll setting, given back to it when a mode ends. */
    public boolean hideOnContentScroll;
    /** The content moves with the bar as it shows and hides. */
    public boolean overlayMode;
    public Animator currentAnimator;

    public ActionBarHost(Context context, ActionBarOverlayLayout overlayLayout, ActionBarContainer container,
            ActionBarContextView contextView, View topView) {
        this.context = context;
        this.overlayLayout = overlayLayout;
        this.container = container;
        this.contextView = contextView;
        this.topView = topView;
    }

    /**
     * Shows the context view for a mode (true) or takes it away (false). When the bar is up only
     * for the mode, the container slides in or out too, and the slide's end runs
     * ActionModeFinisher: kind 1 after showing, kind 0 after hiding.
     */
    public void setContentVisible(boolean visible) {
        contextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // With deferClose off, only the context view's visibility changes and no animation runs.
        if (!deferClose) {
            return;
        }
        // Showing makes the container visible before it slides in; hiding only marks it
        // transitioning and leaves its visibility as it is.
        if (visible) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setTransitioning(true);
        }
        // The target is 0 to show and minus the container's height to hide, e.g. a 56-pixel bar
        // slides to -56, just above its own top edge.
        float y = visible ? 0f : -container.getHeight();
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder slide = set.play(ObjectAnimator.ofFloat(container, View.TRANSLATION_Y, y));
        // The top view moves by the same offset, so the content stays attached to the bar.
        if (overlayMode && topView != null) {
            slide.with(ObjectAnimator.ofFloat(topView, View.TRANSLATION_Y, y));
        }
        set.addListener(new ActionModeFinisher(this, visible ? 1 : 0));
        currentAnimator = set;
        set.start();
    }
}
