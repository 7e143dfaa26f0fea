// Stand-in for the engine's math utilities: the shared random source.
package app.geom;

import java.util.Random;

public final class MathHelper {
    public static final Random random = new Random();

    private MathHelper() {
    }
}
