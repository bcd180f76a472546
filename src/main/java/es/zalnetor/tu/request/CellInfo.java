/*
 * Immutable record of one observed cell: its id, radio technology and signal strength, set once by
 * the constructor and read through getters.
 */
package es.zalnetor.tu.request;

public final class CellInfo {

	private final int cellId;
	private final RadioType radioType;
	private final int signalStrength;

	public CellInfo(int cellId, RadioType radioType, int signalStrength) {
		this.cellId = cellId;
		this.radioType = radioType;
		this.signalStrength = signalStrength;
	}

	public final int getCellId() {
		return cellId;
	}

	public final RadioType getRadioType() {
		return radioType;
	}

	public final int getSignalStrength() {
		return signalStrength;
	}
}
