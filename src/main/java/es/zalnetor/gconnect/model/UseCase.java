package es.zalnetor.gconnect.model;

/**
 * A unit of the app's work that takes an input and gives a {@link Result}: a value, or the
 * exception that stopped it.
 */
public interface UseCase<I, O> {

    Result<O> execute(I input);

    final class Result<T> {

        private final T value;
        private final Exception exception;

        private Result(T value, Exception exception) {
            this.value = value;
            this.exception = exception;
        }

        public static <T> Result<T> valid(T value) {
            return new Result<>(value, null);
        }

        public static <T> Result<T> error(Exception exception) {
            return new Result<>(null, exception);
        }

        public T getValue() {
            return value;
        }

        public boolean hasException() {
            return exception != null;
        }

        public void throwException() throws Exception {
            throw exception;
        }
    }
}
