package app.api;

/** Marks the options value handed to an API client. */
public interface ClientOptions {
}
