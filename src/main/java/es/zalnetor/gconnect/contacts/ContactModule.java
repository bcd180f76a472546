/*
 * Guice module for the contacts feature. configure binds interfaces to their implementations and
 * scopes most of them as singletons. The @Provides methods build the objects that need extra
 * arguments. The sync listener's class is chosen from the device maker and API level. Avatar
 * builders and their loader factories come in default, @BigImage and @TransparentImage variants
 * that differ only in drawables and context. The list pager adapter and list decorator each get
 * the page list from ContactListPageFactory.
 */
package es.zalnetor.gconnect.contacts;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;

import com.google.inject.Provides;
import com.squareup.picasso.Picasso;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.avatar.AvatarContract;
import es.zalnetor.gconnect.contacts.avatar.AvatarDrawableBuilder;
import es.zalnetor.gconnect.contacts.avatar.AvatarPresenterImpl;
import es.zalnetor.gconnect.contacts.avatar.BigImage;
import es.zalnetor.gconnect.contacts.avatar.InitialsGenerator;
import es.zalnetor.gconnect.contacts.avatar.TransparentImage;
import es.zalnetor.gconnect.contacts.detail.ContactDetailInteractor;
import es.zalnetor.gconnect.contacts.detail.ContactDetailInteractorImpl;
import es.zalnetor.gconnect.contacts.detail.ui.ContactDetailPresenter;
import es.zalnetor.gconnect.contacts.list.ui.ContactListDecorator;
import es.zalnetor.gconnect.contacts.list.ui.ContactListPageFactory;
import es.zalnetor.gconnect.contacts.list.ui.ContactListPagerAdapter;
import es.zalnetor.gconnect.contacts.list.ui.ContactListPageRenderer;
import es.zalnetor.gconnect.contacts.android.ContactsSyncAdapter;
import es.zalnetor.gconnect.contacts.android.RawContactWriter;
import es.zalnetor.gconnect.contacts.observer.ChangeNotifier;
import es.zalnetor.gconnect.contacts.observer.DefaultChangeNotifier;
import es.zalnetor.gconnect.contacts.repository.PhoneBookDataSource;
import es.zalnetor.gconnect.contacts.repository.PhoneBookSource;
import es.zalnetor.gconnect.contacts.repository.PhoneBookSyncScheduler;
import es.zalnetor.gconnect.contacts.repository.TimedSyncThrottle;
import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;
import es.zalnetor.gconnect.contacts.sync.ActiveUsersSyncer;
import es.zalnetor.gconnect.contacts.sync.DefaultSyncThrottle;
import es.zalnetor.gconnect.contacts.sync.PreferencesSyncTimestamps;
import es.zalnetor.gconnect.contacts.sync.SyncThrottle;
import es.zalnetor.gconnect.contacts.sync.SyncTimestamps;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Singleton;

public class ContactModule extends ConnectAbstractModule {

    public ContactModule(Application application) {
        super(application);
    }

    @Override
    protected void configure() {
        bind(AvatarContract.class).to(AvatarPresenterImpl.class);
        // Singleton scope means every injection point shares one ContactStore, and with it one
        // repository state.
        bind(ContactRepository.class).to(ContactStore.class).in(Singleton.class);
        bind(ChangeNotifier.class).to(DefaultChangeNotifier.class).in(Singleton.class);
        bind(PhoneBookSource.class).to(PhoneBookDataSource.class).in(Singleton.class);
        // Two different SyncThrottle interfaces with the same simple name exist. This one, in the
        // repository package, is bound to TimedSyncThrottle, and the sync-package one below is
        // bound to DefaultSyncThrottle.
        bind(es.zalnetor.gconnect.contacts.repository.SyncThrottle.class).to(TimedSyncThrottle.class).in(Singleton.class);
        bind(ActiveUsersSync.class).to(ActiveUsersSyncer.class).in(Singleton.class);
        bind(es.zalnetor.gconnect.contacts.sync.SyncThrottle.class).to(DefaultSyncThrottle.class).in(Singleton.class);
        // Left unscoped, so each injection gets a new PreferencesSyncTimestamps.
        bind(SyncTimestamps.class).to(PreferencesSyncTimestamps.class);
        // Bind detail screen
        bind(ContactDetailInteractor.class).to(ContactDetailInteractorImpl.class);
        bind(ContactDetailPresenter.class).to(es.zalnetor.gconnect.contacts.detail.ui.presenter.ContactDetailPresenter.class);
    }

