/*
 * Records external storage access once, at construction. A mounted volume is readable and
 * writable, a read-only mount is readable only, and any other state is neither. Later changes are
 * not seen, so a new instance is needed to check again.
 */
package es.zalnetor.gconnect.util;

import android.os.Environment;

/**
 * Utility class to check the state of the external storage
 */
public final class ExternalStorageState {
    private boolean canRead = false;
    private boolean canWrite = false;

    public ExternalStorageState() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            canRead = canWrite = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            canRead = true;
            canWrite = false;
        } else {
            canRead = canWrite = false;
        }
    }

    public boolean isReadable() {
        return canRead;
    }

    public boolean isWritable() {
        return canWrite;
    }
}
