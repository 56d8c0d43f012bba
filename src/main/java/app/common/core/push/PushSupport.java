package app.common.core.push;

/**
 * Whether this build receives push messages, and so offers the message and alert settings.
 */
public class PushSupport {
    public static boolean isSupported() {
        return true;
    }
}
