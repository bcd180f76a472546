/*
 * Receives the selected adapter positions; NO_OP drops them and serves as the default wherever no
 * listener is set.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation.toolbar;

import java.util.List;

interface SelectionListener {

    SelectionListener NO_OP = new SelectionListener() {

        @Override
        public final void onSelectionChanged(List<Integer> selection) {
        }
    };

    void onSelectionChanged(List<Integer> selection);
}
