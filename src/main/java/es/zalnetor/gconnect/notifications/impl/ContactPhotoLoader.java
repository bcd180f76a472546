package es.zalnetor.gconnect.notifications.impl;

import android.content.ContentUris;
import android.graphics.Bitmap;
import android.provider.ContactsContract;

import com.f.c.r;
import com.f.c.v;

import es.zalnetor.gconnect.R;

import java.io.IOException;

/**
 * Loads contact photos for notifications. Both loaders return null when loading throws
 * IOException.
 */
public final class ContactPhotoLoader {

    private final v imageLoader;

    public ContactPhotoLoader(v imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * contactId is appended to ContactsContract.Contacts.CONTENT_URI, so it must be a row id from
     * that table.
     */
    public final Bitmap loadPhoto(long contactId) {
        Bitmap bitmap = null;
        try {
            bitmap = imageLoader.a(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)).a(R.dimen.notification_photo_width, R.dimen.notification_photo_height).a(r.NO_CACHE, new r[0]).h();
        } catch (IOException e) {
        }
        return bitmap;

    }

    /**
     * Fixed 600 by 400 size, used as the wear page background.
     */
    public final Bitmap loadLargePhoto(long contactId) {
        Bitmap bitmap = null;
        try {
            bitmap = imageLoader.a(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)).b(600, 400).d().a(r.NO_CACHE, new r[0]).h();
        } catch (IOException e) {
        }
        return bitmap;
    }
}
