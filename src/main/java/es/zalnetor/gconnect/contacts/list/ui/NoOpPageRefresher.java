/*
 * Single shared PageRefresher whose refresh does nothing, used as PageRefresher.DEFAULT so the
 * pager adapter always has a refresher to call.
 */
package es.zalnetor.gconnect.contacts.list.ui;

final class NoOpPageRefresher implements ContactListPagerAdapter.PageRefresher {

    private static final NoOpPageRefresher INSTANCE = new NoOpPageRefresher();

    private NoOpPageRefresher() {
    }

    public static ContactListPagerAdapter.PageRefresher getInstance() {
        return INSTANCE;
    }

    @Override
    public void refresh() {
    }

}
