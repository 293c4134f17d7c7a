/*
 * Declares what an action mode offers: ending it, rebuilding its menu, and reading or setting its
 * custom view, title and subtitle, by text or by string resource.
 */
package mode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * An action mode: a bar with its own title, subtitle, custom view and menu shown in place of the
 * action bar until finish().
 */
public abstract class ActionModeBase {
    /** Whether the title may be left out when space is short, as last set. */
    public boolean titleOptional;

    public abstract void finish();
    /** Lets the mode's callback prepare the menu again. */
    public abstract void invalidate();
    public abstract Menu getMenu();
    public abstract MenuInflater getMenuInflater();
    public abstract View getCustomView();
    public abstract void setCustomView(View view);
    public abstract CharSequence getTitle();
    public abstract void setTitle(int resId);
    public abstract void setTitle(CharSequence title);
    public abstract CharSequence getSubtitle();
    public abstract void setSubtitle(int resId);
    public abstract void setSubtitle(CharSequence subtitle);
    public abstract boolean isTitleOptional();
    /**
     * The titleOptional field is public, so it can also be read or written without going through
     * this pair of methods.
     */
    public abstract void setTitleOptional(boolean titleOptional);
}
