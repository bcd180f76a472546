/*
 * Turns a promotion banner dismissal into a refresh through the pager adapter's refresher.
 */
package es.zalnetor.gconnect.contacts.list.ui;

final class PromotionRefreshBridge implements LitePromotionPoi.PromotionDismissListener {

    private final ContactListPagerAdapter pager;

    private PromotionRefreshBridge(ContactListPagerAdapter pager) {
        this.pager = pager;
    }

    public static LitePromotionPoi.PromotionDismissListener create(final ContactListPagerAdapter pager) {
        return new PromotionRefreshBridge(pager);
    }

    @Override
    public void onDismiss() {
        // The refresher is read at each dismissal, so whichever one is current at that moment
        // runs.
        pager.refresher.refresh();
    }

}
