// Stand-in for the engine's texture loader; only its parameters are used.
package app.loading;

public final class TextureLoader {
    private TextureLoader() {
    }

    /** Filters as ordinals: 0 nearest, 1 linear. */
    public static class TextureParameters {
        public int minFilter;
        public int magFilter;
    }
}
