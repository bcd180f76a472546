/*
 * Purges events already marked deleted, first from the server and then from the local database. It
 * queries deleted events whose text source is not SMS and sends those with a valid uuid to
 * BulkDeleteHistoryUseCase. It then removes from the database only the events that use case
 * reports as deleted remotely. When the app is the default SMS app, the remaining events without a
 * valid uuid are also removed if shouldDeleteFromDatabase accepts them.
 */
package es.zalnetor.gconnect.conversation.usecase.delete;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.util.ValidationKt;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class DeleteSmsEventsUseCase implements UseCase {

    private final EventRepository repository;
    private final DefaultSmsPromotion defaultSmsApp;
    private final BulkDeleteHistoryUseCase deleteRemoteEventUseCase;

    @Inject
    public DeleteSmsEventsUseCase(
            EventRepository repository,
            BulkDeleteHistoryUseCase deleteRemoteEventUseCase,
            DefaultSmsPromotion defaultSmsApplication) {
        // These Kotlin checks throw at construction on a null collaborator, naming the parameter,
        // rather than failing later on first use.
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(deleteRemoteEventUseCase, "deleteRemoteEventUseCase");
        Intrinsics.checkNotNullParameter(defaultSmsApplication, "defaultSmsApplication");
        this.repository = repository;
        this.deleteRemoteEventUseCase = deleteRemoteEventUseCase;
        this.defaultSmsApp = defaultSmsApplication;
    }

    @Override public final Result execute(Object data) {
        // The data is ignored apart from this cast. Any non-null value throws ClassCastException,
        // since Void has no instances.
        return deleteSmsEvents((Void) data);
    }

    public final Result<Void> deleteSmsEvents(Void input) {
        // get a list of all locally deleted events.
        List<Event> localDeletedSms =
                repository.listEvents(
                        new EventQuery()
                                .whereTextSourceNot(MessageEvent.Source.SMS)
                                .whereDeleted(true));
        // the ones with a valid uuid are deleted from remote
        List<Event> remoteCandidates = new ArrayList<>();
        for (Event event : localDeletedSms) {
            // Events without a valid uuid never reach the server and can be removed only by the
            // default-app branch below.
            if (ValidationKt.isValid(event.getUuid())) {
                remoteCandidates.add(event);
            }
        }
        // getValue holds only events from batches whose server call did not throw. Failed ones,
        // and types the bulk use case skips, stay marked deleted and are found again by the next
        // pass.
        List<Event> deletedFromRemote = deleteRemoteEventUseCase.deleteHistory(remoteCandidates).getValue();
        // delete all from remote deleted from database
        repository.deleteEvents(deletedFromRemote);

        // While Connect is the default sms app, also delete from the database the remaining events that match shouldDeleteFromDatabase
        if (defaultSmsApp.checkDefaultSms()) {
            List<Event> eventsToDeleteFromDatabase = new ArrayList<>();
            // minus takes out the remote candidates, leaving only deleted events that had no valid
            // uuid.
            for (Object item : (Iterable<?>) CollectionsKt.minus(localDeletedSms, remoteCandidates)) {
                Event event = (Event) item;
                if (shouldDeleteFromDatabase(event)) {
                    eventsToDeleteFromDatabase.add(event);
                }
            }

            repository.deleteEvents(eventsToDeleteFromDatabase);
        }

        return Result.valid(null);
    }

    private boolean shouldDeleteFromDatabase(Event smsLocallyDeleted) {
        // At or before the last check counts. For example, a received time equal to that timestamp
        // gives compareTo 0, so the event is removed.
        boolean receivedBeforeDefaultAppPromotion =
                smsLocallyDeleted.getReceived().compareTo(defaultSmsApp.getLastCheckTimestamp()) <= 0;

        if (receivedBeforeDefaultAppPromotion) {
            return true;
        }


        if (smsLocallyDeleted.isGroup()) {
            // group events are deleted from the database.
            return true;
        }


        // Non-message events that reach this point are always removed. Only MessageEvents go on to
        // the source checks below.
        if (!(smsLocallyDeleted instanceof MessageEvent)) {
            return true;
        }

        MessageEvent message = (MessageEvent) smsLocallyDeleted;

        Boolean isSourceConnect = message.getSource() == MessageEvent.Source.CONNECT_SMS;
        if (isSourceConnect) {
            // if this is connect controlled sms we want to delete from the database.
            return true;
        }

        Boolean isUnsentRegularMessage = message.getSource() == MessageEvent.Source.CONNECT && message.getDirection() == Event.Direction.OUTGOING;
        if (isUnsentRegularMessage) {
            // outgoing Connect messages are deleted from the database.
            return true;
        }


        // A message that passes none of these checks, such as an incoming CONNECT message received
        // after the last check, returns false and stays in the database.
        Boolean isErrorSms = message.getSource() == MessageEvent.Source.SMS && message.getStatus().isError();
        if (isErrorSms) {
            // we want to delete error sms from the database.
            return true;
        }
        return false;
    }

    public final Result<Void> deleteAll() {
        // Passes null, the only value a Void can hold.
        return deleteSmsEvents(null);
    }
}
