/*
 * Loads a contact's photo from the Contacts provider through Picasso, either at the notification
 * dimensions or center-cropped to 600 by 400. Both methods return null when loading throws
 * IOException. Picasso's get is synchronous, so these calls block and must not run on the main
 * thread.
 */
package es.zalnetor.gconnect.notifications.impl;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.provider.ContactsContract;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import es.zalnetor.gconnect.R;

import java.io.IOException;

public final class ContactPhotoLoader {

    private final Picasso imageLoader;

    public ContactPhotoLoader(Picasso imageLoader) {
        this.imageLoader = imageLoader;
    }

    public final Bitmap loadPhoto(long contactId) {
        Bitmap bitmap = null;
        try {
            // NO_CACHE skips the memory cache lookup, so each call loads the photo again.
            bitmap = imageLoader.load(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)).resizeDimen(R.dimen.notification_photo_width, R.dimen.notification_photo_height).memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[0]).get();
        } catch (IOException e) {
        }
        return bitmap;

    }

    public final Bitmap loadLargePhoto(long contactId) {
        Bitmap bitmap = null;
        try {
            bitmap = imageLoader.load(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)).resize(600, 400).centerCrop().memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[0]).get();
        } catch (IOException e) {
        }
        return bitmap;
    }
}
