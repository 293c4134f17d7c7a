/*
 * Three hooks an action mode reports to, for menu preparation, item selection and its end; each
 * receives the mode itself, so one callback can serve several modes.
 */
package mode;

import android.view.Menu;
import android.view.MenuItem;

/** Supplied by whoever starts an action mode: fills its menu, handles its items, hears its end. */
public interface ModeCallback {
    /** Fills or updates the mode's menu. */
    void onPrepare(ActionModeBase mode, Menu menu);

    /** An item of the mode's menu was performed; true when handled. */
    boolean onItemClicked(ActionModeBase mode, MenuItem item);

    void onFinished(ActionModeBase mode);
}
