/*
 * Reacts to the answer slide: each progress step hides the arrows and fades the reject bar and the
 * handle, and full travel makes the thumb glow and starts the answer action.
 */
package es.zalnetor.gconnect.rtc.calls.ui.pad;

import android.support.v4.content.ContextCompat;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.rtc.calls.ui.AnswerCallAction;

final class AnswerProgressListener implements AnswerPadView.ProgressListener {

    private final AnswerPadFacade facade;
    private final AnswerPadFacade.ActionListener listener;

    private AnswerProgressListener(final AnswerPadFacade facade,
                                   final AnswerPadFacade.ActionListener listener) {
        this.facade = facade;
        this.listener = listener;
    }

    public static AnswerPadView.ProgressListener create(final AnswerPadFacade facade, final AnswerPadFacade.ActionListener listener) {
        return new AnswerProgressListener(facade, listener);
    }

    /**
     * AnswerPadView sends 100 only when the thumb passes its end limit, and only once per view,
     * since its reachedEnd flag then stays set; lower values come from (progress - minProgress) *
     * 100 / max.
     */
    @Override
    public final void onProgress(final int progress) {
        facade.updateArrows(progress);
        AnswerPadFacade.applyProgressFade(facade.rejectSeekBar, progress);
        AnswerPadFacade.applyProgressFade(facade.handle, progress);
        if (progress == 100) {
            // With no listener, the slide still fades the other controls, but neither the glow nor
            // the answer action happens.
            if (listener != null) {
                facade.answerSeekBar.setThumb(ContextCompat.getDrawable(facade.answerSeekBar.getContext(), R.drawable.answerpad_answer_thumb_glow));
                new AnswerCallAction(listener).onAnswer("");
            }
        }
    }
}
