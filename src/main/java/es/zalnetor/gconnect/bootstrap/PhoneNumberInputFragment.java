package es.zalnetor.gconnect.bootstrap;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.platform.ui.views.PrefixSpinner;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Base fragment for screens where the user types a phone number; subclasses supply the view ids
 * and handle country changes, settled input and submission. onViewCreated finds the views and
 * reports the stored country. onStart wires a text watcher, a 500 ms debouncer and the spinner
 * listener, and onStop removes the watcher. Every edit disables the send button, and
 * onInputSettled runs on the UI thread once typing pauses.
 */
public abstract class PhoneNumberInputFragment extends ConnectFragment {
    private static final String TAG = PhoneNumberInputFragment.class.getSimpleName();
    /**
     * The value is 500, since converting milliseconds to milliseconds changes nothing.
     */
    private final long debounceDelayMillis = TimeUnit.MILLISECONDS.toMillis(500);
    public EditText phoneInput;
    public PrefixSpinner prefixSpinner;
    /**
     * Region used by isPhoneNumberValid. It is set from the resource locale's country, not from
     * the stored preference passed to onCountryChanged.
     */
    public String countryCode;
    private Button sendButton;
    private TextWatcher phoneWatcher;
    @Inject public PhoneNormalizer phoneNormalizer;
    @Inject public PreferenceStore preferences;

    //----------------------------------------------------------------
    // Abstract methods
    //----------------------------------------------------------------

    protected abstract int getNumberInputId();

    /**
     * Receives the stored preference code, both when the view is created and on every spinner
     * selection.
     */
    protected abstract void onCountryChanged(String countryCode);

    protected abstract int getSpinnerId();

    protected abstract int getButtonId();

    protected abstract void onSubmit();

    // called after user stops editing
    protected abstract void onInputSettled();

    //----------------------------------------------------------------
    // Helper methods
    //----------------------------------------------------------------

    public final boolean isPhoneNumberValid() {
        String num = phoneInput.getText().toString();
        // Checks the number against countryCode, so it must run after onViewCreated has set that
        // field.
        return phoneNormalizer.isPossibleNumber(num, countryCode);
    }

    public final String getNormalizedNumber() {
        // Normalization here relies on the normalizer's default region, unlike isPhoneNumberValid,
        // which passes countryCode explicitly.
        phoneNormalizer.clearCache();
        return phoneNormalizer.normalizeWithDefaultRegion(phoneInput.getText().toString());
    }

    public final String formatNumber(String normalizedNumber) {
        return phoneNormalizer.toLocalFormat(normalizedNumber);
    }


    //----------------------------------------------------------------
    // Fragment callbacks
    //----------------------------------------------------------------

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        countryCode = getResources().getConfiguration().locale.getCountry();

        // getNumberInputId must return the id of the EditText that holds the phone number.
        phoneInput = (EditText) view.findViewById(getNumberInputId());
        // The casts assume these ids resolve to a PrefixSpinner and a Button in this view; a wrong
        // type throws ClassCastException.
        prefixSpinner = (PrefixSpinner) view.findViewById(getSpinnerId());
        sendButton = (Button) view.findViewById(getButtonId());
        String shortestCountryCode = preferences.getCountryCode();
        // Fires once before the onStart wiring, so subclasses get a starting country before any
        // listener exists.
        onCountryChanged(shortestCountryCode);

    }

    @Override
    public void onStart() {
        super.onStart();

        final Runnable inputSettled = new Runnable() {
            @Override
            public void run() {
                onInputSettled();
            }
        };

        Runnable debouncedAction = new Runnable() {
            @Override
            public void run() {
                // DebouncedRunner fires on a Timer thread; posting through the button's view moves
                // onInputSettled onto the UI thread.
                sendButton.post(inputSettled);
            }
        };

        final DebouncedRunner debouncer = new DebouncedRunner(debouncedAction, debounceDelayMillis);

        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Within this class, the only thing that turns the button back on is the validity
                // check in onStart.
                sendButton.setEnabled(false);
                debouncer.restart();
            }
        };
        phoneInput.addTextChangedListener(phoneWatcher);

        prefixSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Ignores the selected position and reports the stored preference code.
                onCountryChanged(preferences.getCountryCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Initial state reflects any number already in the field; a disabled field keeps send off.
        sendButton.setEnabled(phoneInput.isEnabled() && isPhoneNumberValid());
        // The click delegates through onButtonClicked, which is public so it can also be called
        // outside a click.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // onStart adds a fresh watcher each time, so without this removal a restart would stack
        // watchers. The spinner listener is simply replaced on the next onStart.
        if (phoneWatcher != null) {
            phoneInput.removeTextChangedListener(phoneWatcher);
            phoneWatcher = null;
        }
        super.onStop();
    }

    public final void onButtonClicked() {
        onSubmit();
    }
}
