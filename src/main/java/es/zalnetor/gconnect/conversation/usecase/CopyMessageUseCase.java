/*
 * Copies a message string to the clipboard and confirms with a short toast. It always returns a
 * valid, empty result.
 */
package es.zalnetor.gconnect.conversation.usecase;

import android.content.Context;
import android.widget.Toast;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.util.ClipboardHelper;
import es.zalnetor.gconnect.model.UseCase;

public final class CopyMessageUseCase implements UseCase {

    private final Context context;

    public CopyMessageUseCase(Context context) {this.context = context;}

    @Override public final Result execute(Object message) {
        // The untyped input must be a String; anything else makes this cast throw
        // ClassCastException.
        return copyToClipboard((String) message);
    }

    public final Result<Void> copyToClipboard(String message) {
        new ClipboardHelper().copyToClipboard(context, message);
        Toast.makeText(context, R.string.copied, Toast.LENGTH_SHORT).show();
        return UseCase.Result.valid(null);
    }
}
