package es.zalnetor.gconnect.bootstrap.signup;

import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;

/**
 * Dialog callback that continues the flow (the fragment's controller.launch()) on the fragment
 * given at creation.
 */
final class SignUpStepPassListener implements ActionCallback {

    private final SignUpStepPassFragment fragment;

    private SignUpStepPassListener(SignUpStepPassFragment fragment) {
        this.fragment = fragment;
    }

    public static ActionCallback create(SignUpStepPassFragment fragment) {
        return new SignUpStepPassListener(fragment);
    }

    @Override
    public final void onClick() {
        fragment.controller.launch();
    }
}
