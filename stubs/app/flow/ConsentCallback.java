// Stand-in for the consent library's update-success listener: ends the consent information's retry.
package app.flow;

import com.google.android.gms.internal.consent_sdk.m5_2;

public final class ConsentCallback {
    public final m5_2 consentInformation;

    public ConsentCallback(m5_2 consentInformation) {
        this.consentInformation = consentInformation;
    }

    public void a() {
        consentInformation.c(false);
    }
}