    /**
     * Both listener types get the same three dependencies. Only how they handle the editor's
     * activity result differs.
     */
    @Provides
    public ContactSyncListener provideContactSyncListener(es.zalnetor.gconnect.contacts.sync.SyncThrottle syncThrottle,
                                                          PhoneBookSyncScheduler syncer,
                                                          es.zalnetor.gconnect.contacts.repository.SyncThrottle futureSyncThrottle) {

        // Lower-cased so that the contains checks match however the maker string is capitalised.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        boolean isSony = manufacturer.contains("sony");
        // SDK_INT 21 is Lollipop. For example, a Samsung device on API 19 gets the plain
        // ContactSyncHandler, while on API 21 or later it gets the fallback listener.
        boolean isLollipopSamsung = manufacturer.contains("samsung") && android.os.Build.VERSION.SDK_INT >= 21;

        // Any Sony device, or any Samsung device on API 21 or later, gets
        // ContactSyncFallbackListener, which also syncs when the editor returns a result the base
        // handler does not handle.
        if (isSony || isLollipopSamsung) {
            return new ContactSyncFallbackListener(syncThrottle, syncer, futureSyncThrottle);
        } else {
            return new ContactSyncHandler(syncThrottle, syncer, futureSyncThrottle);
        }
    }

    /**
     * Default avatar builder, using ic_avatar for both of its drawable arguments.
     */
    @Provides
    public AvatarDrawableBuilder provideAvatar(Context context, InitialsGenerator generator, TeamNames names) {
        return new AvatarDrawableBuilder(context, generator, R.drawable.ic_avatar, R.drawable.ic_avatar, names);
    }

    /**
     * Large variant that passes two different large generic images as its drawable arguments.
     */
    @BigImage
    @Provides
    public AvatarDrawableBuilder provideBigImageAvatar(Context context, InitialsGenerator generator, TeamNames names) {
        return new AvatarDrawableBuilder(context, generator, R.drawable.generic_image_large_no_onnet, R.drawable.generic_image_large_onnet, names);
    }

    /**
     * Built from the Activity rather than the application Context. It uses a different
     * constructor, with the names argument before the drawables and a trailing true.
     */
    @TransparentImage
    @Provides
    public AvatarDrawableBuilder provideTransparentImageAvatar(Activity activity, InitialsGenerator initials, TeamNames names) {
        return new AvatarDrawableBuilder(activity, initials, names, R.drawable.ic_avatar, R.drawable.ic_avatar, true);
    }

    /**
     * The three factory providers differ only in which qualified AvatarDrawableBuilder they
     * inject, so each factory's look comes from its builder.
     */
    @Provides
    public AvatarBuilderFactory provideAvatarLoader(Picasso squareup, AvatarDrawableBuilder builder, PreferenceStore store, TeamNames names) {
        return new AvatarBuilderFactory(squareup, builder, store, names);
    }

    @BigImage
    @Provides
    public AvatarBuilderFactory provideBigImageAvatarLoader(Picasso squareup, @BigImage AvatarDrawableBuilder builder, PreferenceStore store, TeamNames names) {
        return new AvatarBuilderFactory(squareup, builder, store, names);
    }

    @TransparentImage
    @Provides
    public AvatarBuilderFactory provideTransparentImageAvatarLoader(Picasso squareup, @TransparentImage AvatarDrawableBuilder builder, PreferenceStore store, TeamNames names) {
        return new AvatarBuilderFactory(squareup, builder, store, names);
    }

    /**
     * Only constructor wiring; the writer gets the shared repository singleton.
     */
    @Provides
    public RawContactWriter provideAndroidContactsReader(Context context, ContactRepository contactRepository,
                                                         PhoneNormalizer phoneNormalizer, ContentResolver contentResolver,
                                                         PreferenceStore preferenceStore) {
        return new RawContactWriter(context, contactRepository, phoneNormalizer, contentResolver, preferenceStore);
    }

    /**
     * Singleton, so every injection shares one adapter that holds the repository, the raw contact
     * writer and the repository-package throttle.
     */
    @Provides
    @Singleton
    public ContactsSyncAdapter provideAndroidContactsRepository(Context context,
                                                                ContactRepository contactRepository, ContentResolver contentResolver,
                                                                RawContactWriter rawContactManager, PreferenceStore preferenceStore,
                                                                es.zalnetor.gconnect.contacts.repository.SyncThrottle futureSync) {
        return new ContactsSyncAdapter(context, contactRepository,contentResolver, rawContactManager, preferenceStore, futureSync);
    }


    /**
     * Calls createPages itself to build the adapter's pages.
     */
    @Provides
    public ContactListPagerAdapter provideContactListController(Context context, AvatarBuilderFactory builderFactory,
                                                                ContactListPageFactory contactListPageFactory) {

        return new ContactListPagerAdapter(context, builderFactory, contactListPageFactory.createPages());
    }

    /**
     * Calls createPages separately from the adapter provider, so the decorator gets the pages from
     * its own call.
     */
    @Provides
    public ContactListDecorator provideContactListDecorator(ContactListPageRenderer contactListRenderer,
                                                            ContactListPagerAdapter listViewManager, ContactListPageFactory contactListPageFactory) {

        return new ContactListDecorator(contactListRenderer, listViewManager, contactListPageFactory.createPages());
    }
}
