/*
 * Recipient field built on the chips library's RecipientEditTextView that keeps a set of selected
 * ContactInfo objects in step with the chips shown. It injects its collaborators, installs the
 * phone tokenizer, suggestion adapter and custom dropdown layouter, and watches its own text. A
 * comma or semicolon typed at the end, or text emptied to blanks, commits the token. A commit
 * rebuilds the contact set, may swap a bare number for a known contact's chip, and then notifies
 * the listener. Dropdown selections and finished input are reported through the
 * ContactSelectionListener.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.chips;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.MultiAutoCompleteTextView;

import com.android.ex.chips.RecipientEditTextView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.conversation.composer.legacy.ContactsFieldController;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.ThemeUtils;
import es.zalnetor.gconnect.model.ContactInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import roboguice.RoboGuice;

/**
 * Child class of {@link RecipientEditTextView} to adapt to the framework.
 */
public class ContactPhonesEditTextView extends RecipientEditTextView implements TextWatcher {

    /**
     * The injected fields are filled by RoboGuice inside the constructor and stay null until
     * injectMembersWithoutViews runs.
     */
    @Inject
    private ContactMapper chipsMapper;
    @Inject
    private AvatarBuilderFactory avatarLoader;
    @Inject
    private PhoneNormalizer phoneNormalizer;
    @Inject
    private ContactRepository contactRepository;
    @Inject
    private PreferenceStore preferences;

    private final ChipsSuggestionAdapter suggestionAdapter;
    private final MultiAutoCompleteTextView.Tokenizer tokenizer;
    /**
     * Rebuilt from the chips only by syncSelectedContacts. Being a HashSet, it follows no chip
     * order and holds each contact, by ContactInfo.equals, once.
     */
    private Set<ContactInfo> selectedContacts = new HashSet<>();
    /**
     * When false, a chip whose normalized number equals the stored username is rejected during
     * sync.
     */
    private boolean allowSelfInContacts = true;
    /**
     * Set through ContactsFieldController; it is told about dropdown selections and finished
     * input.
     */
    private ContactsFieldController.ContactSelectionListener contactSelectedListener;

    public ContactPhonesEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection has to happen before the layouter is built, since the layouter receives
        // avatarLoader and chipsMapper.
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
        setDropdownChipLayouter(new ChipsDropdownLayouter(LayoutInflater.from(context), context, avatarLoader, chipsMapper));

