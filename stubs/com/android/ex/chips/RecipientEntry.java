// Stand-in for the AOSP chips library's RecipientEntry (not served): one destination (a phone
// number) with the contact it belongs to.
package com.android.ex.chips;

import android.net.Uri;

public class RecipientEntry {

    private final String displayName;
    private final String destination;
    private final String destinationLabel;
    private final long contactId;
    private final Uri photoThumbnailUri;
    private final boolean firstLevel;

    public RecipientEntry(String displayName, String destination, String destinationLabel,
                          long contactId, Uri photoThumbnailUri, boolean firstLevel) {
        this.displayName = displayName;
        this.destination = destination;
        this.destinationLabel = destinationLabel;
        this.contactId = contactId;
        this.photoThumbnailUri = photoThumbnailUri;
        this.firstLevel = firstLevel;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationLabel() {
        return destinationLabel;
    }

    public long getContactId() {
        return contactId;
    }

    /**
     * True for the first destination of a contact in a suggestion list; its row shows the name and
     * the photo, the contact's other destinations only the number.
     */
    public boolean isFirstLevel() {
        return firstLevel;
    }
}
