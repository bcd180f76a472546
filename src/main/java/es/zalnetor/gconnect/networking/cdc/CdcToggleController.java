/*
 * Drives the user-facing CDC switch: enable and disable both go through one method that either
 * turns CDC off at once with a toast or shows a confirm dialog. ConfirmCallback and CancelCallback
 * read the package-private fields settings, cdcManager, reports and listener to act on the choice
 * and report the outcome.
 */
package es.zalnetor.gconnect.networking.cdc;

import android.app.Activity;
import android.widget.Toast;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public final class CdcToggleController {

    final PreferenceStore settings;
    private final Activity activity;
    final CdcManager cdcManager;
    private final CdcModeResolver modeResolver;
    final ReportsFacade reports;
    /**
     * Starts as the no-op listener and setListener maps null back to it, so the callbacks call it
     * without a null check.
     */
    CdcToggleListener listener = CdcToggleListener.NONE;

    @Inject
    public CdcToggleController(PreferenceStore settings, Activity activity,
            CdcManager cdcManager,
            CdcModeResolver modeResolver, ReportsFacade reports) {
        this.settings = settings;
        this.activity = activity;
        this.cdcManager = cdcManager;
        this.modeResolver = modeResolver;
        this.reports = reports;
    }

    public final void setListener(CdcToggleListener listener) {
        this.listener = (listener == null) ? CdcToggleListener.NONE : listener;
    }

    public final void enable() {
        showToggleDialog(true);
    }

    public final void disable() {
        showToggleDialog(false);
    }

    // An enable request while CDC is already on turns it off at once; otherwise the user confirms the switch.
    private void showToggleDialog(boolean byUser) {
        boolean isToEnable;
        if (byUser && settings.isCdcCallEnabled()) {
            cdcManager.apply(false);
            Toast.makeText(activity, R.string.toast_cdc_disabled, Toast.LENGTH_SHORT).show();
        } else {
            // The dialog direction comes from the stored flag, not from byUser: disable() with CDC
            // off shows the enable dialog, and with CDC on the disable dialog.
            isToEnable = !settings.isCdcCallEnabled();
            // The label is always resolved as if enabled, for example "4G" for CDC_4G on the
            // current operator without virtual SIM, otherwise "3G/4G".
            final String mode = modeResolver.resolveMode(true).getLabel();
            final String title =
                    activity.getString(isToEnable ? R.string.cdc_enable_title : R.string.cdc_disable_title,
                            mode);
            final String content =
                    isToEnable ? activity.getString(R.string.cdc_enable_message, mode)
                            : activity.getString(R.string.cdc_disable_message);
            // Not cancelable, so the user must pick OK, which flips the stored flag, or Cancel,
            // which only re-reports it.
            new DialogFactory.Builder(activity).title(title)
                    .content(content).cancelable(false)
                    .positiveText(R.string.common_ok).negativeText(R.string.common_cancel)
                    .positiveCallback(new ConfirmCallback(this))
                    .negativeCallback(new CancelCallback(this))
                    .show();
        }
    }

    public interface CdcToggleListener {

        CdcToggleListener NONE = new CdcToggleListener() {

            @Override public final void onToggled(boolean isOnCsp) {}
        };

        void onToggled(boolean isOnCsp);
    }
}
