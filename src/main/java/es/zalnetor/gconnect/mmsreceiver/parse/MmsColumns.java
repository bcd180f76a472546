package es.zalnetor.gconnect.mmsreceiver.parse;

import android.database.Cursor;

/** The columns of a content://mms row that the parser reads. */
public final class MmsColumns {

    public static final String[] PROJECTION = {"_id", "date", "m_type", "msg_box"};

    private MmsColumns() {
    }

    /** The values of the cursor's current row. */
    public static final class Row {

        private final long id;
        private final long date;
        private final int messageType;
        private final int box;

        public Row(Cursor cursor) {
            id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            date = cursor.getLong(cursor.getColumnIndexOrThrow("date"));
            messageType = cursor.getInt(cursor.getColumnIndexOrThrow("m_type"));
            box = cursor.getInt(cursor.getColumnIndexOrThrow("msg_box"));
        }

        public long getId() {
            return id;
        }

        /** Seconds since the epoch, as the MMS store keeps it. */
        public long getDate() {
            return date;
        }

        public int getMessageType() {
            return messageType;
        }

        public int getBox() {
            return box;
        }
    }
}
