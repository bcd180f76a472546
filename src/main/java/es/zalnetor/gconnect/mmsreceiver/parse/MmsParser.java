package es.zalnetor.gconnect.mmsreceiver.parse;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import es.zalnetor.gconnect.mmsreceiver.MmsReceiverSetup;
import es.zalnetor.gconnect.mmsreceiver.parse.parts.MmsPart;
import es.zalnetor.gconnect.mmsreceiver.parse.parts.PartList;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the sender and the parts of one MMS from the telephony store and hands the result to the
 * listener. With synchronous set, the listener is called before the constructor returns; else the
 * store is read on a background thread and the listener is called through the handler (the main
 * thread's when null).
 */
public class MmsParser {

    private static final Uri MMS_URI = Uri.parse("content://mms");
    private static final Uri PART_URI = Uri.parse("content://mms/part");
    /** Address type of the sender in the addr table. */
    private static final int ADDRESS_FROM = 137;

    public interface ParseListener {
        void onParsed(MmsParser parser);
    }

    private final Context context;
    private final MmsColumns.Row row;
    private PartList parts;
    private String address;

    public MmsParser(Context context, Cursor cursor, MmsColumns.Row row, Handler handler,
                     boolean synchronous, final ParseListener listener) {
        this.context = context;
        this.row = row;
        if (synchronous) {
            parse();
            listener.onParsed(this);
            return;
        }
        final Handler callbackHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                parse();
                callbackHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onParsed(MmsParser.this);
                    }
                });
            }
        }).start();
    }

    private void parse() {
        address = readSender();
        parts = readParts();
    }

    private String readSender() {
        Uri addrUri = MMS_URI.buildUpon().appendPath(String.valueOf(row.getId())).appendPath("addr").build();
        Cursor cursor = context.getContentResolver().query(addrUri, new String[]{"address", "type"},
                null, null, null);
        String ownNumber = MmsReceiverSetup.getOwnNumber(context);
        String fallback = "";
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String value = cursor.getString(0);
                    if (cursor.getInt(1) == ADDRESS_FROM) {
                        return value;
                    }
                    if (TextUtils.isEmpty(fallback) && !TextUtils.isEmpty(value) && !value.equals(ownNumber)) {
                        fallback = value;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return fallback;
    }

    private PartList readParts() {
        List<MmsPart> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(PART_URI, new String[]{"_id", "ct"},
                "mid = ?", new String[]{String.valueOf(row.getId())}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    list.add(new MmsPart(context, cursor.getLong(0), cursor.getString(1)));
                }
            } finally {
                cursor.close();
            }
        }
        return new PartList(list);
    }

    public PartList getParts() {
        return parts;
    }

    public String getAddress() {
        return address;
    }

    /** Epoch milliseconds. */
    public long getDate() {
        return row.getDate() * 1000L;
    }

    public long getMessageId() {
        return row.getId();
    }
}
