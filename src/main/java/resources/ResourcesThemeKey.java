/*
 * Immutable pairing of a Resources and a Theme for use as a key: equality needs the same class,
 * equal resources and themes matched through ObjectUtils.areEqual, and the hash combines both.
 */
package resources;

import android.content.res.Resources;

import util.ObjectUtils;

public final class ResourcesThemeKey {

    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResourcesThemeKey resourcesThemeKey = (ResourcesThemeKey) o;
        // resources must be non-null, since equals is called on it directly.
        return resources.equals(resourcesThemeKey.resources) && ObjectUtils.areEqual(theme, resourcesThemeKey.theme);
    }

    @Override
    public final int hashCode() {
        return ObjectUtils.hashOf(resources, theme);
    }
}
