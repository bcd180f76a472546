package es.zalnetor.gconnect.analytics.logging;

/**
 * Logger interface for mobile analytics service
 *
 */
public interface Logger {

    /**
     * Just log an Info message
     * @param tag String to identify
     * @param text Message text
     */
    void logInfo(String tag, String text);

    /**
     * Just log an Error message
     * @param tag String to identify
     * @param text Message text
     */
    void logError(String tag, String text);
}
