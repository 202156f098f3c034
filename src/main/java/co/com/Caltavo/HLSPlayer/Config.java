/*
 * Holds the settings that ExoMediaPlayer.setConfig reads once to build its data source:
 * applicationId as the HTTP user agent and, only when cache is true, a cache directory at
 * cachePath.
 */
package co.com.Caltavo.HLSPlayer;

/**
 * Config
 *
 * Media player settings: the application id (sent as the HTTP user agent), the error reporter,
 * and whether and where loads are cached.
 *
 */
class Config {
    String applicationId;
    ErrorReporter errorReporter;
    boolean cache;
    String cachePath;

    void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    void setErrorReporter(ErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    void setCache(boolean cache) {
        this.cache = cache;
    }

    /**
     * Read only when cache is true.
     */
    void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }
}
