/*
 * Contract for attaching and detaching a contact-change listener; unregister undoes register.
 */
package es.zalnetor.gconnect.widget.contact;

public interface ContactWidgetController {
    void register();
    void unregister();
}
