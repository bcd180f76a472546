/*
 * Shows the call-quality row: it makes the title and indicator visible, writes an HD label when
 * the call is HD, and sets a signal icon chosen by QualityIconMapper. bindViews must run before
 * showQuality, because both TextView fields stay null until ButterKnife binds them to the given
 * view.
 */
package es.zalnetor.gconnect.calls.incall.ui;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.rtc.calls.SignalQuality;

import javax.inject.Inject;

public class CallQualityPresenter {

    private final QualityIconMapper qualityMapper;

    @BindView(R.id.call_quality_indicator)
    TextView callQuality;

    @BindView(R.id.call_quality_title)
    TextView callQualityTitle;

    @Inject
    public CallQualityPresenter(QualityIconMapper qualityMapper) {
        this.qualityMapper = qualityMapper;
    }

    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    public void showQuality(SignalQuality quality, boolean isHd, boolean screenOn) {
        callQualityTitle.setVisibility(View.VISIBLE);
        callQuality.setVisibility(View.VISIBLE);
        // Clearing first means a non-HD update shows only the icon and not an earlier "HD" label.
        callQuality.setText("");
        if (isHd) {
            callQuality.setText(R.string.hd);
            Resources resources = callQuality.getContext().getResources();
            // When the screen is on the label uses hd_on, otherwise hd_off.
            int colorRes = screenOn ? R.color.hd_on : R.color.hd_off;
            callQuality.setTextColor(ContextCompat.getColor(callQuality.getContext(), colorRes));
            callQuality.setCompoundDrawablePadding((int) resources.getDimension(R.dimen.spacing_xsmall));
        }
        // The icon goes in the left slot, and the zeros leave the top, right and bottom slots
        // without a drawable.
        callQuality.setCompoundDrawablesWithIntrinsicBounds(qualityMapper.getIcon(quality), 0, 0, 0);
    }
}
