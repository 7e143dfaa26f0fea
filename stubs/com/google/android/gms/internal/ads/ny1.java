// Stand-in for the ads SDK's signal recorder type.
package com.google.android.gms.internal.ads;

public interface ny1 {
}
