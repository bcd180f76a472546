package es.zalnetor.gconnect.conversation.composer.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/** Places a new {@link ComposerFragment} in the activity's content view. */
final class ComposerFragmentInserter extends Lambda implements Function1 {
    public static final ComposerFragmentInserter INSTANCE = new ComposerFragmentInserter();

    /**
     * Receives the transaction, adds the fragment and returns Unit as its result.
     */
    @Override
    public final Object invoke(Object o) {
        addComposerFragment((FragmentTransaction) o);
        return Unit.INSTANCE;
    }

    public final void addComposerFragment(FragmentTransaction transaction) {
        Intrinsics.checkNotNullParameter(transaction, "$receiver");
        // Uses android.R.id.content, the activity's root container, so the activity needs no
        // layout of its own.
        transaction.replace(android.R.id.content, (Fragment) new ComposerFragment());
    }

    ComposerFragmentInserter() {
        super(1);
    }
}
