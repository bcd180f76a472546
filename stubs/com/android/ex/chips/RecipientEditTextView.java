// Stand-in for the AOSP chips library's RecipientEditTextView (not served): a recipient field
// whose committed tokens are recipients. A picked suggestion or a submitted item becomes a chip
// span over its name; a typed number becomes a recipient once its separator is typed or the field
// loses focus. Chips are shown as text, not drawn.
package com.android.ex.chips;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;

import com.android.ex.chips.recipientchip.DrawableRecipientChip;

import java.util.ArrayList;
import java.util.List;

public class RecipientEditTextView extends MultiAutoCompleteTextView implements AdapterView.OnItemClickListener {

    private Tokenizer tokenizer;
    private DropdownChipLayouter dropdownChipLayouter;

    public RecipientEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(this);
    }

    @Override
    public void setTokenizer(Tokenizer tokenizer) {
        this.tokenizer = tokenizer;
        super.setTokenizer(tokenizer);
    }

    public void setDropdownChipLayouter(DropdownChipLayouter dropdownChipLayouter) {
        this.dropdownChipLayouter = dropdownChipLayouter;
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof BaseRecipientAdapter) {
            ((BaseRecipientAdapter) adapter).setDropdownChipLayouter(dropdownChipLayouter);
        }
    }

    /**
     * Picking a suggestion is handled by onItemClick, which puts the chip in place of the token.
     */
    @Override
    protected void replaceText(CharSequence text) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        submitEntry((RecipientEntry) getAdapter().getItem(position));
    }

    /**
     * Puts a chip for the given recipient in place of the token at the cursor.
     */
    public void submitItem(String name, String destination, Uri imageUri) {
        submitEntry(new RecipientEntry(name, destination, null, -1, imageUri, true));
    }

    private void submitEntry(RecipientEntry entry) {
        Editable text = getText();
        int end = getSelectionEnd() < 0 ? text.length() : getSelectionEnd();
        int start = tokenizer.findTokenStart(text, end);
        String display = TextUtils.isEmpty(entry.getDisplayName()) ? entry.getDestination() : entry.getDisplayName();
        SpannableString chip = new SpannableString(display);
        chip.setSpan(new DrawableRecipientChip(entry), 0, display.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.replace(start, end, tokenizer.terminateToken(chip));
    }

    /**
     * The recipients of every committed token, in order; the token still being typed is not one.
     */
    public DrawableRecipientChip[] getRecipients() {
        Editable text = getText();
        List<DrawableRecipientChip> chips = new ArrayList<>();
        int start = 0;
        while (start < text.length()) {
            int end = tokenizer.findTokenEnd(text, start);
            if (end >= text.length()) {
                break;
            }
            DrawableRecipientChip chip = null;
            for (DrawableRecipientChip span : text.getSpans(start, end, DrawableRecipientChip.class)) {
                if (text.getSpanStart(span) >= start && text.getSpanEnd(span) <= end) {
                    chip = span;
                }
            }
            String token = text.subSequence(start, end).toString().trim();
            if (chip == null && token.length() > 0) {
                chip = new DrawableRecipientChip(new RecipientEntry(token, token, null, -1, null, true));
            }
            if (chip != null) {
                chips.add(chip);
            }
            start = end + 1;
        }
        return chips.toArray(new DrawableRecipientChip[0]);
    }

    /**
     * Leaving the field commits the token being typed.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused && tokenizer != null) {
            Editable text = getText();
            int end = text.length();
            int start = tokenizer.findTokenStart(text, end);
            // A token that already ends with its separator is committed.
            if (start < end && tokenizer.findTokenEnd(text, start) >= end
                    && text.subSequence(start, end).toString().trim().length() > 0) {
                text.replace(start, end, tokenizer.terminateToken(text.subSequence(start, end)));
            }
        }
    }
}
