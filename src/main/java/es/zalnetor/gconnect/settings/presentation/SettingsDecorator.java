/*
 * Drives the settings preference screen. bindPreferences finds each switch and clickable
 * preference by its key string, sets captions and attaches one listener per preference. The
 * SettingsView methods then let a presenter set, relabel, hide or show them. User actions leave
 * through the listener classes, which all read the shared state field, and results come back
 * through the setters. Several switches are disabled by their listener on change and re-enabled by
 * the matching setter. bindPreferences must run before the other view methods, since the switch
 * and screen fields stay null until then.
 */
package es.zalnetor.gconnect.settings.presentation;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.settings.BasePreference;
import es.zalnetor.gconnect.settings.SwitchPreference;

public class SettingsDecorator extends ButterKnifeHolder implements SettingsView {

    /**
     * Each listener is built once per decorator, keeps a reference to it and reads state at event
     * time. Replacing state through setViewListener therefore takes effect without re-attaching
     * them.
     */
    private final Preference.OnPreferenceChangeListener connectionListener =
            ConnectionToggleListener.create(this);

    private final Preference.OnPreferenceChangeListener notificationListener =
            NotificationToggleListener.create(this);

    private final Preference.OnPreferenceChangeListener roamingListener =
            RoamingToggleListener.create(this);

    private final Preference.OnPreferenceChangeListener voicemailListener =
            VoicemailToggleListener.create(this);

    private final Preference.OnPreferenceChangeListener cellularListener =
            CellularToggleListener.create(this);

    private final Preference.OnPreferenceChangeListener carrierListener =
            CarrierToggleListener.create(this);

    private final Preference.OnPreferenceChangeListener telnetListener =
            TelnetToggleListener.create(this);

    private final Preference.OnPreferenceClickListener soundClickListener =
            ConnectionInfoClickListener.create(this);

    private final Preference.OnPreferenceClickListener hotspotClickListener =
            HotspotClickListener.create(this);

    private final Preference.OnPreferenceChangeListener nativeSmsListener =
            DismissNotificationListener.create(this);

    /**
     * Filled by the generated binding during bindViews. It also supplies the Context for formatted
     * captions and toasts, and it is the view that gets scrolled.
     */
    @BindView(android.R.id.list)
    ListView list;

    /**
     * Package-private so the scroll and toggle runnables can reach it. It is assigned in
     * bindPreferences.
     */
    SwitchPreference cellularSwitch;

    /**
     * Never null: setViewListener and unbindViews substitute EMPTY, so the listeners can call it
     * without a check.
     */
    SettingsViewListener state = SettingsViewListener.EMPTY;

    /**
     * Kept so the hide methods can remove switches and setDefaultSmsAppLocked can add the native
     * SMS switch back.
     */
    private PreferenceScreen screen;

    private SwitchPreference connectionSwitch;
    private SwitchPreference notificationSwitch;
    private SwitchPreference roamingHintSwitch;
    private SwitchPreference voicemailSwitch;
    private SwitchPreference carrierSwitch;
    private SwitchPreference nativeSmsSwitch;
    private SwitchPreference telnetSwitch;

