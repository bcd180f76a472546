/*
 * Wraps the preference store for the composer's saved recipients and group title. Recipients are
 * kept as one delimited string and read back as a set of entries.
 */
package es.zalnetor.gconnect.conversation.composer.legacy;

import android.text.TextUtils;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Class that works as repository to access the composer's stored preferences.
 */
public final class ContactPreferences {

    private final PreferenceStore preferences;

    @Inject
    public ContactPreferences(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    public final Set<String> getSavedContacts() {
        Set<String> savedContacts;
        // A stored string that is empty or holds only spaces yields an empty set.
        String selectedNumbers = this.preferences.getComposerRecipient();
        if (TextUtils.isEmpty(selectedNumbers.replace(" ", ""))) {
            savedContacts = new HashSet<>();
        } else {
            // Semicolons count as commas, so "600;700,700" becomes the set {"600", "700"}.
            // Duplicates collapse, and spaces around entries are kept, so "600; 700" gives " 700".
            selectedNumbers = selectedNumbers.replace(";", ",");
            savedContacts = new HashSet<>(Arrays.asList(selectedNumbers.split(",")));
        }
        return savedContacts;
    }

    /**
     * The string is stored as given; getSavedContacts later splits it on commas or semicolons.
     */
    public final void saveContacts(String contacts) {
        this.preferences.setComposerRecipient(contacts);
    }

    public final String getGroupTitle() {
        return this.preferences.getComposerGroupTitle();
    }

    public final void setGroupTitle(String groupTitle) {
        this.preferences.setComposerGroupTitle(groupTitle);
    }
}
