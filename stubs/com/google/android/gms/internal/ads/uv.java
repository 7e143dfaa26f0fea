// Stand-in for the ads SDK's setting keys read through ClientSettings.
package com.google.android.gms.internal.ads;

public final class uv {
    public static final String Z9 = "gads:signal:app_set_id:enabled";
    public static final String R9 = "gads:signal:request_tag_pattern";

    private uv() {
    }
}
