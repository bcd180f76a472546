/*
 * Suggestion adapter for the chips field that lets the base adapter build each row, then
 * highlights the current query in the row's name and phone. The field updates the query during
 * filtering, so rows drawn afterwards highlight the latest typed token.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.chips;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.ex.chips.BaseRecipientAdapter;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.util.SpaceIgnoringHighlighter;
import es.zalnetor.gconnect.util.SubstringHighlighter;

/**
 * Retrieves the suggestions and highlights the matching part on the name and phone number.
 */
public final class ChipsSuggestionAdapter extends BaseRecipientAdapter {

    /**
     * Empty until the first filtering pass, so any rows drawn before then are highlighted against
     * an empty query.
     */
    private String query = "";
    private SubstringHighlighter nameStyle;
    private SpaceIgnoringHighlighter phoneStyle;

    public ChipsSuggestionAdapter(Context context) {
        super(1, context);
        nameStyle = new SubstringHighlighter.SubstringHighlighterBuilder(context)
                .withColor(R.color.highlighted_text)
                .build();
        phoneStyle = new SpaceIgnoringHighlighter.SpaceIgnoringHighlighterBuilder(context)
                .withColor(R.color.highlighted_text)
                .build();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Rows must be ChipsDropDownView instances, or this cast throws.
        ChipsDropDownView view = (ChipsDropDownView) super.getView(position, convertView, parent);
        // The phone and the name each use their own highlighter type, both built with the same
        // highlight color.
        phoneStyle.highlight(view.getPhone(), query);
        nameStyle.highlight(view.getName(), query);
        return view;
    }

    public final void setQuery(String query) {
        this.query = query;
    }
}
