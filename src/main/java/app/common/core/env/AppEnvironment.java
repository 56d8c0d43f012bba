package app.common.core.env;

/**
 * The build this app is: its flavor ("bu"; the "mars" flavor shows no download QR codes).
 */
public final class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();
    private final Config config = new Config();

    public static AppEnvironment getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        public final String flavor = "bu";
    }
}
