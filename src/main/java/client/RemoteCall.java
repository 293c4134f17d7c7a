/*
 * Single-method call run against a bound client, which completes the given completion.
 */
package client;

/**
 * A call to a remote service, run with the bound client; it completes the completion.
 */
public interface RemoteCall {
    void accept(Object client, Object completion);
}
