/*
 * Holds a ConsentInfo copied from its builder at construction, which stays null if the builder's
 * field was never set.
 */
package consent.form;

public final class ConsentInfoWrapper {
    public final ConsentInfo consentInfo;

    public ConsentInfoWrapper(ConsentInfoWrapperBuilder consentInfoWrapperBuilder) {
        this.consentInfo = consentInfoWrapperBuilder.consentInfo;
    }

    public static final class ConsentInfoWrapperBuilder {
        public ConsentInfo consentInfo;
    }
}
