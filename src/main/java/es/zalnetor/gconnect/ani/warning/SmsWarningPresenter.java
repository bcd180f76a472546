/*
 * Chooses which warning the screen shows and what its two buttons do. present checks the session
 * and default-SMS flags and picks one of four view states in priority order: closed, lite, new
 * SIM, then suspended. It stores the matching action codes in currentStates. The listener it gives
 * the view runs the navigation for currentStates[0] on the main button or currentStates[1] on the
 * secondary, then clears the user-suspended flag. handleSuspended runs before any view exists and
 * restarts the splash screen for suspended intents.
 */
package es.zalnetor.gconnect.ani.warning;

import javax.inject.Inject;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.settings.NbspFormatter;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

public final class SmsWarningPresenter {

  private final DefaultSmsPromotion aniState;
  private final SimChangeHandler simChangeHandler;
  private final PreferenceStore preferences;
  private final SmsWarningNavigator navigator;

  private final PhoneNormalizer normalizer;
  private final NbspFormatter nbspFormatter;
  private final UserProfileStore userProfileStore;

  /**
   * Set only by present, so present must run before any click reaches the listener.
   */
  private int[] currentStates;

  @Inject
  public SmsWarningPresenter(DefaultSmsPromotion aniState, SimChangeHandler simChangeHandler,
                      PreferenceStore preferences,
                      SmsWarningNavigator navigator, PhoneNormalizer normalizer,
                      NbspFormatter nbspFormatter, UserProfileStore userProfileStore) {
    this.aniState = aniState;
    this.simChangeHandler = simChangeHandler;
    this.preferences = preferences;
    this.navigator = navigator;
    this.normalizer = normalizer;
    this.nbspFormatter = nbspFormatter;
    this.userProfileStore = userProfileStore;
  }

  public boolean handleSuspended(boolean suspended) {
    if (suspended) {
      navigator.restartSplash();
      return true;
    }
    return false;
  }

  private SmsWarningView.Listener listener = new SmsWarningView.Listener() {
    @Override
    public void onConfirm() {
      // For example, in CLOSED, currentStates is defaultStates, so the main button maps to
      // STATE_ACTIVE and goes to login.
      switch (currentStates[0]) {
        case SmsWarningState.STATE_ACTIVE:
          navigator.goToLogin();
          break;
        case SmsWarningState.STATE_SUSPENDED:
          navigator.navigateWithRoute();
          break;
        case SmsWarningState.STATE_LITE:
          navigator.goToTimeline();
          // Lite also sets the default-SMS split flag after opening the timeline.
          aniState.setDefaultSmsSplit(true);
          break;
        default:
          break;
      }
      // Runs after every code, including unmatched ones, so any button press clears the suspended
      // flag.
      aniState.setUserSuspended(false);
    }

    @Override
    public void onCancel() {
      switch (currentStates[1]) {
        case SmsWarningState.STATE_ACTIVE:
          navigator.goToLogin();
          break;
        case SmsWarningState.STATE_SUSPENDED:
          navigator.navigateWithRoute();
          break;
        case SmsWarningState.STATE_LITE:
          navigator.goToTimeline();
          aniState.setDefaultSmsSplit(true);
          break;
        default:
          break;
      }
      aniState.setUserSuspended(false);
    }
  };

  private static final int[] defaultStates = {SmsWarningState.STATE_ACTIVE,
      SmsWarningState.STATE_SUSPENDED};

  private static final int[] suspendedStates = {SmsWarningState.STATE_SUSPENDED,
      SmsWarningState.STATE_LITE};

  /**
   * Only one entry is needed because the LITE view hides its secondary button.
   */
  private static final int[] liteStates = {SmsWarningState.STATE_SUSPENDED};

  public void present(SmsWarningView decorator) {
    boolean sessionClosed = !isSessionActive() && aniState.checkDefaultSms();
    // A closed session counts only when the user is not already marked suspended. A closed session
    // for a suspended user falls through to a later branch.
    boolean sessionClosedByANI = sessionClosed && !aniState.isUserSuspended();
    boolean isLite = isSessionActive() && aniState.checkDefaultSms() && userProfileStore.isLite();
    boolean hasChangedSim =
        (isSessionActive() && aniState.checkDefaultSms() && !simChangeHandler.isStoredSimNumberSame());
    // The order decides overlaps. An active session with a lite profile and a changed SIM shows
    // LITE, not NEW_SIM.
    if (sessionClosedByANI) {
      decorator.show(listener, SmsWarningView.State.CLOSED, "");
      currentStates = defaultStates;
    } else if (isLite) {
      decorator.show(listener, SmsWarningView.State.LITE, "");
      currentStates = liteStates;
    } else if (hasChangedSim) {
      // The username is converted to local format and its spaces become non-breaking. It then
      // becomes the message shown in the title and secondary button.
      String phoneNumberLocalNumber = normalizer.toLocalFormat(preferences.getUsername());
      String phoneNumberLocal = nbspFormatter.replaceSpacesWithNbsp(phoneNumberLocalNumber);
      decorator.show(listener, SmsWarningView.State.NEW_SIM, phoneNumberLocal);
      currentStates = suspendedStates;
    } else {
      // The fallback also covers the case where checkDefaultSms returns false.
      decorator.show(listener, SmsWarningView.State.SUSPENDED, "");
      currentStates = defaultStates;
    }
  }

  private boolean isSessionActive() {
    // Active only when credentials are stored and the logged flag is set.
    return preferences.hasStoredCredentials() && preferences.isLogged();
  }

  /**
   * Action codes read by the listener, separate from the SmsWarningView.State ids passed to show.
   */
  static final class SmsWarningState {
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_SUSPENDED = 2;
    public static final int STATE_LITE = 3;
  }
}
