/*
 * Preference row with a SwitchCompat that toggles on click. The state lives both in the bound
 * switch and in a cached checked flag, which onBindView copies back into the switch. setChecked
 * updates both and calls notifyChanged only when the cached state actually changes. The switch is
 * unavailable until onCreateView binds it.
 */
package es.zalnetor.gconnect.settings;

import android.content.Context;
import android.preference.Preference;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.BindView;

import es.zalnetor.gconnect.R;

public class SwitchPreference extends BasePreference {

    /**
     * Set by ButterKnife in BasePreference.onCreateView. It is null before the row's view is
     * created.
     */
    @BindView(R.id.settings_switch_button)
    SwitchCompat selector;

    private boolean checked = false;
    /**
     * False until the first updateChecked. While false, the first setChecked always counts as a
     * change, even if the value matches the default false.
     */
    private boolean initialized = false;


    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This replaces the base layout set in the super constructor, so the layout must still
        // contain the view ids that BasePreference and the binder expect.
        setLayoutResource(R.layout.switch_preference);

    }

    @Override
    protected View onCreateView(ViewGroup parent) {

        View view = super.onCreateView(parent);
        view.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));

        // The switch is described by the preference key.
        selector.setContentDescription(getKey());

        // The click listener is set here, so BasePreference.performClick only works after the view
        // has been created.
        this.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The new value is read from the switch widget, not from the cached field.
                boolean newValue = !isChecked();
                // change visual state immediately, and notify listeners
                if (checked != newValue || !initialized) {
                    // A change listener can veto the toggle by returning false. The switch then
                    // stays as it was.
                    if (callChangeListener(newValue)) {
                        setChecked(newValue);
                    }
                }

                return true;
            }

        });
        return view;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // The cached state wins, so a recycled row view shows this preference's state.
        selector.setChecked(checked);
    }

    public void setChecked(boolean isChecked) {
        if (selector != null) {
            selector.setChecked(isChecked);
        }
        // Example: starting at false and not initialized, setChecked(false) notifies once. A
        // second setChecked(false) finds the state unchanged and does not notify.
        if (!updateChecked(isChecked)) {
            notifyChanged();
        }

    }

    public boolean isChecked() {
        // Returns false until the view is bound, whatever the cached state is.
        return selector != null && selector.isChecked();
    }

    /**
     * Updates the checked state
     * @param isChecked checked status
     * @return true if it's the same state as already set
     */
    private boolean updateChecked(boolean isChecked) {
        if (this.checked != isChecked || !initialized) {
            this.checked = isChecked;
            initialized = true;
            return false;
        }
        return true;
    }

    public void toggle() {
        this.setChecked(!isChecked());
    }
}