        // The tokenizer is kept in a field so performFiltering and removeLastToken find token
        // starts exactly as the base class does.
        tokenizer = new PhoneTokenizer();
        setTokenizer(tokenizer);
        suggestionAdapter = new ChipsSuggestionAdapter(context);
        setAdapter(suggestionAdapter);
        // Suggestions are not limited to mobile numbers.
        suggestionAdapter.setShowMobileOnly(false);
        addTextChangedListener(this);
        // Tints the background drawables with the state colors built in getColorStateList.
        ThemeUtils.tintDrawableList(getColorStateList(), getBackground());

    }

    @Override
    protected void performFiltering(final CharSequence text, final int keyCode) {
        super.performFiltering(text, keyCode);
        // The text from the current token start to the cursor becomes the highlight query. For
        // example, "600, 70" with the cursor at 7 gives a token start of 5 after the leading space
        // is skipped, so the query is "70".
        final int end = getSelectionEnd();
        final int start = tokenizer.findTokenStart(text, end);
        final String query = text.toString().substring(start, end);
        suggestionAdapter.setQuery(query);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The listener is told only after the base class has handled the click.
        if (contactSelectedListener != null) {
            contactSelectedListener.onContactSelected();
        }
    }

    @Override
    public boolean enoughToFilter() {
        // Filtering happens only while the cursor sits at the end of the text, so editing an
        // earlier token brings no suggestions.
        return super.enoughToFilter() && (getSelectionEnd() == getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that is empty or only whitespace is cleared and then committed, which resyncs the
        // contacts against the remaining chips.
        if (s.toString().trim().length() == 0) {
            s.clear();
            commitToken();
            return;
        }
        // Scans back past trailing spaces to the last other character, and only a comma or
        // semicolon there commits. So "600, " commits, while "600 7" does not.
        for (int i = s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (c != ' ') {
                if (c == ',' || c == ';') {
                    commitToken();
                }
                break;
            }
        }
    }

    public void addContactChip(ContactInfo contact) {
        Uri photoUri = null;
        // A uuid of -1 leaves the photo URI null. Any other uuid builds a photo URI from the
        // contacts authority URI, the contact's path and the photo directory.
        if(contact.getUuid() == -1){
        }else {
            Uri person = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getUuid());
            photoUri = Uri.parse(String.format("%s%s/%s", ContactsContract.AUTHORITY_URI, person.getPath(), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY));
        }
        // The chip's destination is the normalized number, which is what commitToken compares
        // against for address-book contacts.
        super.submitItem(contact.getName(), contact.getNumber().getNormalized(), photoUri);
    }

    public void setOnContactSelectedListener(ContactsFieldController.ContactSelectionListener contactSelectedListener) {
        this.contactSelectedListener = contactSelectedListener;
    }

    /**
     * Returns the contacts as of the last syncSelectedContacts, in set order rather than chip
     * order; chips added since then are not included.
     */
    public List<ContactInfo> getNumbers() {
        // We want to avoid letting the original list mutate, so we return a copy:
        return new ArrayList<>(selectedContacts);
    }

    public void setAllowSelfInContacts(boolean allowSelfInContacts) {
        this.allowSelfInContacts = allowSelfInContacts;
    }

    public void setTextAddEnabled(boolean isTextAddEnabled) {
        if (! isTextAddEnabled) {
            // Disabling caps the text at its current length, so no more characters can be typed
            // while existing text stays. Enabling removes every filter.
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(length())});
        } else {
            setFilters(new InputFilter[0]);
        }
    }

    /**
     * True while the view is unfocused after a focus change; it lets commitToken keep processing
     * text changes that arrive without focus.
     */
    private boolean lostFocus = false;

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Updated before super runs, so any commit triggered inside the base handling already sees
        // the new focus state.
        lostFocus = !focused;
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    private void commitToken() {
        // Contacts are synced first so that the matching below runs against the current chips.
        syncSelectedContacts();
        ContactInfo bareNumber = null;
        if (isFocused() || lostFocus) {
            com.android.ex.chips.recipientchip.DrawableRecipientChip[] chips = getRecipients();
            if (chips.length != 0) {
                // Only the last chip is examined.
                com.android.ex.chips.recipientchip.DrawableRecipientChip recipientOriginal = chips[chips.length - 1];
                String displayName = recipientOriginal.getEntry().getDisplayName();
                String destination = recipientOriginal.getEntry().getDestination();
                for (ContactInfo contact : selectedContacts) {
                    ContactInfo.PhoneNumberInfo number = contact.getNumber();
                    // Address-book contacts are matched by normalized number and others by stored
                    // number, which mirrors addContactChip submitting the normalized number.
                    if ((contact.isInAddressBook() ? number.getNormalized() : number.getStored()).equals(destination)) {
                        bareNumber = contact;
                        break;
                    }
                }
                if (bareNumber == null) {
                    // When no selected contact matches, the contact is looked up in the repository
                    // by the normalized destination.
                    bareNumber = contactRepository.getContactByNumber(phoneNormalizer.normalize(destination));
                }
                // A bare number typed for a known contact is replaced by that contact's chip.
                if (bareNumber.isInAddressBook() && displayName.equals(destination) && !bareNumber.getName().equals(bareNumber.getNumber().getStored())) {
                    // Typing "600 123" for a saved contact named A gives a chip whose name and
                    // destination are both "600 123"; that chip is removed and added again as A's
                    // chip.
                    removeLastToken();
                    addContactChip(bareNumber);
                }
            }
            if (contactSelectedListener != null) {
                // The listener hears onInputFinished on every commit made while focused or after
                // focus loss, whether or not a chip was swapped.
                contactSelectedListener.onInputFinished();
            }
        } else {
            lostFocus = false;
        }
    }

    public void syncSelectedContacts() {
        // Rebuilds the set from scratch, resolving each chip's destination through the repository.
        // With chips 600, 700 and 600, the set becomes {600, 700}, and the third chip triggers
        // removeLastToken and stops the loop.
        com.android.ex.chips.recipientchip.DrawableRecipientChip[] chips = getRecipients();
        selectedContacts.clear();
        boolean addContact;
        for (com.android.ex.chips.recipientchip.DrawableRecipientChip chip : chips) {
            ContactInfo contact = contactRepository.getContactKeepingNumber(chip.getEntry().getDestination());
            addContact = !selectedContacts.contains(contact);
            if (addContact) {
                addContact = allowSelfInContacts;
                if(!allowSelfInContacts) {
                    // Self detection compares the stored username with the contact's normalized
                    // number.
                    String selfNumber = preferences.getUsername();
                    addContact = !selfNumber.equals(contact.getNumber().getNormalized());
                }
            }
            if (!addContact) {
                removeLastToken();
                break;
            }
            selectedContacts.add(contact);
        }
    }

    private void removeLastToken() {
        // Everything from the character before the token start to the end of the text is dropped,
        // so only the last token is removed when the cursor is at the end.
        int start = tokenizer.findTokenStart(getText(), getSelectionEnd());
        // A token start of 0 clears the text. The character before the token is dropped too, e.g.
        // "600, 700" becomes "600,".
        CharSequence pendingNumber = getText().subSequence(0, Math.max(0, start - 1));
        setText(pendingNumber);
    }

    public void commitAndSync() {
        // The partial token is removed before syncing, so the rebuilt contact set comes only from
        // the chips that remain.
        removeLastToken();
        syncSelectedContacts();
    }

    private ColorStateList getColorStateList() {
        // ColorStateList uses the first state set that matches, so enabled views get
        // colorControlActivated and disabled views get colorControlNormal.
        int[][] states;
        states = new int[4][];
        states[0] = new int[]{android.R.attr.state_enabled};
        states[1] = new int[]{-android.R.attr.state_enabled};
        states[2] = new int[]{-android.R.attr.state_checked};
        states[3] = new int[]{android.R.attr.state_pressed};
        int[] colors;
        colors = new int[4];
        colors[0] = ThemeUtils.getThemeAttributeData(getContext(), R.attr.colorControlActivated);
        colors[1] = ThemeUtils.getThemeAttributeData(getContext(), R.attr.colorControlNormal);
        colors[2] = ThemeUtils.getThemeAttributeData(getContext(), R.attr.colorControlNormal);
        colors[3] = ThemeUtils.getThemeAttributeData(getContext(), R.attr.colorControlHighlight);
        return new ColorStateList(states, colors);
    }
}
