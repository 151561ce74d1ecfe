/*
 * Checks LazyKt.lazy using counters held in one-element arrays. The initializer runs only on the
 * first getValue, and toString reports whether the value is computed. A null initializer is
 * rejected with a LazyException that names it. A throwing initializer leaves the value uncomputed,
 * so the next getValue runs it again.
 */
package lazyinit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LazyKtTest {

    @Test
    public void computesTheValueOnceOnFirstRequest() {
        int[] calls = {0};
        Lazy<String> lazy = LazyKt.lazy(() -> "value " + ++calls[0]);

        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(0, calls[0]);
        assertEquals("value 1", lazy.getValue());
        assertEquals("value 1", lazy.getValue());
        assertEquals(1, calls[0]);
        assertEquals("value 1", lazy.toString());
    }

    @Test
    public void rejectsANullInitializerAndRetriesAFailedOne() {
        LazyException nullInitializer = assertThrows(LazyException.class, () -> LazyKt.lazy(null));
        assertTrue(nullInitializer.getMessage().contains("initializer"));

        int[] calls = {0};
        Lazy<Integer> lazy = LazyKt.lazy(() -> {
            if (++calls[0] == 1) {
                throw new IllegalStateException("first call fails");
            }
            return calls[0];
        });
        assertThrows(IllegalStateException.class, lazy::getValue);
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        // The result 2 shows the initializer ran a second time.
        assertEquals(Integer.valueOf(2), lazy.getValue());
    }
}
