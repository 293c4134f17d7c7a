/*
 * Callers get back a plain Object and must cast it themselves.
 */
package provider;

/**
 * Supplies a value on request.
 */
public interface ValueSource {
    Object get();
}
