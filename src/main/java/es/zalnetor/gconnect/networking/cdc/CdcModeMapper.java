package es.zalnetor.gconnect.networking.cdc;

import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.tu.request.RequestParams;

public final class CdcModeMapper implements Mapper {

    @Override
    public final Object map(Object source) {
        // A source that is not a CdcMode throws ClassCastException, and a null source throws
        // NullPointerException.
        return toPolicy((CdcMode) source);
    }

    // Maps by ordinal, so both enums must declare their constants in the same order.
    public final RequestParams.CdcPolicy toPolicy(CdcMode mode) {
        return RequestParams.CdcPolicy.values()[mode.ordinal()];
    }
}
