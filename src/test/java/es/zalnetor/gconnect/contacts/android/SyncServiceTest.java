package es.zalnetor.gconnect.contacts.android;

import static es.zalnetor.gconnect.AppHost.await;
import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.app.Activity;
import android.app.Application;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Process;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.AddressBook;
import es.zalnetor.gconnect.contacts.ContactsHost;
import es.zalnetor.gconnect.platform.AccountAuthenticatorService;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    /** The account's sync gives each phone-book contact on the app a raw contact with its app number. */
    @Test
    public void accountSyncMirrorsAppUsersIntoThePhoneBook() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AddressBook book = AddressBook.install().add(1, "Ana Lopez", "+34 600 960 002").add(1, "Ana Lopez", "911 222 333")
                .add(2, "Bea Ruiz", "600960003");
        AppHost.backend().addUser("+34600960002", "pw");
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600960001");
        String accountType = application.getString(R.string.account_type);
        String authority = application.getString(R.string.content_authority);

        // The sign-up screens add the account once the password is set (AppHost.signIn skips them).
        AccountAuthenticatorService.addSyncedAccount(timeline, new Intent(), "34600960001", AppHost.PASSWORD);
        Account account = new Account("34600960001", accountType);
        assertEquals(1, ShadowContentResolver.getStatus(account, authority).syncRequests);

        // Android (the system user) binds the sync service and starts the requested sync.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        Intent bind = new Intent("android.content.SyncAdapter");
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(
                Robolectric.buildService(SyncService.class, bind).create().get().onBind(bind));
        AtomicReference<SyncResult> finished = new AtomicReference<>();
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished.set(result);
            }
        }, authority, account, new Bundle());
        ShadowBinder.reset();
        await(finished::get);

        String mimeType = application.getString(R.string.contact_provider_android_send_message);
        try (Cursor ana = book.accountData(accountType, "Ana Lopez", mimeType);
             Cursor bea = book.accountData(accountType, "Bea Ruiz", mimeType)) {
            assertEquals(1, ana.getCount());
            ana.moveToFirst();
            assertEquals("34600960002", ana.getString(ana.getColumnIndex("data1")));
            assertEquals("Message +34 600 960 002", ana.getString(ana.getColumnIndex("data3")));
            assertEquals(0, bea.getCount());
        }
    }
}
