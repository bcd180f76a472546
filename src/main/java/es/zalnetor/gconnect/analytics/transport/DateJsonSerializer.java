/*
 * A Gson serializer that writes Date values as ISO-8601 text in UTC with milliseconds; a null date
 * yields null, so the field is left out.
 */
package es.zalnetor.gconnect.analytics.transport;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateJsonSerializer implements JsonSerializer {

    /**
     * The literal 'Z' is correct only because the constructor sets the zone to UTC. Locale.US
     * keeps the digits ASCII whatever the device locale is.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

    public DateJsonSerializer() {
        this.format.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
        // The JsonSerializer is raw, so the value arrives as Object. EventsApiFactory registers
        // this serializer for Date, so the cast matches what Gson passes in.
        return toJson((Date) obj, type, context);
    }

    public final JsonPrimitive toJson(Date date, Type type, JsonSerializationContext context) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(context, "context");
        return date != null ? new JsonPrimitive(this.format.format(date)) : null;
    }
}
