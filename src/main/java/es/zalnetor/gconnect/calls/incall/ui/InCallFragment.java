/*
 * Hosts the in-call UI and forwards its lifecycle to InCallViewBinder. onCreate passes the number
 * and the user-input flag, and onViewCreated binds the inflated view with a start-call flag and a
 * source. Resume, pause, view destruction and destruction are passed on as well. Builder packs the
 * number, flags and source into the arguments these methods read, and each flag is removed after
 * it is read, so a later read of the same key gives false.
 */
package es.zalnetor.gconnect.calls.incall.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.incall.InCallViewBinder;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;

import javax.inject.Inject;

public class InCallFragment extends ConnectFragment {
    public static final String TAG = InCallFragment.class.getSimpleName();
    @Inject private InCallViewBinder callLifecycle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initOnCreate(savedInstanceState, R.string.screen_id_incall);
        // getArguments is used here without a null check, so the fragment needs arguments, which
        // Builder always sets.
        String number = getArguments().getString("es.zalnetor.gconnect.ARGUMENT_NUMBER");
        boolean isFromUserInput;
        // The activity intent's extra takes priority over the argument; e.g. an intent extra of
        // true with an argument of false gives true.
        if (getActivity().getIntent().hasExtra("es.zalnetor.gconnect.EXTRA_IS_FROM_USER_INPUT")) {
            isFromUserInput = getActivity().getIntent().getBooleanExtra("es.zalnetor.gconnect.EXTRA_IS_FROM_USER_INPUT", false);
            // Removed from the intent, so a later creation falls through to the argument value.
            getActivity().getIntent().removeExtra("es.zalnetor.gconnect.EXTRA_IS_FROM_USER_INPUT");
        } else if (getArguments() != null) {
            isFromUserInput = getArguments().getBoolean("es.zalnetor.gconnect.ARGUMENT_IS_FROM_USER_INPUT", false);
            // Removed from the arguments as well, so any later creation gets false.
            getArguments().remove("es.zalnetor.gconnect.ARGUMENT_IS_FROM_USER_INPUT");
        } else {
            isFromUserInput = false;
        }
        callLifecycle.onCreate(getActivity(), number, isFromUserInput);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false, which leaves adding the view to the container to the fragment
        // manager.
        return inflater.inflate(R.layout.fragment_incall, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String source = getArguments().getString("es.zalnetor.gconnect.ARGUMENT_SOURCE");
        final boolean startCall;
        if (getActivity().getIntent().hasExtra("es.zalnetor.gconnect.EXTRA_IS_FROM_USER_INPUT")) {
            startCall = getActivity().getIntent().getBooleanExtra("es.zalnetor.connect.EXTRA_START_CALL", false);
            getActivity().getIntent().removeExtra("es.zalnetor.connect.EXTRA_START_CALL");
        } else if (getArguments() != null) {
            startCall = getArguments().getBoolean("es.zalnetor.gconnect.ARGUMENT_START_CALL", false);
            getArguments().remove("es.zalnetor.gconnect.ARGUMENT_START_CALL");
        } else {
            startCall = false;
        }
        callLifecycle.bindViews(view, startCall, source);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // View destruction and destruction are forwarded after super.
        callLifecycle.onDestroyView();
    }

    @Override public void onResume() {
        super.onResume();
        callLifecycle.onResume();
    }

    @Override public void onPause() {
        // On pause the binder is told before super.onPause, the reverse of onResume, which
        // forwards after super.
        callLifecycle.onPause();
        super.onPause();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        callLifecycle.onDestroy();
    }

    public static final class Builder {
        private String number;
        /**
         * Both flags default to false when their setters are not called.
         */
        private boolean fromUserInput = false;
        private boolean startCall = false;
        private String source;

        public Builder() {
        }

        public final Builder setNumber(final String number) {
            this.number = number;
            return this;
        }

        public final Builder setFromUserInput(boolean fromUserInput) {
            this.fromUserInput = fromUserInput;
            return this;
        }

        public final Builder setStartCall(boolean startCall) {
            this.startCall = startCall;
            return this;
        }

        public final Builder setSource(String source) {
            // A null source becomes an empty string; if setSource is never called, source stays
            // null in the arguments.
            this.source = source == null ? "" : source;
            return this;
        }

        /**
         * All four keys are always written, so the fragment's reads find them, though number or
         * source may be null.
         */
        public final InCallFragment build() {
            final Bundle args = new Bundle();
            args.putString("es.zalnetor.gconnect.ARGUMENT_NUMBER", number);
            args.putBoolean("es.zalnetor.gconnect.ARGUMENT_IS_FROM_USER_INPUT", fromUserInput);
            args.putBoolean("es.zalnetor.gconnect.ARGUMENT_START_CALL", startCall);
            args.putString("es.zalnetor.gconnect.ARGUMENT_SOURCE", source);
            final InCallFragment fragment = new InCallFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
