package identity;

/**
 * The identity API that a remote call is made for.
 */
public interface IdentityApi {
}
