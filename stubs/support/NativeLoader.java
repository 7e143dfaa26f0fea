// Stand-in for the engine's native-library guard (once per process).
package support;

public class NativeLoader {
    public static boolean loaded;
}
