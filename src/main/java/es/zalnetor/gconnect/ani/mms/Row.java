package es.zalnetor.gconnect.ani.mms;

/**
 * A received MMS image: where its file was saved, the sender's address, the date (epoch ms) and
 * the id of the MMS in the telephony store.
 */
public final class Row {

    private final String path;
    private final String address;
    private final long date;
    private final long smsId;

    public Row(String path, String address, long date, long smsId) {
        this.path = path;
        this.address = address;
        this.date = date;
        this.smsId = smsId;
    }

    public String getPath() {
        return path;
    }

    public String getAddress() {
        return address;
    }

    public long getDate() {
        return date;
    }

    public long getSmsId() {
        return smsId;
    }
}
