package es.zalnetor.gconnect.platform.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FragmentTransactionKt {
    public static final void withTransaction(FragmentManager fragmentManager, Function1<? super FragmentTransaction, Unit> operations) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        operations.invoke(transaction);
        // Runs the caller's operations on the transaction from beginTransaction(), then commits
        // that same transaction.
        transaction.commit();
    }
}
