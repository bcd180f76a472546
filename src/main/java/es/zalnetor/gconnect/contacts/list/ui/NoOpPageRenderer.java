/*
 * Shared PageRendererListener that ignores the all-contacts event, for callers that need a
 * listener with no effect.
 */
package es.zalnetor.gconnect.contacts.list.ui;

final class NoOpPageRenderer implements ContactListPageRenderer.PageRendererListener {

    private static final NoOpPageRenderer INSTANCE = new NoOpPageRenderer();

    private NoOpPageRenderer() {
    }

    public static ContactListPageRenderer.PageRendererListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onAllContactsSelected() {

    }

}
