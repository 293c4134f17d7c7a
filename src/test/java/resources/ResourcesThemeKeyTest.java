/*
 * Checks value equality. ResourcesThemeKey objects built from the same Resources and theme, a null
 * theme included, are equal and hash alike. Any EmptyOptions equals DEFAULT, but not null or an
 * object of another type.
 */
package resources;

import static org.junit.Assert.*;

import android.content.res.Resources;

import app.auth.EmptyOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesThemeKeyTest {
    @Test
    public void keysCompareAndHashByValue() {
        Resources r = RuntimeEnvironment.getApplication().getResources();
        var theme = r.newTheme();
        var key = new ResourcesThemeKey(r, theme);
        assertEquals(key, new ResourcesThemeKey(r, theme));
        assertEquals(key.hashCode(), new ResourcesThemeKey(r, theme).hashCode());
        assertEquals(new ResourcesThemeKey(r, null), new ResourcesThemeKey(r, null));
        // A real theme and a null theme give keys that differ.
        assertNotEquals(key, new ResourcesThemeKey(r, null));
        assertEquals(EmptyOptions.DEFAULT, new EmptyOptions());
        assertEquals(EmptyOptions.DEFAULT.hashCode(), new EmptyOptions().hashCode());
        assertNotEquals(EmptyOptions.DEFAULT, null);
        assertNotEquals(EmptyOptions.DEFAULT, key);
    }
}
