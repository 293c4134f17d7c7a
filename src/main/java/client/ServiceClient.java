/*
 * Base client that keeps the service proxy given at construction and hands it out read-only.
 */
package client;

/**
 * A client bound to a remote service; the service is the proxy its calls go through.
 */
public class ServiceClient {
    private final Object service;

    protected ServiceClient(Object service) {
        this.service = service;
    }

    public final Object getService() {
        return service;
    }
}
