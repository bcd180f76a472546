/*
 * View side of the About screen: ButterKnife binds the version text and toolbar, and the four
 * click handlers forward share, rate, help and terms taps to the current AboutListener.
 * setListener also attaches the toolbar and fills the version label, so the views must already be
 * bound, as AboutPresenter.bind does before attaching the controller.
 */
package es.zalnetor.gconnect.about.ui;

import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.platform.ui.actionbar.ActionBarControl;
import es.zalnetor.gconnect.platform.ui.views.ConnectTextView;

import javax.inject.Inject;

/**
 * The type About decorator.
 */
public class AboutDecorator extends ButterKnifeHolder implements AboutView {


    /**
     * The Toolbar helper.
     */
    private final ActionBarControl toolbarHelper;

    @BindView(R.id.version_text) ConnectTextView version;
    @BindView(R.id.toolbar) Toolbar toolbar;

    /**
     * The Listener.
     */
    private AboutListener listener = AboutListener.NO_OP;

    /**
     * Instantiates a new About decorator.
     *
     * @param toolbarHelper the toolbar helper
     */
    @Inject
    public AboutDecorator(ActionBarControl toolbarHelper) {
        super();
        this.toolbarHelper = toolbarHelper;

    }

    @Override
    public void setListener(AboutListener listener) {
        // Null is mapped to the no-op listener so the click handlers never need a null check.
        this.listener = listener == null ? AboutListener.NO_OP : listener;
        this.toolbarHelper.attachToolbar(toolbar);
        // The settings_version format string gets a fixed version literal rather than one read at
        // runtime.
        this.version.setText(version.getContext().getString(R.string.settings_version,
                "3.3.1.11"));
    }

    @OnClick(R.id.share_text)
    public void onShareClick() {
        listener.onShare();
    }

    @OnClick(R.id.rate_text)
    public void onRateClick() {
        listener.onRate();
    }

    @OnClick(R.id.help_text)
    public void onHelpClick() {
        listener.onHelp();
    }

    @OnClick(R.id.tac_text)
    public void onTermsAndConditionsClick(){
        listener.onTerms();
    }


}
