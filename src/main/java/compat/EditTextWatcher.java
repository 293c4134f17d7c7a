/*
 * Holds a fixed reference to the EditText whose watcher state this object stands for.
 */
package compat;

import android.widget.EditText;

/**
 * The watcher state kept for an EditText.
 */
public final class EditTextWatcher {
    public final EditText editText;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }
}
