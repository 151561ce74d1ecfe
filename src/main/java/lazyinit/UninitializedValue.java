/*
 * The class is final and has one instance, so INSTANCE cannot be confused with any computed value,
 * null included.
 */
package lazyinit;

public final class UninitializedValue {
    /**
     * Single shared marker of a lazy value not computed yet; the private constructor prevents
     * others, so identity comparison is enough.
     */
    public static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}
