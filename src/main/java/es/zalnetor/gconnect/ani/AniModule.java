/*
 * Guice module that chooses the SMS and MMS implementations the app receives, based on the Android
 * API level. For each of the three provided types, below KitKat it returns a do-nothing or
 * fallback object, and from KitKat on it returns the content-resolver or platform-backed class.
 * configure() binds nothing, so these types come only from the @Provides methods.
 */
package es.zalnetor.gconnect.ani;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;

import com.google.inject.Provides;

import es.zalnetor.gconnect.ani.mms.ContentResolverMmsRepository;
import es.zalnetor.gconnect.ani.mms.MmsImageMapper;
import es.zalnetor.gconnect.ani.mms.MmsRepository;
import es.zalnetor.gconnect.ani.mms.NoOpMmsRepository;
import es.zalnetor.gconnect.media.sharing.download.BitmapFileWriter;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.gconnect.storage.db.EventDao;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

public class AniModule extends ConnectAbstractModule {
  public AniModule(Application application) {
    super(application);
  }

  @Override protected void configure() {

  }

  @Provides
  public MmsRepository provideMmsRepository(Context context, BitmapFileWriter bitmapFileWriter,
      MmsImageMapper mmsImageMapper, EventDao repository,
      ContentResolver contentResolver, PreferenceStore preferences) {
    // Guice still builds this MmsRepository for provideMessageRepository below KitKat, where that
    // method then returns the no-op store and ignores it.
    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      return new NoOpMmsRepository();
    }
    return new ContentResolverMmsRepository(context, bitmapFileWriter, mmsImageMapper, repository,
        contentResolver, preferences);
  }

  @Provides
  public MessageRepository provideMessageRepository(ContentResolver contentResolver,
      SmsContentMapper eventValuesMapper, MmsRepository mmsRepository) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      return new NoOpMessageRepository();
    }
    return new TelephonySmsStore(contentResolver, eventValuesMapper, mmsRepository);
  }

  /**
   * DefaultSmsPromotion reads isDefaultSmsApp and isSupported from whichever object this returns.
   */
  @Provides
  public DefaultSmsInfo provideDefaultSmsInfo(Context context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      return new FallbackSmsInfo();
    }
    return new AndroidSmsInfo(context);
  }
}
