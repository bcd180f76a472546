/*
 * Saves nicknames keyed by normalized phone number. For each map entry it queries the nickname
 * already stored, then queues an insert when none is found or an update when one exists, and skips
 * entries whose nickname is empty. All queued operations go to the provider in one applyBatch
 * call, and failures are logged.
 */
package es.zalnetor.gconnect.storage.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import es.zalnetor.gconnect.storage.db.provider.DbContract;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

public class NicknameStorage {


    private static final String LOG_TAG = NicknameStorage.class.getName();

    private final ContentResolver resolver;

    @Inject
    public NicknameStorage(Context context) {
        this.resolver = context.getContentResolver();
    }

    /**
     * Runs one query per map key before any write, so the batch reflects the database as it was
     * before this call.
     */
    public void updateNicknames(final Map<String, String> nicknames){

        ArrayList<ContentProviderOperation> ops =  new ArrayList<>();
        for (String phone : nicknames.keySet()) {
            // The value stays empty when the cursor is null or has no row, which the branch below
            // treats as nothing stored.
            String nickInDb = "";
            String selection = String.format("%s = ?", "number_normalized");
            String[] selectionArgs = new String[]{phone};
            Cursor nickCursor = resolver.query(DbContract.ProviderUris.nicknamesUri, null, selection, selectionArgs, null);
            if (nickCursor != null) {
                if (!nickCursor.moveToFirst()){
                    nickCursor.close();
                } else {
                    int nicknameColumnIndex = nickCursor.getColumnIndex("nickname");
                    nickInDb = nickCursor.getString(nicknameColumnIndex);
                    nickCursor.close();
                }
            }

            String nickname = nicknames.get(phone);
            // Nothing stored and "Bob" given queues an insert. "Al" stored and "Bob" given queues
            // an update matched on the number. A null or empty nickname queues nothing, so a
            // stored nickname is never cleared here.
            if (TextUtils.isEmpty(nickInDb) && !TextUtils.isEmpty(nickname)) {
                ContentProviderOperation.Builder builder =
                        ContentProviderOperation.newInsert(DbContract.ProviderUris.nicknamesUri);
                builder.withValues(toNicknameValues(phone, nickname));
                ops.add(builder.build());
            } else {
                if (!TextUtils.isEmpty(nickname)) { //Update nickname
                    selection = String.format("%s = ?", "number_normalized");
                    selectionArgs = new String[]{phone};

                    ContentProviderOperation.Builder builder =
                            ContentProviderOperation.newUpdate(DbContract.ProviderUris.nicknamesUri)
                                    .withSelection(selection, selectionArgs)
                                    .withValues(toNicknameValues(phone, nickname));
                    ops.add(builder.build());

                } else { //Empty nickname. We do nothing
                    continue;
                }
            }
        }

        try {
            // If every nickname was empty, or the map was empty, this applies an empty batch.
            resolver.applyBatch("es.zalnetor.connect.db.provider", ops);
        } catch (RemoteException | OperationApplicationException e) {
            AppLog.logException(LOG_TAG, "Error updating nicknames", e);
        }
    }

    private static ContentValues toNicknameValues(String phoneNormalized, String nickname) {

        final ContentValues values = new ContentValues();
        values.put("nickname", nickname);
        values.put("number_normalized", phoneNormalized);

        return values;
    }

}
