/*
 * Binds the in-call layout and keeps it in step with call events. bindViews wires the views, the
 * quality and title presenters, the controls listener and the keypad; bindControls then supplies
 * the action callback and connects the controls. A contact change redraws avatar, name and number,
 * and a keypad toggle flips the ViewSwitcher and redraws the same info for the newly shown child.
 * A Chronometer shows elapsed time, and for contacts that are not active its tick listener redraws
 * the remaining time budget from the last budget received.
 */
package es.zalnetor.gconnect.calls.incall.ui;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.calls.incall.CallViewCallback;
import es.zalnetor.gconnect.calls.incall.InCallControls;
import es.zalnetor.gconnect.calls.incall.listeners.InCallMessage;
import es.zalnetor.gconnect.calls.video.presentation.VideoLayout;
import es.zalnetor.gconnect.calls.video.presentation.VideoStream;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.avatar.BigImage;
import es.zalnetor.gconnect.dialer.ui.KeypadView;
import es.zalnetor.gconnect.lite.InCallBundleIndicator;
import es.zalnetor.gconnect.lite.TimeBudget;
import es.zalnetor.gconnect.lite.ui.BundleIndicator;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Drives the in-call screen (contact info, keypad, timer, quality, video) and forwards user
 * actions to the current CallActionCallback.
 */
public class InCallDecorator extends ButterKnifeHolder implements CallEventListener {

    private final CallQualityPresenter callQualityPresenter;
    private final CallViewCallback titlePresenter;
    private final AvatarBuilderFactory avatarLoader;
    private final InCallControls callController;
    @BindView(R.id.incall_view)
    ViewSwitcher switcher;
    @BindView(R.id.info_wrapper)
    RelativeLayout infoWrapper;
    @BindView(R.id.incall_keypad)
    KeypadView keypad;
    @BindView(R.id.call_view_status)
    Chronometer chronometer;
    @BindView(R.id.keypad_number)
    TextView keypadNumber;
    @BindView(R.id.call_view_contact_name)
    TextView contactName;
    @BindView(R.id.call_view_phone_number)
    TextView phoneNumber;
    @BindView(R.id.call_view_active_contact_indicator)
    TextView activeContactIndicator;
    @BindView(R.id.call_view_phone_type)
    TextView phoneType;
    @BindView(R.id.call_view_avatar)
    ImageView contactPhoto;
    @BindView(R.id.video_container)
    VideoLayout videoContainer;

    /**
     * Callbacks from InCallControls, registered in bindViews.
     */
    private final InCallControls.ControlsListener controlsListener = new InCallControls.ControlsListener() {
        @Override
        public final void onKeypadToggled() {
            switcher.showNext();
            // Redrawn after the flip because the contact name and info visibility depend on which
            // child is shown.
            refreshContact();
        }

        @Override
        public final void onNewMessage() {
            // actionCallback is read at call time, so messages reach whichever callback
            // bindControls set last.
            actionCallback.onNewMessage();
        }

        @Override
        public final void onVideoStreamAdded(final VideoStream stream) {
            videoContainer.showStream(stream);
        }

        @Override
        public final void onVideoStreamRemoved(final VideoStream stream) {
            videoContainer.hideStream(stream);
        }
    };
    /**
     * Remaining budget from the last onTimeBudget call; unbindViews resets it to EMPTY.
     */
    private TimeBudget bundleState = TimeBudget.EMPTY;
    private CallActionCallback actionCallback;
    private final KeypadView.KeyPadListener keypadListener = new KeypadView.KeyPadListener() {
        @Override
        public final void onKey(KeyEvent event) {
            // The key's label becomes text, e.g. the 5 key gives "5". It is appended to the shown
            // number and also sent to the callback.
            final String digit = String.valueOf(event.getDisplayLabel());
            keypadNumber.append(digit);
            actionCallback.onKeypadDigit(digit);
        }
    };
    /**
     * Height divided by width, e.g. 1920/1080 ≈ 1.78; set in bindViews.
     */
    private float screenRatio;
    private boolean fromUser;
    private final BundleIndicator inCallIndicator;
    private View rootView;

