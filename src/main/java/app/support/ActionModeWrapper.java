/*
 * Action mode backed by a MenuModel, whose title, subtitle and custom view live in the host's
 * ActionBarContextView. MenuModel reports menu events back through the MenuCallback methods, and
 * they are forwarded to the ModeCallback. finish nulls that callback, so later events are ignored.
 * finish and invalidate act only while the host's activeActionMode is this instance. With
 * deferClose set, finish hands the callback to the host so that ActionModeFinisher can call
 * onFinished after the hide animation.
 */
package app.support;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import mode.ActionModeBase;
import mode.ModeCallback;
import mode.ModeMenuInflater;

import menu.MenuCallback;
import menu.MenuModel;

import widget.OverflowPresenter;

import util.ActionCallback;

import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends ActionModeBase implements MenuCallback {
    public final ActionBarHost host;
    public final Context context;
    public final MenuModel menu;
    public ModeCallback callback;
    public WeakReference<View> customViewRef;

    public ActionModeWrapper(ActionBarHost host, Context context, ActionCallback callback) {
        super();
        this.host=host;
        this.context=context;
        this.callback=callback;
        MenuModel menuModel = new MenuModel(context);
        menuModel.showAsAction = 1;
        this.menu = menuModel;
        // Registering this wrapper as the menu's callback routes item selections and mode changes
        // back into onMenuItemSelected and onMenuModeChange.
        menuModel.callback = this;
    }

    @Override
    public final void finish() {
        ActionBarHost owner = this.host;
        // finish can run only once: the first call clears activeActionMode, so any second call
        // returns here.
        if (owner.activeActionMode != this) {
            return;
        }
        // When closing is deferred, the host stores this mode and its callback, and onFinished
        // runs later from the animation listener instead of now.
        if (owner.deferClose) {
            owner.actionMode = this;
            owner.actionModeCallback = callback;
        } else {
            callback.onFinished(this);
        }
        // With callback null, onMenuItemSelected returns false and onMenuModeChange does nothing
        // from here on.
        callback=null;
        owner.setContentVisible(false);
        ActionBarContextView actionBarContextView = owner.contextView;
        // The context view's mode is torn down immediately only when its close field is null.
        if (actionBarContextView.close == null) {
            actionBarContextView.killMode();
        }
        owner.overlayLayout.setHideOnContentScrollEnabled(owner.hideOnContentScroll);
        owner.activeActionMode = null;
    }

    @Override
    public final void onMenuModeChange(MenuModel menu) {
        if (callback == null) {
            return;
        }
        invalidate();
        OverflowPresenter overflow = host.contextView.actionMenuPresenter;
        if (overflow != null) {
            overflow.showOverflow();
        }
    }

    @Override
    public final View getCustomView() {
        // The view is held weakly, so this can return null after setCustomView once the view has
        // been collected.
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public final MenuModel getMenu() {
        return menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new ModeMenuInflater(context);
    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        if (callback != null) {
            return callback.onItemClicked(this, menuItem);
        }
        return false;
    }

    @Override
    public final CharSequence getSubtitle() {
        return host.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return host.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        // Only the active mode may re-prepare its menu, which keeps a finished wrapper from
        // calling into a cleared callback.
        if (host.activeActionMode != this) {
            return;
        }
        MenuModel menuModel = menu;
        // Updates are suspended while onPrepare edits the menu and resumed in finally, so an
        // exception from the callback cannot leave the menu suspended.
        menuModel.suspendUpdates();
        try {
            callback.onPrepare(this, menuModel);
        } finally {
            menuModel.resumeUpdates();
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return host.contextView.isTitleOptional();
    }

    @Override
    public final void setCustomView(View view) {
        host.contextView.setCustomView(view);
        customViewRef = new WeakReference<>(view);
    }

    @Override
    public final void setSubtitle(int n) {
        // Resolves the resource id through the host's context and delegates to the CharSequence
        // overload. setTitle(int) works the same way.
        setSubtitle(host.context.getResources().getString(n));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        host.contextView.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(int n) {
        setTitle(host.context.getResources().getString(n));
    }

    @Override
    public final void setTitle(CharSequence title) {
        host.contextView.setTitle(title);
    }

    @Override
    public final void setTitleOptional(boolean titleOptional) {
        // The flag is kept in the inherited field as well as pushed to the view, while
        // isTitleOptional reads it back from the view.
        this.titleOptional = titleOptional;
        host.contextView.setTitleOptional(titleOptional);
    }
}
