/*
 * Public entry point: lazy delegates straight to LazyFactory.create.
 */
package lazyinit;

import functions.Producer;

public final class LazyKt extends LazyFunctions {

    public static <T> Lazy<T> lazy(Producer<? extends T> initializer) {
        return LazyFactory.create(initializer);
    }
}
