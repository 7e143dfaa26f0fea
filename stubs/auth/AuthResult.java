// Stand-in for the Play Games AuthenticationResult: whether the player is signed in.
package auth;

import consentinfo.ConsentDetails;

public final class AuthResult extends ConsentDetails {
    public final boolean authenticated;

    public AuthResult(boolean authenticated) {
        super(authenticated);
        this.authenticated = authenticated;
    }
}
