package es.zalnetor.gconnect.media;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

/**
 * Component that handles the installation of the application's default ringtones.
 */
public class RingtoneInstaller {

    private static final String TAG = RingtoneInstaller.class.getSimpleName();

    private final Context context;
    private final TaskRunner useCaseExecutor;

    @Inject
    public RingtoneInstaller(Context context, TaskRunner useCaseExecutor) {
        this.context = context;
        this.useCaseExecutor = useCaseExecutor;
    }

    /**
     * Installs the application's ringtones if not present already.
     */
    public void installDefaultRingtones() {
        // The Boolean passed to the use case is the overwrite flag, so false keeps files that
        // already exist.
        useCaseExecutor.execute(new UseCaseRequest(new RingtoneCopyUseCase(context), false),
                new EmptyCallback());
    }

    /**
     * (Re)installs the application's ringtones.
     */
    public void reinstallRingtones() {
        // true rewrites both tone files and replaces their media store entries.
        useCaseExecutor.execute(new UseCaseRequest(new RingtoneCopyUseCase(context), true),
                new EmptyCallback());
    }

    /**
     * Always returns a valid result. Copy failures are logged and the partial file removed, and
     * unmounted storage is skipped.
     */
    private static final class RingtoneCopyUseCase implements UseCase<Boolean, Void> {

        private final Context context;

        RingtoneCopyUseCase(Context context) {
            this.context = context;
        }

        @Override
        public Result<Void> execute(Boolean overwriteRingtone) {

            // Check if external storage is available and writable
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                // External storage is not mounted, nothing to install
                return Result.valid(null);
            }

            // Get the directory of ringtones used by the OS
            File ringtonesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);

            // Make sure the path directories exist.
            ringtonesDir.mkdirs();

            // Build the file name from the raw ringtone resource name
            String filename = context.getResources().getResourceEntryName(R.raw.ringtone) + ".ogg";

            // Try to create a file with that name in the Ringtones directory
            File ringtoneFile = new File(ringtonesDir, filename);

            // If the ringtone is not already in the Ringtones directory,
            // add it from the application
            if (!ringtoneFile.exists() || overwriteRingtone) {
                // Flagged as a ringtone only, not as a notification.
                copyResourceToFile(ringtoneFile, "audio/ogg", true, false,
                        context.getString(R.string.tu_ringtone), R.raw.ringtone);
            }


            // Same procedure but this time with the notification tone
            // Get the directory of notification used by the OS
            File notificationsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS);

            // Make sure the path directories exist.
            notificationsDir.mkdirs();

            // Build the file name from the raw message tone resource name
            filename = context.getResources().getResourceEntryName(R.raw.messages_in) + ".m4a";

            // Try to create a file with that name in the Notifications directory
            File tuToneFile = new File(notificationsDir, filename);

            if (!tuToneFile.exists() || overwriteRingtone) {
                // The message tone is flagged as a notification only.
                copyResourceToFile(tuToneFile, "audio/mp4", false, true,
                        context.getString(R.string.tu_tone), R.raw.messages_in);
            }

            // Valid even when a copy failed or storage was unmounted, so callers cannot tell these
            // cases apart.
            return Result.valid(null);
        }


        /**
         * Copies a raw resource into the file and registers it in the media store.
         */
        private void copyResourceToFile(File file, String fileMimetype, boolean isRingtone,
                                        boolean isNotification, String title, int resourceId) {
            // The streams start as null so the finally block closes only what was opened.
            InputStream in = null;
            FileOutputStream out = null;
            try {
                // open streams
                in = context.getResources().openRawResource(resourceId);
                // Opening the output truncates any existing file, so an overwrite replaces it
                // completely.
                out = new FileOutputStream(file);

                // use 1k buffer to read from raw file and write to new file
                byte[] buff = new byte[1024];
                int read = 0;
                // The loop ends when read returns -1 at end of stream, and only the bytes actually
                // read are written.
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }

                // Save the absolute path for modification
                String filePath = file.getAbsolutePath();

                // Set the values of the entry for the database
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, filePath);
                values.put(MediaStore.MediaColumns.TITLE, title);
                values.put(MediaStore.MediaColumns.MIME_TYPE, fileMimetype);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotification);
                values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                // Insert it into the database
                Uri uri = MediaStore.Audio.Media.getContentUriForPath(filePath);
                // Delete any existing entries for this path
                context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?",
                        new String[]{filePath});
                // Runs after the delete of existing rows for this path, so reinstalling leaves a
                // single entry.
                context.getContentResolver().insert(uri, values);
            } catch (Exception e) {
                // Any failure is logged, and a file that was opened for writing is removed so a
                // later install copies it again.
                AppLog.logException(TAG,
                        "Exception trying to add Connect Ringtones to the storage", e);
                if (out != null) {
                    file.delete();
                }
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    AppLog.logException(TAG,
                            "Exception trying to close streams after add Connect Ringtones to the storage",
                            e);
                }
            }
        }

    }

}
