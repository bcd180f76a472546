/*
 * Screen operations RejectPresenter calls: hiding progress, showing the contact, the success
 * toast, and closing at once or after a delay.
 */
package es.zalnetor.gconnect.rtc.calls.rejects.logic;

import es.zalnetor.gconnect.model.ContactInfo;

public interface RejectView {
    void hideProgress();
    void close();
    void closeAfterDelay(int millis);
    void showSuccessToast(ContactInfo contact);
    void setContact(ContactInfo contact);
}
