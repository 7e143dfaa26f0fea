// Stand-in for the engine's native-library loader; this pure-Java engine has no native libraries.
package support;

public class NativesExtractor {
    public static void load() {
    }
}
