/*
 * Runs the producer on the first getValue call and caches its result, using double-checked locking
 * on lock. value holds UninitializedValue.INSTANCE until a producer returns.
 */
package lazyinit;

import functions.Producer;
import internal.Checks;
import internal.ConstructorMarker;

import java.io.Serializable;

final class SynchronizedLazyImpl<T> implements Lazy<T>, Serializable {
    private Producer<? extends T> initializer;
    /**
     * volatile, so the unlocked read in getValue sees a result stored by another thread.
     */
    private volatile Object value;
    private final Object lock;

    public SynchronizedLazyImpl(Producer<? extends T> initializer, Object lock) {
        Checks.checkParameterNotNull(initializer, "initializer");
        this.initializer = initializer;
        value = UninitializedValue.INSTANCE;
        this.lock = lock != null ? lock : this;
    }

    // Bit 2 of the mask means the lock argument was left out and this instance is used as the lock.
    public SynchronizedLazyImpl(Producer initializer, Object lock, int mask, ConstructorMarker marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }

    public boolean isInitialized() {
        return value != UninitializedValue.INSTANCE;
    }

    @Override
    public T getValue() {
        Object value = this.value;
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        // Fast path with no locking; a null result is cached too, since only the marker counts as
        // unset.
        if (value != uninitialized) {
            return (T) value;
        }
        Object result;
        synchronized (lock) {
            result = this.value;
            // Checked again under the lock, because another thread may have stored a value before
            // this one got the lock.
            if (result == uninitialized) {
                Producer<? extends T> initializer = this.initializer;
                Checks.checkNotNull(initializer);
                result = initializer.produce();
                this.value = result;
                // Dropped after success so the producer can be collected; if produce throws,
                // neither field changes and the next call retries.
                this.initializer = null;
            }
        }
        return (T) result;
    }

    @Override
    public String toString() {
        // Does not run the producer: an unset value gives the fixed message.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
