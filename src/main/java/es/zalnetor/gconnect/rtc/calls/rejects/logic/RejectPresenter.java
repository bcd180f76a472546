/*
 * Drives the screen for rejecting a call with a message. attach wires in a phone number, a view
 * and the message input, loads the caller's contact and starts listening for sent text. On submit
 * it asks RejectMessageSender to send the text. On success it hides the input, shows a toast and
 * closes after the configured delay; on failure it closes at once. detach removes the input
 * listener.
 */
package es.zalnetor.gconnect.rtc.calls.rejects.logic;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.InputFieldPresenter;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;

import javax.inject.Inject;

public final class RejectPresenter {
    private final ContactRepository contactsRepo;
    private final RejectMessageSender interactor;
    private RejectView ui;
    private InputFieldPresenter inputFieldPresenter;
    private String number;
    private ContactInfo contactInfo;
    /**
     * Built once in the constructor and installed on every attach. It forwards sent text to
     * onTextSubmitted and ignores picker sources.
     */
    private final InputFieldPresenter.PickerListener textListener;

    public final void attach(final String number, final RejectView ui, final InputFieldPresenter inputFieldPresenter) {
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(ui, "ui");
        Intrinsics.checkNotNullParameter(inputFieldPresenter, "inputFieldPresenter");
        this.inputFieldPresenter = inputFieldPresenter;
        this.ui = ui;
        this.number = number;
        ui.hideProgress();
        contactInfo = contactsRepo.getContactByNumber(number);
        ui.setContact(contactInfo);
        // Only text is handled: the media button is hidden, and the listener does nothing with
        // picker sources.
        inputFieldPresenter.setMediaButtonVisible(false);
        inputFieldPresenter.setPickerListener(textListener);
    }

    /**
     * Returns Unit.INSTANCE when an earlier attach set the input presenter, and null otherwise.
     * The view, number and contact are left as they were.
     */
    public final Unit detach() {
        InputFieldPresenter inputFieldPresenter = this.inputFieldPresenter;
        if (inputFieldPresenter != null) {
            inputFieldPresenter.setPickerListener(null);
            return Unit.INSTANCE;
        }
        return null;
    }

    @Inject
    public RejectPresenter(final ContactRepository contactsRepo, final RejectMessageSender interactor) {
        super();
        Intrinsics.checkNotNullParameter(contactsRepo, "contactsRepo");
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.contactsRepo = contactsRepo;
        this.interactor = interactor;
        textListener = new InputFieldPresenter.PickerListener() {
            @Override
            public final void onSend(final String text) {
                Intrinsics.checkNotNullParameter(text, "text");
                RejectPresenter.onTextSubmitted(RejectPresenter.this, text);
            }

            @Override
            public final void onSourceSelected(final InputFieldPresenter.PickerListener.PickerSource source) {
                Intrinsics.checkNotNullParameter(source, "source");
            }
        };
        // An empty number until attach supplies the real one.
        number = "";
    }

    /**
     * Every view-side step checks for null, so before attach none of them runs. With the default
     * delay, a successful send hides the input, shows the toast and closes the screen about 1500
     * ms later. A failed send closes the screen at once with no toast.
     */
    public static final void onTextSubmitted(final RejectPresenter p, final String messageText) {
        RejectView rejectView;
        if (p.interactor.sendRejectMessage(p.number, messageText)) {
            InputFieldPresenter inputFieldPresenter = p.inputFieldPresenter;
            if (inputFieldPresenter != null) {
                inputFieldPresenter.hideInput();
            }
            RejectView rejectView2 = p.ui;
            if (rejectView2 != null) {
                rejectView2.showSuccessToast(p.contactInfo);
            }
            rejectView = p.ui;
            if (rejectView != null) {
                rejectView.closeAfterDelay(RejectMessageSender.delays.getDelayMillis());
            }
            return;
        }
        rejectView = p.ui;
        if (rejectView != null) {
            rejectView.close();
        }
    }
}
