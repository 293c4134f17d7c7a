/*
 * Holds the option list as given, without copying, so later changes to that list are seen here.
 */
package credential;

import java.util.List;

/** The options a provider may answer (GoogleIdOption, GoogleSignInOption). */
public final class CredentialRequest {
    public final List<?> options;

    public CredentialRequest(List<?> options) {
        this.options = options;
    }
}
