/*
 * Delivers one search's results to the view together with the query that produced them, so a
 * slower earlier search still shows its own query. Errors are dropped, and the previous results
 * stay on screen.
 */
package es.zalnetor.gconnect.dialer.usecase;

import es.zalnetor.gconnect.dialer.presentation.DialerView;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

public final class SearchResultsCallback implements ResultListener<List<ContactInfo>> {

    private final DialerView view;
    private final String query;

    public SearchResultsCallback(DialerView view, String query) {
        this.view = view;
        this.query = query;
    }

    @Override
    public void onSuccess(List<ContactInfo> result) {
        view.showMatchingContacts(result, query);
    }

    @Override
    public void onException(Exception exception) {
        // NoOp
    }
}