    /**
     * Each findPreference result is cast with no null check, so every key must exist in
     * preferenceScreen with a matching type, or this throws. Views are bound first so list is set
     * before anything uses it.
     */
    public void bindPreferences(View settingsView, PreferenceScreen preferenceScreen) {
        super.bindViews(settingsView);
        screen = preferenceScreen;

        final Context context = settingsView.getContext();
        // The fallback key maps to the connection switch. Its title and caption may later be
        // replaced by showInvertedFallbackCaptions.
        final String key = context.getString(R.string.key_fallback);
        connectionSwitch = (SwitchPreference) preferenceScreen.findPreference(key);
        connectionSwitch.setTitle(R.string.settings_connection_switch_header);
        connectionSwitch.setSummary(R.string.settings_connection_switch_caption);
        connectionSwitch.setOnPreferenceChangeListener(connectionListener);


        final String notificationKey = context.getString(R.string.key_notification);
        notificationSwitch = (SwitchPreference) preferenceScreen.findPreference(notificationKey);
        notificationSwitch.setTitle(R.string.settings_notifications_switch_header);
        notificationSwitch.setSummary(R.string.settings_notifications_switch_caption);
        notificationSwitch.setOnPreferenceChangeListener(notificationListener);

        final String roamingKey = context.getString(R.string.key_roaming_hint);
        roamingHintSwitch = (SwitchPreference) preferenceScreen.findPreference(roamingKey);
        roamingHintSwitch.setTitle(R.string.settings_roaming_hint_switch_header);
        roamingHintSwitch.setSummary(R.string.settings_roaming_hint_switch_caption);
        roamingHintSwitch.setOnPreferenceChangeListener(roamingListener);

        final String voicemailKey = context.getString(R.string.key_voicemail);
        voicemailSwitch = (SwitchPreference) preferenceScreen.findPreference(voicemailKey);
        voicemailSwitch.setTitle(R.string.settings_voicemail_switch_header);
        voicemailSwitch.setSummary(R.string.settings_voicemail_switch_caption);
        voicemailSwitch.setOnPreferenceChangeListener(voicemailListener);

        final String cellularKey = context.getString(R.string.key_cellular_data_calling);
        cellularSwitch = (SwitchPreference) preferenceScreen.findPreference(cellularKey);
        cellularSwitch.setTitle(R.string.settings_cellular_data_calling_header);
        cellularSwitch.setSummary(R.string.settings_cellular_data_calling_caption);
        cellularSwitch.setOnPreferenceChangeListener(cellularListener);

        final String carrierKey = context.getString(R.string.key_default_carrier);
        carrierSwitch = (SwitchPreference) preferenceScreen.findPreference(carrierKey);
        carrierSwitch.setTitle(R.string.settings_vivo_carrier);
        carrierSwitch.setSummary(R.string.settings_vivo_carrier_footer);
        carrierSwitch.setOnPreferenceChangeListener(carrierListener);

        final String nativeSmsKey = context.getString(R.string.key_native_sms);
        nativeSmsSwitch = (SwitchPreference) preferenceScreen.findPreference(nativeSmsKey);
        // The native SMS and telnet switches keep their existing title and summary; only listeners
        // are attached.
        nativeSmsSwitch.setOnPreferenceChangeListener(nativeSmsListener);

        final String telnetKey = context.getString(R.string.key_telnet_switch);
        telnetSwitch = (SwitchPreference) preferenceScreen.findPreference(telnetKey);
        telnetSwitch.setOnPreferenceChangeListener(telnetListener);

        // Sound and hotspot are clickable preferences, so they get click listeners, not change
        // listeners.
        final String soundKey = context.getString(R.string.key_sound);
        final BasePreference soundPreference = (BasePreference) preferenceScreen.findPreference(soundKey);
        soundPreference.setOnPreferenceClickListener(soundClickListener);

        final String hotspotKey = context.getString(R.string.key_hotspot);
        final BasePreference hotspotPreference = (BasePreference) preferenceScreen.findPreference(hotspotKey);
        hotspotPreference.setOnPreferenceClickListener(hotspotClickListener);
    }

    @Override
    public void unbindViews() {
        // The listener is reset before views are released. A late preference event or delayed
        // runnable then reaches EMPTY rather than a detached presenter.
        state = SettingsViewListener.EMPTY;
        super.unbindViews();
    }

    @Override
    public void setViewListener(SettingsViewListener l) {
        // null is mapped to EMPTY, which keeps state non-null.
        state = l == null ? SettingsViewListener.EMPTY : l;
    }

    @Override
    public void setFallbackEnabled(boolean checked) {
        // Re-enables the switch that its change listener disabled, then shows the value the
        // presenter reports.
        connectionSwitch.setEnabled(true);
        connectionSwitch.setChecked(checked);
    }

    @Override
    public void hideFallback() {
        // The field still holds the removed switch, so later setters act on the detached object
        // without failing.
        screen.removePreference(connectionSwitch);
    }

    @Override
    public void showInvertedFallbackCaptions() {
        // Both texts switch to the inverted wording, and nothing in this class restores the normal
        // ones.
        connectionSwitch.setSummary(R.string.settings_connection_switch_caption_inverted);
        connectionSwitch.setTitle(R.string.settings_connection_switch_header_inverted);
    }

    @Override
    public void setSmsNotificationsEnabled(boolean checked, boolean enabled) {
        // Unlike the other setters, enabled comes from the caller, so the switch can stay locked.
        // setDefaultSmsAppLocked and hideDefaultSmsApp also write this flag.
        notificationSwitch.setEnabled(enabled);
        notificationSwitch.setChecked(checked);
    }

