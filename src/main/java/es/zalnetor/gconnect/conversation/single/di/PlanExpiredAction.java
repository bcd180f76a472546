/*
 * Main-thread action that reports the plan-expired error to the loader's current receiver.
 */
package es.zalnetor.gconnect.conversation.single.di;

import es.zalnetor.gconnect.conversation.ErrorType;

final class PlanExpiredAction implements Runnable {

    private final ConversationDataLoader owner;

    private PlanExpiredAction(ConversationDataLoader owner) {
        this.owner = owner;
    }

    public static Runnable create(ConversationDataLoader owner) {
        return new PlanExpiredAction(owner);
    }

    @Override
    public void run() {
        // Reads callbacks at run time, so after clearCallbacks this is a no-op.
        owner.callbacks.onRecipientsCount(ErrorType.PLAN_EXPIRED);
    }
}
