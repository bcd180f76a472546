package es.zalnetor.gconnect.contacts.list.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.lite.invitation.PoiPreferences;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

/**
 * Controls the displaying of a Minutes Promotion view.
 */
public class LitePromotionPoi {

    private final PoiPreferences promotionStore;
    private final UserProfileStore preferences;
    private PromotionDismissListener dismissListener = PromotionDismissListener.NONE;
    private String promotionId;
    private View view;

    /**
     * Create a LitePromotionPoi.
     *
     * @param promotionStore The PoiPreferences that handles the status of the promotion.
     * @param preferences The UserProfileStore the promotion is considering.
     */
    public LitePromotionPoi(PoiPreferences promotionStore, UserProfileStore preferences) {
        this.promotionStore = promotionStore;
        this.preferences = preferences;
    }

    /**
     * Show the minutes promotion, depending on the status and the user profile.
     *
     * @param view The view containing the minutes promotion.
     * @param promotionId The ID of the promotion being shown.
     * @param onDismissListener The listener notified when the promotion is dismissed.
     */
    public void show(View view, String promotionId, PromotionDismissListener onDismissListener) {
        // The id and the listener are stored even when the promotion is not shown.
        this.promotionId = promotionId;
        dismissListener = onDismissListener == null ? PromotionDismissListener.NONE : onDismissListener;
        // Shown only for the lite profile, and only while this promotion id has not been marked
        // as displayed.
        boolean shouldDisplay = preferences.isLite() && !promotionStore.isMinutesDisplayed(promotionId);
        // The view is bound and stored only when the promotion is shown, so the close button is
        // wired only then.
        if (shouldDisplay && view != null) {
            ButterKnife.bind(this, view);
            this.view = view;
            view.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.promotion_banner_dismiss) public void onClick() {
        // Marking the id means show will not display this promotion again. The listener is
        // notified once and then replaced, so repeated clicks do not notify it again.
        view.setVisibility(View.GONE);
        promotionStore.markMinutesDisplayed(promotionId);
        dismissListener.onDismiss();
        dismissListener = PromotionDismissListener.NONE;
    }

    public interface PromotionDismissListener {
        PromotionDismissListener NONE = NoOpPromotionCallback.getInstance();
        void onDismiss();
    }
}
