// Stand-in for the Firebase data transport registrar (no transport here).
package com.google.firebase.datatransport;

import components.ComponentLookup;

public final class TransportRegistrar {
    private TransportRegistrar() {
    }

    public static Object b(ComponentLookup lookup) {
        throw new UnsupportedOperationException("no data transport in this build");
    }
}
