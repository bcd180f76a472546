/*
 * Contract between InputFieldPresenter and the composer views. It has setters for send state,
 * text, counters, media button, connection icons and focus, plus a listener that carries text,
 * menu and send events back. Both interfaces offer an EMPTY implementation that ignores every
 * call.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield;

import android.text.Editable;
import android.view.MenuItem;

public interface InputFieldView  {

    /**
     * Implementation that ignores every call; getText returns null rather than an Editable.
     */
    InputFieldView EMPTY = new InputFieldView() {
        @Override
        public void setListener(InputFieldViewListener listener) {
            // Nothing to do
        }

        @Override
        public void setSendEnabled(boolean enabled) {
            // Nothing to do
        }

        @Override
        public void setSendAlwaysEnabled(boolean sendAlwaysEnabled) {
            // Nothing to do
        }

        @Override
        public void setSendReady(boolean sendReady) {
            // Nothing to do
        }

        @Override
        public Editable getText() {
            return null;
        }

        @Override
        public void setText(CharSequence text) {
            // Nothing to do
        }

        @Override
        public void setCharacterCountVisibility(int visibility) {
            // Nothing to do
        }

        @Override
        public void setCharacterCountText(int charactersCount) {
            // Nothing to do
        }

        @Override
        public void setSmsCounterVisibility(int visibility) {
            // Nothing to do
        }

        @Override
        public void setSmsCounterText(int smsCounter) {
            // Nothing to do
        }

        @Override
        public void setSendMediaVisibility(int visibility) {
            // Nothing to do
        }

        @Override
        public void setSendMediaEnabled(boolean enabled) {
            // Nothing to do
        }

        @Override
        public void setRoamingIndicator(boolean enabled) {
            // Nothing to do
        }

        @Override
        public void setSmsIndicator(boolean enabled) {
            // Nothing to do
        }

        @Override
        public void requestInputFocus() {
            // Nothing to do
        }

        @Override
        public void setInputFieldVisibility(int visibility) {
            // Nothing to do
        }
    };

    /**
     * Hooks the view's user events to the given listener.
     */
    void setListener(InputFieldViewListener listener);

    void setSendEnabled(boolean enabled);

    void setSendAlwaysEnabled(boolean sendAlwaysEnabled);

    void setSendReady(boolean sendReady);

    Editable getText();

    void setText(CharSequence text);

    /**
     * Visibility arguments are View constants such as View.VISIBLE or View.GONE.
     */
    void setCharacterCountVisibility(int visibility);

    /**
     * Takes the number of characters left in the current SMS segment, as the presenter passes it.
     */
    void setCharacterCountText(int charactersCount);

    void setSmsCounterVisibility(int visibility);

    /**
     * Takes the number of SMS segments the text needs.
     */
    void setSmsCounterText(int smsCounter);

    void setSendMediaVisibility(int visibility);

    void setSendMediaEnabled(boolean enabled);

    void setRoamingIndicator(boolean enabled);

    void setSmsIndicator(boolean enabled);

    void requestInputFocus();

    void setInputFieldVisibility(int visibility);

    /**
     * Receives the view's user events; InputFieldPresenter implements it.
     */
    interface InputFieldViewListener {
        /**
         * Ignores every event and reports menu items as not handled.
         */
        InputFieldViewListener EMPTY = new InputFieldViewListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                // Nothing to do
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                return false;
            }

            @Override
            public void onSendClick() {
                // Nothing to do
            }
        };

        /**
         * Called on each text change with the new content.
         */
        void onTextChanged(CharSequence text);

        /**
         * Returns whether the menu click was handled.
         */
        boolean onMenuItemSelected(MenuItem menuItem);

        void onSendClick();
    }
}
