/*
 * Unchecked exception with an optional message and no extra state.
 */
package lazyinit;

public final class LazyException extends RuntimeException {

    public LazyException() {
    }

    public LazyException(String message) {
        super(message);
    }
}
