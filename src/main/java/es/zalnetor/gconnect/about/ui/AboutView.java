package es.zalnetor.gconnect.about.ui;

/**
 * The About screen as the controller sees it: it only receives the listener for its four actions.
 */
public interface AboutView {

    /**
     * Ignores the listener; the controller holds it while no view is attached.
     */
    AboutView NO_OP = new AboutView() {
        @Override
        public void setListener(AboutListener listener) {
        }
    };

    void setListener(AboutListener listener);

    interface AboutListener {

        AboutListener NO_OP = new AboutListener() {
            @Override
            public void onShare() {
            }

            @Override
            public void onRate() {
            }

            @Override
            public void onHelp() {
            }

            @Override
            public void onTerms() {
            }
        };

        void onShare();

        void onRate();

        void onHelp();

        void onTerms();
    }
}
