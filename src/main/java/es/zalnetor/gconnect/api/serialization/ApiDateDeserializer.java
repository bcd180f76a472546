/*
 * Gson deserializer that turns API date strings into Date by trying three patterns in order and
 * returning the first that parses.
 */
package es.zalnetor.gconnect.api.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

public class ApiDateDeserializer implements JsonDeserializer<Date> {

    /**
     * SimpleDateFormat is not thread-safe, so this shared array is only used inside the
     * synchronized block below.
     */
    private static final SimpleDateFormat[] DATE_FORMATS;

    static {
        DATE_FORMATS = new SimpleDateFormat[] {
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS"),
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"), // ISO 8601 date
                                                                // format with
                                                                // numeric offset
        };
        // Only the two patterns without an offset are pinned to UTC; the third takes its zone from
        // the numeric offset in the text.
        DATE_FORMATS[0].setTimeZone(TimeZone.getTimeZone("UTC"));
        DATE_FORMATS[1].setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A trailing Z is rewritten so it matches the numeric-offset pattern; for example,
        // ...T10:00:00Z becomes ...T10:00:00+0000.
        String dateString = json.getAsString().replaceAll("Z$", "+0000");
        synchronized (DATE_FORMATS) {
            // parse(String) only needs a match at the start of the text, so the first pattern that
            // fits a prefix wins, which makes the array order significant.
            for (SimpleDateFormat format : DATE_FORMATS) {
                try {
                    return format.parse(dateString);
                } catch (ParseException ignored) {
                    // no need to act upon it
                }
            }
        }
        // Reached only when no pattern parses the string.
        throw new JsonParseException(String.format(
                "Unparseable date: %s Supported formats: %s", json.getAsString(),
                Arrays.toString(DATE_FORMATS)));
    }
}
