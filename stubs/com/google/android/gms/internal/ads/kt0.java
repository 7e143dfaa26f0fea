// Stand-in for the consent library's update-failure listener; the stand-in update never fails.
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.consent_sdk.m5_2;

public final class kt0 {
    public final m5_2 consentInformation;

    public kt0(m5_2 consentInformation) {
        this.consentInformation = consentInformation;
    }
}
