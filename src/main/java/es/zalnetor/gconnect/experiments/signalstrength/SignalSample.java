/*
 * Package-private immutable pair of radio type and signal level, used by SignalLevelReader to
 * carry the cell reading into a CellInfo.
 */
package es.zalnetor.gconnect.experiments.signalstrength;

import es.zalnetor.tu.request.RadioType;

final class SignalSample {
    private final RadioType type;
    private final int level;

    public SignalSample(RadioType type, int level) {
        this.type = type;
        this.level = level;
    }

    public RadioType getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }
}
