package es.zalnetor.gconnect.settings.sound;

import static es.zalnetor.gconnect.AppHost.nextActivity;
import static es.zalnetor.gconnect.contacts.ContactsHost.frames;
import static es.zalnetor.gconnect.settings.SettingsTest.setting;
import static es.zalnetor.gconnect.settings.SettingsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.media.RingtoneHelper;
import es.zalnetor.gconnect.media.ringtone.RingtoneRepository;
import es.zalnetor.gconnect.media.tone.ToneRepository;
import es.zalnetor.gconnect.settings.SettingsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /** The sound screen, opened from the settings screen. */
    private Activity openSound(String number) throws InterruptedException {
        Activity settings = SettingsTest.openSettings(application, number);
        tap(settings, R.string.key_sound);
        Activity sound = nextActivity();
        frames(sound, 5);
        return sound;
    }

    /** Taps the row, answers the system's picker (OK with the sound, or cancelled) and returns its request. */
    private static Intent pick(Activity sound, int key, int result, Uri picked) {
        tap(sound, key);
        ShadowActivity.IntentForResult request = shadowOf(sound).getNextStartedActivityForResult();
        Intent answer = new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked);
        shadowOf(sound).receiveResult(request.intent, result, answer);
        frames(sound, 2);
        return request.intent;
    }

    /** The ringtone and the message tone picked in the system's picker are kept for calls and messages. */
    @Test
    public void pickedRingtoneAndMessageToneAreKept() throws Exception {
        Activity sound = openSound("+34600720001");
        RingtoneRepository ringtones = RoboGuice.getInjector(application).getInstance(RingtoneRepository.class);
        ToneRepository tones = RoboGuice.getInjector(application).getInstance(ToneRepository.class);

        Uri ringtone = Uri.parse("content://media/internal/audio/media/12");
        Intent picker = pick(sound, R.string.key_ringtone, Activity.RESULT_OK, ringtone);
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        assertEquals(RingtoneManager.TYPE_RINGTONE, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
        assertEquals(RingtoneHelper.RINGTONE_URI, picker.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        assertEquals(ringtone, ringtones.getRingtone().getUri());

        Uri tone = Uri.parse("content://media/internal/audio/media/30");
        picker = pick(sound, R.string.key_message_tone, Activity.RESULT_OK, tone);
        assertEquals(RingtoneManager.TYPE_NOTIFICATION, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, 0));
        assertEquals(tone, tones.getMessageTone().getUri());
        assertEquals(tone, tones.getDefaultTone().getUri());
    }

    /** "None" in the picker makes the group tone silent (no title); a cancelled picker changes nothing. */
    @Test
    public void silentPickIsKeptAndACancelledPickerChangesNothing() throws Exception {
        Activity sound = openSound("+34600720002");
        ToneRepository tones = RoboGuice.getInjector(application).getInstance(ToneRepository.class);

        pick(sound, R.string.key_group_tone, Activity.RESULT_OK, null);
        assertNull(tones.getGroupTone().getUri());
        assertEquals("", setting(sound, R.string.key_group_tone).getSummary());

        pick(sound, R.string.key_group_tone, Activity.RESULT_CANCELED, Uri.parse("content://media/internal/audio/media/31"));
        assertNull(tones.getGroupTone().getUri());
        assertEquals(RingtoneHelper.NOTIFICATION_URI, tones.getMessageTone().getUri());
    }
}
