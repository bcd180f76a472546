package es.zalnetor.gconnect.platform.ui.dialog;

import static es.zalnetor.gconnect.platform.ui.dialog.DialogText.getText;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Builds dialogs.
 */
public final class DialogFactory {


    /**
     * Builder for {@link Dialog dialogs}.
     */
    public static final class Builder {

        private final Context context;

        private CharSequence title;

        private CharSequence content;

        private CharSequence positiveText;

        private CharSequence negativeText;

        private CharSequence neutralText;

        /**
         * build() passes this single flag to two library calls, so the two cannot be set to
         * different values.
         */
        private boolean cancelable = true;

        private Drawable icon;

        private View customView;

        /**
         * The callbacks start as EMPTY and the setters turn null back into EMPTY, so the lambdas
         * in build() call them without null checks. The fields are package-private, so code in
         * this package can assign them directly.
         */
        ActionCallback positiveCallback = ActionCallback.EMPTY;

        ActionCallback negativeCallback = ActionCallback.EMPTY;

        ActionCallback neutralCallback = ActionCallback.EMPTY;

        DismissCallback dismissCallback = DismissCallback.EMPTY;

        /**
         * The context resolves text resource ids as soon as a setter is called, and is handed to
         * the library builder in build().
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Create and return built {@link Dialog dialog}.
         *
         * @return {@link Dialog} with the custom view
         */
        public final Dialog build() {
            // A fresh library builder is made on each call, so build() can be called repeatedly.
            // Each call yields a separate Dialog from the current settings.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            // A custom view takes precedence. When one is set, content is ignored entirely.
            if (customView != null) {
                builder.customView(customView, false);
            } else if (content != null) {
                // The content is copied into a SpannableString so Linkify can attach link spans
                // for web URLs and email addresses. When content is null, no message is set.
                SpannableString spanned = new SpannableString(content);
                Linkify.addLinks(spanned, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                builder.content(spanned);
            }

            // An unset title, icon or button text is passed on as null. The lambdas read the
            // callback fields when they fire, not at build time, so a callback set after build()
            // still takes effect.
            return builder.title(title)
                .icon(icon)
                .cancelable(cancelable)
                .canceledOnTouchOutside(cancelable)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .neutralText(neutralText)
                .onPositive((dialog, which) -> positiveCallback.onClick())
                .onNegative((dialog, which) -> negativeCallback.onClick())
                .onNeutral((dialog, which) -> neutralCallback.onClick())
                .dismissListener(dialog -> dismissCallback.onDismiss())
                .build();
        }

        /**
         * Creates, shows and returns built {@link Dialog dialog}.
         *
         * @return {@link Dialog} shown with the custom view
         */
        public final Dialog show() {
            // Each call builds a new dialog, so keep the returned instance to dismiss it later.
            Dialog dialog = build();
            dialog.show();
            return dialog;
        }

        /**
         * Set a dialog title.
         *
         * @param title text
         * @return self
         */
        public final Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Set a dialog title from resource id.
         *
         * @param title text resource id
         * @return self
         */
        public final Builder title(int title) {
            // A resource id of 0 sets the title to null instead of loading a string.
            return title(getText(context, title));
        }

        /**
         * Set a dialog title from resource id with format arguments.
         *
         * @param title text resource id
         * @param formatArgs field formatter arguments
         * @return self
         */
        public final Builder title(int title, Object... formatArgs) {
            // The format arguments are applied by Context.getString, and an id of 0 gives null and
            // ignores them. A call to title(id) with no arguments picks the one-argument overload
            // instead.
            return title(getText(context, title, formatArgs));
        }

        /**
         * Set dialog content (message).
         *
         * @param content text
         * @return self
         */
        public final Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * Set dialog content (message) from resource id.
         *
         * @param content text resource id
         * @return self
         */
        public final Builder content(int content) {
            // As with the title, a resource id of 0 gives null content.
            return content(getText(context, content));
        }

        /**
         * Set dialog content (message) from resource id with format arguments.
         *
         * @param content text resource id
         * @param formatArgs field formatter arguments
         * @return self
         */
        public final Builder content(int content, Object... formatArgs) {
            return content(getText(context, content, formatArgs));
        }

        /**
         * Set the button text for dialog positive action.
         *
         * @param text label
         * @return self
         */
        public final Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /**
         * Set the button text for dialog positive action from resource id.
         *
         * @param text resource id
         * @return self
         */
        public final Builder positiveText(int text) {
            // For example, positiveText(0) leaves the positive button text null.
            return positiveText(getText(context, text));
        }

        /**
         * Set the button text for dialog positive action from resource id with
         * format arguments.
         *
         * @param text resource id
         * @param formatArgs field formatter arguments
         * @return self
         */
        public final Builder positiveText(int text, Object... formatArgs) {
            return positiveText(getText(context, text, formatArgs));
        }

        /**
         * Set the button text for dialog negative action.
         *
         * @param text label
         * @return self
         */
        public final Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /**
         * Set the button text for dialog negative action from resource id.
         *
         * @param text resource id
         * @return self
         */
        public final Builder negativeText(int text) {
            return negativeText(getText(context, text));
        }

        /**
         * Set the button text for dialog negative action from resource id with
         * format arguments.
         *
         * @param text resource id
         * @param formatArgs field formatter arguments
         * @return self
         */
        public final Builder negativeText(int text, Object... formatArgs) {
            return negativeText(getText(context, text, formatArgs));
        }

        /**
         * Set the button text for dialog neutral action.
         *
         * @param text label
         * @return self
         */
        public final Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        /**
         * Set the button text for dialog neutral action from resource id.
         *
         * @param text resource id
         * @return self
         */
        public final Builder neutralText(int text) {
            return neutralText(getText(context, text));
        }

        /**
         * Set the button text for dialog neutral action from resource id with
         * format arguments.
         *
         * @param text resource id
         * @param formatArgs field formatter arguments
         * @return self
         */
        public final Builder neutralText(int text, Object... formatArgs) {
            return neutralText(getText(context, text, formatArgs));
        }

        /**
         * Set whether the dialog is cancelable or not.  Default is true.
         *
         * @param cancelable configuration
         * @return self
         */
        public final Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Set a callback to be invoked when the dialog positive action is clicked.
         *
         * @param callback action
         */
        public final Builder positiveCallback(ActionCallback callback) {
            // A null callback falls back to EMPTY, so the click lambda never sees null.
            this.positiveCallback = callback != null ? callback : ActionCallback.EMPTY;
            return this;
        }

        /**
         * Set a callback to be invoked when the dialog negative action is clicked.
         *
         * @param callback action
         */
        public final Builder negativeCallback(ActionCallback callback) {
            this.negativeCallback = callback != null ? callback : ActionCallback.EMPTY;
            return this;
        }

        /**
         * Set a callback to be invoked when the dialog neutral action is clicked.
         *
         * @param callback action
         */
        public final Builder neutralCallback(ActionCallback callback) {
            this.neutralCallback = callback != null ? callback : ActionCallback.EMPTY;
            return this;
        }

        /**
         * Set a callback to be invoked when the dialog is dismissed.
         *
         * @param callback action
         */
        public final Builder dismissCallback(DismissCallback callback) {
            // A null callback falls back to EMPTY, so the dismiss lambda never sees null.
            this.dismissCallback = callback != null ? callback : DismissCallback.EMPTY;
            return this;
        }

        /**
         * Set the resource ID of the Drawable to be used as the Icon of the dialog.
         *
         * @param resId Resource ID
         */
        public final Builder icon(int resId) {
            // Unlike the text setters, a resource id of 0 is not mapped to null here. The id is
            // passed to ContextCompat as soon as this method runs.
            this.icon = ContextCompat.getDrawable(context, resId);
            return this;
        }

        /**
         * Set the Drawable to be used as the Icon of the dialog.
         *
         * @param icon for title
         */
        public final Builder icon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Set and display custom view.
         *
         * @param view custom
         */
        public final Builder customView(View view) {
            // A non-null view makes build() skip the content. Passing null falls back to the
            // content.
            this.customView = view;
            return this;
        }

    }
}
