package es.zalnetor.gconnect.calls.incall.ui;

import es.zalnetor.gconnect.calls.incall.listeners.InCallMessage;
import es.zalnetor.gconnect.lite.TimeBudget;
import es.zalnetor.gconnect.model.ContactInfo;

/**
 * Receives in-call events for the UI.
 */
public interface CallEventListener {


    void onCallInfo(final InCallMessage message);

    //Receives the user's actions on the in-call screen.
    interface CallActionCallback {

        // Called when the user hangs up
        void onHangup();

        //Called with each keypad digit the user presses.
        void onKeypadDigit(String digit);

        // Called when the user asks to write a new message to the number
        void onNewMessage();

        /**
         * No-op callback for callers that must pass one but need no number updates.
         */
        CallActionCallback EMPTY = new CallActionCallback() {
            @Override
            public void onHangup() {}

            @Override
            public void onKeypadDigit(String digit) {}

            @Override
            public void onNewMessage() {}
        };
    }


    // UI callback for event when call finished
    void onCallEnded();

    // UI callback for when the call screen resumes
    void onResumed();

    //Executed when updating the call remote party.
    void onContactChanged(ContactInfo userProfileEntry, boolean restartDisplay);

    // Gives the UI its action callback and binds the call controls
    void bindControls(CallActionCallback callback, boolean anonymousNumber);


    // UI callback for time update
    void onElapsedTime(long duration);

    // UI callback for when the call screen pauses
    void onPaused();

    //UI callback for updates in the time budget
    void onTimeBudget(final TimeBudget timeBudget);


    /**
     * No-op listener that can stand in wherever a listener is required, so callers never need a
     * null check. Every callback is ignored, including time and budget updates.
     */
    CallEventListener EMPTY = new CallEventListener() {

        @Override
        public void onContactChanged(ContactInfo userProfileEntry, boolean restartDisplay) {
        }

        @Override
        public void onCallEnded() {

        }

        @Override
        public void onResumed() {
        }

        @Override
        public void onElapsedTime(long duration) {
        }

        @Override
        public void onPaused() {

        }

        @Override
        public void onTimeBudget(TimeBudget timeBudget) {

        }

        @Override
        public void onCallInfo(InCallMessage message) {

        }

        @Override
        public void bindControls(CallActionCallback callback, boolean anonymousNumber) {

        }
    };

}
