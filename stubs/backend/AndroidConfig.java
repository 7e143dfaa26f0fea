// Stand-in for the engine's Android application configuration.
package backend;

public class AndroidConfig {
    public boolean useAccelerometer = true;
    public boolean useCompass = true;
    public boolean immersiveMode = false;
}
