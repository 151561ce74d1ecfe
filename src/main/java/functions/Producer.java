/*
 * It has one method, so a lambda can serve as the initializer.
 */
package functions;

/**
 * Computes a value on request; the initializer of a lazy value.
 */
public interface Producer<T> {
    T produce();
}
