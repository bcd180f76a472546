package es.zalnetor.gconnect.platform.ui.dialog;

import static es.zalnetor.gconnect.platform.ui.dialog.DialogText.getText;

import android.app.Dialog;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Only a title and a message can be configured here. Every other option is fixed in build().
 */
public final class SimpleDialogFactory {

    public static final class SimpleDialogBuilder {

        private final Context context;

        private CharSequence title;

        private CharSequence content;

        public SimpleDialogBuilder(Context context) {
            this.context = context;
        }

        public Dialog build() {
            // The progress and cancel settings are constants, not builder settings, and every call
            // to build() uses the same ones.

            // A fresh library builder is made on each call, so each build() gives a new dialog. An
            // unset title or content is passed through as null.
            return new MaterialDialog.Builder(context)
                    .title(title)
                    .content(content)
                    .progress(true, 0)
                    .cancelable(false)
                    .canceledOnTouchOutside(false)
                    .build();
        }

        /**
         * Each call creates and shows a separate dialog. The builder keeps no reference to it, so
         * keep the returned one to dismiss it.
         */
        public Dialog show() {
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
        public SimpleDialogBuilder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Set a dialog title from resource id.
         *
         * @param title text resource id
         * @return self
         */
        public SimpleDialogBuilder title(int title) {
            // A resource id of 0 sets the title to null.
            return title(getText(context, title));
        }

        /**
         * Set a dialog title from resource id with format arguments.
         *
         * @param title text resource id
         * @param formatArgs field formatter arguments
         * @return self
         */
        public SimpleDialogBuilder title(int title, Object... formatArgs) {
            return title(getText(context, title, formatArgs));
        }

        /**
         * Set dialog content (message).
         *
         * @param content text
         * @return self
         */
        public SimpleDialogBuilder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * Set dialog content (message) from resource id.
         *
         * @param content text resource id
         * @return self
         */
        public SimpleDialogBuilder content(int content) {
            // A resource id of 0 sets the content to null.
            return content(getText(context, content));
        }

        /**
         * Set dialog content (message) from resource id with format arguments.
         *
         * @param content text resource id
         * @param formatArgs field formatter arguments
         * @return self
         */
        public SimpleDialogBuilder content(int content, Object... formatArgs) {
            return content(getText(context, content, formatArgs));
        }

    }

}
