/*
 * Lets the user choose the ringtone, the message tone and the group tone with the system ringtone
 * picker. onCreate inflates the preferences, shows each current choice as a summary and binds each
 * one to a picker launch with its own request code: 7 for the ringtone, 8 for the message tone, 9
 * for the group tone. onActivityResult turns the picked URI back into an item through the matching
 * repository, stores it and refreshes that summary. The preference fields are shared by these two
 * steps, so onCreate must run before any result arrives.
 */
package es.zalnetor.gconnect.settings.sound;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.media.RingtoneHelper;
import es.zalnetor.gconnect.media.ringtone.RingtoneItem;
import es.zalnetor.gconnect.media.ringtone.RingtoneRepository;
import es.zalnetor.gconnect.media.tone.Tone;
import es.zalnetor.gconnect.media.tone.ToneRepository;
import es.zalnetor.gconnect.settings.RoboPreferenceFragment;

import javax.inject.Inject;

public class SoundFragment extends RoboPreferenceFragment {
	/**
	 * Used by SoundActivity as the fragment tag.
	 */
	public static final String TAG = SoundFragment.class.getName();
	@Inject
	RingtoneRepository ringtoneSettings;
	@Inject
	ToneRepository toneSettings;
	
	/**
	 * Looked up once in onCreate and updated in onActivityResult after each pick.
	 */
	private Preference ringtonePref;
	private Preference messageTonePref;
	private Preference groupTonePref;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.settings_sound_preferences);
		
        PreferenceScreen screen = getPreferenceScreen(); 
		// The resource keys must match those in settings_sound_preferences; otherwise
		// findPreference returns null and the setSummary calls below throw NullPointerException.
		ringtonePref = screen.findPreference(this.getString(R.string.key_ringtone));
		messageTonePref = screen.findPreference(this.getString(R.string.key_message_tone));
		groupTonePref = screen.findPreference(this.getString(R.string.key_group_tone));
		
		// The summary shows the stored title as soon as the screen opens.
		ringtonePref.setSummary(ringtoneSettings.getRingtone().getTitle());
		ringtonePref.setOnPreferenceClickListener(new OnPreferenceClickListener(){
			@Override
			public boolean onPreferenceClick(Preference preference) {
	    		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
	    		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
	    		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.ringtone_picker_title));
	    		// The default URI backs the picker's default entry, and the existing URI
	    		// preselects the current choice.
	    		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneHelper.RINGTONE_URI);
	    		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, ringtoneSettings.getRingtone().getUri());
                // Request code 7 routes the result to the ringtone case in onActivityResult.
                startActivityForResult(intent, 7);
				// Returning false does not mark the click as handled.
				return false;
			}
		});
		
		messageTonePref.setSummary(toneSettings.getMessageTone().getTitle());
		messageTonePref.setOnPreferenceClickListener(new OnPreferenceClickListener(){
			@Override
			public boolean onPreferenceClick(Preference preference) {
	    		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
	    		// The notification type makes the picker list notification sounds, both here and
	    		// for the group tone.
	    		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
	    		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.message_tone_picker_title));
	    		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneHelper.NOTIFICATION_URI);
	    		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, toneSettings.getMessageTone().getUri());
                // Request code 8 routes the result to the message-tone case.
                startActivityForResult(intent, 8);
				return false;
			}
		});
		
		groupTonePref.setSummary(toneSettings.getGroupTone().getTitle());
		groupTonePref.setOnPreferenceClickListener(new OnPreferenceClickListener(){
			@Override
			public boolean onPreferenceClick(Preference preference) {
	    		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
	    		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
	    		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.group_tone_picker_title));
	    		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneHelper.NOTIFICATION_URI);
	    		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, toneSettings.getGroupTone().getUri());
	    		// Request code 9 routes the result to the group-tone case.
	    		startActivityForResult(intent, 9);
				return false;
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		// A cancelled picker returns a result other than RESULT_OK, so the stored settings and
		// summaries stay unchanged.
		if(resultCode == Activity.RESULT_OK){
			Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			// The request code picks the setting; for example, 8 stores the tone with
			// setMessageTone and updates the message-tone summary.
			switch (requestCode) {
			case 7:
				RingtoneItem ringtone = ringtoneSettings.fromUri(uri);
				ringtoneSettings.setRingtone(ringtone);
				ringtonePref.setSummary(ringtone.getTitle());
				break;
			case 8:
				Tone tone = toneSettings.fromUri(uri);
				toneSettings.setMessageTone(tone);
				messageTonePref.setSummary(tone.getTitle());
				break;
			case 9:
				Tone groupTone = toneSettings.fromUri(uri);
				toneSettings.setGroupTone(groupTone);
				groupTonePref.setSummary(groupTone.getTitle());
				break;

			// Request codes that do not come from these three pickers are ignored.
			default:
				break;
			}
		}
	}

}
