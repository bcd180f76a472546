/*
 * Reacts to the reject slide: each progress step hides the arrows and fades the answer bar and the
 * handle, and full travel makes the reject thumb glow and starts the reject action.
 */
package es.zalnetor.gconnect.rtc.calls.ui.pad;

import android.support.v4.content.ContextCompat;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.rtc.calls.ui.RejectCallAction;

final class RejectProgressListener implements AnswerPadView.ProgressListener {

    private final AnswerPadFacade facade;
    private final AnswerPadFacade.ActionListener listener;

    private RejectProgressListener(final AnswerPadFacade facade,
                                   final AnswerPadFacade.ActionListener listener) {
        this.facade = facade;
        this.listener = listener;
    }

    public static AnswerPadView.ProgressListener create(final AnswerPadFacade facade, final AnswerPadFacade.ActionListener listener) {
        return new RejectProgressListener(facade, listener);
    }

    /**
     * The value 100 arrives only once per view, when the thumb passes its end limit; smaller
     * values drive the fade, so progress 50 or more leaves the answer bar fully transparent.
     */
    @Override
    public final void onProgress(final int progress) {
        facade.updateArrows(progress);
        AnswerPadFacade.applyProgressFade(facade.answerSeekBar, progress);
        AnswerPadFacade.applyProgressFade(facade.handle, progress);
        if (progress == 100) {
            // Without a listener, the reject slide only fades the other controls; the glow thumb
            // and the reject action both depend on it.
            if (listener != null) {
                facade.rejectSeekBar.setThumb(ContextCompat.getDrawable(facade.rejectSeekBar.getContext(), R.drawable.answerpad_reject_thumb_glow));
                new RejectCallAction(listener).onReject("");
            }
        }
    }
}
