/*
 * Single shared instance behind a private constructor; toString returns a fixed string.
 */
package lazyinit;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }

}
