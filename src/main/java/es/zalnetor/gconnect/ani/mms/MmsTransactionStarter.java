/*
 * Asks TransactionService to handle pending MMS transactions through an explicit service intent.
 */
package es.zalnetor.gconnect.ani.mms;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.mmsreceiver.transaction.TransactionService;

import javax.inject.Inject;

/**
 * Starts TransactionService with the pending transactions action so that
 * pending MMS transactions get processed, only when checkDefaultSms() holds.
 */
public final class MmsTransactionStarter {

    private final DefaultSmsPromotion defaultSmsPromotion;
    private final Context context;

    @Inject
    public MmsTransactionStarter(DefaultSmsPromotion defaultSmsPromotion, Context context) {
        this.defaultSmsPromotion = defaultSmsPromotion;
        this.context = context;
    }

    /**
     * When checkDefaultSms() returns false, no intent is sent and the call has no effect.
     */
    public final void startPendingTransactions() {
        if (defaultSmsPromotion.checkDefaultSms()) {
            // The intent carries only the action and the explicit component, with no data uri.
            Intent msgIntent = new Intent("android.intent.action.HANDLE_PENDING_TRANSACTIONS_ACTION", null, context, TransactionService.class);
            context.startService(msgIntent);
        }
    }
}
