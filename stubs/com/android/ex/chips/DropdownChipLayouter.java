// Stand-in for the AOSP chips library's DropdownChipLayouter (not served): builds the rows of the
// suggestion dropdown from the layout and view ids its subclass gives.
package com.android.ex.chips;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class DropdownChipLayouter {

    private final LayoutInflater inflater;
    protected final Context context;

    public DropdownChipLayouter(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
        this.context = context;
    }

    protected abstract int getItemLayoutResId();

    protected abstract int getAlternateItemLayoutResId();

    protected abstract int getDefaultPhotoResId();

    protected abstract int getDisplayNameResId();

    protected abstract int getDestinationResId();

    protected abstract int getDestinationTypeLabelResId();

    protected abstract int getPhotoResId();

    /**
     * Fills a row: the name and photo on a contact's first destination, the number and its label
     * on every one.
     */
    public View bindView(View convertView, ViewGroup parent, RecipientEntry entry, int position,
                         int itemViewType, String constraint) {
        View view = reuseOrInflateView(convertView, parent, itemViewType);
        ViewHolder holder = new ViewHolder(view);
        bindTextToView(entry.isFirstLevel() ? entry.getDisplayName() : null, holder.displayNameView);
        bindTextToView(entry.getDestination(), holder.destinationView);
        bindTextToView(entry.getDestinationLabel(), holder.destinationTypeView);
        if (holder.imageView != null) {
            holder.imageView.setImageResource(getDefaultPhotoResId());
            holder.imageView.setVisibility(entry.isFirstLevel() ? View.VISIBLE : View.INVISIBLE);
        }
        return view;
    }

    protected View reuseOrInflateView(View convertView, ViewGroup parent, int itemViewType) {
        if (convertView != null) {
            return convertView;
        }
        int layout = itemViewType == 0 ? getItemLayoutResId() : getAlternateItemLayoutResId();
        return inflater.inflate(layout, parent, false);
    }

    protected void bindTextToView(CharSequence text, TextView view) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    protected class ViewHolder {
        public final TextView displayNameView;
        public final TextView destinationView;
        public final TextView destinationTypeView;
        public final ImageView imageView;

        public ViewHolder(View view) {
            displayNameView = (TextView) view.findViewById(getDisplayNameResId());
            destinationView = (TextView) view.findViewById(getDestinationResId());
            destinationTypeView = (TextView) view.findViewById(getDestinationTypeLabelResId());
            imageView = (ImageView) view.findViewById(getPhotoResId());
        }
    }
}
