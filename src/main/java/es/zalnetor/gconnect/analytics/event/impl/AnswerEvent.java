package es.zalnetor.gconnect.analytics.event.impl;

import es.zalnetor.gconnect.analytics.event.Event2;

public final class AnswerEvent implements Event2 {

    private final String answer;

    @Override
    public final String describe() {
        // A null answer prints as "AnswerEvent: null", so describing never fails for it.
        return Event2.Describer.describe(this) + ": " + this.answer;
    }

    public AnswerEvent(final String answer) {
        this.answer = answer;
    }

    public final String getAnswer() {
        return this.answer;
    }
}
