package es.zalnetor.gconnect.platform.ui.dialog;

import static es.zalnetor.gconnect.platform.ui.dialog.DialogText.getText;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Builds dialogs with input form for collecting text from user.
 */
public final class InputDialogFactory {

    /**
     * Both the positive and the negative callback receive the input text as it is when the button
     * is pressed.
     */
    public static final class InputBuilder {

        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence hint;
        private CharSequence positiveText;
        private CharSequence negativeText;
        /**
         * build() passes this single flag to two library calls, so the two cannot be set to
         * different values.
         */
        private boolean cancelable = true;
        /**
         * The callbacks start as EMPTY and the setters turn null back into EMPTY, so the lambdas
         * in build() call them without null checks. The fields are package-private, so code in
         * this package can assign them directly.
         */
        TextCallback positiveCallback = TextCallback.EMPTY;
        TextCallback negativeCallback = TextCallback.EMPTY;
        DismissCallback dismissCallback = DismissCallback.EMPTY;
        /**
         * This is read twice: once in build() as the initial input text, and again by the input
         * listener on every change. Changing it after build() alters the validation but not the
         * text already shown.
         */
        CharSequence prefill;

        public InputBuilder(Context context) {
            this.context = context;
        }

        /**
         * Create and return built {@link Dialog dialog}.
         *
         * @return {@link Dialog} with the input
         */
        public final Dialog build() {
            // A fresh library builder is made on each call, so each build() returns a new dialog
            // from the current settings. Unset texts are passed on as null.
            return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .cancelable(cancelable)
                .canceledOnTouchOutside(cancelable)
                .positiveText(positiveText)
                .negativeText(negativeText)
                .alwaysCallInputCallback()
                .onPositive((dialog, which) -> positiveCallback.onText(getInputText(dialog)))
                .onNegative((dialog, which) -> negativeCallback.onText(getInputText(dialog)))
                .dismissListener(dialog -> dismissCallback.onDismiss())
                .input(hint, prefill, false, (dialog, sequence) -> {
                    // the positive action is only enabled for non-empty input that differs from the prefill
                    boolean valid = !TextUtils.isEmpty(sequence) && !TextUtils.equals(prefill, sequence);
                    // For example, with prefill "Home", the inputs "" and "Home" disable the
                    // button while "Home2" enables it. With a null prefill, any non-empty text
                    // enables it, since TextUtils.equals accepts null.
                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(valid);
                })
                .build();
        }

        /**
         * Creates, shows and returns built {@link Dialog dialog}.
         *
         * @return {@link Dialog} shown with the input
         */
        public final Dialog show() {
            // Each call creates and shows a separate dialog, so keep the returned one to dismiss
            // it later.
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
        public final InputBuilder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * Set a dialog title from resource id.
         *
         * @param title text resource id
         * @return self
         */
        public final InputBuilder title(int title) {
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
        public final InputBuilder title(int title, Object... formatArgs) {
            return title(getText(context, title, formatArgs));
        }

        /**
         * Set dialog content (message).
         *
         * @param content text
         * @return self
         */
        public final InputBuilder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * Set dialog content (message) from resource id.
         *
         * @param content text resource id
         * @return self
         */
        public final InputBuilder content(int content) {
            return content(getText(context, content));
        }

        /**
         * Set dialog content (message) from resource id with format arguments.
         *
         * @param content text resource id
         * @param formatArgs field formatter arguments
         * @return self
         */
        public final InputBuilder content(int content, Object... formatArgs) {
            return content(getText(context, content, formatArgs));
        }

        /**
         * Set the hint shown in the text input.
         *
         * @param text label
         * @return self
         */
        public final InputBuilder hint(CharSequence text) {
            this.hint = text;
            return this;
        }

        /**
         * Set the hint shown in the text input from resource id.
         *
         * @param text resource id
         * @return self
         */
        public final InputBuilder hint(int text) {
            return hint(getText(context, text));
        }

        /**
         * Set the hint shown in the text input from resource id with
         * format arguments.
         *
         * @param text resource id
         * @param formatArgs field formatter arguments
         * @return self
         */
        public final InputBuilder hint(int text, Object... formatArgs) {
            return hint(getText(context, text, formatArgs));
        }

        /**
         * Set the default text to be prefilled into text input.
         *
         * @param text value
         * @return self
         */
        public final InputBuilder prefill(CharSequence text) {
            // With a null prefill, every non-empty input enables the positive button.
            this.prefill = text;
            return this;
        }

        /**
         * Set the default text to be prefilled into text input from resource id.
         *
         * @param text value from resource id
         * @return self
         */
        public final InputBuilder prefill(int text) {
            // A resource id of 0 gives a null prefill.
            return prefill(getText(context, text));
        }

        /**
         * Set the default text to be prefilled into text input from resource id
         * with format arguments.
         *
         * @param text value resource id
         * @param formatArgs field formatter arguments
         * @return self
         */
        public final InputBuilder prefill(int text, Object... formatArgs) {
            return prefill(getText(context, text, formatArgs));
        }

        /**
         * Set the button text for dialog positive action.
         *
         * @param text label
         * @return self
         */
        public final InputBuilder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /**
         * Set the button text for dialog positive action from resource id.
         *
         * @param text resource id
         * @return self
         */
        public final InputBuilder positiveText(int text) {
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
        public final InputBuilder positiveText(int text, Object... formatArgs) {
            return positiveText(getText(context, text, formatArgs));
        }

        /**
         * Set the button text for dialog negative action.
         *
         * @param text label
         * @return self
         */
        public final InputBuilder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /**
         * Set the button text for dialog negative action from resource id.
         *
         * @param text resource id
         * @return self
         */
        public final InputBuilder negativeText(int text) {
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
        public final InputBuilder negativeText(int text, Object... formatArgs) {
            return negativeText(getText(context, text, formatArgs));
        }

        /**
         * Set whether the dialog is cancelable or not.  Default is true.
         *
         * @param cancelable configuration
         * @return self
         */
        public final InputBuilder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Set a callback to be invoked when the dialog positive action is clicked.
         *
         * @param callback action
         */
        public final InputBuilder positiveCallback(TextCallback callback) {
            // A null callback falls back to EMPTY, so the button lambda never sees null.
            this.positiveCallback = callback != null ? callback : TextCallback.EMPTY;
            return this;
        }

        /**
         * Set a callback to be invoked when the dialog negative action is clicked.
         *
         * @param callback action
         */
        public final InputBuilder negativeCallback(TextCallback callback) {
            this.negativeCallback = callback != null ? callback : TextCallback.EMPTY;
            return this;
        }

        /**
         * Set a callback to be invoked when the dialog is dismissed.
         *
         * @param callback action
         */
        public final InputBuilder dismissCallback(DismissCallback callback) {
            this.dismissCallback = callback != null ? callback : DismissCallback.EMPTY;
            return this;
        }

        /**
         * Returns "" rather than null when h() yields no EditText, so callbacks can use the text
         * directly.
         */
        static String getInputText(MaterialDialog dialog) {
            EditText editText = dialog.getInputEditText();
            return editText != null ? editText.getText().toString() : "";
        }
    }
}
