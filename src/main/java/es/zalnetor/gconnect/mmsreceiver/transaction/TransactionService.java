package es.zalnetor.gconnect.mmsreceiver.transaction;

import android.app.IntentService;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

/**
 * Handles the pending MMS transactions: every MMS that the telephony store holds as retrieved in
 * the inbox, and that was not reported before, is announced with a TRANSACTION_COMPLETED_ACTION
 * broadcast (extras "state" = 1, done, and "uri" of the message). The first run only records
 * where the store stands, so messages from before the app took over are not announced.
 * Downloading from the operator's MMS centre is the device's part and is not done here.
 */
public class TransactionService extends IntentService {

    public static final String ACTION_HANDLE_PENDING = "android.intent.action.HANDLE_PENDING_TRANSACTIONS_ACTION";
    public static final String ACTION_COMPLETED = "android.intent.action.TRANSACTION_COMPLETED_ACTION";
    public static final String STATE = "state";
    public static final String STATE_URI = "uri";
    public static final int STATE_SUCCESS = 1;

    private static final Uri MMS_URI = Uri.parse("content://mms");
    private static final int MESSAGE_TYPE_RETRIEVE_CONF = 132;
    private static final int MESSAGE_BOX_INBOX = 1;
    private static final String LAST_REPORTED = "last_reported_id";

    public TransactionService() {
        super("TransactionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_HANDLE_PENDING.equals(intent.getAction())) {
            return;
        }
        SharedPreferences preferences = getSharedPreferences("mms_receiver", MODE_PRIVATE);
        long lastReported = preferences.getLong(LAST_REPORTED, -1L);
        Cursor cursor = getContentResolver().query(MMS_URI, new String[]{"_id"},
                "m_type = ? AND msg_box = ? AND _id > ?",
                new String[]{String.valueOf(MESSAGE_TYPE_RETRIEVE_CONF), String.valueOf(MESSAGE_BOX_INBOX),
                        String.valueOf(Math.max(lastReported, 0L))},
                "_id ASC");
        if (cursor == null) {
            return;
        }
        long last = lastReported;
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                if (lastReported >= 0) {
                    Intent completed = new Intent(ACTION_COMPLETED);
                    completed.setPackage(getPackageName());
                    completed.putExtra(STATE, STATE_SUCCESS);
                    completed.putExtra(STATE_URI, ContentUris.withAppendedId(MMS_URI, id));
                    sendBroadcast(completed);
                }
                last = Math.max(last, id);
            }
        } finally {
            cursor.close();
        }
        preferences.edit().putLong(LAST_REPORTED, Math.max(last, 0L)).apply();
    }
}
