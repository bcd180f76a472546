/*
 * Static helpers for payload data: shrinking a Bitmap to a JPEG below a byte limit, converting a
 * Location to and from a "longitude,latitude" string in US number format, and wrapping a string
 * list in a JSON object under one key. lastCompressedImage is static and is overwritten by every
 * compressBitmap call.
 */
package es.zalnetor.tu.util;

import android.graphics.Bitmap;
import android.location.Location;

import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayloadUtils {
    private static final String TAG = PayloadUtils.class.getName();
    private static byte[] lastCompressedImage = null;

    // Lowers the JPEG quality in steps of 10 until the image fits under max_size bytes.
    public static byte[] compressBitmap(Bitmap bitmap) {
        int max_size = 15000;
        // Starts above 100 because the loop subtracts 10 before the first compress, so the first
        // attempt uses quality 94.
        int quality = 104;
        lastCompressedImage = null;
        // Seeding size with max_size makes the loop condition true, so at least one compression
        // always runs.
        int size = max_size;
        // Qualities tried are 94, 84, 74, 64, 54, 44, 34, 24, 14 and 4, ten attempts at most;
        // after 4 the quality check ends the loop.
        while (size >= max_size && quality > 10) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            byte[] byteArray = stream.toByteArray();
            size = byteArray.length;
            lastCompressedImage = byteArray;
        }

        // Matches the loop's strict bound: an output of exactly 15000 bytes even at quality 4
        // yields null.
        if (size < max_size) {
            return lastCompressedImage;
        } else {
            return null;
        }
    }

    public static Location parseLocation(String payload) {
        Location location = new Location(TAG);
        // Longitude comes first and latitude second, the same order formatLocation writes; any
        // other part count leaves both at 0.0.
        String[] locations = payload.split(",");

        double longitude = 0.0;
        double latitude = 0.0;
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        if (locations.length == 2) {
            // If the second parse fails after the first succeeds, longitude keeps its parsed value
            // and latitude stays 0.0. NumberFormat.parse accepts a leading number and ignores
            // trailing text, so "12.5abc" parses as 12.5, while a leading space throws
            // ParseException.
            try {
                longitude = nf.parse(locations[0]).doubleValue();
                latitude = nf.parse(locations[1]).doubleValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return location;
    }

    public static String formatLocation(Location location) {
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        // NumberFormat's default of three fraction digits rounds each value, e.g. longitude
        // -3.703790 becomes -3.704, so parsing the result back does not restore full precision.
        return nf.format(location.getLongitude()) + "," + nf.format(location.getLatitude());
    }

    public static JSONObject toJsonArrayObject(final String payload, final List<String> values) {
        // Either argument null returns null instead of an empty object.
        if (payload == null || values == null) {
            return null;
        }

        final JSONObject jsonObject = new JSONObject();
        final JSONArray array = new JSONArray(values);
        try {
            // The key is payload and the value the list as an array, e.g. "ids" with ["a","b"]
            // gives {"ids":["a","b"]}.
            jsonObject.put(payload, array);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject;
    }
}
