/*
 * Maps a switch state to one of the codes "CS" and "PS", and flips the mapping when the stored
 * fallback-UI-inverted preference is set. needsSwitch compares the stored priority-ringing value
 * with the code expected for that setting.
 */
package es.zalnetor.gconnect.settings.mode;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public final class CloudModeSelector {

  private final PreferenceStore preferences;

  @Inject
  public CloudModeSelector(PreferenceStore preferences) {
    this.preferences = preferences;
  }

  public final boolean needsSwitch() {

    // For example, inverted gives "CS", so needsSwitch is true for any stored value other than
    // "CS", null included.
    String needsSwitch = preferences.isFallbackUiInverted() ? "CS" : "PS";

    final String lastError = preferences.getPriorityRinging();
    return !needsSwitch.equals(lastError);
  }

  public final boolean adjustForMode(boolean enabled) {

    boolean enableSwitch = enabled;

    // With sync enabled the switch meaning is inverted
    if (preferences.isFallbackUiInverted()) {

      enableSwitch = !enableSwitch;

    }
    return enableSwitch;

  }

  /**
   * For the same input and preference, modeFor and alternateModeFor always return opposite codes.
   */
  public final String modeFor(boolean enabled) {

    if (preferences.isFallbackUiInverted()) {

      if (enabled) {

        return "CS";

      } else {

        return  "PS";

      }
    }
    if (enabled) {

      return "PS";

    } else {

      return  "CS";

    }
  }

  public final String alternateModeFor(boolean enabled) {
    if (preferences.isFallbackUiInverted()) {
      if (enabled) {
        return  "PS";

      } else {
        return  "CS";

      }
    }
    if (enabled) {
      return  "CS";

    } else {
      return  "PS";

    }
  }

}
