/*
 * Fetches one page of server history from a version: version zero, a full download, uses the
 * getHistory overload with an extra true flag, and any other version uses the plain overload.
 */
package es.zalnetor.gconnect.history;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.HistoryResponse;
import es.zalnetor.gconnect.api.service.ConnectAuthService;

import java.math.BigInteger;

import javax.inject.Inject;

public final class HistoryFetcher {

    private final ConnectAuthService service;

    @Inject
    public HistoryFetcher(ConnectAuthService service) {
        this.service = service;
    }

    public final HistoryResponse fetchHistory(BigInteger fromVersion, int itemCount, int page) throws ApiException {
        return BigInteger.ZERO.equals(fromVersion)
                ? this.service.getHistory(fromVersion, itemCount, page, true)
                : this.service.getHistory(fromVersion, itemCount, page);
    }
}
