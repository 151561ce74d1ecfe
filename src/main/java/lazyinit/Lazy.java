/*
 * Gives access to a value that may be computed on first request.
 */
package lazyinit;

public interface Lazy<T> {
    T getValue();
}
