package es.zalnetor.gconnect.settings;

public final class NbspFormatter {

    /**
     * Replaces spaces with nbsp in {@code String}s.
     *
     * @param text the original {@link java.lang.String}
     * @return the String with spaces replace
     */
    public final String replaceSpacesWithNbsp(String text) {
        return text.replaceAll(" ", "\u00a0");
    }
}
