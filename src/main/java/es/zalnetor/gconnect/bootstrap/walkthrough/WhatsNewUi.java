/*
 * View contract driven by WhatsNewPresenter: reset on attach, a button listener, and show on
 * refresh.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough;

public interface WhatsNewUi {

    void reset();
    void setButtonClickListener(ButtonClickListener listener);
    void show();

    interface ButtonClickListener {
        void onButtonClick();
    }
}
