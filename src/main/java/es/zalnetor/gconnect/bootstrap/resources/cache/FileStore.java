/*
 * Persists one value of type T as JSON in a file named by the subclass, using Gson in both
 * directions. The path comes from the injected Context, so an instance must come from the injector
 * before save or get is called. Write and read errors are logged and swallowed rather than thrown.
 */
package es.zalnetor.gconnect.bootstrap.resources.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import es.zalnetor.gconnect.bootstrap.resources.Store;
import es.zalnetor.gconnect.util.AppLog;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.inject.Inject;

public abstract class FileStore<T> implements Store<T> {
    private static final String tag = FileStore.class.getName();
    private final Class<T> type;
    @Inject private Context context;

    /**
     * Name of the file in the context's files directory; save and get both resolve it, so it must
     * stay the same between them.
     */
    abstract protected String getFileName();

    protected FileStore(Class<T> type) {
        this.type = type;
    }

    @Override public void save(T o) {
        Gson gson = new Gson();
        String cachedRemoteStringsJson = gson.toJson(o);
        try {
            // FileWriter without the append flag truncates the file, so each save replaces the
            // whole previous content.
            FileWriter writer = new FileWriter(context.getFileStreamPath(getFileName()));
            try {
                writer.write(cachedRemoteStringsJson);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            AppLog.logException(tag, "Error writing strings bootstrap to disk", e);
        }
    }

    @Override public T get() {
        // Stays null when the file is missing or its JSON cannot be parsed, after the error is
        // logged.
        T valueToReturn = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(context.getFileStreamPath(getFileName())));
            Gson gson = new Gson();
            valueToReturn = gson.fromJson(reader, type);
        } catch (FileNotFoundException e) {
            AppLog.logException(tag, "Error reading strings bootstrap from disk", e);
        } catch (JsonParseException e) {
            AppLog.logException(tag, "Error parsing strings bootstrap from disk", e);
        } finally {
            // reader is still null here when opening the file failed, and closeQuietly skips it.
            closeQuietly(reader);
        }
        return valueToReturn;
    }

    private static void closeQuietly(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception e) {
                AppLog.logException(tag, "Error closing stream", e);
            }
        }
    }
}
