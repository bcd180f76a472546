package es.zalnetor.gconnect.conversation.composer.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.w;

import c.d.a.b_2;
import c.d.b.u;
import c.d.b.v;
import c.q;

/** Places a new {@link ComposerFragment} in the activity's content view. */
final class ComposerFragmentInserter extends v implements b_2 {
    public static final ComposerFragmentInserter INSTANCE = new ComposerFragmentInserter();

    /**
     * Receives the transaction, adds the fragment and returns q.a as its result.
     */
    @Override
    public final Object a(Object o) {
        addComposerFragment((w) o);
        return q.a;
    }

    public final void addComposerFragment(w transaction) {
        u.f(transaction, "$receiver");
        // Uses android.R.id.content, the activity's root container, so the activity needs no
        // layout of its own.
        transaction.b(android.R.id.content, (Fragment) new ComposerFragment());
    }

    ComposerFragmentInserter() {
        super(1);
    }
}
