/*
 * Creates one shared ClientBuilder; class loading also builds profile and email Scope objects,
 * which are not kept.
 */
package app.auth;

import app.api.ClientBuilder;

import com.google.android.gms.common.api.Scope;

public abstract class ScopeConstants {
    public static final ClientBuilder options = new ClientBuilder(6);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
