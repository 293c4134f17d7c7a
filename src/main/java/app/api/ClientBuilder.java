/*
 * Immutable holder of the kind number that picks which API client gets built.
 */
package app.api;

/** Builder of an API client; the kind says which client it builds. */
public final class ClientBuilder {
    public final int kind;

    public ClientBuilder(int kind) {
        this.kind = kind;
    }
}
