/*
 * Shared state of the cascading menus: entries lists the open levels in order, and the handler
 * posts to the main looper.
 */
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Menus open one beside the other: each submenu opens as a new entry after the menu it came
 * from. The handler runs the delayed hover tasks.
 */
public final class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ArrayList<PopupEntry> entries = new ArrayList<>();
}
