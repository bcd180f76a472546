/*
 * Shared PromotionDismissListener whose onDismiss does nothing, for callers that need a listener
 * with no effect.
 */
package es.zalnetor.gconnect.contacts.list.ui;

final class NoOpPromotionCallback implements LitePromotionPoi.PromotionDismissListener {

    private static final NoOpPromotionCallback INSTANCE = new NoOpPromotionCallback();

    private NoOpPromotionCallback() {
    }

    public static LitePromotionPoi.PromotionDismissListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onDismiss() {
    }

}