    @Override
    public void setRoamingHintEnabled(boolean checked) {
        roamingHintSwitch.setEnabled(true);
        roamingHintSwitch.setChecked(checked);
    }

    @Override
    public void hideSmsNotifications() {
        screen.removePreference(notificationSwitch);
    }

    @Override
    public void hideRoamingHint() {
        screen.removePreference(roamingHintSwitch);
    }

    @Override
    public void setVoicemailEnabled(boolean checked) {
        // Re-enables the switch after VoicemailToggleListener disabled it.
        voicemailSwitch.setEnabled(true);
        voicemailSwitch.setChecked(checked);
    }

    @Override
    public void showVoicemailNumber(String caption) {
        final Context context = list.getContext();
        // caption must occur in the formatted text, and only its first occurrence is bolded. For
        // example, if fullText is "Number 555 set" and caption is "555", start is 7 and the bold
        // span covers 7 to 10.
        final String fullText = context.getString(R.string.settings_voicemail_switch_caption, caption);
        final SpannableString boldSpan = new SpannableString(fullText);
        final int start = fullText.indexOf(caption);
        boldSpan.setSpan(new StyleSpan(Typeface.BOLD), start, start + caption.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        voicemailSwitch.setSummary(boldSpan);
    }

    @Override
    public void setCellularDataCallingEnabled(boolean checked) {
        this.cellularSwitch.setEnabled(true);
        this.cellularSwitch.setChecked(checked);
    }

    @Override
    public void showCellularDataCallingLabel(String identity) {
        final Context context = list.getContext();
        // Both resources take identity as a format argument, and they replace the plain texts set
        // in bindPreferences.
        final String title = context.getString(R.string.settings_cellular_data_calling_header, identity);
        final String description = context.getString(R.string.settings_cellular_data_calling_caption, identity);
        this.cellularSwitch.setTitle(title);
        this.cellularSwitch.setSummary(description);
    }

    @Override
    public void hideCellularDataCalling() {
        screen.removePreference(cellularSwitch);
    }

    @Override
    public void scrollToCellularDataCalling(boolean toggle) {
        // The scroll starts at 500 ms and lasts 700 ms, so it ends at 1200 ms. The toggle at 1400
        // ms therefore runs after the switch has scrolled into place. When toggle is false, it
        // only scrolls.
        list.postDelayed(ScrollToCellularRunnable.create(this), 500L);
        if (toggle) {
            // new Handler() uses the calling thread's Looper, so this must be called on a thread
            // that has one.
            new Handler().postDelayed(ToggleCellularRunnable.create(this), 1400L);
        }
    }

    @Override
    public void hideDefaultCarrier() {
        screen.removePreference(carrierSwitch);
    }

    @Override
    public void setDefaultCarrierEnabled(boolean checked) {
        // There is no setEnabled call, because CarrierToggleListener never disables this switch.
        carrierSwitch.setChecked(checked);
    }

    @Override
    public void hideDefaultSmsApp() {
        screen.removePreference(nativeSmsSwitch);
        // Hiding the native SMS switch lifts the lock that setDefaultSmsAppLocked puts on the
        // notification switch.
        notificationSwitch.setEnabled(true);
    }

    @Override
    public void setDefaultSmsAppLocked(boolean locked) {
        // When locked, the state02 caption is used and the switch is checked; when unlocked, it
        // gets state01 and is unchecked. The notification switch is enabled only when unlocked.
        // The native SMS switch is then added to the screen, so it reappears after
        // hideDefaultSmsApp.
        final int caption = locked ? R.string.settings_default_sms_app_caption_state02 : R.string.settings_default_sms_app_caption_state01;
        nativeSmsSwitch.setSummary(caption);
        nativeSmsSwitch.setChecked(locked);
        notificationSwitch.setEnabled(!locked);
        screen.addPreference(nativeSmsSwitch);
    }

    @Override
    public void showCliEvent(int cli, String text) {
        // The text is shown as a long toast in the list's context.
        Toast.makeText(list.getContext(), text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void hideVoicemail() {
        screen.removePreference(voicemailSwitch);
    }

    @Override
    public void hideTelnet() {
        screen.removePreference(telnetSwitch);
    }

}
