/*
 * Reports each step of registration and onboarding. Button, PIN and password actions become
 * RegFlowEvent posts on the Otto bus, while screen views go through trackScreen, which builds a
 * RegistrationScreenEvent from the current device, SIM and preference state. Where a method posts
 * more than one event, the code fixes their order. No state is kept between calls, so nothing here
 * checks that flow steps happen in any particular order.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.event.error.RegisterActivationCompleteEvent;
import es.zalnetor.gconnect.analytics.events.RegistrationScreenEvent;
import es.zalnetor.gconnect.analytics.events.RegistrationScreenEvent.ScreenType;
import es.zalnetor.gconnect.analytics.ga.EligibilityEvent;
import es.zalnetor.gconnect.analytics.ga.RegistrationCompletedEvent;
import es.zalnetor.gconnect.analytics.ga.ActivationCompletedEvent;
import es.zalnetor.gconnect.analytics.ga.RegistrationAttemptEvent;
import es.zalnetor.gconnect.analytics.ga.RegFlowEvent;
import es.zalnetor.gconnect.networking.sim.SimInfoReader;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;

import javax.inject.Inject;

/**
 * Uses two channels: bus events for flow steps and screens, and analytics.trackEvent, which only
 * reportActivationComplete calls.
 */
public final class OnboardingReporter {

    private final Bus bus;
    private final Analytics analytics;
    private final Context context;
    /**
     * Supplies the operator name, GSM flag, SIM presence and current-operator flag for screen
     * events. These values are read fresh on every trackScreen call.
     */
    private final SimInfoReader networkInfo;
    private final PreferenceStore preferences;
    private final DeviceInfo session;

    @Inject public OnboardingReporter(Bus bus, Analytics analytics, Context context,
            SimInfoReader networkInfo, PreferenceStore preferences, DeviceInfo session) {
        this.bus = bus;
        this.analytics = analytics;
        this.context = context;
        this.networkInfo = networkInfo;
        this.preferences = preferences;
        this.session = session;
    }

    public final void reportWelcomeScreen() {
        trackScreen(ScreenType.WELCOME);
    }

    public final void reportPhoneNumberPromptShown() {
        bus.post(new RegFlowEvent(
                RegFlowEvent.RegFlowEventType.PHONE_ENTERED, context)
        );
    }

    /**
     * Posts the LOGIN_BUTTON flow event before the ENTER_NUMBER_LOGIN screen event, so subscribers
     * see the button press first.
     */
    public final void reportEnterNumberLogin() {
        bus.post(new RegFlowEvent(
                RegFlowEvent.RegFlowEventType.LOGIN_BUTTON, context)
        );
        trackScreen(ScreenType.ENTER_NUMBER_LOGIN);
    }

    /**
     * Follows the same order as the login path: SIGNUP_BUTTON first, then the
     * ENTER_NUMBER_REGISTER screen event.
     */
    public final void reportEnterNumberRegister() {
        bus.post(new RegFlowEvent(
                RegFlowEvent.RegFlowEventType.SIGNUP_BUTTON, context)
        );
        trackScreen(ScreenType.ENTER_NUMBER_REGISTER);
    }

    public final void reportRegistrationAttempt() {
        bus.post(new RegistrationAttemptEvent());
    }

    public final void reportPinResend() {
        bus.post(new RegFlowEvent(
                RegFlowEvent.RegFlowEventType.RESEND_SMS, context)
        );
    }

    public final void reportEnterPinCodeScreen() {
        trackScreen(ScreenType.ENTER_PIN_CODE);
    }

    public final void reportPinValidation() {
        bus.post(new RegFlowEvent(
                RegFlowEvent.RegFlowEventType.VALIDATE_PIN, context)
        );
    }

    public final void reportSetPasswordScreen() {
        trackScreen(ScreenType.SET_PASSWORD);
    }

    public final void reportSetPassword() {
        bus.post(new RegFlowEvent(
                RegFlowEvent.RegFlowEventType.SET_PASSWORD, context)
        );
    }

    public final void reportPasswordSaved() {
        bus.post(new RegFlowEvent(
                RegFlowEvent.RegFlowEventType.FORGOT_PASSWORD, context)
        );
    }

    public final void reportPasswordError() {
        bus.post(new RegFlowEvent(
                RegFlowEvent.RegFlowEventType.RESERVED_9, context)
        );
    }

    /**
     * Sends two events in a fixed order: the RESERVED_10 reg-flow event first, then an
     * RegistrationCompletedEvent.
     */
    public final void reportRegistrationComplete() {
        bus.post(new RegFlowEvent(
                RegFlowEvent.RegFlowEventType.RESERVED_10, context)
        );
        bus.post(new RegistrationCompletedEvent());
    }

    /**
     * The reason is passed through unchanged, and no context is attached to eligibility events.
     */
    public final void reportEligibility(EligibilityEvent.EligibilityReason reason) {
        bus.post(new EligibilityEvent(reason));
    }

    /**
     * Posts ActivationCompletedEvent on the bus before tracking RegisterActivationCompleteEvent
     * through analytics, so the two records reach their channels in that order.
     */
    public final void reportActivationComplete() {
        bus.post(new ActivationCompletedEvent());
        analytics.trackEvent(new RegisterActivationCompleteEvent());
    }

    public final void reportWalkthroughScreen() {
        trackScreen(ScreenType.WALKTHROUGH);
    }

    /**
     * Every argument is read at call time, so the event reflects the device, SIM and stored
     * username as they are when the screen is reported. The device profile is sent in its toString
     * form. If any of these lookups throws, nothing is posted.
     */
    private void trackScreen(ScreenType screen) {
        bus.post(new RegistrationScreenEvent(
                screen,
                context,
                session.getDeviceId(),
                networkInfo.findOperator().getName(),
                networkInfo.isGsm(),
                networkInfo.hasSim(),
                preferences.getUsername(),
                networkInfo.isCurrentOperator(),
                session.getDeviceProfile().toString()
        ));
    }


}