    private final Chronometer.OnChronometerTickListener tickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public final void onChronometerTick(Chronometer chronometer) {
            // Milliseconds since the base set in onElapsedTime. For example, a base set 90,500 ms
            // ago gives 90 seconds after toSeconds truncates.
            final long time = SystemClock.elapsedRealtime() - chronometer.getBase();
            // For active contacts, ticks never redraw the budget.
            if (!contact.isActive()) {
                updateTimerText(TimeUnit.MILLISECONDS.toSeconds(time));
            }
        }
    };
    /**
     * Set by onContactChanged. refreshContact and the budget code read it without a null check, so
     * a contact must arrive before either runs.
     */
    private ContactInfo contact;

    @Inject
    public InCallDecorator(
            @BigImage AvatarBuilderFactory avatarLoader,
            CallQualityPresenter callQualityPresenter,
            CallViewCallback titlePresenter,
            InCallControls callController,
            @InCallBundleIndicator BundleIndicator inCallIndicator
    ) {

        this.avatarLoader = avatarLoader;
        this.callQualityPresenter = callQualityPresenter;
        this.titlePresenter = titlePresenter;
        this.callController = callController;
        this.inCallIndicator = inCallIndicator;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        inCallIndicator.bindViews(view);
        // Until bindControls supplies a callback, actions go to the EMPTY callback.
        this.actionCallback = CallActionCallback.EMPTY;
        // Kept for bindControls, which passes it to the controls.
        this.rootView = view;
        callQualityPresenter.bindViews(view);
        titlePresenter.onView(view);
        callController.setListener(controlsListener);
        final DisplayMetrics metrics = this.infoWrapper.getContext().getResources().getDisplayMetrics();
        // For example, 1280x800 gives 1.6, which refreshContact compares against 1.7.
        this.screenRatio = (float) metrics.heightPixels / metrics.widthPixels;
        keypad.setOnKeyPadListener(keypadListener);
    }

    @OnClick(R.id.fab)
    void onHangupClick() {
        actionCallback.onHangup();
    }

    @Override
    public void unbindViews() {
        // Cleared so that a later binding does not show a budget from this one.
        this.bundleState = TimeBudget.EMPTY;
        super.unbindViews();
    }

    @Override
    public void onContactChanged(ContactInfo contact, boolean isFromUser) {
        this.contact = contact;
        this.fromUser = isFromUser;
        refreshContact();
    }

    @Override
    public void onElapsedTime(long time) {
        chronometer.setVisibility(View.VISIBLE);
        // Backdating the base makes the chronometer show time already spent; e.g. time 65000 shows
        // 01:05 at once.
        chronometer.setBase(SystemClock.elapsedRealtime() - time);
        chronometer.start();

    }

    @Override
    public void onCallInfo(InCallMessage message) {
        callQualityPresenter.showQuality(message.getQuality(), message.isHd(), message.isHdOn());
        titlePresenter.onProgress(message.getProgress());
    }

    @Override
    public void onTimeBudget(TimeBudget remain) {
        // A budget for an active contact is ignored: no state, listener or indicator changes.
        if (!contact.isActive()) {
            this.bundleState = remain;
            // From here on, every tick redraws the remaining budget.
            chronometer.setOnChronometerTickListener(tickListener);
            inCallIndicator.showBundleInfo(remain);
        }
    }

    @Override
    public void bindControls(CallActionCallback listener, boolean anonymousNumber) {
        actionCallback = listener;
        // Uses rootView from bindViews, which must have run first.
        callController.bind(rootView, anonymousNumber);
        callController.connect();
    }

    @Override
    public void onCallEnded() {
        callController.onPause();
        // Stopping the chronometer and removing the listener ends budget redraws after the call.
        chronometer.stop();
        chronometer.setOnChronometerTickListener(null);
    }

    @Override
    public void onPaused() {
        // The controls are disconnected on pause, and onResumed calls their onResume rather than
        // connect.
        callController.disconnect();
    }

    @Override
    public void onResumed() {
        callController.onResume();
    }

    private synchronized void updateTimerText(long seconds) {
        // Each tick passes the full elapsed seconds, not the change since the last tick, against
        // the stored budget.
        inCallIndicator.showBundleInfo(bundleState.subtractSeconds(seconds));
    }

    private void refreshContact() {
        //noinspection ConstantConditions
        avatarLoader.createBuilder(contact).into(contactPhoto);
        // The indicator shows only for an active contact reached by user input; INVISIBLE keeps
        // its space in the layout.
        activeContactIndicator.setVisibility(contact.isActive() && fromUser ? View.VISIBLE : View.INVISIBLE);
        callController.setLabel(contact.getName());

        // When child 0 is shown, or on any tablet, both the name and the info block are shown.
        final boolean firstChildShown = switcher.getDisplayedChild() == 0;
        if (firstChildShown || DeviceUtils.isTablet(infoWrapper.getContext())) {
            contactName.setVisibility(View.VISIBLE);
            infoWrapper.setVisibility(View.VISIBLE);
            contactName.setText(contact.getName());
        } else {
            // Otherwise the name hides. The info block also hides when screenRatio is at most 1.7
            // (e.g. 1.6); on taller screens it keeps its previous visibility.
            contactName.setVisibility(View.GONE);
            if (screenRatio <= 1.7) {
                infoWrapper.setVisibility(View.GONE);
            }
        }
        // The number is hidden by default and shown only for address-book contacts; for anonymous
        // contacts no number text is set.
        phoneNumber.setVisibility(View.INVISIBLE);
        phoneType.setText(contact.getNumber().getType());
        if (!contact.isAnonymous()) {
            phoneNumber.setText(contact.getNumber().getStored());
        }
        //noinspection ConstantConditions
        if (contact.isInAddressBook()) {
            phoneNumber.setVisibility(View.VISIBLE);
        }
    }
}
