package es.zalnetor.gconnect.analytics.transport;

import c.d.b.u;

import com.google.a.l;
import com.google.a.q;
import com.google.a.r;
import com.google.a.s;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateJsonSerializer implements s {

    /**
     * The trailing Z is a quoted literal, so the output is only correct while the zone below stays
     * UTC; the epoch start formats as 1970-01-01T00:00:00.000Z.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    public DateJsonSerializer() {
        this.format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final l serialize(Object obj, Type type, r context) {
        return (l) toJson((Date) obj, type, context);
    }

    /**
     * A null date yields null, not a string. SimpleDateFormat keeps mutable state, so concurrent
     * use of one serializer needs outside coordination.
     */
    public final q toJson(Date date, Type type, r context) {
        u.f(type, "type");
        u.f(context, "context");
        return date != null ? new q(this.format.format(date)) : null;
    }
}
