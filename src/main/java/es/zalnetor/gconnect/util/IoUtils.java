/*
 * Stream helpers that log close and flush failures through AppLog instead of throwing, copy one
 * stream into another, and read a whole stream into a string.
 */
package es.zalnetor.gconnect.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Scanner;

public final class IoUtils {

    private static final String TAG = IoUtils.class.getName();

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            // Catches any Exception, including a NullPointerException from a null argument, and
            // only logs it at verbose level.
            closeable.close();
        }catch (Exception e) {
            AppLog.logVerbose(TAG, "Couldn't close stream\n" + e.getMessage());
        }
    }

    public static void flushQuietly(OutputStream os) {
        try {
            os.flush();
        } catch (Exception e) {
            AppLog.logVerbose(TAG, "Couldn't flush stream\n" + e.getMessage());
        }
    }

    public static void copyStream(InputStream is, OutputStream os, int bufferSize) throws IOException {
        byte[] buf=new byte[bufferSize];
        int len;
        // Stops when read returns -1 at the end of the stream; neither stream is flushed or closed
        // here.
        while ((len = is.read(buf)) > 0) {
            os.write(buf,0,len);
        }
    }

    public static String readStreamToString(InputStream is) {
        // The \A delimiter matches only at the start of input, so the rest of the stream is one
        // token, and an empty stream returns "". The Scanner is not closed, so the stream stays
        // open.
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }
}
