/*
 * Guice module that wires the storage layer. It picks cursor and DAO implementations by Android
 * version, builds the preference stores and the two encryptors, and provides migration and
 * request-gate helpers. User preferences are wrapped in EncryptedPreferences with the package-name
 * encryptor. The singleton PreferenceStore reads those and the plain persisted preferences, and
 * the username encryptor is in turn built from that store's username. Providers without @Singleton
 * run on every injection and hand out a new object each time; configure adds no bindings of its
 * own.
 */
package es.zalnetor.gconnect.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.inject.Provides;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.normalization.NormalizationRouter;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.gconnect.reports.ConversationReports;
import es.zalnetor.gconnect.reports.UserActionReporter;
import es.zalnetor.gconnect.storage.db.ContentGroupStorage;
import es.zalnetor.gconnect.storage.db.ConversationDao;
import es.zalnetor.gconnect.storage.db.CursorSource;
import es.zalnetor.gconnect.storage.db.DistinctConversationDao;
import es.zalnetor.gconnect.storage.db.EventDao;
import es.zalnetor.gconnect.storage.db.EventStoreNotifier;
import es.zalnetor.gconnect.storage.db.GroupDao;
import es.zalnetor.gconnect.storage.db.SqliteEventStore;
import es.zalnetor.gconnect.storage.db.provider.PendingRequestGate;
import es.zalnetor.gconnect.storage.db.provider.cursors.CursorProvider;
import es.zalnetor.gconnect.storage.db.provider.cursors.DefaultCursorProvider;
import es.zalnetor.gconnect.storage.db.provider.cursors.LegacyCursorProvider;
import es.zalnetor.gconnect.storage.encryption.AesEncryptor;
import es.zalnetor.gconnect.storage.encryption.CryptoException;
import es.zalnetor.gconnect.storage.encryption.Encryptor;
import es.zalnetor.gconnect.storage.encryption.NoOpEncryptor;
import es.zalnetor.gconnect.storage.encryption.PackageEncrypted;
import es.zalnetor.gconnect.storage.encryption.UsernameEncrypted;
import es.zalnetor.gconnect.storage.migration.MigrationRunner;
import es.zalnetor.gconnect.storage.migration.MigrationRunnerFactory;
import es.zalnetor.gconnect.storage.migration.PreferencesVersionStore;
import es.zalnetor.gconnect.storage.migration.VersionStore;
import es.zalnetor.gconnect.storage.preferences.CapabilityMapper;
import es.zalnetor.gconnect.storage.preferences.EncryptedPreferences;
import es.zalnetor.gconnect.storage.preferences.PersistedPreferences;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.SharedPreferencesStore;
import es.zalnetor.gconnect.storage.preferences.UserPreferences;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.storage.preferences.UserTypeMapper;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Singleton;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

public class StorageModule extends ConnectAbstractModule {

    private static final String TAG = StorageModule.class.getSimpleName();

    public StorageModule(Application application) {
        super(application);
    }


    @Override
    protected void configure() {
    }

    @Provides
    public CursorSource provideCursorSource(Context context) {
        RoboInjector roboComponent = RoboGuice.getInjector(context);
        // Devices below Jelly Bean (API 16) get DistinctConversationDao; API 16 and newer get
        // ConversationDao.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ?
                roboComponent.getInstance(DistinctConversationDao.class) :
                roboComponent.getInstance(ConversationDao.class);
    }

    @Provides
    public EventDao provideEventDao(Context context,
                                       SqliteEventStore eventStore,
                                       ConversationReports conversationReports) {
        // Callers asking for an EventDao receive the SQLite store wrapped in EventStoreNotifier.
        return new EventStoreNotifier(context, eventStore, conversationReports);
    }


    @Provides
    public GroupDao provideGroupDao(Context context, ContactRepository contactRepository, PreferenceStore userPreferences) {
        return new ContentGroupStorage(context, contactRepository, userPreferences);
    }

    @Provides
    @Singleton
    public PreferenceStore providePreferenceStore(UserProfileStore userProfileStore,
                                                     NormalizationRouter normalizationRouter,
                                                     @UserPreferences SharedPreferences userPreferences,
                                                     @PersistedPreferences SharedPreferences persistedPreferences,
                                                     UserTypeMapper userTypeMapper,
                                                     CapabilityMapper capabilityMapper,
                                                     UserActionReporter userActionReporter) {
        // Argument order differs from the parameters: persisted preferences are passed before user
        // preferences.
        return new SharedPreferencesStore(normalizationRouter, persistedPreferences, userPreferences, userProfileStore, userTypeMapper, capabilityMapper, true, userActionReporter);
    }

    @Provides
    @Singleton
    public UserProfileStore provideUserProfileStore(@UserPreferences SharedPreferences preferences,
                                           com.google.gson.Gson gson) {
        return new UserProfileStore(preferences, gson);
    }

    @Provides
    @UserPreferences
    public SharedPreferences provideUserPreferences(SharedPreferences sharedPreferences,
                                                    @PackageEncrypted Encryptor encryptor) {
        // The raw SharedPreferences are wrapped together with the package-name encryptor from
        // providePackageEncryption.
        return new EncryptedPreferences(sharedPreferences,
                encryptor, true);
    }

    @Provides
    @PersistedPreferences
    public SharedPreferences providePersistedPreferences(Context context) {
        // A separate private preferences file that is not wrapped by an encryptor here; the backup
        // units keep their per-user keys in it.
        return context.getSharedPreferences("persistent_preferences", Context.MODE_PRIVATE);
    }

    @Provides
    @UsernameEncrypted
    public Encryptor provideUsernameEncryption(PreferenceStore preferences) {
        // Built from the username held in the PreferenceStore at injection time. On
        // CryptoException the failure is logged and null is returned, and DatabaseBackup checks
        // for null and refuses to back up or restore.
        AesEncryptor encryptor;
        try {
            encryptor = new AesEncryptor(preferences.getUsername());
        } catch (CryptoException e) {
            AppLog.logException(TAG, "Couldn't create AESEncryption instance (User)", e);
            encryptor = null;
        }
        return encryptor;
    }

    @Provides
    @PackageEncrypted
    public Encryptor providePackageEncryption(Context context) {
        // Built from the package name, which does not depend on the user. If AES setup fails, a
        // NoOpEncryptor is returned, so the user preferences keep working without encryption
        // instead of receiving null.
        Encryptor encryptor;
        try {
            encryptor = new AesEncryptor(
                    context.getPackageName()
            );
        } catch (CryptoException e) {
            AppLog.logException(TAG, "Couldn't create AESEncryption instance (User)", e);
            //Fallback to not encrypted
            encryptor = new NoOpEncryptor();
        }
        return encryptor;
    }

    @Provides
    public MigrationRunner provideMigrationRunner(MigrationRunnerFactory factory) {
        // Each injection asks the factory for a new runner.
        return factory.createMigrationRunner();
    }

    @Provides
    public VersionStore provideVersionStore(PreferencesVersionStore storage) {
        // Binds the VersionStore interface to the preferences-backed implementation.
        return storage;
    }


    @Provides
    @Singleton
    public PendingRequestGate providePendingRequestGate(PreferenceStore userPreferences) {
        return new PendingRequestGate(userPreferences);
    }

    @Provides
    public CursorProvider provideCursorProvider() {
        // Below API 15 (ICE_CREAM_SANDWICH_MR1) the legacy provider is used; API 15 and newer get
        // the default one.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? new LegacyCursorProvider() :
                new DefaultCursorProvider();

    }
}
