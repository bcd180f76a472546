package es.zalnetor.gconnect.mmsreceiver.parse.parts;

import android.content.Context;
import android.net.Uri;

/** One stored MMS part (content://mms/part/<id>) and its content type. */
public class MmsPart {

    private final Context context;
    private final long id;
    private final String contentType;

    public MmsPart(Context context, long id, String contentType) {
        this.context = context;
        this.id = id;
        this.contentType = contentType;
    }

    public boolean isImage() {
        return contentType != null && contentType.startsWith("image/");
    }

    public MmsImage getImage() {
        return new MmsImage(context, Uri.parse("content://mms/part/" + id));
    }
}
