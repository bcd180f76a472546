/*
 * Outcomes of comparing the current SIM ICCID with the stored one.
 */
package es.zalnetor.gconnect.networking.sim;

public enum SimModificationType {
    FIRST_SIM, SIM_CHANGED, SIM_REMOVED, NONE
}
