/*
 * Static helpers that throw LazyException on null. checkParameterNotNull puts the parameter's name
 * in the message; checkNotNull builds the exception with no arguments.
 */
package internal;

import lazyinit.LazyException;

/**
 * Null checks whose failures are LazyExceptions.
 */
public final class Checks {

    private Checks() {
    }

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new LazyException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new LazyException();
        }
    }
}
