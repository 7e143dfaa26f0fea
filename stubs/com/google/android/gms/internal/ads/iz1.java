// Stand-in for the ads SDK's no-op signal recorder.
package com.google.android.gms.internal.ads;

public final class iz1 implements ny1 {
}
