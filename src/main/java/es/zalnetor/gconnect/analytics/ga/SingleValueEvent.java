package es.zalnetor.gconnect.analytics.ga;

/**
 * Package-private base holding one string, which stays null until setValue is called.
 */
class SingleValueEvent {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
