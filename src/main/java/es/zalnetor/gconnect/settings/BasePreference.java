package es.zalnetor.gconnect.settings;

import android.content.Context;
import android.preference.Preference;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;

public class BasePreference extends Preference {

    private int backgroundColor = 0;

    public BasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.base_preference);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        view.setBackgroundColor(backgroundColor);
    }

    /**
     * Highlights the row by tinting its background; the background is reset to transparent otherwise.
     * @param highlighted the highlighted state
     */
    public void setHighlighted(boolean highlighted) {
        backgroundColor = 0x00000000;
        if (highlighted) {
            backgroundColor = ContextCompat.getColor(getContext(),R.color.gray_15);
        }
        notifyChanged();
    }
    /**
     * executes the click listener set on this preference
     */
    public void performClick() {
        // make sure this preference have a click listener, otherwise NPE's here are a bit confusing
        getOnPreferenceClickListener().onPreferenceClick(this);
    }

}
