/*
 * Handles INVITE_LITE events by passing the saved invite to ResendInviteUseCase and then writing
 * it back through the repository. A failed resend therefore leaves the record with whatever status
 * it was saved with.
 */
package es.zalnetor.gconnect.rtc.messaging.dispatch;

import es.zalnetor.gconnect.lite.invitation.ResendInviteUseCase;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.InviteMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.rtc.messaging.MessageRepository;

import javax.inject.Inject;

/**
 * Message event handler that resends invite messages.
 */
public final class InviteEventHandler extends EventHandlerBase<InviteMessage> {


    private final ResendInviteUseCase inviteSender;

    @Inject
    public InviteEventHandler(final MessageRepository repository, ResendInviteUseCase inviteSender) {
        super(repository);
        this.inviteSender = inviteSender;
    }

    @Override
    public final void handle(Event event) {
        super.handle(event);
    }

    @Override
    protected final void handleMessage(InviteMessage invite) {
        UseCase.Result<String> inviteMessageResult = inviteSender.resendInvite(invite);
        // Status and uuid are set only on success, just before the record is written back.
        if (!inviteMessageResult.hasException()) {
            invite.setStatus(MessageEvent.Status.DELIVERED);
            invite.setUuid(inviteMessageResult.getValue());
        }
        // Runs on failure too, so the record is rewritten even when nothing on it changed.
        repository.update(invite);
    }
}
