/*
 * Maps a SignalQuality to one of five quality drawables: ic_quality_01 for BAD up through
 * ic_quality_05 for any constant not named in the switch. map offers the same lookup through the
 * untyped Mapper interface.
 */
package es.zalnetor.gconnect.calls.incall.ui;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.rtc.calls.SignalQuality;

import javax.inject.Inject;

final class QualityIconMapper implements Mapper {

    @Inject
    public QualityIconMapper() {
    }

    @Override
    public final Object map(Object item) {
        // An item that is not a SignalQuality throws ClassCastException.
        return getIcon((SignalQuality) item);
    }

    public final Integer getIcon(SignalQuality item) {
        int res;
        // Switching on a null item throws NullPointerException.
        switch (item) {
            case BAD:
                res = R.drawable.ic_quality_01;
                break;
            case POOR:
                res = R.drawable.ic_quality_02;
                break;
            case FAIR:
                res = R.drawable.ic_quality_03;
                break;
            case GOOD:
                res = R.drawable.ic_quality_04;
                break;
            default:
                // Any constant other than the four above gets this icon.
                res = R.drawable.ic_quality_05;
        }
        return res;
    }
}
