package es.zalnetor.gconnect.platform.ui.overlay;

/**
 * Decides what OverlayManager.registerOverlay does with windows already registered.
 */
public enum MultiInstancePolicy {
  /**
   * Discards prior overlay instances
   */
  KILL_PRIOR_INSTANCES,
  /**
   * Keeps existing overlay instances.
   */
  ALLOW_PRIOR_INSTANCES
}
