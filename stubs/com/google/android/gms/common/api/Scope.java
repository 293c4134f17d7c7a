/*
 * Stand-in for Google Play services' Scope: an OAuth 2.0 scope (e.g. "profile", "email") with
 * the version of its parcel form.
 */
package com.google.android.gms.common.api;

/**
 * Unlike Play services' Scope, no equality by URI.
 */
public final class Scope {
    public final int version;
    public final String uri;

    public Scope(int version, String uri) {
        this.version = version;
        this.uri = uri;
    }
}
