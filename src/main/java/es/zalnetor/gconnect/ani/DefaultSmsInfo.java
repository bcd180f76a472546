/*
 * Queries about the default SMS app. Defaults holds fixed answers: unsupported, empty package, not
 * default.
 */
package es.zalnetor.gconnect.ani;

public interface DefaultSmsInfo {

    boolean isSupported();

    String getDefaultSmsPackage();

    boolean isDefaultSmsApp();

    /**
     * The self argument is ignored. Each method returns a constant that implementations can
     * forward to.
     */
    final class Defaults {
        public static boolean isSupported(DefaultSmsInfo self) {
            return false;
        }

        public static String getDefaultSmsPackage(DefaultSmsInfo self) {
            return "";
        }

        public static boolean isDefaultSmsApp(DefaultSmsInfo self) {
            return false;
        }
    }
}
