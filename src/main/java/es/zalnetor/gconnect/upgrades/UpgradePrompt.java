/*
 * Base for the upgrade dialogs. onUpgradeAvailable shows a dialog whose positive button opens the
 * store and whose negative button calls the subclass's onUpgradeDeclined. Showing the dialog saves
 * the version as last in the store, which stops UpgradeChecker from acting again for that version.
 * The shown flag keeps this instance from opening a second dialog until openStore resets it.
 */
package es.zalnetor.gconnect.upgrades;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;

public abstract class UpgradePrompt implements UpgradeListener {

    private final UpgradeVersionStore store;
    private final Activity activity;
    /**
     * Kept per instance, so one prompt object shows at most one dialog until the user chooses the
     * store.
     */
    protected boolean shown = false;

    public UpgradePrompt(Activity activity, UpgradeVersionStore store) {
        this.activity = activity;
        this.store = store;
    }

    @Override
    public void onUpgradeAvailable(final UpgradeVersion version) {
        if (!shown && !activity.isFinishing()) {
            // The dialog is not cancelable, so it closes only through one of its two buttons.
            new DialogFactory.Builder(activity)
                    .title(R.string.upgrade_optional_title)
                    .content(R.string.upgrade_optional_message)
                    .cancelable(false)
                    .positiveText(R.string.common_ok)
                    .negativeText(R.string.common_cancel)
                    .positiveCallback(new ActionCallback() {
                        @Override
                        public final void onClick() {
                            openStore(version);
                        }
                    })
                    .negativeCallback(new ActionCallback() {
                        @Override
                        public final void onClick() {
                            onUpgradeDeclined();
                        }
                    })
                    .show();
            // The version is saved as soon as the dialog is shown, not when the user answers, so
            // declining still counts the version as seen.
            store.saveLastVersion(version);
            shown = true;
        }
    }

    protected abstract void onUpgradeDeclined();

    protected void openStore(UpgradeVersion version) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getStoreUrl())));
        // Reset so that a later onUpgradeAvailable call on this instance can show the dialog
        // again.
        shown = false;
    }
}
