// Stand-in for the AOSP chips library's DrawableRecipientChip (not served): a span over the text
// of one recipient, holding its entry. It draws nothing; the text shows the recipient's name.
package com.android.ex.chips.recipientchip;

import com.android.ex.chips.RecipientEntry;

public class DrawableRecipientChip {

    private final RecipientEntry entry;

    public DrawableRecipientChip(RecipientEntry entry) {
        this.entry = entry;
    }

    public RecipientEntry getEntry() {
        return entry;
    }
}
