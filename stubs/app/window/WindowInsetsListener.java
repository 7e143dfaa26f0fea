// Stand-in for the view-compat insets listener (one argument: the insets).
package app.window;

public interface WindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(WindowInsetsCompat insets);
}
