package util;

import mode.ModeCallback;

/** The callback an action mode is started with. */
public interface ActionCallback extends ModeCallback {
}
