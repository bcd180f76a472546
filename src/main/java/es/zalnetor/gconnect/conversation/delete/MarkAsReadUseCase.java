/*
 * Sends READ status for a list of event uuids to the service in batches, and queues what could not
 * be sent. Null and invalid uuids are dropped first. The rest are split into batches of 50, each
 * sent on its own. Uuids of failed batches are merged into one MarkAsRead request on the pending
 * queue for a later retry. The result is valid whether or not anything was queued.
 */
package es.zalnetor.gconnect.conversation.delete;

import es.zalnetor.gconnect.api.HistoryItemStatus;
import es.zalnetor.gconnect.api.persistence.RequestQueue;
import es.zalnetor.gconnect.api.persistence.requests.MarkAsRead;
import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.util.ListUtilsKt;
import es.zalnetor.gconnect.util.ValidationKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MarkAsReadUseCase implements UseCase {
    /**
     * Gives the static batch size through an instance, as the batching code reads it.
     */
    public static final MarkAsReadCompanion COMPANION = new MarkAsReadCompanion();
    /**
     * Set once to 50 in the static block and never changed afterwards.
     */
    private static int batchSize;
    private final ConnectAuthService service;
    private final RequestQueue pendingRequests;

    @Inject
    public MarkAsReadUseCase(ConnectAuthService service, RequestQueue pendingRequest) {
        // Both dependencies are required; a null argument throws at construction.
        Intrinsics.checkParameterIsNotNull(service, "service");
        Intrinsics.checkParameterIsNotNull(pendingRequest, "pendingRequest");
        this.service = service;
        this.pendingRequests = pendingRequest;
    }

    public static final int getBatchSize() {
        return batchSize;
    }

    static {
        batchSize = 50;
    }

    @Override
    public final Result execute(Object data) {
        return markAsRead((List) data);
    }

    public final Result<Void> markAsRead(List<String> uuids) {
        Intrinsics.checkParameterIsNotNull(uuids, "uuids");
        // Null entries are removed before validation so isValid never sees null.
        Iterable nonNullUuids = CollectionsKt.filterNotNull(uuids);
        Collection validUuids = new ArrayList();
        for (Object uuid : nonNullUuids) {
            if (ValidationKt.isValid((String) uuid)) {
                validUuids.add(uuid);
            }
        }
        // For example, 120 valid uuids become batches of 50, 50 and 20.
        Iterable batches = ListUtilsKt.chunked((List) validUuids, COMPANION.getBatchSize());
        Collection unsentBatches = new ArrayList();
        for (Object batch : batches) {
            // A failed batch does not stop later batches from being sent.
            if (!sendReadStatus((List) batch)) {
                unsentBatches.add(batch);
            }
        }
        // Batches the service did not accept are queued to be retried later.
        List toBeMark = CollectionsKt.flatten((List) unsentBatches);
        // Nothing is queued when every batch was accepted or the input had no valid uuids.
        if (!toBeMark.isEmpty()) {
            this.pendingRequests.add(new MarkAsRead(toBeMark));
        }
        Result valid = Result.valid(null);
        Intrinsics.checkExpressionValueIsNotNull(valid, "Result.valid<Void>(null)");
        return valid;
    }

    /**
     * Any exception from the service counts as a failed batch and is not rethrown.
     */
    private final boolean sendReadStatus(List<String> uuids) {
        try {
            this.service.bulkUpdateHistoryItems(uuids, new HistoryItemStatus(HistoryItemStatus.HistoryItemStatusValue.READ));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static final class MarkAsReadCompanion {
        private MarkAsReadCompanion() {
        }

        public final int getBatchSize() {
            return MarkAsReadUseCase.getBatchSize();
        }
    }
}
