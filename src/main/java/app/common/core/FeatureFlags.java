package app.common.core;

/**
 * Switches for features that a build may leave out.
 */
public class FeatureFlags {
    /** The news tab that the web page's "share news" sends the user to. */
    public static boolean shareNewsEnabled = true;
}
