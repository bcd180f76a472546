/*
 * Reacts to MMS transaction broadcasts by reading the message type stored at the intent's uri, and
 * starts an image download only for one combination of state and type.
 */
package es.zalnetor.gconnect.ani.mms;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import es.zalnetor.gconnect.storage.db.SqlUtils;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

/**
 * BroadcastReceiver that processes the different states of
 * the MMS transactions.
 */
public class MmsTransactionReceiver extends RoboBroadcastReceiver {

    private static final String TAG = MmsTransactionReceiver.class.getSimpleName();

    @Inject
    private ContentResolver resolver;

    @Inject
    private MmsImageDownloader downloader;

    @Override
    protected void handleReceive(Context context, Intent intent) {
        // A missing state extra defaults to 2, so such broadcasts always take the ignore branch.
        int state = intent.getIntExtra("state", 2);
        Uri uri = intent.getParcelableExtra("uri");
        // Stays -1 when there is no uri or no provider row, which also leads to the ignore branch.
        int messageType = -1;
        if (uri != null) {
            String[] projection = new String[]{"m_type"};
            Cursor query = resolver.query(uri, projection,  null, null, null);
            if (query != null && query.moveToFirst()) {
                messageType = query.getInt(query.getColumnIndex("m_type"));
            }
            SqlUtils.closeQuietly(query);
        }

        if (state == 1 && messageType == 132) {
            // Only a transaction in state 1 for a message of type 132 is processed
            AppLog.logDebug(TAG, "Transaction state: " + state + " msg type: " + messageType);
            downloader.download(uri);
        } else {
            AppLog.logDebug(TAG, "MMS ignored");
        }
    }
}
