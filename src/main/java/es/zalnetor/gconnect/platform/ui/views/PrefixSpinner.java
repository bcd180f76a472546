/*
 * Country selector spinner. After inflation it injects its dependencies, fills itself with the
 * country options from the country picker, preselects the stored country and applies that
 * country's code. From then on, each selection goes through an internal listener. That listener
 * applies the chosen code to the locale manager and the crash report key, then hands the event to
 * any listener a caller has set. The nested adapter draws each option as a single text view with
 * its flag: the name alone when the spinner is closed, and the name with its calling code in the
 * dropdown.
 */
package es.zalnetor.gconnect.platform.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.LocaleManager;
import es.zalnetor.gconnect.bootstrap.country.CountryOption;
import es.zalnetor.gconnect.bootstrap.country.CountryPicker;

import java.util.List;

import javax.inject.Inject;

import roboguice.RoboGuice;

public class PrefixSpinner extends AppCompatSpinner {

    /**
     * Caller's listener, stored by the overridden setter. While it is null, events stop at the
     * internal listener.
     */
    private OnItemSelectedListener externalItemSelectedListener;
    private OnItemSelectedListener internalItemSelectedListener = new OnItemSelectedListener() {

        // The new country is applied before the caller is notified, so the locale manager already
        // has the new code when the caller runs.
        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            setupCountryCode((CountryOption) parent.getItemAtPosition(position));
            if (externalItemSelectedListener != null) {
                externalItemSelectedListener.onItemSelected(parent, view, position, id);
            }
        }

        @Override
        public final void onNothingSelected(AdapterView<?> parent) {
            if (externalItemSelectedListener != null) {
                externalItemSelectedListener.onNothingSelected(parent);
            }
        }
    };

    @Inject
    private CountryPicker countryRepository;

    @Inject
    private LocaleManager localeManager;

    public PrefixSpinner(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped when layout tools render the view, so no injection is attempted and the preview
        // shows an empty spinner.
        if (!isInEditMode()) {
            // Must run before countryRepository and localeManager are used, since both are null
            // until injected.
            RoboGuice.getInjector(getContext()).injectMembersWithoutViews(this);
            List<CountryOption> options = countryRepository.getCountryOptions();
            CountryOption selection = countryRepository.getSelectedCountry();
            SpinnerAdapter adapter = new CountryAdapter(getContext(), options);
            setAdapter(adapter);
            // indexOf relies on CountryOption equality. A stored country that is not in the list
            // gives -1.
            setSelection(options.indexOf(selection));
            // Applied directly because the internal listener is only attached on the next line.
            setupCountryCode(selection);
            // Registered through super because this class's own setter only records the external
            // listener.
            super.setOnItemSelectedListener(internalItemSelectedListener);
        }
    }

    /**
     * Never registers with the base class. The caller's listener is reached only through the
     * internal one, so it can be set before or after inflation.
     */
    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.externalItemSelectedListener = listener;
    }

    /**
     * Shared by the initial setup and the internal listener, which keeps the locale country and
     * the crash key in step with the spinner's selection.
     */
    private void setupCountryCode(CountryOption countryOption) {
        localeManager.setCountry(countryOption.getCode());
        Crashlytics.setString("ISO_CODE_KEY",
                countryOption.getCode());
    }

    /**
     * Both view methods inflate the row layout themselves and cast its root to TextView, so that
     * layout's root must be a TextView.
     */
    private static final class CountryAdapter extends ArrayAdapter<CountryOption> {

        public CountryAdapter(Context context, List<CountryOption> countryOptions) {
            super(context, R.layout.signup_country_spinner_row_layout,
                    R.id.country_spinner_prefix_textview, countryOptions);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = (TextView) inflater
                        .inflate(R.layout.signup_country_spinner_row_layout, parent, false);
            } else {
                view = (TextView) convertView;
            }
            CountryOption countryOption = getItem(position);
            view.setText(countryOption.getDisplayName());
            setFlagDrawable(view, countryOption.getFlagResId());
            return view;
        }

        @Override
        public final View getDropDownView(int position, View convertView, ViewGroup parent) {
            TextView view;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = (TextView) inflater
                        .inflate(R.layout.signup_country_spinner_row_layout, parent, false);
            } else {
                view = (TextView) convertView;
            }
            Resources res = getContext().getResources();
            // Dropdown rows get a minimum height and small horizontal padding that the closed view
            // does not get.
            view.setMinimumHeight(res.getDimensionPixelSize(R.dimen.spinner_min_height));
            view.setPadding(res.getDimensionPixelSize(R.dimen.spacing_small), 0,
                    res.getDimensionPixelSize(R.dimen.spacing_small), 0);
            CountryOption countryOption = getItem(position);
            // Dropdown text is the display name, a space, then the calling code.
            view.setText(String.format("%s %s",
                    countryOption.getDisplayName(), countryOption.getCallingCode()));
            setFlagDrawable(view, countryOption.getFlagResId());
            return view;
        }

        private static void setFlagDrawable(TextView view, int flagResourceId) {
            // A flag id of -1 means the option has no flag; such rows show the flag_0 drawable on
            // the left instead.
            if (flagResourceId != -1) {
                view.setCompoundDrawablesWithIntrinsicBounds(flagResourceId, 0, 0, 0);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flag_0, 0, 0, 0);
            }
        }
    }
}
