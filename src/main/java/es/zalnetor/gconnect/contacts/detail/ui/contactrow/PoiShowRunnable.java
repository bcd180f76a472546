/*
 * Deferred task that calls showPoi on the lite row it was made for;
 * ContactLiteDetailRowView.setCallEnabled posts it to that row.
 */
package es.zalnetor.gconnect.contacts.detail.ui.contactrow;

final class PoiShowRunnable implements Runnable{

    private final ContactLiteDetailRowView row;

    private PoiShowRunnable(ContactLiteDetailRowView row) {
        this.row = row;
    }

    public static Runnable create(ContactLiteDetailRowView row) {
        return new PoiShowRunnable(row);
    }



    @Override public void run() {
        row.showPoi();
    }
}
