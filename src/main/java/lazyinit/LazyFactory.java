/*
 * Wraps a non-null producer in a SynchronizedLazyImpl that locks on itself, by passing mask 2.
 */
package lazyinit;

import functions.Producer;
import internal.Checks;

class LazyFactory {

    public static <T> Lazy<T> create(Producer<? extends T> initializer) {
        Checks.checkParameterNotNull(initializer, "initializer");
        return new SynchronizedLazyImpl<>(initializer, null, 2, null);
    }
}
