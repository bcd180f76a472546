/*
 * Adapts a UseCase and its fixed input into Work. call runs the use case, rethrows any exception
 * its result carries, and otherwise returns the value. toString names the wrapped use case, which
 * ListenerTask uses in its log messages.
 */
package es.zalnetor.gconnect.executors.callbacks;

import es.zalnetor.gconnect.executors.Work;
import es.zalnetor.gconnect.model.UseCase;

public final class UseCaseRequest<I, O> implements Work<O> {

    private final UseCase<I, O> useCase;
    private final I input;

    public UseCaseRequest(UseCase<I, O> useCase, I input) {
        this.useCase = useCase;
        this.input = input;
    }

    @Override
    public final O call() throws Exception {
        UseCase.Result<O> result = useCase.execute(input);
        if (result.hasException()) {
            result.throwException();
        }
        return result.getValue();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "(" + useCase.getClass().getSimpleName() + ")";
    }
}
