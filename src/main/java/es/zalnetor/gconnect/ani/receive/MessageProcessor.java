package es.zalnetor.gconnect.ani.receive;

import es.zalnetor.gconnect.ani.SmsInfo;
import es.zalnetor.gconnect.ani.SmsMessageMapper;
import es.zalnetor.gconnect.ani.notice.SmsNotice;
import es.zalnetor.gconnect.ani.notice.SmsNoticeRenderer;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;

import java.util.Collections;

import javax.inject.Inject;

/**
 * This class processes incoming {@link SmsInfo}s and renders notices about them.
 */
public final class MessageProcessor {

    private final SmsNoticeRenderer noticeRenderer;
    private final SmsMessageMapper converter;
    private final UpdateEventsUseCase useCase;

    @Inject
    public MessageProcessor(SmsNoticeRenderer noticeRenderer, SmsMessageMapper converter,
                            UpdateEventsUseCase useCase) {
        this.noticeRenderer = noticeRenderer;
        this.converter = converter;
        this.useCase = useCase;
    }

    /**
     * Process {@code sms} and, if it should be shown, notify the user about it.
     * Class 1 messages are first run through the event update use case.
     */
    public final void process(SmsInfo sms) {
        final MessageEvent event = converter.convert(sms);
        // A class 0 message has no event (convert returns null): only its text is shown.
        if (event == null) {
            noticeRenderer.render(new SmsNotice.Builder().setKind(sms.getMessageClass())
                    .setSubtitle(sms.getBody()).build());
            return;
        }

        // Messages of any class other than CLASS_1 are always shown.
        boolean willBeShown = true;

        // For CLASS_1, the notice is shown only if the use case reports the event as new; a match
        // with a stored event suppresses it.
        if (SmsInfo.MessageClass.CLASS_1.equals(sms.getMessageClass())) {
            willBeShown = useCase.processEvents(Collections.<Event>singletonList(event)).getValue();
        }

        if (willBeShown) {

            // The text is set to the event UUID, not the body.
            final SmsNotice.Builder builder = new SmsNotice.Builder()
                    .setKind(sms.getMessageClass())
                    .setEventType(event.getEventType())
                    .setText(event.getUuid())
                    .setTitle(event.getWith())
                    .setSubtitle(event.getBody());

            // Media messages prefix the body with the remote path, replacing the subtitle set
            // above.
            if (event instanceof MediaMessage) {
                builder.setSubtitle(((MediaMessage) event).getRemotePath() + " " + event.getBody());
            }

            final SmsNotice notice = builder
                    .build();

            noticeRenderer.render(notice);
        }
    }
}
