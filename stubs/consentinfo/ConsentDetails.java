// Stand-in for the Play Games authentication result as the sign-in check reads it (field allowed).
package consentinfo;

public class ConsentDetails {
    public final boolean allowed;

    public ConsentDetails(boolean allowed) {
        this.allowed = allowed;
    }
}
